package examples.midp.exampleapp.msgpump;

/**
 * <p>Title: MsgPumpController</p>
 * <p>Description: Controller for MessagePumpModel </p>
 *
 */
public interface MsgPumpController {
    /**
     * Same version values as every other type here. In MidpClient, processMsg simply forwards to
     * displayMsg, which prints the text and also shows it on screen.
     */
    public static final short[] version = {2,0,0,6};
    /**
     * Display String in some format
     * @param msg String
     */
    public void processMsg(String msg);

    /**
     * Retrieve the model
     * @return MsgPumpModel
     */
    public MsgPumpModel getModel();

    /**
     * Delete queue manager data
     */
    public void deleteQueueManager();

    /**
     * Display message using system.out
     * @param msg String
     */
    public void displayMsg(String msg);

    /**
     * Retrieve queue manager name from local storage
     * @return String
     */
    public String getQMname();

    /**
     * Start the model and any other objects
     */
    public void start() throws Exception;

    /**
     * Initialize the controller
     */
    public void initialize() throws Exception;
}
