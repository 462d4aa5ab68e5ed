package examples.midp.exampleapp.textapp;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

/**
 * Client message interface: registers the queue manager with the registration server, sends
 * text to the gateway and shows what the gateway keeps for it.
 */
public class AppModelClient extends AppModel
{
    /**
     * Version of this class, as a short array of four parts.
     */
    public static short[] version = {2,0,0,6};

    public static final String REGISTRATION_QM = "QM_AppRegistration";
    public static final String GATEWAY_QM = "QM_AppGateway";

    /**
     * Time between two visits to the gateway's store and forward queue (ms).
     */
    public static final long HOME_SERVER_INTERVAL = 2000;

    private String registrationIP = "127.0.0.1";
    private String gatewayIP = "127.0.0.1";

    /**
     * Sets RegistrationIP or GatewayIP; a null value keeps the default.
     */
    protected void setProperty(String property,String value)
    {
	if ( value != null && property.equals("RegistrationIP") )
	    registrationIP = value;
	else
	    if ( value != null && property.equals("GatewayIP") )
		gatewayIP = value;
    }

    /**
     * The registration server listens on port 8083, the gateway on 8082.
     */
    protected String[] chooseConnections()
    {
	// Entries come in fours for each queue manager: its name, its network address, then two values
	// that are null for the registration server.
	return new String[] {REGISTRATION_QM,"Network://"+registrationIP+":8083",null,null,
	    GATEWAY_QM,"Network://"+gatewayIP+":8082",GatewayCommand,GatewayOptions};
    }

    /**
     * Registration requests and text messages go at once.
     */
    protected String[] chooseRemoteQueues()
    {
	// Entries come in threes: queue manager, queue name, access mode.
	return new String[] {REGISTRATION_QM,"RegistrationQueue","sync",
	    REGISTRATION_QM,"RegistrationReplyQueue","sync",
	    GATEWAY_QM,TEXT_QUEUE,"sync"};
    }

    /**
     * Registers; then a home server queue takes what the gateway's SFQ1 keeps for this client.
     */
    protected void initializeOtherQueues() throws Exception
    {
	// Registration must succeed first; if it throws, no home server queue is created.
	register();
	getMsgService().createHomeServerQueue(getLocalQMname(),"SFQ1",GATEWAY_QM,HOME_SERVER_INTERVAL);
    }

    /**
     * Sends a registration request and waits for the reply, whose correlation id is the queue
     * manager name.
     */
    protected void register() throws Exception
    {
	MQeMsgObject request = new MQeMsgObject();
	request.putInt("\u00b7",1);
	request.putAscii("QMgrName",getLocalQMname());
	processStatus("Registering with "+REGISTRATION_QM);
	getMsgService().sendMessage(REGISTRATION_QM,"RegistrationQueue",request);
	MQeFields match = new MQeFields();
	// The queue manager name is matched as ASCII bytes, not as a string.
	match.putArrayOfByte("\u00b0",MQe.asciiToByte(getLocalQMname()));
	MQeMsgObject reply = getMsgService().waitForReply(REGISTRATION_QM,"RegistrationReplyQueue",match);
	// A null reply means none arrived, and is treated as a failure.
	if ( reply == null )
	    throw new MQeException("No reply from "+REGISTRATION_QM);
	if ( !reply.getBoolean("Success") )
	    throw new MQeException(reply.getUnicode("Reason"));
	processStatus("Registered with "+REGISTRATION_QM);
    }

    /**
     * Sends text to the gateway; style 1 makes it show the origin queue manager.
     */
    public void sendNewMessage(String text) throws Exception
    {
	MQeMQMsgObject msg = new MQeMQMsgObject();
	msg.putInt("\u00b7",1);
	msg.setData(MQe.asciiToByte(text));
	getMsgService().sendMessage(GATEWAY_QM,TEXT_QUEUE,msg);
	processStatus("Sent: "+text);
    }

    public void processRequestMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    showMessage(msgobj,qname);
	}

    public void processReplyMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    showMessage(msgobj,qname);
	}

    public void processDataGramMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    showMessage(msgobj,qname);
	}

    /**
     * Shows a message that reached this client, then takes it off its queue.
     */
    protected void showMessage(MQeMsgObject msgobj,String qname)
	{
	    try
	    {
		// MQ-style messages carry their text as data bytes; any other message is dumped field by
		// field as name=value pairs.
		String text = msgobj instanceof MQeMQMsgObject ? MQe.byteToAscii(((MQeMQMsgObject)msgobj).getData())
		    : msgobj.dumpToString("#1=#2 ");
		processStatus(msgobj.getOriginQMgr()+" >> : "+text);
		// The message is taken off its queue only after it is shown; if reading it throws, it
		// stays on the queue.
		getMsgService().getMessage(getLocalQMname(),qname,msgobj.getMsgUIDFields());
	    }
	    catch (Exception e)
	    {
		// Errors are reported, not thrown, so the message handlers always return normally.
		processStatus("Error reading new msg: "+e);
	    }
	}
}
