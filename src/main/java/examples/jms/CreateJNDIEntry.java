/*
 * Reads command-line flags into fields, opens a JNDI context from the chosen factory and provider
 * URL, then binds an MQe queue connection factory and/or an MQe queue under the given entry names.
 * main must call processArguments first, because createContext reads icf and url from the fields
 * it sets. addQCF and addQ each do nothing when the context could not be created or when their own
 * entry was not requested, so either entry can be added alone.
 */
package examples.jms;

import com.ibm.mqe.jms.MQeConnectionFactory;
import com.ibm.mqe.jms.MQeJMSJNDIQueue;
import com.ibm.mqe.jms.MQeJNDIQueueConnectionFactory;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * The <b>CreateJNDIEntry</b> class creates
 * queue and connection factory objects, and stores them into a directory
 * via JNDI.
 * 
 */
class CreateJNDIEntry 
{   static public short[] version = {2,0,0,6};

    Properties env = new Properties();
    Context ctx = null;

    boolean ldap = false;
    /**
     * Default context factory, used unless -icf replaces it; url has no default and is checked
     * after parsing.
     */
    String icf = "com.sun.jndi.fscontext.RefFSContextFactory";
    String url = null;

    String qEntry = null;
    String mqeQueue = null;

    String qcfEntry = null;
    String iniFileName = null;

    public static void main(String[] args)
    {   CreateJNDIEntry cJE = new CreateJNDIEntry();
        cJE.processArguments(args);
        cJE.createContext();
        cJE.addQCF();
        cJE.addQ();
    }

    void processArguments(String[] args)
    {   boolean showUsage = false;
        // Flags are matched in lower case, but flag values are read from args unchanged. Each flag
        // that takes values advances i past them. When too few values follow, i is not advanced,
        // so the next argument is parsed as a flag: for "-url u -q e", at i=2 the check 4 < 4
        // fails, and then "e" is reported as an unrecognised flag.
        for (int i=0; i<args.length; i++)
        {   String option = args[i].toLowerCase();
            if (option.equals("-url"))
            {   if (i+1 < args.length)
                {   i++;
                    url = args[i];
                }
                else 
                {   System.err.println("too few parameters");
                }
            }
            else if (option.equals("-icf"))
            {   if (i+1 < args.length)
                {   i++;
                    icf = args[i];
                }
                else
                {   System.err.println("too few parameters");
                }
            }
            else if (option.equals("-ldap"))
            {   this.ldap = true;
            }
            else if (option.equals("-q"))
            {   if (i+2 < args.length)
                {   i++;
                    qEntry = args[i];
                    i++;
                    mqeQueue = args[i];
                }
                else
                {   System.err.println("too few parameters");
                }
            }
            else if (option.equals("-qcf"))
            {   if (i+2 < args.length)
                {   i++;
                    qcfEntry = args[i];
                    i++;
                    iniFileName = args[i];
                }
                else
                {   System.err.println("too few parameters");
                }
            }
            else if (option.equals("-h") || option.equals("-?"))
            {   showUsage = true;
            }	
            else
            {   System.err.println("unrecognised flag: "+option);
                showUsage = true;
            }
        } // endfor
        // A provider URL is required, and at least one of -q or -qcf must be given. Any missing
        // item turns on usage, and the process exits with -1.
        if (url == null)
        {   System.err.println("url must be specified");
            showUsage = true;
        }
        if (qEntry == null && qcfEntry == null)
        {   System.err.println("no entries to add");
            showUsage = true;
        }
        if (showUsage)
        {   displayUsage();
            System.exit(-1);
        }
    }

    void createContext()
    {   env.put(Context.INITIAL_CONTEXT_FACTORY, icf);
        env.put(Context.PROVIDER_URL, url);
        // On failure ctx stays null, which makes both later add steps skip silently.
        try
        {   ctx = new InitialContext(env);
            System.out.println("JNDI context created");
        }
        catch (NamingException e)
        {   System.out.println("exception creating context: "+e);
        }
    }

    void addQCF()
    {   if (ctx != null)
        {   if (qcfEntry != null && qcfEntry.length() != 0)
            {   String entryName = qcfEntry;
                // With -ldap each entry name is bound as a "cn=" relative name.
                if (ldap)
                {   entryName = "cn="+entryName;
                }
                try
                {   MQeConnectionFactory factory = new MQeJNDIQueueConnectionFactory();
                    // The factory records only the ini file name, which later configures the
                    // connections it creates.
                    factory.setIniFileName(iniFileName);
                    ctx.bind(entryName, factory);
                    System.out.println("added JNDI Queue Connection Factory entry: "+qcfEntry);
                }
                catch (Exception e)
                {   System.out.println("exception adding Queue Connection Factory: "+e);
                }
            }
        }
    }

    void addQ()
    {
        if (ctx != null)
        {   if (qEntry != null && qEntry.length() != 0)
            {   String entryName = qEntry;
                if (ldap)
                {   entryName = "cn="+entryName;
                }
                // an optional "<queue manager>+" prefix names the queue's queue manager
                String qmName = null;
                // For "QM1+MYQ" the queue manager becomes "QM1" and the queue "MYQ". Without a
                // '+', qmName stays null and the whole value is the queue name.
                int plus = mqeQueue.indexOf('+');
                if (plus > -1)
                {   qmName = mqeQueue.substring(0, plus);
                    mqeQueue = mqeQueue.substring(plus+1);
                }
    
                try
                // bind the queue to JNDI
                {   MQeJMSJNDIQueue q = new MQeJMSJNDIQueue(qmName, mqeQueue);
                    ctx.bind(entryName, q);
                    System.out.println("added JNDI Queue entry: "+qEntry);
                }
                catch (Exception e)
                {   System.out.println("exception adding Queue entry: "+e);
                }
            }
        }
    }


    private static void displayUsage()
    {   System.out.println("usage: java CreateJNDIEntry -url <providerURL> [ -icf <initialContextFactory> ] [ -ldap ] [ -q <entry name> <MQe queue name> ] [ -qcf <entry name> <MQe queue manager ini file> ]");
    }
}
