package examples.administration.simple;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeQueueAdminMsg;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;

/**
 * The Example3 class shows you how to create an Administration queue manager
 * message and send it to a queue to be processed. It will also follow this by
 * an inquire for each queue in the queue manager.
 * 
 * The configuration of the underlying QMgr (qmName) should be performed before
 * calling this example
 * 
 */
public class Example3 extends ExampleAdminBase
{

	public static short[] version =
	{ 2, 0, 0, 6 };
	MQeAdminMsg qMgrMsg = null;

	public Example3() throws Exception
	{
	}

	public Example3(String path) throws Exception
	{
		super(path);
	}

	public Example3(String qmName, String qName) throws Exception
	{
		super(qmName, qName);
	}

	/**
	 * This is the main action method of the example class which will inquire
	 * the queue manager and collect and then inquire each of its queues
	 */
	public void doIt() throws Exception
	{
		try
		{

			// ------------------------------------
			// Inquire the queue manager for a list of its queues
			// ------------------------------------

			inquireQMgr();

			// ------------------------------------
			// Now get each queue and inquire it
			// ------------------------------------
			// get the queue names from the msg
			MQeFields[] queues = qMgrMsg.getOutputFields().getFieldsArray("queues");

			// iterate through the list
			int numQueues = queues.length;

			for (int i = 0; i < numQueues; i++)
			{
				// if a valid entry then inquire it else get next
				if ((queues[i]) != null)
				{
					MQeFields qMsg = queues[i];
					// Each queue is inquired using its own owning queue manager name, which may
					// differ from the local one.
					inquireQueue(qMsg.getAscii("qqmgrname"), qMsg.getAscii("qname"));
				}
			}

			// ------------------------------------
			// All done
			// ------------------------------------
			System.out.println(example + " Finished");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(example + " Failed! " + e);
			throw e;
		}
		finally
		{
			close();
		}
	}

	/**
	 * This method inquires the Local queue manager and stores the response in a
	 * reusable pointer called qMgrMsg.
	 */

	public void inquireQMgr() throws Exception
	{
		// Create a queue manager admin msg
		System.out.println("..Setup an admin message to inquire on queue manager: " + qMgrName);

		// instantiate the queue manager admin type
		MQeAdminMsg msg = new MQeQueueManagerAdminMsg();
		MQeFields returnFlds;

		// add common data to message
		returnFlds = primeAdminMsg(msg);

		// Set the details from the input field data

		msg.setName(qMgrName);
		msg.inquireAll(new MQeFields());

		// put the admin request msg to QMs admin Q
		System.out.println("..Put admin message to QM/queue: " + qMgrName + "/" + "AdminQ");
		myQM.putMessage(qMgrName, "AdminQ", msg, null, 0);

		// wait for a reply & check its status
		qMgrMsg = waitForReply(returnFlds);
		checkReply(qMgrMsg);

		// dump the response to the std output stream
		System.out.println(qMgrMsg.getOutputFields().dumpToString("QMgr Inquire result " + " #0" + "\t#1" + "\t=#2"
				+ "\r\n"));
	}

	/**
	 * This method is used to inquire a specific queue and dump the response
	 * fields to the std output stream. Each record shows the field name, the
	 * datatype and the value.
	 * 
	 * @param QMgr
	 *            name of the queue manager owning the queue
	 * @param queue
	 *            name of the queue to inquire on
	 */

	public void inquireQueue(String QMgr, String queue) throws Exception
	{
		// Create a queue admin msg
		System.out.println("..Setup an admin message to inquire on queue: " + QMgr + "/ " + queue);
		System.out.println("..on queue manager: " + qMgrName);

		// instantiate the queue admin type
		MQeQueueAdminMsg msg = new MQeQueueAdminMsg();
		MQeFields returnFlds;

		// add common data to message
		returnFlds = primeAdminMsg(msg);

		// Set the details from the input field data
		msg.setName(QMgr, queue);

		msg.inquireAll(new MQeFields());

		// put the admin request msg to QMs admin Q
		System.out.println("..Put admin message to QM/queue: " + qMgrName + "/" + "AdminQ");
		// The request still goes through the local manager's AdminQ even when the queue belongs to
		// another queue manager.
		myQM.putMessage(qMgrName, "AdminQ", msg, null, 0);

		// wait for a reply & check its status
		System.out.println("..Wait for a response to the request");
		// Same as waitForReply: matches on the response ID and waits up to waitFor milliseconds; a
		// null result is rejected by checkReply.
		MQeAdminMsg reply = (MQeAdminMsg) myQM.waitForMessage(qMgrName, queueName, returnFlds, null, 0, waitFor);

		checkReply(reply);

		System.out.println(reply.getOutputFields().dumpToString("Inquire result " + " #0" + "\t#1" + "\t=#2" + "\r\n"));
	}

	public static void main(String args[]) throws Exception
	{
		int exitRC = 0;
		try
		{
			if (args.length == 0)
				new Example3().doIt();
			else if (args.length == 1)
				new Example3(args[0]).doIt();
			else
				new Example3(args[0], args[1]).doIt();
		}
		catch (Exception e)
		{
			System.out.println("Example failed: " + e);
			e.printStackTrace();
			exitRC = 99;
		}
		System.exit(exitRC);

	}

	public void setParms()
	{
		super.setParms();
		example = "Example3";
		msgData = example + ": Mary Mary quite contrary";
	}

}
