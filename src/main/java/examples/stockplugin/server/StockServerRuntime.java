package examples.stockplugin.server;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeTrace;
import com.ibm.mqe.trace.MQeTraceToBinaryFile;

import examples.stockplugin.gui.MainFrame;

/**
 * Runtime entry point: starts the queue manager that StockServerCreate already defined, then opens
 * the GUI.
 */
public class StockServerRuntime
{
	// Product version
	public static short version[] = { 2, 0, 0, 6 };

    static MQeQueueManager myQueueManager = null;
    /**
     * Must equal the directory and name used by StockServerCreate. Activation reads the registry
     * that was created there.
     */
    static String baseDirectoryName = "c:\\_WMQe\\ServerQM";
    static String queueManagerName = "ServerQM";

    static MQeTrace myMQeTrace;


    /**
     * Builds the same registry configuration as StockServerCreate._startQueueManager, then
     * activates the existing queue manager.
     */
    private static void _startQueueManager() throws Exception
    {
        System.out.println( "Creating the queue manager.");
        
    	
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
        myQueueManager = new MQeQueueManager();
        myQueueManager.activate(mqmProperties);

        System.out.println( "Queue manager started.");
    }
    public static void main(String[] args)
    {
        try 
        {
        	_startQueueManager();
            // The queue manager is left active while the window is open. Nothing in this class
            // closes it.
            new MainFrame().show();


        } 
        catch (Exception e) 
        {
            e.printStackTrace();
        }
    }
    /**
     * Routes trace output to a binary file handler. The MQeTrace instance is kept in a static
     * field.
     */
    public static void traceOn() throws Exception
    {
        myMQeTrace = new MQeTrace();
        MQeTrace.setHandler(new MQeTraceToBinaryFile());
    }

    /**
     * Setting the filter to 0 before clearing the handler stops trace events from being passed on.
     */
    public static void traceOff() throws Exception
    {
        MQeTrace.setFilter( 0);
        MQeTrace.setHandler(null);
    }
}
