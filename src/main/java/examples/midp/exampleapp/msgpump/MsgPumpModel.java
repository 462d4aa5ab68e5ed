package examples.midp.exampleapp.msgpump;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAttribute;
import com.ibm.mqe.MQeCompressor;
import com.ibm.mqe.MQeCryptor;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeKey;
import com.ibm.mqe.MQeMsgObject;

import examples.midp.exampleapp.messageservice.MQeMessageService;
import examples.midp.exampleapp.messageservice.MQeMessageServiceParameters;
import examples.midp.exampleapp.messageservice.MessageConsumer;

import java.util.Calendar;

/**
 * <p>Title: MsgPumpModel</p>
 * <p>Description: Interacts with MessageService and controller and sends/receives messages </p>
 */
public abstract class MsgPumpModel
        implements Runnable, MessageConsumer {
    public static short[] version = {2,0,0,6};

    // Objects
    private MsgPumpController controller;
    private MQeMessageService msgService;
    /**
     * Passed by class name as the "rules" field in updateQueueManager, so it must match
     * QueueManagerRules' package and name exactly.
     */
    private String qmgrRules =
            "examples.midp.exampleapp.messageservice.QueueManagerRules";
    private MQeAttribute messageAttribute;
    private String localQMname;

    // Defaults
    public static final String DEFAULT_SERVER_QM_NAME = "QM_PumpServer";
    public static final String DEFAULT_SERVER_Q_NAME = "REQUESTQUEUE";

    // Encryption options / cryptor attributes
    public static final int NO_SECURITY = 0;
    /**
     * These values must match the integer given as the SecurityType property: 1 attaches an
     * attribute to each message, 2 sets the cryptor on the remote queue and uses a private
     * registry.
     */
    public static final int MESSAGE_SECURITY = 1;
    public static final int QUEUE_SECURITY = 2;
    public static final int DEFAULT_SECURITY = NO_SECURITY;
    /**
     * The local key set on every message attribute this model creates.
     */
    public static final String SECURITY_KEY = "<SECURITY_KEY>";

    // Flow attributes
    private int securityType = DEFAULT_SECURITY;
    /**
     * Loaded by name in createMessageAttribute and passed to createRemoteQueue for queue security.
     */
    public final String cryptor = "com.ibm.mqe.attributes.MQeDESCryptor";
    /**
     * null means no compressor is loaded or passed.
     */
    public final String compressor = null;
    public final boolean sync = true;

    /**
     * Whether security matches input security type
     *
     * @param type int, security type
     * @return boolean, true if security type matches this model
     */
    public boolean isSecurity(int type) {
        return (type == securityType);
    }

    /**
     * Initialize model
     * @param controller MsgPumpController
     * @param localQMname String
     * @throws Exception
     */
    public void initialize(MsgPumpController controller, String localQMname) throws
            Exception {
        // Set first so the processStatus calls that follow reach the controller.
        this.controller = controller;
        processStatus("Initializing model for " + localQMname);
        this.localQMname = localQMname;
        // Set initial parameters for message service
        MQeMessageServiceParameters parms = new MQeMessageServiceParameters();
        parms.setQMname(localQMname);
        // The private registry is chosen only for queue security and must be set before open.
        if (securityType == QUEUE_SECURITY) {
            parms.setRegistryTypePrivate();
        }
        getMsgService().setStartupParameters(parms);
        getMsgService().setMessageConsumer(this);
        // Try to open; configure the queue manager if opening fails with error 113
        try {
            getMsgService().open();
        } catch (MQeException m) {
            if (m.code() == 113) {
                performInitialConfiguration();
            } else {
                throw m;
            }
        }
    }

    /**
     * Retrieve the MQe message service
     */
    protected MQeMessageService getMsgService() {
        // Created lazily. finish sets it back to null, so a later call builds a fresh service.
        if (msgService == null) {
            processStatus("[Model] Creating message service...");
            msgService = new MQeMessageService();
        }
        return msgService;
    }

    /**
     * Close message service
     * @throws Exception
     */
    public void finish() throws Exception {
        if (msgService != null) {
            // Closed and cleared only when the service exists, so calling finish twice is
            // harmless.
            msgService.close();
            msgService = null;
        }
        // Notify controller that we've finished
        synchronized (this) {
            // Wakes any thread waiting on this model's monitor.
            notifyAll();
        }
    }

    // Message Consumer interface
    /**
     * Start method - overriden by model
     */
    public abstract void run();

    /**
     * Process request message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public abstract void processRequestMsg(MQeMsgObject msg, String qmgr,
                                    String queue);

    /**
     * Process reply message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public abstract void processReplyMsg(MQeMsgObject msg, String qmgr,
                                         String queue);

    /**
     * Process datagram message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public abstract void processDataGramMsg(MQeMsgObject msg, String qmgr,
            String queue);

    // End of Message Consumer interface
    /**
     * Set properties for pump client
     * @param property String
     * @param value String
     */
    protected void setProperty(String property, String value) {
        if (property.equals("SecurityType")) {
            if (value != null) {
                // Integer.valueOf throws NumberFormatException for non-numeric text. Any integer
                // is stored, but only 0, 1 and 2 match the constants.
                securityType = (Integer.valueOf(value)).intValue();
            }
        }
    }

    // Interact with controller
    /**
     * Display status report via controller
     * @param msg String
     */
    public void processStatus(String msg) {
        if (controller != null) {
            controller.processMsg(msg);
        }
    }

    /**
     * Generate timestamp for messages
     * @return String, timestamp
     */
    protected String getTimestamp() {
        Calendar calendar = Calendar.getInstance();
        // Format HH:MM:SS MM/DD/YYYY. Calendar months start at 0, hence the +1. Padding never
        // shortens, so the year keeps all its digits.
        String date = padNumber(2, calendar.get(Calendar.HOUR_OF_DAY)) +
                      ":" +
                      padNumber(2, calendar.get(Calendar.MINUTE)) +
                      ":" +
                      padNumber(2, calendar.get(Calendar.SECOND)) +
                      " " +
                      padNumber(2, calendar.get(Calendar.MONTH) + 1) +
                      "/" +
                      padNumber(2, calendar.get(Calendar.DATE)) +
                      "/" +
                      padNumber(2, calendar.get(Calendar.YEAR));
        return date;
    }

    /**
     * Return number as string with leading zeros
     * @param length int, number of digits to display
     * @param number int, number to display
     * @return String, as string
     */
    protected String padNumber(int length, int number) {
        // Only adds leading zeros: padNumber(2, 7) gives "07", while 123 and -5 come back
        // unchanged.
        String num = String.valueOf(number);
        while (num.length()<length) {
            num = "0"+num;
        }
        return num;
    }

    // Retrieve objects from controller

    protected MsgPumpController getController() {
        return controller;
    }

    protected void setController(MsgPumpController cont) {
        controller = cont;
    }

    public String getLocalQMname() {
        return localQMname;
    }

    public String getQMrules() {
        return qmgrRules;
    }

    /**
     * retrieve attribute for messages
     * @return MQeAttribute
     */
    public MQeAttribute getMessageAttribute() throws Exception {
        // Built once on first use and then reused for every secure send.
        if (messageAttribute == null) {
            createMessageAttribute();
        }
        return messageAttribute;
    }

    /**
     * create attribute for messages
     */
    public void createMessageAttribute() throws Exception {
        MQeKey key = new MQeKey();
        key.setLocalKey(SECURITY_KEY);
        MQeCryptor cryptor = null;
        MQeCompressor compressor = null;
        if (this.cryptor != null) {
           // Loaded by class name; a class that is not an MQeCryptor fails with
           // ClassCastException.
           cryptor = (MQeCryptor)MQe.loadObject(this.cryptor);
        }
        if (this.compressor != null) {
           compressor = (MQeCompressor)MQe.loadObject(this.compressor);
        }
        messageAttribute = new MQeAttribute(null,cryptor,compressor);
        messageAttribute.setKey(key);
    }

    /**
     * Abstract methods for pump operation
     */

    /**
     * Tidiliy stop model operations (including thread)
     */
    public abstract void stop();

    /**
     * Pause operations
     */
    public abstract void pause();

    /**
     * Resume operations
     */
    public abstract void resume();


    /**
     * Do initial configuration
     */
    protected abstract void performInitialConfiguration() throws Exception;
}
