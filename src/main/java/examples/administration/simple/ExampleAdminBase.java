package examples.administration.simple;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;

import examples.application.ExampleBase;

import java.util.Enumeration;

/**
 * Common base for the administration examples: primes admin messages with
 * the reply details, waits for the reply and checks its status.
 */
public abstract class ExampleAdminBase extends ExampleBase
{

	public static short[] version =
	{ 2, 0, 0, 6 };
	// how long to wait for the response
	int waitFor = 10000;

	public ExampleAdminBase() throws Exception
	{
	}

	public ExampleAdminBase(String path) throws Exception
	{
		super(path);
	}

	public ExampleAdminBase(String qmName, String qName) throws Exception
	{
		super(qmName, qName);
	}

	/**
	 * This method will check the reply and throw an exception if it is an error
	 * or a null message. Otherwise it will return a true status
	 */

	public boolean checkReply(MQeAdminMsg reply) throws Exception
	{
		// Check for null message
		if (reply == null)
		{
			System.out.println("..No response received to the request");
			throw new MQeException("No response message received");
		}
		// check the return code
		else if (reply.getRC() != 0)
		{
			System.out.println("..Action Failed: " + reply.getReason());

			// lets display the error fields (return code 2: invalid admin field)
			if (reply.getRC() == 2)
			{
				// get the error fields object
				MQeFields errorFlds = reply.getErrorFields();
				// get an enumeration of the fields
				Enumeration fldNames = errorFlds.fields();

				// iterate through the fields
				while (fldNames.hasMoreElements())
				{
					// get a field name
					String fldName = (String) fldNames.nextElement();
					String[] fldValues;
					// is the field a single value or an ascii array
					if (errorFlds.dataType(fldName) == '\u00ca')
						fldValues = errorFlds.getAsciiArray(fldName);
					else
						fldValues = new String[] { errorFlds.getAscii(fldName) };

					// lets dump the error fields out to the console
					for (int j = 0; j < fldValues.length; j++)
						System.out.println("Field in error: " + fldName + "  " + fldValues[j]);

				}
			}
			throw new MQeException(reply.getReason());
		}
		else
		{
			return true;
		}
	}

	/**
	 * this method fills in the admin msg with the essential / common fields
	 * 
	 * @return the fields object containing the responseID to use for the reply
	 *         fields
	 */

	public MQeFields primeAdminMsg(MQeAdminMsg msg) throws Exception
	{
		// Set the target QMgr
		msg.setTargetQMgr(qMgrName);

		// request a normal reply
		msg.putInt("\u00b7", 1);

		// reply destination queue and queue manager
		msg.putAscii("\u00b5", queueName);
		msg.putAscii("\u00b6", qMgrName);

		// generate a response ID for the reply to be sent to using a common
		// function.
		// this function guarantees a unique hex number.
		msg.putArrayOfByte("\u00b0", Long.toHexString(MQe.uniqueValue()).getBytes());

		// create a new field object for the reply and fill in the responseID
		MQeFields returnFlds = new MQeFields();
		// copy the responseID to the new field in the return fields obj
		returnFlds.putArrayOfByte("\u00b0", msg.getArrayOfByte("\u00b0"));

		return returnFlds;

	}

	public void setParms()
	{
		// Replaces the parent settings and does not call super; every admin example replies on
		// AdminReplyQ.
		queueName = "AdminReplyQ";
	}

	/**
	 * Take the responseID and use it to wait for an admin msg which has it
	 * as an extra field
	 * 
	 * @param returnFlds
	 *            MQeFields containing the responseID
	 * @return MQeAdminMsg the response message
	 * @throws Exception
	 */
	public MQeAdminMsg waitForReply(MQeFields returnFlds) throws Exception
	{

		// wait for a reply
		System.out.println("..Wait for a response message");
		// Returns null if no matching message arrives within waitFor, and checkReply turns that
		// into an exception.
		return (MQeAdminMsg) myQM.waitForMessage(qMgrName, queueName, returnFlds, null, 0, waitFor);
	}
}
