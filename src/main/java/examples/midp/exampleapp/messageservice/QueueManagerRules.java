package examples.midp.exampleapp.messageservice;

import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeQueueManagerRule;

/**
 * <p>Title: QueueManagerRules</p>
 * <p>Description: Extend MQeQueueMangerRule to provide a transmission trigger thread.
 *                 Normally rules such as this would also be responsible for setting
 *                 up and tearing down connections between this RMS queue manager
 *                 and a partner queue manager. That is not supported in this midp
 *                 example MQ application. Inbound connections (from partner queue
 *                 manager to thie one) are not supported by the API, and so can not
 *                 be implemented here</p>
 */
public class QueueManagerRules extends MQeQueueManagerRule implements Runnable
{
    public static short[] version = {2,0,0,6};

    /**
     * Milliseconds between transmission attempts: 5000 is five seconds unless the thread is woken
     * early.
     */
    protected int triggerInterval = 5000;

    /**
     * Static, so all instances share one trigger thread; run keeps looping only while this still
     * refers to the running thread.
     */
    protected static Thread th = null;
    /**
     * Public monitor; a notify on it ends the current wait early and brings the next transmission
     * attempt forward.
     */
    public static Object triggerTransmit = new Object();

    /**
     * Override default activate to start thread to run transmission trigger
     */
    public void activate(Object user) {
        System.out.println("[QMRules] activate");
        super.activate(user);
        // Stops any earlier loop first, so a repeated activate leaves a single trigger thread.
        if (th!=null) {
            stopTriggerThread();
        }
        // th is always null at this point, so a fresh thread is started on every activate.
        if (th == null) {
            th = new Thread(this);
            th.start();
        }
    }

    /**
     * Override default queueMangerClose to stop thread
     */
    public void queueManagerClose() throws Exception {
        // The trigger loop is told to stop before the superclass close runs.
        stopTriggerThread();
        super.queueManagerClose();
    }

    /**
     * Run method of trigger thread
     *
     */
    public void run() {
        System.out.println("[QMRules] run");
        // Ends once stopTriggerThread clears th or a later activate replaces it. Nothing joins the
        // old thread, so it may finish its current pass.
        while (th==Thread.currentThread()) {
            try {
                // Transmission is attempted only while the owning queue manager is active;
                // otherwise the thread just waits.
                if (((MQeQueueManager)owner).isQueueManagerActive()) {
                    ((MQeQueueManager)owner).triggerTransmission();
                }
                synchronized (triggerTransmit) {
                    // Bounded by triggerInterval; a notify on triggerTransmit cuts it short.
                    triggerTransmit.wait(triggerInterval);
                }
            } catch (Exception e) {
                // Exceptions are printed and the loop carries on; only a change of th ends it.
                e.printStackTrace();
            }
        }
    }

    /**
     * Stop the thread
     *
     */
    public void stopTriggerThread() {
        if (th != null) {
            // Cleared before the notify so the woken thread sees the mismatch and leaves its loop.
            th = null;
            synchronized (triggerTransmit) {
                // The trigger thread is the only waiter on this monitor here, so notify is enough.
                triggerTransmit.notify();
            }
        }
    }
}
