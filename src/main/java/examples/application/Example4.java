/*
 * Starts a thread that waits delay milliseconds and then puts a message, while the main thread
 * waits up to waitFor milliseconds for that same message, filtered on its unique id fields. The
 * put thread is joined before the result is checked, so it has finished before close runs in the
 * finally block. A null result means nothing arrived in time, and the example fails.
 */
package examples.application;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;

/*
 * This example waits for a message that another thread puts to the
 * queue a moment later
*/

public class Example4 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  /**
   * The delay of 1000 ms must stay well under waitFor, here 10000 ms, or the wait times out before
   * the put.
   */
  int delay = 1000;
  int waitFor = 10000;

  public Example4(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example4()
    throws Exception
  {
    super();
  }

  public Example4(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    try {
      final MQeMsgObject msg = new MQeMsgObject();
      msg.putAscii(msgField,msgData);
      // The filter is taken from the message before it is put, so the wait matches only this
      // message and not others on the queue.
      MQeFields filter = msg.getMsgUIDFields();

      Thread putter = new Thread() {
        public void run() {
          try {
            sleep(delay);
            System.out.println("..Put the message to QM/queue: "+qMgrName+"/"+queueName);
            myQM.putMessage(qMgrName,queueName,msg,null,0);
          } catch (Exception e) {
            // A failed put is only printed, so the wait runs its full waitFor time, returns null
            // and fails the example.
            System.out.println("..Put failed: "+e);
          }
        }
      };
      putter.start();

      System.out.println("..Wait up to "+waitFor+"ms for the message on QM/queue: "+qMgrName+"/"+queueName);
      MQeMsgObject gotMsg = myQM.waitForMessage(qMgrName,queueName,filter,null,0,waitFor);
      // The join runs before the null check and close, so the put thread never uses the queue
      // manager after it is closed.
      putter.join();
      if (gotMsg == null)
        throw new Exception("No message arrived");
      System.out.println("..Message retrieved contains data "+gotMsg.getAscii(msgField));
      System.out.println(example+" Finished");
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(example+" Failed! "+e);
      throw e;
    } finally {
      // Tidy up : free up all resources used by the queue manager.
      close();
    }
  }

  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;
    try {
      if (args.length == 0)
        new Example4().doIt();
      else if (args.length == 1)
        new Example4(args[0]).doIt();
      else
        new Example4(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public void setParms()
  {
    example = "Example4";
  }
}
