package examples.midp.exampleapp.messageservice;

/**
 * <p>Title: MQeMessageServiceParameters</p>
 * <p>Description: Startup settings of an MQeMessageService: the name of the local
 *                 queue manager and the type of its registry</p>
 */
public class MQeMessageServiceParameters {
    public static short[] version = {2,0,0,6};

    private String qmName;
    /**
     * False means a file registry. Only the setter changes it, and nothing sets it back.
     */
    private boolean privateRegistry = false;

    public MQeMessageServiceParameters() {
    }

    /**
     * Set local queue manager name
     * @param qmName String
     */
    public void setQMname(String qmName) {
        // Also names the registry directory and queue store, so it must match the name the queue
        // manager was created with.
        this.qmName = qmName;
    }

    public String getQMname() {
        return qmName;
    }

    /**
     * Use a private registry rather than a file registry
     */
    public void setRegistryTypePrivate() {
        privateRegistry = true;
    }

    public boolean isRegistryTypePrivate() {
        return privateRegistry;
    }
}
