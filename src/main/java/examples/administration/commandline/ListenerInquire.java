/*
 * Command-line tool that asks a queue manager for the details of one named communications listener
 * and prints them. main hands the arguments to activate, which opens a client from an ini file and
 * passes its static queue manager to inquireListener. That method builds an inquire-all admin
 * message, sends it with sendWaitMessage and returns the reply fields for printing.
 */
package examples.administration.commandline;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to retrieve details of communications listeners.
 **/
public class ListenerInquire extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };

	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {
		// Exit status stays 0 unless activate throws, in which case the error is printed and the
		// process exits with 1.
		int result = 0;
		ListenerInquire listnerInquire = new ListenerInquire();
		try {
			listnerInquire.activate(arguments);
		} catch (Exception e) {
			System.out.println("Error: activate() failed. " + e.toString());
			result = 1;
		}
		System.exit(result);
	}

	/*
	 * Retrieve communications listener details.
	 */
	public void activate(String[] args) throws Exception {

		MQeFields fields;
		MQeQueueManager queueManager = null;
		MQeClient client = null;
		String listenerName;
		String qMgr;
		String ini_file;

		// Only the first three arguments are read and any extra ones are ignored, so "L1 QM1
		// my.ini extra" still inquires on L1.
		if (args.length < 3) {
			throw new Exception("Error: Not enough parameters. Syntax :ListenerInquire <listenerName> <qMgr> <ini_file>");
		}

		listenerName = args[0].trim();
		qMgr = args[1].trim();
		ini_file = args[2].trim();

		System.out.println("i: Attempting to enquire a listener " + listenerName + " on qmgr " + qMgr + " using the " + ini_file + " ini file");

		// The queueManager object is used throughout the management
		// interface
		client = new MQeClient(ini_file, true);

		// The queue manager comes from the static MQeClient field, read only after the client
		// above has been built from the ini file.
		fields = inquireListener(listenerName, qMgr, MQeClient.queueManager);
		System.out.println(fields.toString());
		client.close();
	}

	/*
	 * Retrieve communications listener details.
	 */
	public static MQeFields inquireListener(String name, String qmgr, MQeQueueManager localQMgr) throws Exception {
		MQeAdminMsg mgmtMsg;
		MQeFields resultFields;

		System.out.println("Build an admin message to inquire on a listener");
		mgmtMsg = new MQeCommunicationsListenerAdminMsg();

		mgmtMsg.setName(name);
		mgmtMsg.inquireAll(null);

		resultFields = MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

		System.out.println("Inquire was successful.");

		return resultFields;

	}
}
