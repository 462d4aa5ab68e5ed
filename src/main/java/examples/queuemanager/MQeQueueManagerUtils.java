package examples.queuemanager;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Enumeration;

/**
 * Helpers for the programs that start queue managers from ini files.
 * An ini file holds a [Section] line for each section of the configuration,
 * followed by a line for each field of that section, written as
 * (type)name=value.
 */
public class MQeQueueManagerUtils
{
  public static short[] version = {2,0,0,6};

  /**
   * #0 is the type, #1 the name, #2 the value, as in "(ascii)Listen=Tcp::8090".
   */
  static final String FIELD_FORMAT = "(#0)#1=#2";

  /**
   * Reads an ini file written by saveConfigFile back into its sections.
   */
  public static MQeFields loadConfigFile(String fileName)
    throws Exception
  { MQeFields config = new MQeFields();
    MQeFields section = null;
    // UTF-8 is named so a file reads the same whatever the platform's default charset.
    BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(fileName), "UTF-8"));
    try
    { String line;
      while ((line = in.readLine()) != null)
      { line = line.trim();
        if (line.startsWith("[") && line.endsWith("]"))
        { section = new MQeFields();
          config.putFields(line.substring(1, line.length()-1), section);
        }
        else if (line.length() > 0)
        { if (section == null)
            throw new Exception("'"+fileName+"' has a field outside any section: "+line);
          section.restoreFromString(FIELD_FORMAT, line);
        }
      }
    }
    finally
    { in.close();
    }
    return(config);
  }

  /**
   * Writes each section of the configuration, and each field in it, to an ini file.
   */
  public static void saveConfigFile(String fileName, MQeFields config)
    throws Exception
  { PrintWriter out = new PrintWriter(new OutputStreamWriter(new FileOutputStream(fileName), "UTF-8"));
    try
    { Enumeration sections = config.fields();
      while (sections.hasMoreElements())
      { String name = (String) sections.nextElement();
        out.println("["+name+"]");
        // Each field goes on its own line with the platform separator; readLine in loadConfigFile
        // accepts any line ending.
        out.print(config.getFields(name).dumpToString(FIELD_FORMAT+System.getProperty("line.separator")));
      }
    }
    finally
    { out.close();
    }
  }

  /**
   * Makes each entry of the Alias section known to the library.
   */
  public static void processAlias(MQeFields config)
    throws Exception
  { if (config.contains("Alias"))
    { MQeFields aliases = config.getFields("Alias");
      Enumeration names = aliases.fields();
      while (names.hasMoreElements())
      { String name = (String) names.nextElement();
        MQe.alias(name, aliases.getAscii(name));
      }
    }
  }

  /**
   * Sets each entry of the SystemProperties section as a Java system property.
   */
  public static void processSystemProperties(MQeFields config)
    throws Exception
  { if (config.contains("SystemProperties"))
    { MQeFields properties = config.getFields("SystemProperties");
      Enumeration names = properties.fields();
      while (names.hasMoreElements())
      { String name = (String) names.nextElement();
        System.setProperty(name, properties.getAscii(name));
      }
    }
  }

  /**
   * Applies the aliases and system properties of a configuration, then
   * activates the queue manager it describes.
   */
  public static MQeQueueManager startQueueManager(MQeFields config)
    throws Exception
  { processAlias(config);
    // Aliases and system properties are applied before the queue manager is built, so activation
    // sees them.
    processSystemProperties(config);
    MQeQueueManager queueManager = new MQeQueueManager();
    queueManager.activate(config);
    return(queueManager);
  }
}
