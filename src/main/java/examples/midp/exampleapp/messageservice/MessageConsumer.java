package examples.midp.exampleapp.messageservice;

import com.ibm.mqe.MQeMsgObject;

/**
 * <p>Title: MessageConsumer</p>
 * <p>Description: Receives the messages a MessageService takes from the queues it
 *                 monitors, sorted by their style field</p>
 */
public interface MessageConsumer {
    /**
     * Called on the service's dispatcher thread, one message at a time, by style: 1 request, 2
     * reply, anything else a datagram. Messages stay on their queue after these calls.
     */
    public static final short[] version = {2,0,0,6};

    /**
     * Process request message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public void processRequestMsg(MQeMsgObject msg, String qmgr, String queue);

    /**
     * Process reply message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public void processReplyMsg(MQeMsgObject msg, String qmgr, String queue);

    /**
     * Process datagram message - overriden by model
     * @param msg MQeMsgObject
     * @param qmgr String
     * @param queue String
     */
    public void processDataGramMsg(MQeMsgObject msg, String qmgr, String queue);
}
