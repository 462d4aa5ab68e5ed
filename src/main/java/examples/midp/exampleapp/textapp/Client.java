package examples.midp.exampleapp.textapp;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;

public class Client implements AppController
{
    public static short[] version = {2,0,0,6};

    public static final String initialPromptMessage = "Use the command 'help' for help";
    
    /**
     * The model doing the work
     */
    private AppModel model;

    /**
     * The console, read by every prompt
     */
    private BufferedReader in = new BufferedReader( new InputStreamReader(System.in));
    
    /**
     * Initializes the model with the queue manager name
     */
    protected void initialize() throws Exception
    {
	getModel().initialize(this,getQMname());
    }
    
    /**
     * Creates a new model of the proper kind (Client or Server)
     */
    protected AppModel getModel()
    {
	// Created lazily so subclasses choose the model through getNewModel.
	if ( model == null )
	    model = getNewModel();
	return model;
    }

    public void stop() throws Exception{
	model.stop();
    }
    
    /**
     * Main run routine, run the model and wait for user to type input
     */
    public void run() throws Exception
    {
	getModel().run();
	// After the model runs, the console loop starts; processInput calls itself after every command
	// and only quit leaves, via System.exit.
	displayStatus(initialPromptMessage);
	processInput(getInput());
    }
    
    /**
     * Displays a command and description for received commands
     */
    public void displayHelp()
	{
	    displayStatus("-=Commands=-");
	    displayStatus("help :  Displays this dialog");
	    displayStatus("status: Displays a status report");
	    displayStatus("quit :  Quits the app");
	}

    /**
     * Process the input by another class it selected the proper behavior
     */
    public void processInput(String input){
	// The end of the input quits
	if ( input == null )
	    input = "quit";
	if ( input.equals("help"))
		{
		    displayHelp();
		}
	else
	    if ( input.equals("status"))
		{
		    displayStatus(model.statusReport());
		}
	    else
		if ( input.equals("quit"))
		{
		    try {
			stop();
		    }
		    catch (Exception e) {}
		    // Stop failures are ignored so quitting always exits.
		    System.exit(0);
		}
		else
		    {
			// Only reached when the model is an AppModelClient; the server subclasses override
			// processInput and never send.
			try
			{
			    ((AppModelClient)getModel()).sendNewMessage(input);
			}
			catch (Exception e)
			{
			    displayStatus("Failed to send message: "+e);
			    
			}
		    }
	processInput(getInput());
    }

    /**
     * Gets input from the cmd line
     */
    protected String getInput()
    {
	return(promptFor("-->",null));
    }

    /**
     * Creates a new model to be used by the client.
     */
    protected AppModel getNewModel()
    {
	return new AppModelClient();
    }
    
    /**
     * Constructs a name for the queuemanager to be used by the app.
     */
    public String getQMname()
	{
	    try
	    {
		// The name is built from the local host name; if the host cannot be resolved, the fixed
		// QM_AppClient is used.
		String name = InetAddress.getLocalHost().getHostName();
		int first = name.indexOf('.');
		if ( first > 1 )
		    return("QM_"+name.substring(0,first)+"_App");
		return("QM_"+name+"_App");
	    }
	    catch (Exception e)
	    {
		displayStatus("Could not get Local Host - using default name");
		return("QM_AppClient");
	    }
	}

    
    /**
     * Displays a message to screen
     */
    public void displayStatus(String status)
	{
	    System.out.println(status);
	}
    
    /**
     * Prompts the user for input
     */
    protected String promptFor(String prompt, String def)
	{
	    displayStatus(prompt);
	    String s = null;
	    try
	    {
		// A read failure ends the process with status 1.
		s = in.readLine();
	    }
	    catch (Exception f) {
		f.printStackTrace();
		System.exit(1);
	    }
	    return s;

	}
    
    public static void main(String[] args){
	Client client = new Client();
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
}
