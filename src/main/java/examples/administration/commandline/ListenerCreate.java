package examples.administration.commandline;

import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to create a communications listener.
 **/
public class ListenerCreate extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };

	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {
		int result = 0;
		ListenerCreate listnerCreate = new ListenerCreate();
		try {
			// Any exception from activate, including a non-numeric port, timeout or channel count,
			// ends with exit status 1.
			listnerCreate.activate(arguments);
		} catch (Exception e) {
			System.out.println("Error: activate() failed. " + e.toString());
			result = 1;
		}
		System.exit(result);
	}

	/*
	 * Create communications listener.
	 */
	public void activate(String[] args) throws Exception {
        
	    MQeQueueManager queueManager = null;
        MQeClient client = null;

        String listenerName;
        String listenadapter;
        String qMgr;
        String ini_file;

        int listenPort;
        int channeTimeOut;
        int maxChannels;

        // Seven arguments are required; the three numeric ones are parsed with Integer.parseInt
        // and throw on bad text before any connection is opened.
        if (args.length < 7) {
            throw new Exception(
                "Error: Not enough parameters. "
                    + "Syntax :ListenerCreate <listenerName> <qMgr> <listenAdapter> <listenPort> <channelTimeout> <maxChannels> <ini_file>");
        }

        listenerName = args[0].trim();
        qMgr = args[1].trim();
        listenadapter = args[2].trim();
        listenPort = Integer.parseInt(args[3].trim());
        channeTimeOut = Integer.parseInt(args[4].trim());
        maxChannels = Integer.parseInt(args[5].trim());
        ini_file = args[6].trim();

        System.out.println(
            "i: Attempting to define listener "
                + listenerName
                + " listening with "
                + listenadapter
                + " on port "
                + listenPort
                + " on local qmgr "
                + qMgr
                + " using ini file "
                + ini_file
                + " (Timeout = "
                + channeTimeOut
                + "; maxChannels = "
                + maxChannels
                + ")");

        // The queueManager object is used throughout the management
        // interface
        client = new MQeClient(ini_file, true);

        // The int timeout is widened to the long that createListener takes.
        createListener(
            listenerName,
            listenadapter,
            listenPort,
            channeTimeOut,
            maxChannels,
            qMgr,
            MQeClient.queueManager);
        // close is skipped if createListener throws.
        client.close();
	}
	
    /*
     * Create a communications listener.
     */
    public static void createListener(
        String name,
        String adapter,
        int port,
        long timeInterval,
        int channels,
        String qmgr,
        MQeQueueManager localQMgr)
        throws Exception {
        MQeCommunicationsListenerAdminMsg msg;

        // create an MQeCommunicationsListenerAdminMsg object which will be
        // used to build the admin message for creating the listener
        System.out.println("Build admin message to create a listener");
        msg = new MQeCommunicationsListenerAdminMsg();

        //
        // Define attributes of the message, giving details about
        // the listener itself as well as the queue manager.
        //
        msg.setName(name);
        // The listener's name must be set before create so that the message targets it.
        msg.create(adapter, port, timeInterval, channels);

        MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, msg);

        System.out.println("Listener created successfully.");
    }
	
}
