/*
 * Opens one AWT window that controls MQe tracing. It installs a single MQeTraceSplitter as the
 * MQeTrace handler, and menu checkboxes attach or detach outputs to it: the window's text area,
 * the original stdout, an ascii file and a binary file. Other checkboxes redirect System.out and
 * System.err into the trace. The View menu edits the global MQeTrace filter bit mask; each change
 * goes through setFilter, which then re-syncs the filter checkboxes from MQeTrace.getFilter()
 * instead of from a local copy. Static open and close manage one instance, and menu events reach
 * doCommand through listeners that each carry a fixed command number.
 */
package examples.awt;

import com.ibm.mqe.MQeTrace;
import com.ibm.mqe.trace.MQeTraceOutputStream;
import com.ibm.mqe.trace.MQeTraceRenderer;
import com.ibm.mqe.trace.MQeTraceSplitter;
import com.ibm.mqe.trace.MQeTraceToBinaryFile;
import com.ibm.mqe.trace.MQeTraceToReadable;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.CheckboxMenuItem;
import java.awt.FileDialog;
import java.awt.Frame;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.MenuShortcut;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Enumeration;
import java.util.Hashtable;

public class AwtMQeTrace
{
  public static short[]  version                          = {2,0,0,6};

  /**
   * Holds the one instance that open and close share. close sets it back to null, so the next open
   * builds a fresh window instead of reusing a disposed one.
   */
  static AwtMQeTrace me = null;

  /**
   * Called by the Close menu item, by the window's close box and by outside code. A call when
   * nothing is open does nothing except clear me again.
   */
  public static void close()
  {
    if(me!=null)
      me.closeMe();
    me=null;
  }


  /**
   * The first call builds the instance, and its constructor opens the window. Later calls, while
   * an instance exists, go through openMe and show the existing window again rather than creating
   * a second splitter.
   */
  public static final void open()
  {
    if (me==null)
    {
      me = new AwtMQeTrace();
    }    
    else
    {
      me.openMe();
    }    
  }

  /**
   * Disposes the window through its own closeMe and drops the reference, so a later openMe would
   * build a new window.
   */
  private void closeMe()
  {    
    if (traceWindow!=null)
    {
      traceWindow.closeMe();
      traceWindow=null;
    }
  }

  private AwtMQeTrace()
  {
    openMe();
  }

  /**
   * Builds a new window only when none is held. Otherwise the existing frame is just made visible
   * again, so its handlers, file outputs and stream captures carry on unchanged.
   */
  private void openMe()
  {
    if (traceWindow==null)
    {
      traceWindow = new InternalAwtMQeTrace(this);
    }
    else
    {
      traceWindow.setVisible(true);
    }
    
  }

  /**
   * The window this instance owns; it is null before openMe first runs and after closeMe.
   */
  private InternalAwtMQeTrace            traceWindow=null;
  
  // This window is to be used by the AWT windowing classes.
  private static class InternalAwtMQeTrace extends Frame
  {    
    private static final String WINDOW_FRAME_TITLE                             = "MQe Trace";
    
    private static final String MENU_LABEL_FILE                                = "File";
    private static final String MENU_ITEM_LABEL_QUIT                           = "Close";
    private static final char   MENU_ITEM_LABEL_QUIT_SHORTCUT                  = 'l';

    private static final String MENU_ITEM_LABEL_TO_STDOUT                      = "Trace to stdout";
    private static final String MENU_ITEM_LABEL_TO_BINARY_FILE                 = "Trace to binary file.";
    private static final String MENU_ITEM_LABEL_TO_ASCII_FILE                  = "Trace to ascii file.";

    private static final String MENU_LABEL_VIEW                                = "View";
    private static final String MENU_ITEM_LABEL_CAPTURE_STDOUT                 = "Trace stdout";
    private static final String MENU_ITEM_LABEL_CAPTURE_STDERR                 = "Trace stderr";

    private static final String MENU_ITEM_LABEL_TO_SCREEN                      = "Trace to screen";
    private static final String MENU_ITEM_LABEL_FILTER_ALL                     = "Trace all";
    private static final String MENU_ITEM_LABEL_FILTER_NONE                    = "Trace nothing";

    private static final String MENU_ITEM_LABEL_FILTER_USER_ALL                = "Trace all user groups";
    private static final String MENU_ITEM_LABEL_FILTER_USER_NONE               = "Trace no user groups";

    private static final String MENU_ITEM_LABEL_FILTER_OTHER_ALL               = "Trace all other groups";
    private static final String MENU_ITEM_LABEL_FILTER_OTHER_NONE              = "Trace no other groups";

    private static final int CENTER_AREA_ROWS              =20;
    private static final int CENTER_AREA_COLUMNS           =100;

    /**
     * Command numbers fixed into each menu listener and passed to doCommand. The filter flags also
     * use them, turned into strings, as keys in filterFlags, so each number must be distinct.
     */
    private static final int COMMAND_MENU_ITEM_QUIT_SELECTED                  = 0;

    private static final int COMMAND_MENU_ITEM_TO_STDOUT_SELECTED             = 1;
    private static final int COMMAND_MENU_ITEM_CAPTURE_STDOUT_SELECTED        = 2;
    private static final int COMMAND_MENU_ITEM_TO_SCREEN_SELECTED             = 3;
    private static final int COMMAND_MENU_ITEM_TO_BINARY_FILE_SELECTED        = 4;
    private static final int COMMAND_MENU_ITEM_TO_ASCII_FILE_SELECTED         = 5;

    private static final int COMMAND_MENU_ITEM_FILTER_ALL_SELECTED             = 6;
    private static final int COMMAND_MENU_ITEM_FILTER_EXCEPTIONS_SELECTED      = 7;
    private static final int COMMAND_MENU_ITEM_FILTER_NONE_SELECTED            = 8;
    private static final int COMMAND_MENU_ITEM_FILTER_ERRORS_SELECTED          = 9;
    private static final int COMMAND_MENU_ITEM_FILTER_WARNINGS_SELECTED        = 10;
    private static final int COMMAND_MENU_ITEM_FILTER_INFO_SELECTED            = 11;

    private static final int COMMAND_MENU_ITEM_FILTER_USER_ALL_SELECTED        = 12;
    private static final int COMMAND_MENU_ITEM_FILTER_USER_NONE_SELECTED       = 13;
    
    private static final int COMMAND_MENU_ITEM_FILTER_USER_1_SELECTED          = 14;
    private static final int COMMAND_MENU_ITEM_FILTER_USER_2_SELECTED          = 15;
    private static final int COMMAND_MENU_ITEM_FILTER_USER_3_SELECTED          = 16;
    private static final int COMMAND_MENU_ITEM_FILTER_USER_4_SELECTED          = 17;
    

    private static final int COMMAND_MENU_ITEM_FILTER_OTHER_ALL_SELECTED       = 18;
    private static final int COMMAND_MENU_ITEM_FILTER_OTHER_NONE_SELECTED      = 19;

    private static final int COMMAND_MENU_ITEM_FILTER_BRIDGE_SELECTED          = 20;
    private static final int COMMAND_MENU_ITEM_CAPTURE_STDERR_SELECTED         = 21;
    
    private static final int COMMAND_MENU_ITEM_FILTER_MQSERIES_SELECTED        = 22;
    private static final int COMMAND_MENU_ITEM_FILTER_API_SELECTED         = 23;

    private static final int COMMAND_MENU_ITEM_FILTER_ENTRY_SELECTED         = 24;
    private static final int COMMAND_MENU_ITEM_FILTER_EXIT_SELECTED         = 25;

    private MenuBar       menuBar;
    private Menu          fileMenu;
    private CheckboxMenuItem toStdOutMenuItem;
    private CheckboxMenuItem toScreenMenuItem;
    private CheckboxMenuItem toBinaryFileMenuItem;
    private CheckboxMenuItem toAsciiFileMenuItem;
    private CheckboxMenuItem captureStdOutMenuItem;
    private CheckboxMenuItem captureStdErrMenuItem;
    
    private MenuItem      exitMenuItem;
    private Menu          viewMenu;
    private CheckboxMenuItem      viewAllMenuItem;
    private CheckboxMenuItem      viewNoneMenuItem;
    private CheckboxMenuItem filterAllMenuItem;
    private CheckboxMenuItem filterNoneMenuItem;
    private CheckboxMenuItem filterUserAllMenuItem;
    private CheckboxMenuItem filterUserNoneMenuItem;
    private CheckboxMenuItem filterOtherAllMenuItem;
    private CheckboxMenuItem filterOtherNoneMenuItem;
    private CheckboxMenuItem filterApiMenuItem;
    private CheckboxMenuItem filterEntryMenuItem;
    private CheckboxMenuItem filterExitMenuItem;

    private TextArea      panelContent;

    private static final   boolean CHECKED                            = true;
    private static final   boolean UNCHECKED                          = false;
    private static final boolean  DIALOG_MODALITY_MODAL               = true;
  
  
    // Everything except the MQSeries group
    private static final long    INITIAL_FILTER   = 0xffffffffff7fffffL;
  
    /**
     * Mask tested and changed by the "all user groups" and "no user groups" items. GROUP_USER_NONE
     * is the value the masked filter must equal for "no user groups" to show as checked.
     */
    private static final long    GROUP_USER_ALL   = 0xffff000000000000L;
    
    private static final long    GROUP_USER_NONE  = 0L;

    /**
     * Mask for the pair of "other groups" items: "all" needs every bit of it set in the filter,
     * and "none" needs every bit of it clear.
     */
    private static final long    GROUP_OTHER_ALL  = 0xffffff4f7ef0L;
      
    
    private static final long    GROUP_NONE_OTHER  = 0L;

    // Keyed by the menu command selector of each flag
    private Hashtable filterFlags               = new Hashtable();
    
    private long filterVariable    ;

    /**
     * One checkbox bound to one filter value. It is kept in filterFlags under its command number
     * so that doCommand's default branch can find it, and filterHasChanged calls isSet on each
     * flag to re-sync its box.
     */
    private static class FilterFlag
    {
      /**
       * Sets this flag's bits in the global filter and keeps all other bits. For example, with
       * filter 0 and value 1L the new filter is 1; setFilter then refreshes every checkbox.
       */
      void start()
      {
        owner.setFilter(owner.getFilter()|filterValue);
      }


      /**
       * Clears only this flag's bits. For example, with filter 3 and value 1L the result is 2.
       */
      void stop()
      {
        owner.setFilter(owner.getFilter()&~filterValue);
      }

      /**
       * Checks the box when any bit of filterValue is set in the current filter, and unchecks it
       * otherwise. In AWT, setState does not raise an item event, so this refresh cannot loop back
       * into doCommand.
       */
      void isSet()
      {
        if (menuItem!=null)
        {
          if ((owner.getFilter()&filterValue)!=0)
          {
            menuItem.setState(true);
          }
          else
          {
            menuItem.setState(false);
          }
        }
      }
      
      long filterValue;
      CheckboxMenuItem menuItem;
      InternalAwtMQeTrace owner;

      /**
       * Creates the checkbox here and adds it to parent, with a listener that routes to
       * owner.doCommand. The checked argument only sets how the box first looks, because the
       * filter itself does not change until something calls setFilter.
       */
      FilterFlag(long filterValue,Menu parent,String menuItemLabel,boolean checked,int menuItemCommand,InternalAwtMQeTrace owner)
      {
        this.owner = owner;
        this.menuItem     = owner.createCheckboxMenuItem(parent,menuItemLabel,checked,menuItemCommand,owner);
        this.filterValue  = filterValue;
      }
      
      /**
       * Runs after AWT has already flipped the box, so getState returns the user's new choice.
       */
      void doCommand(int commandSelector)
      {
        if (menuItem.getState())
        {
          start();
        }
        else
        {
          stop();
        }
      }
    }
    
    /**
     * Checking "all other groups" ORs in the whole mask; unchecking it (filterOtherAllStop) clears
     * the whole mask instead.
     */
    private void filterOtherAllStart()
    {
      this.setFilter(this.getFilter()|GROUP_OTHER_ALL);
    }
    private void filterUserAllStart()
    {
      this.setFilter(this.getFilter()|GROUP_USER_ALL);
    }

    private void filterOtherAllStop()
    {
      filterOtherNoneStart();
    }
      
    private void filterOtherNoneStart()
    {
      this.setFilter(this.getFilter()&~GROUP_OTHER_ALL);
    }

    private void filterOtherNoneStop()
    {
      filterOtherNoneStart();
    }

    /**
     * Unchecking "all user groups" clears every user-group bit, the same as choosing "no user
     * groups".
     */
    private void filterUserAllStop()
    {
      filterUserNoneStart();
    }

    private void filterUserNoneStart()
    {
      this.setFilter(this.getFilter()&~GROUP_USER_ALL);
    }

    /**
     * Unchecking "no user groups" turns every user-group bit on.
     */
    private void filterUserNoneStop()
    {
      filterUserAllStart();
    }

    /**
     * Clears every bit at once. Unchecking "Trace nothing" (filterNoneStop) does the reverse and
     * sets all 64 bits through filterAllStart.
     */
    private void filterNoneStart()
    {
      this.setFilter(0L);
    }

    private void filterNoneStop()
    {
      this.filterAllStart();
    }
    /**
     * The IsSet methods of the group items share one rule. An item whose condition already holds
     * is shown checked and disabled, so the user leaves that state by picking the opposite item
     * rather than unchecking it. When the condition fails, the item is unchecked and enabled
     * again. The null checks matter because setFilter runs while the View menu is still being
     * built.
     */
    private void filterOtherNoneIsSet()
    {
      if (filterOtherNoneMenuItem!=null)
        if ((getFilter()&GROUP_OTHER_ALL)==0L)
        {
          filterOtherNoneMenuItem.setState(true);
          filterOtherNoneMenuItem.setEnabled(false);
        }
        else
        {
          filterOtherNoneMenuItem.setState(false);
          filterOtherNoneMenuItem.setEnabled(true);
        }          
    }
    private void filterOtherAllIsSet()
    {
      if (filterOtherAllMenuItem!=null)
        if ((getFilter()&GROUP_OTHER_ALL)==GROUP_OTHER_ALL)
        {
          filterOtherAllMenuItem.setState(true);
          filterOtherAllMenuItem.setEnabled(false);
        }
        else
        {
          filterOtherAllMenuItem.setState(false);
          filterOtherAllMenuItem.setEnabled(true);
        }          
    }
    private void filterUserNoneIsSet()
    {
      if (filterUserNoneMenuItem!=null)
        if ((getFilter()&GROUP_USER_ALL)==GROUP_USER_NONE)
        {
          filterUserNoneMenuItem.setState(true);
          filterUserNoneMenuItem.setEnabled(false);
        }
        else
        {
          filterUserNoneMenuItem.setState(false);
          filterUserNoneMenuItem.setEnabled(true);
        }          
    }

    /**
     * Masking with ~0L keeps every bit, so this condition holds only when the filter is exactly 0.
     */
    private void filterNoneIsSet()
    {
      if (filterNoneMenuItem!=null)
        if ((getFilter()&~0L)==0L)
        {
          filterNoneMenuItem.setState(true);
          filterNoneMenuItem.setEnabled(false);
        }
        else
        {
          filterNoneMenuItem.setState(false);
          filterNoneMenuItem.setEnabled(true);
        }          
    }

    /**
     * -1L has all 64 bits set, so clearing any single bit, for example by unchecking Errors,
     * unchecks and re-enables "Trace all".
     */
    private void filterAllIsSet()
    {
      if (filterAllMenuItem!=null)
        if (getFilter()==-1L)
        {
          filterAllMenuItem.setState(true);
          filterAllMenuItem.setEnabled(false);
        }
        else
        {
          filterAllMenuItem.setState(false);
          filterAllMenuItem.setEnabled(true);
        }          
    }

    private void filterUserAllIsSet()
    {
      if (filterUserAllMenuItem!=null)
        if ((getFilter()&GROUP_USER_ALL)==GROUP_USER_ALL)
        {
          filterUserAllMenuItem.setState(true);
          filterUserAllMenuItem.setEnabled(false);
        }
        else
        {
          filterUserAllMenuItem.setState(false);
          filterUserAllMenuItem.setEnabled(true);
        }          
    }
    
    private void filterAllStart()
    {
      this.setFilter(-1L);
    }

    private void filterAllStop()
    {
      this.filterNoneStart();
    }

    private boolean toldToClose = false;
    
    /**
     * Outputs currently attached to the splitter. Each is null while its output is off, and its
     * Stop method removes it from activeTraceHandlers before nulling it.
     */
    private MQeTraceToBinaryFile      handlerToBinaryFile     = null;
    private MQeTraceToReadable    handlerToAsciiFile      = null;
    /**
     * Owned by the ascii-file output; toAsciiFileStop closes it after detaching the handler.
     */
    private PrintStream           asciiFileStream         = null;

    /**
     * The standard streams in force when the window was built. The capture Stop methods put these
     * back. Trace-to-stdout writes to oldStdOut, so its output still reaches the console while
     * System.out is captured.
     */
    private PrintStream oldStdOut=System.out;
    private PrintStream oldStdErr=System.err;
    
    /**
     * The single handler given to MQeTrace. Outputs are added to or removed from it, so they can
     * change without calling MQeTrace.setHandler again.
     */
    private MQeTraceSplitter                activeTraceHandlers = null;
    private MQeTraceToReadable          handlerToReadable = null;
    MQeTraceToReadable basicHandlerToScreen   = null;

    /**
     * Writes into panelContent, so it can only be made after buildFrameCenter. It feeds the screen
     * output and also prints file errors into the window.
     */
    private AwtOutputStream         outputStreamToCentralPanel = null;    

    private final AwtMQeTrace parent;

    public InternalAwtMQeTrace(AwtMQeTrace parent)
    {
      this(parent,WINDOW_FRAME_TITLE);
    }

    /**
     * The order of steps matters. The splitter is installed before any output can be added, and
     * the text area exists before its output stream. The menus exist before
     * setFilter(INITIAL_FILTER), so the final refresh brings every checkbox into line with
     * INITIAL_FILTER, whatever state it was created with.
     */
    public InternalAwtMQeTrace(AwtMQeTrace parent,String title)
    {
      super(title);
      this.parent=parent;

      filterFlags = new Hashtable();
      this.filterVariable=INITIAL_FILTER;

      
      toldToClose = false;

      handlerToBinaryFile = null;
      handlerToAsciiFile = null;
      oldStdOut = System.out;
      oldStdErr = System.err;
      
      activeTraceHandlers = null;
      
      handlerToReadable = null;
      basicHandlerToScreen = null;
      
      activeTraceHandlers = new MQeTraceSplitter();

      MQeTrace.setHandler(activeTraceHandlers);

      buildFrameCenter();

      outputStreamToCentralPanel = new AwtOutputStream(panelContent);

      buildMenuBar();

      // setFilter refreshes the menus even when MQeTrace already holds this value, because it
      // calls filterHasChanged either way.
      this.setFilter(INITIAL_FILTER);

      pack();


      // Needed for processWindowEvent to receive window events, since no WindowListener is
      // registered.
      enableEvents(AWTEvent.WINDOW_EVENT_MASK);

      this.setVisible(true);
    }

    /**
     * Closing from the title bar goes through the static close, so the singleton reference is
     * cleared too. Other window events keep their normal handling.
     */
    protected final void processWindowEvent(WindowEvent e) 
    {
      switch(e.getID()) 
      {
        case WindowEvent.WINDOW_CLOSING:
        {
          AwtMQeTrace.close();
          break;
        }
        default:
        {
          super.processWindowEvent(e);
        }
      }
    }

    private void buildMenuBar()
    {
      menuBar = new MenuBar();
      buildFileMenu();
      menuBar.add(fileMenu);
      buildViewMenu();
      menuBar.add(viewMenu);
      setMenuBar(menuBar);
    }

    /**
     * Each output starts unchecked. The if(checked) blocks run the matching Start method only when
     * the initial flag is true, which keeps an output in line with its checkbox if that flag is
     * changed.
     */
    private void buildFileMenu()
    {    
      fileMenu = new Menu(MENU_LABEL_FILE);
      
      boolean checked = false;
      toScreenMenuItem       = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_TO_SCREEN        ,checked,COMMAND_MENU_ITEM_TO_SCREEN_SELECTED        ,this);
      if (checked)
      {
        traceToScreenStart();
      }

      checked = false;
      captureStdOutMenuItem       = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_CAPTURE_STDOUT     ,checked,COMMAND_MENU_ITEM_CAPTURE_STDOUT_SELECTED        ,this);
      if (checked)
      {
        captureStdoutStart();
      }
      
      checked = false;
      captureStdErrMenuItem       = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_CAPTURE_STDERR     ,checked,COMMAND_MENU_ITEM_CAPTURE_STDERR_SELECTED        ,this);
      if (checked)
      {
        captureStdErrStart();
      }
      
      toStdOutMenuItem       = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_TO_STDOUT        ,false,COMMAND_MENU_ITEM_TO_STDOUT_SELECTED        ,this);
      
      toAsciiFileMenuItem       = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_TO_ASCII_FILE        ,false,COMMAND_MENU_ITEM_TO_ASCII_FILE_SELECTED        ,this);
      
      toBinaryFileMenuItem         = createCheckboxMenuItem(fileMenu,MENU_ITEM_LABEL_TO_BINARY_FILE   ,false,COMMAND_MENU_ITEM_TO_BINARY_FILE_SELECTED   ,this);

      createMenuSeparator(fileMenu);
      
      createMenuItem(fileMenu,MENU_ITEM_LABEL_QUIT       ,MENU_ITEM_LABEL_QUIT_SHORTCUT,COMMAND_MENU_ITEM_QUIT_SELECTED,this);
    }
    
    /**
     * AWT draws a menu item labelled "-" as a separator line.
     */
    void createMenuSeparator(Menu parentMenu)
    {
      parentMenu.add(new MenuItem("-"));
      return;
    }


    /**
     * Items appear in the menu in the order they are added. FilterFlag constructors add their own
     * checkboxes, so the position of each put call fixes where that item sits.
     */
    private void buildViewMenu()
    {
      viewMenu = new Menu(MENU_LABEL_VIEW);
      
      filterAllMenuItem          = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_ALL                ,true,COMMAND_MENU_ITEM_FILTER_ALL_SELECTED                ,this);
      filterNoneMenuItem         = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_NONE                      ,false,COMMAND_MENU_ITEM_FILTER_NONE_SELECTED                ,this);
      createMenuSeparator(viewMenu);

      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_ERRORS_SELECTED                  ),new FilterFlag(1L                  ,viewMenu,"Errors"     ,true,COMMAND_MENU_ITEM_FILTER_ERRORS_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_WARNINGS_SELECTED                ),new FilterFlag(2L                ,viewMenu,"Warnings"     ,true,COMMAND_MENU_ITEM_FILTER_WARNINGS_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_INFO_SELECTED                 ),new FilterFlag(2097152L                  ,viewMenu,"Information"     ,true,COMMAND_MENU_ITEM_FILTER_INFO_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_EXCEPTIONS_SELECTED                ),new FilterFlag(32768L                ,viewMenu,"Exceptions"     ,true,COMMAND_MENU_ITEM_FILTER_EXCEPTIONS_SELECTED                ,this));

      createMenuSeparator(viewMenu);
      filterUserAllMenuItem       = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_USER_ALL       ,true,COMMAND_MENU_ITEM_FILTER_USER_ALL_SELECTED                ,this);
      // This already calls setFilter while later items and flags are still null, which the null
      // checks in the IsSet methods allow for.
      filterUserAllStart();
      filterUserNoneMenuItem         = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_USER_NONE      ,false,COMMAND_MENU_ITEM_FILTER_USER_NONE_SELECTED                ,this);

      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_USER_1_SELECTED                  ),new FilterFlag(281474976710656L                  ,viewMenu,"User group 1 events"     ,true,COMMAND_MENU_ITEM_FILTER_USER_1_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_USER_2_SELECTED                  ),new FilterFlag(562949953421312L                  ,viewMenu,"User group 2 events"     ,true,COMMAND_MENU_ITEM_FILTER_USER_2_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_USER_3_SELECTED                  ),new FilterFlag(1125899906842624L                  ,viewMenu,"User group 3 events (+captured stdout)"     ,true,COMMAND_MENU_ITEM_FILTER_USER_3_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_USER_4_SELECTED                  ),new FilterFlag(2251799813685248L                  ,viewMenu,"User group 4 events (+captured stderr)"     ,true,COMMAND_MENU_ITEM_FILTER_USER_4_SELECTED                ,this));

      createMenuSeparator(viewMenu);
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_BRIDGE_SELECTED                  ),new FilterFlag(256L                  ,viewMenu,"Bridge"     ,true,COMMAND_MENU_ITEM_FILTER_BRIDGE_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_MQSERIES_SELECTED                  ),new FilterFlag(8388608L                  ,viewMenu,"MQSeries"     ,true,COMMAND_MENU_ITEM_FILTER_MQSERIES_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_API_SELECTED                  ),new FilterFlag(1048576L                  ,viewMenu,"Api"     ,true,COMMAND_MENU_ITEM_FILTER_API_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_ENTRY_SELECTED                  ),new FilterFlag(4L                  ,viewMenu,"Entry"     ,true,COMMAND_MENU_ITEM_FILTER_ENTRY_SELECTED                ,this));
      filterFlags.put(String.valueOf(COMMAND_MENU_ITEM_FILTER_EXIT_SELECTED                  ),new FilterFlag(8L                  ,viewMenu,"Exit"     ,true,COMMAND_MENU_ITEM_FILTER_EXIT_SELECTED                ,this));

      
      createMenuSeparator(viewMenu);
      filterOtherAllMenuItem         = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_OTHER_ALL      ,true,COMMAND_MENU_ITEM_FILTER_OTHER_ALL_SELECTED                ,this);
      filterOtherNoneMenuItem         = createCheckboxMenuItem(viewMenu,MENU_ITEM_LABEL_FILTER_OTHER_NONE      ,false,COMMAND_MENU_ITEM_FILTER_OTHER_NONE_SELECTED                ,this);
      
    }

    /**
     * Only the Close item is made this way, with the shortcut 'l'.
     */
    MenuItem createMenuItem(Menu parentMenu,String label,char shortCut,int commandSelector,InternalAwtMQeTrace parent)
    {
      MenuItem item = new MenuItem(label,new MenuShortcut(shortCut));
      item.addActionListener(new MenuItemListener(parent,commandSelector));
      parentMenu.add(item);
      return item;
    }

    /**
     * The listener holds commandSelector, so one doCommand method serves every checkbox.
     */
    CheckboxMenuItem createCheckboxMenuItem(Menu parentMenu,String label,boolean state,int commandSelector,InternalAwtMQeTrace parent)
    {
      CheckboxMenuItem item = new CheckboxMenuItem(label,state);
      item.addItemListener(new CheckboxMenuItemListener(parent,commandSelector));
      parentMenu.add(item);
      return item;
    }

    private void buildFrameCenter()
    {
      panelContent = new TextArea(CENTER_AREA_ROWS,CENTER_AREA_COLUMNS);
      add(panelContent,BorderLayout.CENTER);
    }

    /**
     * Detaching the splitter from MQeTrace stops every output at once, the ascii file is closed,
     * and stdout and stderr are put back. The frame is then hidden and disposed.
     */
    public void closeMe()
    {
      MQeTrace.setHandler(null);
      toAsciiFileStop();
      activeTraceHandlers = null;
      captureStdoutStop();
      captureStdErrStop();
      
      handlerToAsciiFile      = null;
      handlerToBinaryFile      = null;
      
      handlerToReadable  = null;
      basicHandlerToScreen = null;
      
      // Window events are disabled after hiding, so processWindowEvent no longer runs; dispose
      // then releases the native frame.
      this.hide();
      this.disableEvents(AWTEvent.WINDOW_EVENT_MASK);
      this.dispose();
      
      toldToClose = true;
    }

    /**
     * The filter lives in MQeTrace itself. Reading it back at each refresh means the checkboxes
     * show whatever MQeTrace holds at that moment.
     */
    private long getFilter()
    {
      return MQeTrace.getFilter();
    }

    /**
     * The call to MQeTrace is skipped when the value is unchanged, but the menu refresh always
     * runs.
     */
    private void setFilter(long filter)
    {
      if (this.getFilter()!=filter)
      {
        MQeTrace.setFilter(filter);
      }

      this.filterHasChanged();

    }

    /**
     * Refreshes the six group items first and then every FilterFlag. Hashtable enumeration order
     * is unspecified, which does not matter because each refresh reads only the filter.
     */
    private void filterHasChanged()
    {
      this.filterAllIsSet();
      this.filterNoneIsSet();
      
      this.filterUserAllIsSet();
      this.filterUserNoneIsSet();
        
      this.filterOtherAllIsSet();
      this.filterOtherNoneIsSet();
        
      Enumeration filterFlagsEnumerator = filterFlags.elements();
      while(filterFlagsEnumerator.hasMoreElements())
      {
        ((FilterFlag)filterFlagsEnumerator.nextElement()).isSet();
        
      }
    }    

    /**
     * Reached from both listener types with a command number fixed when the menu was built. The
     * named cases cover the group items and the outputs. Any other number is looked up as a
     * FilterFlag; for example, 9 becomes the key "9" for Errors. Numbers with no entry are
     * ignored.
     */
    void doCommand(int commandSelector)
    {
      switch (commandSelector)
      {

        case COMMAND_MENU_ITEM_FILTER_ALL_SELECTED:                  
          if (filterAllMenuItem.getState())
          {
            this.filterAllStart();
          }
          else
          {
            this.filterAllStop();
          }
          break;
          
        case COMMAND_MENU_ITEM_FILTER_NONE_SELECTED:                  
          if (filterNoneMenuItem.getState())
          {
            this.filterNoneStart();
          }
          else
          {
            this.filterNoneStop();
          }
          break;
          
        case COMMAND_MENU_ITEM_FILTER_USER_ALL_SELECTED:                  
          if (filterUserAllMenuItem.getState())
          {
            this.filterUserAllStart();
          }
          else
          {
            this.filterUserAllStop();
          }
          break;
          
        case COMMAND_MENU_ITEM_FILTER_USER_NONE_SELECTED:                  
          if (filterUserNoneMenuItem.getState())
          {
            this.filterUserNoneStart();
          }
          else
          {
            this.filterUserNoneStop();
          }
          break;

        case COMMAND_MENU_ITEM_FILTER_OTHER_ALL_SELECTED:                  
          if (filterOtherAllMenuItem.getState())
          {
            this.filterOtherAllStart();
          }
          else
          {
            this.filterOtherAllStop();
          }
          break;
          
        case COMMAND_MENU_ITEM_FILTER_OTHER_NONE_SELECTED:                  
          if (filterOtherNoneMenuItem.getState())
          {
            this.filterOtherNoneStart();
          }
          else
          {
            this.filterOtherNoneStop();
          }
          break;
          
        // MenuItemListener also handles this directly; either path ends in the static close.
        case COMMAND_MENU_ITEM_QUIT_SELECTED:                        
        {
          AwtMQeTrace.close();
          break;
        }
            
        case COMMAND_MENU_ITEM_TO_BINARY_FILE_SELECTED:                        
        {
          if (toBinaryFileMenuItem.getState())
          {
            this.toBinaryFileStart();
          }
          else
          {
            this.toBinaryFileStop();
          }
          break;
        }
  
        case COMMAND_MENU_ITEM_TO_ASCII_FILE_SELECTED:                        
        {
          if (toAsciiFileMenuItem.getState())
          {
            this.toAsciiFileStart();
          }
          else
          {
            this.toAsciiFileStop();
          }
          break;
        }

        case COMMAND_MENU_ITEM_TO_STDOUT_SELECTED:                        
        {
          if (toStdOutMenuItem.getState())
          {
            this.traceToStdOutStart();
          }
          else
          {
            this.traceToStdOutStop();
          }
          break;
        }
          
        case COMMAND_MENU_ITEM_TO_SCREEN_SELECTED:                        
        {
          if (toScreenMenuItem.getState())
          {
            this.traceToScreenStart();
          }
          else
          {
            this.traceToScreenStop();
          }
          break;
        }

        case COMMAND_MENU_ITEM_CAPTURE_STDOUT_SELECTED:                        
        {
          if (captureStdOutMenuItem.getState())
          {
            this.captureStdoutStart();
          }
          else
          {
            this.captureStdoutStop();
          }
          break;
        }
        
        case COMMAND_MENU_ITEM_CAPTURE_STDERR_SELECTED:                        
        {
          if (captureStdErrMenuItem.getState())
          {
            this.captureStdErrStart();
          }
          else
          {
            this.captureStdErrStop();
          }
          break;
        }
        
        default:
        {
          FilterFlag flag = (FilterFlag)filterFlags.get(String.valueOf(commandSelector));
          if (flag!=null)
          {
            flag.doCommand(commandSelector);
          }
          break;
        }
      }
    }


    
    /**
     * Listener for plain menu items: Quit goes straight to the static close, and any other
     * selector is passed to doCommand.
     */
    class MenuItemListener implements ActionListener
    {
      InternalAwtMQeTrace parent;
      private int commandSelector;

      MenuItemListener(InternalAwtMQeTrace parent,int commandSelector)
      {
        super();
        this.parent=parent;
        this.commandSelector=commandSelector;
      }

      public void actionPerformed(ActionEvent e)
      {
        switch (commandSelector)
        {
          case InternalAwtMQeTrace.COMMAND_MENU_ITEM_QUIT_SELECTED:                        
          {
            AwtMQeTrace.close();
            break;
          }
          
          default:
          {
            parent.doCommand(commandSelector);
            break;
          }
        }
      }
    }

    /**
     * AWT updates the checkbox state before it delivers the item event, so doCommand can read
     * getState to learn the new choice.
     */
    class CheckboxMenuItemListener implements ItemListener
    {
      InternalAwtMQeTrace parent;
      private int commandSelector;

      CheckboxMenuItemListener(InternalAwtMQeTrace parent,int commandSelector)
      {
        super();
        this.parent=parent;
        this.commandSelector=commandSelector;
      }

      public void itemStateChanged(ItemEvent e)
      {
        parent.doCommand(this.commandSelector);
      }
    }
    /**
     * The modal dialog blocks until the user picks a file or cancels. getFile returns null on
     * cancel, and then nothing is attached. If a binary handler already exists, no new handler is
     * made for the chosen file.
     */
    private void toBinaryFileStart()
    {
      FileDialog fd = new FileDialog(this,"Open traceToBinary file",FileDialog.LOAD);
      fd.setModal(true);
      fd.setVisible(true);
      String filename = fd.getFile();
      String directory = fd.getDirectory();
      String realFileName = null; 
      fd.setVisible(false);
      fd.dispose();

      // Dialog was cancelled
      if (filename==null)
      {
        return;
      }
       
      if (handlerToBinaryFile==null)
      {
        handlerToBinaryFile = new MQeTraceToBinaryFile(directory,filename,realFileName,0,-1L);

        activeTraceHandlers.addHandler(handlerToBinaryFile);
      }
    }
    
    private void toBinaryFileStop()
    {
      if (handlerToBinaryFile!=null)
      {
        activeTraceHandlers.removeHandler(handlerToBinaryFile);
      }
      handlerToBinaryFile=null;
    }
    
    /**
     * Stopping first means at most one ascii handler and one open stream exist; choosing a new
     * file replaces the old one.
     */
    private void toAsciiFileStart()
    {
      this.toAsciiFileStop();

      FileDialog fd = new FileDialog(this,"Open traceToAscii file",FileDialog.LOAD);
      fd.setModal(true);
      fd.setVisible(true);
      String filename = fd.getFile();
      String directory = fd.getDirectory();
       
      fd.setVisible(false);
      fd.dispose();

      // Dialog was cancelled
      if (filename==null)
      {
        return;
      }
      
      // A missing file is first created empty. If that fails, the error is printed to stderr and
      // to the window, and the open below is still tried.
      File tempFile = new File(directory+filename);
      if (!tempFile.exists())
      {
        try
        {
          FileOutputStream outStream = new FileOutputStream(directory+filename);
          outStream.close();
        }
        catch (IOException exception)
        {
          System.err.println("Failure to create file "+filename);
          exception.printStackTrace();
          exception.printStackTrace(new PrintStream(outputStreamToCentralPanel));
        }
      }
        
      // FileOutputStream opens the file for overwriting, so an existing file's content is
      // replaced. On FileNotFoundException the checkbox is unchecked to match the fact that no
      // handler was attached.
      try
      {
        FileOutputStream outStream = new FileOutputStream(tempFile);

        asciiFileStream = new PrintStream(outStream);
        
        handlerToAsciiFile = new MQeTraceToReadable(asciiFileStream,new MQeTraceRenderer());

        activeTraceHandlers.addHandler(handlerToAsciiFile);
      }
      catch (FileNotFoundException exception)
      {
        System.err.println("Failure to open file "+filename);
        exception.printStackTrace(new PrintStream(outputStreamToCentralPanel));
        toAsciiFileMenuItem.setState(false);
      }
    }
    
    /**
     * Removes the handler before closing its stream, so the splitter no longer writes to it.
     */
    private void toAsciiFileStop()
    {
      if (handlerToAsciiFile!=null)
      {
        activeTraceHandlers.removeHandler(handlerToAsciiFile);
        asciiFileStream.close();
      }
      handlerToAsciiFile=null;
    }
    
    /**
     * Calling Stop first keeps a single stdout handler even if Start runs twice.
     */
    private void traceToStdOutStart()
    {
      this.traceToStdOutStop();
      
      handlerToReadable = new MQeTraceToReadable(oldStdOut,new MQeTraceRenderer());
      activeTraceHandlers.addHandler(handlerToReadable);
    }
    
    private void traceToStdOutStop()
    {
      if (handlerToReadable!=null)
      {
        activeTraceHandlers.removeHandler(handlerToReadable);
      }
      handlerToReadable=null;
    }
    
    /**
     * Follows the stdout pattern but writes through a new PrintStream on the text-area stream.
     */
    private void traceToScreenStart()
    {
      this.traceToScreenStop();
      
      basicHandlerToScreen = new MQeTraceToReadable(new PrintStream(outputStreamToCentralPanel),new MQeTraceRenderer());
      activeTraceHandlers.addHandler(basicHandlerToScreen);
    }
    
    private void traceToScreenStop()
    {
      if (basicHandlerToScreen!=null)
      {
        activeTraceHandlers.removeHandler(basicHandlerToScreen);
      }
      basicHandlerToScreen=null;
    }
    
    private void captureStdoutStart()
    {
      // Captured stdout is traced as user group 3
      MQeTraceOutputStream systemToHandler = new MQeTraceOutputStream(1125899906842624L,(short) 0);
      
      // Replaces System.out for the whole JVM until captureStdoutStop puts oldStdOut back.
      // Starting twice just swaps in a new capture stream.
      System.setOut(new PrintStream(systemToHandler));
      
    }

    private void captureStdErrStart()
    {
      // Captured stderr is traced as user group 4
      MQeTraceOutputStream systemToHandler = new MQeTraceOutputStream(2251799813685248L,(short) 0);
      
      // Replaces System.err for the whole JVM until captureStdErrStop restores oldStdErr.
      System.setErr(new PrintStream(systemToHandler));
      
    }
    
    /**
     * Restores the stream saved at construction even when no capture was active, which is why
     * closeMe can call it unconditionally.
     */
    private void captureStdoutStop()
    {
      System.setOut(oldStdOut);
    }
    
    private void captureStdErrStop()
    {
      System.setErr(oldStdErr);
    }
    
  }  


}
