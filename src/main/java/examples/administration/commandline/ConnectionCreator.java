package examples.administration.commandline;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to create a MQe connection.
 **/

public class ConnectionCreator extends MQeAbstractCmdLineAdminTool {
	
    /*
     * Program version.
     */
    public static short[] version = { 2, 0, 0, 6 };

    /*
     * Run from command line.
     */
    public static void main(String[] arguments) {
        int result = 0;
        ConnectionCreator connectionCreator = new ConnectionCreator();
        try {
            // Any exception from activate, including a short argument list or a failed send, is
            // reported here and turns into exit status 1.
            connectionCreator.activate(arguments);
        } catch (Exception e) {
            System.out.println("Error: activate() failed. " + e.toString());
            result = 1;
        }
        // System.exit is always reached, so the process ends with 0 on success or 1 on any failure
        // caught above.
        System.exit(result);
    }

    /*
     * Create connection from given input parameters.
     */
    public void activate(String[] args) throws Exception {
        MQeQueueManager queueManager = null;
        MQeClient client = null;

        String connectionName;
        String adapter;
        String channel;
        String qmgr;
        String ini_file;

        // Only the first five arguments are read; any extra ones are silently ignored.
        if (args.length < 5) {
            throw new Exception(
                "Error: Not enough parameters. "
                    + "Syntax :ConnectionCreator <connection_name> <qmgr> <adapter> <channel> <ini_file>");
        }

        connectionName = args[0].trim();
        qmgr = args[1].trim();
        adapter = args[2].trim();
        channel = args[3].trim();
        ini_file = args[4].trim();

        System.out.println(
            "i: Attempting to define a connection "
                + connectionName
                + " using adapter "
                + adapter
                + " and channel "
                + channel
                + " on qmgr "
                + qmgr
                + " using the "
                + ini_file
                + " ini file.");

        // The queueManager object is used throughout the management
        // interface
        client = new MQeClient(ini_file, true);

        // The queue manager is taken from the static MQeClient.queueManager field set up by the
        // constructor above, not from the local queueManager variable, which stays null.
        createConnection(connectionName, adapter, channel, qmgr, MQeClient.queueManager);
        // close is skipped if createConnection throws, since there is no finally block.
        client.close();
    }
    
    /*
     * Create a MQe connection.
     */
    public static void createConnection(
        String connectionName,
        String communicationsAdapterName,
        String channelName,
        String qmgr,
        MQeQueueManager localQMgr)
        throws Exception {
        MQeAdminMsg mgmtMsg;

        //
        // Create an MQeConnectionAdminMsg object initialized with
        // the connection's name.
        //
        System.out.println("Building the admin message");
        mgmtMsg = new MQeConnectionAdminMsg(connectionName);
        //
        // Using MQeFields, define the connection, providing the
        // name of the channel as well as information about which
        // communications adapter to use.
        //
        MQeFields fields = new MQeFields();
        // The literal text "null" on the command line stands for no channel, so an ASCII null
        // value is stored instead of the word itself.
        if (channelName.equals("null")) {
            fields.putAscii("ccc", null);
        } else {
            fields.putAscii("ccc", channelName);
        }

        // With an adapter of "null" the "cads" array is left out of the fields entirely, rather
        // than written empty.
        if (!communicationsAdapterName.equals("null")) {
            MQeFields[] commsAdapters = new MQeFields[1];
            commsAdapters[0] = new MQeFields();
            commsAdapters[0].putAscii("cad", communicationsAdapterName);
            fields.putFieldsArray("cads", commsAdapters);
        }
        mgmtMsg.create(fields);

        //
        // Give the message a name
        //
        mgmtMsg.setName(connectionName);
        System.out.println("Built the admin message.");

        // The admin message is routed through localQMgr to the target qmgr; a failure there
        // propagates as an exception and the success line below is not printed.
        MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

        System.out.println("Connection created successfully.");
    }
    
}
