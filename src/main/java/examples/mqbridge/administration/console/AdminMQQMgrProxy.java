/*
 * Defines the MQ bridge console panel for queue manager proxies, whose messages carry the fewest
 * naming fields of the three panels: only the bridge and proxy names. resourceAction maps the
 * pressed button to an action code and builds an MQeMQQMgrProxyAdminMsg from the bridge name,
 * proxy name and affectChildren flag held in the AdminBridgeModel. setupAction applies the
 * operation for that code to an MQeFields object. setupActions, setupFields and setupNLS register
 * the per-action field lists, the panel's fields and their labels under the same code strings.
 */
package examples.mqbridge.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.mqbridge.MQeMQQMgrProxyAdminMsg;

import examples.administration.console.AdminFrame;
import examples.administration.console.AdminModel;
import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * Admin MQ Queue Manager Proxy panel.
 * <p>The panel configures the Admin Message
 * for this object and the package related
 * <code>MQeFields</code> object.
 *
 * @see com.ibm.mqe.mqbridge.MQeMQQMgrProxyAdminMsg
 */
public class AdminMQQMgrProxy extends AdminFrame
{
    public static short[] version = {2,0,0,6};

   /**
    * Factory constructor
    */
	public AdminMQQMgrProxy ()
	{
		super ("MQ Bridge Administration");
	}

	/**
	 * Main constructor
	 */
	public AdminMQQMgrProxy (MQeAdminMsg msg, int action, AdminModel model)
	  throws Exception
	{
		// setupAction casts the inherited msg to MQeMQQMgrProxyAdminMsg, so a message of another
		// type throws once a matching action code reaches it.
		super (msg, action, model);
	}

	/**
	 * Constructor
	 */
	public AdminMQQMgrProxy (String resourceName) throws Exception
	{
		super (resourceName);
	}

	/**
	 * Add an alias for this class to MQe
	 */
	public void addAlias () throws Exception {

		// The second argument must stay equal to this class's fully qualified name if the class is
		// moved or renamed.
		MQe.alias ("MQeMQQMgrProxyAdminMsgGUI", "examples.mqbridge.administration.console.AdminMQQMgrProxy");
	}

	/**
	 * @return Panel containing list of command buttons
	 * @param ae Action Event listener object
	 */
  public Panel getActionsPanel (AwtEvent ae)
	{
		// Row position is what resourceAction maps to an action code, so the rows must stay in the
		// order Inquire, Update, Start, Stop, Create, Delete.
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
      return ("MQ Queue Manager Proxy");
  }

  public void resourceAction (Object source, int w, int r, String c, boolean b)
     throws Exception
  {
      // map the button index to the admin action code
      int actionCode = -1;
      switch (r)
      {
          // Worked example: Inquire is row 0 and maps to code 5, which setupAction sends as
          // inquireAll(f), with only bridge-name and mq-q-mgr-proxy-name listed under "5".
          case 0: actionCode = 5; break;
          case 1: actionCode = 6; break;
          case 2: actionCode = 9; break;
          case 3: actionCode = 8; break;
          case 4: actionCode = 1; break;
          case 5: actionCode = 2; break;
      }

      // adminModel must be an AdminBridgeModel or the cast throws ClassCastException; unlike the
      // other two panels, no client connection or listener name is passed.
      activate(new MQeMQQMgrProxyAdminMsg(((AdminBridgeModel)adminModel).bridgeName,
                                          ((AdminBridgeModel)adminModel).proxyName,
                                          ((AdminBridgeModel)adminModel).affectChildren), actionCode, adminModel);

  }

  public MQeAdminMsg setupAction (MQeFields f) throws Exception {
      // Only codes 1, 2, 5, 6, 8 and 9 apply an operation; any other action returns msg unchanged.
      switch ((new Integer (action)).intValue ())
      {
          case 1:
                ((MQeMQQMgrProxyAdminMsg)msg).create(f);
                break;
          case 2:
                ((MQeMQQMgrProxyAdminMsg)msg).delete(f);
                break;
          case 5:
                ((MQeMQQMgrProxyAdminMsg)msg).inquireAll(f);
                break;
          case 6:
                ((MQeMQQMgrProxyAdminMsg)msg).update(f);
                break;
          case 8:
                ((MQeMQQMgrProxyAdminMsg)msg).stop(f);
                break;
          case 9:
                ((MQeMQQMgrProxyAdminMsg)msg).start(f);
                break;
      }
      return msg;
  }

  protected void setupActions ()
  {
      super.setupActions();

      // Update (6) and Create (1) list the same six entries: two naming fields tagged M and four
      // tagged O, including host-name.
      addAction(String.valueOf(6),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"host-name","O"},
                    new String[]{"administered-object-class","O"},
                    new String[]{"startup-rule","O"},
                    new String[]{"description","O"}
                });

      addAction(String.valueOf(5),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"}
                });

      // Start and Delete add affect-children to the two naming fields, while Inquire and Stop list
      // only those two.
      addAction(String.valueOf(9),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"affect-children","M"}
                });

      addAction(String.valueOf(8),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"}
                });

      addAction(String.valueOf(1),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"host-name","O"},
                    new String[]{"administered-object-class","O"},
                    new String[]{"startup-rule","O"},
                    new String[]{"description","O"}
                });

      addAction(String.valueOf(2),
                new String[][]{
                    new String[]{"bridge-name","M"},
                    new String[]{"mq-q-mgr-proxy-name","M"},
                    new String[]{"affect-children","M"}
                });
  }

  protected void setupFields ()
  {
      super.setupFields();

      addCharacteristic("bridge-name", "TF", null);
      addCharacteristic("mq-q-mgr-proxy-name", "TF", null);
      addCharacteristic("host-name", "TF", null);
      addCharacteristic("administered-object-class", "TF", null);
      addCharacteristic("startup-rule", "TF", null);
      addCharacteristic("run-state", "TF", null);
      // children is the only characteristic of kind "C"; it and run-state appear in no action
      // list.
      addCharacteristic("children", "C", null);
      addCharacteristic("description", "TF", null);
  }

  protected void setupNLS ()
  {
      super.setupNLS();

      // Labels are keyed by the same strings used as field names in setupFields and setupActions.
      addNLSName("bridge-name", "MQ Bridge Name *");
      addNLSName("mq-q-mgr-proxy-name", "MQ QMgr Name (=proxy name)");
      addNLSName("host-name", "IP address/Hostname of MQ QMgr");
      addNLSName("run-state", "Run State");
      addNLSName("children", "Client Connection Children");
      addNLSName("affect-children", "Affect Children *");
      addNLSName("administered-object-class", "MQ Queue Manager Proxy Class *");
      addNLSName("startup-rule", "Startup Rule Class *");
      addNLSName("description", "Description *");
      addNLSName("cancel","Cancel");

      // String.valueOf gives keys such as "5", matching the keys passed to addAction, so each
      // action's label and field list share one key.
      addNLSName(String.valueOf(5), "Inquire");

      addNLSName(String.valueOf(6), "Update");

      addNLSName(String.valueOf(9), "Start");

      addNLSName(String.valueOf(8), "Stop");

      addNLSName(String.valueOf(1), "Create");

      addNLSName(String.valueOf(2), "Delete");
  }

  public String getMessageHelp ()
  {
     return ("MQ Queue Manager Proxies define references to MQSeries Queue Managers.");
  }
}
