package examples.install;

import com.ibm.mqe.MQeFields;

import examples.queuemanager.MQeQueueManagerUtils;

import java.io.File;
import java.util.ResourceBundle;

/**
 * Helpers for the install examples: reading and checking an ini file,
 * making directories and the localizable strings.
 */
public class ConfigUtils
{
  static public short[] version = {2,0,0,6};

  public ConfigUtils()
  {
  }

  /**
   * Returns the configuration held in the ini file, or null if the file
   * cannot be read or names no queue manager.
   */
  public MQeFields verifyIniFile(String iniFile)
  { try
    { MQeFields fields = MQeQueueManagerUtils.loadConfigFile(iniFile);
      // A missing QueueManager section or an unreadable file ends in the catch, so every failure
      // returns null.
      if (fields.getFields("QueueManager").getAscii("Name") != null)
        return(fields);
    }
    catch (Exception ex)
    {
    }
    return(null);
  }

  /**
   * Makes a directory and its parents. Returns true only if this call made
   * it; an empty name is left alone.
   */
  public boolean makeDirectory(String dir)
    throws Exception
  { if (dir.length() == 0)
      return(false);
    File file = new File(dir);
    // mkdirs is false both on failure and for an existing directory; isDirectory tells the two
    // apart. An existing directory returns false.
    boolean made = file.mkdirs();
    if (!file.isDirectory())
      throw new Exception("Cannot make directory "+dir);
    return(made);
  }

  public ResourceBundle getResourceBundle()
  { return(ResourceBundle.getBundle("examples.install.InstallStrings"));
  }
}
