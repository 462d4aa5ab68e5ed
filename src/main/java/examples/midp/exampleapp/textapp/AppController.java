package examples.midp.exampleapp.textapp;

/**
 * The user interface of an AppModel: a console or a phone screen
 */
public interface AppController
{
    /**
     * AppModel shows status only through displayStatus, and only once initialize has set the
     * controller.
     */
    public static final short[] version = {2,0,0,6};

    /**
     * Shows a status line
     */
    public void displayStatus(String status);

    /**
     * Returns the name of the local queue manager
     */
    public String getQMname();

    /**
     * Stops the model
     */
    public void stop() throws Exception;
}
