package examples.mqbridge.administration.commandline;

import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

import examples.administration.commandline.MQeAbstractCmdLineAdminTool;
import examples.queuemanager.MQeServer;

public class SendTestMessage
  extends MQeAbstractCmdLineAdminTool {

  // current version of this file
  public static short[] version = { 2, 0, 0, 6 };

  public static final long SLEEP_MILLISECONDS = 5000L;

  // Help string
  static final String syntax =
    "Syntax:\n"
      + "SendTestMessage <queue_name> <hosting_queue_manager> <ini_file>\n"
      + "Parameters:\n"
      + "<queue_name>\n"
      + "     is the name of the queue we are sending a message to.\n"
      + "<hosting_queue_manager>\n"
      + "     is the name of the queue manager on which the queue actually exists.\n"
      + "<ini_file>\n"
      + "     Name of the ini file used to open a client queue manager, to\n"
      + "     send the messages from.\n";

  public static void main(String args[]) {
    int exitCode = 0;
    SendTestMessage app = new SendTestMessage();
    try {
      app.activate(args);
    } catch (Exception e) {
      System.out.println("Error: activate() failed. " + e.toString());
      exitCode = 1;
    }

    System.exit(exitCode);
  }

  public void activate(String args[]) throws Exception {
    MQeQueueManager qMgr = null;

    // Is it a Command Line admin request...
    if (args.length < 3) {
      throw new Exception(
        "Not enough parameters !\n" + syntax);
    } else {
      String queueName = args[0].trim();
      String hostingQMgr = args[1].trim();
      String iniFile = args[2].trim();

      System.out.println(
        "i: Attempting to send a message to queue " + queueName + " on queue manager " + hostingQMgr);

      MQeServer server = new MQeServer(iniFile, true);
      server.activate(true);
      qMgr = MQeQueueManager.getDefaultQueueManager();

      try {
        this.sendTestMsg(queueName, hostingQMgr, qMgr);

        // now wait for a while, to let the messages get  processed...
        Thread.sleep(SLEEP_MILLISECONDS);
      } finally {
        // This tool deactivates and closes the server, also after a failure.
        server.activate(false);
        server.close();
      }
    }
  }

  // sendTestMsg - sends an mqe message to the queue specified.
  protected void sendTestMsg(
    String queueName,
    String hostingQMgr,
    MQeQueueManager qMgr) throws Exception {
    // make an mqe message.
    System.out.println("Building the message to send...");
    MQeMQMsgObject theMsg = new MQeMQMsgObject();
    // The payload is the four ASCII bytes 65 to 68, which spell "ABCD", so the message is easy to
    // recognise when it arrives.
    byte[] dataBuf = new byte[4];
    dataBuf[0] = 65;
    dataBuf[1] = 66;
    dataBuf[2] = 67;
    dataBuf[3] = 68;
    theMsg.setData(dataBuf);  
    System.out.println("Built the message.");
    // send the message. This is done either to a local, or a remote queue manager.
    qMgr.putMessage(hostingQMgr, queueName, theMsg, null, 0L);      
    System.out.println("Sent the message ok.");
  }// send test msg.


}// SendTestMessage
