package examples.install;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManagerConfigure;

import examples.queuemanager.MQeQueueManagerUtils;

import java.io.File;
import java.util.ResourceBundle;

/**
 * The <b>SimpleDeleteQM</b> class is an example showing you how to
 * programatically delete a queue manager definition in the Registry,
 * together with its standard queue definitions.
 * 
 */
public class SimpleDeleteQM 
{
  static public short[] version = {2,0,0,6};
  ConfigUtils utils = null;
  MQeFields configFields = null;
  // Localizable strings
  String noFileStr, notConfigFileStr;
  String errDeletingQMStr;


/**
 * Constructs a <b>SimpleDeleteQM</b> object.
 *
 */
  public SimpleDeleteQM() 
   { utils = new ConfigUtils();
     initStrings();
   }



/**
 * Deletes the entry for a queue manager from the Registry. This may
 * throw an exception if it fails.
 *
 * @param iniFile	The configuration file name.
 * @param deleteFile	Delete the configuration file if true.
 */
  public boolean deleteConfiguration(String iniFile, boolean deleteFile)
    throws Exception
  { if ((iniFile == null) || (iniFile.length() == 0))
      throw new Exception(noFileStr);
  /* Verify it as a suitable queue manager configuration file */
    configFields = utils.verifyIniFile(iniFile);
    if (configFields == null)
      throw new Exception("'"+iniFile+"' "+notConfigFileStr);
  /* Show details from the configuration file if run interactively */
    if (!confirmDetails())
      return(false);
    try
    { MQeQueueManagerUtils.processAlias(configFields);
      // The definitions are removed through the queue manager named in the ini file, after aliases
      // are applied to the fields.
      MQeQueueManagerConfigure localConfig = new MQeQueueManagerConfigure(configFields);
      try
      { localConfig.deleteStandardQMDefinitions();
      }
      finally
      { localConfig.close();
      }
    }
    catch (Exception ex)
    { throw(new Exception(errDeletingQMStr+": "+ex.getMessage()));
    }
    // The ini file is removed only after the Registry entries have been deleted; a failure there
    // leaves the file in place.
    if (deleteFile)
    { (new File(iniFile)).delete();
    }
    return(true);
  }


  boolean confirmDetails()
  { return(true);
  }


  void initStrings()
  { ResourceBundle rb = utils.getResourceBundle();
    noFileStr = rb.getString("noFile");
    notConfigFileStr = rb.getString("notConfigFile");
    errDeletingQMStr = rb.getString("errDeletingQM");
  }


  static public void main(String[] args)
  { String iniFile = null;
    boolean deleteFile = false;
    if (args.length > 0)
      iniFile = args[0];
    // Only the literal word "delete", in any case, requests removal of the ini file.
    if (args.length > 1)
      deleteFile = args[1].equalsIgnoreCase("delete");

    try
    { SimpleDeleteQM sdQM = new SimpleDeleteQM();
      sdQM.deleteConfiguration(iniFile, deleteFile);
    }
    catch (Exception ex)
    { System.err.println("*** "+ex.getMessage());
      System.exit(1);
    }
  }

}
