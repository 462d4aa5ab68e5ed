/*
 * Extends the queue page of the administration console for remote queues. It adds three
 * characteristics (transporter class, compression and close when idle) with their labels, and
 * registers field lists for the add, update, inquire, delete, alias and reput actions.
 * resourceAction turns a button index into an action code and activates a new remote queue admin
 * message with it. setupActions keys each field list by that same code's string form, so a new
 * action needs both a case in resourceAction and an addAction entry.
 */
package examples.administration.console;

import com.ibm.mqe.MQe;
import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.administration.MQeRemoteQueueAdminMsg;

public class AdminRemoteQueue extends AdminQueue
{

public static short[] version = new short[] {2, 0, 0, 6};

public AdminRemoteQueue()
{
  return;
}

public
AdminRemoteQueue(MQeAdminMsg msg, int action, AdminModel adminModel)
  throws Exception
{
  super(msg, action, adminModel);

  return;
}

public
AdminRemoteQueue(String title) throws Exception
{
  super(title);

  return;
}


/**
 * Registers this class under the alias MQeRemoteQueueAdminMsgGUI through MQe.alias.
 */
public void addAlias() throws Exception
{
  MQe.alias("MQeRemoteQueueAdminMsgGUI",
            "examples.administration.console.AdminRemoteQueue");
}


protected String[][] getAddCharacteristics()
{
  String[][] additions = new String[][] {{"qtc", "M"},
                                         {"qtxor", "O"},
                                         {"qcwi", "O"}
  };

  int addlen = additions.length;

  String charac[][] = super.getAddCharacteristics();

  // Sized for the inherited entries plus the three additions. For example, four inherited entries
  // give a length of seven, with qtc at index 4.
  String result[][] = new String[charac.length + addlen][];

  System.arraycopy(charac, 0, result, 0, charac.length);
  // The additions follow the inherited entries, so the parent's order is kept and qtc, qtxor and
  // qcwi always come last.
  System.arraycopy(additions, 0, result, charac.length, addlen);

  return result;
}


public String getResourceTitle()
{
  return "Remote Queue";
}


/**
 * Builds the update field list the same way: the inherited entries followed by qtc tagged M, then
 * qtxor and qcwi tagged O.
 */
protected String[][] getUpdateCharacteristics()
{
  String[][] additions = new String[][]
    {
      {"qtc", "M"},
      {"qtxor", "O"},
      {"qcwi", "O"}
    };

  int addlen = additions.length;

  String charac[][] = super.getAddCharacteristics();

  String result[][] = new String[charac.length + addlen][];

  System.arraycopy(charac, 0, result, 0, charac.length);
  System.arraycopy(additions, 0, result, charac.length, addlen);

  return result;
}


public void resourceAction(Object eventSource,
                           int id,
                           int item,
                           String value,
                           boolean state)
  throws Exception
{
  // Stays -1 for any item outside 0 to 8, and that value still goes to activate.
  int action = -1;

  // Items are not in code order. 0 is inquire (5), 1 is add (1) and 2 is update (6), while 3 to 8
  // map to delete, the two alias actions and the three reput actions.
  switch (item)
    {
      case 3:
          action = 2;     // delete
          break;
      case 4:
          action = 52;    // add alias
          break;
      case 5:
          action = 53;    // delete alias
          break;
      case 6:
          action = 99;    // reput local messages
          break;
      case 7:
          action = 100;   // reput application messages
          break;
      case 8:
          action = 101;   // reput all messages
          break;
      case 0:
          action = 5;     // inquire
          break;
      case 2:
          action = 6;     // update
          break;
      case 1:
          action = 1;     // add
          break;
    }

  // Unlike the queue manager page, the admin message here is created with no constructor
  // arguments.
  activate(new MQeRemoteQueueAdminMsg(), action, adminModel);

  return;
}


protected void setupActions()
{
  super.setupActions();

  String key = null;

  /////////////////////////
  //  Add a new queue    //
  /////////////////////////
  key = String.valueOf(1);

  addAction(key,getAddCharacteristics());

  /////////////////////////
  //  Update named queue //
  /////////////////////////
  key = String.valueOf(6);

  addAction(key,getUpdateCharacteristics());

  ////////////////////////
  //  Inquire queue     //
  ////////////////////////
  key = String.valueOf(5);

  // Inquire, delete and the three reput actions all take admname tagged M and qqmn tagged O.
  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"}});

  ////////////////////////
  //  Delete a queue    //
  ////////////////////////
  key = String.valueOf(2);

  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"}});

  ////////////////////////
  //  Add Alias to a queue    //
  ////////////////////////
  key = String.valueOf(52);

  // The alias actions 52 and 53 add aliasn, tagged M like admname.
  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"},
                                {"aliasn", "M"}});

  ////////////////////////////////
  //  Delete Alias from a queue //
  ////////////////////////////////
  key = String.valueOf(53);

  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn",  "O"},
                                {"aliasn", "M"}});

  ///////////////////////////////////////
  //  Force the reput of local         //
  //  messages on the queue            //
  ///////////////////////////////////////
  key = String.valueOf(99);

  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"}});

  ///////////////////////////////////////////////
  //  Force the reput of application messages  //
  //  on the queue                             //
  ///////////////////////////////////////////////
  key = String.valueOf(100);

  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"}});

  ///////////////////////////////////////////////
  //  Force the reput of all messages on the   //
  //  queue                                    //
  ///////////////////////////////////////////////
  key = String.valueOf(101);

  addAction(key,new String[][] {{"admname", "M"},
                                {"qqmn", "O"}});

  return;
}


protected void setupFields()
{
  super.setupFields();

  // These match the three names appended by getAddCharacteristics and getUpdateCharacteristics,
  // and each is registered as a TF field.
  addCharacteristic("qtc", "TF", null);
  addCharacteristic("qtxor", "TF", null);
  addCharacteristic("qcwi", "TF", null);

  return;
}


protected void setupNLS()
{
  super.setupNLS();

  addNLSName("qtc", "Transporter class *");
  addNLSName("qtxor", "Network compression? *");
  addNLSName("qcwi", "Close when idle *");

  return;
}


public String getMessageHelp()
  {
    return
      "Remote Queues are references to queues on other Queue Managers.";
  }


}
