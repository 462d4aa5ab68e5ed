/*
 * Defines the MQ bridge console panel for transmission queue listeners. It works like the client
 * connection panel but adds the listener name as a fourth naming field. A button press picks an
 * action code, resourceAction builds an MQeListenerAdminMsg from the bridge, proxy, client
 * connection and listener names in the AdminBridgeModel, and setupAction applies the operation for
 * that code to an MQeFields object. Each action's field list comes from a protected getter rather
 * than an inline array, so a subclass can change one action's list by overriding that getter.
 */
package examples.mqbridge.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeListenerAdminMsg;

import examples.administration.console.AdminFrame;
import examples.administration.console.AdminModel;
import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * Admin MQ Listener panel.
 * <p>The panel configures the Admin Message
 * for this object and the package related 
 * <code>MQeFields</code> object.
 * 
 * @see com.ibm.mqe.mqbridge.MQeListenerAdminMsg
 */
public class AdminMQListener extends AdminFrame 
{
    public static short[] version = {2,0,0,6};

   /**
    * Factory constructor
    */
	public AdminMQListener ()
	{
		// Supplies only the frame title; no message, action or model is given on this path.
		super ("MQ Bridge Administration");
	}

	/**
	 * Main constructor
	 */
	public AdminMQListener (MQeAdminMsg msg, int action, AdminModel model) 
	  throws Exception
	{
		super (msg, action, model);
	}

	/**
	 * Constructor
	 */
	public AdminMQListener (String resourceName) throws Exception 
	{
		super (resourceName);
	}

	/**
	 * Add an alias for this class to MQe
	 */
	public void addAlias () throws Exception {

		// The second argument must stay equal to this class's fully qualified name if the class is
		// moved or renamed.
		MQe.alias ("MQeListenerAdminMsgGUI", "examples.mqbridge.administration.console.AdminMQListener");
	}
	
	/**
	 * @return Panel containing list of command buttons
	 * @param ae Action Event listener object
	 */
  public Panel getActionsPanel (AwtEvent ae) 
	{
		// Row order matters: resourceAction turns the row position r into an action code, so a
		// moved row sends a different operation.
		String b[][][]= {
              { { "B", "Inquire" } },
              { { "B", "Update"} },
              { { "B", "Start" } }, 
              { { "B", "Stop" } },
              { { "B", "Create" } },
              { { "B", "Delete" } },
      };   

      AwtFormat awtf = new AwtFormat (ae, 69);
      return awtf.panel (new Panel(), b);
	}
		
  public String getResourceTitle ()
  {
      return ("MQ Xmit Queue Listener");
  }

  public void resourceAction (Object source, int w, int r, String c, boolean b)
     throws Exception
  {
      // map the button index to the admin action code
      int actionCode = -1;
      switch (r)
      {
          // Worked example: Create is row 4 and gives code 1, which setupAction turns into
          // create(f) and setupActions keys to getCreateFields.
          case 0: actionCode = 5; break;
          case 1: actionCode = 6; break;
          case 2: actionCode = 9; break;
          case 3: actionCode = 8; break;
          case 4: actionCode = 1; break;
          case 5: actionCode = 2; break;
      }

      // adminModel must be an AdminBridgeModel or the cast throws ClassCastException before any
      // message exists; listenerName is the fourth constructor argument and affectChildren the
      // fifth.
      activate(new MQeListenerAdminMsg(((AdminBridgeModel)adminModel).bridgeName,
                                       ((AdminBridgeModel)adminModel).proxyName,
                                       ((AdminBridgeModel)adminModel).clientConnectionName,
                                       ((AdminBridgeModel)adminModel).listenerName,
                                       ((AdminBridgeModel)adminModel).affectChildren), actionCode, adminModel);

  }

  public MQeAdminMsg setupAction (MQeFields f) throws Exception 
  {
      // Only codes 1, 2, 5, 6, 8 and 9 apply an operation; for any other action, msg is returned
      // as it arrived.
      switch ((new Integer (action)).intValue ())
      {
          case 1:
                ((MQeListenerAdminMsg)msg).create(f);
                break;
          case 2:
                ((MQeListenerAdminMsg)msg).delete(f);
                break;
          case 5:
                ((MQeListenerAdminMsg)msg).inquireAll(f);
                break;
          case 6:
                ((MQeListenerAdminMsg)msg).update(f);
                break;
          case 8:
                ((MQeListenerAdminMsg)msg).stop(f);
                break;
          case 9:
                ((MQeListenerAdminMsg)msg).start(f);
                break;
      }
      return msg;
  }
  
  protected void setupActions ()
  {
      // Each getter runs once here and builds a fresh array on every call, so altering a returned
      // array cannot affect a later call.
      super.setupActions();

      addAction(String.valueOf(6),
                getUpdateFields());

      addAction(String.valueOf(5),
                getInquireAllFields());

      addAction(String.valueOf(9),
                getStartFields());

      addAction(String.valueOf(8),
                getStopFields());

      addAction(String.valueOf(1),
                getCreateFields());
      
      addAction(String.valueOf(2),
                getDeleteFields());
  }  

  protected void setupFields ()
  {
      super.setupFields();

      addCharacteristic("bridge-name", "TF", null);
      addCharacteristic("mq-q-mgr-proxy-name", "TF", null);
      addCharacteristic("client-connection-name", "TF", null);
      // listener-name is the field that sets these lists apart from the client connection panel's,
      // and every getter tags it M.
      addCharacteristic("listener-name", "TF", null);
      addCharacteristic("dead-letter-q", "TF", null);
      addCharacteristic("listener-state-store-adapter", "TF", null);
      addCharacteristic("undelivered-message-rule-class", "TF", null);
      addCharacteristic("seconds-wait-for-mq-message", "TF", null);
      addCharacteristic("flows-per-commit", "TF", null);
      addCharacteristic("administered-object-class", "TF", null);
      addCharacteristic("startup-rule", "TF", null);
      addCharacteristic("transformer", "TF", null);
      // run-state is registered as a characteristic but appears in none of the getter lists.
      addCharacteristic("run-state", "TF", null);
      addCharacteristic("description", "TF", null);
  }

  protected void setupNLS ()
  {    
      super.setupNLS();
      
      // Labels are keyed by the same strings used as field names in setupFields and the getters.
      addNLSName("bridge-name", "MQ Bridge Name *");
      addNLSName("mq-q-mgr-proxy-name", "MQ Queue Manager Proxy Name");
      addNLSName("client-connection-name", "MQ Client Connection Name");
      addNLSName("listener-name", "MQ XmitQ Name (=listener name)");
      addNLSName("dead-letter-q", "MQ Dead Letter Queue *");
      addNLSName("listener-state-store-adapter", "State Store Adapter *");
      addNLSName("undelivered-message-rule-class", "Undelivered Message Rule Class *");
      addNLSName("seconds-wait-for-mq-message", "Seconds wait for MQ message *");
      addNLSName("flows-per-commit", "Flows per commit *");
      addNLSName("affect-children", "Affect Children *");
      addNLSName("administered-object-class", "Listener Class *");
      addNLSName("startup-rule", "Startup Rule Class *");
      addNLSName("transformer", "Transformer Class *");
      addNLSName("description", "Description *");

      // String.valueOf gives keys such as "5", the same form setupActions passes to addAction, so
      // each action's label and field list share a key.
      addNLSName(String.valueOf(5), "Inquire");


      addNLSName(String.valueOf(6), "Update");


      addNLSName(String.valueOf(9), "Start");


      addNLSName(String.valueOf(8), "Stop");


      addNLSName(String.valueOf(1), "Create");

      addNLSName(String.valueOf(2), "Delete");

      addNLSName("cancel","Cancel");
  }

  /**
   * Update and Create return the same thirteen entries: four naming fields tagged M and nine
   * tagged O.
   */
  protected String[][] getUpdateFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"},
              new String[]{"dead-letter-q","O"},
              new String[]{"listener-state-store-adapter","O"},
              new String[]{"undelivered-message-rule-class","O"},
              new String[]{"seconds-wait-for-mq-message","O"},
              new String[]{"flows-per-commit","O"},
              new String[]{"administered-object-class","O"},
              new String[]{"startup-rule","O"},
              new String[]{"transformer","O"},
              new String[]{"description","O"}
          };
  }
  
  /**
   * Inquire and Stop both list just the four naming fields.
   */
  protected String[][] getInquireAllFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"}
          };
  }


  /**
   * Start and Delete append affect-children, tagged M, to the four naming fields.
   */
  protected String[][] getStartFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"},
              new String[]{"affect-children","M"}
          };
  }

  protected String[][] getStopFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"}
          };
  }

  protected String[][] getCreateFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"},
              new String[]{"dead-letter-q","O"},
              new String[]{"listener-state-store-adapter","O"},
              new String[]{"undelivered-message-rule-class","O"},
              new String[]{"seconds-wait-for-mq-message","O"},
              new String[]{"flows-per-commit","O"},
              new String[]{"administered-object-class","O"},
              new String[]{"startup-rule","O"},
              new String[]{"transformer","O"},
              new String[]{"description","O"}
          };
  }

  protected String[][] getDeleteFields ()
  {
          return new String[][]{
              new String[]{"bridge-name","M"},
              new String[]{"mq-q-mgr-proxy-name","M"},
              new String[]{"client-connection-name","M"},
              new String[]{"listener-name","M"},
              new String[]{"affect-children","M"}
          };
  }

  public String getMessageHelp ()
  {
     return ("MQ XmitQ Listeners transfer messages from MQSeries Transmission Queues to MQe Queues.");
  }
}
