package examples.ivt;

import examples.application.Example1;
import examples.application.Example2;
import examples.application.Example3;
import examples.application.Example4;
import examples.application.Example5;
import examples.application.Example6;
import examples.install.SimpleCreateQM;
import examples.install.SimpleDeleteQM;

import java.io.File;

/**
 * The <b>MQeIVT</b> class is an example showing you how to run all the
 * product's Integrated Verification Test (IVT) examples.
 * The queue manager name and its startup (ini) file may be given on the
 * command line.<p>
 * The queue manager is created before the tests and its definition is
 * deleted again afterwards, so give it a name not used by any other
 * queue manager configuration.
 * 
 */
public class MQeIVT
{ static public short[] version = {2,0,0,6};
  // These defaults can be changed to suit local preferences.
	protected String startupIni = "."+File.separator+"ExamplesMQeClient.ini";
	protected String QMName = "ExampleQM";

	// public constructors
	public MQeIVT() throws Exception  { ; }
	public MQeIVT(String qmn) throws Exception  { QMName = qmn; }
	public MQeIVT(String qmn
		      ,String ini) throws Exception
	{ QMName = qmn; startupIni = ini; }

	// public methods


	public void doIt()
          throws Exception
	{ System.out.println("MQeIVT Started using:");
       	  System.out.println("..Queue manager startup parameters: "+startupIni);
       	  System.out.println("..Queue manager to run tests on: "+QMName);
   	  System.out.println("MQeIVT Tidy up - create a queue manager");
       	  (new SimpleCreateQM()).createQMgr(startupIni, null);
          // The finally block deletes the queue manager definition whether or not a test fails, so
          // each run starts from an empty Registry; the ini file itself is kept.
          try {
	    (new Example1(QMName, startupIni)).doIt();
	    (new Example2(QMName, startupIni)).doIt();
	    (new Example3(QMName, startupIni)).doIt();
	    (new Example4(QMName, startupIni)).doIt();
	    (new Example5(QMName, startupIni)).doIt();
	    (new Example6(QMName, startupIni)).doIt();
            (new examples.administration.simple.Example1(QMName, startupIni)).doIt();
            System.out.println("MQeIVT Finished Successfully");
          }
           finally
            {
	      //now delete the queue manager
	      System.out.println("MQeIVT Tidy up - delete the queue manager");
              (new SimpleDeleteQM()).deleteConfiguration(startupIni, false);
            }
         }

	/**
	 * Exit status is 0 on success and 99 on any failure, including a failure to create or delete
	 * the queue manager.
	 */
	public static void main (String[] args) throws Exception
        {
	    int exitCode = 0;
        try
        {
	    if (args.length == 0)
	    { (new MQeIVT()).doIt(); }
	    else if (args.length == 1)
	    { (new MQeIVT(args[0])).doIt(); }
	    else
	    { (new MQeIVT(args[0], args[1])).doIt(); }
        }
	catch (Exception e)
	{   System.out.println("MQeIVT failed: "+e);
		    e.printStackTrace();
		    exitCode = 99;
        }
    	System.exit(exitCode);
        }
}
