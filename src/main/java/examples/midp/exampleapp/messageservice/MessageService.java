/*
 * Declares the operations the example models use to run a local queue manager: opening and closing
 * it, sending messages plainly or with a message attribute, reading or waiting for messages,
 * handing queued messages to a registered consumer, and creating or updating the queue manager,
 * its queues and its connection to a partner. MsgPumpModel registers itself as consumer and then
 * opens the service. When opening fails with code 113, the client model creates the queue manager,
 * opens it, then adds the connection, the remote queue and the rules, in that order.
 */
package examples.midp.exampleapp.messageservice;

import com.ibm.mqe.MQeAttribute;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;

/**
 * <p>Title: MessageService</p>
 * <p>Description: Interface to MQe facilities</p>
 */
public interface MessageService {
    public static final short[] version = {2,0,0,6};

    public void open() throws Exception;

    public void close() throws Exception;

    public void sendMessage(String qManager, String queue, MQeMsgObject message)
            throws Exception;

    /**
     * Used by the client model when message security is selected, with an attribute carrying a DES
     * cryptor and a local key.
     */
    public void sendSecureMessage(
            String qManager,
            String queue,
            MQeMsgObject message,
            MQeAttribute messageAttributes)
            throws Exception;

    public MQeMsgObject getMessage(
            String qManager,
            String queue,
            MQeFields options)
            throws Exception;

    public MQeMsgObject getSecureMessage(
            String qManager,
            String queue,
            MQeFields options,
            MQeAttribute messageAttributes)
            throws Exception;

    public MQeMsgObject waitForReply(String qManager, String queue, MQeFields parameters) throws Exception;

    public void processMessages(String qManager, String queue, MQeFields options);

    public void monitorQueue(String qManager, String queue);

    public void setMessageConsumer(MessageConsumer msgConsumer);

    public void createQueueManager() throws Exception;

    /**
     * The client model passes fields holding a single ascii "rules" entry that names the
     * QueueManagerRules class.
     */
    public void updateQueueManager(String localQMname, MQeFields descriptionMsgFields) throws Exception;

    public void createLocalQueue(
            String localQMName,
            String localQName,
            boolean asyncQueue,
            String cryptor,
            String compressor)
            throws Exception;

    public void createConnection(
            String localQMName,
            String partnerQMName,
            String serverAddress,
            String disconnectCommand,
            String reconnectCommand)
            throws Exception;

    public void createRemoteQueue(
            String localQMName,
            String partnerQMName,
            String partnerQName,
            boolean asyncQueue,
            String cryptor,
            String compressor)
            throws Exception;

    public void createStoreAndForwardQueue(String localQMName,
            String localQName,
            String partnerQMName)
            throws Exception;
    
    public void emptyQueue(String queueManager, String queueName) throws Exception;

    public void createHomeServerQueue(
            String localQMName,
            String localQName,
            String serverQMname,
            long quota)
            throws Exception;
}
