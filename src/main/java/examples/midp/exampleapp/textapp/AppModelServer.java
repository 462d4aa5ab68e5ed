/*
 * Base for the console server models: it reports itself as a server, opens a listener once the
 * inherited configuration has finished, and turns each incoming datagram into one status line. The
 * line is labelled as a datagram, a request from its origin queue manager, or a reply.
 */
package examples.midp.exampleapp.textapp;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.mqemqmessage.MQeMQMsgObject;

/**
 * Server message interface
 */
public abstract class AppModelServer extends AppModel
{
    public static short[] version = {2,0,0,6};

    /**
     * Returns true since this is a server application
     */
    protected boolean isServer()
    {
	return(true);
    }

    /**
     * Process the datagram message.
     */
    public void processDataGramMsg(MQeMsgObject msgobj,String mqname,String qname)
	{
	    processMessage(msgobj);
	}

	protected void initialConfiguration() throws Exception
    {
	super.initialConfiguration();
	// The listener is created only after the inherited configuration returns; an exception there
	// skips it.
	createListener();
    }


    /**
     * Provide text representation of MQe Fields message.
     */
    public void processMessage(MQeMsgObject msgobj)
	{
	    String labl = "Datagram   : ";
	    String mqname = msgobj.getOriginQMgr();

	    try
	    {
		if ( msgobj.contains("\u00b7") )
		{
		    // A value of 1 labels the message with its origin, e.g. "QM_X >> : "; 2 is what the
		    // registration reply sets; any other value keeps the datagram label.
		    if( msgobj.getInt("\u00b7") == 1)
			labl = mqname+" >> : ";
		    else
			if( msgobj.getInt("\u00b7") == 2 )
			    labl="<< Reply   : ";
		}

		// MQ-style messages have their byte payload shown as ASCII; other messages are dumped
		// field by field after the label.
		if ( msgobj instanceof MQeMQMsgObject )
		    processStatus(labl+MQe.byteToAscii(((MQeMQMsgObject)msgobj).getData()));
		else
		    processStatus(msgobj.dumpToString(labl+"#0\t#1\t= #2"));	    
	    }
	    catch (Exception e)
	    {
		// Failures reading fields or payload become status text rather than being thrown to the
		// caller.
		processStatus("Error parsing new msg: "+e);
	    }
	}

    /**
     * Return application listener port.
     */
    protected int getListenerPort()
	{
	    // The registration server overrides this with 8083.
	    return 8082;
	}

}
