package examples.midp.exampleapp.textapp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Screen;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;
import javax.microedition.rms.RecordStore;

public class MidpClient extends MIDlet implements AppController, CommandListener{

    public static short[] version = {2,0,0,6};

    private static final Command ok         = new Command("Ok",Command.OK,0);
    private static final Command options   = new Command("Options", Command.SCREEN,0);
    private static final Command status    = new Command("Status", Command.SCREEN,0);
    private static final Command send     = new Command("Send",Command.SCREEN,0);


    /**
     * Display commands
     */
    private Command[] mainScreenButtons = {send,status};

    private Command[] statusScreenButtons = {ok};


    /**
     * commandAction and displayStatus branch on these modes; only WAITINGFORQMNAME accepts the Ok
     * of the name prompt.
     */
    private final static int INITIALIZING    = 0;    
    private final static int WAITINGFORQMNAME = 1;
    private final static int WAITINGFORINPUT = 2;
    private final static int SHOWINGSTATUS   = 3;
	
	
    /**
     * The model doing the work
     */
    private AppModelClient model;

    /**
     * Current mode, rather than having multiple screens we reuse the same one with different labels.
     */
    private int mode;
    
    /**
     * Prompt screen falls in two parts label and input area.
     */
    private TextField prompt;
    
    /**
     * Status screen falls in one part
     */
    private TextBox statusScreen;
    
    /**
     * Initializing screen is a simple textbox Needs to be passed in so we keep a reference.
     */
    private TextBox initialScreen;
    
    /**
     * Main screen.
     */
    private Form mainScreen;

    private TextField message;
    private StringItem statusbar;



    private Display display;

    /**
     * Starts the MIDP variables
     */
    public void startApp() throws MIDletStateChangeException
    {
	display = Display.getDisplay(this);
	start();
    }
    
    protected void attachButtons(Displayable d,Command[] list)
    {
	for (int i = 0; i< list.length; i++)
	    d.addCommand(list[i]);
    }


    protected void setPumpProperties()
    {
	// Both addresses come from the MIDlet's application properties; a missing property gives null.
	model.setProperty("RegistrationIP",getAppProperty("App_Registration_ServerIP"));

	model.setProperty("GatewayIP",getAppProperty("App_Gateway_ServerIP"));
    }


    /**
     * get QueueManagerName (stored in a RMS)
     */
    protected void start()
    {
	// A stored name is reused; otherwise the user is prompted and initialization continues from
	// commandAction once Ok is pressed.
	String qmname = getQMname();

	if ( qmname == null )
	{
	    mode = WAITINGFORQMNAME;
	    promptFor("Enter a name for the QM","QM_MidpAppClient"); /* In this case the prompt will cause to fall throught here and initialize will be triggered by the prompt*/
	}
	else
	    initialize(qmname);
    }
    
    protected void initializeMainScreen()
    {
	mainScreen = new Form("Text App");
	message = new TextField("== Send Message ==","Test Message",100,TextField.ANY);
	statusbar = new StringItem("== Status Bar ==","");
	mainScreen.append(message);
	mainScreen.append(statusbar);
	attachButtons(mainScreen,mainScreenButtons);
    }
    
    /**
     * Displays the initializing sceen, create the AppModelClient, set model properties, initialize the appModelClient and create main screen
     */ 
    protected void initialize(String qmname){
	// INITIALIZING makes displayStatus write into initialScreen, so it is set and shown before the
	// model is created.
	mode = INITIALIZING;
	initialScreen = new TextBox("Initializing","",100,TextField.ANY);
	changeDisplay(initialScreen);
	try {
	    model = new AppModelClient();
	    setPumpProperties();
	    model.initialize(this,qmname);
	    mode = WAITINGFORINPUT;
	    initializeMainScreen();
	    mainScreen.setCommandListener(this);
	    changeDisplay(mainScreen);
	    model.run();
	    
	}
	catch( Exception e ) {
	    displayStatus("[Failed to initialize app] "+e.getMessage());
	    e.printStackTrace();
	    deleteQueueManager(); /*Since there was an intial failure it might be an old name. If it failed again it wont force reregisteration on restart*/
	    try {
		destroyApp(true);
	    }
	    catch (Exception  e2) {}
	}
    }
    
    /**
     * Delete old QueueManagerName (stored in a RMS)
     */
    
    public void deleteQueueManager()
    {
	String[] rsnames;
	try{
	    // Closed first; a failure here, including a model that was never created, is ignored.
	    model.getMsgService().close();
	}
	catch (Exception e) {}

	// Every record store of the MIDlet is deleted, including the appQMname- entry, so the next
	// start prompts for a name again.
	rsnames= RecordStore.listRecordStores();
	if ( rsnames != null )
	    for ( int i = 0; i < rsnames.length; i++ ) {
		try {
		    RecordStore.deleteRecordStore(rsnames[i]); /*Will except but ignored if there is no QM name.*/
		}
		catch (Exception e) {}
	    }
    }


    /**
     * Stops the model
     */
    public void stop() throws Exception{
	model.stop();
    }

    public void pauseApp(){
    }
    
    /**
     * Shutdown failures are printed, not rethrown.
     */
    public void destroyApp(boolean unconditional) throws MIDletStateChangeException{
	try {            
	    stop();
	}
	catch( Exception e ) {
	    System.out.println("Failure to shutdown app");
	    e.printStackTrace();
	}
    }
    
    /**
     * Prompts for a QueueManager name
     */
    public void promptFor(String labl,String defvalue)
    {
	Form f = new Form("Text app");
	prompt = new TextField(labl, defvalue,100,TextField.ANY);
   	f.append(prompt);
	f.addCommand(ok);
	f.setCommandListener(this);
	changeDisplay(f);
    }
    
    /**
     * Changes the display
     */
    protected void changeDisplay(Screen d)
    {
	display.setCurrent(d);
    }
    
    /**
     * Processes user input
     */
    public void commandAction(Command c, Displayable d)
    {
        if (c == status)
            showStatus();
        
	if ( mode == WAITINGFORQMNAME && c == ok )
	    {
		// Stored before initialization so later launches reuse it; if initialization fails,
		// deleteQueueManager removes it again.
		addNewQM(prompt.getString()); 
		initialize(prompt.getString());
	    }
	else
	    if ( d == mainScreen )
		{
		    if ( c == status )
			showStatus();
		    else
			if ( c == send )
			{
			    try {
				model.sendNewMessage(message.getString());
			    }
			    catch( Exception e ) {
				displayStatus("Failed to send message");
				e.printStackTrace();
			    }
			    // The message field is cleared even when sending fails.
			    clearMessage();
			}
		}
	    else 
		if ( d == statusScreen )
		    changeDisplay(mainScreen);
    }

    /**
     * Adds a new QueueManager to the RMS so that we keep on re-using the same name after each launch.
     */ 
    protected void addNewQM(String qname)
    {
	RecordStore rs;
	try{
	    // The name is kept only as the name of an empty record store; creating it is all that is
	    // needed.
	    rs = RecordStore.openRecordStore("appQMname-"+qname,true);
	    rs.closeRecordStore();
	}
	catch( Exception e ) {
	    e.printStackTrace();
	    return;
	}
    }

    /**
     * Displays the status page
     */
    protected void showStatus()
	{
	    mode = SHOWINGSTATUS;
	    String report = model.statusReport();
	    // The box holds up to 1000 characters, the limit the report must fit.
	    statusScreen = new TextBox("-= Status =-",report,1000,TextField.ANY);
	    attachButtons(statusScreen,statusScreenButtons);
	    statusScreen.setCommandListener(this);
	    changeDisplay(statusScreen);
	}

    protected void clearMessage()
    {
	message.setString("");
    }

    /**
     * Returns registred queuemanager name if one was registered.
     */
    public String getQMname()
	{
	    String[] rsnames;
	    String s;
	    
	    rsnames= RecordStore.listRecordStores();
	    if ( rsnames != null )
		for ( int i = 0; i < rsnames.length; i++ )
		{
		    s = new String(rsnames[i]);
		    // Skips the 10 characters of "appQMname-": "appQMname-QM_MidpAppClient" yields
		    // "QM_MidpAppClient". The first matching store wins.
		    if (s.startsWith("appQMname-"))
			return(s.substring(10));
		}
	    return(null);
	}

    /**
     * Updates the status bar for all pages.
     */
    public void displayStatus(String status)
	{
	    // While INITIALIZING the main screen's status bar does not yet exist, so messages go to
	    // initialScreen; every message is also printed.
	    if ( mode != INITIALIZING)
		statusbar.setText(status);
	    else
		initialScreen.setString(status);
	    System.out.println(status); 
	}

}
