package examples.trace;

import com.ibm.mqe.MQeTraceHandler;
import com.ibm.mqe.trace.MQeTraceRenderer;
import com.ibm.mqe.trace.MQeTraceToReadable;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * <p>This supplied utility shows how a trace handler can be written to intercept messages
 * from MQ Everyplace. It formats each message using {@link com.ibm.mqe.trace.MQeTraceRenderer MQeTraceRenderer}
 * and sends the readable results to System.out. </p>
 *
 * <p>To use this utility in your application:
 *		<ul>
 *		<li>
 *		You can use this trace utility during the development/debug stages of software. You can
 *		write your own trace classes if you prefer. If you use the supplied trace class, do:
 *		<code><pre>
 * 			// create an instance of the supplied trace utility
 * 			examples.trace.MQeTrace traceHandler = new examples.trace.MQeTrace();
 * 			// activate it - the string "MyTrace" is printed when tracing starts
 *			traceHandler.activate("MyTrace");
 *		</code></pre>
 *		</li>
 *		<li>
 *		Note that the MQeTrace utility is an example of code that may be modified/extended
 *		to suit the needs of your application.
 *		</li>
 *		</ul>
 *	</p>
 * <p>
 * See also {@link examples.trace.MQeTraceToFile MQeTraceToFile} to see how trace facilities
 * can be extended.
 * </p>
 */
public class MQeTrace implements MQeTraceHandler
{
public static short version[] = {2, 0, 0, 6};

/**
 * <p>Title for the messages produced by this trace handler</p>
 */
protected String title = "";

/**
 * <p>Bitmask for filtering levels of messages from MQ Everyplace. All bits in the mask are set by default,
 * i.e all messages will be intercepted.</p>
 */
protected long filter = -1; //Display all types of message by default

/**
 * <p>Internal trace handler to which this trace handler forwards messages
 */
protected MQeTraceHandler baseHandler = null;

/**
 * <p>Boolean controlling whether or not this trace handler will process messages.</p>
 */
private boolean activated = false;

/**
 * <p>Constructor. Does not automatically activate this trace handler</p>
 */
public MQeTrace()
    {
    }

/**
 * <p>Construct and activate this trace handler</p>
 * @param title String
 */
public MQeTrace(String title)
    {
    activate(title);
    }

/**
 * <p>Set the message type filter (bitmask) for this trace handler</p>
 * @param filter long
 */
public void setFilter(long filter)
    {
    // The new filter only reaches this handler's own display check; a base handler already created
    // by activate keeps the mask it was given then, so call this before activate for it to apply
    // to both.
    this.filter = filter;
    }

/**
 * <p>Activates this trace handler, so that it will process messages.</p>
 * @param title String
 */
public void activate(String title)
    {
    try
	    {
        this.title = title;

        DateFormat df = DateFormat.getDateTimeInstance();
        df.setTimeZone(TimeZone.getDefault());
	    System.out.println(this.title + " " + df.format(new Date()) + " - System.out.println");
	    System.err.println(title + " " + df.format(new Date()) + " - System.err.println");

    	// ensure this trace handler is used by MQ Everyplace
	    com.ibm.mqe.MQeTrace.setHandler(this);

	    // create an action class to render messages from MQ Everyplace
        MQeTraceRenderer actor = new MQeTraceRenderer();

	    // finally create the trace mechanism
	    baseHandler = new MQeTraceToReadable(System.out, actor);
	    // The base handler copies the filter at this moment, so later calls to setFilter change
	    // only the outer check in display.
	    baseHandler.setFilter(filter);
	    // Set last so that no message is forwarded unless every step above succeeded; if anything
	    // throws, the handler stays inactive.
	    activated = true;
	    }
	catch (Exception e)
	    {
	    e.printStackTrace();
		}
    }

/**
 * <p>Close and deactivate this trace handler</p>
 */
public void close()
    {
    activated = false;
    // force the tracing mechanism to close
    if (com.ibm.mqe.MQeTrace.getHandler() == this)
        {
        // The global handler is cleared only when it is still this instance, so closing a stale
        // handler never unhooks one registered later.
        com.ibm.mqe.MQeTrace.setHandler(null);
        }
    }

/**
 * <p>Control which levels of trace message will be shown (based on the must-have bitmask).</p>
 *
 * @param mustHave long
 * @return boolean
 */
public boolean display(long mustHave)
    {
    boolean show = false;
    // A message passes when any of its bits is also set in the filter, the sign bit included.
    if ((filter & mustHave) != 0)
        {
        show = true;
        }
	return show;
    }

/**
 * <p>Trace an MQ Everyplace internal event on behalf of the given sender - no data attached</p>
 * @param sender Object
 * @param item short
 * @param mustHave long
 */
public void traceMessage(Object sender, short item, long mustHave)
    {
    // Messages arriving before activate succeeds or after close are dropped silently.
    if (activated)
        {
        if (display(mustHave))
            {
            baseHandler.traceMessage(sender, item, mustHave);
            } //if
        } // if
	}

/**
 * traceMessage
 *
 * @param sender Object: This object is the source of the message
 * @param item short: This integer describes what is to be logged
 * @param mustHave long: Only log this message if appropriate filter is set
 * @param data1 Object: Any data rendered in a way proper to the message being traced
 */
public void traceMessage(Object sender, short item, long mustHave, Object data1)
    {
    if (activated)
        {
        if (display(mustHave))
            {
            baseHandler.traceMessage(sender, item, mustHave, data1);
            } //if
        } // if
	}

/**
 * <p>Trace an MQ Everyplace internal event on behalf of the given sender - two data items attached</p>
 * @param sender Object
 * @param item short
 * @param mustHave long
 * @param data Object
 * @param data1 Object
 */
public void traceMessage(Object sender, short item, long mustHave, Object data, Object data1)
	{
    if (activated)
        {
        if (display(mustHave))
            {
            baseHandler.traceMessage(sender, item, mustHave, data, data1);
            } // if
        } //if
	}

/**
 * <p>Trace an MQ Everyplace internal event on behalf of the given sender - three data items attached</p>
 * @param sender Object
 * @param item short
 * @param mustHave long
 * @param data Object
 * @param data1 Object
 * @param data2 Object
 */
public void traceMessage(Object sender, short item, long mustHave, Object data, Object data1, Object data2)
	{
    if (activated)
        {
        if (display(mustHave))
            {
            baseHandler.traceMessage(sender, item, mustHave, data, data1, data2);
            } //if
        } // if
	}

/**
 * <p>Trace an MQ Everyplace internal event on behalf of the given sender - four data items attached</p>
 * @param sender Object
 * @param item short
 * @param mustHave long
 * @param data Object
 * @param data1 Object
 * @param data2 Object
 * @param data3 Object
 */
public void traceMessage(Object sender, short item, long mustHave, Object data, Object data1, Object data2, Object data3)
	{
	if (activated)
	    {
        if (display(mustHave))
            {
            baseHandler.traceMessage(sender, item, mustHave, data, data1, data2, data3);
			} // if
	    } //if
	}
}
