package examples.midp.exampleapp.messageservice;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeAttribute;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMessageEvent;
import com.ibm.mqe.MQeMessageListenerInterface;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeQueueManagerConfigure;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;
import com.ibm.mqe.administration.MQeHomeServerQueueAdminMsg;
import com.ibm.mqe.administration.MQeQueueAdminMsg;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;
import com.ibm.mqe.administration.MQeRemoteQueueAdminMsg;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <p>Title: MQeMessageService</p>
 * <p>Description: MessageService on a local MQe queue manager. The queue manager keeps
 *                 its registry and queues under its own name: in record stores on a
 *                 MIDP device, in a directory of the working directory elsewhere.
 *                 Messages on monitored queues go to the MessageConsumer on a thread
 *                 of the service's own, and stay on their queue.</p>
 */
public class MQeMessageService implements MessageService {
    public static short[] version = {2,0,0,6};

    // Storage adapters
    public static final String RMS_ADAPTER = "com.ibm.mqe.adapters.MQeRMSFieldsAdapter";
    /**
     * The same adapter must be chosen in getConfiguration and createQueueManager, or open will not
     * find what was created.
     */
    public static final String DISK_ADAPTER = "com.ibm.mqe.adapters.MQeDiskFieldsAdapter";

    public static final String ADMIN_QUEUE = "AdminQ";
    public static final String ADMIN_REPLY_QUEUE = "AdminReplyQ";
    public static final String LISTENER_NAME = "Listener";
    public static final long REPLY_TIMEOUT = 15000;

    private MQeMessageServiceParameters startupParameters;
    private MessageConsumer msgConsumer;
    private MQeQueueManager queueManager;
    // Messages heard on monitored queues, {qManager, queue, UID fields}, waiting for the consumer
    private Vector arrivals = new Vector();
    /**
     * The thread passing arrivals to the consumer; null when none runs. close clears it to stop
     * the thread.
     */
    private Thread dispatcher;

    public MQeMessageService() {
    }

    public void setStartupParameters(MQeMessageServiceParameters parms) {
        startupParameters = parms;
    }

    public void setMessageConsumer(MessageConsumer msgConsumer) {
        this.msgConsumer = msgConsumer;
    }

    /**
     * Whether this runs on a MIDP device
     * @return boolean, true on a device
     */
    protected boolean isMidp() {
        // MIDP runtimes set this property; desktop JVMs do not.
        return System.getProperty("microedition.platform") != null;
    }

    /**
     * Configuration of the local queue manager
     * @return MQeFields
     */
    protected MQeFields getConfiguration() {
        String name = startupParameters.getQMname();
        MQeFields qmgr = new MQeFields();
        qmgr.putAscii("Name", name);
        MQeFields registry = new MQeFields();
        registry.putAscii("LocalRegType",
                          startupParameters.isRegistryTypePrivate() ? "PrivateRegistry" : "FileRegistry");
        // For a queue manager QM1 the registry is kept under QM1/Registry, and its queues under
        // QM1/Queues.
        registry.putAscii("DirName", name + "/Registry");
        registry.putAscii("Adapter", isMidp() ? RMS_ADAPTER : DISK_ADAPTER);
        MQeFields config = new MQeFields();
        config.putFields("QueueManager", qmgr);
        config.putFields("Registry", registry);
        return config;
    }

    /**
     * Open the local queue manager and start its listeners
     * @throws Exception, MQeException code 113 when the queue manager has not been created
     */
    public void open() throws Exception {
        String name = startupParameters.getQMname();
        MQeQueueManager qmgr = new MQeQueueManager();
        qmgr.activate(getConfiguration());
        // Set only once activate succeeds, so a failed open, such as code 113, leaves the service
        // without a queue manager.
        queueManager = qmgr;
        MQeQueueManagerAdminMsg inquiry = new MQeQueueManagerAdminMsg(name);
        inquiry.inquireAll(new MQeFields());
        // Listeners do not run again by themselves after activate, so open asks the queue manager
        // for them and restarts each one. This needs the admin queues that createQueueManager
        // defines.
        String[] listeners = administer(name, inquiry).getOutputFields().getAsciiArray("commsls");
        for (int i = 0; i < listeners.length; i++) {
            startListener(name, listeners[i]);
        }
    }

    /**
     * Stop passing messages to the consumer and close the queue manager
     */
    public void close() throws Exception {
        // Clearing dispatcher under the lock and notifying wakes a waiting dispatcher, which then
        // ends. Arrivals still queued are dropped, and a later arrival starts a new thread.
        synchronized (arrivals) {
            dispatcher = null;
            arrivals.notify();
        }
        // A second close finds no queue manager and leaves it alone.
        if (queueManager != null) {
            queueManager.close();
            queueManager = null;
        }
    }

    public void sendMessage(String qManager, String queue, MQeMsgObject message)
            throws Exception {
        queueManager.putMessage(qManager, queue, message, null, 0);
    }

    public void sendSecureMessage(String qManager, String queue, MQeMsgObject message,
                                  MQeAttribute messageAttributes) throws Exception {
        queueManager.putMessage(qManager, queue, message, messageAttributes, 0);
    }

    public MQeMsgObject getMessage(String qManager, String queue, MQeFields options)
            throws Exception {
        return queueManager.getMessage(qManager, queue, options, null, 0);
    }

    public MQeMsgObject getSecureMessage(String qManager, String queue, MQeFields options,
                                         MQeAttribute messageAttributes) throws Exception {
        return queueManager.getMessage(qManager, queue, options, messageAttributes, 0);
    }

    /**
     * Wait for a message matching the parameters
     * @return MQeMsgObject, null if none arrives within REPLY_TIMEOUT ms
     */
    public MQeMsgObject waitForReply(String qManager, String queue, MQeFields parameters)
            throws Exception {
        return queueManager.waitForMessage(qManager, queue, parameters, null, 0, REPLY_TIMEOUT);
    }

    /**
     * Pass the messages now on a queue to the consumer
     */
    public void processMessages(String qManager, String queue, MQeFields options) {
        try {
            // Browsing leaves the messages on the queue. Only their UID fields are queued, and
            // each message is found again when it is dispatched.
            Enumeration msgs = queueManager.browseMessages(qManager, queue, options, null, false);
            while (msgs.hasMoreElements()) {
                arrived(qManager, queue, ((MQeMsgObject) msgs.nextElement()).getMsgUIDFields());
            }
        } catch (Exception e) {
            System.out.println("[Message Service] Cannot process " + queue + ": " + e);
        }
    }

    /**
     * Pass each message that arrives on a local queue to the consumer
     */
    public void monitorQueue(final String qManager, final String queue) {
        try {
            // The listener runs on a queue manager thread. arrived only queues the message, so the
            // consumer never runs on that thread.
            queueManager.addMessageListener(new MQeMessageListenerInterface() {
                public void messageArrived(MQeMessageEvent event) {
                    arrived(qManager, queue, event.getMsgFields());
                }
            }, queue, null);
        } catch (Exception e) {
            System.out.println("[Message Service] Cannot monitor " + queue + ": " + e);
        }
    }

    /**
     * Queue a message for the consumer, starting the thread that passes them on
     */
    protected void arrived(String qManager, String queue, MQeFields uidFields) {
        synchronized (arrivals) {
            arrivals.addElement(new Object[] {qManager, queue, uidFields});
            // Started on the first arrival, and again after close.
            if (dispatcher == null) {
                dispatcher = new Thread() {
                    public void run() {
                        dispatchArrivals();
                    }
                };
                dispatcher.start();
            }
            arrivals.notify();
        }
    }

    /**
     * Run by the dispatcher thread until close
     */
    protected void dispatchArrivals() {
        // The loop ends once close has cleared dispatcher or it names another thread.
        while (dispatcher == Thread.currentThread()) {
            Object[] arrival = null;
            synchronized (arrivals) {
                if (arrivals.isEmpty()) {
                    try {
                        // No timeout. An interrupt is ignored and the loop checks again.
                        arrivals.wait();
                    } catch (InterruptedException e) {
                    }
                } else {
                    arrival = (Object[]) arrivals.elementAt(0);
                    arrivals.removeElementAt(0);
                }
            }
            try {
                // Browsing and dispatch run outside the lock, so arrived is not held up while the
                // consumer works. A failure is printed and the loop goes on.
                Enumeration msgs = arrival == null ? null : queueManager.browseMessages(
                        (String) arrival[0], (String) arrival[1], (MQeFields) arrival[2], null, false);
                // A message taken meanwhile is passed over
                if (msgs != null && msgs.hasMoreElements()) {
                    dispatch((MQeMsgObject) msgs.nextElement(), (String) arrival[0], (String) arrival[1]);
                }
            } catch (Exception e) {
                System.out.println("[Message Service] Cannot pass on a message: " + e);
            }
        }
    }

    /**
     * Pass a message to the consumer by its style: 1 request, 2 reply, other datagram
     */
    protected void dispatch(MQeMsgObject msg, String qManager, String queue) throws Exception {
        // A message without the field counts as style 0, a datagram.
        int style = msg.contains("\u00b7") ? msg.getInt("\u00b7") : 0;
        if (style == 1) {
            msgConsumer.processRequestMsg(msg, qManager, queue);
        } else if (style == 2) {
            msgConsumer.processReplyMsg(msg, qManager, queue);
        } else {
            msgConsumer.processDataGramMsg(msg, qManager, queue);
        }
    }

    // Administration
    /**
     * Fill in what processAdminMsg needs: target, reply request, reply queue and id
     */
    public void primeAdminMsg(String targetQMgr, MQeAdminMsg msg) throws Exception {
        msg.setTargetQMgr(targetQMgr);
        // Style 1 in the same field dispatch reads, so this admin message counts as a request.
        msg.putInt("\u00b7", 1);
        msg.putAscii("\u00b5", ADMIN_REPLY_QUEUE);
        msg.putAscii("\u00b6", targetQMgr);
        // A unique value as ASCII bytes. processAdminMsg waits for the reply carrying this id.
        msg.putArrayOfByte("\u00b0", MQe.asciiToByte(String.valueOf(MQe.uniqueValue())));
    }

    /**
     * Send a primed admin message to the target's admin queue and wait for its reply
     * @return MQeAdminMsg, the reply, or null if none arrives in time
     */
    public MQeAdminMsg processAdminMsg(String targetQMgr, MQeAdminMsg msg) throws Exception {
        sendMessage(targetQMgr, ADMIN_QUEUE, msg);
        MQeFields match = new MQeFields();
        // Only the reply with this request's id matches.
        match.putArrayOfByte("\u00b0", msg.getArrayOfByte("\u00b0"));
        return (MQeAdminMsg) waitForReply(targetQMgr, ADMIN_REPLY_QUEUE, match);
    }

    /**
     * Carry out an admin request, throwing unless it succeeds
     */
    protected MQeAdminMsg administer(String targetQMgr, MQeAdminMsg msg) throws Exception {
        primeAdminMsg(targetQMgr, msg);
        MQeAdminMsg reply = processAdminMsg(targetQMgr, msg);
        if (reply == null) {
            throw new MQeException("No reply from " + targetQMgr + " to an admin request");
        }
        // A nonzero return code throws with the reason the reply gives.
        if (reply.getRC() != 0) {
            throw new MQeException(reply.getReason());
        }
        return reply;
    }

    /**
     * Define the local queue manager and its standard queues
     */
    public void createQueueManager() throws Exception {
        String name = startupParameters.getQMname();
        MQeQueueManagerConfigure qmConfig = new MQeQueueManagerConfigure(getConfiguration(),
                (isMidp() ? RMS_ADAPTER : DISK_ADAPTER) + ":" + name + "/Queues");
        qmConfig.defineQueueManager();
        qmConfig.defineDefaultAdminQueue();
        qmConfig.defineDefaultAdminReplyQueue();
        qmConfig.defineDefaultDeadLetterQueue();
        qmConfig.defineDefaultSystemQueue();
        // Closed before open activates the same queue manager from its registry.
        qmConfig.close();
    }

    public void updateQueueManager(String localQMname, MQeFields descriptionMsgFields)
            throws Exception {
        MQeQueueManagerAdminMsg msg = new MQeQueueManagerAdminMsg(localQMname);
        msg.update(descriptionMsgFields);
        administer(localQMname, msg);
    }

    /**
     * Define and start a listener for incoming connections; open starts it again later
     */
    public void createListener(String localQMName, int port) throws Exception {
        MQeCommunicationsListenerAdminMsg msg = new MQeCommunicationsListenerAdminMsg();
        msg.setName(LISTENER_NAME);
        msg.create("Network", port, 300, 0);
        administer(localQMName, msg);
        startListener(localQMName, LISTENER_NAME);
    }

    protected void startListener(String localQMName, String listener) throws Exception {
        MQeCommunicationsListenerAdminMsg msg = new MQeCommunicationsListenerAdminMsg();
        msg.setName(listener);
        msg.start();
        administer(localQMName, msg);
    }

    /**
     * Create a local queue - local queues are read where they are, so asyncQueue
     * only matters to remote queues
     */
    public void createLocalQueue(String localQMName, String localQName, boolean asyncQueue,
                                 String cryptor, String compressor) throws Exception {
        administer(localQMName, createQueueMsg(new MQeQueueAdminMsg(localQMName, localQName),
                                               false, cryptor, compressor));
    }

    public void createConnection(String localQMName, String partnerQMName, String serverAddress,
                                 String disconnectCommand, String reconnectCommand)
            throws Exception {
        MQeConnectionAdminMsg msg = new MQeConnectionAdminMsg(partnerQMName);
        msg.create(serverAddress, disconnectCommand, reconnectCommand, "DefaultChannel",
                   partnerQMName);
        administer(localQMName, msg);
    }

    /**
     * Create a remote queue - messages for an asynchronous one wait on the local queue
     * manager until it transmits them, a synchronous one sends at once
     */
    public void createRemoteQueue(String localQMName, String partnerQMName, String partnerQName,
                                  boolean asyncQueue, String cryptor, String compressor)
            throws Exception {
        administer(localQMName, createQueueMsg(new MQeRemoteQueueAdminMsg(partnerQMName, partnerQName),
                                               asyncQueue, cryptor, compressor));
    }

    public void createRemoteQueue(String localQMName, String partnerQMName, String partnerQName,
                                  boolean asyncQueue) throws Exception {
        createRemoteQueue(localQMName, partnerQMName, partnerQName, asyncQueue, null, null);
    }

    protected MQeAdminMsg createQueueMsg(MQeAdminMsg msg, boolean asyncQueue, String cryptor,
                                         String compressor) throws Exception {
        MQeFields fields = new MQeFields();
        if (asyncQueue) {
            fields.putBoolean("qasync", true);
        }
        if (cryptor != null) {
            fields.putAscii("qcr", cryptor);
        }
        if (compressor != null) {
            fields.putAscii("qco", compressor);
        }
        msg.create(fields);
        return msg;
    }

    /**
     * Create a store and forward queue, named partnerQMName/localQName, on the local
     * queue manager
     */
    public void createStoreAndForwardQueue(String localQMName, String localQName,
                                           String partnerQMName) throws Exception {
        MQeStoreAndForwardQueueAdminMsg msg = new MQeStoreAndForwardQueueAdminMsg(partnerQMName, localQName);
        msg.create(new MQeFields());
        administer(localQMName, msg);
    }

    public void emptyQueue(String queueManagerName, String queueName) throws Exception {
        // Each get takes a message and discards it. The loop ends at the first null, when none is
        // left.
        while (queueManager.waitForMessage(queueManagerName, queueName, null, null, 0, 0) != null) {
        }
    }

    /**
     * Create a home server queue, which takes what the server's store and forward queue
     * of the same name holds for the local queue manager
     * @param quota long, time between two visits to the server (ms)
     */
    public void createHomeServerQueue(String localQMName, String localQName, String serverQMname,
                                      long quota) throws Exception {
        MQeHomeServerQueueAdminMsg msg = new MQeHomeServerQueueAdminMsg(serverQMname, localQName);
        MQeFields fields = new MQeFields();
        // The time between visits to the server, in ms.
        fields.putLong("qti", quota);
        msg.create(fields);
        administer(localQMName, msg);
    }
}
