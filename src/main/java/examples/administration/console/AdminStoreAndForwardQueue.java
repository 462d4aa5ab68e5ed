package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

import examples.awt.AwtDialog;
import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * Console resource for a store and forward queue: extends the generic queue resource with target
 * queue manager fields and the add and remove queue manager actions 54 and 55.
 */
public class AdminStoreAndForwardQueue extends AdminQueue
{

	public static short[] version =
	{ 2, 0, 0, 6 };

	// -----------------------------------------------------------------------
	// Definitions for resource specific fields

	public static final String Queue_TargetQMgr = "targetQMgr";

	/**
	 * Shown instead of running the put action, because this resource refuses direct puts.
	 */
	private static final String SAFQ_PUT_MESSAGE_NOT_ALLOWED =
		"It is not possible to put messages directly to Store and Forward Queues.\n\n"
			+ "These queues collect messages for multiple remote queue\n"
			+ "managers, and the Store and Forward queue holds these messages\n"
			+ "until collected or pushed to their destinations.\n"
			+ "In order to make use of a Store and Forward Queue, messages\n"
			+ "should be addressed to the final destination queue/queue manager.\n"
			+ "The Store and Forward Queue will collect the message as\n"
			+ "long as a remote queue definition does not already exist.";

	/**
	 * Shown instead of running the get action, because this resource refuses direct gets.
	 */
	private static final String SAFQ_GET_MESSAGE_NOT_ALLOWED =
		"It is not possible to get messages directly from Store and Forward Queues.\n\n"
			+ "These queues can collect messages for multiple remote queue\n"
			+ "managers, and the Store and Forward queue may be configured\n"
			+ "to push messages to these queue managers automatically.\n"
			+ "Alternatively a Home Server Queue may exist on each remote\n"
			+ "queue manager, which collects any messages waiting for it\n"
			+ "from the Store and Forward Queue.";

	// -----------------------------------------------------------------------

	public AdminStoreAndForwardQueue()
	{
	}

	// -----------------------------------------------------------------------

	public AdminStoreAndForwardQueue(MQeAdminMsg msg, int action, AdminModel model) throws Exception
	{
		super(msg, action, model);
	}

	// -----------------------------------------------------------------------

	public AdminStoreAndForwardQueue(String strMsgName) throws Exception
	{
		super(strMsgName);
	}

	// -----------------------------------------------------------------------

	public void addAlias() throws Exception
	{
		// Registers this class under the GUI alias name so the console can resolve the admin
		// message type to this resource panel.
		MQe.alias("MQeStoreAndForwardQueueAdminMsgGUI", "examples.administration.console.AdminStoreAndForwardQueue");
	}

	// -----------------------------------------------------------------------

	/*
	 * (non-Javadoc) this method creates the actions panel for a resource.
	 * 
	 * @see examples.administration.console.AdminResource#getActionsPanel(examples.awt.AwtEvent)
	 */

	public Panel getActionsPanel(AwtEvent parent)
	{
		// Button order matters: each row's index becomes the actionNo that resourceAction switches
		// on, so inserting or reordering a button shifts every later action.
		String[][][] tabLayout =
		{
		{
		{ "B", "Inquire" } },
		{
		{ "B", "Create" } },
		{
		{ "B", "Update" } },
		{
		{ "B", "Delete" } },
		{
		{ "B", "Add Alias" } },
		{
		{ "B", "Remove Alias" } },
		{
		{ "B", "Add Queue Manager" } },
		{
		{ "B", "Remove Queue Manager" } },
		{
		{ "B", "Browse" } },
		{
		{ "B", "(Put Test Message)" } },
		{
		{ "B", "(Get Message)" } } };
		// The whole layout table is handed to AwtFormat in one call, together with the East mask.
		return new AwtFormat(parent, East).panel(new Panel(), tabLayout);
	}

	// -----------------------------------------------------------------------

	/*
	 * (non-Javadoc) this method can collect the queue specific resource
	 * characteristics
	 * 
	 * @see examples.administration.console.AdminQueue#getCharacteristics()
	 */

	public MQeFields getCharacteristics() throws Exception
	{
		// Starts from the inherited queue characteristics and adds the target queue manager key.
		MQeFields fldData = super.getCharacteristics();
		// The key is added with a null value, so the name is present without any value being set.
		fldData.putAscii(Queue_TargetQMgr, null);
		return fldData;
	}

	// -----------------------------------------------------------------------

	/*
	 * (non-Javadoc) this method should return a title for the resource in
	 * question
	 * 
	 * @see examples.administration.console.AdminResource#getResourceTitle()
	 */
	public String getResourceTitle()
	{
		return "Store and Forward Queue";
	}

	// -----------------------------------------------------------------------

	/**
	 * This method is used to set up processing for actions / get input fields
	 * for the action etc
	 */
	public void resourceAction(Object source, int mask, int actionNo, String value, boolean state)
		throws Exception
	{
		// Stays -1 for an unknown actionNo; bExec is still true then, so activate is called with
		// -1.
		int cmd = -1;
		boolean bExec = true;
		switch (actionNo)
		{
			// Each case maps a button index to an admin action code; codes 54, 55 and 99 must
			// match the IDs registered in setupActions.
			case 0:
				// inquire
				cmd = 5;
				break;
			case 1:
				// create
				cmd = 1;
				break;
			case 2:
				// update
				cmd = 6;
				break;
			case 3:
				// delete
				cmd = 2;
				break;
			case 4:
				// add alias
				cmd = 52;
				break;
			case 5:
				// remove alias
				cmd = 53;
				break;
			case 6:
				// add queue manager
				cmd = 54;
				break;
			case 7:
				// remove queue manager
				cmd = 55;
				break;
			case 8:
				// browse
				cmd = 99;
				break;

			// The put and get buttons only show an explanation dialog; clearing bExec stops any
			// admin message from being sent.
			case 9:
				bExec = false;
				new AwtDialog(
					"Error",
					AwtDialog.Show_OK,
					new String[][][]
					{
					{
					{ "AP", SAFQ_PUT_MESSAGE_NOT_ALLOWED } } });
				break;

			case 10:
				bExec = false;
				new AwtDialog(
					"Error",
					AwtDialog.Show_OK,
					new String[][][]
					{
					{
					{ "AP", SAFQ_GET_MESSAGE_NOT_ALLOWED } } });
				break;

			// An unmatched actionNo falls through with cmd still -1.
			default:
		}

		// activate the relevant admin message
		if (bExec)
			activate(new MQeStoreAndForwardQueueAdminMsg(adminModel.getManageQM(), "qname"), cmd, adminModel);
	}

	// -----------------------------------------------------------------------

	/**
	 * This method is used to set up the fields in the provided admin message,
	 * ready to send to the admin queue
	 * 
	 * @param flds
	 *            fields from dialog
	 */
	public MQeAdminMsg setupAction(MQeFields flds) throws Exception
	{
		// Assumes this.msg was built as a store and forward admin message; any other type throws
		// ClassCastException here.
		MQeStoreAndForwardQueueAdminMsg oAdminMessage = (MQeStoreAndForwardQueueAdminMsg) this.msg;
		// Only the queue manager add and remove actions are handled here; every other action uses
		// the inherited setup.
		switch (new Integer(action).intValue())
		{
			// add queue manager
			case 54:
				oAdminMessage.setName(flds.getAscii("admname"));
				// The target queue manager field is mandatory for action 54, so a value is
				// expected here.
				oAdminMessage.addQueueManager(flds.getAscii(Queue_TargetQMgr));
				// The owning queue manager name is optional and is copied only when the dialog
				// supplied it.
				if (flds.contains("qqmn"))
					oAdminMessage.getInputFields().putAscii("qqmn", flds.getAscii("qqmn"));
				break;

			// remove queue manager
			case 55:
				oAdminMessage.setName(flds.getAscii("admname"));
				oAdminMessage.removeQueueManager(flds.getAscii(Queue_TargetQMgr));
				if (flds.contains("qqmn"))
					oAdminMessage.getInputFields().putAscii("qqmn", flds.getAscii("qqmn"));
				break;

			default:
				// Other actions rely on the parent to fill in this.msg, which is then returned
				// below.
				super.setupAction(flds);
		}
		return this.msg;
	}

	// -----------------------------------------------------------------------

	/**
	 * This method is used to set up the action list for the resource in
	 * question.
	 */
	protected void setupActions()
	{
		// The parent's actions are registered first; the entries below are added after them under
		// the same IDs.
		super.setupActions();
		String actionID = new String();

		// add the create action
		actionID = String.valueOf(1);
		String uflds[][] = getAddCharacteristics();
		addAction(actionID, uflds);

		// add the update action
		actionID = String.valueOf(6);
		uflds = getUpdateCharacteristics();
		addAction(actionID, uflds);

		// add the inquire action
		actionID = String.valueOf(5);
		// In each field table the second column marks a field as mandatory (M) or optional (O).
		String flds[][] =
		{
		{ "admname", "M" },
		{ "qqmn", "O" } };
		addAction(actionID, flds);

		// add the delete action
		actionID = String.valueOf(2);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" } };
		addAction(actionID, flds);

		// ------

		// add the create alias action
		actionID = String.valueOf(52);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" },
			{ "aliasn", "M" } };
		addAction(actionID, flds);

		// add the remove alias action
		actionID = String.valueOf(53);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" },
			{ "aliasn", "M" } };
		addAction(actionID, flds);

		// ------

		// add the browse action
		actionID = String.valueOf(99);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" } };
		addAction(actionID, flds);

		// add the test message generation action
		actionID = String.valueOf(100);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" } };
		addAction(actionID, flds);

		// add the get message action
		actionID = String.valueOf(101);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" } };
		addAction(actionID, flds);

		// -------

		// add the add forward queue manager action
		actionID = String.valueOf(54);
		// Adding or removing a forward queue manager needs the target queue manager name as well
		// as the queue name.
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" },
			{ Queue_TargetQMgr, "M" } };
		addAction(actionID, flds);

		// add the remove forward queue manager action
		actionID = String.valueOf(55);
		flds =
			new String[][]
			{
			{ "admname", "M" },
			{ "qqmn", "O" },
			{ Queue_TargetQMgr, "M" } };
		addAction(actionID, flds);
	}

	// -----------------------------------------------------------------------

	/**
	 * This method sets up characteristics for the resource in question.
	 */
	protected void setupFields()
	{
		super.setupFields();
		// The queue manager list is added as characteristic type C and the single target name as
		// TF; the NLS names for both keys follow in setupNLS.
		addCharacteristic("qqmnl", "C", null);
		addCharacteristic(Queue_TargetQMgr, "TF", null);
	}

	// -----------------------------------------------------------------------

	/**
	 * This method sets up the NLS table for the resource in question.
	 */
	protected void setupNLS()
	{
		super.setupNLS();

		// Characteristics names
		addNLSName("qqmnl", "Target Queue Managers");
		addNLSName(Queue_TargetQMgr, "Target Queue Manager");

		// add operation names
		String actionID = new String();
		// Display names for actions 54 and 55, keyed by the same numeric IDs as in setupActions.
		actionID = String.valueOf(54);
		addNLSName(actionID, "Add Queue Manager");
		actionID = String.valueOf(55);
		addNLSName(actionID, "Remove Queue Manager");
	}

	// -----------------------------------------------------------------------

	/**
	 * Returns a help text for the resource in question. This can be used in
	 * dialog boxes to explain the resource.
	 */
	public String getMessageHelp()
	{
		return "MQe may use Store and Forward Queues to hold messages destined for other Queue Managers.";
	}
}
