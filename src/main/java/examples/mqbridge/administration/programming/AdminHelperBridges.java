package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;
import com.ibm.mqe.mqbridge.MQeBridgeResourceAdminMsg;
import com.ibm.mqe.mqbridge.MQeMQBridgesAdminMsg;

import java.util.Hashtable;

/**
 * Contains all the actions that could operate over the entire set 
 * of bridges defined on an admin managed Queue Manager. 
 */
public class AdminHelperBridges {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   private Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   private AdminMessageDispatcher dispatcher;

   /** constructor of helper */
   public AdminHelperBridges(Reporter reporter,
                             AdminMessageDispatcher dispatcher ) {
      // This helper also serves AdminHelperBridge.doesExist, which builds one with the same
      // reporter and dispatcher.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Returns the bridge capability of the target queue manager
    * <p>This usually indicates that the other queue manager is at version 1.2.7 or later</p>
    * <p>Sends an AdminMessage to find out if the target queue manager is 
    * bridge capable.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @return true if the queue manager is bridge capable, false otherwise
    */
   public boolean doesExist(String queueManagerName)
   throws Exception           
   {
      //create an admin message to enquire the admin attributes
      //of a queue manager.
      MQeAdminMsg msg = new MQeQueueManagerAdminMsg();  

     //add an attribute that will tell use if the queue manager is bridge capable.
     MQeFields fields = new  MQeFields();
     // The boolean only names the attribute to inquire on; the reply carries the real value.
     fields.putBoolean("bridge_capable", true);

      //send an admin message to inquire on the queue manager.
      msg.inquire(fields /*fields to query*/);   

      //send the message to the correct queue manager
      //and retrieve the response fields.
      MQeFields replyFields = dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  

      //determine the result
      if (!replyFields.contains("bridge_capable"))
      {
         //bridge queues not supported in previous releases
         throw new Exception("Error: cannot find out if the target queue manager is bridge capable.\n"
                            +"       Could indicate that the target queue manager is using a version\n"
                            +"       of MQe prior to v1.2.7");
      }
         
      // Reached only when the reply holds the field, so false here means the target answered that
      // it is not bridge capable; a missing field throws instead.
      boolean result = replyFields.getBoolean("bridge_capable");

      // The result is whatever the target queue manager reported, with no default applied.
      return result;
   }


   /**
    * Starts the creationQueue on a queue manager
    * <p>
    * Starts the bridge mgr on the target queue manager - the creationQueue receives messages
    * that cause bridges to be built.
    * </p>.
    * 
    * @param queueManagerName the name of the queue manager to contact
    * @param all indicates whether children should also be started
    *
    */     
   public void start(String queueManagerName, boolean all)         
   throws Exception  
   {
      //no bridge name, targets the queue managers bridge mgr.
      MQeBridgeResourceAdminMsg msg = new MQeMQBridgesAdminMsg();

      //set the state of the running nature of the bridge mgr and all contained queues from
      //now until the msg is put.
      msg.start(all);

      //send the message to the correct queue manager
      //and retrieve the response fields.
      dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   } 


   /**
    * Stops the creationQueue on a queue manager
    * <p>
    * Stops the bridge mgr on the target queue manager - the creationQueue receives messages
    * that cause bridges to be built.
    * </p>
    * 
    * @param queueManagerName the name of the queue manager to contact
    *
    */     
   public void stop(String queueManagerName)           
   throws Exception  
   {     
      //no bridge name, targets the queue managers bridge mgr.
      MQeBridgeResourceAdminMsg msg = new MQeMQBridgesAdminMsg();

      //set the state of the running nature of the bridge mgr from now until the next put.
      msg.stop();

      //send the message to the correct queue manager
      //and retrieve the response fields.
      dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   } 


   /**
    * Returns all the bridges on a given QMgr
    * <p>The method returns a table containing the names of bridges.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @return the names of the bridges hosted by the Q Mgr 
    */
   public Hashtable listChildren(String queueManagerName)   
                  throws Exception                          
   {
      //default to an empty table
      Hashtable bridgeNames = new Hashtable();

      //get the attributes of all bridges
      MQeFields queryRtn = queryAll(queueManagerName);

      //extract the fields describing each bridge
      MQeFields[] bridges = queryRtn.getFieldsArray("children");

      //collect the name of each bridge
      for (int loop=0; loop<bridges.length; loop++) {

         //extract the name of the bridge
         String bridgeName = bridges[loop].getUnicode("child");

         //build up a table of bridge names 
         bridgeNames.put(bridgeName, bridgeName);
      }

     // return value
      return bridgeNames;
   }


   /**
    * Returns all the bridges on a given QMgr
    * <p>The method just requests the fields - not part of returned result.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @return information regarding all the bridges on the target QMgr
    */
   public MQeFields queryAll(String queueManagerName)         
   throws Exception 
   {
      //create an admin msg targeted at all bridges
      MQeAdminMsg msg = new  MQeMQBridgesAdminMsg();  

      //send an admin message to inquire on the bridge.
      msg.inquireAll(new MQeFields());  

      //send the message to the correct queue manager
      //and retrieve the response fields.
      return dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   }


   /**
    * Returns a boolean indicating whether the bridges are running
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * information on whether the bridges are running.
    * The method returns true if the run-state is 1, false otherwise.
    * </p>
    * <p>
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName not used
    *
    */
   public boolean isRunning(String queueManagerName, String bridgeName  )              
   throws Exception                    
   {
      //default to not running
      boolean isRunning = false;

      //get the attributes of all bridges
      MQeFields queryRtn = queryAll(queueManagerName);

      //extract a field indicating the run state of the bridges
      int runState = queryRtn.getInt("run-state");

      //work out if the bridges are running or not
      if (runState == 1) 
      {
         // The run-state here belongs to the bridges manager as a whole; bridgeName is ignored,
         // and only the value 1 counts as running.
         isRunning = true;
      }

      // return value
      return isRunning;
   }
}
