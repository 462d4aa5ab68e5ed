package examples.administration.simple;

import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;

/**
 * The Example2 class shows you how to create an Administration Connection
 * manager message and send it to a queue to be processed. If the class is
 * started without a property file, or queue manager name and queue name
 * parameters it will use default values.
 */
public class Example2 extends ExampleAdminBase
{

	public static short[] version =
	{ 2, 0, 0, 6 };

	/**
	 * Route to ServerQM1 with no servlet command and no options.
	 */
	String routeDest1 = "ServerQM1";
	String routeAddress1 = "FastNetwork://127.0.0.1:8082";
	String routeCommand1 = null;
	String routeOptions1 = null;

	/**
	 * The second route includes a servlet command, but addRoutes only creates the first one.
	 */
	String routeDest2 = "ServerQM";
	String routeAddress2 = "FastNetwork://127.0.0.1:8083";
	String routeCommand2 = "/servlet/MQe";
	String routeOptions2 = null;

	public Example2() throws Exception
	{
	}

	public Example2(String path) throws Exception
	{
		super(path);
	}

	public Example2(String qmName, String qName) throws Exception
	{
		super(qmName, qName);
	}

	/**
	 * this method creates a FastNetwork route with the local hostname and adds
	 * it to the connection manager.
	 */
	protected void addRoutes() throws Exception
	{
		// Create a connection admin msg & add a route to it
		System.out.println("..Setup an admin message to add some routes ");

		// instantiate the connection admin type
		MQeConnectionAdminMsg msg = new MQeConnectionAdminMsg();

		// add common data to message
		MQeFields returnFlds = primeAdminMsg(msg);

		// Set the details from the input field data
		msg.setName(routeDest1);

		// Add a route for the first default entry
		msg.create(routeAddress1, routeCommand1, routeOptions1, "DefaultChannel", "Example route 1");

		// put the admin request msg to QMs admin Q
		System.out.println("..Put admin message to QM/queue: " + qMgrName + "/" + "AdminQ");
		myQM.putMessage(qMgrName, "AdminQ", msg, null, 0);

		// wait for a reply & check its status
		checkReply(waitForReply(returnFlds));
		System.out.println("..Add Routes Successful");
	}

	/**
	 * This is the main action method of the example class which will cause the
	 * creation of a connection manager route
	 */
	public void doIt() throws Exception
	{
		try
		{
			// ------------------------------------
			// Add some routes
			// ------------------------------------

			addRoutes();

			// ------------------------------------
			// All done we dont need to clean up routes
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

	public static void main(String args[]) throws Exception
	{
		int exitRC = 0;
		try
		{
			if (args.length == 0)
				new Example2().doIt();
			else if (args.length == 1)
				new Example2(args[0]).doIt();
			else
				new Example2(args[0], args[1]).doIt();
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
		example = "Example2";
		msgData = example + ": Mary Mary quite contrary";
	}

}
