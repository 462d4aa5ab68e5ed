package examples.midp.exampleapp.textapp;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

public class AppModelRegistrationServer extends AppModelServer
{
    public static short[] version = {2,0,0,6};
    
    public AppModelRegistrationServer()
    {
	super();
    }
    
    /**
     * Registration server has a registration queue and reply queue to receive registration messages
     */
    protected String[] chooseLocalQueues()
    {
	// Pairs of queue name and access mode: requests arrive on RegistrationQueue and replies are
	// sent on RegistrationReplyQueue.
	return new String[] {"REPLYQUEUE","async",
	    "RegistrationQueue","sync",
	    "RegistrationReplyQueue","async"};
    }
    
    /**
     * Registration server has the admin queues of the gateway so it can perform remote administration on it
     */
    protected String[] chooseRemoteQueues()
    {
	// Triples of queue manager, queue and mode, giving synchronous access to the gateway's admin
	// queues used by createResourcesForNewClientQM.
	return new String[] {"QM_AppGateway","AdminQ","sync",
	    "QM_AppGateway","AdminReplyQ","sync"};
    }

    /**
     * Setup the Gateway connection
     */
    protected String[] chooseConnections()
    {
	// Port 8082 is the gateway's listener port from AppModelServer; this server itself listens on
	// 8083.
	return new String[] {"QM_AppGateway","Network://127.0.0.1:8082",GatewayCommand,GatewayOptions};
    }
    
    /**
     * Not needed
     */
    protected void initializeOtherQueues() throws Exception
    {
    }


    protected MQeMsgObject createRegistrationReplyMsg(String qmname) throws Exception
    {
	MQeMsgObject replymsg = null;

	replymsg = new MQeMsgObject();
	// Value 2 in this field makes AppModelServer.processMessage label the message as a reply.
	replymsg.putInt("\u00b7",2);
	replymsg.putArrayOfByte("\u00b0",MQe.asciiToByte(qmname));

	return(replymsg);
    }
    
    /** 
     * Creates store and forward queues on the gateway for the registering client on the registration server if it's remoteQM has not already been registered
     */
    protected void createResourcesForNewClientQM(String qmname) throws Exception
    {
	MQeAdminMsg reply = null;
	MQeStoreAndForwardQueueAdminMsg SFMsg = new MQeStoreAndForwardQueueAdminMsg();

	// The admin message targets SFQ1 on the gateway, the queue the gateway creates at startup.
	getMsgService().primeAdminMsg("QM_AppGateway",SFMsg);
	SFMsg.setName("QM_AppGateway","SFQ1");
	SFMsg.addQueueManager(qmname);

	reply = getMsgService().processAdminMsg("QM_AppGateway",SFMsg);

	if ( reply == null )
	{
	    processStatus("..No response received to the request");
	    throw new MQeException("No response message received");
	}
	// A failure whose first error entry carries code 105 means the client was registered before,
	// and it is treated as success.
	if ( reply.getRC() != 0 )
	{
	    MQeFields ef = reply.getErrorFields();
	    if ( ef == null || !ef.contains("qqmnl") )
		throw new MQeException(reply.getReason());
	    if ( ef.getAsciiArray("qqmnl")[0].substring(5,8).equals(String.valueOf(105)) ) /* error code 105: queue manager already registered */
	    {
		processStatus("target already registered on: QM_AppGateway");
	    }
	    else
	    {
		throw new MQeException(reply.getReason());
	    }
	}
    }


    /**
     * Process a registration request.
     * Replies with a success or failure message.
     */
    protected void processRegistrationRequest(MQeMsgObject msgobj) throws Exception
    {
	MQeMsgObject replymsg = null;
	String qmname = null;
	
	try	    
	{
	    // A message without a readable QMgrName is not a registration request; it is only
	    // displayed.
	    qmname = msgobj.getAscii("QMgrName");
	    processStatus("\n== Processing registration request from "+qmname+" ==");
	}
	catch (Exception e)
	{
	    processStatus("Registration cannot process non registration message");
	    processMessage(msgobj); /*Processs message rather than drop it on the ground*/
	    return;
	}

	replymsg = createRegistrationReplyMsg(qmname);
	
	try
	{
	    createResourcesForNewClientQM(qmname);
	    replymsg.putBoolean("Success",true);
	    processStatus("Registration was a success");

	}
	catch (Exception e)
	{
	    processStatus("Registration failed, will send failure message: "+e);
	    e.printStackTrace();
	    // If even the failure fields cannot be set, no reply is sent at all.
	    try
	    {
		replymsg.putBoolean("Success",false);
		replymsg.putUnicode("Reason",e.toString());
	    }
	    catch (Exception e2)
	    {
		processStatus("Registration failed sending reply: "+e2);
		e2.printStackTrace();
		return;
	    }
	}
	try
	{
	    // A send failure is only reported; the request still counts as handled and is removed.
	    getMsgService().sendMessage(getLocalQMname(),"RegistrationReplyQueue",replymsg);
	}
	catch (Exception e)
	{
	    processStatus("Failed sending registration reply msg: "+e);
	}
	return;
    }

    /**
     * Process the request message.
     */
    public void processRequestMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    try
	    {
		processRegistrationRequest(msgobj);
		// The request is removed from RegistrationQueue by its UID only after processing returns,
		// so a request whose processing throws stays queued.
		getMsgService().getMessage(getLocalQMname(),"RegistrationQueue",msgobj.getMsgUIDFields());
	    }
	    catch (Exception e)
	    {
		processStatus("Failed to process registration request: "+e);
	    }
	}

    /**
     * Process the reply message.
     */  
    public void processReplyMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	}
    /**
     * Return registration port.
     */
    protected int getListenerPort()
	{
	    return 8083;
	}
}
