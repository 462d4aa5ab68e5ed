package examples.queuemanager;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;

import java.io.File;

/**
 * Runs a server queue manager from an ini file. Its Listener section names
 * the port on which the queue manager listens for other queue managers.
 */
public class MQeServer
{
  public static short[] version = {2,0,0,6};

  // The ini file used instead of a missing one, when the caller asks for that.
  public static String defaultIniFile = "."+File.separator+"ExamplesAwtMQBridgeServer.ini";

  /**
   * queueManager is non-null exactly while started, so starting twice or stopping twice does
   * nothing.
   */
  protected MQeFields config = null;
  protected MQeQueueManager queueManager = null;

  /**
   * Does no setup; init must be called before use.
   */
  public MQeServer()
  {
  }

  public MQeServer(String iniFile, boolean useDefaultInifile)
    throws Exception
  { if (useDefaultInifile && !(new File(iniFile)).exists())
      iniFile = defaultIniFile;
    // The file is only read here; nothing starts until activate(true).
    init(MQeQueueManagerUtils.loadConfigFile(iniFile));
  }

  /**
   * Initialise the server from the fields of an ini file.
   */
  public void init(MQeFields config)
    throws Exception
  { this.config = config;
  }

  /**
   * true starts the queue manager and its listener, and returns once they
   * run; the queue manager is then the default one. false stops them.
   */
  public void activate(boolean start)
    throws Exception
  { if (start && queueManager == null)
      queueManager = MQeQueueManagerUtils.startQueueManager(config);
    else if (!start && queueManager != null)
    { queueManager.close();
      // Cleared so a later activate(true) starts a new queue manager.
      queueManager = null;
    }
  }

  /**
   * May be called when not started; it then does nothing.
   */
  public void close()
    throws Exception
  { activate(false);
  }
}
