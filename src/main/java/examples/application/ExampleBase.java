package examples.application;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeEnumeration;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;

import examples.queuemanager.MQeClient;

import java.io.File;

/**
 * Base class for all examples
 */
public abstract class ExampleBase extends MQe {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  protected String localQMgrName;
  protected String startupIni = new String("."+File.separator+"ExamplesMQeClient.ini");
  protected MQeQueueManager myQM = null;
  protected MQeClient client = null;

  protected String qMgrName = null;
  protected String example = "Example";
  protected String queueName = "SYSTEM.DEFAULT.LOCAL.QUEUE";
  protected String msgField = "MsgData";
  protected String msgData = "some data";

  /**
   * Constructs the specified example instance and 
   * sets the default qMgrName to the local Queue Manager
   *
   */
  public ExampleBase()
    throws Exception
  {
    setParms();
    System.out.println(example+" Started");
    accessLocalQMgr();
    qMgrName = localQMgrName;
  }

  /**
   * Constructs the specified example instance
   *
   * @param qMgrName the name of the queue manager under test
   */
  public ExampleBase(String qMgrName)
    throws Exception
  {
    setParms();
    System.out.println(example+" Started");
    accessLocalQMgr();
    this.qMgrName = qMgrName;  
  }

  /**
   * Constructs the specified example instance
   *
   * @param qMgrName the name of the queue manager under test
   * @param startupIni the name of the ini file used by the program/applet
   */
  public ExampleBase(String qMgrName,String startupIni)
    throws Exception
  {
    // A null or empty startupIni keeps the default ini path in the current directory.
    if (startupIni != null && startupIni.length() != 0)
      this.startupIni = startupIni;
    // setParms runs before the queue manager starts, so fields a subclass sets there are already
    // in place; subclass field initialisers have not run yet at this point.
    setParms();
    System.out.println(example+" Started");
    accessLocalQMgr();
    // A null or empty qMgrName falls back to the local queue manager's own name.
    if (qMgrName == null || qMgrName.length() == 0)
      this.qMgrName = localQMgrName;
    else
      this.qMgrName = qMgrName;
  }
  
  /**
   * Starts the client queue manager. 
   */
  public void accessLocalQMgr()
    throws Exception
  {
    System.out.println("..Start a queue manager using ini file: "+startupIni);
    try {
      client = new MQeClient(startupIni);
      // myQM is read from a static field on MQeClient, so every example instance in this JVM
      // shares the same queue manager.
      myQM = MQeClient.queueManager;
      localQMgrName = myQM.getName();
      System.out.println("..Started queue manager: "+localQMgrName);
    } catch (Exception e) {
      System.out.println("..Start of queue manager failed: "+e);
      throw e;
    }
  }

  /**
   * Tidy up free up all local resources used by the example
   */
  public void close()
    throws Exception
  {
    // If the constructor failed before client was set, client is still null and this call throws.
    client.close();
  }

  /**
   * This abstract method is implemented within example specific subclasses
   * and performs the work for the example.
   */
  public abstract void doIt()
    throws Exception;

  /**
   * Empty the test queue by removing all the messages
   */
  public void emptyQueue()
    throws Exception
  {
    System.out.println("..Tidy up: removing any remaining messages");
    MQeMsgObject nextMsg;
    MQeFields msgUIDFields;
    MQeEnumeration msgList;

    // Get an enumeration of the messages on the queue
    msgList = myQM.browseMessages(qMgrName, queueName, null, null, false);

    // Loop through the messages        
    while (msgList.hasMoreElements()) {
      // Each delete is tried on its own, so a message that cannot be deleted is skipped and the
      // loop goes on to the next one.
      try {
        // Get an MQeMsgObject from the next element in the Enumeration
        nextMsg = (MQeMsgObject) msgList.nextElement();

        // Get the ID fields of the message
        msgUIDFields = nextMsg.getMsgUIDFields();

        // Delete the message
        myQM.deleteMessage(qMgrName, queueName, msgUIDFields);
        System.out.println("..Delete message with data "
                           +nextMsg.getAscii(msgField));
      } catch (Exception e) {
        // it may not be possible to delete due to locks or time outs
      }
    }

  }

  /**
   * This abstract method is implemented within example specific subclasses
   * and sets the data elements used in the example.
   * queueName default value is "SYSTEM.DEFAULT.LOCAL.QUEUE", e.g. - setParms()
   * msgField default value is "MsgData", e.g. - setParms()
   * msgData default value is "some data". e.g. - setParms()
   */
  public abstract void setParms();
}
