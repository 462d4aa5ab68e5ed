package examples.mqbridge.rules;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeRule;

public class MQeUndeliveredMessageRule extends MQeRule {
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};
    public final static int STOP_LISTENER = -1;
    public final static int USE_MQ_REPORT_OPTIONS = -2;

    // Decides what to do with an undeliverable message
    public Object permit (  Object info,  Object origin,  Object msgObj) throws Exception
    {
            // Allow both forms of this method: one takes MQeMsgObject and the other doesn't.
        if (msgObj != null) {
            if ( info instanceof int[] && origin instanceof String[] && msgObj instanceof MQeMsgObject )
            ;
            else throw new MQeException( 13, "Disallowed by rule", "Parameters have incorrect types" );
        }
        else if ( info instanceof int[] && origin instanceof String[] ) ;
            else throw new MQeException( 13, "Disallowed by rule", "Parameters have incorrect types" );

        int[] errInfo = (int[])info;
        String[] errorDetail = (String[])origin;
        MQeMsgObject mo = null;
        if (msgObj != null) mo = (MQeMsgObject)msgObj;

        return permitUndeliveredMessage( errInfo, errorDetail, mo ) ; // return result of doing the function
    }

    // This simple version looks at the reason code (second element
    // of the error info array, 30 if absent) and maps it to an action
    // for the listener: a wait value, or STOP_LISTENER.
    protected Integer permitUndeliveredMessage(int[] errInfo, String[] errorDetail, MQeMsgObject msg) throws Exception
    {		
        int reason = 30;

        // Reason defaults to 30 for an array shorter than two, which stops the listener. A null
        // array throws instead.
        try { reason = errInfo[1]; } catch (ArrayIndexOutOfBoundsException e) {}
        if (reason <= 12) {
           return new Integer( 5 );
        }
        else if (reason <= 18) {
           return new Integer( 10 );
        }
        else if (reason <= 26) {
           return new Integer( 60 );
        }
        else {
           // stop the listener
           return new Integer( STOP_LISTENER );
        }
    }
}
