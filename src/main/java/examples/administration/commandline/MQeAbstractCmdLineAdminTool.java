package examples.administration.commandline;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;

import examples.mqbridge.administration.programming.AdminHelperDispatcher;
import examples.mqbridge.administration.programming.Reporter;

/**
 * Base of the command line administration tools.
 **/
public abstract class MQeAbstractCmdLineAdminTool {

    /*
     * Program version.
     */
    public static short[] version = { 2, 0, 0, 6 };

    /*
     * Send an admin message through the local queue manager to the target
     * queue manager, wait for the reply and return its output fields. No
     * reply, or a reply that reports a failure, throws an exception.
     */
    public static MQeFields sendWaitMessage(MQeQueueManager localQMgr, String targetQMgr, MQeAdminMsg msg)
        throws Exception {
        // Each call builds its own dispatcher and reporter on the local queue manager given, so
        // none is shared between calls.
        return new AdminHelperDispatcher(localQMgr).sendWaitMessage(new Reporter(), targetQMgr, msg);
    }
}
