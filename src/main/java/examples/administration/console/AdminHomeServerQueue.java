package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.administration.MQeHomeServerQueueAdminMsg;

import examples.awt.AwtDialog;
import examples.awt.AwtEvent;
import examples.awt.AwtFormat;

import java.awt.Panel;

/**
 * This class extends AdminRemoteQueue
 * with the specific additions for the
 * Home Server Queue.
 * 
 * @see AdminRemoteQueue
 */
public class AdminHomeServerQueue extends AdminRemoteQueue {

  public static short version[] = {2, 0, 0, 6};

private static final String HSQ_PUT_MESSAGE_NOT_ALLOWED =
   "It is not possible to put messages directly to Home Server Queues.\n\n" +
   "Queues of this type work as agents that retrieve messages from Store and\n" +
   "Forward Queues. The Home Server Queue then places these messages\n" + 
   "on a target queue definition.";
   
private static final String HSQ_GET_MESSAGE_NOT_ALLOWED =
   "It is not possible to get messages directly from Home Server Queues.\n\n" +
   "Queues of this type work as agents that retrieve messages from Store and\n" +
   "Forward Queues. The Home Server Queue places these messages\n" +
   "on a target queue definition.";

public AdminHomeServerQueue() {
}
/*
 * Construct AdminHomeServerQueue for a specific action
 */
public AdminHomeServerQueue(MQeAdminMsg msg, int action, AdminModel model) throws Exception {
  super(msg, action, model);
}
public AdminHomeServerQueue(String name) throws Exception {
  super(name);
}
/**
 * Set up the message aliasing for this HomeServerQueue.
 */
public void addAlias() throws Exception {
  MQe.alias("MQeHomeServerQueueAdminMsgGUI", "examples.administration.console.AdminHomeServerQueue");
}
/**
 * Return additional characteristics.
 */
protected String[][] getAddCharacteristics() {
  // The timer interval is optional on create and is appended after the inherited fields, so the
  // parent's order is kept.
  String [][] qti = new String [][]
    {{"qti","O"}};
  int additionalLength = qti.length;
  String [][] originalFields = super.getAddCharacteristics();
  String[][] fieldsMap = new String [originalFields.length+additionalLength][];
  System.arraycopy(originalFields, 0, fieldsMap, 0, originalFields.length);
  System.arraycopy(qti, 0, fieldsMap, originalFields.length, additionalLength);
  return fieldsMap;
}
/**
 * Return title of MQe resource.
 */
public String getResourceTitle() {
  return "Home Server Queue";
}
/**
 * Return additional actions like writing messages to a queue.
 */
public Panel getActionsPanel(AwtEvent event) {
  String[][][] grid =
      {{{"B", "Inquire"}}, {{"B", "Create", }}, {{"B", "Update"}}, 
      {{"B", "Delete", }}, {{"B", "Add Alias", }},  {{"B", "Remove Alias", }},
      {{"B", "Browse", }}, {{"B", "(Put Test Message)", }},
      {{"B",  "(Get Message)"  }}} ;
  AwtFormat display = new AwtFormat(event, East);
  return display.panel(new Panel(), grid);
}
/**
 * Return additional characteristics for Update processing.
 */
protected String[][] getUpdateCharacteristics() {
  // Update accepts the timer interval as optional too, appended after the fields the remote queue
  // already allows.
  String[][] qti = new String [][]
    {{"qti","O"}};
  int additionalLength = qti.length;
  String[][] originalFields = super.getUpdateCharacteristics();
  String[][] fieldsMap = new String [originalFields.length+additionalLength][];
  System.arraycopy(originalFields, 0, fieldsMap, 0, originalFields.length);
  System.arraycopy(qti, 0, fieldsMap, originalFields.length, additionalLength);
  return fieldsMap;
}
/**
 * Handle user requests for admin of home server queue.
 */
public void resourceAction(Object source, int mask, int index, String value, boolean state) throws Exception {
  int actionF = -1;
  boolean doAction = true;

  // index is the row index of the button in getActionsPanel's grid, so these cases must stay in
  // the same order as that grid.
  switch(index) {
    case 0: /* Inquire */
      actionF = 5;
      break;
    case 1: /* Create */
      actionF = 1;
      break;
    case 2: /* Update */
      actionF = 6;
      break;
    case 3: /* Delete */
      actionF = 2;
      break;
    case 4: /* Add Alias */
      actionF = 52;
      break;
    case 5: /* Remove Alias */
      actionF = 53;
      break;
    case 6: /* Browse Messages */
      // Browse goes through the same activate path as the admin actions, using action code 99.
      actionF = 99;
      break;
    case 7: /* Put Test Message */
      // Put and get are refused with a dialog and no admin message is created, since this queue
      // type only forwards messages it pulls from store-and-forward queues.
      doAction = false;
      new AwtDialog("Error", AwtDialog.Show_OK, new String[][][]
        {{{"AP", HSQ_PUT_MESSAGE_NOT_ALLOWED}}});
      break;
    case 8: /* Get Message from Queue */
      doAction = false;
      new AwtDialog("Error", AwtDialog.Show_OK, new String[][][]
        {{{"AP", HSQ_GET_MESSAGE_NOT_ALLOWED}}});
      break;
    // An unknown index leaves actionF at -1 and doAction true, so activate still runs with -1 as
    // the action.
    default:
      break;
  }
  // A fresh admin message addressed to the managed queue manager is built for every action, and
  // this frame is reactivated with it.
  if (doAction) activate(new MQeHomeServerQueueAdminMsg(null, adminModel.getManageQM()), actionF, adminModel);
}

/**
 * Set up the characteristics fields for this HomeServerQueue.
 */
protected void setupFields() {
  super.setupFields();
  // Appended after the inherited characteristics, so the timer interval is displayed last.
  addCharacteristic("qti", "TF", null);
}

/**
 * Set up the translation for the characteristics fields in this HomeServerQueue.
 */
protected void setupNLS() {

  super.setupNLS();
  addNLSName("qti", "Timer interval");
}
/**
 * Return full help message.
 */
public String getMessageHelp() {
  return "Home Server Queues are agents that collect messages from Store and Forward Queues.";
}
}
