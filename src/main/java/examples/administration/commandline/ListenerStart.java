/*
 * Command-line tool that sends a start request for one named communications listener to a given
 * queue manager. main passes the arguments to activate, which checks that there are at least
 * three, opens a client from the ini file and hands its static queue manager to startListener.
 * That method names the listener, marks the admin message as a start and sends it with
 * sendWaitMessage.
 */
package examples.administration.commandline;

import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to start a communications listener.
 **/
public class ListenerStart extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };

	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {
		// Exit status is 0 on success, and any exception from activate is printed and gives an
		// exit status of 1.
		int result = 0;
		ListenerStart listnerStart = new ListenerStart();
		try {
			listnerStart.activate(arguments);
		} catch (Exception e) {
			System.out.println("Error: activate() failed. " + e.toString());
			result = 1;
		}
		System.exit(result);
	}

	/*
	 * Start a communications listener.
	 */
	public void activate(String[] args) throws Exception {

		MQeQueueManager queueManager = null;
		MQeClient client = null;
		String listenerName;
		String qMgr;
		String ini_file;

		// Arguments are positional: listener name, target queue manager, then ini file. Any beyond
		// the third are ignored.
		if (args.length < 3) {
			throw new Exception("Error: Not enough parameters. Syntax :ListenerStart <listenerName> <qMgr> <ini_file>");
		}

		listenerName = args[0].trim();
		qMgr = args[1].trim();
		ini_file = args[2].trim();

		System.out.println("i: Attempting to Start a listener " + listenerName + " on qmgr " + qMgr + " using the " + ini_file + " ini file");

		// The queueManager object is used throughout the management
		// interface
		client = new MQeClient(ini_file, true);

		startListener(listenerName, qMgr, MQeClient.queueManager);
		client.close();
	}
	
	/*
	 * Start a communications listener.
	 */
	public static void startListener(String name, String qmgr, MQeQueueManager localQMgr) throws Exception {
		MQeCommunicationsListenerAdminMsg mgmtMsg;

		System.out.println("Build an admin message to start a listner");
		mgmtMsg = new MQeCommunicationsListenerAdminMsg();

		mgmtMsg.setName(name);
		mgmtMsg.start();

		MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

		System.out.println("Listener started successfully.");
	}
	
}
