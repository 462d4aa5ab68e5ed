/*
 * Builds a new queue manager on disk and then configures it by sending administration messages to
 * itself. main runs the steps in a fixed order. The configure step writes the registry and the
 * default queues. The start step activates the queue manager from that same registry and stores it
 * in the shared static myQueueManager. Each later step puts one admin message to AdminQ, waits for
 * the matching reply on AdminReplyQ, and throws when the reply's return code is not zero, which
 * ends the run in main's catch.
 */
package examples.stockplugin.server;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeQueueManagerConfigure;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;
import com.ibm.mqe.administration.MQeQueueAdminMsg;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

import java.util.Enumeration;

/**
 * All members are static, so the steps share myQueueManager and the two name fields instead of
 * passing them to each other.
 */
public class StockServerCreate
{
	// Product version
	public static short version[] = { 2, 0, 0, 6 };

    /**
     * Set by _startQueueManager and read by the three admin steps and by main's final close, so
     * those must run after the start step.
     */
    static MQeQueueManager myQueueManager = null;
    /**
     * Root for both the registry and the queue store; the escaped Windows path is joined with
     * forward-slash suffixes, giving c:\_WMQe\ServerQM/Registry for the registry.
     */
    static String baseDirectoryName = "c:\\_WMQe\\ServerQM";
    /**
     * Serves both as the queue manager's own name and as the target and reply queue manager of
     * every admin message, so each request is handled by this same queue manager.
     */
    static String queueManagerName = "ServerQM";

    /**
     * Writes a new queue manager definition and its default queues to disk without activating it,
     * then closes the configure object so that _startQueueManager can activate it from the same
     * registry.
     */
    private static void _createQueueManager() throws Exception
    {
       /***************************************************************/
        /* The following code will configure the registry MQeFields    */
        /* structures and then use the MQeQueueManagerConfigure class  */
        /* to create a new queue manager as well as: a system, default,*/
        /* and dead letter queue.                                      */
        /***************************************************************/
    	
    	
    	// the structure used to hold the configuration information
    	MQeFields mqmProperties = new MQeFields();
        // the definition of the queue manager name and general properties
    	MQeFields qmProperties = new MQeFields();
        qmProperties.putAscii( "Name", queueManagerName );
        mqmProperties.putFields( "QueueManager", qmProperties );
        // the definition of the registry properties
        MQeFields registryProperties = new MQeFields();
        registryProperties.putAscii( "Adapter", "com.ibm.mqe.adapters.MQeDiskFieldsAdapter" );
        // _startQueueManager builds this same DirName; if the two ever differ, activation will not
        // read the registry written here.
        registryProperties.putAscii( "DirName", baseDirectoryName + "/Registry");
        mqmProperties.putFields( "Registry", registryProperties );
    	
    	/***************************************************************/
        /* The following code will use the fields defined above to     */
        /* configure and then create a new queue manager               */
        /***************************************************************/
		// create the queue manager configure object
        MQeQueueManagerConfigure qmConfig = new MQeQueueManagerConfigure( 
                mqmProperties,
                "com.ibm.mqe.adapters.MQeDiskFieldsAdapter:" + baseDirectoryName + "/Queues" );
		// create the new queue manager
        qmConfig.defineQueueManager();
        //define queues
        qmConfig.defineDefaultAdminQueue();
        // The admin steps put requests and read replies through queues rather than configuring
        // directly, so the admin queue and its reply queue have to be defined before those steps
        // run.
        qmConfig.defineDefaultAdminReplyQueue();
        qmConfig.defineDefaultDeadLetterQueue();
        qmConfig.defineDefaultSystemQueue();
		// close the queue manager configure object
        qmConfig.close();
    }
    /**
     * Activates the queue manager written by _createQueueManager, using a registry description
     * built field for field like the one there.
     */
    private static void _startQueueManager() throws Exception
    {
        System.out.println( "Starting the queue manager.");
        
    	
        /***************************************************************/
        /* The following code will configure the registry MQeFields    */
        /* structures and then use the MQeQueueManager class to start  */
        /* the existing queue manager.                                 */
        /***************************************************************/
    	
    	
    	// the structure used to hold the configuration information
    	MQeFields mqmProperties = new MQeFields();
        // the definition of the queue manager name and general properties
    	MQeFields qmProperties = new MQeFields();
        qmProperties.putAscii( "Name", queueManagerName );
        mqmProperties.putFields( "QueueManager", qmProperties );
        // the definition of the registry properties
        MQeFields registryProperties = new MQeFields();
        registryProperties.putAscii( "Adapter", "com.ibm.mqe.adapters.MQeDiskFieldsAdapter" );
        registryProperties.putAscii( "DirName", baseDirectoryName + "/Registry");
        mqmProperties.putFields( "Registry", registryProperties );
        
        // now mqmProperties is configured     
        System.out.println( "Starting the queue manager");
        // Assigning the shared field is what lets the admin steps and main's close reach this
        // running queue manager.
        myQueueManager = new MQeQueueManager();
        myQueueManager.activate(mqmProperties);

        System.out.println( "Queue manager started.");
    }

    /**
     * Asks the running queue manager, through an admin message, to create a listener named
     * Listener 1 that uses the TCP/IP HTTP adapter, then waits for the reply and throws unless it
     * reports success.
     */
    private static void _createListener() throws Exception
    {

        MQeCommunicationsListenerAdminMsg adminMsg = new MQeCommunicationsListenerAdminMsg();
        adminMsg.setName("Listener 1");
        adminMsg.create( "com.ibm.mqe.adapters.MQeTcpipHttpAdapter", 8082, 3600000, 10);

        // The fields set from here on address the request and say where the reply should go; all
        // three admin steps use the same key strings unchanged.
        adminMsg.setTargetQMgr( queueManagerName );
        adminMsg.putInt( "\u00b7", 1 );
        adminMsg.putAscii( "\u00b5", "AdminReplyQ" );
        adminMsg.putAscii( "\u00b6", queueManagerName );

        // create a message id for this message
        String msgID = "Msg" + System.currentTimeMillis();
        // The ID is a prefix plus the current time in milliseconds, for example 1700 ms gives
        // "Msg1700"; the same bytes go into the selection fields below so the wait picks out this
        // request's reply.
        adminMsg.putArrayOfByte( "\u00b0", msgID.getBytes() );

        System.out.println( "connection administration message created");

        // now put the message to the queue
      myQueueManager.putMessage( queueManagerName, "AdminQ", adminMsg, null, 0);

        System.out.println( "create administration message put to AdminQ" );

        // create the selection criteria to be used when reading the results from the reply queue
        MQeFields gmr = new MQeFields();
        // The selection holds only the ID field, stored under the same key that the request used.
        gmr.putArrayOfByte( "\u00b0", msgID.getBytes() );

        // wait for the reply message
        MQeAdminMsg replyMsg = (MQeAdminMsg)   myQueueManager.waitForMessage( queueManagerName, "AdminReplyQ", gmr, null , 0, 3000);

        // Return codes 0 and 1 only print a line, 2 also lists each failing field, and any other
        // code prints nothing here; the check after the switch throws for every nonzero code, so
        // 1, 2 and unknown codes all end in an exception.
        switch (replyMsg.getRC())
        {
            case 0:
                System.out.println( "listener created");
                break;
            case 1:
                System.out.println( "listener not created, failed with: " + replyMsg.getReason() );
                break;
            case 2:
            {
                System.out.println( "Partial failure with: " + replyMsg.getReason() );

                MQeFields responseFields = replyMsg.getErrorFields();
                Enumeration fieldNames = responseFields.fields();

                while (fieldNames.hasMoreElements())
                {
                    String field = (String) fieldNames.nextElement();
                    String value[];
                    // A field whose type code equals this value is read with getAsciiArray and
                    // each element is printed; any other field is read as one ASCII string and
                    // wrapped in a one-element array, so the same loop prints it.
                    if (responseFields.dataType(field) == '\u00ca' )
                    {
                        value = responseFields.getAsciiArray(field);
                    }
                    else
                    {
                        value = new String[1];
                        value[0] = responseFields.getAscii(field);
                    }
                    for (int i =0; i < value.length; i++)
                    {
                        System.out.println("Field " + field + " failed with " + value[i]);
                    }
                }
                System.out.println( "listener connection failed with: " + replyMsg.getReason() );

            }
        }
        // Throwing with the reply's reason makes main's catch print the stack trace and skip the
        // remaining steps.
        if (replyMsg.getRC() != 0 )
        {
            throw new MQeException( replyMsg.getReason() );
        }
    }
    /**
     * Creates a local queue with the given name on this queue manager, using the same request,
     * reply and error handling as _createListener; main calls it twice with different names.
     */
    public static void _createLocalQueues(String localName) throws Exception
    {
        MQeQueueAdminMsg adminMsg = new MQeQueueAdminMsg();
        MQeFields properties = new MQeFields();
        adminMsg.setName(queueManagerName, localName );
        // The empty MQeFields means no queue properties beyond the name set above are supplied.
        adminMsg.create( properties );

        adminMsg.setTargetQMgr( queueManagerName );
        adminMsg.putInt( "\u00b7", 1 );
        adminMsg.putAscii( "\u00b5", "AdminReplyQ" );
        adminMsg.putAscii( "\u00b6", queueManagerName );

        // create a message id for this message
        String msgID = "Msg" + System.currentTimeMillis();
        adminMsg.putArrayOfByte( "\u00b0", msgID.getBytes() );

        System.out.println( "connection administration message created");

        // now put the message to the queue
        myQueueManager.putMessage( queueManagerName, "AdminQ", adminMsg, null, 0);

        System.out.println( "create administration message put to AdminQ" );

        // create the selection criteria to be used when reading the results from the reply queue
        MQeFields gmr = new MQeFields();
        gmr.putArrayOfByte( "\u00b0", msgID.getBytes() );

        // wait for the reply message
        MQeAdminMsg replyMsg = (MQeAdminMsg)   myQueueManager.waitForMessage( queueManagerName, "AdminReplyQ", gmr, null , 0, 3000);

        // Same return-code handling as the listener step; only the printed texts differ.
        switch (replyMsg.getRC())
        {
            case 0:
                System.out.println( "queue created");
                break;
            case 1:
                System.out.println( "queue not created, failed with: " + replyMsg.getReason() );
                break;
            case 2:
            {
                System.out.println( "Partial failure with: " + replyMsg.getReason() );

                MQeFields responseFields = replyMsg.getErrorFields();
                Enumeration fieldNames = responseFields.fields();

                while (fieldNames.hasMoreElements())
                {
                    String field = (String) fieldNames.nextElement();
                    String value[];
                    if (responseFields.dataType(field) == '\u00ca' )
                    {
                        value = responseFields.getAsciiArray(field);
                    }
                    else
                    {
                        value = new String[1];
                        value[0] = responseFields.getAscii(field);
                    }
                    for (int i =0; i < value.length; i++)
                    {
                        System.out.println("Field " + field + " failed with " + value[i]);
                    }
                }
                System.out.println( "queue connection failed with: " + replyMsg.getReason() );

            }
        }
        if (replyMsg.getRC() != 0 )
        {
            throw new MQeException( replyMsg.getReason() );
        }
    }
    /**
     * Creates a store-and-forward queue named InformationQ on this queue manager with empty
     * properties, using the same admin-message round trip as the other two admin steps.
     */
    public static void _createSAFQueue() throws Exception
    {
        MQeStoreAndForwardQueueAdminMsg adminMsg = new MQeStoreAndForwardQueueAdminMsg();
        MQeFields properties = new MQeFields();
        adminMsg.setName(queueManagerName, "InformationQ" );
        adminMsg.create( properties );

        adminMsg.setTargetQMgr( queueManagerName );
        adminMsg.putInt( "\u00b7", 1 );
        adminMsg.putAscii( "\u00b5", "AdminReplyQ" );
        adminMsg.putAscii( "\u00b6", queueManagerName );

        // create a message id for this message
        String msgID = "Msg" + System.currentTimeMillis();
        adminMsg.putArrayOfByte( "\u00b0", msgID.getBytes() );

        System.out.println( "connection administration message created");

        // now put the message to the queue
        myQueueManager.putMessage( queueManagerName, "AdminQ", adminMsg, null, 0);

        System.out.println( "create administration message put to AdminQ" );

        // create the selection criteria to be used when reading the results from the reply queue
        MQeFields gmr = new MQeFields();
        gmr.putArrayOfByte( "\u00b0", msgID.getBytes() );

        // wait for the reply message
        MQeAdminMsg replyMsg = (MQeAdminMsg)   myQueueManager.waitForMessage( queueManagerName, "AdminReplyQ", gmr, null , 0, 3000);

        switch (replyMsg.getRC())
        {
            case 0:
                System.out.println( "SAFQ created");
                break;
            case 1:
                System.out.println( "SAFQ not created, failed with: " + replyMsg.getReason() );
                break;
            case 2:
            {
                System.out.println( "Partial failure with: " + replyMsg.getReason() );

                MQeFields responseFields = replyMsg.getErrorFields();
                Enumeration fieldNames = responseFields.fields();

                while (fieldNames.hasMoreElements())
                {
                    String field = (String) fieldNames.nextElement();
                    String value[];
                    if (responseFields.dataType(field) == '\u00ca' )
                    {
                        value = responseFields.getAsciiArray(field);
                    }
                    else
                    {
                        value = new String[1];
                        value[0] = responseFields.getAscii(field);
                    }
                    for (int i =0; i < value.length; i++)
                    {
                        System.out.println("Field " + field + " failed with " + value[i]);
                    }
                }
                System.out.println( "SAFQ connection failed with: " + replyMsg.getReason() );

            }
        }
        if (replyMsg.getRC() != 0 )
        {
            throw new MQeException( replyMsg.getReason() );
        }
    }

    /**
     * Runs the whole setup once: create, start, two local queues, listener and store-and-forward
     * queue, then closes the queue manager. An exception from any step skips the steps after it
     * and is only printed.
     */
    public static void main(String[] args)
    {
        try 
        {
        	System.out.println( "Creating QM...");
            // Must come before the start step because activation reads the registry that this step
            // writes.
            _createQueueManager();
        	System.out.println( "Starting QM...");
        	_startQueueManager();
        	System.out.println( "Creating LocalQ...");
        	// The admin steps come after the start step because they need the activated
        	// myQueueManager.
        	_createLocalQueues( "BrokerAdminQ" );
        	System.out.println( "Creating LocalQ...");
            _createLocalQueues( "BrokerTradeQ" );
            System.out.println( "Creating Listener...");
            _createListener();
            System.out.println( "Creating SAFQ...");
            _createSAFQueue();
            System.out.println( "Stopping QM...");
            // Closing stops the running queue manager; the definitions written earlier stay in the
            // registry and queue directories for a later activation from the same registry.
            myQueueManager.close();
        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
}
