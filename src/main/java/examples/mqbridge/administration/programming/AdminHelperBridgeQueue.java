package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeMQBridgeQueueAdminMsg;

/** This class is a collection of helper methods for actions that
 * can be performed against a queue belonging to a bridge.
 */
public class AdminHelperBridgeQueue {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   AdminMessageDispatcher dispatcher;

   /** constructor of helper */
   public AdminHelperBridgeQueue(Reporter reporter,
                       AdminMessageDispatcher dispatcher ) {
      // The reporter and dispatcher are reused by the queue manager helper that doesExist creates.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Returns the existence of a remote bridge queue.
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * a list of all remote queues defined on that queue manager.
    * The queue name must be fully qualified, i.e. you must specify
    * the target Queue Manager - as this method can be used on the remote 
    * Queue Manager, and is not just restricted to queues on the local Queue Manager.
    * The method returns true or false depending on whether the given queue 
    * exists.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of Queue whose existence is to be checked
    * @param targetQueueManagerName name of the queue manager to hold the queue
    *
    */
   public boolean doesExist( String queueManagerName, 
                  String queueName, 
                  String targetQueueManagerName )              
      throws Exception 
      {
         //default to not exist
         boolean doesExist = false;

         //create a generic util helper object.
         AdminHelperQueueManager qmHelper = new AdminHelperQueueManager(reporter, dispatcher);

         //use the helper to determine if the queue exists.
         doesExist = qmHelper.doesQueueExist( 
                                              queueManagerName,
                                              queueName, 
                                              targetQueueManagerName 
                                            );

         //return existence status of the Queue
         return doesExist;
      }



   /**
    * Creates a new bridge queue
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * a new queue that belongs to the given bridge and forwards messages
    * from a source queue to a destination queue.
    * Errors are reported to the user and not passed to the caller.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of the remote queue to try and create
    * @param remoteQueueManagerName the name of the remote queue manager
    * @param bridgeName the name of the associated bridge
    * @param sourceQueueName name of the local queue sending to the remote queue
    * @param destQueueName name of the remote destinatioon queue
    *
    */
   public void create( String queueManagerName, 
                       String queueName, 
                       String remoteQueueManagerName, 
                       String bridgeName,
                       String sourceQueueName,
                       String destQueueName )              
      throws Exception 
      {
         // Any exception from building or sending is reported and not rethrown, so a caller sees a
         // normal return even when the bridge queue was not created.
         try {
            //the message that contains all the information to tell a Queue Manager 
            //to have the queue.
            MQeMQBridgeQueueAdminMsg msg = 
               new MQeMQBridgeQueueAdminMsg
               (bridgeName, sourceQueueName, destQueueName, 3);

            //the fields that are used to program the target QMgr as to how exactly 
            //the queue is to be created
            MQeFields contentFields = new MQeFields();
            // The value is stored with putByte, so the target reads it as a single byte rather
            // than an int.
            contentFields.putByte("qm", (byte) 2);

            //add the fields that defines extra requirements for the queue (apart from the name)
            msg.create(contentFields);


            //define the name of the queue
            msg.setName(queueName, remoteQueueManagerName);

            // This progress line goes to standard output directly instead of through the reporter,
            // unlike the other helpers.
            System.out.println("Built the admin message.");

            //send the built message to the correct Queue Manager
            dispatcher.sendWaitMessage( reporter, queueManagerName, msg );
         } 
         catch (Exception e) 
         {
            //inform the user of the error
            reporter.error(e);
         }
      }


}
