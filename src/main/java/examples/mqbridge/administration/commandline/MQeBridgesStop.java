package examples.mqbridge.administration.commandline;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.mqbridge.MQeMQBridgesAdminMsg;

import examples.queuemanager.MQeServer;

/**
 * A simple utility class that can be used for stopping a bridges-resource
 *   on a target queue manager.
 * 
 *
 **/
public class MQeBridgesStop {
    
    public static short[] version = {2, 0, 0, 6};
    
    public static final String syntax = 
        "Syntax: ...MQBridgesStop <qMgr> <iniFile>\n" +
        "Where...\n"+
        "qMgr\n" +
        "  The name of the queue manager to which the admin msg should be sent.\n"+
        "iniFile\n" +
        "  The fully-qualified path name of the .ini file of the server queue manager.\n";

  public static void main(String args[]) {
    int exitCode = 0;
    MQeBridgesStop app = new MQeBridgesStop();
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

    if (args.length < 2 )
      throw new Exception(
          "Error: Not enough parameters. " +
          "Syntax: ...MQBridgesStop <qMgr> <iniFile>\n"+
          "Where...\n"+
          "qMgr\n" +
          "  The name of the queue manager to which the admin msg should be sent.\n"+
          "iniFile\n" +
          "  The fully-qualified path name of the .ini file of the server queue manager.\n");
    
    String qMgrName = args[0].trim();
    String iniFile = args[1].trim();
    
    MQeServer server = new MQeServer(iniFile, true);
    server.activate(true);
    qMgr = MQeQueueManager.getDefaultQueueManager();
    
    try {
      stopMQBridges(
          qMgrName,
          qMgr);
    } finally {
      // Shutdown runs whether or not stopMQBridges returns normally.
      server.activate(false);
      server.close();
    }
  }//activate()
  

  public void stopMQBridges(
          String qMgrName, 
          MQeQueueManager qMgr)
          throws Exception {
    System.out.println("Building the admin message to stop a bridges resource.");
    MQeMQBridgesAdminMsg adminMsg = new MQeMQBridgesAdminMsg();
    
    // The stop request has no children option, unlike the start tool.
    adminMsg.stop();
    
    System.out.println("Built the admin message.");

    System.out.println("Sending the admin message to " + qMgrName +
        " using queue manager " +
        qMgr.getName());
    // Tell it who the admin message will be for...
    adminMsg.setTargetQMgr(qMgrName);
    // Send the admin message on the admin queue...
    adminMsg.putInt("\u00b7", 1);
    adminMsg.putAscii("\u00b5", "AdminReplyQ");
    adminMsg.putAscii("\u00b6", qMgrName);


    // Use a unique replyToken - if we are building one message only then
    // that unique token is inside the message...
    adminMsg.putArrayOfByte("\u00b0",
                            Long.toHexString(MQe.uniqueValue())
                            .getBytes());

    // Send the adminMsg...
    qMgr.putMessage(qMgrName, "AdminQ", adminMsg, null, 0L);
    System.out.println("Sent the message ok.");

    // Now show that we are just listening on a specific replyToken...
    MQeFields messageSelector = new MQeFields();
    messageSelector.putArrayOfByte("\u00b0",
                                   adminMsg.getArrayOfByte(
                                       "\u00b0"));


    System.out.println(
        "Waiting for a response to the admin message to arrive");
    // Get the reply...
    MQeAdminMsg replyMsg = (MQeAdminMsg) qMgr.waitForMessage(qMgrName,
        "AdminReplyQ",
        messageSelector,
        null,
        0L,
        (10 * 1000));
    if (replyMsg == null) {
      System.out.println("No response got back!");
      throw new Exception("No response to the request message was received.");
    }
    System.out.println("Got a response to the admin message.");

    // A return code of 1 means the action failed
    if (replyMsg.getRC() == 1) {
      System.out.println("Action caused by the admin message failed!");
      throw new MQeException(replyMsg.getReason());
    }
    System.out.println("Admin message worked ok.");

  }//stopMQBridges
  
}//MQeBridgesStop
