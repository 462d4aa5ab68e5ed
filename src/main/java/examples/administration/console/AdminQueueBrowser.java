package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeEnumeration;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMessageEvent;
import com.ibm.mqe.MQeMessageListenerInterface;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;

import examples.awt.AwtFormat;
import examples.awt.AwtFrame;

import java.awt.BorderLayout;
import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Vector;

/**
 * Browses one queue and shows its messages as fixed-width list rows, as full field dumps, or as
 * both, and keeps the view current through a message listener while the admin model reports a
 * connection.
 */
public class AdminQueueBrowser extends AwtFrame
  implements MQeMessageListenerInterface, PropertyChangeListener
{

public static short[] version = new short[] {2, 0, 0, 6};

protected boolean active = false;
protected AdminModel adminModel = null;

/**
 * Holds the browsed messages in display order, so that the list row at index i is the element at
 * index i. Both the click listener and the 'C' action rely on this pairing.
 */
protected Vector fieldMsgs = new Vector();

protected List msgList;
protected TextArea msgArea;

protected Choice filterChoice;
protected Choice dispModeChoice;

protected TextField qMgrTF;
protected TextField qTF;
protected TextField filterTF;
protected TextField messageTF;

protected Label msgCountTF;


// Top level panel
protected BorderLayout southLOM = new BorderLayout();
protected Panel southPan = new Panel();

// Buttons
protected Panel actionPan = new Panel();

// Messages panel
protected Panel msgPan = new Panel();


protected static String[] filterValues = new String[]{"MessageID", "CorrelationID"};
/**
 * Filter handed to browseMessages on each refresh. setFilter rebuilds it from the filter text, and
 * messageArrived adds its entries to every incoming message.
 */
protected MQeFields filterField = new MQeFields();

protected static String[] dMode = new String[]{"List", "Full", "Both"};
/**
 * The index into dMode: 0 shows the list, 1 the text area, and 2 both.
 */
protected int dispMode = 0;

protected String qMgrName, qName, filter;


/**
 * constructor
 */

public
AdminQueueBrowser()
  {
    super("Queue browser");

    return;
  }


/**
 * constructor
 *
 * @param qMgrName - name of queue manager
 * @param qName - name of queue to browse
 */

public
AdminQueueBrowser(AdminModel adminModel,
                  String qMgrName,
                  String qName)
  {
    super("Queue browser");

    //////////////////////////////////
    //  Set the Queue Manager name  //
    //////////////////////////////////
    setQMgrName(qMgrName);

    /////////////////////////
    //  Set the Queue name //
    /////////////////////////
    setQueueName(qName);

    //////////////////////////////////////////
    //  Show the Browsing window a go go    //
    //////////////////////////////////////////
    activate(adminModel);

    return;
  }


/**
 * constructor
 *
 * @param title - title of the frame
 */

public AdminQueueBrowser(String title)
  {
    super(title);

    return;
  }


/**
 *  callback from the AwtFrame, activated on button push events
 */

public void action(Object eventSource,
                   int id,
                   int item,
                   String value,
                   boolean state)
  {
    // Any failure here, including a bad list index or a filter error, is shown in the message
    // field instead of being thrown out of the event callback.
    try
      {
        // The text fields are read again on every button or choice event, so edits to the queue
        // manager, queue or filter fields apply to the next action.
        getInput();

        setFilter(filter, filterChoice.getSelectedIndex());

        message("");

        switch( id )
          {
            // The item numbers follow the button order in activate: 0 is Refresh, 1 is Empty Queue
            // and 2 is Cancel.
            case 'S':
                {
                  switch( item )
                    {
                      case 2:
                        close();
                        break;
                      case 0:
                        refresh();
                        break;
                      case 1:
                        emptyQueue();
                        break;
                    }
                }
              break;
            case 'C':
                {
                  // The list only exists in modes 0 and 2. In mode 1 the selected index has no
                  // meaning.
                  if (   ( getDisplayMode() == 0 )
                      || ( getDisplayMode() == 2 ) )
                    {
                      // If nothing is selected, getSelectedIndex returns -1 and elementAt throws;
                      // the catch below reports that.
                      displayMessage((MQeFields)fieldMsgs.
                                     elementAt(msgList.getSelectedIndex()));
                    }
                }
              break;
           case 'N':
                {
                  if (eventSource == dispModeChoice)
                    {
                      setDisplayMode(dispModeChoice.getSelectedIndex());
                      refresh();
                    }
                }
              break;
            default:
              break;
          }
      }
    catch (Exception e)
      {
        message(e.toString());
      }

    return;
  }


/**
 * starts the browser
 */

public void activate(AdminModel adminModel)
  {
    this.adminModel = adminModel;

    // The panels are built and the listener registered only on the first activation. A later call
    // just swaps the model and adds the property listener again.
    if (!active)
      {
        ///////////////////////////////////
        //  Queue, filter and mode panel //
        ///////////////////////////////////

        format('N', new String[][][]{
            { {"L", "Queue"}, {"TP", getQMgrName()}, {"TP", getQueueName()} },
            { {"L", "Filter"}, {"D", filterValues[0], filterValues[1]}, {"T", ""} },
            { {"L", "Display messages"}, {"D", dMode[0], dMode[1], dMode[2]}, {"L", "Count"} } } );

        /////////////////////////////
        //  Message listing  panel //
        /////////////////////////////

        format('C', new String[][][]{
            { {"S", "logged messages"}, {"AP", "logged messages"} } } );

        /////////////////////////////////////////////
        //  Construct our action panels and layouts //
        /////////////////////////////////////////////
        southPan.setLayout(southLOM);

        actionPan = new AwtFormat( this, 'S' )
          .panel( actionPan, new String[][][]{ { { "B", "Refresh" },
                                                 { "B", "Empty Queue" },
                                                 { "B", "Cancel" } } } );


        AwtFormat formatter = new AwtFormat(this, 'S');

        msgPan = formatter.panel(msgPan,
                                 new String[][][]{{{"TP", "Message"}}});


        southPan.add(actionPan, "North");
        southPan.add(msgPan, "South");

        setPanel('S', southPan);


        visible( 'S', true );

        ///////////////////////////////
        //  Get all the text fields  //
        ///////////////////////////////
        qMgrTF = (TextField) getObject('N', 1);

        qTF = (TextField) getObject('N', 2);

        filterChoice = (Choice) getObject('N', 4);

        filterTF = (TextField) getObject('N', 5);

        dispModeChoice = (Choice) getObject('N', 7);

        msgList = (List) getObject('C', 0);

        msgArea = (TextArea) getObject('C', 1);

        msgCountTF = (Label) getObject('N', 8);

        // The message field has to be set before any call to message() can show text. Earlier
        // calls are silently dropped.
        messageTF = (TextField) formatter.getObject(0);

        msgCountTF.setAlignment(Label.CENTER);

        /////////////////////////////////////////////////////////
        //  Use monospaced fonts to try and get the formatting //
        //  as nice as possible                                //
        /////////////////////////////////////////////////////////

        msgList.setFont(new Font("monospaced", Font.PLAIN, 11));

        msgArea.setFont(new Font("monospaced", Font.PLAIN, 11));

        /////////////////////////////////////////////////////////
        //  Add a listener on the msgList to catch clicks on   //
        //  the list and setup the msgArea with the           //
        //  corresponding message                              //
        /////////////////////////////////////////////////////////

        ItemListener lsnr = new ItemListener()
          {
            public void itemStateChanged(ItemEvent e)
              {
                ///////////////////////////////////////////////////
                //  if e.getSource() is a List, then they        //
                //  clicked on a list element                    //
                ///////////////////////////////////////////////////

                if (e.getSource() instanceof List)
                  {
                    // Uses the shared index mapping into fieldMsgs. This only holds while the list
                    // is rebuilt together with the vector.
                    MQeFields fields = (MQeFields)fieldMsgs
                                       .elementAt(msgList.getSelectedIndex());

                    msgArea.setText(parseMessageForArea(fields));
                  }
              }
          };


        msgList.addItemListener(lsnr);

        ////////////////////////////////////////
        //  Set it to list format by default  //
        ////////////////////////////////////////

        setDisplayMode(0);

        ////////////////////////////
        //  setVisible the thing  //
        ////////////////////////////
        visible(true);

        ////////////////////////////////
        //  Start data flowing a go-go //
        ////////////////////////////////
        refresh();

        // The monitor is started after the first browse. Messages that arrive before this point
        // are not shown until the next refresh.
        startMonitor();

        active = true;
      }

    adminModel.addPropertyChangeListener(this);

    return;
  }


/**
 * Adds a message to the list of displayed messages
 *
 * @param msg is the message to add
 */

public synchronized void addMessage(MQeFields msg)
  {
    //////////////////////////////////////////////////////////////////
    //  Add the new message to the vector and redraw the output     //
    //  area. This is a synchronised method because if other        //
    //  messages are flying around it can get messy                 //
    //////////////////////////////////////////////////////////////////
    fieldMsgs.addElement(msg);

    if (   ( getDisplayMode() == 0 )
        || ( getDisplayMode() == 2 ) )
      {
        // Mode 2 only appends the list row. The area is filled when the user clicks a row.
        msgList.add(parseMessage(msg));
      }
    else
    if (getDisplayMode() == 1)
      {
        // The number shown is the count after this message was added, so the first message is
        // labelled 1.
        msgArea.append(
          "===== Message: " + getMsgsDisplayed() + " =======");

        msgArea.append(parseMessage(msg));
      }

    msgCountTF.setText(new Integer(getMsgsDisplayed()).toString());

    return;
  }


/**
 * Browse the supplied queue
 */

public void browse(MQeFields filter)
  {
    try
      {
        // The last argument false makes this a plain browse with no locking, unlike the call in
        // emptyQueue.
        MQeEnumeration enm = getQM().browseMessages(getQMgrName(),
                                                    getQueueName(),
                                                    filter,
                                                    null,
                                                    false);

        while (enm.hasMoreElements())
          {
            addMessage((MQeFields)enm.nextElement());
          }
      }
    catch (Exception e)
      {
        message("Browse failed: " + e);
      }

    return;
  }


/**
 *  clears all of the currently displayed messages from the browser GUI
 */

public synchronized void clearMsgs()
  {
    // The vector and the visible components are cleared together so the list index keeps matching
    // the vector index.
    fieldMsgs.removeAllElements();

    switch (getDisplayMode())
      {
        case 0:
          {
            msgList.removeAll();
          }
          break;
        case 1:
          {
            msgArea.setText("");
          }
          break;
        case 2:
          {
            msgList.removeAll();
            msgArea.setText("");
          }
          break;
      }

    msgCountTF.setText(new Integer(getMsgsDisplayed()).toString());

    return;
  }


/**
 * closes the window
 */

public void close()    // hide and dispose the frame
  {
    adminModel.removePropertyChangeListener(this);

    stopMonitor();

    dispose();

    return;
  }


/**
 * closes the window
 */

protected void closeFrame()
  {
    close();

    return;
  }


/*
 * Display an admin message through the admin model
 */

public void displayMessage(MQeFields object) throws Exception
  {
    if (object instanceof MQeAdminMsg)
      {
        adminModel.displayMsg((MQeAdminMsg)object,
                               ((MQeAdminMsg)object).getAction(),
                               null);
      }
    else
      {
        message("Can only display admin messages");
      }

    return;
  }


/**
 * Method clears the queue by browsing and deleting every message on it,
 * then refreshes the display.  It does this with no locks in place.
 */

public void emptyQueue()
  {
    try
      {
        // Browses with the final flag set to true, then deletes each message it enumerates.
        MQeEnumeration enm =
            getQM().browseMessages(getQMgrName(),
                                   getQueueName(),
                                   null,
                                   null,
                                   true);

        while (enm.hasMoreElements())
          {
            MQeFields msgFields = (MQeFields)enm.nextElement();

            getQM().deleteMessage(getQMgrName(),
                                  getQueueName(),
                                  msgFields);
          }

        // The display is rebuilt from the queue, so messages that could not be deleted still show.
        refresh();
      }
    catch (Exception e)
      {
        message("Empty queue failed: " + e);
      }

    return;
  }


public int getDisplayMode()
  {
    return dispMode;
  }


public void getInput()
  {
    filter = filterTF.getText();
    qMgrName = qMgrTF.getText();
    qName = qTF.getText();

    return;
  }


/**
 * Accessor method to return the number of messages currently
 * being displayed.
 */

public int getMsgsDisplayed()
  {
    return fieldMsgs.size();
  }


/**
 *  Get the Queue manager that the browser is working off
 */

public MQeQueueManager getQM()
  {
    return adminModel.getQM();
  }


/**
 *  getQMgrName - Return the name of the queue manager
 */

public String getQMgrName()
  {
    try
      {
        // An empty or null name means the local queue manager, and its name is filled in on first
        // use. If the lookup fails, the name stays as it was.
        if (   (qMgrName == null)
            || qMgrName.equals(""))
          {
            qMgrName = getQM().getName();
          }
      }
    catch (Exception e)
      {
        ;
      }

    return qMgrName;
  }


/**
 * Method returns the name of the queue which is being browsed
 */

public String getQueueName()
  {
    return qName;
  }


/**
 * Display an error message to the user
 */

public void message(String aMessage)
  {
    if (messageTF != null)  // method can be called from initialise
                            // before panel initialiseed
      {
        messageTF.setText(aMessage);
      }

    return;
  }


/**
 * Callback handling arrived messages, it handles 1 message at a time
 *
 * @param aEvent is the event object containing the message header and the
 *               message
 */

public void messageArrived(MQeMessageEvent aEvent)
  {
    //////////////////////////////////////////////////////
    //  Process the new message, we are sent them       //
    //  one at a time.                                  //
    //////////////////////////////////////////////////////
    try
      {
        MQeFields msg = aEvent.getMsgFields();

        // Copies the current filter entries into the incoming message's fields. The message is
        // then used as a browse filter, which matches the new message and applies the user's
        // filter as well.
        msg.copy(filterField, true);

        browse(msg);
      }
    catch (Exception e)
      {
        message("MessageArrived: dodgy message " + e);
      }

    return;
  }


public String parseMessage(MQeFields msgFields)
  {
    String nextMsg = null;

    ///////////////////////////////////////////////////////////////
    //  If we are producing text output, then we need to get the //
    //  info out of the MQeFields object and place it into the   //
    //  output text field                                        //
    ///////////////////////////////////////////////////////////////

    switch (getDisplayMode())
      {
        case 0:
          {
            nextMsg = parseMessageForList(msgFields);
          }
          break;
        case 1:
          {
            nextMsg = parseMessageForArea(msgFields);
          }
          break;
        case 2:
          {
            nextMsg = parseMessageForList(msgFields);
          }
          break;
      }

    return nextMsg;
  }


public String parseMessageForArea(MQeFields msgFields)
  {
    String msgString;

    try
      {
        // Writes one line per field, indented and tab-separated, using the #0, #1 and #2
        // placeholders of dumpToString.
        msgString = msgFields.dumpToString("   #0\t#1\t=#2\r\n");

        msgString += "\r\n";
      }
    catch (Exception e)
      {
        msgString = "Error parsing msg: " + e;
      }

    return msgString;
  }


public String parseMessageForList(MQeFields object)
  {
    ///////////////////////////////////////////////////////////
    //  Get all the relevant pieces of data out of the       //
    //  MQeFields object                                     //
    ///////////////////////////////////////////////////////////
    MQeMsgObject msgObject = (MQeMsgObject)object;

    ///////////////////////
    //  String buffer    //
    ///////////////////////
    int msgSize = 150;
    // The line starts as 150 spaces. Each insert shifts the padding right, and setLength trims it
    // back to 150, so the columns start at 0, 12, 40, 70 and 90 as long as the earlier values are
    // short enough.
    StringBuffer msgLine = new StringBuffer(msgSize);
    msgLine.setLength(msgSize);

    for( int index = 0; index < msgSize; index++ )
      {
        msgLine.setCharAt(index, ' ');
      }

    String msgID = "no MsgID";
    String correlID = "No CorrelID";
    String originQMgr = "Origin QM?";
    String msgType = "= Datagram";

    try
      {
        // message id
        if (object.contains("\u00b1"))
          {
            msgID
                = MQe.byteToHex(
                object.getArrayOfByte("\u00b1"));
          }

        // correlation id
        if (object.contains("\u00b0"))
          {
            correlID =
                MQe.byteToHex(
                object.getArrayOfByte("\u00b0"));
          }

        // origin queue manager
        if (object.contains("\u00b2"))
          {
            originQMgr = msgObject.getOriginQMgr();
          }

        // message type: 1 is a request, 2 a response
        if (object.contains("\u00b7"))
          {
            if (object.getInt("\u00b7") == 1)
              {
                msgType = "> Request";
              }
            else
              if (object.getInt("\u00b7") == 2)
                {
                  msgType = "< Response";
                }
          }

        // Keeps only the text after the last dot of the abbreviated type name.
        String identFull = MQe.abbreviate(msgObject.type(), 0);

        String msgObjectIdent = identFull
                                .substring(identFull
                                           .lastIndexOf(".") + 1, identFull.length());

        // insert the message type into the buffer
        //    @ index = 0
        msgLine.insert(0, msgType);

        //   @ index = 12 insert the origin
        msgLine.insert(11, ' ');
        msgLine.insert(12, originQMgr);

        //   @ index = 40 insert the object ident
        msgLine.insert(39, ' ');
        msgLine.insert(40, msgObjectIdent);

        // insert the message id ( in hex )
        //   @ index = 70
        msgLine.insert(69, ' ');
        msgLine.insert(70, msgID);

        // insert the correlation message id ( in hex )
        //   @ index = 90
        msgLine.insert(89, ' ');
        msgLine.insert(90, correlID);

        msgLine.setLength(msgSize);
      }
    catch (Exception e)
      {
        // After a failure the error text is appended past the padding, and the truncation below
        // may cut it off.
        msgLine.append("Failed to parse message: " + e.toString());
      }

    msgLine.setLength(msgSize);

    return msgLine.toString();
  }


public void propertyChange(PropertyChangeEvent aEvent)
  {
    // Only "connected" changes from this model are handled. Monitoring starts only when getMode()
    // is false.
    if (   (aEvent.getSource() == adminModel)
        && aEvent.getPropertyName().equals("connected"))
      {
        if (adminModel.getConnected())
          {
            if (adminModel.getMode() == false)
              {
                startMonitor();
              }
          }
        else
          {
            stopMonitor();
          }
      }

    return;
  }


/**
 *  Method clears the screen of messages, and causes the search mechanism
 *  to search for new messages
 */

public void refresh()
  {
    clearMsgs();

    browse(filterField);

    return;
  }


public void setDisplayMode(int mode)
  {
    dispMode = mode;

    Container pan = getPanel('C');

    switch (dispMode)
      {
        case 0:
          {
            // The list or area is placed at index 0 so it sits first in the centre panel. Mode 2
            // places the area second.
            pan.add(msgList, null, 0);

            pan.remove(msgArea);
          }
          break;
        case 1:
          {
            pan.remove(msgList);

            pan.add(msgArea, null, 0);
          }
          break;
        case 2:
          {
            pan.add(msgList, null, 0);

            pan.add(msgArea, null, 1);
          }
          break;
      }

    ////////////////////////////////////////////
    //  Redisplay the messages onto the panel //
    ////////////////////////////////////////////

    if (active)
      {
        // setVisible is called to lay out the centre panel again after the swap. Before activation
        // finishes, the frame is not shown yet.
        setVisible(true);
      }

    return;
  }


public void setFilter(String filter, int filterIndex)
  throws Exception
  {
    // The filter is cleared first so that an empty filter text browses every message.
    filterField.restore(null);

    if (!filter.equals(""))
      {
        // The list shows the ids in hex, so the text is read back as hex, two digits a byte.
        byte[] id = new byte[filter.length() / 2];

        for (int index = 0; index < id.length; index++)
          {
            id[index] = (byte) ( Character.digit(filter.charAt(2 * index), 16) * 16
                                 + Character.digit(filter.charAt(2 * index + 1), 16) );
          }

        switch (filterIndex)
          {
            case 0:
              // filter on message id
              filterField.putArrayOfByte( "\u00b1",
                                          id );
              break;
            case 1:
              // filter on correlation id
              filterField.putArrayOfByte( "\u00b0",
                                          id );
              break;
          }
      }

    return;
  }


/**
 *  Sets the name of the queue manager to browse
 */

public void setQMgrName(String qMgrName)
  {
    this.qMgrName = qMgrName;

    return;
  }


/**
 * Method sets the name of the queue which will be browsed
 */

public void setQueueName(String qName)
  {
    this.qName = qName;

    return;
  }


/**
 *  startMonitor - start accepting messages from the input queue
 *  using the supplied handler
 */

public void startMonitor()
  {
    try
      {
        //////////////////////////////////////////////////////
        //  Add the message listener for new message        //
        //  arriving notification                           //
        //////////////////////////////////////////////////////

        if (adminModel.getConnected())
          {
            // Listeners are only added for the local queue manager, because remote queues cannot
            // be monitored here.
            if (getQMgrName().equals(getQM().getName()))
              {
                getQM().addMessageListener( this,
                                            getQueueName(),
                                            null );

                message("Started monitor: ");
              }
            else
              {
                message("Monitor of remote queue not supported");
              }
          }
        else
          {
            message("Not connected to queue manager");
          }
      }
    catch (Exception e)
      {
        message("Failed to start monitor: " + e);
      }

    return;
  }


/**
 *  stopMonitor - stop taking messages on the input queue
 */

public void stopMonitor()
  {
    try
      {
        //////////////////////////////////////////////////////
        //  Remove the listener for message arriving events //
        //////////////////////////////////////////////////////
        if (getQM() != null)
          {
            getQM().removeMessageListener( this,
                                           getQueueName(),
                                           null );
          }

        message("Stopped monitor: ");
      }
    catch (Exception e)
      {
        message("Failed to stop monitor: " + e);
      }

    return;
  }


}
