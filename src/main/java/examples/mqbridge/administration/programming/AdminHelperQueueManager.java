package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;

/**
 * Contains the actions that operate on an admin managed Queue Manager
 * itself: a generic object that the other helpers use.
 */
public class AdminHelperQueueManager {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   private Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   private AdminMessageDispatcher dispatcher;

   /** constructor of helper */
   public AdminHelperQueueManager(Reporter reporter,
                                  AdminMessageDispatcher dispatcher ) {
      // Both are kept for every request this helper makes.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Returns all the attributes of a queue manager
    * <p>Sends an AdminMessage to inquire on all the attributes of the
    * target queue manager, its queues ("queues") and connections ("conns")
    * included.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @return the fields of the reply
    */
   public MQeFields queryAll(String queueManagerName)
   throws Exception
   {
      MQeAdminMsg msg = new MQeQueueManagerAdminMsg(queueManagerName);
      // An empty field set is passed to inquireAll.
      msg.inquireAll(new MQeFields());

      // By the dispatcher's contract this throws if no reply came or the action failed, so a
      // returned value is always a reply.
      return dispatcher.sendWaitMessage(reporter, queueManagerName, msg);
   }


   /**
    * Returns the existence of a queue.
    * <p>The queue name must be fully qualified: the queue manager that
    * holds the queue is named as well as the queue manager to contact.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of Queue whose existence is to be checked
    * @param queueOwnerQMgrName name of the queue manager that holds the queue
    */
   public boolean doesQueueExist(String queueManagerName,
                                 String queueName,
                                 String queueOwnerQMgrName)
   throws Exception
   {
      // Each call makes a full remote inquiry, so checking several queues costs one round trip
      // each.
      MQeFields[] queues = queryAll(queueManagerName).getFieldsArray("queues");

      // An empty queue list gives false.
      for (int loop = 0; loop < queues.length; loop++)
      {
         // Both name and owner must match: a queue of the same name held by another queue manager
         // does not count.
         if (queues[loop].getAscii("qname").equals(queueName)
             && queues[loop].getAscii("qqmgrname").equals(queueOwnerQMgrName))
         {
            return true;
         }
      }
      return false;
   }
}
