package examples.midp.exampleapp.textapp;

import com.ibm.mqe.MQeException;

import examples.midp.exampleapp.messageservice.MQeMessageService;
import examples.midp.exampleapp.messageservice.MQeMessageServiceParameters;
import examples.midp.exampleapp.messageservice.MessageConsumer;

/**
 * Message interface shared by clients and servers: opens the local queue manager, configures it
 * on the first run, and passes the messages of its queues to the subclass.
 */
public abstract class AppModel implements MessageConsumer
{
    public static short[] version = {2,0,0,6};

    /**
     * The queue text messages travel to, on every queue manager.
     */
    public static final String TEXT_QUEUE = "SYSTEM.DEFAULT.LOCAL.QUEUE";

    /**
     * Commands and options of the connection to the gateway, none by default.
     */
    protected static String GatewayCommand = null;
    /**
     * Static, so every model in the JVM shares these values.
     */
    protected static String GatewayOptions = null;

    private AppController controller;
    private String localQMname;
    private MQeMessageService msgService;

    /**
     * Opens the queue manager, configuring it first if it is not defined yet (error 113)
     */
    public void initialize(AppController controller,String localQMname) throws Exception
    {
	// Set first so the status lines below reach the controller.
	this.controller = controller;
	this.localQMname = localQMname;
	processStatus("Initializing model for "+localQMname);
	MQeMessageServiceParameters parms = new MQeMessageServiceParameters();
	parms.setQMname(localQMname);
	// open reads the name from these parameters, so they and the consumer are set before it.
	getMsgService().setStartupParameters(parms);
	getMsgService().setMessageConsumer(this);
	try
	{
	    getMsgService().open();
	}
	catch (MQeException m)
	{
	    // Only 113 (not created yet) leads to configuration. Any other error goes to the caller.
	    if ( m.code() != 113 )
		throw m;
	    processStatus("Queue manager not configured yet (113)");
	    initialConfiguration();
	}
    }

    /**
     * Creates the queue manager with the local queues, connections and remote queues the subclass
     * chooses.
     */
    protected void initialConfiguration() throws Exception
    {
	processStatus("Initial configuration...");
	getMsgService().createQueueManager();
	// Opened before the admin requests below, which travel through the open queue manager and wait
	// for replies.
	getMsgService().open();
	String[] local = chooseLocalQueues();
	// Pairs: {"Q1","async","Q2","sync"} makes Q1 and Q2. Any mode other than "async" counts as
	// sync.
	for ( int i = 0; i < local.length; i += 2 )
	    getMsgService().createLocalQueue(localQMname,local[i],local[i+1].equals("async"),null,null);
	String[] conns = chooseConnections();
	// Groups of four: partner queue manager, address, disconnect command, reconnect command.
	for ( int i = 0; i < conns.length; i += 4 )
	    getMsgService().createConnection(localQMname,conns[i],conns[i+1],conns[i+2],conns[i+3]);
	String[] remote = chooseRemoteQueues();
	// Triples of partner queue manager, queue and mode.
	for ( int i = 0; i < remote.length; i += 3 )
	    getMsgService().createRemoteQueue(localQMname,remote[i],remote[i+1],remote[i+2].equals("async"));
	initializeOtherQueues();
    }

    /**
     * Starts passing the messages of the local queues to this model, and returns.
     */
    public void run() throws Exception
    {
	// The text queue is always monitored, with the first name of each local pair.
	monitor(TEXT_QUEUE);
	String[] local = chooseLocalQueues();
	for ( int i = 0; i < local.length; i += 2 )
	    monitor(local[i]);
    }

    /**
     * Messages waiting on the queue are passed first, then each one that arrives.
     */
    protected void monitor(String queue)
    {
	// Both calls only queue messages for the service's dispatcher thread, so this returns at once.
	getMsgService().processMessages(localQMname,queue,null);
	getMsgService().monitorQueue(localQMname,queue);
    }

    public void stop() throws Exception
    {
	getMsgService().close();
    }

    public String statusReport()
    {
	StringBuffer report = new StringBuffer("QM Name: "+localQMname);
	// Only servers report a port. Clients have port 0.
	report.append(isServer() ? "\nServer, listening on port "+getListenerPort() : "\nClient");
	String[] conns = chooseConnections();
	for ( int i = 0; i < conns.length; i += 4 )
	    report.append("\nConnection: "+conns[i]+" at "+conns[i+1]);
	report.append("\nQueues: "+TEXT_QUEUE);
	String[] local = chooseLocalQueues();
	for ( int i = 0; i < local.length; i += 2 )
	    report.append(", "+local[i]);
	return(report.toString());
    }

    /**
     * Shows a status line through the controller.
     */
    public void processStatus(String msg)
    {
	if ( controller != null )
	    controller.displayStatus(msg);
    }

    protected MQeMessageService getMsgService()
    {
	if ( msgService == null )
	    msgService = new MQeMessageService();
	return(msgService);
    }

    public String getLocalQMname()
    {
	return(localQMname);
    }

    protected boolean isServer()
    {
	return(false);
    }

    protected void createListener() throws Exception
    {
	getMsgService().createListener(localQMname,getListenerPort());
    }

    /**
     * Clients accept no incoming connections.
     */
    protected int getListenerPort()
    {
	return(0);
    }

    protected abstract void initializeOtherQueues() throws Exception;

    /**
     * Pairs of queue name and access mode ("sync" or "async"); none by default.
     */
    protected String[] chooseLocalQueues()
    {
	return(new String[0]);
    }

    /**
     * Triples of queue manager, queue and mode; none by default.
     */
    protected String[] chooseRemoteQueues()
    {
	return(new String[0]);
    }

    /**
     * Quadruples of queue manager, address, command and options; none by default.
     */
    protected String[] chooseConnections()
    {
	return(new String[0]);
    }
}
