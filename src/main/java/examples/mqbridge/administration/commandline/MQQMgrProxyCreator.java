/*
 * Creates an MQ queue manager proxy under a named bridge by sending an administration message from
 * a local queue manager that is started just for this run. activate checks for five arguments and
 * trims them. It then brings up an MQeServer from the ini file and takes the default queue manager
 * as the sender. createMQQMgrProxy builds the proxy admin message, sets its host name, bridge name
 * and proxy name, and passes it to the inherited sendWaitMessage. The server is deactivated and
 * closed afterwards, even when sending fails, and main turns any failure into exit code 1.
 */
package examples.mqbridge.administration.commandline;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.mqbridge.MQeMQQMgrProxyAdminMsg;

import examples.administration.commandline.MQeAbstractCmdLineAdminTool;
import examples.queuemanager.MQeServer;

/**
 * A simple command line utility for creating a new
 *   MQQMgrProxy object within a bridge configuration.
 * 
 **/
public class MQQMgrProxyCreator extends MQeAbstractCmdLineAdminTool {
  public static short[] version = { 2, 0, 0, 6 };

  static final String syntax =
    "Syntax: java MQQMgrProxyCreator <bridgeName> <proxyName> <hostName> <qMgr> <iniFile>\n"
    + "Where...\n"
    + "bridgeName\n"
    + "  The name of the parent bridge.\n"
    + "proxyName\n"
    + "  The name of the WMQ queue manager for which you are creating the proxy.\n"
    + "hostName\n"
    + "  The name of the host machine on which the WMQ queue manager sits.\n"
    + "  If this is set to \"null\" then connections to the WMQ queue manager\n"
    + "  will use the WMQ java bindings rather than the WMQ java client classes,\n"
    + "  with the consequential performance increase. Only specify \"null\" if your WMQ\n"
    + "  queue manager is on the same machine as the WMQe queue manager you are\n"
    + "  configuring.\n"
    + "qMgr\n"
    + "  The name of the WMQe queue manager to which the administration message is\n"
    + "  to be sent to, and which will have a new MQQMgrProxy object configured as a result.\n"
    + "  The queue manager must be a bridge-enabled queue manager.\n"
    + "iniFile\n"
    + "  The fully-qualified path of the .ini file which describes a queue manager which will be\n"
    + "  be used to issue the administration message.\n";

  /**
   * Any exception out of activate is printed and gives exit code 1; otherwise the code is 0, and
   * System.exit is called in both cases.
   */
  public static void main(String[] args) {
    int exitCode = 0;
    MQQMgrProxyCreator app = new MQQMgrProxyCreator();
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

    // With fewer than five arguments this throws before any server is started; arguments beyond
    // the fifth are ignored.
    if (args.length < 5)
      throw new Exception("Error: Not enough parameters.\n"
                          + "Syntax: java MQQMgrProxyCreator <bridgeName> <proxyName> <hostName> <qMgr> <iniFile>\n"
                          + "Where...\n"
                          + "bridgeName\n"
                          + "  The name of the parent bridge.\n"
                          + "proxyName\n"
                          + "  The name of the WMQ queue manager for which you are creating the proxy.\n"
                          + "hostName\n"
                          + "  The name of the host machine on which the WMQ queue manager sits.\n"
                          + "  If this is set to \"null\" then connections to the WMQ queue manager\n"
                          + "  will use the WMQ java bindings rather than the WMQ java client classes,\n"
                          + "  with the consequential performance increase. Only specify \"null\" if your WMQ\n"
                          + "  queue manager is on the same machine as the WMQe queue manager you are\n"
                          + "  configuring.\n"
                          + "qMgr\n"
                          + "  The name of the WMQe queue manager to which the administration message is\n"
                          + "  to be sent to, and which will have a new MQQMgrProxy object configured as a result.\n"
                          + "  The queue manager must be a bridge-enabled queue manager.\n"
                          + "iniFile\n"
                          + "  The fully-qualified path of the .ini file which describes a queue manager which will be\n"
                          + "  be used to issue the administration message.\n");

    // Arguments are read by position and trimmed, so surrounding blanks in a quoted argument do
    // not reach the message.
    String bridgeName = args[0].trim();
    String proxyName = args[1].trim();
    String hostName = args[2].trim();
    String targetQMgrName = args[3].trim();
    String iniFile = args[4].trim();

    // The server is created and activated outside the try, so a failure here or in
    // getDefaultQueueManager skips the shutdown in the finally block.
    MQeServer server = new MQeServer(iniFile, true);
    server.activate(true);
    qMgr = MQeQueueManager.getDefaultQueueManager();

    try {
      createMQQMgrProxy(
        bridgeName, proxyName, hostName, targetQMgrName, qMgr);
    } finally {
      // Shutdown runs also when createMQQMgrProxy throws, before the exception reaches main.
      server.activate(false);
      server.close();
    }
  }// activate()

  /**   createMQQMgrProxy
   *   Sets up the details of a MQQMgrProxy object.
   **/
  protected void createMQQMgrProxy(
    String bridgeName,
    String proxyName,
    String hostName,
    String targetQMgrName,
    MQeQueueManager qMgr)
    throws Exception {

    //Create the message to send...
    MQeMQQMgrProxyAdminMsg adminMsg =
      new MQeMQQMgrProxyAdminMsg();

    //The host name is a very important parameter of this resource...
    MQeFields optionalParams = new MQeFields();
    // Only the exact, case-sensitive word "null" is turned into an empty host name: an argument of
    // "null" stores "", while "NULL" or "mqhost" is stored unchanged.
    if (hostName.equals("null")) {
      hostName = "";
    }
    // The host-name field is set on every run, so an empty value is sent explicitly rather than
    // left out.
    optionalParams.putUnicode(
      "host-name",
      hostName);

    //Pass the optional params in when creating the resource..
    adminMsg.create(optionalParams);

    //We have to set the name of the bridge and the name of the proxy as well..
    adminMsg.setName(bridgeName, proxyName);
    System.out.println("Built the admin message.");

    // The message already carries the bridge and proxy names, so the only routing input added here
    // is the target queue manager name.
    sendWaitMessage(qMgr, targetQMgrName, adminMsg);

    //Then we're done.
    return;
  }

}// MQQMgrProxyCreator
