/*
 * Puts a fixed message repeatedly onto a queue that a local queue manager addresses, possibly on
 * another queue manager. main hands the arguments to activate, which checks that there are exactly
 * six and parses the count and size. It then connects, opens the target for output, and works out
 * how many zero bytes to add after the text so each body reaches the requested size. Each pass
 * builds a message, puts it, and logs the time and size. The loop stops after the count is
 * reached, or on a put failure when the count is zero or negative.
 */
package examples.mqbridge.application;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQPutMessageOptions;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
  *
  *<pre>
  *
  * This class allows the user send messages to an MQSeries queue.
  * The messages contents are to be specified by the class user.
  *
  * It is REQUIRED to run this program on the same machine as the
  * target queue manager.
  *
  */

public class PutFromMQ
{
    public static short[] version = { (short) 2, (short) 0, (short) 0, (short) 6};
    public static String syntax =
        "Syntax:\n" +
        "  java examples.mqbridge.application.PutFromMQ <mq_q_mgr> <target_q> <target_qmgr> <msgs> <size> <text>\n" +
        "Parameters:\n" +
        "  mq_q_mgr:\n" +
        "    The name of the MQSeries queue manager to connect to, from which messages are sent.\n" +
        "    As this programs uses java bindings classes to access the MQ qmgr, the\n" +
        "    MQ queue manager needs to be on the same machine as the test program.\n" +
        "  target_q:\n" +
        "    The name of the queue to which messages will sent.\n" +
        "  target_qmgr:\n" +
        "    The queue manager on which the target queue resides.\n" +
        "  msgs:\n" +
        "    The number of messages to send. An integer.\n" +
        "    If <=0 then a continual stream of messages will be generated as quickly as possible.\n" +
        "    (so you will need to Ctrl-C out of the program to stop it).\n" +
        "  size:\n" +
        "    The size of the message payload to be sent.\n" +
        "    This must be an integer.\n" +
        "    The text message (see below) specified by the user is written to the message body,\n" +
        "    followed by a number of bytes needed to pad-out the message body to this specific size.\n" +
        "    A value of <=0 means don't add any padding bytes to the message.\n" +
        "  text:\n" +
        "    A unicode string which will be put into the message body of the message.\n" +
        "    Note that with some shells, you may need to use quote characters if the\n" +
        "    text string contains spaces.\n";


    public static void main ( String[] args)
    {
        try
        {
            PutFromMQ mqSend = new PutFromMQ();
            mqSend.activate(args);
        }
        catch( Exception e )
        {
            System.err.println( "Error: Exception occurred: " + e.toString() );
        }
    }

    public void activate(String[] args) throws Exception
    {

        if (args.length < 6) throw new Exception(  "Syntax Error: Not enough parameters.\n" + syntax ) ;
        if (args.length > 6) throw new Exception(  "Syntax Error: Too many parameters.\n" + syntax ) ;

        String mqMgrName = args[0];
        String targetQName = args[1];
        String targetQMgrName = args[2];
        String text = args[5];

        int number = 0;
        try
        {
            // A non-numeric value is reported as a syntax error; the parse exception itself is not
            // passed on.
            number = Integer.parseInt( args[3] );
        }
        catch (Exception e)
        {
            throw new Exception( "Integer parameter <msgs> is not an integer.\n" + syntax );
        }

        int size = 0;
        try
        {
            size = Integer.parseInt( args[4] );
        }
        catch (Exception e)
        {
            throw new Exception( "Integer parameter <size> is not an integer.\n" + syntax );
        }

        MQEnvironment env = new MQEnvironment();
        env.hostname = ""; // force the use of Java bindings
        MQQueueManager qMgr = new MQQueueManager( mqMgrName );
        // Passing the target queue manager name lets the local manager resolve a queue that lives
        // elsewhere; the queue is opened for output only.
        MQQueue targetQ = qMgr.accessQueue( targetQName, MQC.MQOO_OUTPUT, targetQMgrName, null, null );

        int messagesSent = 0;
        MQPutMessageOptions putOptions = new MQPutMessageOptions() ;
        // The queue manager assigns a new message ID and correlation ID on each put, so one
        // options object serves every message.
        putOptions.options = MQC.MQPMO_NEW_CORREL_ID |  MQC.MQPMO_NEW_MSG_ID;

        // writeChars writes each char as two bytes, so "hello" gives a 10-byte payload.
        int payloadLength = text.length() * 2; // 2 bytes per char

        // work out padding size
        int paddingSize = size - payloadLength;
        int paddingOffset = 0;
        // With "hello" and size 100, paddingSize is 90 and the total is 100; with size 4 the
        // padding becomes 0 and the total is 10.
        if (payloadLength > size) paddingSize = 0; // ignore padding

        // create padding bytes of s.
        byte[] paddingBytes = new byte[1];
        // A new array is zero-filled, so the padding is all zero bytes.
        if (paddingSize > 0) paddingBytes = new byte[ paddingSize];

        int totalMessageSize = paddingSize + payloadLength;

        boolean complete = false;
        while (!complete)
        {
            MQMessage putMessage = new MQMessage() ;
            putMessage.writeChars( text );

            // When paddingSize is 0 the one-byte placeholder array is never written.
            if (paddingSize > 0) putMessage.write( paddingBytes );
            try
            {
                targetQ.put( putMessage, putOptions );
            }
            catch (MQException e)
            {
                // Closing and disconnecting before rethrowing frees the connection even when the
                // loop is endless.
                targetQ.close();
                qMgr.disconnect();
                throw e;
            }

            long timeWritten = System.currentTimeMillis();
            messagesSent++;
            System.out.println( "Time:" + timeWritten + " Written message " + messagesSent + " size:" + totalMessageSize + " bytes." ) ;

            // With number 3, the loop ends just after the third put; with 0 or a negative value it
            // never ends here.
            if (messagesSent >= number && number > 0) complete = true; // finish if we've done our total.
        }
        targetQ.close();
        qMgr.disconnect();
    }
}
