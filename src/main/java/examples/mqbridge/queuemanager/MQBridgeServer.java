package examples.mqbridge.queuemanager;

import com.ibm.mqe.MQeFields;

import examples.queuemanager.MQeServer;

import java.io.File;

/**
  *
  * This extends the Server class to provide a main class to start a new server.
  *
  */
public class MQBridgeServer extends MQeServer {
    public static short[] version = { (short) 2, (short) 0, (short) 0, (short) 6};
    public static final String Section_MQBridge = "MQBridge";
    // ============================================================
    public static void main( String[] args )
    {
       try
       {
            // The default ini file is looked up in the current working directory.
            String iniFile = "." + File.separator + "ExamplesAwtMQBridgeServer.ini";
            if (args.length > 0) iniFile = args[0];

            // Built without the default ini file fallback, so only the given file is used.
            MQBridgeServer server = new MQBridgeServer(iniFile);
            // Passes true, so this call may wait until the server completes.
            server.activate( true);
       }
       catch (Exception e)
       {
           e.printStackTrace();
       }
    }

    // Construct the server using passed in fields
    public MQBridgeServer(MQeFields f) throws Exception
    {
        // initialise the server from these fields
        init(f);
    }

    /**
     * Does no setup; init must be called before use.
     */
    public MQBridgeServer()
    { }

    // Construct the server using ini file.
    public MQBridgeServer(String iniFile) throws Exception
    {
        this(iniFile, false); // default to no default ini file.
    }

    // Construct the server using ini file.
    public MQBridgeServer(String iniFile, boolean useDefaultInifile) throws Exception
    {
        super( iniFile, useDefaultInifile );
    }

    public void activate(boolean waitForCompletion) throws Exception
    {
        super.activate(waitForCompletion);
    }

}
