package examples.mqbridge.administration.console;

import examples.administration.console.AdminConsole;
import examples.administration.console.AdminModel;

/**
 * The console model for bridge administration: it also holds the bridge,
 * queue manager proxy, client connection and listener that the bridge
 * panels' new requests name, and whether a start or delete affects the
 * children. The names can be typed in each form as well.
 *
 * Its main opens the administration console with the bridge panels beside
 * the console's own resources.
 *
 * Usage: java examples.mqbridge.administration.console.AdminBridgeModel [&lt;ini file&gt;]
 */
public class AdminBridgeModel extends AdminModel
{
  public static short[] version = {2,0,0,6};

  public String bridgeName = null;
  public String proxyName = null;
  public String clientConnectionName = null;
  public String listenerName = null;
  /**
   * false unless set, so a start or delete leaves the children alone.
   */
  public boolean affectChildren = false;

  public static void main(String[] args) throws Exception
  {
    // The three bridge panels are given to the console; args may name an ini file.
    AdminConsole.start(new AdminBridgeModel(), args,
                       new AdminMQQMgrProxy(), new AdminMQClientConnection(), new AdminMQListener());
  }
}
