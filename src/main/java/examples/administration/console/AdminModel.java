package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;

import examples.queuemanager.MQeClient;

import java.awt.EventQueue;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Enumeration;
import java.util.Vector;

/**
 * The model of the administration console: it starts the local queue manager, sends the admin
 * requests the resource frames build to the admin queue of the managed queue manager, and opens
 * each reply, browser and logged message in its window.
 */
public class AdminModel
{

public static short[] version = new short[] {2, 0, 0, 6};

  /** The properties, each fired as a bound property change whose source is this model. */
  protected PropertyChangeSupport changes = new PropertyChangeSupport(this);
  /**
   * checkConnected throws while this is false, so no request is sent and no browser is opened.
   */
  protected boolean connected = false;
  protected boolean mode = false;
  protected AdminLogBrowser logBrowser = null;
  protected String manageQM = null;
  protected String manageViaQM = null;
  protected String qMgrStartupIniFile = "ExamplesMQeClient.ini";
  /**
   * Null means the replies go to the managed queue manager.
   */
  protected String replyToQM = null;
  /**
   * A null or empty reply queue means requests are sent without waiting for any reply.
   */
  protected String replyToQ = "AdminReplyQ";
  protected String status = "";
  protected MQeClient client = null;
  /** The message frames and queue browsers this model opened. */
  protected Vector msgDisplays = new Vector();
  protected Vector queueDisplays = new Vector();

  /** How long a reply is waited for. */
  protected static final long REPLY_WAIT_MILLISECS = 10 * 1000;

/**
 * Start the local queue manager and connect to it.
 */
public void activate() throws Exception
  {
    // The order matters, because connectLocalQM throws if the queue manager has not been started.
    startLocalQM();
    connectLocalQM();
  }

public void addPropertyChangeListener(PropertyChangeListener listener)
  {
    changes.addPropertyChangeListener(listener);
  }

/**
 * Throw when there is no local queue manager to work through.
 */
public void checkConnected() throws Exception
  {
    if (!getConnected())
      {
        throw new MQeException("Not connected to a queue manager");
      }
  }

public void closeMsgDisplay()
  {
    for (Enumeration e = msgDisplays.elements(); e.hasMoreElements(); )
      {
        ((AdminFrame)e.nextElement()).close();
      }
    // The list is cleared after closing, so the same frames are not closed again.
    msgDisplays.removeAllElements();
  }

public void closeQueueDisplay()
  {
    for (Enumeration e = queueDisplays.elements(); e.hasMoreElements(); )
      {
        ((AdminQueueBrowser)e.nextElement()).close();
      }
    queueDisplays.removeAllElements();
  }

public void connectLocalQM() throws Exception
  {
    if (!isQMgrStarted())
      {
        throw new MQeException("Local queue manager not started");
      }
    setConnected(true);
  }

public void disconnectLocalQM()
  {
    setConnected(false);
  }

/**
 * Show an admin message: in the frame given, or else in a new frame of the class registered
 * for the message's type under "<type>GUI", or else in a plain frame of all its output fields.
 */
public void displayMsg(MQeAdminMsg msg, int action, AdminFrame redisplayFrame) throws Exception
  {
    if (redisplayFrame != null)
      {
        redisplayFrame.activate(msg, action, this);
        return;
      }
    String type = msg.type();
    AdminFrame frame;
    try
      {
        // For a type "a.b.MQeQueueAdminMsg" the name looked up is "MQeQueueAdminMsgGUI". A type
        // with no dot is used whole, since lastIndexOf returns -1 and -1 + 1 is 0.
        Class frameClass = MQe.loadClass(type.substring(type.lastIndexOf('.') + 1) + "GUI");
        // The class needs a public constructor taking the message, the action and the model.
        // Without one this throws, and only a class that is not found falls back to the plain
        // frame.
        frame = (AdminFrame)frameClass
          .getConstructor(new Class[] {MQeAdminMsg.class, int.class, AdminModel.class})
          .newInstance(new Object[] {msg, new Integer(action), this});
      }
    catch (ClassNotFoundException e)
      {
        // Only the output field names are used, each shown as a text field.
        final MQeFields output = msg.getOutputFields();
        frame = new AdminFrame(type)
          {
            protected void setupFields()
              {
                for (Enumeration names = output.fields(); names.hasMoreElements(); )
                  {
                    addCharacteristic((String)names.nextElement(), "TF", null);
                  }
              }
          };
        frame.activate(msg, action, this);
      }
    // A redisplayed frame returned above, so it is not added to this list.
    msgDisplays.addElement(frame);
  }

/**
 * Open a queue browser on the queue, or point the browser given at it.
 */
public void displayQueue(String qMgrName, String qName, String browserType,
                         AdminQueueBrowser redisplayFrame) throws Exception
  {
    checkConnected();
    if (redisplayFrame == null)
      {
        // Only a new browser goes into the list that closeQueueDisplay closes. browserType is not
        // used.
        queueDisplays.addElement(new AdminQueueBrowser(this, qMgrName, qName));
      }
    else
      {
        redisplayFrame.setQMgrName(qMgrName);
        redisplayFrame.setQueueName(qName);
        redisplayFrame.activate(this);
      }
  }

public void firePropertyChange(String propertyName, Object oldValue, Object newValue)
  {
    changes.firePropertyChange(propertyName, oldValue, newValue);
  }

public boolean getConnected()
  {
    return connected;
  }

/**
 * The log browser, opened on first use and again on the next use after it was closed.
 */
public AdminLogBrowser getLogBrowser()
  {
    // A browser that was closed is no longer displayable, so a new one replaces it.
    if (logBrowser == null || !logBrowser.isDisplayable())
      {
        setLogBrowser(new AdminLogBrowser(this));
      }
    return logBrowser;
  }

/**
 * The queue manager administered, by default the local one.
 */
public String getManageQM()
  {
    // Null while no manageQM is set and no queue manager has been started.
    if (manageQM == null && getQM() != null)
      {
        return getQM().getName();
      }
    return manageQM;
  }

public String getManageViaQM()
  {
    return manageViaQM;
  }

public boolean getMode()
  {
    return mode;
  }

public String getQMgrStartupIniFile()
  {
    return qMgrStartupIniFile;
  }

public MQeQueueManager getQM()
  {
    // Returns the queue manager held statically by MQeClient. It is null only while this model
    // holds no client.
    return client == null ? null : MQeClient.queueManager;
  }

/**
 * The queue manager the replies go to, by default the one administered.
 */
public String getReplyToQM()
  {
    // This falls back in a chain: replyToQM, then manageQM, then the local queue manager's name.
    return replyToQM == null ? getManageQM() : replyToQM;
  }

public String getReplyToQ()
  {
    return replyToQ;
  }

public String getStatus()
  {
    return status;
  }

public boolean isQMgrStarted()
  {
    return getQM() != null;
  }

public boolean isReplyRequired()
  {
    return replyToQ != null && replyToQ.length() > 0;
  }

/**
 * Record a request or reply in the log browser.
 */
public void logMsg(MQeAdminMsg msg)
  {
    getLogBrowser().log(msg);
  }

public void removePropertyChangeListener(PropertyChangeListener listener)
  {
    changes.removePropertyChangeListener(listener);
  }

/**
 * Put the request on the admin queue of the managed queue manager, through the queue manager
 * given as manageViaQM where there is one. The reply is waited for on a thread of its own and
 * shown when it comes, so the form that sent the request is not held.
 * A null request, from an action that is not an admin request, is not sent.
 */
public void sendRequest(MQeAdminMsg requestMsg) throws Exception
  {
    // A null request is dropped before the connection is checked, so actions that send no request
    // work even while disconnected.
    if (requestMsg == null) return;
    checkConnected();
    final String target = getManageQM();
    // The target is set before the reply fields and the put, so the request always carries it.
    requestMsg.setTargetQMgr(target);
    final MQeFields filter = new MQeFields();
    if (isReplyRequired())
      {
        // These reply fields are added only when a reply queue is named. The last one gets a fresh
        // unique value, which is also put into the filter, so the wait below matches on it.
        requestMsg.putInt("\u00b7", 1);
        requestMsg.putAscii("\u00b5", getReplyToQ());
        requestMsg.putAscii("\u00b6", getReplyToQM());
        // The unique value goes as the bytes of its hex text. For example, 255 becomes the two
        // bytes of "ff".
        requestMsg.putArrayOfByte("\u00b0", Long.toHexString(MQe.uniqueValue()).getBytes());
        filter.putArrayOfByte("\u00b0", requestMsg.getArrayOfByte("\u00b0"));
      }
    // A null or empty via name sends the request straight to the target.
    String via = (manageViaQM == null || manageViaQM.length() == 0) ? target : manageViaQM;
    getQM().putMessage(via, "AdminQ", requestMsg, null, 0);
    // The request is logged only after the put succeeds, so a failed put leaves no log entry.
    logMsg(requestMsg);
    setStatus("Request sent to " + target);
    if (!isReplyRequired()) return;

    // These are read now, so changing the settings later does not redirect a wait that is already
    // running.
    final String replyQM = getReplyToQM(), replyQ = getReplyToQ();
    new Thread("Admin reply from " + target)
      {
        public void run()
          {
            MQeAdminMsg received = null;
            Exception failure = null;
            try
              {
                // Returns null once REPLY_WAIT_MILLISECS has passed with no matching reply.
                received = (MQeAdminMsg)getQM()
                  .waitForMessage(replyQM, replyQ, filter, null, 0, REPLY_WAIT_MILLISECS);
              }
            catch (Exception e)
              {
                failure = e;
              }
            // Copied into finals so the event-thread runnable can read them.
            final MQeAdminMsg reply = received;
            final Exception failed = failure;
            // What the reply shows is handed to the AWT event thread, where a user's click runs.
            EventQueue.invokeLater(new Runnable()
              {
                public void run()
                  {
                    try
                      {
                        // Rethrowing the wait's failure here routes it to the same status message
                        // as a failed display.
                        if (failed != null) throw failed;
                        if (reply == null)
                          {
                            setStatus("No reply from " + target);
                            return;
                          }
                        logMsg(reply);
                        // A return code of 0 adds nothing to the status. Any other value appends
                        // the reason.
                        setStatus("Reply from " + target + (reply.getRC() == 0 ? "" : ": " + reply.getReason()));
                        displayMsg(reply, reply.getAction(), null);
                      }
                    catch (Exception e)
                      {
                        setStatus("Reply from " + target + " failed: " + e);
                      }
                  }
              });
          }
      }.start();
  }

public void setConnected(boolean connected)
  {
    boolean old = this.connected;
    this.connected = connected;
    // PropertyChangeSupport fires no event when the old and new values are equal and non-null.
    firePropertyChange("connected", new Boolean(old), new Boolean(connected));
  }

public void setLogBrowser(AdminLogBrowser logBrowser)
  {
    AdminLogBrowser old = this.logBrowser;
    this.logBrowser = logBrowser;
    firePropertyChange("logBrowser", old, logBrowser);
  }

public void setManageQM(String manageQM)
  {
    String old = this.manageQM;
    this.manageQM = manageQM;
    firePropertyChange("manageQM", old, manageQM);
  }

public void setManageViaQM(String manageViaQM)
  {
    String old = this.manageViaQM;
    this.manageViaQM = manageViaQM;
    firePropertyChange("manageViaQM", old, manageViaQM);
  }

public void setMode(boolean mode)
  {
    boolean old = this.mode;
    this.mode = mode;
    firePropertyChange("mode", new Boolean(old), new Boolean(mode));
  }

public void setQMgrStartupIniFile(String iniFile)
  {
    String old = qMgrStartupIniFile;
    qMgrStartupIniFile = iniFile;
    firePropertyChange("QMgrStartupIniFile", old, iniFile);
  }

public void setReplyToQM(String replyToQM)
  {
    String old = this.replyToQM;
    this.replyToQM = replyToQM;
    firePropertyChange("replyToQM", old, replyToQM);
  }

public void setReplyToQ(String replyToQ)
  {
    String old = this.replyToQ;
    this.replyToQ = replyToQ;
    firePropertyChange("replyToQ", old, replyToQ);
  }

public void setStatus(String status)
  {
    String old = this.status;
    this.status = status;
    firePropertyChange("status", old, status);
  }

/**
 * Start the local queue manager from the startup ini file.
 */
public void startLocalQM() throws Exception
  {
    client = new MQeClient(getQMgrStartupIniFile(), true);
    // This event is fired before the status is set, so listeners see the start first.
    firePropertyChange("QMgrStarted", Boolean.FALSE, Boolean.TRUE);
    setStatus("Queue manager " + getQM().getName() + " started");
  }

public void stopLocalQM() throws Exception
  {
    // Disconnecting comes first, so checkConnected fails from here on, even when no client was
    // started.
    disconnectLocalQM();
    if (client != null)
      {
        client.close();
        client = null;
        firePropertyChange("QMgrStarted", Boolean.TRUE, Boolean.FALSE);
        setStatus("Queue manager stopped");
      }
  }
}
