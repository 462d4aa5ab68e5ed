package examples.midp.exampleapp.textapp;

public class RegistrationServer extends Client
{
    public static short[] version = {2,0,0,6};
    
    public static void main(String[] args){
	Client client = new RegistrationServer();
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
     * a registration server model needs to manage store and forward queues.
     */
    protected AppModel getNewModel()
    {
	// This model listens on port 8083 and handles registration requests.
	return new AppModelRegistrationServer();
    }

    /**
     * Fixed name of the registration server's QueueManager.
     */
    public String getQMname()
	{
	    // A fixed name, unlike Client's host-derived one.
	    return("QM_AppRegistration");
	}

    /**
     * Process the input by another class it selected the proper behavior
     */
    public void processInput(String input){
	// Only help, status and quit are accepted; the registration server never sends messages from
	// the console.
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
