package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeAttribute;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;

import java.util.Enumeration;

/**
 *  Implements the AdminMessageDispatcher interface, which the Administration helper
 *  objects use to build up and synchronously send an admin messages to 
 *  a target Queue Manager.
 *
 */
public class AdminHelperDispatcher implements AdminMessageDispatcher {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   // time-out used in waiting for admin reply messages...
   private final static int TIMETIMEOUT_WAIT_FOR_ADMIN_REPLY_MILLISECS = 10*1000; 

   // used as a return value when sending admin messages - signifies that
   // we do not want any confirmations...
   private final static long DO_NOT_CONFIRM = 0;

   // represents NULL attributes being passed to the MQe API...
   private final static MQeAttribute NULL_ATTRIBUTES = null;

   // The wait poll interval milliseconds
   private final static int WAIT_POLL_INTERVAL_MILLSECS = 500;

   // represents NULL fields...
   private final static MQeFields NULL_FILTER = null;

   //Used to send admin messages 
   MQeQueueManager activeMQeQueueManagerToUse;


   //constructor
   public AdminHelperDispatcher(MQeQueueManager activeMQeQueueManagerToUse)
   {
      // Every request goes out through this queue manager; processAdminMsg compares its name with
      // the target to choose local or remote delivery.
      this.activeMQeQueueManagerToUse = activeMQeQueueManagerToUse;
   }


   /**
    *   The AdminHelperDispatcher class implements the AdminMessageDispatcher 
    *   interface, which the Administration helper objects use to build up and 
    *   send an admin messages to a target Queue Manager.
    *   <p>
    *   Sends the admin message to a queue manager, waits for a response or timeout,
    *   handles the error condition if neceessary, or returns the output fields 
    *   if successful.
    *   </p>
    *
    *   @param reporter   a placeholder used to output status and messages to some user
    *   @param queueManagerName     the name of the queue manager to contact 
    *   @param msg   the admin message to send to the target queue manager
    *
    *   @return
    *          output admin message fields from target queue manager; an exception 
    *          is thrown on error (error messages reported by reporter)
    *
    */
   public MQeFields sendWaitMessage(Reporter reporter, String queueManagerName, MQeAdminMsg msg)            
   throws Exception 
   { 

      reporter.debug(".."+"Sending the admin message to "+ queueManagerName 
      + " using queue manager " + activeMQeQueueManagerToUse.getName() );  

      // primeAdminMsg: utility that sets up the reply to queue names, and
      // fills in other required admin data.
      // It returns you a set of proposed reply fields to work with

      MQeFields primedFields = primeAdminMsg(reporter, queueManagerName, msg); 

      // Returns null when no reply arrives within the 10*1000 ms wait, which is 10 seconds.
      MQeAdminMsg replyMsg = processAdminMsg( reporter, queueManagerName, msg, primedFields);

      // Must run before getOutputFields: it throws on a null reply or a non-zero return code, so a
      // bad reply never reaches the next lines.
      checkAdminReply(reporter, replyMsg);

      // Reached only when the reply exists and its return code is 0.
      reporter.debug(".."+"Admin request was successful.");

      // The caller gets only the output fields, not the reply message itself.
      return replyMsg.getOutputFields() ;
   }

   /**
    * Inspect an admin message status and throw an exception if the action failed.
    * 
    * @param reporter
    * @param amsg admin message
    * @return true if successful
    */
   public boolean checkAdminReply(Reporter reporter, MQeAdminMsg amsg) throws Exception 
   {    
      // A null message means the wait timed out or the trigger never fired.
      if (amsg == null) {
         // The error is reported first and then thrown, so the caller gets both the log line and
         // an MQeException.
         reporter.error(".."+"No response received to the request");
         throw new MQeException("No response message received");
      }

      // a return code of 0 means success
      if (amsg.getRC() != 0) {
         // Any non-zero return code is a failure; only code 2 carries field-level error detail,
         // but every failure throws below.
         reporter.error(".."+"Action Failed: " + amsg.getReason());

         // look for detailed field level error information...

         if (amsg.getRC() == 2) {         
            // get the detailed error fields...
            MQeFields errFlds = amsg.getErrorFields();

            // get all of the error fields - and report them...
            Enumeration allErrFldEnum = errFlds.fields();
            // Each error field is reported under its own name; a field can add zero, one or many
            // lines.
            while (allErrFldEnum.hasMoreElements()) {
                // Reset on every pass so one field's values never carry into the next.
                String fldName = null;
                // Starts empty, so a skipped field reports nothing.
                String[] strVals = new String[0];
                // get each field name...
                fldName = (String) allErrFldEnum.nextElement();

                // '\u00ca' is the data type of an array of ascii strings
                if (errFlds.dataType(fldName) == '\u00ca') {
                   // get the array of strings down...
                   strVals = errFlds.getAsciiArray(fldName);
                } 
                else 
                {
                   // skip fields whose name contains a ":"
                   if (fldName.indexOf(':') < 0) {
                      // Non-array fields are reported as one ASCII value, but fields whose names
                      // contain ':' are left out.
                      strVals = new String[] { errFlds.getAscii(fldName) };
                   }
                }

                // loop through the field values storing each one...
                for (int t=0; t<strVals.length; t++) {
                  // One line for each value, so an array field with three strings gives three
                  // lines.
                  reporter.error("Field in error: " + fldName + "  " + strVals[t]);
                }
            }
         }

         // let caller handle MQeExceptions...
         throw new MQeException(amsg.getReason());
      }

      //on success return true
      return true;
   }

   /**
    *  Sends the admin message to a queue manager and waits for a response or timeout.
    *
    *  @param msg   the "naked" admin message to send to the target queue manager
    *  @param targetQueueManager   the name of the queue manager to contact  
    *  @param fields    fields that relate administration message specific information and properties
    *
    *  @return      the admin reply message from target queue manager or null if none arrived
    *
    */
   public MQeAdminMsg processAdminMsg
   (Reporter reporter, String targetQueueManager, MQeAdminMsg msg, MQeFields fields)            
   throws Exception 
   {               
      // return value - the admin message from the target queue manager
      MQeAdminMsg rtnMsg = null;

      // A name match means the target is the local queue manager and the reply is awaited by
      // listener; otherwise the reply queue on the target is polled.
      if (!activeMQeQueueManagerToUse.getName().equals(targetQueueManager))
      {
         // The request goes to "AdminQ" on the remote manager, and the reply is matched on
         // "AdminReplyQ" by the correlation fields.
         reporter.debug("Put admin message to remote QM"  
         + "remote queue manager name=" + targetQueueManager 
         + "remote queue name=" + "AdminQ");  

         // put the admin message on the admin queue on the target queue manager...
         activeMQeQueueManagerToUse.putMessage
         (targetQueueManager, "AdminQ", msg, NULL_ATTRIBUTES, DO_NOT_CONFIRM);

         // Polling checks every 500 ms for up to 10 seconds, about 20 tries, and yields null if
         // nothing matches.
         reporter.debug
         ("Admin reply is targetted at a remote queue manager..."
          + " waiting for a response to the admin message to arrive");  

         // waitForMessage allows you to get a message that meets your description
         // (allowing you to match up your admin reply with your admin request - using
         // the fields that were output from the primeAdminMsg() method
         // as input into this method. 

         rtnMsg = (MQeAdminMsg) activeMQeQueueManagerToUse.waitForMessage
         ( 
           targetQueueManager, 
           "AdminReplyQ",
           fields, // get only interesting messages
           NULL_ATTRIBUTES,
           DO_NOT_CONFIRM,    
           TIMETIMEOUT_WAIT_FOR_ADMIN_REPLY_MILLISECS, 
           WAIT_POLL_INTERVAL_MILLSECS 
                          );

      }
      else
      {
         // setup a message listener to receive the message...
         PrimedTriggerListener listener = new PrimedTriggerListener();
         // The listener is primed before it is registered and before the request is put, so it is
         // ready as soon as the reply can arrive.
         listener.prime();

         // Let's separately specify that we are to be notified via
         // MQe Message Triggering, when the reply messages arrive.
         try 
         {
            // Registered before the put so a reply that comes back at once still fires it; the
            // filter holds only the correlation id, so other replies on "AdminReplyQ" are ignored.
            activeMQeQueueManagerToUse.addMessageListener
            (listener, "AdminReplyQ", fields);

            // The put and wait sit inside the try so the listener is removed even if either
            // throws.
            reporter.debug("Put admin message to local QM"  
            + "local queue manager name=" + targetQueueManager 
            + "local queue name=" + "AdminQ");  

            // put the admin message on the admin queue on the target queue manager...
            activeMQeQueueManagerToUse.putMessage(
                     targetQueueManager,               // queueManager
                     "AdminQ",                         // queueName
                     msg,                              // message object for the message to add onto a queue
                     null,                             // target attributes - null = the local queue manager
                     DO_NOT_CONFIRM                    // confirmation: null if no response is desired
                                             );                             

            // If the trigger does not fire within 10 seconds, rtnMsg stays null and
            // checkAdminReply turns that into an exception.
            reporter.debug
            ("Admin reply is targetted at a local queue manager..."
             + " waiting for a response to the admin message to arrive"); 

            // wait for the admin reply to arrive - using an MQe MessageTrigger to signal
            // us to use getMessage...

            if (listener.waitForTrigger(TIMETIMEOUT_WAIT_FOR_ADMIN_REPLY_MILLISECS)) 
            {
               // we were triggered, so get the admin report
               // from the reply queue... 
               rtnMsg = (MQeAdminMsg) activeMQeQueueManagerToUse.getMessage
               ( 
                 targetQueueManager,                // queueManagerName to contact
                 "AdminReplyQ",                     // queueName where to find the resource 
                 fields,   // get only interesting messages
                 null,                              // target attributes: null == the local queue manager
                 DO_NOT_CONFIRM                     // no message confirmation  
                                           );
            }
         } finally 
         {
            // remove our message triggering listeners..
            activeMQeQueueManagerToUse.removeMessageListener(listener, "AdminReplyQ", fields);
         }

      }

      // return admin message
      return rtnMsg;
   }


   /**
    * primeAdminMsg
    *
    * <p> Primes an admin message's fields with:
    * <ul>
    *        <li>reply to reply queue name</li>
    *        <li>reply to reply queue manager name</li>
    *        <li>a unique correlation id</li>    
    * </ul>
    * </p>
    *
    *  @param msg   the "naked" admin message to send to the target queue manager
    *  @param targetQueueManager   The fully qualified name of the server to contact
    *
    *  @return      A filter that could be used to correlate this message with the response 
    */
   public MQeFields primeAdminMsg(Reporter reporter, String targetQueueManager, MQeAdminMsg msg)             
   throws Exception 
   {        
      //Target the admin message to the correct queue manager
      msg.setTargetQMgr(targetQueueManager);

      // initialise a "prime method" variable - stored with the message
      int primeMethod = 1;  

      // Set to prime method
      msg.putInt("\u00b7", primeMethod);

      // indicate that this message MQeAdminMessage contains the details of the
      // destination reply queue (for the admin message response message)...
      // and the reply to queue manager name...

      //reply to queue name 
      msg.putAscii("\u00b5", "AdminReplyQ");
      //queue manager name 
      msg.putAscii("\u00b6", targetQueueManager);

      // initialise the admin message correlation ID - using a unique ID by applying
      // MQe's uniqueValue() method
      msg.putArrayOfByte("\u00b0", Long.toHexString(MQe.uniqueValue()).getBytes());

      // the object returned from this method is used to correlate a reply message
      // with a request message. 
      MQeFields triggerFields = new MQeFields();

      //copy the correl_id
      triggerFields.putArrayOfByte("\u00b0", msg.getArrayOfByte("\u00b0"));

      // return the trigger-able fields to the caller...
      return triggerFields;
   }


   /**
    * Use the send method to synchronously put a message onto a queue
    *
    * <p>
    *  @param reporter   a placeholder used to output status and messages to some user
    *  @param queueManagerName   The name of the server related to the resource for a message 
    *  @param queueName   name of the resource to put to
    *  @param msg   the message to put
    *  @return true if the message was put, false otherwise
    */
   public boolean send(Reporter reporter, String queueManagerName, String queueName,  MQeMsgObject msg )             
   {      
      // Never throws: any put failure is reported and returned as false.
      boolean rtn = true;

      // No confirmation is requested, so true means only that putMessage returned without an
      // exception.
      try 
      {
         // now, try and put the message
         activeMQeQueueManagerToUse.putMessage(queueManagerName, queueName, msg, NULL_ATTRIBUTES, DO_NOT_CONFIRM);      
      }
      catch (Exception e) 
      {
         // inform user of problem
         reporter.error(e);
         // The exception is swallowed after reporting; the caller sees only false.
         rtn = false;
      }

      //return value
      return rtn;
   }


   /**
    * Use the get method to synchronously get a message from a queue
    *
    * <p>
    *  @param reporter   a placeholder used to output status and messages to some user
    *  @param queueManagerName   The name of the server related to the resource for a message 
    *  @param queueName   name of the resource to get from
    *  @return the message, or null if none could be read
    */
   public MQeMsgObject get
   (Reporter reporter, String queueManagerName, String queueName            ) 
   {      
      // Stays null if getMessage throws, so null can mean either a failure or no message read.
      MQeMsgObject rtn = null;

      // No filter is used, so any message on the queue can be returned.
      try 
      {
         // now, try and get a message (non-blocking)  
         rtn = activeMQeQueueManagerToUse.getMessage
         (  
                 queueManagerName,    // queueManager
                 queueName,           // queueName
                 NULL_FILTER,         // no filter
                 NULL_ATTRIBUTES,     // target attributes - null = the local queue manager
                 DO_NOT_CONFIRM       // confirmation: null if no response is desired
                                             );                   
      } catch (Exception e) 
      {
         // inform user of problem
         reporter.error(e);
      }

      //return value
      return rtn;
   }

}
