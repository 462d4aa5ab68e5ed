package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeMQBridgeAdminMsg;

import java.util.Hashtable;

/** This class is a collection of helper methods for actions that
 * can be performed against a Bridge within a Queue Manager.
 */
public class AdminHelperBridge {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   AdminMessageDispatcher dispatcher;

   /** constructor of helper */   
   public AdminHelperBridge(Reporter reporter,
                             AdminMessageDispatcher dispatcher ) {
      // The same reporter and dispatcher are handed on to any helper this class builds, as
      // doesExist does with AdminHelperBridges.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Returns all the information for a bridge
    *
    * @param queueManagerName the name of the queue manager to query 
    * @param bridgeName the name of the bridge that is to be queried
    * @return all the fields regarding a particular bridge 
    */
   public MQeFields queryAll(String queueManagerName, String bridgeName)     
                  throws Exception            
   {
      //create the message, target the correct bridge for this query
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();
      // The name picks which bridge answers; its reply fields are read by isRunning through
      // "run-state" and by listChildren through "children".
      msg.setName(bridgeName);

      //inquire on all the fields
      msg.inquireAll(new MQeFields());

      //send the message to the correct queue manager
      //and retrieve the response fields.
      return dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   }      


   /**
    * Starts a bridge
    * <p>
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridges that are to be started
    * @param startChildren boolean indicating whether to start the bridgeQueues
    *
    */
   public void start(String queueManagerName, String bridgeName, boolean startChildren)           
   throws Exception
   {
      //create the message and target the correct bridge for this query
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();
      // When startChildren is true the request also starts the bridge queues that belong to this
      // bridge, not just the bridge itself.
      msg.setName(bridgeName);   

     //tell the message that we're requesting a start
     msg.start(startChildren);               

     //send the message to the correct queue manager
     //and retrieve the response fields.
     dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   }
 
    
   /**
    * Stops a bridge
    * <p>
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridges that are to be stopped
    *
    */
   public void stop(String queueManagerName, String bridgeName)           
   throws Exception
   {
      //create the message and target the correct bridge for this query
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();
      // The bridge is addressed by name only; no extra fields go with the stop request.
      msg.setName(bridgeName);   
  
      //tell the message that we're requesting a stop
      msg.stop();

      //send the message to the correct queue manager
      //and retrieve the response fields.
      dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  
   }

 
    /**
    * Returns a boolean indicating whether the bridge is running
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * information on whether the bridge is running.
    * The method returns true if the run-state of the bridge is 1, false otherwise.
    * </p>
    * <p>
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridge that is to be checked
    *
    */
   public boolean isRunning(String queueManagerName, String bridgeName  )              
   throws Exception                    
   {
      //default to not running
      boolean isRunning = false;

      //get the bridge attributes
      MQeFields queryRtn = queryAll(queueManagerName, bridgeName);

      //extract a field indicating the run state of the bridge
      int runState = queryRtn.getInt("run-state");

      //work out if the bridge is running or not
      if (runState == 1) 
      {
         // Only a run-state of exactly 1 counts as running; any other value, including 0, leaves
         // the result false.
         isRunning = true;
      }

      // return value
      return isRunning;
   }


   /**
    * Returns all the bridge queues of a given bridge
    * <p>The method returns a table containing the names of the bridge queues.</p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridge whose queues are to be listed
    * @return the names of the bridge queues belonging to the bridge 
    */
   public Hashtable listChildren(String queueManagerName, String bridgeName)   
                  throws Exception                          
   {
      //default to an empty table
      Hashtable qsNames = new Hashtable();

      //get the bridge attributes
      MQeFields queryRtn = queryAll(queueManagerName, bridgeName);

      //extract the fields describing the children of the bridge
      MQeFields[] bridgeQueues = queryRtn.getFieldsArray("children");

      //collect the name of each child
      for (int loop=0; loop<bridgeQueues.length; loop++) {

         //extract the name of the bridge queue
         String childName = bridgeQueues[loop].getUnicode("child");

         //build up a table of bridge queue names 
         qsNames.put(childName, childName);
      }

      // return value
      return qsNames;
   }


   /**
    * Returns the existence of a bridge
    * <p>It sends an AdminMessage to the specified Queue Manager requesting
    * a list of all bridges defined on that queue manager.
    * The method returns true or false depending on whether the given object 
    * exists.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of bridge whose existence is to be checked
    *
    */
   public boolean doesExist( String queueManagerName, 
                             String bridgeName          )              
   throws Exception 
   {
      //default to not exist
      boolean doesExist = false;

      //create an helper object.
      AdminHelperBridges bridgesHelper = new AdminHelperBridges(reporter, dispatcher);

      //ask the helper for the names of the bridges defined on the 
      //target queue manager
      Hashtable bridges = bridgesHelper.listChildren( queueManagerName );

      //the bridge is not in the list of bridges
      if (bridges.get(bridgeName) == null)
      {
         // The bridge table is keyed by bridge name, so this is an exact, case-sensitive lookup; a
         // null bridgeName makes Hashtable.get throw NullPointerException.
         doesExist = false;
      }
      else {
         // Any entry under this name means the target queue manager reported the bridge among its
         // children.
         doesExist = true;
      }

      //return existence
      return doesExist;
   }


   /**
    * Creates a new bridge
    * <p>It sends an AdminMessage to the specified Queue Manager, using 
    * default values for empty parameters of a new bridge.
    * The string resourceDescription is a text string that help 
    * explain the nature of a bridge.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridge to try and create
    * @param resourceDescription free text describing the resource
    *
    */
   public void create( String queueManagerName, 
                       String bridgeName, 
                       String resourceDescription ) 
   throws Exception                       
   { 

      // Only the description is sent; every other attribute of the new bridge is left for the
      // target queue manager to default.
      reporter.debug
       ("Building the admin message to create a bridge "  
        +" queue manager effected=" + queueManagerName 
        +" bridge name=" + bridgeName
        +" resource descrition=" + resourceDescription);

      //the message that contains all the information to tell a Queue Manager 
      //to have the bridge.
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();

      //the fields that are used to program the target QMgr as to how exactly 
      //the bridge is to be created
      MQeFields contentFields = new MQeFields();

      //one specific attribute of the bridge to configure, it's a description
      contentFields.putUnicode("description", resourceDescription);

      //add the fields that defines extra requirements for the new bridge (apart from the name)
      msg.create(contentFields);

      //define the name of the bridge to change
      msg.setName(bridgeName);   

      // At this point the message carries the create fields and the bridge name, so it is ready to
      // send.
      reporter.debug("Built the admin message.");

      //send the built message to the correct Queue Manager, and expect a response
      dispatcher.sendWaitMessage( reporter, queueManagerName, msg );

   }


   /**
    * Creates a new bridge
    * <p>It sends an AdminMessage to the specified Queue Manager, using 
    * provided values for some required parameters of a new bridge.
    * The string resourceDescription is a text string that help 
    * explain the nature of a bridge.
    * The defaultTransformer is name of a class that can be dynamically 
    * loaded by the bridge to descramble data if required.
    * The heartbeat Interval is the number of minutes between hearbeat 
    * messages.
    * </p>
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridge to try and create
    * @param defaultTransformerName the name of the transformer to use
    * @param resourceDescription free text describing the resource
    * @param heartBeatIntervalInMinutes number of heartbeat minutes between messages
    *
    */
   public void create( String queueManagerName, 
                       String bridgeName, 
                       String defaultTransformerName, 
                       String resourceDescription, 
                       int heartBeatIntervalInMinutes  )      
   throws Exception                          
   {  
      // The heartbeat interval goes out as the int given, in minutes, with no conversion; the
      // transformer name is sent as plain text for the bridge to load.
      reporter.debug
       ("Building the admin message to create a bridge "  
        +" queue manager effected=" + queueManagerName 
        +" bridge name=" + bridgeName
        +" default transformer=" + defaultTransformerName
        +" resource descrition=" + resourceDescription
        +" heartbeat interval=" + heartBeatIntervalInMinutes + " minutes" );
  
      //the message that contains all the information to tell a Queue Manager 
      //to create the bridge.
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();

      //the fields that are used to program the target QMgr as to how exactly 
      //the bridge is to be created
      MQeFields contentFields = new MQeFields();

      //one specific attribute of the bridge to configure, transformer class defn.
      contentFields.putUnicode("default-transformer", defaultTransformerName);

      //one specific attribute of the bridge to configure, it's a description
      contentFields.putUnicode("description", resourceDescription);

      //one specific attribute of the bridge to configure, heartbeat interval
      contentFields.putInt("heartbeat-interval", heartBeatIntervalInMinutes);

      //add the fields that defines extra requirements for the new bridge (apart from the name)
      msg.create(contentFields);

      //define the name of the bridge to create
      msg.setName(bridgeName);   

      // The message now holds the transformer, description, heartbeat interval and bridge name.
      reporter.debug("Built the admin message.");

      //send the built message to the correct Queue Manager, and expect a response
      dispatcher.sendWaitMessage( reporter, queueManagerName, msg );

   }


   /**
    * Deletes a bridge
    * <p>
    * Sends an AdminMessage to the specified Queue Manager requesting the deletion of a bridge.
    * </p>.
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param bridgeName the name of the bridge to try and delete
    *
    */
   public void delete(String queueManagerName, String bridgeName)            
   throws Exception       
   {
      // The delete request carries an empty field set, so only the bridge name steers the
      // deletion.
      reporter.debug
      ("Building the admin message to delete a bridge "  
       +"queue manager effected=" + queueManagerName 
       + "bridge name=" + bridgeName);

      //the message that contains all the information to tell a Queue Manager
      //to delete a bridge
      MQeMQBridgeAdminMsg msg = new MQeMQBridgeAdminMsg();

      //add the fields that defines extra requirements for the bridge (apart from the name)
      msg.delete(new MQeFields());

      //define the name of the bridge to delete
      msg.setName(bridgeName);     

      // Errors from the target surface as exceptions from sendWaitMessage, not as a return value.
      reporter.debug("built the admin message.");

      //send the built message to the correct Queue Manager, and expect a response
      dispatcher.sendWaitMessage( reporter, queueManagerName, msg );
   }

}
