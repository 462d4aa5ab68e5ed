/*
 * Puts numMsgs messages on the queue, each with its own number in the data, then browses them
 * without removing them. It fails unless the browse finds at least as many messages as were put.
 * It then empties the queue and browses again to check that nothing is left. The queue manager is
 * always closed in the finally block, and main exits with 99 on any failure.
 */
package examples.application;

import com.ibm.mqe.MQeEnumeration;
import com.ibm.mqe.MQeMsgObject;

/*
 * This example puts some messages to a queue, browses them without
 * removing them, and then empties the queue
*/

public class Example2 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  /**
   * With the default of 3, the data reads msgData followed by " 1", " 2" and " 3".
   */
  int numMsgs = 3;

  public Example2(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example2()
    throws Exception
  {
    super();
  }

  public Example2(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    try {
      for (int i = 1; i <= numMsgs; i++) {
        MQeMsgObject msg = new MQeMsgObject();
        msg.putAscii(msgField,msgData+" "+i);
        System.out.println("..Put message "+i+" to QM/queue: "+qMgrName+"/"+queueName);
        myQM.putMessage(qMgrName,queueName,msg,null,0);
      }

      // A browse leaves the messages on the queue.
      MQeEnumeration msgList = myQM.browseMessages(qMgrName,queueName,null,null,false);
      int count = 0;
      while (msgList.hasMoreElements()) {
        MQeMsgObject msg = (MQeMsgObject) msgList.nextElement();
        System.out.println("..Browsed message with data "+msg.getAscii(msgField));
        count++;
      }
      // More than numMsgs is accepted, since the queue may already hold messages from earlier
      // runs.
      if (count < numMsgs)
        throw new Exception("Browse found "+count+" of "+numMsgs+" messages");

      emptyQueue();
      // A fresh browse after emptyQueue must return nothing, or the example fails.
      if (myQM.browseMessages(qMgrName,queueName,null,null,false).hasMoreElements())
        throw new Exception("Queue is not empty");
      System.out.println(example+" Finished");
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(example+" Failed! "+e);
      throw e;
    } finally {
      // Tidy up : free up all resources used by the queue manager.
      close();
    }
  }

  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;
    try {
      if (args.length == 0)
        new Example2().doIt();
      else if (args.length == 1)
        new Example2(args[0]).doIt();
      else
        new Example2(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      // A nonzero exit code lets a calling script detect the failure, because doIt rethrows its
      // exception after printing it.
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public void setParms()
  {
    example = "Example2";
  }
}
