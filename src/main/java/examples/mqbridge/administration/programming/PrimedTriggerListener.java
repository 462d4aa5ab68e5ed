package examples.mqbridge.administration.programming;

import com.ibm.mqe.MQeMessageEvent;
import com.ibm.mqe.MQeMessageListenerInterface;

/**
 * A message listener that is primed before a request is sent, and then
 * triggered by the first message that arrives on the queue it listens on.
 */
public class PrimedTriggerListener implements MQeMessageListenerInterface {

   /** redeclare version in each class */
   public static short version[] = { 2,0,0,6 };

   private boolean triggered = false;

   /** get ready for the next message */
   public synchronized void prime() {
      // Prime before sending the request: the flag then latches a reply that arrives before
      // waitForTrigger is called, so it is not lost.
      triggered = false;
   }

   public synchronized void messageArrived(MQeMessageEvent event) {
      triggered = true;
      notifyAll();
   }

   /**
    * Waits up to the given time for a message to arrive.
    *
    * @return true if a message arrived since prime was called
    */
   public synchronized boolean waitForTrigger(int millis) throws InterruptedException {
      long end = System.currentTimeMillis() + millis;
      // The loop outlasts early wakeups and waits only for the time that is left; 0 ms returns the
      // current state at once.
      while (!triggered && System.currentTimeMillis() < end) {
         wait(end - System.currentTimeMillis());
      }
      return triggered;
   }
}
