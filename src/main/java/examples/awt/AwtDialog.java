package examples.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

// Class to abstract a dialog with dynamic build capability.
// - Ability to choose various buttons without coding callbacks
//   on dialog.
// - Modal dialog with event processing capability.
public class AwtDialog extends Dialog implements AwtEvent
  {
  // Version guide:
  // Each level at 0->99 before incrementing the next level.
  public static short version[] = {2,0,0,6};
  // Panel identifiers
  /** Identifies the center panel of a dialog in the format,
  * modify methods.  Specify as an upper case letter.
  */
  public static final char Center    = 'C';
  /** Identifies the east panel of a dialog in the format,
  * modify methods.  Specify as an upper case letter.
  */
  public static final char East      = 'E';
  /** Identifies the north panel of a dialog in the format,
  * modify methods.  Specify as an upper case letter.
  */
  public static final char North     = 'N';
  /** Identifies the south panel of a dialog in the format,
  * modify methods.  Specify as an upper case letter.
  */
  public static final char South     = 'S';
  /** Identifies the west panel of a dialog in the format,
  * modify methods.  Specify as an upper case letter.
  */
  public static final char West      = 'W';
  /** Identifier for a dialog with OK button only
  */
  public static final int  Button_OK = 1;
  /** Identifier for a dialog with Cancel button only
  */
  public static final int  Button_Cancel = 3;
  /** Identifier for a dialog with no default buttons
  */
  public static final int  Show_None = 0;
  /** Identifier for a dialog with OK default button
  */
  public static final int  Show_OK = 1;
  /** Identifier for a dialog with OK, Cancel default buttons
  */
  public static final int  Show_OK_Cancel = 2;

  // Layouts for centering
  protected BorderLayout borderLayout1 = new BorderLayout();
  /**
   * Slot order matches index(): 0 Center, 1 North, 2 South, 3 East, 4 West; an entry stays null
   * until format() is called for that section.
   */
  protected AwtFormat[]  format = new AwtFormat[5];
  protected boolean   modalState = false;
  // Panels for holding choices
  protected Panel[]   panel = new Panel[5];
  /**
   * Indexed by the same slot numbers as panel and format, so BorderWhere[index(mask)] is the
   * BorderLayout constraint for that section.
   */
  protected static String[]  BorderWhere = {"Center","North","South","East","West"};

/**
 * Constructor used to instantiate a non-modal dialog with no default buttons.
 * <br><br>
 * Creates the dialog with no format panels; they are added later through
 * the <code>format</code> method.
 * @param frame Parent frame
 * @param title Dialog title string to set.
 */
  public AwtDialog(Frame frame, String title)
    {
    // Non-modal dialog; activate() records modalState false so button presses in action() do not
    // close it.
    super (frame, false);
    activate(false, title);
    }

/**
 * Constructor used to instantiate a panel of items with default OK/Cancel
 * buttons only. The panel is allocated a parent frame.
 * @param title Gadget title string to set.
 * @param showButtons May be one of (Show_None, Show_OK, Show_OK_Cancel.
 * @param items Gadget format string of the items to place on the panel.
 */
  public AwtDialog(String title, int showButtons, String[][][] items)
    {
    // A new hidden Frame is created as owner so the dialog can exist without a caller-supplied
    // frame; it is disposed once the modal dialog has closed.
    this(new Frame(title), title, showButtons, items);
    getOwner().dispose();
    }

/**
 * Constructor used to instantiate a panel of items with default OK/Cancel
 * buttons only.
 * @param frame Parent frame
 * @param title Gadget title string to set.
 * @param showButtons May be one of (Show_None, Show_OK, Show_OK_Cancel.
 * @param items Gadget format string of the items to place on the panel.
 */
  public AwtDialog(Frame frame, String title, int showButtons, String[][][] items)
    {
    super(frame);
    activate(true, title);
    // Items go in the Center panel; a null items array leaves Center empty because format()
    // returns at once.
    format('C', items);
    switch(showButtons)
      {
      case Show_OK :
          // Blank cells on both sides of OK give a three-column grid that centres the button in
          // the South panel.
          format('S', new String[][][] {{new String[0],{"B", "OK"},new String[0]}});
          break;
      case Show_OK_Cancel :
          // Five columns alternate blank, OK, blank, Cancel, blank so the two buttons are spaced
          // apart; other showButtons values add no South panel.
          format('S', new String[][][] {{new String[0],{"B", "OK"},new String[0],
                                        {"B","Cancel"}, new String[0]}});
          break;
      }
    // Shown modally, so this constructor blocks until the dialog is hidden by a button press or by
    // closing the window.
    visible(true, true);
    }

  /**
   *  Method used to trap events from the <b>AwtObjects</b>.
   * @param source The source of the event for additional informational use.
   * @param mask The panel mask that defines which panel the item is from,
        <code>Center</code>'C', <code>North</code>'N', <code>South</code>'S', <code>East</code>'E',
        <code>West</code>'W'.
   * @param number <b>Referenced</b> number of the control in the selected panel.
   * @param value Text/label of the item.
   * @param state The associated state for like, set, etc.
   */
  public void action(Object source, int mask, int number, String value, boolean state)
    {
    // Only a modal dialog closes on a Button press; the caller reads the pressed button afterwards
    // through getActionIndex or getActionString on the South section.
    if(modalState && source instanceof Button)
       closeDialog();
    }

  // Implementation
  protected void activate(boolean modal, String title)
    {
    modalState = modal;
    // Required so processWindowEvent receives WINDOW_CLOSING without a registered WindowListener.
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setTitle(title);
    setLayout(borderLayout1);
    setBackground(Color.lightGray);
    }

  /**
   * Hides before disposing so a modal setVisible(true) call returns before native resources are
   * released.
   */
  protected synchronized void closeDialog()
    {
    setVisible(false);
    dispose();
    }

/**
 * Method that builds a gadget in a section format from the format string
 * passed.
 * @param mask The section mask to build the gadgets from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>split SW</i>).
 * @param items Gadget format string of the items to place on the panel.
 */
  public void format(char mask, String[][][] items)
    {
    if (items == null) return;
    // Replaces any earlier AwtFormat for this section, which drops its object table, so indexes
    // restart at 0 for the new items.
    format[index(mask)] = new AwtFormat(this, mask);
    // Must run before panel() so panel[index] exists; otherwise AwtFormat.panel would build a
    // detached Panel that is never shown.
    visible(mask, true);
    format[index(mask)].panel(panel[index(mask)], items);
    pack();
    }

  // Function to determine the panel index.
  protected static int index(int panel)
    {
    // Any character other than the five section letters, including lower case, yields -1; callers
    // that index arrays with it then throw ArrayIndexOutOfBoundsException.
    int result = -1;
    switch(panel)
      {
      case North :  result = 1;
                    break;
      case South :  result = 2;
                    break;
      case East  :  result = 3;
                    break;
      case West  :  result = 4;
                    break;
      case Center:  result = 0;
                    break;
      }
    return result;
    }

/**
 * Method that determines what gadget was selected by its order or
 * index.
 * @param mask The section mask specifying the panel that the items is from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>split SW</i>).
 * @return integer that gives the index by the value it was created. If it
 * is a dynamically created item like <i>List, TextArea, Status</i>, use the
 * <code>ActionString</code> method to get its value.
 * @see #getCheckState
 */
  public int  getActionIndex(int mask)
    {
    // Throws NullPointerException if format() was never called for this section.
    return format[index(mask)].getActionIndex();
    }

/**
 * Method that determines what gadget was selected by its text or value.
 * If the gadget is from a <i>TextArea, List, Status, </i> it represents
 * the row that is currently selected.
 * @param mask  The section mask specifying the panel that the items is from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>default</i>).
 * @return text or value of the selected item.
 * @see #getCheckState
 */
  public String getActionString(int mask)
    {
    return format[index(mask)].getActionString();
    }

/**
 * Method used to the get the check state from the panel. This may be used
 * to determine if a check item is <i>on</i> or <i>off</i>.
 * @param mask  The section mask specifying the panel that the items is from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>default</i>).
 * @param index an index to a check item to get its state
 * @return the state of the check item, or <code>false</code> if the
 * item is not a check item.
 * @see #getActionString
 */
  public boolean  getCheckState(int mask, int index)
    {
    return format[index(mask)].getCheckState(index);
    }

/**
 * Method to retreive the selected choice item string.
 * @param mask  The section mask specifying the panel that the items is from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @param index index into the gadget list.
 * @return Value of the selected choice item
 */
  public String getChoice(int mask, int index)
    {
    return format[index(mask)].getChoice(index);
    }

/**
 * Method used to the get a reference to the a control. Typically, this
 * would be used to do some low level control manipulation.
 * @param mask The section name to place the gadgets on (see mask constants).
 * @param index index of the gadget in the panel's object table.
 * @return reference to the gadegt object selected.
 */
  public Object getObject(int mask, int index) { return format[index(mask)].getObject(index); }

/**
 * Method used to the get a reference to the panel of items.
 * Typically, this would be used to do some low level gadget manipulation.
 * @param mask mask code indicating what panel to get the reference to - <b>Center</b>,
 * <b>North</b>, <b>South</b>, <b>East</b>, <b>West</b>(<i>SW-split</i>).
 * @return reference to the panel of items.
 */
  public Panel getPanel(int mask) { return panel[index(mask)]; }

/**
 * Method used to retrieve the text of a gadget.
 * @param mask The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @param index Index that points to the gadget that is to have
 * its value retrieved.
 * @return String representation of the item's value for a label,
 * MenuItem, Button; or the item's value for a <i>TextArea, List, Status</i>, etc.
 */
  public String getText(int mask, int index) { return format[index(mask)].getText(index); }

  // Process events:
  /**
   * Closes the dialog when the window is closing; other window events
   * are passed on.
   */
  protected void processWindowEvent(WindowEvent aEvt)
    {
    // Closing the window is handled here instead of by the superclass, so the dialog is hidden and
    // disposed.
    if(aEvt.getID() == WindowEvent.WINDOW_CLOSING)
      closeDialog();
    else
      super.processWindowEvent(aEvt);
    }

/**
 * Method to set a text control associated with the panel.
 * @param mask The section mask specifying the panel that the items is from -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>default</i>).
 * @param index Index that points to the text gadget that is to have
 * its value changed.
 * @param newValue String value to place on the text gadget.
 */
  public void setText(int mask, int index, String newValue)
    {
    format[index(mask)].setText(index, newValue);
    }

  /**
   * Method used to show the dialog after it has been created.
   * @param visible Set to <code>true</code> to show the dialog.
   * @param modal Set to <code>true</code> to show the dialog, modally.
   */
  public void visible(boolean visible, boolean modal)
    {
    pack();
    // Centres the packed dialog: a 1024x768 screen and a 200x100 dialog give location (412, 334).
    Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension dimWindow = getSize();
    setLocation((dimScreen.width - dimWindow.width) / 2,
                (dimScreen.height - dimWindow.height) / 2);
    // Modality must be set before setVisible(true); once a modal dialog is visible, setVisible
    // blocks until it is hidden.
    modalState = modal;
    setModal(modalState);
    setVisible(visible);
    }

  /**
   * Overloaded function for <code>visible</code> method that adds or removes
   * the panel of a section.
   * @param mask The section mask specifying the panel that the items is from
   * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
   * <b>West</b>(<i>split SW</i>).
   * @param show <code>true</code> to add the panel, <code>false</code> to remove it.
   */
  public void visible(int mask, boolean show)
    {
    int index = index(mask);
    // Ignores unknown section letters instead of failing.
    if (index < 0 || index >= panel.length) return;
    if (show)
      {
      if (panel[index] == null) panel[index] = new Panel();
      // Re-adding the same panel for a section just moves it back into that BorderLayout position.
      add(panel[index], BorderWhere[index]);
      }
    else if (panel[index] != null)
      remove(panel[index]);
    // Repacks so the window size follows the added or removed panel.
    pack();
    }
///////////////////////////////////////////////////////
  } // End of class AwtDialog
