/*
 * Purge rule for MQ messages that never deletes anything but traces a warning when a message gets
 * old. permit checks the argument types, and when the age in seconds is above 10 × 60 = 600 it
 * traces the message's put time, formatted, under the given thread ID. It returns false in every
 * case, and wrong argument types raise an MQeException.
 */
package examples.mqbridge.rules;

import com.ibm.mq.MQMessage;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeRule;
import com.ibm.mqe.MQeTrace;

import java.util.Date;

/**
  *
  * This class provides an MQ-specific MQeSyncPurgerRule implementation.
  * It always returns 'false', so never deleting any messages.
  *
  */

public class MQeSyncQueuePurgerRule extends MQeRule
{
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};
    private final static long MINUTES_BEFORE_WARN = 10; // 10 mins
    private final static long SECONDS_IN_A_MINUTE = 60; // 1 min in secs
  
    public Object permit (  Object spare,  Object age,  Object associatedContext ) throws Exception
    {
        if ( spare instanceof MQMessage && age instanceof Long && associatedContext instanceof String )
        {
            MQMessage msgObj = (MQMessage)spare;
            long messageAge= ((Long)age).longValue();
            String threadID = (String) associatedContext;

                     // Do we warn the user
            if (messageAge > MINUTES_BEFORE_WARN * SECONDS_IN_A_MINUTE)
            {
              Date msgDate = msgObj.putDateTime.getTime();
              
              java.text.SimpleDateFormat dateFormat = new java.text.SimpleDateFormat( "hh:mm:ss 'on' dd MMMM, yyyy." );
              String formattedDate = dateFormat.format( msgDate );
              // The warning is only traced; it does not change the result returned below.
              MQeTrace.trace( this, (short)0, 2097152L , threadID , formattedDate);
            }
            return new Boolean( false ) ; // return false = never delete
        }
        throw new MQeException( 13, "Disallowed by rule", "Parameters have incorrect types" );
    }
}
