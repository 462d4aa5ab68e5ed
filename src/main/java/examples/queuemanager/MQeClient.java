package examples.queuemanager;

import com.ibm.mqe.MQeQueueManager;

import java.io.File;

/**
 * Starts a client queue manager from an ini file and publishes it in the
 * static field queueManager, where the examples and tools pick it up.
 */
public class MQeClient
{
  public static short[] version = {2,0,0,6};

  // The ini file used instead of a missing one, when the caller asks for that.
  public static String defaultIniFile = "."+File.separator+"ExamplesMQeClient.ini";

  /**
   * The client started last; it stays null until a constructor succeeds.
   */
  public static MQeQueueManager queueManager = null;

  private MQeQueueManager myQueueManager = null;

  public MQeClient(String iniFile)
    throws Exception
  { this(iniFile, false);
  }

  public MQeClient(String iniFile, boolean useDefaultInifile)
    throws Exception
  { if (useDefaultInifile && !(new File(iniFile)).exists())
      iniFile = defaultIniFile;
    myQueueManager = MQeQueueManagerUtils.startQueueManager(MQeQueueManagerUtils.loadConfigFile(iniFile));
    // Set only after the start succeeded; a failed start leaves the previous value.
    queueManager = myQueueManager;
  }

  /**
   * Closes the queue manager, so that it can be started again in this JVM.
   */
  public void close()
    throws Exception
  { myQueueManager.close();
    // Cleared only if no newer client has replaced it, so closing an older client does not drop a
    // newer one.
    if (queueManager == myQueueManager)
      queueManager = null;
  }
}
