/*
 * Puts two messages, each carrying its own id under the same byte-array field, then gets them back
 * in the opposite order of the puts. Each get uses a filter on that field alone, so the check that
 * the data matches shows that the filter, not the put order, chose the message. putMessage and
 * getMessage must use the same field name. The queue manager is always closed in the finally
 * block.
 */
package examples.application;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;

/*
 * This example puts two messages with different correlation ids to a
 * queue and gets the second one first, by a filter on its correlation id
*/

public class Example3 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  public Example3(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public Example3()
    throws Exception
  {
    super();
  }

  public Example3(String qMgrName)
    throws Exception
  {
    super(qMgrName);
  }

  public void doIt()
    throws Exception
  {
    try {
      // Each id is the hex text of a fresh MQe.uniqueValue() taken as bytes, so the two ids differ
      // and neither matches a leftover message from an earlier run.
      byte[] firstId = Long.toHexString(MQe.uniqueValue()).getBytes();
      byte[] secondId = Long.toHexString(MQe.uniqueValue()).getBytes();
      putMessage("first", firstId);
      putMessage("second", secondId);

      // The second message is got first, so a get that ignored the filter and took the oldest
      // message would return "first" and fail the data check.
      getMessage("second", secondId);
      getMessage("first", firstId);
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

  void putMessage(String data, byte[] correlId)
    throws Exception
  {
    MQeMsgObject msg = new MQeMsgObject();
    msg.putAscii(msgField,data);
    // This field name must match the filter key in getMessage below.
    msg.putArrayOfByte("\u00b0",correlId);
    System.out.println("..Put message "+data+" with correlation id "+MQe.byteToHex(correlId));
    myQM.putMessage(qMgrName,queueName,msg,null,0);
  }

  void getMessage(String data, byte[] correlId)
    throws Exception
  {
    MQeFields filter = new MQeFields();
    filter.putArrayOfByte("\u00b0",correlId);
    System.out.println("..Get the message with correlation id "+MQe.byteToHex(correlId));
    // The filter holds only the id field, so any message on the queue with that id matches.
    MQeMsgObject msg = myQM.getMessage(qMgrName,queueName,filter,null,0);
    System.out.println("..Message retrieved contains data "+msg.getAscii(msgField));
    // A mismatch throws, which doIt prints and rethrows, so main exits with 99.
    if (!data.equals(msg.getAscii(msgField)))
      throw new Exception("Message data does not match");
  }

  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;
    try {
      if (args.length == 0)
        new Example3().doIt();
      else if (args.length == 1)
        new Example3(args[0]).doIt();
      else
        new Example3(args[0],args[1]).doIt();
    } catch (Exception e) {
      System.out.println("Example failed: "+e);
      e.printStackTrace();
      exitCode = 99;
    }
    System.exit(exitCode);
  }

  public void setParms()
  {
    example = "Example3";
  }
}
