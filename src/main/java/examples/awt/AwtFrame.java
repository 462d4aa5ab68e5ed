package examples.awt;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;

// Class that abstracts a frame with dynamic build capability.
// Implements a generic interface that the methods may associate to pass
// action events back to the class.
/**
 *
 * Creates a resizable, dynamic frame that is comprised of placing
 * various object on a panel, menu bar or splitting the panel
 * into five parts:
 * <ul>
 * <li><b>Center (Default start point)</b>
 * <li><b>North</b>
 * <li><b>South</b>
 * <li><b>East</b>
 * <li><b>West</b>
 * </ul>
 * Format strings are used to define the controls that are to be added to
 * each part.
 */
public class AwtFrame extends Frame implements AwtEvent
  {
  /**
   * Same four-level scheme as the other classes.
   */
  public static short version[] = {2,0,0,6};
  // Panel identifiers
  public static final char Center    = 'C';
  public static final char East      = 'E';
  /**
   * Menu has a format slot but no panel slot, so visible() and getPanel() cannot use it.
   */
  public static final char Menu      = 'M';
  public static final char North     = 'N';
  public static final char South     = 'S';
  public static final char West      = 'W';

  // Layouts for centering
  protected BorderLayout  borderLayout1 = new BorderLayout();
  /**
   * Six entries, one more than panel: slot 5 holds the menu bar's AwtFormat.
   */
  protected AwtFormat[]   format = new AwtFormat[6];
  // Panels for holding choices
  protected Panel[]       panel = new Panel[5];
  protected static String[]      BorderWhere = {"Center","North","South","East","West"};

  /**
   * Creates the frame named.
   */
  public AwtFrame(String defineName)
    {
    super(defineName);
    enableEvents(AWTEvent.WINDOW_EVENT_MASK);
    setTitle(defineName);
    setLayout(borderLayout1);
    setBackground(Color.lightGray);
    }

  /**
   *@see AwtEvent
*/
  public void action(Object source, int mask, int index, String value, boolean state)
    {
    // Do nothing, we are a dummy.
    }

 /**
  * Method used to close the frame, quit the program.
  */
  protected void closeFrame()
    {
    setVisible(false);
    dispose();
    // Closing the frame ends the whole JVM, not only this window.
    System.exit(0);
    }

/**
 * Method that builds a panel from the format strings passed.
 * Creates a panel with a label from the arrays passed.
 * @param section The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>split SW</i>), <b>Menu</b>.
 * @param format Object associative array object specifying the layout of
 * the panel of items.
 */
  public void format(int section, String[][][] format)
    {
    if (format == null) return;
    // The section character is passed as maskIndex, so events arrive tagged with 'C', 'M' and so
    // on.
    this.format[index(section)] = new AwtFormat(this, section);
    // A Menu format builds a MenuBar; every other section builds a panel of controls.
    if (section == Menu)
      setMenuBar(this.format[index(section)].menuBar(format));
    else
      {
      visible(section, true);
      this.format[index(section)].panel(panel[index(section)], format);
      }
    pack();
    }

///////////////////////////////////////////////////////
  // Function to determine the panel index.
  protected static int index(int panel)
    {
    // Unknown section codes yield -1 and make array-indexing callers throw.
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
      case Menu  :  result = 5;
                    break;
      case Center:  result = 0;
                    break;
      }
    return result;
    }

/**
 * Method that determines what gadget was selected by its order or
 * index.
 * @param section The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>default</i>).
 * @return integer that gives the index by the value it was created. If it
 * is a dynamically created item like <i>List, TextArea, Status</i>, use the
 * <code>ActionString</code> method to get its value.
 * @see #getCheckState
 */
  public int getActionIndex(int section)
    {
    return format[index(section)].getActionIndex();
    }

/**
 * Method that determines what gadget was selected by its text or value.
 * If the gadget is from a <i>TextArea, List, Status, </i> it represents
 * the row that is currently selected.
 * @param section   The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @return text or value of the selected item.
 * @see #getCheckState
 */
  public String getActionString(int section)
    {
    return format[index(section)].getActionString();
    }

/**
 * Method used to the get the check state from the panel. This may be used
 * to determine if a check item is <i>false</i> or <i>true</i> (checked).
 * @param section The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @return the state of the check item, or <code>false</code> if the
 * item is not a check item.
 * @see #getActionString
 */
  public boolean getCheckState(int section, int index)
    {
    return format[index(section)].getCheckState(index);
    }

/**
 * Method to retreive the selected choice item string.
 * @param section The section type to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @return Value of the selected choice item
 */
  public String GetChoice(int section, int index)
    {
    return format[index(section)].getChoice(index);
    }

/**
 * Method used to the get a reference to the a control. Typically, this
 * would be used to do some low level control manipulation.
 * @param section The section name to place the gadgets on (see mask constants).
 * @param index index of the gadget in the panel's object table.
 * @return reference to the gadegt object selected.
 */
  public Object getObject(int section, int index)
    { return format[index(section)].getObject(index); }

/** Method used to the get a reference to the panel of selected items.
 * Typically, this would be used to do some low level control manipulation.
 * @param section The section name to place the gadgets on (see mask constants).
 * @return reference to the panel of the section.
 */
  public Panel getPanel(int section)
    { return panel[index(section)]; }

/**
 * Method used to retrieve the text of a gadget.
 * @param section The section to place the gadgets on -
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>), <b>Menu</b>.
 * @param index Index that points to the gadget that is to have
 * its value retrieved.
 * @return String representation of the item's value for a label,
 * MenuItem, Button; or the item's value for a <i>TextArea, List, Status</i>, etc.
 */
 public String getText(int section, int index)
    { return format[index(section)].getText(index); }

  /**
   * Processes window closing events.
   */
  protected void processWindowEvent(WindowEvent aEvt)
    {
    // Window closing ends the program through closeFrame.
    if(aEvt.getID() == WindowEvent.WINDOW_CLOSING)
      closeFrame();
    else
      super.processWindowEvent(aEvt);
    }

/**
 * Method to set the panel associated to the section argument.
 * @param section The section name to place the gadgets on (see mask constants).
 * @param aPanel A created panel to associate to the frame.
 */
  public void setPanel(int section, Panel aPanel)
    {
    // Replaces the stored panel without adding it to the frame; a later visible(section, true) or
    // format() shows it.
    panel[index(section)] = aPanel;
    }

/**
 * Method to set a text control associated with the panel.
 * @param section The section name to place the gadgets on (see mask constants).
 * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
 * <b>West</b>(<i>SW-split</i>).
 * @param index Index that points to the text gadget that is to have
 * its value changed.
 * @param newValue String value to place on the text gadget.
 */
  public void setText(int section, int index, String newValue)
    {
    format[index(section)].setText(index, newValue); }

  /**
   * Method used to show the frame after it has been created.
   * @param visible Set to <code>true</code> to show the frame.
   */
  public void visible(boolean visible)
    {
    // Packing and centring are done only when showing, so hiding keeps the current size and
    // location.
    if(visible)
      {
      pack();
      Dimension dimScreen = Toolkit.getDefaultToolkit().getScreenSize();
      Dimension dimWindow = getSize();
      setLocation((dimScreen.width - dimWindow.width) / 2,
                  (dimScreen.height - dimWindow.height) / 2);
      }
    setVisible(visible);
    }

  /**
   * Overloaded function for <code>visible</code> method that adds or removes
   * the panel of a section.
   * @param section The section mask specifying the panel that the items is from -
   * <b>Center</b>(<i>default</i>), <b>North</b>, <b>South</b>, <b>East</b>,
   * <b>West</b>(<i>SW-split</i>).
   * @param show <code>true</code> to add the panel, <code>false</code> to remove it.
   */
  public void visible(int section, boolean show)
    {
    int index = index(section);
    // Menu maps to 5, outside panel, so it is ignored here.
    if (index < 0 || index >= panel.length) return;
    if (show)
      {
      if (panel[index] == null) panel[index] = new Panel();
      // Adding the same panel again moves it back into its BorderLayout region.
      add(panel[index], BorderWhere[index]);
      }
    else if (panel[index] != null)
      remove(panel[index]);
    pack();
    }
///////////////////////////////////////////////////////
  } // End of class AwtFrame
