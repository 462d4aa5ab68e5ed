package examples.application;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMessageEvent;
import com.ibm.mqe.MQeMessageListenerInterface;
import com.ibm.mqe.MQeMsgObject;

/*
 * This example listens on a queue of the local queue manager, puts a
 * message there and gets the message the listener was told of.
 * Listeners hear only local queues, so this example uses the local
 * queue manager whatever queue manager it is given
*/

public class Example5 extends ExampleBase implements MQeMessageListenerInterface {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  MQeFields arrivedMsg = null;

  public Example5(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example5()
    throws Exception
  {
    super();
  }

  public Example5(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    try {
      // The listener goes on before the put so that the arrival of this very message is heard;
      // added after, the message could arrive before anyone listens.
      myQM.addMessageListener(this,queueName,null);
      MQeMsgObject msg = new MQeMsgObject();
      msg.putAscii(msgField,msgData);
      System.out.println("..Put the message to QM/queue: "+localQMgrName+"/"+queueName);
      myQM.putMessage(localQMgrName,queueName,msg,null,0);

      MQeFields msgUIDFields;
      // messageArrived may already have run, so wait only while nothing has arrived, for at most
      // 10000 ms. Its notifyAll ends the wait early.
      synchronized (this) {
        if (arrivedMsg == null)
          wait(10000);
        msgUIDFields = arrivedMsg;
      }
      // Removed before the null check, so the listener is gone whether or not a message was heard.
      myQM.removeMessageListener(this,queueName,null);
      if (msgUIDFields == null)
        throw new Exception("The listener heard no message");

      // The fields the listener was given serve as the match, so this gets that message and not
      // another one on the queue.
      MQeMsgObject gotMsg = myQM.getMessage(localQMgrName,queueName,msgUIDFields,null,0);
      System.out.println("..Message retrieved contains data "+gotMsg.getAscii(msgField));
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

  /**
   * Called on a queue manager thread; synchronized so the write and notifyAll pair with the wait
   * in doIt.
   */
  public synchronized void messageArrived(MQeMessageEvent event)
  {
    arrivedMsg = event.getMsgFields();
    System.out.println("..Listener told of a message on queue: "+queueName);
    notifyAll();
  }

  /**
   * Arguments: none, a queue manager name, or a name and an ini file. Any failure exits with code
   * 99.
   */
  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;
    try {
      if (args.length == 0)
        new Example5().doIt();
      else if (args.length == 1)
        new Example5(args[0]).doIt();
      else
        new Example5(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public void setParms()
  {
    example = "Example5";
  }
}
