package examples.midp.exampleapp.msgpump;

import java.io.File;

/**
 * <p>Title: NormalClient</p>
 * <p>Description: Client which sends messages to server at predefined intervals,
 *                 from a desktop JVM, with commands from the console.</p>
 */
public class NormalClient implements MsgPumpController {
    public static short[] version = {2,0,0,6};
    public static final String DEFAULT_QM_NAME = "QM_NormalClient";
    protected MsgPumpModel msgPump = null;
    private String qmName;
    private Thread pump;

    /**
     * Constructor
     * @param qmName String, local queue manager name
     */
    public NormalClient(String qmName) {
        this.qmName = qmName;
    }

    // MsgPumpController interface
    public void processMsg(String msg) {
        displayMsg(msg);
    }

    public MsgPumpModel getModel() {
        // Built once. main sets properties on this model before initialize.
        if (msgPump == null) {
            msgPump = new MsgPumpModelClient();
        }
        return msgPump;
    }

    /**
     * Delete Queue Manager data: the directory named after the queue manager
     */
    public void deleteQueueManager() {
        try {
            // The service is closed before its files go. A failure to close is ignored, and
            // deletion goes ahead.
            getModel().getMsgService().close();
        } catch (Exception e) {
        }
        delete(new File(getQMname()));
    }

    protected void delete(File file) {
        // listFiles is null for a plain file. Contents go first, because a directory must be empty
        // before it can be deleted.
        File[] files = file.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            delete(files[i]);
        }
        file.delete();
    }

    public void displayMsg(String msg) {
        System.out.println(msg);
    }

    public String getQMname() {
        return qmName;
    }

    public void start() throws Exception {
        processMsg("[Controller] Starting model...");
        pump = new Thread(getModel());
        pump.start();
    }

    public void initialize() throws Exception {
        getModel().initialize(this, getQMname());
    }
    // End of MsgPumpController interface

    /**
     * Act on a line typed at the console: pause, resume, status, quit or a wait time (ms)
     * @param input String, null at the end of input
     */
    public void processInput(String input) {
        MsgPumpModelClient model = (MsgPumpModelClient) getModel();
        // Null means the console input has ended, which counts as quit.
        if (input == null || input.equals("quit")) {
            model.stop();
        } else if (input.equals("pause")) {
            model.pause();
        } else if (input.equals("resume")) {
            model.resume();
        } else if (input.equals("status")) {
            processMsg("QM Name: " + model.getLocalQMname() +
                       "\nPump rate: " + model.getWaitTime() + "ms" +
                       "\nServer Address: " + model.getServerAddress() +
                       "\nServer QM Name: " + model.getServerQMname() +
                       "\nServer Q Name: " + model.getServerQname());
        } else {
            try {
                // Any other line is taken as a wait time: " 500" sets 500 ms.
                model.setWaitTime(Long.parseLong(input.trim()));
            } catch (NumberFormatException e) {
                processMsg("Commands: pause, resume, status, quit, or a wait time in ms");
            }
        }
    }

    /**
     * Runs the pump until it has sent its messages or the user quits
     * @param args [queue manager name [server IP [server port]]]
     */
    public static void main(String[] args) throws Exception {
        NormalClient client = new NormalClient(args.length > 0 ? args[0] : DEFAULT_QM_NAME);
        MsgPumpModel model = client.getModel();
        if (args.length > 1) {
            model.setProperty("ServerIP", args[1]);
        }
        if (args.length > 2) {
            model.setProperty("ServerPort", args[2]);
        }
        // The lock is held from before start, so the model cannot notify before wait begins: its
        // notify must wait for wait to release the lock.
        synchronized (model) {
            client.initialize();
            client.start();
            new Thread(new InputThread(client, "Pump Client " + client.getQMname()
                    + ": pause, resume, status, quit, or a wait time in ms", "-->")).start();
            // The model notifies when it has finished
            model.wait();
        }
        // and ends when it has said so
        client.pump.join();
        // Exiting also ends the input thread still reading the console.
        System.exit(0);
    }
}
