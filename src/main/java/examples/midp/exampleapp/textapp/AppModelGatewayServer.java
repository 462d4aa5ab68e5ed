package examples.midp.exampleapp.textapp;

import com.ibm.mqe.MQeMsgObject;

/**
 * Gateway Server message interface
 */
public class AppModelGatewayServer extends AppModelServer
{
    public static short[] version = {2,0,0,6};

    /**
     * Gateway server needs a store and forward queue to be able to forward messages.
     */
    protected void initializeOtherQueues() throws Exception
    {
	// Both queue manager arguments are the gateway's own; the registration server later adds each
	// client queue manager to this SFQ1 queue.
	getMsgService().createStoreAndForwardQueue(getLocalQMname(),"SFQ1",getLocalQMname());
    }
    
    /**
     * Process the reply message.
     */  
    public void processReplyMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    processMessage(msgobj);
	}

    /**
     * Process the request message.
     */
    public void processRequestMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    processMessage(msgobj);
	}
}
