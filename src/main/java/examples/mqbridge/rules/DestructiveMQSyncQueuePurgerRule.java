/*
 * Purge rule for MQ messages that decides, from a message's age in seconds, whether to delete it.
 * permit checks the argument types, and for a message older than 600 seconds it traces the
 * message's put time, formatted, under the given thread ID and returns true; otherwise it returns
 * false. Wrong argument types raise an MQeException.
 */
package examples.mqbridge.rules;

import com.ibm.mq.MQMessage;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeRule;
import com.ibm.mqe.MQeTrace;

import java.util.Date;

/**
  *
  *<pre>
  *
  * This class provides an MQ-specific MQeSyncPurgerRule implementation.
  * It returns 'true' if the message age is more than SECONDS_BEFORE_DELETE.
  *
  *</pre>
  *
  **/

public class DestructiveMQSyncQueuePurgerRule extends MQeRule
{
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};
    private final static long SECONDS_BEFORE_DELETE = 600; // 10 mins in secs.

    public Object permit (  Object spare,  Object age,  Object associatedContext ) throws Exception
    {
        // Expects the message, its age as a Long and a thread ID string; any other mix falls
        // through to the exception below.
        if ( spare instanceof MQMessage && age instanceof Long && associatedContext instanceof String )
        {
            MQMessage msgObj = (MQMessage)spare;
            long messageAge= ((Long)age).longValue();
            String threadID = (String) associatedContext;
            boolean doDelete = false;

            // Do we delete the message?
            if (messageAge > SECONDS_BEFORE_DELETE)
            {
      
              Date msgDate = msgObj.putDateTime.getTime();
              java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat( "hh:mm:ss 'on' dd MMMM, yyyy." );
              String formattedDate = dateFormat.format( msgDate );
              MQeTrace.trace( this, (short)0, 2097152L , threadID , formattedDate);
              doDelete = true;
            }
            return new Boolean( doDelete );
        }
        throw new MQeException( 13, "Disallowed by rule", "Parameters have incorrect types" );
    }
}
