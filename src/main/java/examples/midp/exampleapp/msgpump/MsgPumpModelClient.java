/*
 * Client-side pump model that runs on its own thread: it builds a message holding a running number
 * and a timestamp, sends it to the server queue on the server queue manager, sleeps for the
 * configured interval and repeats until stopped or capped, then closes the service. Pause and
 * resume cooperate through the controller object's monitor, where the pump thread waits and resume
 * notifies. When the queue manager cannot be opened, it creates a connection and a remote queue to
 * the server and installs the transmission rules.
 */
package examples.midp.exampleapp.msgpump;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;

/**
 * <p>Title: MsgPumpModelClient</p>
 * <p>Description: Client model for sending messages</p>
 *
 */
public class MsgPumpModelClient
        extends MsgPumpModel {
    public static short[] version = {2,0,0,6};

    private volatile boolean stop = false;
    private volatile boolean paused = false;
    /**
     * Server and timing defaults; setProperty replaces the first four from application properties,
     * and a null value keeps the default.
     */
    private String serverQMname = DEFAULT_SERVER_QM_NAME;
    private String serverQname = DEFAULT_SERVER_Q_NAME;
    private String serverIP = "127.0.0.1";
    private String serverPort = "8082";
    private String serverCommand = null;
    private String serverOptions = null;
    /**
     * Caps the run at 1000 messages, numbered 0 to 999.
     */
    private long maxMsgsToSend = 1000;
    private long timeBetweenMsgs = 3000;

    MsgPumpModelClient() {
        super();
    }

    protected void setProperty(String property, String value) {
        if (property.equals("ServerIP")) {
            if (value != null) {
                serverIP = value;
            }
        } else if (property.equals("ServerPort")) {
            if (value != null) {
                serverPort = value;
            }
        } else if (property.equals("ServerQMname")) {
            if (value != null) {
                serverQMname = value;
            }
        } else if (property.equals("ServerQname")) {
            if (value != null) {
                serverQname = value;
            }
        } else {
            super.setProperty(property, value);
        }
    }

    public String getServerAddress() {
        String type = "Network";
        StringBuffer sb = new StringBuffer();
        getMsgService();
        sb.append(type).append("://");
        sb.append(serverIP);
        sb.append(":").append(serverPort);
        return sb.toString();
    }

    /**
     * Send messages at intervals
     *
     */
    public void run() {
        try {
            int number = 0;
            while (!stop && (number < maxMsgsToSend)) {
                MQeMsgObject msg = new MQeMsgObject();
                String time = getTimestamp();
                msg.putInt("\u00b7", 8);
                msg.putInt("MsgNumber", number);
                msg.putUnicode("Timestamp", time);
                // Queue security relies on the cryptor given to the remote queue, so it sends
                // plainly like no security; message security attaches the model's attribute. Any
                // other type sends nothing but still reports and waits.
                if (isSecurity(NO_SECURITY) || isSecurity(QUEUE_SECURITY)) {
                    getMsgService().sendMessage(serverQMname, serverQname, msg);
                } else if (isSecurity(MESSAGE_SECURITY)) {
                    getMsgService().sendSecureMessage(serverQMname, serverQname, msg,
                            getMessageAttribute());
                }
                processStatus("[Client Model]\nSent message " +
                              number + "\nAt " + time +
                              "\nWaiting for " +
                              timeBetweenMsgs + "ms");
                // Wait for specified time before sending next message
                Thread.sleep(timeBetweenMsgs);
                number++;
                MsgPumpController controller = getController();
                // Pause is checked only after the sleep, so a pause takes effect after the current
                // message and its interval.
                if (paused && controller != null) {
                    synchronized (controller) {
                        processStatus("-= Paused =-");
                        // Rechecked under the lock, because resume clears the flag and notifies
                        // under the same monitor; without this, a resume between the outer check
                        // and the lock would leave the thread waiting.
                        if (paused) {
                            controller.wait();
                        }
                        processStatus("-= Unpaused =-");
                    }
                }
            }
            finish();
            System.out.println("[Client Model] Finished");
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // An interrupted sleep or a failed send also ends the pump, and the service is
                // still closed.
                finish();
            } catch (Exception ex) {}
        }
    }

    public void stop() {
        // Resume runs before the controller is cleared, so a paused thread is woken and then sees
        // the stop flag at the loop test.
        stop = true;
        resume();
        setController(null);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
        MsgPumpController controller = getController();
        if (controller != null) {
            synchronized (controller) {
                controller.notifyAll();
            }
        }
    }

    // Getters + Setters
    public void setWaitTime(long time) {
        // The new interval applies from the next sleep.
        processStatus("[Client Model] Time between messages: " + time + "ms");
        this.timeBetweenMsgs = time;
    }

    public long getWaitTime() {
        return timeBetweenMsgs;
    }

    // Set up methods
    /**
     * Perform simple configuration required to start client
     * @throws Exception
     */
    protected void performInitialConfiguration() throws Exception {
        processStatus("[Client Model] Initial configuration...");
        try {
            processStatus("[Client Model] Creating local queue");
            getMsgService().createQueueManager();
            processStatus("[Client Model] Opening queue");
            getMsgService().open();
            processStatus("[Client Model] Creating connection to server");
            getMsgService().createConnection(getLocalQMname(), serverQMname,
                                     getServerAddress(),
                                     serverCommand, serverOptions);
            processStatus("[Client Model] Creating remote queue");
            // Queue security gives the remote queue the DES cryptor and the null compressor;
            // otherwise the queue is created without them.
            if (isSecurity(QUEUE_SECURITY)) {
                getMsgService().createRemoteQueue(getLocalQMname(),
                                          serverQMname, serverQname,
                                          sync, cryptor, compressor);
            } else {
                getMsgService().createRemoteQueue(getLocalQMname(),
                                          serverQMname, serverQname, sync);
            }
            processStatus("[Client Model] Updating queue manager");
            MQeFields fields = new MQeFields();
            fields.putAscii("rules", getQMrules());
            getMsgService().updateQueueManager(getLocalQMname(), fields);
        } catch (Exception e) {
            // On any failure the controller deletes the suite's record stores, so a later start
            // begins from empty storage, and the error is rethrown to initialize.
            try {
                getController().deleteQueueManager();
            } catch (Exception ex) {}
            throw e;
        }
    }

    // Methods which have no purpose in the client
    public void processDataGramMsg(MQeMsgObject msg, String qMgr, String queue) {}

    /**
     * Incoming messages are not handled by the client.
     */
    public void processReplyMsg(MQeMsgObject msg, String qMgr, String queue) {}

    public void processRequestMsg(MQeMsgObject msg, String qMgr, String queue) {}

    // Retrieve properties
    public String getServerQMname() {
        return serverQMname;
    }

    public String getServerQname() {
        return serverQname;
    }
}
