package examples.administration.console;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Shows the admin messages the model logged, requests and replies, in the form of the queue
 * browser. Refresh shows the whole log again, Empty Queue clears it, and a double-click opens a
 * message in its reply window.
 */
public class AdminLogBrowser extends AdminQueueBrowser
{

public static short[] version = new short[] {2, 0, 0, 6};

/**
 * The logged messages, oldest first.
 */
protected Vector loggedMsgs = new Vector();

public
AdminLogBrowser(AdminModel adminModel)
  {
    super("Admin message log");
    activate(adminModel);
    return;
  }

/**
 * Adds a message to the log and to the display
 */
public synchronized void log(MQeAdminMsg msg)
  {
    // The message is kept as well as shown, so that browse can rebuild the display later.
    loggedMsgs.addElement(msg);
    addMessage(msg);
    return;
  }

/**
 * Shows the logged messages again, in place of browsing a queue
 */
public void browse(MQeFields filter)
  {
    // The filter is ignored and every logged message is shown, oldest first.
    for (Enumeration e = loggedMsgs.elements(); e.hasMoreElements(); )
      {
        addMessage((MQeFields)e.nextElement());
      }
    return;
  }

/**
 * Clears the log
 */
public void emptyQueue()
  {
    loggedMsgs.removeAllElements();
    // The log is cleared first, so the refresh that follows shows it empty.
    refresh();
    return;
  }

/**
 * The log is fed by the model, so there is no queue to monitor
 */
public void startMonitor()
  {
    return;
  }

public void stopMonitor()
  {
    return;
  }
}
