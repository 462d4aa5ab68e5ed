package examples.administration.console;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;

import examples.awt.AwtEvent;
import examples.awt.AwtFrame;

import java.awt.Button;
import java.awt.Choice;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * This class represents an abstract
 * administrative frame.
 *
 * @see AwtFrame
 */
public abstract class AdminFrame extends AwtFrame {

  public static short version[] = {2, 0, 0, 6};

  boolean active = false;

  Panel labelP = new Panel();
  Panel valueP = new Panel();
  Panel errorP = new Panel();
  Panel actionP = new Panel();
  Label messageL;

  /** OK, Apply and Cancel buttons. */
  protected Button cancelB;
  protected Button applyB;
  protected Button actionB;

  /** A hash table of translated field names. */
  protected Hashtable nLSFields = new Hashtable();
  /** A hash table of actions. */
  protected Hashtable actionFields = new Hashtable();
  /** A hash table of field display types. */
  protected Hashtable displayFields = new Hashtable();
  /** A hash table of the groups that fields belong to. */
  protected Hashtable displayFieldsGroups = new Hashtable();
  /** A vector of field names in display order. */
  protected Vector displayFieldsSeq = new Vector();
  /** A hash table of fields displayed by this AdminFrame. */
  protected Hashtable displayedFields = new Hashtable();
  /** Number of fields in display - determines rows in Grid Layout */
  protected int fieldCount = 0;
  /** The action to undertake ie Inquire, Create, Update, Delete etc. */
  protected String action;
  /** The message passed in to activate and its original copy. */
  protected MQeAdminMsg msg, origMsg;
  /**
   * The AdminModel instance that was passed to activate and is used
   * to send any requests the user triggers on the administrative frame.
   */
  protected AdminModel adminModel;

public AdminFrame() {
  super("Admin Frame");
}

/**
 * Construct AdminFrame for a specific action.
 */
public AdminFrame(MQeAdminMsg msg, int action, AdminModel model) throws Exception {
  this("Admin frame");
  activate(msg, action, model);
}

public AdminFrame(String name) {
  super(name);
}

public void action(Object source, int mask, int index, String value, boolean state) {

  try {
    switch (mask) {
      case South:
        message(""); // clear, just in case

        if ((source == actionB) || (source == applyB)) {
          // invalid input keeps the frame open
          if (!validateInput()) break;
          MQeAdminMsg actionMsg = setupAction(getChanges());
          adminModel.sendRequest(actionMsg);
          // After Apply the frame stays open and msg is reset to a copy of the message as first
          // activated, so origMsg itself is never handed out for further edits.
          if (source == applyB) msg = origMsg.duplicate();
        }
        // The action button sends and then closes. Apply only sends. Cancel only closes. An
        // invalid input leaves the switch before reaching this point.
        if ((source == cancelB) || (source == actionB)) {
          close();
        }
        break;
    }
  }
  catch (Exception e) {
    message(e.toString());
  }
}

/**
 *
 * Activate the AdminFrame.
 * Plug characteristics MQeFields from msg into displayed fields.
 * Label fields with "translations" from the NLS table.
 */
public void activate(MQeAdminMsg cMsg, int reqType, AdminModel model) throws Exception {
  String msgType = "new";
  action = String.valueOf(reqType);
  msg = cMsg;
  adminModel = model;
  // The duplicate is kept unmodified so that Apply can restore a fresh copy of the message after
  // each send.
  origMsg = cMsg.duplicate();

  // A reused frame only clears its panels and displayed fields. Layouts, field lists, translations
  // and actions are set up just once, on the first activation.
  if (active) {
    labelP.removeAll();
    errorP.removeAll();
    valueP.removeAll();
    actionP.removeAll();
    displayedFields.clear();
    fieldCount = 0;
  }
  else {
    // The single-cell format gives one label that every later message call writes into. It must
    // exist before the first message call.
    format(North, new String[][][]
      {{{"L", ""}}});
    messageL = (Label)getObject(North, 0);
    
    // One GridLayout instance is shared by the label, value and error panels, so setting its row
    // count keeps the three columns aligned row for row.
    GridLayout grid = new GridLayout();
    labelP.setLayout(grid);
    valueP.setLayout(grid);
    errorP.setLayout(grid);

    setPanel(West, labelP);
    setPanel(Center, valueP);
    setPanel(East, errorP);
    
    setupFields();
    setupNLS();
    setupActions();
    
    active = true;
  }

  // A message carrying this field is treated as a reply: its output and error fields are shown
  // with only an OK button. Without it, the message is treated as a new request to be filled in.
  if (msg.contains("\u00b7")) {
    Enumeration e = displayFieldsSeq.elements();
    while (e.hasMoreElements()) {
      // Only keys both listed by setupFields and present in the reply's output fields are shown,
      // and they appear in the order of displayFieldsSeq rather than the order of the message.
      String key = (String)e.nextElement();
      if (msg.getOutputFields().contains(key)) {
         addFieldToDisplay(key, msg.getOutputFields(), msg.getErrorFields());
      }
    }
    if (msg.contains("admreason")) {
      message(msg.getReason());
    }
    addActionToDisplay(null); // Response actions OK

    // Values other than 1 and 2, including 0, are titled as a datagram.
    switch(msg.getInt("\u00b7")) {
      case 1:
        msgType = "request";
        break;
      case 2:
        msgType = "response";
        break;
      default:
        msgType = "datagram";
    }
  }
  else {
    message("Enter value(s) in field(s) to be changed (* advanced options)");
    MQeFields chars = getCharacteristics();
    String key;
    String actionKey = action;

    // getFieldsForAction returns null for an action that was never registered with addAction, and
    // this loop then throws. Each row is {fieldName, "M" or "O"}.
    String [][] fieldsMap = getFieldsForAction(actionKey);
    for (int kIx = 0; kIx < fieldsMap.length; kIx++) {
      key = fieldsMap[kIx][0];
      MQeFields fields = chars;
      // A value already supplied in the message's input fields takes precedence over the
      // resource's current characteristic.
      if (msg.getInputFields().contains(key)) fields = msg.getInputFields();
      addFieldToDisplay(key, fields, null);
    }
    addActionToDisplay(actionKey); // Request actions only
  }

  setTitle(getNLSName(action) + " " + msg.type() + " " + msgType);
  display();
}

/**
 * Add an action.
 */
public void addAction(String name, String fields[][]) {
  actionFields.put(name, fields);
}

/**
 * Add the buttons: OK for a response, otherwise the action,
 * Apply and Cancel pushbuttons.
 */
public void addActionToDisplay(String actionKey) throws Exception {
  // A null key marks a reply: only an OK button is created, stored as cancelB, so pressing it just
  // closes the frame.
  if (actionKey == null) {
    format(South, new String[][][]
      {{{"B", "OK"}}});
    cancelB = (Button)getObject(South, 0);
    applyB = null;
    actionB = null;
  }
  else {
    String actionName = getNLSName(actionKey);
    format(South, new String[][][]
      {{{"B", actionName},{"B", "Apply"},{"B", "Cancel"}}});
    // Buttons are created in the order action, Apply, Cancel, so the indices here must match that
    // order.
    cancelB = (Button)getObject(South, 2);
    applyB = (Button)getObject(South, 1);
    actionB = (Button)getObject(South, 0);
  }
}

/**
 * Set up the message aliasing for this AdminFrame.
 *
 * This message can be overriden by subclasses of this
 * AdminFrame, for example:
 *
 * MQeAdminMsg.alias("gui-message-name” , "javaClassName");;
 */
public void addAlias() throws Exception {}

/**
 * Add a Characteristic:
 */
public void addCharacteristic(String name, String type, String group) {
  displayFields.put(name, type);

  if (group != null) displayFieldsGroups.put(name, group);
  
  displayFieldsSeq.addElement(name);
}

/**
 * Map field displayed on the screen to the "displayed" fields
 * in the local hash table.
 * @param key The key that is used to hold this field in the fields table.
 * @param values An array of object values.
 */
public void addDisplayedField(String key, Object[] values) {
  displayedFields.put(key, values);
}

/**
 * Add a field to be displayed.
 */
public void addFieldToDisplay(String key, MQeFields fields, MQeFields errorFields) throws Exception {
  // Keys containing ':' refer to array elements and are skipped, because arrays are rendered
  // through their base name.
  if (key.indexOf(':') < 0) {
    if (fields.contains(key) && fields.dataType(key) == '\u00cb') {
      MQeFields subFields = fields.getFields(key);
      Enumeration fieldEnumeration = subFields.fields();
      while(fieldEnumeration.hasMoreElements()) {
        // Nested entries are looked up in the outer fields; getSubFields later descends to their
        // group using displayFieldsGroups.
        addFieldToDisplay((String)fieldEnumeration.nextElement(), fields, errorFields);
      }
    }
    else {
      renderLabel(key);
      MQeFields subFields = getSubFields(key, fields);
      MQeFields subErrorFields = getSubFields(key, errorFields);
      
      String[] value = getValueFromFields(key, subFields);
      String[] error = getErrorFromFields(key, subFields, subErrorFields);      
      boolean renderError = renderCharacteristic(key, subFields, subErrorFields, value, error);
      renderError(key, subErrorFields, error, renderError);
      fieldCount++;
      ((GridLayout)labelP.getLayout()).setRows(fieldCount);
    }
  }
}

/**
 * Add a translation for a field's name in this AdminFrame.
 */
public void addNLSName(String key, String name) {
  nLSFields.put(key, name);
}

/**
 * close this frame.
 */
public void close() {   
  msg = null;
  action = null;
  setVisible(false);
  dispose();
}

/**
 * close this frame.
 */
protected void closeFrame() {
  close();
}

/**
 * display this frame.
 */
public void display() {
  visible(West, true);
  visible(Center, true);
  visible(East, true);
  visible(South, true);
  visible(true);
}

/**
 * Return additional actions like import and export.
 */
public Panel getActionsPanel(AwtEvent event) {
  return null;
}

/**
 * Return a MQeFields object with modified (ie potentially different) values
 * for this AdminFrame.
 */
public MQeFields getChanges() throws Exception {
  MQeFields changes = new MQeFields();
  String key;
  String actionKey = action;
  String [][] fieldsMap = getFieldsForAction(actionKey);
  for (int kIx = 0; kIx < fieldsMap.length; kIx++) {
    key = fieldsMap[kIx][0];
    String value = getField(key);
    // Fields marked "M" are always sent, even when unchanged. Other fields are sent only when the
    // user edited them, so untouched optional values stay out of the request.
    if (fieldsMap[kIx][1].equals("M") || isFieldChanged(key)) {
      setField(key, changes, value);
    }
  }
  return changes;
}

/**
 * Return MQeFields object with characteristics for this AdminFrame.
 */
public MQeFields getCharacteristics() throws Exception {
  return msg.characteristics();
}

/**
 * Extract the error value(s) from this AdminFrame.
 */
public String[] getErrorFromFields(String name, MQeFields fields, MQeFields errorFields) throws Exception {
  String[] error;
  // Errors reported for the field win. Otherwise an all-null array of matching length is returned,
  // one slot per array element, so renderers can index error[ix] safely.
  if (errorFields != null && errorFields.contains(name)) {
     if (errorFields.dataType(name) == '\u00ca')
       error = errorFields.getAsciiArray(name);
     else
      error = new String[] {errorFields.getAscii(name)};
  }
  else if (fields.dataType(name) == '\u00ca')
    error = new String[fields.getArrayLength(name)];
  else
    error = new String[1];

  return error;
}

/**
 * Get the value of a field from its key.
 */
public String getField(String key) throws Exception {
  String fieldValue = null;

  if (getFieldDisplayType(key).equals("TF")
       || getFieldDisplayType(key).equals("T*")) {
    fieldValue = ((AdminTextField)((Object[])displayedFields.get(key))[0]).getText();
  }
  return fieldValue;
}

/**
 * Get the display type of the field - defaults to TextField.
 */
public String getFieldDisplayType(String key) {
  if (displayFields.get(key) != null)
    return (String)displayFields.get(key);
  else
    return "TF";
}

/**
 * Get fields for action.
 */
public String[][] getFieldsForAction(String key) {
  return (String[][])actionFields.get(key);
}

/**
 * Determine translation for a name.
 * If no translation leave the name the way it is.
 * This allows people to override method in subclass
 * (e.g more-colours or different language).
 */
public String getNLSName(String name) {
  String nlsName = (String)nLSFields.get(name);
  if (nlsName == null) {
    return name;
  }
  else {
    return nlsName;
  }
}

/**
 * Return title of MQe resource.
 */
public String getResourceTitle() {
  return null;
}

/**
 * Extract the sub-field, if neccessary, from this AdminFrame.
 */
public MQeFields getSubFields(String key, MQeFields fields) throws Exception {
  if (fields == null) return null;

  Vector groups = new Vector();
  String group = key;
  
  // Walks up the group chain from the field to its outermost group, so the vector holds the
  // innermost group first and the outermost group last.
  while ((group = (String)displayFieldsGroups.get(group)) != null) {
    groups.addElement(group);
  }
  MQeFields subFields = fields;
  // Descends from the outermost group inward. If a group is missing, descent stops and the deepest
  // level reached is returned. For an array group only its first element is used.
  for (int ix = groups.size(); ix>0; ix--) {
    String groupKey = (String)groups.elementAt(ix-1);
    if (!subFields.contains(groupKey)) break;
    
    if (subFields.dataType(groupKey) == '\u00ca')
       subFields = subFields.getFieldsArray(groupKey)[0];
    else if (subFields.dataType(groupKey) == '\u00cb')
       subFields = subFields.getFields(groupKey);
  }
  return subFields;
}

/**
 * Extract the value(s) from this AdminFrame.
 */
public String[] getValueFromFields(String name, MQeFields fields) throws Exception {
  String[] value;
  if (fields.dataType(name) == '\u00ca') {
    int vCount = fields.getArrayLength(name);
    value = new String[vCount];
    String indexSeparator = new Character(':').toString();
    for (int ix=0; ix<vCount; ix++) {
      // Each array element is dumped by the name "name:ix", for example "q:0" and "q:1" for a
      // two-element array.
      value[ix] = fields.dumpToString("#2", name + indexSeparator + ix);
    }
  }
  else {
    value = new String[] {fields.dumpToString("#2", name)};
  }
  return value;
}

/**
 * Has a field been changed by application user.
 */
public boolean isFieldChanged(String key) throws Exception {
  boolean fieldChanged = false;

  if (getFieldDisplayType(key).equals("TF")
       || getFieldDisplayType(key).equals("T*")) {
    fieldChanged = ((AdminTextField)((Object[])displayedFields.get(key))[0]).isChanged();
  }
  return fieldChanged;
}

/**
 * Display message.
 */
public void message(String label) {
  messageL.setText(label);
}

/**
 * Render a characteristic of MQMsgSys resource.
 */
public boolean renderCharacteristic(String key, MQeFields fields, MQeFields errorFields, String[] value, String[] error) throws Exception {
  Component field = null;
  String text;
  
  boolean errorFound = false;
  int count = 0;
  
  if (getFieldDisplayType(key).equals("TF")) {
    field = new AdminTextField(value[0]);
    valueP.add(field);
  }
  else if (getFieldDisplayType(key).equals("T*")) {
    field = new AdminTextField(value[0]);
    ((AdminTextField)field).tf.setEchoChar('*');
    valueP.add(field);
  }
  else if (getFieldDisplayType(key).equals("TA")) {
    field = new TextArea();
    for (int ix=0; ix<value.length; ix++) {
      if (error[ix] != null) {
        text = value[ix] + "   " + error[ix];
        count++;
      }
      else
        text = value[ix];
      ((TextArea)field).append(text);
    }
    valueP.add(field);
  }
  else if (getFieldDisplayType(key).equals("C")) {
    field = new Choice();
    for (int ix=0; ix<value.length; ix++) {
      if (error[ix] != null) {
        text = value[ix] + "   " + error[ix];
        count++;
      }
      else
        text = value[ix];
      ((Choice)field).add(text);
    }
    valueP.add(field);
  }
  else {
    field = new TextField(value[0]);
    valueP.add(field);
  }
  // Stored as {component, value strings, "(#0)#1=" prefix}. getField, isFieldChanged and setField
  // read elements 0 and 2.
  addDisplayedField(key, new Object[]{field, value, fields.dumpToString("(#0)#1=", key)});

  if (count > 0) errorFound = true;

  return errorFound;
}

/**
 * Display Error for a characteristic of MQMsgSys resource.
 */
public void renderError(String key, MQeFields fields, String[] error, boolean errorFound) throws Exception {
  String value = "";
  if (!errorFound) {
    // When no per-element errors were flagged, a single error text, if any, is shown beside the
    // field. Otherwise a generic marker is shown.
    if (error.length > 0 && error[0] != null) value = error[0];
  }
   else 
    value = "Error(s)";
    
  Label field = new Label(value);
  errorP.add(field);
}

/**
 * Render a label for this AdminFrame.
 */
public void renderLabel(String key) {
  Label field;
  String text = getNLSName(key);

  field = new Label(text);
  labelP.add(field, null);
}

/**
 * Handle a user request on the resource; overridden by subclasses.
 */
public void resourceAction(Object source, int mask, int index, String value, boolean state) throws Exception {}

/**
 * Set AdminModel for interactions with resource.
 */
public void setAdminModel(AdminModel model) {
  adminModel = model;
}

/**
 * Set the value of a field in table of records.
 */
public void setField(String name, MQeFields fields, String value) throws Exception {
  Vector groups = new Vector();
  String group = name;
  
  while ((group = (String)displayFieldsGroups.get(group)) != null) {
    groups.addElement(group);
  }
  
  MQeFields subFields = fields;
  // Unlike getSubFields, missing groups are created here, so a change to a nested field always
  // lands under its full group path in the changes object.
  for (int ix = groups.size(); ix>0; ix--) {
    String groupKey = (String)groups.elementAt(ix-1);
    if (!subFields.contains(groupKey)) {
      subFields.putFields(groupKey, new MQeFields());
    }
    subFields = subFields.getFields(groupKey);
  }

  // Element 2 of the displayed-field entry is the "(#0)#1=" prefix dumped when the field was
  // rendered, so prefix plus the typed text rebuilds a "(#0)#1=#2" string that restores the field
  // with its original type.
  subFields.restoreFromString("(#0)#1=#2", ((Object[])displayedFields.get(name))[2] + value);
}

/**
 * Set up an MQeAdminMsg from a changes MQeFields object or similar.
 */
public MQeAdminMsg setupAction(MQeFields changes) throws Exception {
  return null;
}

/**
 * Setup actions in AdminFrame.
 */
protected void setupActions() {}

/**
 * setup fields in AdminFrame.
 */
protected void setupFields() {}

/**
 * setup NLS for fields in AdminFrame.
 */
protected void setupNLS() {}

/**
 * Validate form.
 */
public boolean validateInput() throws Exception {
    String message;
    String key;
    String actionKey = action;
    String [][] fieldsMap = getFieldsForAction(actionKey);
    for (int kIx = 0; kIx < fieldsMap.length; kIx++) {
      key = fieldsMap[kIx][0];
      String value = getField(key);
      // getField returns null for display types other than TF and T*, so a mandatory field of
      // another type would fail on value.equals here.
      if (fieldsMap[kIx][1].equals("M")
        && (value.equals("") || value.equals("null"))) {
        message = "Must enter value for " + getNLSName(key);
        message(message);
        return false;
      }
    }
  return true;
}

public String getMessageHelp() {
	return "";
}
}
