package examples.install;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManagerConfigure;

import examples.queuemanager.MQeQueueManagerUtils;

import java.io.File;
import java.util.ResourceBundle;

/**
 * The <b>SimpleCreateQM</b> class is an example showing you how to
 * programatically set up a new queue manager.<p>
 * 
 * The SimpleCreateQM program would normally be invoked once for each queue
 * manager that had to be set up.
 * 
 */
public class SimpleCreateQM 
{
  static public short[] version = {2,0,0,6};
// Default values. Change these if you wish.
// I.e. The alias used for the queue adapter defaults to 'MsgLog:',
// while queue files are stored in a directory called 'Queues'.
// To change this, edit the assignments below.

  public String defQueueDir = "Queues";
  public String defQueueAdapter = "MsgLog:";

  public String defRegDir = "Registry";
  public String defRegSeparator = "+";
  public String defChnlAttrRuleAlias = "ChannelAttrRules";

  ConfigUtils utils = null;
  MQeFields configFields = null;
  // Localizable strings
  String noFileStr, notConfigFileStr;
  String errCreatingQMStr;
  String qmDescriptionStr;


/**
 * Constructs a <b>SimpleCreateQM</b> object.
 * 
 */
  public SimpleCreateQM() 
  { utils = new ConfigUtils();
    initStrings();
  }

   public static final String TEXT_LABEL_DEFAULT = "default"; 


/**
 * Carries out the steps to set up a queue manager, including the creation of
 * the relevant queue directory plus all the housekeeping details. This method
 * throws an exception if it fails.
 * <p>
 * This method is identical to the one below, except that the four standard queues
 * (admin, admin reply, system, and dead letter) will use the default queue names
 * and not be given names.
 * @param iniFile	The full path name of the queue manager properties (ini) file.
 * This file must already exist.
 * @param qdir Directory that the queue files should be created in. This can be
 * <code>null</code>, in which case a default is assumed as follows:
 * <ol>
 * <li>The 'Queues' directory under the current directory if no queue
 * manager name can be found in the properties.
 * <li>'&lt;qmname&gt;/'Queues beside the ini file if the final directory part of
 * the ini file's path is not the same as the queue manager name.
 * <li>Otherwise 'Queues' in the ini file's directory.
 * </ol>
 */
  public boolean createQMgr(String iniFile, String qdir)
    throws Exception
  { return createQMgr(iniFile, qdir, TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT); 
  }

  /**
   * Carries out the steps to set up a queue manager, including the creation of
   * the relevant queue directory plus all the housekeeping details. This method
   * throws an exception if it fails.
   * <p>
   * As well as the <code>iniFile</code> and <code>qdir</code> parameters, administration,
   * system etc queue definitions can be supplied.
   * If set to TEXT_LABEL_DEFAULT then the system default names
   * are used (and the queues are not given names).
   * @param iniFile The full path name of the queue manager properties (ini) file.
   * This file must already exist.
   * @param qdir Directory that the queue files should be created in. This can be
   * <code>null</code>, in which case a default is assumed as follows:
   * <ol>
   * <li>The 'Queues' directory under the current directory if no queue
   * manager name can be found in the properties.
   * <li>'&lt;qmname&gt;/'Queues beside the ini file if the final directory part of
   * the ini file's path is not the same as the queue manager name.
   * <li>Otherwise 'Queues' in the ini file's directory.
   * </ol>
   */
   public boolean createQMgr(String iniFile, String qdir, 
                             String defaultAdminQ, String defaultAdminReplyQ,
                             String defaultDeadLetterQ, String defaultSystemQ)
     throws Exception
   {
     if ((iniFile == null) || (iniFile.length() == 0))
       throw new Exception(noFileStr);
  // Verify it as a suitable queue manager configuration file
     configFields = utils.verifyIniFile(iniFile);
     if (configFields == null)
       throw new Exception("'"+iniFile+"' "+notConfigFileStr);
   // Show details from the configuration file if run interactively
     if (!confirmDetails())
       return(false);
     // A null qdir is resolved from the ini file; an empty string is passed on unchanged.
     if (qdir == null)
       qdir = getDefaultQueuePath(iniFile);
     // makeDirectory reports whether this call may remove the directory again, and only that case
     // is undone on failure.
     boolean deleteable = utils.makeDirectory(qdir);
     boolean ok = false;
     // ok stays false only if an exception is thrown, and that exception is rethrown, so a normal
     // return is always true.
     try
     { defQMRegistry(configFields, defQueueAdapter+qdir, true, true, true, true, defaultAdminQ, defaultAdminReplyQ, defaultDeadLetterQ, defaultSystemQ); 
       ok = true;
     }
     catch (Exception ex)
     { if (deleteable)
       { (new File(qdir)).delete();
       }
       // The stack trace is printed here because the rethrown exception carries only the message
       // text, not the original cause.
       ex.printStackTrace();
       throw new Exception(errCreatingQMStr+": "+ex.getMessage());
     }
     return(ok);
  }


   boolean confirmDetails()
   { return(true);
   }


 
/**
 *	Creates the queue manager definition in the Registry, together with
 *	the standard queues selected by the flags, using the default queue names.<p>
 *	Note that this method can be modified to set up specific queues to suit
 *	the application as required.
 * @param	localConfigFields	The local queue manager's configuration
 * @param	qadapter	Name of the Queue Adapter
 * @param	defineAdminQ	True if the administration queue is to be defined
 * @param	defineAdminReplyQ	True if the administration reply queue is to be defined
 * @param	defineSystemQ	True if the system queue is to be defined
 * @param	defineDLQ	True if the dead letter queue is to be defined
 * @throws	Exception
 * @see	com.ibm.mqe.MQeFields
 */
  public void defQMRegistry(MQeFields localConfigFields, String qadapter, 
                            boolean defineAdminQ, 
                            boolean defineAdminReplyQ, boolean defineSystemQ, boolean defineDLQ)
    throws Exception
  { defQMRegistry(localConfigFields, qadapter, 
                  defineAdminQ, 
                  defineAdminReplyQ, defineSystemQ, defineDLQ, 
                  TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT, TEXT_LABEL_DEFAULT);
  }
 
public void defQMRegistry(MQeFields localConfigFields, String qadapter, 
		          boolean defineAdminQ, 
		          boolean defineAdminReplyQ, boolean defineSystemQ, boolean defineDLQ,
                          String adminQ, String adminReplyQ, String DLQ, String sysQ)
    throws Exception
  { MQeQueueManagerConfigure localConfig = null;
    boolean localConfigOpen = false;
    boolean qmCreated = false;
    boolean adminCreated = false;
    boolean adminReplyCreated = false;
    boolean systemCreated = false;
    boolean DLQCreated = false;

    try
    { MQeQueueManagerUtils.processAlias(localConfigFields);
      MQeQueueManagerUtils.processSystemProperties(localConfigFields);
      localConfig = new MQeQueueManagerConfigure(localConfigFields, qadapter);
      localConfigOpen = true;

     // Set the description field to be the product's QM Description concatenated
     // with the queue manager's name
      localConfig.setDescription(qmDescriptionStr+localConfig.getName());

      localConfig.setChnlAttributeRuleName(defChnlAttrRuleAlias);


      // The queue manager must be defined before any of its standard queues.
      localConfig.defineQueueManager();
      qmCreated = true;
	      // Each created flag is set only after its define call returns, so rollback never deletes
	      // a definition that was not made.
	      if (defineAdminQ)
	      { if (adminQ.equals(TEXT_LABEL_DEFAULT))
	        { localConfig.defineDefaultAdminQueue();
	        }
	        else
	        { localConfig.defineDefaultAdminQueue("", adminQ);
	        }
	        adminCreated = true;
	      }
	      if (defineAdminReplyQ)
	      { if (adminReplyQ.equals(TEXT_LABEL_DEFAULT))
	        { localConfig.defineDefaultAdminReplyQueue();
	        }
	        else
	        { localConfig.defineDefaultAdminReplyQueue("", adminReplyQ);
	        }
	        adminReplyCreated = true;
	      }
	      if (defineSystemQ)
	      { if (sysQ.equals(TEXT_LABEL_DEFAULT))
	        { localConfig.defineDefaultSystemQueue();
	        }
	        else
	        { localConfig.defineDefaultSystemQueue("", sysQ);
	        }
	        systemCreated = true;
	      }
              if (defineDLQ)
	      { if (DLQ.equals(TEXT_LABEL_DEFAULT))
	        { localConfig.defineDefaultDeadLetterQueue();
	        }
	        else
	        { localConfig.defineDefaultDeadLetterQueue("", DLQ);
	        }
                DLQCreated = true;
	      }
	      localConfig.close();
    }
    catch (Exception ex)
    { // Undo whatever was defined before the failure
      // Rollback runs in the reverse order of creation, so queue definitions are removed before
      // the queue manager that holds them.
      if ((localConfigOpen) && (localConfig != null))
      { try
        { if (DLQCreated)
          { localConfig.deleteDeadLetterQueueDefinition();
          }
          if (systemCreated)
          { localConfig.deleteSystemQueueDefinition();
          }
          if (adminReplyCreated)
          { localConfig.deleteAdminReplyQueueDefinition();
	    }
	  if (adminCreated)
	    { localConfig.deleteAdminQueueDefinition();
	    }
	  // Any failure while deleting is swallowed, so later deletions in the list are skipped but
	  // the close below still runs and the original exception is the one rethrown.
	  if (qmCreated)
          { localConfig.deleteQueueManagerDefinition();
          }
        }
        catch (Exception ex1) { }
        localConfig.close();
      }
      throw(ex);
    }
  }


  String getDefaultQueuePath(String iniFile)
  { String qdir = (new File(".")).getAbsolutePath()+File.separator+defQueueDir+File.separator;
    MQeFields fields = utils.verifyIniFile(iniFile);
    if (fields != null)
    { String qmName;
      try
      { qmName = fields.getFields("QueueManager").getAscii("Name").trim();
      }
      catch (Exception ex)
      { return(qdir);
      }

      String cfgFileName = (new File(iniFile)).getAbsolutePath();
      String dir = cfgFileName;
      String fileName;
      int slash = dir.lastIndexOf(File.separator);
      // Paths are absolute here, so a separator is normally found; the result always ends with a
      // separator.
      if (slash > -1)
      { dir = dir.substring(0, slash);
        fileName = "";
        slash = dir.lastIndexOf(File.separator);
        if (slash > -1)
          fileName = dir.substring(slash+1);
        // The parent directory name is compared ignoring case; e.g. ini "/cfg/QM1/qm.ini" with
        // name "qm1" gives "/cfg/QM1/Queues/", while "/cfg/qm.ini" gives "/cfg/QM1/Queues/".
        if (!fileName.equalsIgnoreCase(qmName))
          dir = dir+File.separator+qmName;
        qdir = dir+File.separator+defQueueDir+File.separator;
      }
    }
    return(qdir);
  }


  void initStrings()
  { ResourceBundle rb = utils.getResourceBundle();
    noFileStr = rb.getString("noFile");
    notConfigFileStr = rb.getString("notConfigFile");
    errCreatingQMStr = rb.getString("errCreatingQM");
    qmDescriptionStr = rb.getString("qmDescription");
  }


  /**
   * Arguments are positional: ini file, queue directory, then admin, admin reply, dead letter and
   * system queue names; omitted ones keep their defaults.
   */
  static public void main(String[] args)
  { String iniFile = null;
    String qdir = null;
    if (args.length > 0)
      iniFile = args[0];
    if (args.length > 1)
      qdir = args[1];
    String _defAdmin = TEXT_LABEL_DEFAULT;
    String _defAdminReply = TEXT_LABEL_DEFAULT;
    String _defDL = TEXT_LABEL_DEFAULT;
    String _defSys = TEXT_LABEL_DEFAULT;
    if (args.length > 2)
      _defAdmin = args[2];
    if (args.length > 3)
      _defAdminReply = args[3];
    if (args.length > 4)
      _defDL = args[4];
    if (args.length > 5)
      _defSys = args[5];

    try
    { SimpleCreateQM scQM = new SimpleCreateQM();
      scQM.createQMgr(iniFile, qdir, _defAdmin, _defAdminReply, _defDL, _defSys); 
    }
    catch (Exception ex)
    { System.err.println("*** "+ex.getMessage());
      ex.printStackTrace();
      System.exit(1);
    }
    // Reached only on success, because every failure exits with status 1 above.
    System.out.println("SimpleCreateQM Successful");
  }

}
