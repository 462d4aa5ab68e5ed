package examples.administration.console;

import examples.awt.AwtFrame;

import java.awt.Choice;
import java.awt.TextField;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * The administration console: it starts the local queue manager from the ini file given as its
 * argument (by default ExamplesMQeClient.ini), lists the resources with the help text and actions
 * of the one chosen, and passes each action to that resource. The queue manager administered is
 * typed in the window. Closing the window ends the program.
 *
 * Usage: java examples.administration.console.AdminConsole [&lt;ini file&gt;]
 */
public class AdminConsole extends AwtFrame implements PropertyChangeListener
{

public static short[] version = new short[] {2, 0, 0, 6};

  protected AdminModel adminModel;
  protected AdminFrame[] resources;
  protected AdminFrame resource;
  protected TextField manageQMTF;

public static void main(String[] args) throws Exception
  {
    start(new AdminModel(), args);
  }

/**
 * Starts the model's local queue manager from the ini file args[0] (or the default one) and opens
 * the console on its resources, followed by the ones given.
 */
public static void start(AdminModel model, String[] args, AdminFrame... more) throws Exception
  {
    // Only the first argument is read and any further ones are ignored. The ini file must be set
    // before activate, which starts the queue manager from it.
    if (args.length > 0) model.setQMgrStartupIniFile(args[0]);
    model.activate();
    AdminFrame[] own = new AdminFrame[] {new AdminQueueManager(),
                                         new AdminQueue(),
                                         new AdminRemoteQueue(),
                                         new AdminStoreAndForwardQueue(),
                                         new AdminHomeServerQueue()};
    // The console's own resources come first, then the extra ones in the order given.
    AdminFrame[] all = new AdminFrame[own.length + more.length];
    System.arraycopy(own, 0, all, 0, own.length);
    System.arraycopy(more, 0, all, own.length, more.length);
    new AdminConsole(model, all);
  }

/**
 * Opens the console on the model for the resources given.
 */
public AdminConsole(AdminModel adminModel, AdminFrame[] resources) throws Exception
  {
    super("Administration console");
    this.adminModel = adminModel;
    this.resources = resources;
    // One slot more than the resources, because titles[0] holds the leading entry of the row and
    // resource i's title goes to i + 1.
    String[] titles = new String[resources.length + 1];
    titles[0] = "D";
    for (int i = 0; i < resources.length; i++)
      {
        resources[i].setAdminModel(adminModel);
        resources[i].addAlias();
        titles[i + 1] = resources[i].getResourceTitle();
      }
    format('N', new String[][][]{
        { {"L", "Resource"}, titles },
        { {"L", "Manage queue manager"}, {"T", adminModel.getManageQM()} } } );
    format('S', new String[][][]{ { {"TP", ""} }, { {"TP", adminModel.getStatus()} } } );
    // The position depends on the layout of the rows formatted above. Reordering them changes
    // which object comes back, and the cast can then fail.
    manageQMTF = (TextField) getObject('N', 3);
    // Added before select and visible, so any status change from here on reaches the status line.
    adminModel.addPropertyChangeListener(this);
    select(0);
    visible(true);
  }

/**
 * Shows the help text and actions of a resource.
 */
public void select(int index)
  {
    // On the first call there is no previous panel to hide.
    if (resource != null) visible('C', false);
    resource = resources[index];
    setText('S', 0, resource.getMessageHelp());
    setPanel('C', resource.getActionsPanel(this));
    visible('C', true);
  }

/**
 * A choice of resource selects it; an action of the resource is passed to it, for the queue
 * manager typed in the window.
 */
public void action(Object source, int mask, int index, String value, boolean state)
  {
    try
      {
        if (mask == 'N' && source instanceof Choice)
          {
            select(((Choice) source).getSelectedIndex());
          }
        else if (mask == 'E')
          {
            // The typed name is copied into the model before every action, so a request goes to
            // whatever the field holds at that moment.
            adminModel.setManageQM(manageQMTF.getText());
            resource.resourceAction(source, mask, index, value, state);
          }
      }
    catch (Exception e)
      {
        // A failed action is shown on the status line instead of being thrown out of the event
        // handler.
        adminModel.setStatus(e.toString());
      }
  }

/**
 * Shows the model's status on the status line.
 */
public void propertyChange(PropertyChangeEvent event)
  {
    // Other properties of the model are not shown.
    if (event.getPropertyName().equals("status"))
      {
        setText('S', 1, (String) event.getNewValue());
      }
  }
}
