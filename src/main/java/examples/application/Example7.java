package examples.application;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.adapters.MQeWESAuthenticationAdapter;

/**
 * Accesses a remote Queue Manager through a Web Proxy.
 *
 * This example puts a message to a queue on the remote Queue
 * Manager over the HTTP protocol, gets the message back, and
 * checks that the contents were correct.
 * 
 * Alter the settings for the Proxy Server to the appropriate
 * values for the network under test.
 */
public class Example7 extends ExampleBase {

  public static short[] version = new short[] { 2, 0, 0, 6 };

  private static final String USERID   = "exampleuser";
  private static final String PASSWORD = "<PASSWORD>";

  public Example7(String qMgrName,String startupIni)
    throws Exception
  {
    super(qMgrName,startupIni);
  }

  public void doIt()
    throws Exception
  {
    // Setup details of WEB proxy
    java.util.Properties props = System.getProperties();
    // These are JVM-wide system properties, so the proxy applies to every HTTP connection made
    // later in this process, not only to this example.
    props.put("http.proxyHost","proxy.example");
    props.put("http.proxyPort","80");
    props.put("http.proxySet","true");
    System.out.println("..PROXY SET");

    // Setup authentication details by setting WESAuthenticationAdapter attributes
    MQeWESAuthenticationAdapter.setBasicAuthorization(USERID, PASSWORD);
    System.out.println("..UserId and password set for "+ USERID );

    try {

      // Create a message and put some data in it
      System.out.println("..Create a message and add data:"+msgData);
      MQeMsgObject msg = new MQeMsgObject();
      msg.putAscii(msgField,msgData);

      // Put the message
      System.out.println("..Put the message to QM/queue: "+qMgrName+"/"+queueName);
      // Thread id 0 and no confirm step, unlike the put and get in Example6.
      myQM.putMessage(qMgrName, queueName, msg, null, 0);

      // Get the message
      System.out.println("..Get a message from QM/queue: "+qMgrName+"/"+queueName);
      // Passing null match fields takes whatever message comes first, so a message left over from
      // an earlier run can make the data check fail.
      msg = myQM.getMessage(qMgrName, queueName, null, null, 0);
      System.out.println("..Message retrieved contains data "+msg.getAscii(msgField));
      // msg comes from a fresh getMessage, and getAscii may return null if the message lacks the
      // field, which would throw here before equals is reached.
      if (msg.getAscii(msgField).equals(msgData)) {
        System.out.println(example+" Finished");
      } else {
        System.out.println(example+" Failed: Message data does not match.");
      }
    } catch (MQeException mqe) {
      mqe.printStackTrace();
      // Codes 500, 6 and 2 are explained first; every MQeException is rethrown and main exits
      // with 99.
      if ( mqe.code() == 500 ) {
        System.err.println("Failed: Could not be authenticated with the proxy.\nRealm = "+MQeWESAuthenticationAdapter.getRealm());
      } else if ( mqe.code() == 6 ) {
        System.err.println("Failed: Requested URL could not be found (404).\nAmend the URL inside the client's connection definition of "+qMgrName+".");
      } else if ( mqe.code() == 2 ) {
        System.err.println("Failed: Server rejected the request.\nResponse = "+mqe.getMessage());
      }
      throw mqe;
    } catch (Exception e) {
      e.printStackTrace();
      System.out.println(example+" Failed! "+e);
      throw e;
    } finally {
      // Tidy up free up all resources used by the queue manager.
      close();
    }
  }

  public void setParms()
  {
    example = "Example7";
    // Setting msgData here is enough, because the base constructors call setParms before anything
    // else reads msgData.
    msgData = example + ":The land of wind and ghosts";
  }

  /*
   * arg[0]: remote Queue Manager name
   * arg[1]: client .ini file to be used to access the Queue Manager
  */
  public static void main(String args[])
    throws Exception
  {
    int exitCode = 0;

    try {
      // With fewer than two arguments only the usage text is printed, nothing is started, and the
      // exit code stays 0.
      if(args.length < 2) {
        System.err.println("java examples.application.Example7 <server> <client.ini>");
        System.err.println("where <server>     is the name of the remote queue manager");
        System.err.println("  and <client.ini> is the .ini file that defines the client");
      } else 
        new Example7(args[0],args[1]).doIt();
    } catch (Exception e) {
      exitCode = 99;
      System.out.println("Example failed: "+e);
      e.printStackTrace();
    }
    System.exit(exitCode);
  }
}
