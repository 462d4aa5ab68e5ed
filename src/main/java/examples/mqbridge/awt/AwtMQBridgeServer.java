/*
 * Creates an AWT example server and, when a first argument is given, passes it to openServer; with
 * no arguments the server is only constructed, and any exception prints a stack trace.
 */
package examples.mqbridge.awt;

import examples.awt.AwtMQeServer;

public class AwtMQBridgeServer
{
    public static short[] version = { (short)2, (short)0, (short)0, (short)6};

    public static void main( String[] args )
    {
        try
        {
            AwtMQeServer awtServer = new AwtMQeServer();
            if (args.length > 0 )
            {
                 // Make sure the server is started
                 awtServer.openServer( args[0] );
            }
        }
        catch( Exception e )
        {
            e.printStackTrace();
        }
    }
}
