package examples.administration.simple;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.administration.MQeQueueAdminMsg;

/**
 * The Example1 class shows you how to create an Administration queue message
 * and send it to a queue to be processed. If the class is started without a
 * property file, or queue manager name and queue name parameters it will use
 * default values.
 */
public class Example1 extends ExampleAdminBase
{

	public static short[] version =
	{ 2, 0, 0, 6 };
	/**
	 * Name of the queue created, used and then deleted by this example.
	 */
	String newQueue = "Xanadu";

	public Example1() throws Exception
	{
	}

	public Example1(String path) throws Exception
	{
		super(path);
	}

	public Example1(String qmName, String qName) throws Exception
	{
		super(qmName, qName);
	}

	/**
	 * this method creates a new queue by sending an MQeQueueAdminCreate message
	 * to the admin queue.
	 */
	protected void createQueue() throws Exception
	{
		// Create a queue admin msg from the default priming form
		System.out.println("..Setup an admin message to create queue " + newQueue);
		// instantiate the queue admintype
		MQeQueueAdminMsg msg = new MQeQueueAdminMsg();

		// Holds the queue-specific create parameters; these are separate from the common reply
		// fields set by primeAdminMsg.
		MQeFields inputData = new MQeFields();
		// add common data to message
		MQeFields returnFlds = primeAdminMsg(msg);

		// Set the details from the supplied name or input fields
		msg.setName(qMgrName, newQueue);

		// add queue specific update data to message
		inputData.putUnicode("qd", "Queue created by " + example);
		// Queue store path for the new queue; the backslash is escaped in Java.
		inputData.putAscii("qfd", "MsgLog:.\\");

		// request a create of the Queue
		msg.create(inputData);

		// put the admin request msg to QMs admin Q
		System.out.println("..Put admin message to QM/queue: " + qMgrName + "/" + "AdminQ");
		// Admin requests always go to the target queue manager's AdminQ, and the reply comes back
		// on the queue set by primeAdminMsg.
		myQM.putMessage(qMgrName, "AdminQ", msg, null, 0);

		// wait for a reply & check its status
		checkReply(waitForReply(returnFlds));

		System.out.println("..Queue creation Successful");
	}

	/**
	 * this method deletes a queue by sending an MQeQueueAdminDelete message to
	 * the admin queue.
	 */
	protected void deleteQueue() throws Exception
	{
		// Create a queue admin msg
		System.out.println("..Setup an admin message to delete queue " + newQueue);
		// instantiate the queue admintype
		MQeQueueAdminMsg msg = new MQeQueueAdminMsg();
		// add common data to message
		MQeFields returnFlds = primeAdminMsg(msg);

		// Set the details from the supplied name or input fields
		msg.setName(qMgrName, newQueue);

		// request a delete of the Queue
		msg.delete(new MQeFields());

		// put the admin request msg to QMs admin Q
		System.out.println("..Put admin message to QM/queue: " + qMgrName + "/" + "AdminQ");
		myQM.putMessage(qMgrName, "AdminQ", msg, null, 0);

		// wait for a reply & check its status
		checkReply(waitForReply(returnFlds));

		System.out.println("..Queue deletion Successful");
	}

	/**
	 * This is the main action method of the example class which will cause the
	 * creation, population, get and deletion of a queue.
	 */
	public void doIt() throws Exception
	{
		// The queue is created, filled, deleted while still holding a message, emptied and then
		// deleted again, in that order.
		try
		{
			// ------------------------------------
			// Request Queue Create
			// ------------------------------------
			createQueue();

			// ------------------------------------
			// Create a msg and put it to the queue
			// ------------------------------------
			System.out.println("..Create a message with data:" + msgData);
			MQeMsgObject mo = new MQeMsgObject();
			mo.putAscii(msgField, msgData);

			System.out.println("..Put message to QM/queue: " + qMgrName + "/" + newQueue);
			myQM.putMessage(qMgrName, newQueue, mo, null, 0);

			// ------------------------------------
			// Try and delete the queue when it is not empty
			// ------------------------------------
			try
			{
				// This delete is expected to fail while the queue still holds the message, so its
				// exception is caught and reported as expected.
				deleteQueue();
			}
			catch (Exception e)
			{
				System.out.println("..Queue deletion failed as expected!");
			}

			// ------------------------------------
			// Get message from the queue
			// ------------------------------------
			MQeFields replyMsg = myQM.getMessage(qMgrName, newQueue, null, null, 0);
			System.out.println("..Message retrieved contains data " + replyMsg.getAscii(msgField));

			// ------------------------------------
			// Now we can try the queue delete again!
			// ------------------------------------
			deleteQueue();

			// ------------------------------------
			// All done
			// ------------------------------------
			System.out.println(example + " Finished");
		}
		catch (Exception e)
		{
			e.printStackTrace();
			System.out.println(example + " Failed! " + e);
			// Rethrown after logging so main sets exit code 99; close still runs in finally.
			throw e;
		}
		finally
		{
			close();
		}
	}

	public static void main(String args[]) throws Exception
	{
		int exitRC = 0;
		try
		{
			// With no arguments the defaults are used, one argument is a property file path, and
			// two are the queue manager and queue names.
			if (args.length == 0)
				new Example1().doIt();
			else if (args.length == 1)
				new Example1(args[0]).doIt();
			else
				new Example1(args[0], args[1]).doIt();
		}
		catch (Exception e)
		{
			System.out.println("Example failed: " + e);
			e.printStackTrace();
			// Any failure exits with code 99; success exits with 0.
			exitRC = 99;
		}
		System.exit(exitRC);

	}

	public void setParms()
	{
		super.setParms();
		example = "Example1";
		// The reply queue set in the base setParms is kept because super runs first.
		msgData = example + ": Mary Mary quite contrary";
	}

}
