package examples.midp.exampleapp.textapp;

public class GatewayServer extends Client
{
    public static short[] version = {2,0,0,6};
    
    public static void main(String[] args){
	Client client = new GatewayServer();
	try
	{
	    client.initialize();
	    client.run();
	}
	catch( Exception e ) {
	    client.displayStatus("App failed");
	    e.printStackTrace();
	}
    }

    /**
     * A Gateway server model needs to manage store and forward queues.
     */
    protected AppModel getNewModel()
    {
	return new AppModelGatewayServer();
    }

    /**
     * The name of the QueueManager must correspond with the Store and Forward initiated by the registration server as well as the registered client address.
     */
    public String getQMname()
	{
	    // Must match the QM_AppGateway name the registration server uses for its connection,
	    // remote admin queues and store and forward admin messages.
	    return("QM_AppGateway");
	}

    /**
     * Process the input by another class it selected the proper behavior
     */
    public void processInput(String input){
	// Only help, status and quit are accepted; other input is rejected instead of being sent as a
	// message as in Client.
	if ( input.equals("help"))
	    displayHelp();
	else
	    if ( input.equals("status"))
		displayStatus(getModel().statusReport());
	    else
		if ( input.equals("quit"))
		{
		    try {
			stop();
		    }
		    catch (Exception e) {}
		    System.exit(0);
		}
		else
		    displayStatus("Unknown command '"+input+"' use 'help' for a list of available commands");
	processInput(getInput());
    }

    public void displayHelp()
	{
	    displayStatus("-=Commands=-");
	    displayStatus("help : Displays this dialog");
	    displayStatus("status: Displays a status report");
	    displayStatus("quit : Quits the app");
	}
}
