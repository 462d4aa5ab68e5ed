package examples.administration.commandline;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to set the maximum number of permitted channels
 * allowed by the communications listener.
 **/
public class ListenerSetMaxChannels extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };

	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {
		int result = 0;
		ListenerSetMaxChannels listnerSetMaxChannels = new ListenerSetMaxChannels();
		try {
			// A non-numeric maxChannels argument throws from parseInt and gives exit status 1.
			listnerSetMaxChannels.activate(arguments);
		} catch (Exception e) {
			System.out.println("Error: activate() failed. " + e.toString());
			result = 1;
		}
		System.exit(result);
	}

	/*
	 * Set the maximum number of permitted channels allowed by the communications listener.
	 */
	public void activate(String[] args) throws Exception {

		MQeQueueManager queueManager = null;
		MQeClient client = null;
		String listenerName;
		String qMgr;
		String ini_file;
		int maxChannels;

		if (args.length < 4) {
			throw new Exception("Error: Not enough parameters. Syntax :ListenerSetMaxChannels <listenerName> <qMgr> <maxChannels> <ini_file>");
		}

		listenerName = args[0].trim();
		qMgr = args[1].trim();
		// The argument order here puts maxChannels before ini_file, as the syntax message shows.
		maxChannels = Integer.parseInt(args[2].trim());
		ini_file = args[3].trim();

		System.out.println("i: Attempting to set max channels for listener " + listenerName + " on qmgr " + qMgr + " using ini file " + ini_file
				+ " maxChannels = " + maxChannels);

		// The queueManager object is used throughout the management
		// interface
		client = new MQeClient(ini_file, true);

		setMaxChannels(listenerName, maxChannels, qMgr, MQeClient.queueManager);
		client.close();
	}

	/*
	 * Set maximum channels on a communications listener.
	 */
	public static final void setMaxChannels(String name, int channels, String qmgr, MQeQueueManager localQMgr) throws Exception {
		MQeAdminMsg mgmtMsg;
		MQeFields fields;

		System.out.println("Build an admin message to set max channels on a listener");
		mgmtMsg = new MQeCommunicationsListenerAdminMsg();
		mgmtMsg.setName(name);

		fields = new MQeFields();
		// Only this field is sent, so update leaves the listener's other attributes unchanged.
		fields.putInt("maxChannels", channels);

		mgmtMsg.update(fields);

		MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

		System.out.println("Set max channels was successful.");
	}
}
