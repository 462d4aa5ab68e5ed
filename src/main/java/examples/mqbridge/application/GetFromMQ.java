/*
 * Watches one queue on a local queue manager and logs every message it removes. main builds an
 * instance and calls activate, which checks the three arguments, connects, opens the queue for
 * shared input, and then loops. Each pass waits for the next message, prints its arrival time,
 * index and length, and, when -contents is given, prints a hex and character dump 16 bytes per
 * line using byteToHex and byteToAscii. The loop keeps running until a get fails; the queue is
 * then closed, the manager disconnected, and the exception passed to main, which prints it.
 */
package examples.mqbridge.application;

import com.ibm.mq.MQC;
import com.ibm.mq.MQEnvironment;
import com.ibm.mq.MQException;
import com.ibm.mq.MQGetMessageOptions;
import com.ibm.mq.MQMessage;
import com.ibm.mq.MQQueue;
import com.ibm.mq.MQQueueManager;

/**
  *
  *<pre>
  *
  * This class allows the user to monitor an MQSeries queue.
  * The queue contents are inspected using java bindings to MQseries.
  *
  * It is REQUIRED to run this program on the same machine as the
  * target queue manager.
  *
  *
  *</pre>
  *
  */

public class GetFromMQ
{
    public static short[] version = { (short)2,(short)0,(short)0,(short)6};
    /**
     * 1,000,000 ms is 1000 seconds, about 16.7 minutes, that each get waits for a message before
     * it gives up.
     */
    public final static int WAIT_INTERVAL_MILLISECONDS = 1000000;


    public static String syntax =
        "Syntax:\n" +
        "  java GetFromMQ <mq_q_mgr> <mq_q> <display_flag>\n" +
        "Parameters:\n" +
        "  mq_q_mgr:\n" +
        "    The name of the MQSeries queue manager to get the messages from.\n" +
        "    As this programs uses java bindings classes to access the MQ qmgr, the\n" +
        "    MQ queue manager needs to be on the same machine as the test program.\n" +
        "  mq_q:\n" +
        "    The name of the MQSeries queue from which messages will be taken and consumed.\n" +
        "  display_flag:\n" +
        "    one of the following strings...\n" +
        "      -contents\n" +
        "        displays the content of the message.\n" +
        "      -nocontents\n" +
        "        does not display the content of the message.\n" +
        "How to stop:\n" +
        "  Hit Ctrl-C to stop this program.\n" ;


    /**
     * Any failure, including the syntax messages built in activate, ends up here and is printed to
     * standard error as a single line.
     */
    public static void main ( String[] args)
    {
        try
        {
            GetFromMQ mqMonitor = new GetFromMQ();
            mqMonitor.activate(args);
        }
        catch( Exception e )
        {
            System.err.println( "Error: Exception occurred: " + e.toString() );
        }
    }

    public void activate(String[] args) throws Exception
    {

        if (args.length < 3) throw new Exception(  "Syntax Error: Not enough parameters.\n" + syntax ) ;
        if (args.length > 3) throw new Exception(  "Syntax Error: Too many parameters.\n" + syntax ) ;

        String mqMgrName = args[0];
        String mqQName = args[1];
        String showContents = args[2];

        boolean displayContents = false;
        // The match is exact and case-sensitive, so "-Contents" is rejected with the syntax text.
        if (showContents.equals("-contents") ) displayContents = true;
        else if (showContents.equals("-nocontents") ) displayContents = false;
        else throw new Exception( "Syntax Error: display_flag value invalid (" + showContents + ").\n" + syntax ) ;

        MQEnvironment env = new MQEnvironment();
        env.hostname = ""; // force the use of Java bindings
        MQQueueManager qMgr = new MQQueueManager(mqMgrName);

        // Shared input lets other applications read the same queue; the gets below remove messages
        // rather than browse them.
        MQQueue queue = qMgr.accessQueue( mqQName, MQC.MQOO_INPUT_SHARED );
        int messagesReceived = 0;

        MQGetMessageOptions getMessageOptions = new MQGetMessageOptions() ;
        getMessageOptions.options = MQC.MQGMO_WAIT ; // wait for new messages
        getMessageOptions.waitInterval = WAIT_INTERVAL_MILLISECONDS; // stop waiting after certain # miliseconds

        boolean complete = false;
        // Nothing inside the loop sets complete, so the loop ends only through the exception
        // thrown from the catch block.
        while (!complete)
        {
            // A new MQMessage each pass keeps the previous message's data and read position out of
            // the next dump.
            MQMessage getMessage = new MQMessage() ;
            try
            {
                queue.get( getMessage,  getMessageOptions );
            }
            catch (MQException e)
            {
                // The monitor ends here: the queue is closed and the queue manager disconnected.
                queue.close();
                qMgr.disconnect();
                throw e;
            }
            // The timestamp is taken once get returns, so it is the time of retrieval, not the
            // time the message was put.
            long arrivalTimestamp = System.currentTimeMillis();

            int length = getMessage.getDataLength() ;
            System.out.println(  arrivalTimestamp + " Message " + messagesReceived + " arrived. data payload is " + Integer.toString( length) + " bytes long." );
            if ( displayContents )
            {
                String hexString = "";
                String charString = "";
                // Each byte is read once, in order; every hex entry is "0x", two digits and a
                // space, CHARS_PER_HEX_BYTE characters long.
                for (int i = length; i > 0; --i)
                {
                    int b = getMessage.readUnsignedByte();
                    charString = charString + byteToAscii( (byte)( b & 0xff ) );
                    hexString = hexString + "0x" + byteToHex( (byte)( b & 0xff ) ) + " ";
                }
                // For 20 bytes the first pass prints bytes 0 to 15; the second pass pads the
                // remaining 4 to 16 before printing. An empty message prints no dump lines.
                while (charString.length() > 0)
                {
                    // Padding only the last short line keeps both strings cut at the same byte
                    // boundary, so the two columns stay aligned.
                    while (charString.length() < BYTES_PER_LINE)
                    {
                        charString = charString + " ";
                        hexString = hexString + BLANK_AS_HEX;
                    }
                    String charLine = charString.substring( 0, BYTES_PER_LINE );
                    String hexLine = hexString.substring( 0, BYTES_PER_LINE * CHARS_PER_HEX_BYTE );
                    System.out.println( "     " + hexLine + "    \"" + charLine + "\"" );
                    charString = charString.substring( BYTES_PER_LINE );
                    hexString = hexString.substring(BYTES_PER_LINE * CHARS_PER_HEX_BYTE);
                }
            }
            messagesReceived++;
        }
    }

    public final static int BYTES_PER_LINE = 16;
    /**
     * Must equal the length of each hex entry and of BLANK_AS_HEX, or the substring cuts would
     * split entries.
     */
    public final static int CHARS_PER_HEX_BYTE = 5;
    public final static String BLANK_AS_HEX = ".... ";

    //----------------------------------------
    // returns the chars ascii representation
    // or a '.' if not a standard writeable ascii char.
    public static String byteToAscii(byte b)
    {
        char[] s = new char[1];
        // The byte is signed, so 0x80 to 0xFF arrive as negative values and fail the test; only
        // 0x20 to 0x7F print as themselves.
        if (b >= 0x20 && b <= 0x7f) s[0]= (char)(0xff & b);
        else s[0] = '.';
        return new String( s ) ;
    }

    public final static char[] hex = new char[]
    {
        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
    } ;

    /**
     * returns the bytes text representation.
     * such as "0A" or "FE"
     */
    public static String byteToHex(byte b)
    {
        StringBuffer buf = new StringBuffer( 4 ) ;
        // For (byte)0xFE, which is -2, the shift gives -1 and the mask gives 15, so 'F'; -2 & 0x0f
        // is 14, so 'E', giving "FE".
        buf.append( hex[ ( b >> 4 ) & 0x0f ] ) ;
        buf.append( hex[ b & 0x0f ] ) ;

        return buf.toString() ;
    }
}
