package examples.jms;

import com.ibm.mqe.MQeTrace;
import com.ibm.mqe.jms.MQeQueueConnectionFactory;
import com.ibm.mqe.trace.MQeTraceToReadable;

import java.util.Hashtable;

import javax.jms.DeliveryMode;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.naming.Context;
import javax.naming.directory.InitialDirContext;

/**
  How to use a MessageListener to get messages asynchronously.
  <p>
  This example creates two MessageListeners which 
  will only receive particular messages.
  The parameter iniFileName specifies the
  MQe initialisation file name.
  The parameter queueName specifies the name of the queue which this sample will use.
  The parameter -nojndi indicates that JNDI should not be used.
  parameter -t reveals the trace.
  The parameter url specifies the URL to pass to JNDI for the name service.
  The parameter icf specifies the class that JNDI should use as the InitialContextFactory.
  <p>
	If examples.jms.PTPSample02 is run with -nojndi, you must
	specify an MQe ini file, and optionally the name of the queue
	to use.<br>
	Eg;<br>
	java examples.jms.PTPSample02 -nojndi -i example.ini -q EX1QUEUE
	<br>
	When using JNDI, you must provide an RI for JNDI itself, in
addition
	to JNDI providers for QueueConnectionFactories and Queues.<br>
	Eg;<br>
	java -Djava.ext.dirs=c:\jndi\lib examples.jms.PTPSample02
-url file:c:/jndi
@see examples.jms.PTPSample02MListener
  */
public class PTPSample02 {
    public static short[] version = {2,0,0,6};

    // use the administered objects catalog by default

    public static String iniFileName = null;

    public static String queueName = "SYSTEM.DEFAULT.LOCAL.QUEUE";

    public final static String qcfLookup = "ivtQCF";
    public final static String qLookup = "ivtQ";

    public static String icf = "com.sun.jndi.fscontext.RefFSContextFactory";
    public static String url = "file:d:/MQe/jms/MQsamples/jndi/";


    /**
      main funtion to enable this class to be run directly.
      @param args command line arguments of the form -[iqt]? [value]?
    */

    public static void main (String [] args) {
        QueueConnectionFactory qcf = null;
        QueueConnection qCon = null;
        QueueSession qSess = null;
        InitialDirContext jndiCtx = null;
        int useJNDI = 1;
        int trace = 0;

        String jndiIcf = "com.sun.jndi.fscontext.RefFSContextFactory";
        String jndiUrl = null;


        System.out.println("PTPSample02 - simple example of using asynchronous message delivery.");

        // process command line arguments

        for (int i = 0 ; i < args.length ; i++) {
            // Flags are lowercased before matching, so -URL and -url are treated the same; the
            // values that follow keep their case.
            String arg = args[i].toLowerCase();
            if (arg.equals("-nojndi")) {
                useJNDI = 0;
            } else if (arg.equals("-i")) {
                // The value comes from the next argument, and the index moves past it so it is not
                // read as a flag; a flag given last gets no value and is ignored.
                if (i+1 < args.length) iniFileName = args[++i];
                else System.out.println("Ignoring -i flag; no value supplied");
            } else if (arg.equals("-q")) {
                if (i+1 < args.length) queueName = args[++i];
                else System.out.println("Ignoring -q flag; no value supplied");
            } else if (arg.equals("-t")) {
                trace = 1;
            } else if (arg.equals("-url")) {
                if (i+1 < args.length) jndiUrl = args[++i];
                else System.out.println("Ignoring -url flag; no value supplied");
            } else if (arg.equals("-icf")) {
                if (i+1 < args.length) jndiIcf = args[++i];
                else System.out.println("Ignoring -icf flag; no value supplied");
            } else {
                System.out.println("Ignoring unknown flag: " + arg);
            }
        }

        // JNDI is the default, so a run without -nojndi needs -url or it stops here before
        // anything is created.
        if (useJNDI != 0 && jndiUrl == null) {
            System.out.println("Must specify a url if using JNDI");
            System.exit(-1);
        }


        // Without JNDI the factory needs an ini file to find its queue manager, so -i is required
        // in that mode.
        if (useJNDI == 0 && iniFileName == null) {
            System.out.println("Must specify an initialisation file (-i) with -nojndi");
            System.exit(-1);
        }



        // Trace output goes through a readable handler only when -t is given; otherwise trace
        // setup is left unchanged.
        if (trace != 0) {
            MQeTrace.setHandler(new MQeTraceToReadable());
            // Full trace(filter 65536) for this example program tracing
            // Alternately use combinations of the package trace flag values.
            MQeTrace.setFilter(65536);
        }


        try {
   /*
      We need to create a JMS QueueConnectionFactory to use to create
      connection to our queue manager.

      Unless -nojndi is given, this example will get administered objects
      from a JNDI server.
    */
    
            if (useJNDI != 0) {
      /* 
         Here we get administered objects from JNDI.
    */
                System.out.println("Getting administered objects from JNDI");
                jndiCtx = initJNDI(jndiIcf,jndiUrl);
                qcf = getConnectionFactoryFromJNDI(jndiCtx, qcfLookup);
            } else {
                System.out.println("Creating a QueueConnectionFactory");
    // create a MQe QueueConnectionFactory object
                qcf = new MQeQueueConnectionFactory();

    // action the iniFileName field
                ((MQeQueueConnectionFactory)qcf).setIniFileName(iniFileName);
            }


            System.out.println("creating connection");
            qCon = qcf.createQueueConnection();


    // create a queue session using the queue connection
            System.out.println("creating session");
            qSess = qCon.createQueueSession(false,Session.AUTO_ACKNOWLEDGE);
    
            Queue q;
            if (useJNDI != 0) {
                q = getQueueFromJNDI(jndiCtx, qLookup);
            } else {
    // create a destination Queue object from the queueName string
                q = qSess.createQueue(queueName); 
            }

            MessageConsumer mConsumer;

            System.out.println("creating queue receiver");
            // The selector is fixed when the receiver is created, so only messages whose colour
            // property equals 'red' reach this consumer.
            mConsumer = qSess.createReceiver(q,"colour='red'");

            System.out.println("registering message listener 1 for red messages");
            mConsumer.setMessageListener(new PTPSample02MListener(1));

            System.out.println("creating queue receiver");
            // Reassigning mConsumer drops only the local reference; the first receiver stays open
            // in the session until the connection is closed.
            mConsumer = qSess.createReceiver(q, "colour='blue'");

            System.out.println("registering message listener 2 for blue messages");
            mConsumer.setMessageListener(new PTPSample02MListener(2));


    // create a sender for the queue session
            System.out.println("creating a queue sender");
            QueueSender qSender = qSess.createSender(q);
            // Non-persistent delivery means these sample messages need not survive a queue manager
            // restart.
            qSender.setDeliveryMode(DeliveryMode.NON_PERSISTENT);


            // One message object is reused: each pass overwrites the text and the colour property
            // before sending, so every send carries only the current values.
            TextMessage message = qSess.createTextMessage();

            // Even indices are red and odd are blue, so of the four messages, 0 and 2 go to
            // listener 1 and 1 and 3 go to listener 2.
            for (int i = 0 ; i < 4 ; i++) {

                if (i % 2 == 0) {
                    System.out.println("Sending red message " + i + " to the queue");
                    message.setText("this is message " + i);
                    message.setStringProperty("colour", "red");
                } else {
                    System.out.println("Sending blue message " + i + " to the queue");
                    message.setText("this is message " + i);
                    message.setStringProperty("colour", "blue");
                }

                qSender.send(message);
            }

    // put the connection into start mode allowing it to consume messages
            System.out.println("starting connection");
            // Listeners receive nothing until the connection starts, so the messages sent above
            // wait on the queue and are delivered only after this call.
            qCon.start();

    // wait for 5 seconds to let our consumers run
            Thread.sleep(5000);
        }
        catch (JMSException e) {
            Exception le;
            System.err.println("caught " + e);
            // Provider errors often arrive as a linked exception, so it is printed too when one is
            // present.
            if (null != (le = e.getLinkedException())) System.err.println("subexception: " + le);
        }
        catch (Exception e) {                  
            System.err.println("caught " + e);
        }
        finally {
            // Closing the connection also closes its session, receivers and sender, and it runs
            // even when setup fails partway.
            if (qCon != null) try {
                System.out.println("closing connection");
                qCon.close();
            }
            catch (JMSException e) {
                System.err.println("connection.close() threw " + e);
            }
            if (jndiCtx != null) try {
                jndiCtx.close();
            }
            catch (Exception e) {
                System.err.println("context.close() threw " + e);
            }
        }

        System.out.println("Finished ===============================\n");

    }


    static InitialDirContext initJNDI(String icfName, String url)
        throws JMSException, Exception
    {
        InitialDirContext iDir = null;
        Hashtable props = new Hashtable();

        // The url check in main only covers the default mode, so the url is checked again here.
        if (url == null) {
            throw new Exception("You must specify the -url providerURL parameter");
        }

        props.put("java.naming.factory.initial", icfName);
        props.put("java.naming.provider.url",url);
        // With referral set to "throw", a JNDI referral raises an exception rather than being
        // followed silently.
        props.put("java.naming.referral","throw");

        try {
            iDir = new InitialDirContext(props);
        }
        catch (Exception e) {
            // Any failure to build the context is wrapped as a JMSException, with the cause
            // attached as the linked exception.
            JMSException jmse = new JMSException("Cannot create JNDI InitialContext!");
            jmse.setLinkedException(e);
            throw jmse;
        }

        return iDir;
    }



    static QueueConnectionFactory getConnectionFactoryFromJNDI(Context ctx, String qcfLookup)
            throws JMSException
    {
        QueueConnectionFactory qcf = null;

        System.out.println("Retrieving a QueueConnectionFactory from JNDI");

        try {
            qcf = (QueueConnectionFactory)ctx.lookup(qcfLookup);
        } catch (Exception e) {                                                  
    	    try {
                // If the plain name is not found, the lookup is tried again with a "cn=" prefix so
                // that LDAP-style directories are covered; only the second failure is reported.
                qcf = (QueueConnectionFactory)ctx.lookup("cn=" + qcfLookup);
            } catch (Exception e2) {                                                  
                JMSException jmse = new JMSException("Unable to retrieve the QCF object from JNDI");
                jmse.setLinkedException(e2);
                throw jmse;
            }
        }
        return qcf;
    }

    static Queue getQueueFromJNDI(Context ctx, String qLookup)
            throws JMSException
    {
        Queue q = null;

        System.out.println("Retrieving a Queue from JNDI");

        try {
            q = (Queue)ctx.lookup(qLookup);
        } catch (Exception e) {                                                  
    	    try {
                // As with the factory, a failed plain lookup falls back to a "cn=" name, and the
                // linked exception holds only the error from that second lookup.
                q = (Queue)ctx.lookup("cn=" + qLookup);
            } catch (Exception e2) {                                                  
                JMSException jmse = new JMSException("Unable to retrieve the Queue '" + qLookup + "' from JNDI");
                jmse.setLinkedException(e2);
                throw jmse;
            }
        }
        return q;
    }


}
