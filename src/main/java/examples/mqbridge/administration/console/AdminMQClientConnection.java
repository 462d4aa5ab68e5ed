/*
 * Defines the MQ bridge console panel for client connections. It lays out six command buttons and
 * turns a button press into one of the action codes 5, 6, 9, 8, 1 or 2. It then builds an
 * MQeClientConnectionAdminMsg from the bridge, proxy and client connection names held in the
 * AdminBridgeModel. setupAction applies the operation for that code to an MQeFields object, while
 * setupActions, setupFields and setupNLS register the per-action field lists, the panel's fields
 * and their labels. The action codes link all of these methods, so a code changed in one place has
 * to change in every other.
 */
package examples.mqbridge.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeClientConnectionAdminMsg;

import examples.administration.console.AdminFrame;
import examples.administration.console.AdminModel;
import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * Admin MQ Client Connection panel.
 * <p>The panel configures the Admin Message
 * for this object and the package related 
 * <code>MQeFields</code> object.
 * 
 * @see com.ibm.mqe.mqbridge.MQeClientConnectionAdminMsg
 */
public class AdminMQClientConnection extends AdminFrame 
{
    public static short[] version = {2,0,0,6};

   /**
    * Factory constructor
    */
	public AdminMQClientConnection ()
	{
		// Supplies only the frame title; no message, action or model is given on this path.
		super ("MQ Bridge Administration");
	}

	/**
	 * Main constructor
	 */
	public AdminMQClientConnection (MQeAdminMsg msg, int action, AdminModel model) 
	  throws Exception
	{
		// Passes the message, action code and model to AdminFrame; setupAction later casts the
		// inherited msg to MQeClientConnectionAdminMsg and acts only when the inherited action is
		// 1, 2, 5, 6, 8 or 9.
		super (msg, action, model);
	}

	/**
	 * Constructor
	 */
	public AdminMQClientConnection (String resourceName) throws Exception 
	{
		super (resourceName);
	}

	/**
	 * Add an alias for this class to MQe
	 */
	public void addAlias () throws Exception {

		// The second argument must be this class's fully qualified name, so moving or renaming the
		// class means editing this string too.
		MQe.alias ("MQeClientConnectionAdminMsgGUI", "examples.mqbridge.administration.console.AdminMQClientConnection");
	}
	
	/**
	 * @return Panel containing list of command buttons
	 * @param ae Action Event listener object
	 */
  public Panel getActionsPanel (AwtEvent ae) 
	{
		// Each row holds one button, and resourceAction reads r as the position in this list, so
		// reordering rows changes which action a button sends; swapping Start and Stop, for
		// example, would make the Start button send code 8.
		String b[][][]= {
              { { "B", "Inquire" } },
              { { "B", "Update"} },
              { { "B", "Start" } }, 
              { { "B", "Stop" } },
              { { "B", "Create" } },
              { { "B", "Delete" } },
      };   

      AwtFormat awtf = new AwtFormat (ae, 69);
      // A new Panel is built on every call, so each caller gets its own button panel.
      return awtf.panel (new Panel(), b);
	}
		
  public String getResourceTitle ()
  {
      return ("MQ Client Connection");
  }

  public void resourceAction (Object source, int w, int r, String c, boolean b)
     throws Exception
  {
      // map the button index to the admin action code
      int actionCode = -1;
      // Worked example: Stop is row 3, so actionCode becomes 8; setupAction then calls stop(f),
      // and the field list registered under "8" in setupActions applies.
      switch (r)
      {
          case 0: actionCode = 5; break;
          case 1: actionCode = 6; break;
          case 2: actionCode = 9; break;
          case 3: actionCode = 8; break;
          case 4: actionCode = 1; break;
          case 5: actionCode = 2; break;
      }

      // The cast assumes the frame was given an AdminBridgeModel; any other AdminModel throws
      // ClassCastException before the message is built. If r is outside 0 to 5, actionCode stays -1 and
      // matches no case in setupAction, so the message goes out with no operation set on it.
      activate(new MQeClientConnectionAdminMsg(((AdminBridgeModel)adminModel).bridgeName,
                                               ((AdminBridgeModel)adminModel).proxyName,
                                               ((AdminBridgeModel)adminModel).clientConnectionName,
                                               ((AdminBridgeModel)adminModel).affectChildren), actionCode, adminModel);

  }

  public MQeAdminMsg setupAction (MQeFields f) throws Exception {
      // Boxing action into an Integer and unboxing it gives back the same int, so this switches
      // directly on the code chosen in resourceAction; each case applies one operation to the
      // message using the caller's fields.
      switch ((new Integer (action)).intValue ())
      {
          case 1:
                ((MQeClientConnectionAdminMsg)msg).create(f);
                break;
          case 2:
                ((MQeClientConnectionAdminMsg)msg).delete(f);
                break;
          case 5:
                ((MQeClientConnectionAdminMsg)msg).inquireAll(f);
                break;
          case 6:
                ((MQeClientConnectionAdminMsg)msg).update(f);
                break;
          case 8:
                ((MQeClientConnectionAdminMsg)msg).stop(f);
                break;
          case 9:
                ((MQeClientConnectionAdminMsg)msg).start(f);
                break;
      }
      // Returns the inherited msg object itself, carrying whatever operation the switch applied.
      return msg;
  }
  
  protected void setupActions ()
  {
      // AdminFrame's own actions are registered first, and the six below are added after them,
      // keyed by the action code as a string.
      super.setupActions();

      // Update (6) tags the three naming fields M and every configurable field O; this list
      // matches the Create list under code 1 entry for entry.
      addAction(String.valueOf(6),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"},
                    new String[]{"port","O"},
                    new String[]{"user-id","O"},
                    new String[]{"password","O"},
                    new String[]{"security-exit","O"},
                    new String[]{"receive-exit","O"},
                    new String[]{"send-exit","O"},
                    new String[]{"ccsid","O"},
                    new String[]{"sync-q-name","O"},
                    new String[]{"sync-q-purger-rules-class","O"},
                    new String[]{"sync-q-purge-interval","O"},
                    new String[]{"max-connection-idle-time","O"},
                    new String[]{"mq-bridge-adapter-class","O"},
                    new String[]{"administered-object-class","O"},
                    new String[]{"startup-rule","O"},
                    new String[]{"description","O"}
                });   
      
   
      // Inquire (5) and Stop (8) name only the bridge, proxy and client connection.
      addAction(String.valueOf(5),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"}
                });   
      
   
      // Start (9) and Delete (2) add affect-children to the three naming fields.
      addAction(String.valueOf(9),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"},
                    new String[]{"affect-children","M"}
                });   
      
   
      addAction(String.valueOf(8),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"}
                });   
      
   
      addAction(String.valueOf(1),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"},
                    new String[]{"port","O"},
                    new String[]{"user-id","O"},
                    new String[]{"password","O"},
                    new String[]{"security-exit","O"},
                    new String[]{"receive-exit","O"},
                    new String[]{"send-exit","O"},
                    new String[]{"ccsid","O"},
                    new String[]{"sync-q-name","O"},
                    new String[]{"sync-q-purger-rules-class","O"},
                    new String[]{"sync-q-purge-interval","O"},
                    new String[]{"max-connection-idle-time","O"},
                    new String[]{"mq-bridge-adapter-class","O"},
                    new String[]{"administered-object-class","O"},
                    new String[]{"startup-rule","O"},
                    new String[]{"description","O"}
                });   
      
   
      addAction(String.valueOf(2),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"client-connection-name","M"},
                    new String[]{"affect-children","M"}
                });   
  }  

  protected void setupFields ()
  {
      super.setupFields();

      addCharacteristic("bridge-name", "TF", null);
      addCharacteristic("mq-q-mgr-proxy-name", "TF", null);
      addCharacteristic("client-connection-name", "TF", null);
      addCharacteristic("port", "TF", null);
      addCharacteristic("user-id", "TF", null);
      addCharacteristic("password", "TF", null);
      addCharacteristic("security-exit", "TF", null);
      addCharacteristic("receive-exit", "TF", null);
      addCharacteristic("send-exit", "TF", null);
      addCharacteristic("ccsid", "TF", null);
      addCharacteristic("sync-q-name", "TF", null);
      addCharacteristic("sync-q-purger-rules-class", "TF", null);
      addCharacteristic("sync-q-purge-interval", "TF", null);
      addCharacteristic("max-connection-idle-time", "TF", null);
      addCharacteristic("mq-bridge-adapter-class", "TF", null);
      addCharacteristic("administered-object-class", "TF", null);
      addCharacteristic("startup-rule", "TF", null);
      // run-state and children are registered as characteristics but appear in no action list in
      // setupActions; children is the only one registered with kind "C", while all the others use
      // "TF".
      addCharacteristic("run-state", "TF", null);
      addCharacteristic("children", "C", null);
      addCharacteristic("description", "TF", null);
  }

  protected void setupNLS ()
  {    
      super.setupNLS();
      
      // Labels are keyed by the same strings used as field names in setupFields and setupActions.
      addNLSName("bridge-name", "MQ Bridge Name *");
      addNLSName("mq-q-mgr-proxy-name", "MQ Queue Manager Proxy Name");
      addNLSName("client-connection-name", "MQ Channel (=client connection name)");
      addNLSName("port", "Port (of MQ channel listener)");
      addNLSName("user-id", "User ID *");
      addNLSName("password", "Password *");
      addNLSName("security-exit", "Security exit class *");
      addNLSName("receive-exit", "Receive exit class *");
      addNLSName("send-exit", "Send exit class *");
      addNLSName("ccsid", "CCSID *");
      addNLSName("mq-bridge-adapter-class", "MQ adapter class *");
      addNLSName("sync-q-name", "Sync Q (must exist on the MQ QMgr)");
      addNLSName("sync-q-purger-rules-class", "Sync queue purger rule class *");
      addNLSName("sync-q-purge-interval", "Sync queue purge interval (minutes) *");
      addNLSName("max-connection-idle-time", "Max MQ connection idle time (minutes) *");
      addNLSName("administered-object-class", "Client connection class *");
      addNLSName("startup-rule", "Startup rule class *");
      addNLSName("run-state", "Run state");
      addNLSName("children", "Listener children");
      addNLSName("affect-children", "Affect children *");
      addNLSName("description", "Description *");
      
      // String.valueOf turns the code into keys such as "5", the same form addAction uses, so the
      // Inquire label and the Inquire field list share one key.
      addNLSName(String.valueOf(5), "Inquire");


      addNLSName(String.valueOf(6), "Update");


      addNLSName(String.valueOf(9), "Start");


      addNLSName(String.valueOf(8), "Stop");


      addNLSName(String.valueOf(1), "Create");

      addNLSName(String.valueOf(2), "Delete");

      addNLSName("cancel","Cancel");
  }

  public String getMessageHelp ()
  {
     return ("MQ Client Connection objects define methods of connecting to existing MQ Queue Managers.");
  }
}
