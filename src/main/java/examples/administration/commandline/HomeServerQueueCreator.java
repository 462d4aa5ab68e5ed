package examples.administration.commandline;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeHomeServerQueueAdminMsg;

import examples.queuemanager.MQeClient;

/**
 * This utility uses the Administration API to create a home server queue to collect messages
 * from another MQe queue manager.
 **/

public class HomeServerQueueCreator extends MQeAbstractCmdLineAdminTool {
	
    /*
     * Program version.
     */
    public static short[] version = { 2, 0, 0, 6 };
    
    /*
     * Command line syntax.
     */
    public static final String syntax =
        "Syntax: HomeServerQueueCreator <queue_name> <get_from_qmgr> <poll_period> <changing_qmgr>"
            + " <ini_file> [ <compressor> <cryptor> <authenticator> ]";
    
    /*
     * Run from command line.
     */
    public static void main(String[] arguments) {
        int result = 0;
        HomeServerQueueCreator queueCreator = new HomeServerQueueCreator();
        try {
            // Failures, including bad argument counts and an unparseable poll period, surface here
            // and give exit status 1.
            queueCreator.activate(arguments);
        } catch (Exception e) {
            System.out.println("Error: activate() failed. " + e.toString());
            result = 1;
        }
        System.exit(result);
    }

    /*
     * Create home server queue from given input parameters.
     */
    public void activate(String[] args) throws Exception {
        MQeQueueManager queueManager = null;
        MQeClient client = null;

        String queueName;
        String getFromQmgr;
        String pollPeriodString;
        String changingQmgr;
        String ini_file;

        String compressor;
        String cryptor;
        String authenticator;

        long pollPeriod;

        // Initialise optional parameters
        compressor = "null";
        cryptor = "null";
        authenticator = "null";
        pollPeriod = 0L;

        // Valid argument counts are exactly 5 or exactly 8: the three optional values must be
        // given all together or not at all.
        if (args.length < 5) {
            throw new Exception("Not enough parameters ! " + syntax);
        }

        // This uses the non-short-circuit &, which gives the same result here because both sides
        // are plain comparisons.
        if (args.length > 5 & args.length < 8) {
            throw new Exception("Not enough parameters ! " + syntax);
        }

        if (args.length > 8) {
            throw new Exception("Too many parameters ! " + syntax);
        }

        queueName = args[0].trim();
        getFromQmgr = args[1].trim();
        pollPeriodString = args[2].trim();
        changingQmgr = args[3].trim();
        ini_file = args[4].trim();

        if (args.length > 5) {
            compressor = args[5].trim();
            cryptor = args[6].trim();
            authenticator = args[7].trim();
        }

        // Print statement describing the action about to be performed
        System.out.println(
            "i: Attempting to define a home server queue "
                + queueName
                + " on queue manager "
                + changingQmgr
                + " using the "
                + ini_file
                + " ini file, So it can collect information from the "
                + "queue manager "
                + getFromQmgr
                + " poll period is "
                + pollPeriodString);

        try {
            // The poll period is parsed only after the message is printed, so a bad value such as
            // "10s" still echoes before the NumberFormatException is rethrown.
            pollPeriod = Long.parseLong(pollPeriodString);
        } catch (Exception e) {
            System.out.println("Error: pollPeriod (milliseconds) is not a valid (long) number!");
            throw e;
        }

        // The queueManager object is used throughout the management
        // interface
        client = new MQeClient(ini_file, true);

        createQueue(
            queueName,
            changingQmgr,
            getFromQmgr,
            compressor,
            cryptor,
            authenticator,
            pollPeriod,
            MQeClient.queueManager);
        // close is not reached if createQueue throws.
        client.close();
    }
    
    /*
     * Create a home server queue (to get messages from another MQe queue manager).
     */
    public static void createQueue(
        String queueName,
        String queueManagerToAddQueueTo,
        String queueManagerToGetMsgsFrom,
        String compressor,
        String cryptor,
        String authenticator,
        long pollPeriod,
        MQeQueueManager localQMgr)
        throws Exception {
        MQeAdminMsg mgmtMsg;

        System.out.println(
            "Building the admin message to create a home server queue "
                + queueName
                + " on queue manager "
                + queueManagerToAddQueueTo
                + " so it can collect messages from the "
                + queueManagerToGetMsgsFrom
                + " queue manager.");

        //
        // Create an MQeHomeServerQueueAdminMsg object initialized with
        // the queue's name and source queue manager name, ready for
        // creation.
        //
        mgmtMsg = new MQeHomeServerQueueAdminMsg(queueManagerToGetMsgsFrom, queueName);

        //
        // Using MQeFields, provide the extra parameters for the queue
        // that cannot be defined above.
        //
        MQeFields fields = new MQeFields();
        // Each of cryptor, authenticator and compressor is added only when it is not the literal
        // "null", so omitted ones are absent from the fields.
        if (!cryptor.equals("null")) {
            fields.putAscii("qcr", cryptor);
        }
        if (!authenticator.equals("null")) {
            fields.putAscii("qau", authenticator);
        }
        if (!compressor.equals("null")) {
            fields.putAscii("qco", compressor);
        }
        // The poll period is always written, so a value of 0 is sent as 0 rather than left out.
        fields.putLong("qti", pollPeriod);

        mgmtMsg.create(fields);

        System.out.println("Built the admin message.");

        // The message is sent to the queue manager that gains the queue, not to the one messages
        // are collected from.
        MQeAbstractCmdLineAdminTool.sendWaitMessage(localQMgr, queueManagerToAddQueueTo, mgmtMsg);

        System.out.println("Home server queue created successfully.");
    }
}
