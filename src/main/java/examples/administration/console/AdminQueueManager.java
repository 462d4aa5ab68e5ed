/*
 * Supplies the queue manager page of the administration console on top of AdminFrame. It registers
 * the characteristics and their labels, builds an Inquire and Update button panel, and maps each
 * button to an admin action code. The codes 5 (inquire all) and 6 (update) tie the methods
 * together: resourceAction picks the code, setupActions keys each field list by the code's string
 * form, setupNLS labels it, and setupAction turns it into an inquireAll or update call on the
 * admin message. All four must change together.
 */
package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.administration.MQeQueueManagerAdminMsg;

import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

public class AdminQueueManager extends AdminFrame
{

public static short[] version = new short[] {2, 0, 0, 6};

public AdminQueueManager()
{
  super("Queue Manager Administration");

  return;
}

public
AdminQueueManager(MQeAdminMsg msg, int action, AdminModel adminModel)
  throws Exception
{
  super(msg, action, adminModel);

  return;
}

public
AdminQueueManager(String title) throws Exception
{
  super(title);

  return;
}


/**
 * Registers this class under the alias MQeQueueManagerAdminMsgGUI through MQe.alias.
 */
public void addAlias() throws Exception
{
  MQe.alias("MQeQueueManagerAdminMsgGUI",
            "examples.administration.console.AdminQueueManager");
}


public Panel getActionsPanel(AwtEvent aSource)
{
  ////////////////////////////////////////////////////
  //  The actions are Inquire/Update queue manager  //
  ////////////////////////////////////////////////////
  return new AwtFormat( aSource, 'E' )
    .panel( new Panel(),
            new String[][][]{
              { { "B", "Inquire" } },
              { { "B", "Update" } } } );
}


public String getResourceTitle()
{
  return "Queue Manager";
}


public void resourceAction(Object eventSource,
                           int id,
                           int item,
                           String value,
                           boolean state)
  throws Exception
{
  // Starts at -1, so an item other than 0 or 1 reaches activate with that value. Item 0 gives 5
  // and item 1 gives 6.
  int action = -1;

  switch (item)
  {
    case 0:
      {
          action = 5;   // inquire all
      }
      break;
    case 1:
      {
          action = 6;   // update
      }
      break;
  }

  // Each button press builds a fresh admin message for the queue manager the model manages, rather
  // than reusing the previous message.
  activate(new MQeQueueManagerAdminMsg(adminModel.getManageQM()),
           action,
           adminModel);

  return;
}


public MQeAdminMsg setupAction(MQeFields mqeSetupFields)
  throws Exception
{
  // Wrapping in an Integer and unwrapping gives the same int as action. A code other than 5 or 6
  // leaves the message untouched, and it is still returned.
  switch (new Integer(action).intValue())
  {
    case 5:
      {
        ((MQeQueueManagerAdminMsg)msg).inquireAll(mqeSetupFields);
      }
      break;
    case 6:
      {
        ((MQeQueueManagerAdminMsg)msg).update(mqeSetupFields);
      }
      break;
  }

  return (MQeQueueManagerAdminMsg)msg;
}


protected void setupActions()
{
  super.setupActions();

  String key = null;

  ///////////////////////////////////
  //  Update Queue Manager Details //
  ///////////////////////////////////
  key = String.valueOf(6);

  // In the update list only admname is tagged M and every other field is tagged O. Inquire (code
  // 5) takes admname alone.
  addAction(key,
            new String[][] {{"admname", "M"},
                            {"desc", "O"},
                            {"rules", "O"},
                            {"chnlattrrules", "O"},
                            {"chnltimeout", "O"},
                            {"queueStore","O"},
                            {"maximumTransmissionThreads", "O"}
                            });

  /////////////////////////////////////////////
  //  Inquire the Queue Manager Information  //
  /////////////////////////////////////////////
  key = String.valueOf(5);

  addAction(key,
            new String[][] {{"admname", "M"}});

  return;
}


protected void setupFields()
{
  super.setupFields();

  addCharacteristic("admname", "TF", null);
  addCharacteristic("desc", "TF", null);
  addCharacteristic("admtype", "TF", null);
  addCharacteristic("rules", "TF", null);
  addCharacteristic("chnltimeout", "TF", null);
  addCharacteristic("chnlattrrules", "TF", null);
  addCharacteristic("queueStore", "TF", null);
  // queues, conns and commsls use kind C instead of TF. admtype, queues, conns, commsls and
  // bridge_capable appear in no action list set up here.
  addCharacteristic("queues", "C", null);
  addCharacteristic("conns", "C", null);
  addCharacteristic("commsls", "C", null);
  addCharacteristic("bridge_capable", "TF", null);
  addCharacteristic("maximumTransmissionThreads", "TF", null);

  return;
}


protected void setupNLS()
{
  super.setupNLS();

  addNLSName("admtype", "Class *");
  addNLSName("admname", "Name");
  addNLSName("desc", "Description");
  addNLSName("queueStore", "Default Queue Store *");
  addNLSName("queues", "Queues");
  addNLSName("conns", "Connections");
  addNLSName("commsls", "Comms Listeners");
  addNLSName("rules", "Rules *");
  addNLSName("chnltimeout", "Channel Timeout *");
  addNLSName("chnlattrrules", "Channel Attribute Rules *");
  addNLSName("bridge_capable", "Bridge capable");
  addNLSName("maximumTransmissionThreads", "Max Transmit Threads");
  // These keys are the action codes as strings, matching the keys in setupActions, so the two
  // action lists get the labels Inquire and Update.
  addNLSName(String.valueOf(5),
  "Inquire");
  addNLSName(String.valueOf(6),
  "Update");
  addNLSName("cancel", "Cancel");

  return;
}


public String getMessageHelp()
  {
    return
      "The MQe Queue Manager maintains a set of Queues and Connections.";
  }


}
