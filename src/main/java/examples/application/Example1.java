package examples.application;

import com.ibm.mqe.MQeMsgObject;

/*
 * This example puts a message to a queue and gets it back again,
 * checking that it holds the data that was put
*/

public class Example1 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  public Example1(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example1()
    throws Exception
  {
    super();
  }

  public Example1(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    try {
      // Create a message and include some data in it.
      System.out.println("..Creating a message with data: "+msgData);
      MQeMsgObject msg = new MQeMsgObject();
      // msgField and msgData come from the base class, so each example uses the same field and
      // text.
      msg.putAscii(msgField,msgData);

      System.out.println("..Put the message to QM/queue: "+qMgrName+"/"+queueName);
      myQM.putMessage(qMgrName,queueName,msg,null,0);

      // The get is keyed on the ID fields of the message just put.
      System.out.println("..Get the message from QM/queue: "+qMgrName+"/"+queueName);
      // Filtering on the unique ID fields of the message just put gets that message, not an older
      // one left on the queue.
      MQeMsgObject gotMsg = myQM.getMessage(qMgrName,queueName,msg.getMsgUIDFields(),null,0);
      String data = gotMsg.getAscii(msgField);
      System.out.println("..Message retrieved contains data "+data);
      // Compared this way round, so a message without the field fails the check instead of
      // throwing.
      if (!msgData.equals(data))
        throw new Exception("Message data does not match");
      System.out.println(example+" Finished");
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(example+" Failed! "+e);
      // Rethrown so main sees the failure. The finally block still closes first.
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
      // With one argument it is the queue manager name. With two or more, the second is the ini
      // file and any others are ignored.
      if (args.length == 0)
        new Example1().doIt();
      else if (args.length == 1)
        new Example1(args[0]).doIt();
      else
        new Example1(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      // 99 marks a failure. System.exit runs on both paths.
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public void setParms()
  {
    example = "Example1";
  }
}
