/*
 * Builds the queue administration form and turns each of its actions into work for the console's
 * model. getActionsPanel lists nine buttons, and resourceAction maps the row clicked to an action
 * number and activates the frame with a fresh queue admin message. setupAction then builds the
 * request from the submitted fields, or performs browse, put and get itself through the local
 * queue manager. setupActions, setupFields and setupNLS declare which fields each action takes,
 * which are shown and how they are labelled, all keyed by the same field names and action numbers.
 */
package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.administration.MQeQueueAdminMsg;

import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * Admin frame for local queues, and the base of the other queue resources. Actions 1, 2, 5, 6,
 * 52 and 53 create, delete, inquire, update, add an alias to and remove an alias from a queue;
 * 99 opens the queue browser on it, 100 puts a test message on it and 101 gets one from it.
 */
public class AdminQueue extends AdminFrame
{

public static short[] version = new short[] {2, 0, 0, 6};

public AdminQueue()
{
  super("Queue Administration");

  return;
}

/**
 * AdminModel.displayMsg looks up a constructor with exactly these parameter types by reflection,
 * so this one must keep its signature for replies to open in this frame.
 */
public
AdminQueue(MQeAdminMsg msg, int action, AdminModel adminModel)
  throws Exception
{
  super(msg, action, adminModel);

  return;
}

public
AdminQueue(String title) throws Exception
{
  super(title);

  return;
}


/**
 * displayMsg loads the class named after the last part of the message type plus "GUI", so this
 * alias makes queue admin replies open in an AdminQueue.
 */
public void addAlias() throws Exception
{
  MQe.alias("MQeQueueAdminMsgGUI",
            "examples.administration.console.AdminQueue");
}


protected String[][] getAddCharacteristics()
{
  return new String[][] {{"admname", "M"},
                         {"qqmn", "O"},
                         {"qd", "O"},
                         {"qfd", "O"}};
}


/**
 * Update takes the same fields as create, except qfd.
 */
protected String[][] getUpdateCharacteristics()
{
  return new String[][] {{"admname", "M"},
                         {"qqmn", "O"},
                         {"qd", "O"}};
}


public Panel getActionsPanel(AwtEvent aSource)
{
  // The row order is the item order that resourceAction, and the subclasses' versions of it,
  // switch on.
  return new AwtFormat( aSource, 'E' )
    .panel( new Panel(),
            new String[][][]{
              { { "B", "Inquire" } },
              { { "B", "Create" } },
              { { "B", "Update" } },
              { { "B", "Delete" } },
              { { "B", "Add Alias" } },
              { { "B", "Remove Alias" } },
              { { "B", "Browse" } },
              { { "B", "Put Test Message" } },
              { { "B", "Get Message" } } } );
}


public String getResourceTitle()
{
  return "Queue";
}


public void resourceAction(Object eventSource,
                           int id,
                           int item,
                           String value,
                           boolean state)
  throws Exception
{
  // The index is the button row: Inquire, row 0, gives 5, and Add Alias, row 4, gives 52. A row
  // past the end gives -1, which no case in setupAction handles.
  int[] actions = {5, 1, 6, 2, 52, 53, 99, 100, 101};

  activate(new MQeQueueAdminMsg(),
           item < actions.length ? actions[item] : -1,
           adminModel);

  return;
}


public MQeAdminMsg setupAction(MQeFields changes)
  throws Exception
{
  // The cast holds because resourceAction always activates this frame with an MQeQueueAdminMsg.
  MQeQueueAdminMsg queueMsg = (MQeQueueAdminMsg)msg;
  String queueName = changes.getAscii("admname");
  String qMgrName = adminModel.getManageQM();

  // Browse, put and get go to the queue manager typed in the console unless a non-null qqmn field
  // names another one.
  if (changes.contains("qqmn") && changes.getAscii("qqmn") != null)
    qMgrName = changes.getAscii("qqmn");

  // The action is kept as a numeric string, the same one used as the key in setupActions and
  // setupNLS.
  switch (Integer.parseInt(action))
  {
    case 1:
      queueMsg.create(changes);
      break;
    case 2:
      queueMsg.delete(changes);
      break;
    case 5:
      queueMsg.inquireAll(changes);
      break;
    case 6:
      queueMsg.update(changes);
      break;
    case 52:
      // Both alias actions read the alias from the aliasn field, which setupActions marks as
      // mandatory for them.
      queueMsg.addAlias(changes.getAscii("aliasn"));
      break;
    case 53:
      queueMsg.removeAlias(changes.getAscii("aliasn"));
      break;
    case 99:
      adminModel.displayQueue(qMgrName, queueName, null, null);
      break;
    case 100:
      MQeMsgObject testMsg = new MQeMsgObject();
      testMsg.putAscii("text", "Test message from the administration console");
      // The test message goes through the local queue manager straight to the queue, not through
      // the admin queue.
      adminModel.getQM().putMessage(qMgrName, queueName, testMsg, null, 0);
      adminModel.setStatus("Test message put to " + qMgrName + "/" + queueName);
      break;
    case 101:
      MQeMsgObject gotMsg = adminModel.getQM().getMessage(qMgrName, queueName, null, null, 0);
      adminModel.setStatus("Message got from " + qMgrName + "/" + queueName + ": "
                           + gotMsg.dumpToString("#1=#2 "));
      break;
  }

  // Actions 99, 100 and 101 are carried out here and send no admin request, so the message is
  // dropped; a subclass that returns this.msg then returns null too, and nothing is sent.
  if (Integer.parseInt(action) >= 99)
  {
    msg = null;
    return null;
  }
  // The submitted fields, including optional ones such as qd, are copied into the request's input
  // fields beside the name.
  queueMsg.setName(queueName);
  queueMsg.getInputFields().copy(changes, true);

  return queueMsg;
}


protected void setupActions()
{
  super.setupActions();

  addAction(String.valueOf(1), getAddCharacteristics());
  addAction(String.valueOf(6), getUpdateCharacteristics());

  // Browse, put and get need only the queue and its queue manager, so they share this array with
  // delete and inquire.
  String[][] queueFields = new String[][] {{"admname", "M"},
                                           {"qqmn", "O"}};
  addAction(String.valueOf(5), queueFields);
  addAction(String.valueOf(2), queueFields);
  addAction(String.valueOf(99), queueFields);
  addAction(String.valueOf(100), queueFields);
  addAction(String.valueOf(101), queueFields);

  String[][] aliasFields = new String[][] {{"admname", "M"},
                                           {"qqmn", "O"},
                                           {"aliasn", "M"}};
  addAction(String.valueOf(52), aliasFields);
  addAction(String.valueOf(53), aliasFields);

  return;
}


protected void setupFields()
{
  super.setupFields();

  addCharacteristic("admname", "TF", null);
  addCharacteristic("admtype", "TF", null);
  addCharacteristic("qqmn", "TF", null);
  addCharacteristic("qd", "TF", null);
  addCharacteristic("qfd", "TF", null);
  addCharacteristic("qaliases", "C", null);
  addCharacteristic("aliasn", "TF", null);

  return;
}


protected void setupNLS()
{
  super.setupNLS();

  addNLSName("admname", "Name");
  addNLSName("admtype", "Class *");
  addNLSName("qqmn", "Queue Manager");
  addNLSName("qd", "Description");
  addNLSName("qfd", "Queue Store *");
  addNLSName("qaliases", "Aliases");
  addNLSName("aliasn", "Alias");
  // The action labels use the same numeric strings as setupActions, so the two lists must change
  // together.
  addNLSName(String.valueOf(1), "Create");
  addNLSName(String.valueOf(2), "Delete");
  addNLSName(String.valueOf(5), "Inquire");
  addNLSName(String.valueOf(6), "Update");
  addNLSName(String.valueOf(52), "Add Alias");
  addNLSName(String.valueOf(53), "Remove Alias");
  addNLSName(String.valueOf(99), "Browse");
  addNLSName(String.valueOf(100), "Put Test Message");
  addNLSName(String.valueOf(101), "Get Message");

  return;
}


public String getMessageHelp()
  {
    return
      "Queues hold messages until they are got by an application.";
  }


}
