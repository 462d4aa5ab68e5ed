package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeQueueAdminMsg;

/** This class is a collection of helper methods for actions that
 * can be performed against a local queue within a Queue Manager.
 */
public class AdminHelperLocalQueue {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   AdminMessageDispatcher dispatcher;

   /** constructor of helper */
   public AdminHelperLocalQueue(Reporter reporter,
                      AdminMessageDispatcher dispatcher ) 
   {
      // The reporter and dispatcher are also handed to the queue manager helper that doesExist
      // creates.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Returns the existence of a local queue.
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * a list of all queues defined on that queue manager.
    * The queue name must be fully qualified, i.e. you must specify
    * the target Queue Manager - as this method can be used on the remote 
    * Queue Manager, and is not just restricted to queues on the local Queue Manager.
    * The method returns true or false depending on whether the given queue 
    * exists.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of Queue whose existence is to be checked
    * @param collectionName name of the file or Q substream to hold the queue
    *
    */
   public boolean doesExist( String queueManagerName, 
                             String queueName, 
                             String collectionName )              
   throws Exception 
   {
      //default to not exist
      boolean doesExist = false;
  
      //used to interact with queue manager alone
      AdminHelperQueueManager qmHelper = new AdminHelperQueueManager(reporter, dispatcher);

      //use the helper to determine the existence of a given queue
      doesExist = qmHelper.doesQueueExist(queueManagerName, queueName, collectionName);

      //return result of query
      return doesExist;
   }


   /**
    * Creates a new local queue
    * <p>It sends an AdminMessage to the specified Queue Manager, using 
    * default values for all parameters of a new local queue.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of the queue to try and create
    *
    */
   public void create( String queueManagerName, 
                       String queueName        )         
   throws Exception                    
   { 
      // Unlike AdminHelperBridgeQueue.create, errors here are reported and then rethrown, so the
      // caller still sees the failure.
      try {
         //the message that contains all the information to tell a Queue Manager 
         //to have the queue.
         MQeAdminMsg msg = new MQeQueueAdminMsg(queueManagerName, queueName);

         //add the fields that defines extra requirements for the queue (apart from the name)
         msg.create(null);    

         //send the built message to the correct Queue Manager, and expect a response
         dispatcher.sendWaitMessage( reporter, queueManagerName, msg );
      } 
      catch (Exception e) 
      {
         //inform the user of the error
         reporter.error(e);
         // The original exception is rethrown unchanged after being reported.
         throw e;
      }

   } 


   /**
    * Creates a new local queue
    * <p>It sends an AdminMessage to the specified Queue Manager, using 
    * the default values for parameters of a new queue apart from filedesc.
    * For queues of type file- the filedesc is the path to the directory  
    * containing the queue.
    * For queues of type datastore then filedesc is the table that contains
    * the queue. 
    * </p>
    * <p>
    * <dl><dt>In this example some values have been set with a "queue manager name" 
    * as follows:-
    * filedesc = "C:\\MQe\\Queue";
    * </dt></dl>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of the queue to try and create
    * @param filedesc file path or a Java table name
    *
    */
   public void create( String queueManagerName, 
                       String queueName, 
                       String filedesc  )    
   throws Exception     
   {
      // Only "qfd" is set; every other queue attribute is left for the target to default.
      try {                           
         //the message that contains all the information to tell a Queue Manager 
         //to have the queue.
         MQeAdminMsg msg = new MQeQueueAdminMsg(queueManagerName, queueName);


         //setup the create fields
         MQeFields createFlds = new MQeFields();

         //Add a directory path, for a MQ queue mgr, or a Java table name for a dstore version.
         createFlds.putAscii("qfd", filedesc);

         //add the fields that defines extra requirements for the queue (apart from the name)
         msg.create(createFlds);    

         //send the built message to the correct Queue Manager, and expect a response
         dispatcher.sendWaitMessage(reporter, queueManagerName, msg );
      } 
      catch (Exception e) 
      {
         //inform the user of the error
         reporter.error(e);
         // The failure is reported once here and then passed on to the caller.
         throw e;
      }
   }

    
   /**
    * Delete a local queue
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * the deletion of a local queue.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param queueName the name of the queue to try and delete
    *
    */
   public void delete( String queueManagerName, 
                       String queueName    )         
   throws Exception                    
   { 
      // An empty field set is sent, not null as in the one-argument create.
      try {
         //the message that contains all the information to tell a Queue Manager 
         MQeAdminMsg msg = new MQeQueueAdminMsg(queueManagerName, queueName);

         //the fields that describe the requirements of the deletion
         MQeFields attrsToDelete = new MQeFields();

         //do not tell the target qmgr to do anything specific - let 
         //the target do what it thinks is right.
         msg.delete(attrsToDelete);    

         //send the built message to the correct Queue Manager, and expect a response
         dispatcher.sendWaitMessage( reporter, queueManagerName, msg );
      } 
      catch (Exception e) 
      {
         //inform the user of the error
         reporter.error(e);
         // Rethrown after reporting, so callers must still handle the exception.
         throw e;
      }

   }

}
