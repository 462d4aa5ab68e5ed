package examples.administration.commandline;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to delete a communications listener.
 * The listener must be stopped before it is deleted.
 **/
public class ListenerDelete extends MQeAbstractCmdLineAdminTool {

	/*
	 * Program version.
	 */
	public static short[] version = { 2, 0, 0, 6 };

	/*
	 * Run from command line.
	 */
	public static void main(String[] arguments) {
		int result = 0;
		ListenerDelete listnerDelete = new ListenerDelete();
		try {
			// Any failure in either the stop or the delete step gives exit status 1.
			listnerDelete.activate(arguments);
		} catch (Exception e) {
			System.out.println("Error: activate() failed. " + e.toString());
			result = 1;
		}
		System.exit(result);
	}

	/*
	 * Delete communications listener.
	 */
	public void activate(String[] args) throws Exception {
        
	    MQeQueueManager queueManager = null;
        MQeClient client = null;

        String listenerName;
        String qMgr;
        String ini_file;

        if (args.length < 3) {
            throw new Exception(
            "Error: Not enough parameters. "
                + "Syntax :ListenerDelete <listenerName> <qMgr> <ini_file>");
        }

        listenerName = args[0].trim();
        qMgr = args[1].trim();
        ini_file = args[2].trim();

        System.out.println(
            "i: Attempting to delete a listener "
                + listenerName
                + " on qmgr "
                + qMgr
                + " using the "
                + ini_file
                + " ini file");

        // The queueManager object is used throughout the management
        // interface
        client = new MQeClient(ini_file, true);

        // The static MQeClient.queueManager field is used; the local queueManager variable stays
        // null.
        deleteListener(listenerName, qMgr, MQeClient.queueManager);
        client.close();
	}
	
    /*
     * Delete a communications listener.
     */
    public static void deleteListener(
        String name,
        String qmgr,
        MQeQueueManager localQMgr)
        throws Exception {
        MQeCommunicationsListenerAdminMsg mgmtMsg;

        //
        // create an MQeCommunicationsListenerAdminMsg object, which will
        // be construct into the admin message so we can stop the listener
        //
        System.out.println("Build an admin message to stop a listener");
        // A listener must be stopped before it can be deleted, so two separate admin messages are
        // sent in order.
        mgmtMsg = new MQeCommunicationsListenerAdminMsg();

        //
        // Define the attributes of the message, listing the listener to stop.
        //
        mgmtMsg.setName(name);
        mgmtMsg.stop();

        // If the stop fails, an exception ends the method and the delete message is never built.
        MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

        System.out.println("Listener stopped.");

        //
        // Create an MQeCommunicationsListenerAdminMsg object, ready to
        // delete the listener with the given name.
        //
        System.out.println("now build an admin message to delete a listener");
        // A new message object is created because the first one has already been built as a stop
        // request.
        mgmtMsg = new MQeCommunicationsListenerAdminMsg();

        //
        // Define the attributes of the message, listing the listener to delete.
        //
        mgmtMsg.setName(name);
        // The cast selects the MQeFields overload of delete, with null meaning no extra fields.
        mgmtMsg.delete((MQeFields) null);

        MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, qmgr, mgmtMsg);

        System.out.println("Listener deleted successfully.");
    }
}
