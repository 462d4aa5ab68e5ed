package examples.trace;

import com.ibm.mqe.trace.MQeTraceToReadable;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;

/**
 * <p>This utility shows how a file output stream can be used by a trace handler to keep a permanent log.
 * Even if your device does not have complete support for file I/O this utility may be useful in
 * pointing to what may be possible on your platform.</p>
 */
public class MQeTraceToFile extends MQeTrace
{
public static short version[] = {2, 0, 0, 6};

/**
 * <p>Root of file name for trace log</p>
 */
public static final String outputFileNameStart="mqe_trace_";

/**
 * <p>End of file name for trace log</p>
 */
public static final String outputFileNameEnd=".txt";



/**
 * <p>This method connects the trace handler to the trace mechanism </p>
 * @param filename The title for the connection.
 */
public synchronized void activate(String filename)
    {
	String outputFileName=null;

	// The super call must come first: it builds baseHandler, which is cast and redirected below.
	// If it failed, baseHandler may be null or left over from an earlier activation.
	super.activate(filename);

	// Open a log file
	outputFileName = outputFileNameStart + System.currentTimeMillis()+outputFileNameEnd;
    try
        {
        System.out.println("About to write trace output to " + outputFileName );
        if (logFile != null)
            {
            logFile.close();
            }
        logFile = new DataOutputStream(new FileOutputStream(new File(outputFileName)));
		// redirect the readable trace output into the log file
		((MQeTraceToReadable) super.baseHandler).setOutputStream(new PrintStream(logFile));
       	}
	catch (Exception e)
	    {
	    System.err.println( "Failed to open log file "+outputFileName);
		}
    }


/**
 * The field is static, so all instances share one file; a second activation closes the earlier
 * stream before it replaces the reference.
 */
static DataOutputStream logFile = null;

public synchronized void finalize()
    {
    // The shared file is left open while another instance of this class is the trace handler.
    if (logFile != null && !(com.ibm.mqe.MQeTrace.getHandler() instanceof MQeTraceToFile))
        {
        try
            {
            logFile.close();
            logFile = null;
            }
        catch(Exception e)
            {
	        System.err.println( "Failed to close the trace file!"+e.toString());
			}
        }
    }


/**
 * <p>Method controlling which information gets through, using the filter of the base class.</p>
 *
 * @param mustHave Mask to control what type of information gets through.
 * @return boolean
 */
public boolean display(long mustHave)
    {
    boolean show = false;
    if (super.display(mustHave))
	{
	show = true;
	}
    return show;
    }
}
