package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;

/**
 * What the Administration helper objects use to send an admin message to a
 * target Queue Manager and wait for the reply.
 */
public interface AdminMessageDispatcher {

   /**
    * Sends the admin message to the queue manager, waits for the reply and
    * returns its output fields; throws if no reply came or the action failed.
    */
   public MQeFields sendWaitMessage(Reporter reporter, String queueManagerName, MQeAdminMsg msg)
   throws Exception;
}
