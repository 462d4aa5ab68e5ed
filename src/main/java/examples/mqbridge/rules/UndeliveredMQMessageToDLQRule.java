package examples.mqbridge.rules;

import com.ibm.mqe.MQeRule;

public class UndeliveredMQMessageToDLQRule extends MQeRule
{
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};

    // Decides what to do with an undeliverable message
    public Object permit (  Object info,  Object origin,  Object msgObj) throws Exception
    {
        // Always defers to the MQ report options, whatever the input, and does no type checking.
        return new Integer( MQeUndeliveredMessageRule.USE_MQ_REPORT_OPTIONS ) ;
    }
}
