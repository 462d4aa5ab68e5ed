package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;

/**
 * A collection of helper methods for actions that can be performed
 * against the connections of a Queue Manager.
 */
public class AdminHelperConnection {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   //the "placeholder" object to emit messages to the user
   Reporter                reporter;

   //The dispatcher that generates the admin messages
   //and sends them to a target queue manager.
   AdminMessageDispatcher dispatcher;

   /** constructor of helper */
   public AdminHelperConnection(Reporter reporter,
                       AdminMessageDispatcher dispatcher ) {
      // The reporter and dispatcher are shared with the AdminHelperQueueManager that doesExist
      // creates.
      this.reporter = reporter;
      this.dispatcher = dispatcher;
   }


   /**
    * Determines if a given connection exists on a given Queue Manager 
    *
    * <p>returns a boolean indicating if a given connection name exists 
    * on a given admin managed Queue Manager.</p>            
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param connectionName the name of the connection to check for
    * @returns a boolean indicating existence
    *
    */
   public boolean doesExist( String queueManagerName, String connectionName )                
      throws Exception 
      {
         //default to a non-existent connection
         boolean connExists = false;

         //construct a queue manager helper (generic object containing qmgr 
         //admin functionality)
         AdminHelperQueueManager helper = new AdminHelperQueueManager(reporter, dispatcher);

         //retrieve the queue managers attribute information
         MQeFields qmAttributes = helper.queryAll(queueManagerName);

         //get an array of connection information
         String[] connNames = qmAttributes.getAsciiArray("conns");

         //cycle through all the connections to find the right connection
         for (int loop = 0; loop < connNames.length & !connExists; loop++) 
         {
            // An exact, case-sensitive match; a null connectionName never matches, and the loop
            // condition stops at the first hit.
            if (connNames[loop].equals(connectionName))
            {
               // Setting this ends the loop on the next condition check.
               connExists = true;
            }
         }

         //return the connection existence
         return connExists;
      }




   /**
    * Requests the creation of a connection <b>FROM</b> a Queue manager, <b>TO</b> 
    * another Queue Manager.
    *
    * <p>
    * A directed network of queue managers running on any number of hosts 
    * is built virtually on top of the actual network by having each queue 
    * manager perform local administration - requesting the creation of connections
    * that point to other remote queue managers.
    * <p>  
    * Sends a create message to the Queue Manager to create a new 
    * connection which points to a third Queue Manager (i.e. the one specified in the 
    * create message) 
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param connectionName the name of the connection to create to another server SERVER_B
    * @returns a boolean indicating success or failure
    *
    */
   public boolean createConnectionToMQQMgr( String queueManagerName, String connectionName )               
   throws Exception 
   {
      //successfuld completion (default)
      boolean successful = true;

      // The connection is defined on queueManagerName and named connectionName; no target host or
      // port is sent by this method.
      reporter.comment
        ("Creating a connection to " + connectionName 
         + " on queue manager " + queueManagerName );  

      //a message telling the target queue manager to have the conn.
      MQeAdminMsg msg = new MQeConnectionAdminMsg(connectionName);


      //define the properties of the connection it cuts both ways - in that 
      //the connection is from the other queue manager to the connection
      //target queue manager specified in this message - that's why no details
      //of a specific target Queue Manager are required.
      MQeFields connFields = new MQeFields();
      // "ccc" is put with an explicit null value rather than left out.
      connFields.putAscii("ccc", null);

      //add the correct fields describing the connection
      msg.create(connFields);

      //define the name of the connection
      msg.setName(connectionName);   

      // The message now holds the create fields and the connection name.
      reporter.comment("Built the admin message.");

      // With AdminHelperDispatcher a missing or failed reply throws before returning, so a null
      // here can only come back as the reply's output fields.
      MQeFields replyFields;

      //send the message to the queue manager that is to hold the connection
      replyFields = dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  

      //if the reply is blank the action failed
      if (replyFields == null)
      {
         // A null reply is reported as failure through the return value and not as an exception.
         successful = false;
      }

      // True unless the reply fields were null; failures signalled by exceptions never reach this
      // line.
      return successful;
   }

   /**
    * Requests the creation of a direct TCP connection <b>FROM</b> a Queue manager, <b>TO</b> 
    * another Queue Manager.
    *
    * <p>
    * A directed network of queue managers running on any number of hosts 
    * is built virtually on top of the actual network by having each queue 
    * manager perform local administration - requesting the creation of connections
    * that point to other remote queue managers.
    * <p>  
    * Sends a create message to the Queue Manager to create a new 
    * connection which points to a third Queue Manager (i.e. the one specified in the 
    * create message) 
    *
    * @param queueManagerName the name of the queue manager to contact
    * @param connectionName the name of the connection to create to another server SERVER_B
    * @param channelClassName the name of the communications channel class (null means default)
    * @param targetQueueManagerHost the machine host name of the target queue manager
    * @param targetQueueManagerPort the port name of the target queue manager
    * @param responseTimeout the maximum time to wait for one message exchange
    *
    */
   public void createDirectTcpConnection( 
                     String queueManagerName, 
 String connectionName, 
 String channelClassName, 
 String targetQueueManagerHost, 
 String targetQueueManagerPort, 
 int responseTimeout            )               
   throws Exception 
   {
      // Same create flow as createConnectionToMQQMgr, but the connection also carries a TCP
      // endpoint and a channel choice.
      reporter.comment
        ("Creating a connection to " + connectionName 
         + " on queue manager " + queueManagerName );  

      //a message telling the target queue manager to have the connection.
      MQeAdminMsg msg = new MQeConnectionAdminMsg(connectionName);   

      //define the properties of the connection it cuts both ways - in that 
      //the connection is from the other queue manager to the connection
      //target queue manager specified in this message - that's why no details
      //of a specific target Queue Manager are required.
      MQeFields connFields = new MQeFields();

      //the name of the connecting channel defaults to null
      //Therefore user may specify default to signal that the target qmgr
      //is to use a default connecting channel
      if (channelClassName == null)
      {
         // A null channel class sends an explicit null "ccc"; the literal "default" sends no "ccc"
         // field at all; any other value is sent as the class name.
         connFields.putAscii("ccc", null);
      }
      else if (!channelClassName.equals("default"))
      {
         // Only reached for a non-null name other than "default".
         connFields.putAscii("ccc", channelClassName);                      
      }

      //Add the initialisation string, define which type of end point to connect
      //to, how long to wait for a response, and some target name resolution details.
      connFields.putAscii("cad", 
      "Network:" + targetQueueManagerHost                

      //target connection is identified by a TCP/IP endppoint
      +":"+targetQueueManagerPort
      +":"+responseTimeout
      ); 

      //add the correct fields describing the connection
      msg.create(connFields);

      //define the name of the connection
      msg.setName(connectionName);   

      // The "cad" value was built as Network:host:port:timeout, for example "Network:hostA:8082:5000".
      reporter.comment("Built the admin message.");

      // Failures from the target arrive as exceptions from sendWaitMessage; nothing is returned to
      // the caller.
      MQeFields replyFields;

      //successful completion (default) 
      int result = 1;

      //send the message to the queue manager that is to hold the connection
      replyFields = dispatcher.sendWaitMessage(reporter, queueManagerName, msg);  

      //if the reply is blank the action failed
      if (replyFields == null)
      {
         result = 0;
      }
   }


}
