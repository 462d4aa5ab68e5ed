/*
 * Asks a target queue manager to describe its bridges resource and prints the reply. The tool
 * starts a local MQeServer from an ini file, builds an inquire-all bridges admin message and
 * addresses it to the target. It stores reply routing values and a unique token in the message and
 * puts it on the target's AdminQ. It then waits up to ten seconds on AdminReplyQ for a reply
 * carrying the same token. A missing reply or a return code of 1 becomes an exception, which main
 * reports with exit code 1. On success it prints the name, startup rule, children, description,
 * class, proxy name and run state from the reply's output fields.
 */
package examples.mqbridge.administration.commandline;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.mqbridge.MQeMQBridgesAdminMsg;

import examples.queuemanager.MQeServer;

/**
 * Unlike MQQMgrProxyCreator, this class has no base class, so it performs the put, wait and reply
 * check itself in queryMQBridges.
 */
public class MQeBridgesQuery {

  public static short[] version = { 2, 0, 0, 6 };

  public static final String syntax =
    "Syntax: ...MQBridgesQuery <qMgr> <iniFile>\n"
    + "Where...\n"
    + "qMgr\n"
    + "  The name of the queue manager to which the admin msg should be sent.\n"
    + "iniFile\n"
    + "  The fully-qualified path name of the .ini file of the server queue manager.\n";

  /**
   * Exit code 1 means activate threw for any reason, including a missing reply, a failed admin
   * action or too few arguments.
   */
  public static void main(String[] args) {
    int exitCode = 0;
    MQeBridgesQuery app = new MQeBridgesQuery();
    try {
      app.activate(args);
    } catch (Exception e) {
      System.out.println("Error: activate() failed. " + e.toString());
      exitCode = 1;
    }

    System.exit(exitCode);
  }

  public void activate(String[] args) throws Exception {
    MQeQueueManager qMgr = null;

    // Both the queue manager name and the ini file path are required; extra arguments are ignored.
    if (args.length < 2)
      throw new Exception(
        "Error: Not enough parameters. "
        + "Syntax: ...MQBridgesQuery <qMgr> <iniFile>\n"
        + "Where...\n"
        + "qMgr\n"
        + "  The name of the queue manager to which the admin msg should be sent.\n"
        + "iniFile\n"
        + "  The fully-qualified path name of the .ini file of the server queue manager.\n");

    String qMgrName = args[0].trim();
    String iniFile = args[1].trim();

    // The server is started outside the try, so its shutdown in finally runs only once startup has
    // succeeded.
    MQeServer server = new MQeServer(iniFile, true);
    server.activate(true);
    qMgr = MQeQueueManager.getDefaultQueueManager();

    try {
      queryMQBridges(qMgrName, qMgr);
    } finally {
      server.activate(false);
      server.close();
    }
  }//activate()

  /**
   * Runs the request and reply exchange on the given local queue manager; qMgrName is used both as
   * the destination of the put and as the queue manager whose AdminReplyQ is waited on.
   */
  public void queryMQBridges(String qMgrName, MQeQueueManager qMgr)
    throws Exception {
    System.out.println("Building the admin message to query a bridges resource.");
    MQeMQBridgesAdminMsg adminMsg = new MQeMQBridgesAdminMsg();
    adminMsg.inquireAll(null);
    System.out.println("Built the admin message.");

    System.out.println(
      "Sending the admin message to "
      + qMgrName
      + " using queue manager "
      + qMgr.getName());
    // Tell it who the admin message will be for..
    adminMsg.setTargetQMgr(qMgrName);
    // Send the admin message on the admin queue.
    adminMsg.putInt("\u00b7", 1);
    adminMsg.putAscii("\u00b5", "AdminReplyQ");
    adminMsg.putAscii("\u00b6", qMgrName);
    // Use a unique replyToken - if we are building one message only then
    // that unique token is inside the message...
    adminMsg.putArrayOfByte(
      "\u00b0",
      Long.toHexString(MQe.uniqueValue())
        .getBytes());
    // Send the adminMsg...
    qMgr.putMessage(qMgrName, "AdminQ", adminMsg, null, 0L);
    System.out.println("Sent the message ok.");

    // Now show that we are just listening on a specific replyToken...
    MQeFields messageSelector = new MQeFields();
    // The selector copies the token bytes back out of the sent message under the same key, so only
    // a reply carrying this token matches; for example, a unique value of 255 gives "ff", which is
    // the bytes 0x66 0x66.
    messageSelector.putArrayOfByte(
      "\u00b0",
      adminMsg.getArrayOfByte("\u00b0"));

    // The timeout is 10 * 1000 = 10000 milliseconds, and a null result is treated as no reply.
    System.out.println("Waiting for a response to the admin message to arrive");
    // Get the reply...
    MQeAdminMsg replyMsg =
      (MQeAdminMsg)qMgr.waitForMessage(
        qMgrName,
        "AdminReplyQ",
        messageSelector,
        null,
        0L,
        (10 * 1000));
    if (replyMsg == null) {
      System.out.println("No response got back!");
      throw new Exception(
        "No response to the request message was received.");
    }
    System.out.println("Got a response to the admin message.");

    // A return code of 1 means the action failed
    if (replyMsg.getRC() == 1) {
      System.out.println("Action caused by the admin message failed!");
      // The reply's reason becomes the exception message, which main then prints after "Error:
      // activate() failed.".
      throw new MQeException(replyMsg.getReason());
    }
    System.out.println("Admin message worked ok.");

    //OK - the message had worked ok. Lets retrieve the response field THIS description came back in...
    MQeFields outFields = replyMsg.getOutputFields();

    //Just print some keys fields
    MQeFields childrenFields[] =
      outFields.getFieldsArray(
        "children");

    System.out.println("Bridges resource:");
    String name =
      outFields.getUnicode("name");
    System.out.println(
      "The Field_Label_Name is " + name);
    String startupRule =
      outFields.getUnicode("startup-rule");
    System.out.println(
      "The StartUp_Rule is " + startupRule);
    System.out.println(
      "Children:("
      + Integer.toString(childrenFields.length)
      + " of these)");
    // Each child entry prints its "child" field, and an empty children array prints only the count
    // line.
    for (int i = 0; i < childrenFields.length; i++) {
      String childName =
        childrenFields[i]
          .getUnicode(
          "child");
      System.out.println(
        "Bridge defined is called " + childName);
    }
    String descrip =
      outFields.getUnicode("description");
    System.out.println(
      "Description is " + descrip);
    String adminObj =
      outFields.getUnicode(
        "administered-object-class");
    System.out.println(
      "AdminClass : " + adminObj);

    //bridge params...
    outFields.putBoolean("affect-children", true);
    outFields.putUnicode("bridge-name", "MQBridgeV100");
    outFields.putUnicode("default-transformer", "com.ibm.mqe.mqbridge.MQeJMSRFHTransformer");
    outFields.putInt("heartbeat-interval", 5);

    //proxy fields
    String proxyName =
      outFields.contains("mq-q-mgr-proxy-name") ? outFields.getUnicode("mq-q-mgr-proxy-name") : null;
    System.out.println(
      "The MQ QMgr Proxy Name : " + proxyName);
    outFields.putUnicode("host-name", "127.0.0.1");
    outFields.putUnicode("host-name", "mqhost.example");
    outFields.putUnicode("host-name", "mqserver.example");
    outFields.putUnicode("host-name", "");
    outFields.putUnicode("client-connection-name", "SYSTEM.DEF.SVRCONN");
    outFields.putInt("port", 1414);
    outFields.putUnicode("user-id", "mqm");
    outFields.putUnicode("password", "<password>");
    outFields.putUnicode("security-exit", "my.SecurityExit");
    outFields.putUnicode("receive-exit", "my.ReceiveExit");
    outFields.putUnicode("send-exit", "my.SendExit");
    outFields.putInt("ccsid", 819);
    outFields.putUnicode("mq-bridge-adapter-class", "com.ibm.mqe.mqbridge.MQeMQAdapter");
    outFields.putUnicode("sync-q-purger-rules-class", "com.ibm.mqe.mqbridge.MQeSyncQueuePurgerRule");
    outFields.putInt("max-connection-idle-time", 5);
    outFields.putUnicode("sync-q-name", "com.ibm.mqe.mqbridge.MQeSyncQueueName");
    outFields.putUnicode("listener-name", "MQE.XMITQ");
    outFields.putInt("sync-q-purge-interval", 60);
    outFields.putUnicode("dead-letter-q", "MQE.DLQ");
    outFields.putInt("seconds-wait-for-mq-message", 10);
    outFields.putUnicode("undelivered-message-rule-class", "com.ibm.mqe.mqbridge.MQeUndeliveredMessageRule");
    outFields.putUnicode("listener-state-store-adapter", "com.ibm.mqe.adapters.MQeDiskFieldsAdapter");
    outFields.putInt("flows-per-commit", 100);
    outFields.putUnicode("transformer", "com.ibm.mqe.mqbridge.MQeJMSRFHTransformer");
    // Run state 0 prints stopped and 1 prints running; any other value, such as 2, prints a
    // warning and the method still returns normally.
    int runstate =
      outFields.getInt("run-state");
    switch (runstate) {
      case 0 :
        {
          System.out.println("Run state is stopped.");
          break;
        }
      case 1 :
        {
          System.out.println("Run state is running.");
          break;
        }
      default :
        {
          System.out.println(
            "Runstate field holds unexpected value !");
          break;
        }
    }
  }//queryMQBridges

}//MQeBridgesQuery
