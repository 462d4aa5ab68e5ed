package examples.application;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;

/*
 * This example illustrates the use of the ID fields MSGUID and
 * GETSEQ to coordinate put and get operations
*/

public class Example6 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  /**
   * This caps every retry loop in getMessage and putMessage; zero skips all the loops, so the put
   * returns false and doIt reports Failed.
   */
  int maxRetry = 5;  // Set to zero in order to provoke failures

  public Example6(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example6()
    throws Exception
  {
    super();
  }

  public Example6(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    MQeMsgObject recoveredMsg = null;
    try {
      MQeMsgObject msg;

      // Create a message and include some data in it.
      System.out.println("..Creating a message");
      msg = new MQeMsgObject();
      msg.putAscii(msgField,msgData);

      // Give the message a long expiry time of 1 day (1000*60*60*24)
      msg.putInt("º",86400000);

      // Put the message and get the message back.
      if (putMessage(msg)) {
        // The get is keyed on the ID fields of the message just put, so it fetches that message
        // rather than whatever sits first on the queue.
        recoveredMsg = getMessage(msg.getMsgUIDFields());
      }

      if (recoveredMsg != null) {
        System.out.println(example+" Finished");
      } else {
        System.out.println(example+" Failed");
      }
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(example+" Failed! "+e);
      // The exception is rethrown after printing, and the finally block still closes the queue
      // manager before it propagates.
      throw e;
    } finally {
      // Tidy up : free up all resources used by the queue manager.
      close();
    }
  }


  public MQeMsgObject getMessage(MQeFields msgUIDFields)
    throws Exception
  {
    boolean gotIt = false;
    boolean confirmed = false;
    MQeMsgObject msg = null;

    // Use the same ThreadId for the get and confirm get
    long threadId = MQe.uniqueValue();

    //Extract the name associated with the ID field MSGUID
    String messageName = msgUIDFields.getAscii("²");
    //Extract the sequence number associated with the ID field GETSEQ
    long sequenceNumber = msgUIDFields.getLong("´");
  
    // Attempt a get of the message
    int retryCount = 0;
    // Each pass either ends with gotIt set or bumps retryCount, so the loop runs at most maxRetry
    // times; with maxRetry at zero it never runs and the method returns null.
    while (gotIt == false && retryCount < maxRetry) {
      try {
        System.out.println("..Attempting to get message "+messageName+":"
                         +sequenceNumber
                         +" from queue: "+qMgrName+"/"+queueName);
        msg = myQM.getMessage(qMgrName,queueName,msgUIDFields,null,threadId);
        gotIt = true;
        System.out.println("..Get successful");
      } catch (Exception e) {
        // An MQeException with code 121 ends the get at once and is rethrown to the caller instead
        // of being retried.
        if ((e instanceof MQeException) && 
            (((MQeException)e).code() == 121) ) {
          throw e;
        } else {
          System.out.println("..Exception on get message: "
                             +e.getMessage());
          retryCount++;
          System.out.println("..Undo-ing any locks on message "
                             +messageName+":"
                             +sequenceNumber
                             +" on queue: "+qMgrName+"/"+queueName);
          // The undo uses the same threadId as the failed get, so locks taken by that attempt are
          // released before the next try.
          myQM.undo(qMgrName,queueName,threadId);
        }
      }
    }

    if (gotIt == false) {
        System.out.println("..Aborting get message "
                          +messageName+":"+sequenceNumber
                          +" from queue: "+qMgrName+"/"+queueName);
        return null;
    }

    retryCount = 0;
    while (confirmed == false && retryCount < maxRetry) {
      // Attempt a confirm of the get message
      try {
        System.out.println("..Attempting to confirm get message "
                           +messageName+":"+sequenceNumber
                           +" from queue: "+qMgrName+"/"+queueName);
        // The confirm reuses the same msgUIDFields as the get, so it acts on the exact message
        // that was fetched.
        myQM.confirmGetMessage(qMgrName,queueName,msgUIDFields);
        confirmed = true;
        System.out.println("..Confirm get message successful");
      } catch (Exception e) {
        System.out.println("..Exception on confirm get message: "
                           +e.getMessage());
        retryCount++;
      }
    }

    // A message that was fetched but never confirmed still makes this method return null, so
    // callers see the whole get-and-confirm pair fail.
    if (confirmed == false) {
        System.out.println("..Aborting confirm get message "
                          +messageName+":"+sequenceNumber
                          +" from queue: "+qMgrName+"/"+queueName);
        return null;
    } else {
      // Reached only when both the get and its confirm succeeded.
      return msg;
    }
  }


  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;
    try {
      if (args.length == 0)
        new Example6().doIt();
      else if (args.length == 1)
        new Example6(args[0]).doIt();
      else
        new Example6(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public boolean putMessage(MQeMsgObject msg)
    throws Exception
  {
    boolean putted = false;
    boolean confirmed = false;

    // Extract the name & sequence number associated with the message 
    // (used only for display purposes)
    // Get the queue manager name from the queue manager itself
    long threadId = MQe.uniqueValue();
    String messageName = myQM.getName();
    // The sequence number is read from the message before the put and is used only in the log
    // lines.
    long sequenceNumber = msg.getLong("´");

    // Attempt a put of the message
    int retryCount = 0;
    while (putted == false && retryCount < maxRetry) {
      try {
        System.out.println("..Attempting to put message "
                           +messageName+":"+sequenceNumber
                           +" to queue: "+qMgrName+"/"+queueName);
        myQM.putMessage(qMgrName,queueName,msg,null,threadId);
        putted = true;
        System.out.println("..Put successful");
      } catch (Exception e) {
        System.out.println("..Exception on put message: "
                           +e.getMessage());
        // In case the message was actually sent to the remote queue manager 
        // we want to set the message's resend flag
        System.out.println("..Setting resend flag");
        // The resend flag stays set on msg for every later retry, since nothing in this method
        // clears it.
        msg.putBoolean("¹",true);
        retryCount++;
      }
    }

    if (putted == false) {
      System.out.println("..Aborting put message "
                         +messageName+":"+sequenceNumber
                         +" to queue: "+qMgrName+"/"+queueName);
    } else {
      // Get the MQeFields holding the ID fields of msg
      MQeFields msgUIDFields = msg.getMsgUIDFields();

      // Attempt a confirm of the put message
      retryCount = 0;
      while (confirmed == false && retryCount < maxRetry) {
        try {
          System.out.println("..Attempting to confirm put message "
                             +messageName+":"+sequenceNumber
                             +" to queue: "+qMgrName+"/"+queueName);
          myQM.confirmPutMessage(qMgrName,queueName,msgUIDFields);
          confirmed = true;
          System.out.println("..Confirm put message successful");
        } catch (Exception e) {
          // An MQeException with code 6 on confirm is counted as a success and stops the retry
          // loop.
          if ((e instanceof MQeException) && 
              (((MQeException)e).code() == 6) ) {
            confirmed = true;
          } else {
            System.out.println("..Exception on confirm put message: "
                               +e.getMessage());
            retryCount++;
          }
        }
      }
      if (confirmed == false) {
        System.out.println("..Aborting confirm put message "
                           +messageName+":"+sequenceNumber
                           +" to queue: "+qMgrName+"/"+queueName);
      }
    }

    // Reached when the put failed or its confirm failed; the undo reuses the put's threadId, and
    // an undo error is only printed, so the method still returns false.
    if (confirmed == false) {
      try {
        myQM.undo(qMgrName,queueName,threadId);
        System.out.println("..Successful undo of message "
                           +messageName+":"+sequenceNumber
                           +" on queue: "+qMgrName+"/"+queueName);
      } catch (Exception e) {
        System.out.println("..Attempt to undo message "
                           +messageName+":"+sequenceNumber
                           +" on queue: "+qMgrName+"/"+queueName
                           +"failed");
      }
    }

    return confirmed;
  }

  public void setParms()
  {
    example = "Example6";
  }
}
