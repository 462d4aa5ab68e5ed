package examples.awt;

import com.ibm.mqe.MQeQueueManager;

import examples.mqbridge.queuemanager.MQBridgeServer;

/**
 * A window that runs a server queue manager: openServer starts it from an ini file, the window
 * shows its state, the File menu opens the trace window, and closing the window stops the server
 * and ends the program.
 */
public class AwtMQeServer extends AwtFrame
  {
  public static short version[] = {2,0,0,6};

  protected MQBridgeServer server = null;

  /**
   * Builds no window yet: a packed frame would keep the program alive even when hidden.
   */
  public AwtMQeServer()
    {
    super("MQe Server");
    }

  /**
   * Opens the window, then starts the server queue manager, and its listener, from the ini file.
   */
  public void openServer(String iniFile) throws Exception
    {
    format(Menu, new String[][][] {{{"File"}, {"M", "Trace"}, {"M", "Exit"}}});
    format(Center, new String[][][] {{{"L", "Ini file"}, {"TP", ""}},
                                     {{"L", "Queue manager"}, {"TP", ""}},
                                     {{"L", "State"}, {"TP", "No server running"}}});
    // Shown before the server starts, so "Starting" and any failure appear in the window.
    visible(true);
    // Center text fields count in reading order with their labels: 1 is the ini file, 3 the queue
    // manager, 5 the state.
    setText(Center, 1, iniFile);
    setText(Center, 5, "Starting");
    try
      {
      server = new MQBridgeServer(iniFile);
      server.activate(true);
      }
    catch (Exception e)
      {
      setText(Center, 5, "Failed: " + e);
      throw e;
      }
    // Read only once activate has succeeded.
    setText(Center, 3, MQeQueueManager.getDefaultQueueManager().getName());
    setText(Center, 5, "Running");
    }

  /**
   * The File menu: Trace opens the trace window, Exit closes this one.
   */
  public void action(Object source, int mask, int index, String value, boolean state)
    {
    // Menu indexes follow the order in the format call: 0 Trace, 1 Exit.
    if (mask == Menu && index == 0)
      AwtMQeTrace.open();
    else if (mask == Menu && index == 1)
      closeFrame();
    }

  /**
   * Stops the server, then ends the program.
   */
  protected void closeFrame()
    {
    try
      {
      // Null if openServer never ran or the server could not be built. A failed close is only
      // printed, so the program still ends.
      if (server != null)
        server.close();
      }
    catch (Exception e)
      {
      e.printStackTrace();
      }
    super.closeFrame();
    }
  }
