/*
 * Runs an end-to-end JMS check against MQe: it parses -t and -i, optionally turns on readable
 * tracing, and confirms the JMS, MQe JMS and MQe base classes can be loaded. It then configures a
 * queue connection factory from the ini file and opens a connection and a non-transacted session.
 * It sends a text message to one queue and receives it back from that same queue, then compares
 * the text. Failures inside the messaging steps are caught, reported with any linked exception,
 * and the connection is closed. Argument errors and missing classes end the process with exit code
 * -1.
 */
package examples.jms;

import com.ibm.mqe.MQeTrace;
import com.ibm.mqe.jms.MQeQueueConnectionFactory;
import com.ibm.mqe.trace.MQeTraceToReadable;

import javax.jms.ConnectionMetaData;
import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

/**
 * The <b>MQeJMSIVT</b> class
 * is an example showing you how to run a single Integrated Verification Test (IVT).
 * Its function is to send a simple message through MQe to the system default queue
 * and verify that it is received back correctly.
 * 
 */
public class MQeJMSIVT
{
   static public short[] version = {2,0,0,6};
    /**
     * Set only by the -i flag; it must be non-empty before any connection is attempted.
     */
    public static String iniFileName = null;
// The queue the test message is sent to and received from
    public final static String queueName = "SYSTEM.DEFAULT.LOCAL.QUEUE";

     public static void main(String[] argv)
     {
		 String msgText = "A simple text message from the MQeJMSIVT program";
        	 QueueConnection jcon = null;
        	 QueueSession session = null;
        	 Queue dest = null;
		 boolean verbose = false;

		 // Options other than -t, -i, -h and -? are ignored without a message. -h or -? prints
		 // usage and exits at once, whatever follows it.
		 for (int i=0; i<argv.length; i++)
		 { String option = argv[i].toLowerCase();
		   if (option.equals("-t"))
		   { verbose = true; }
		   else if (option.equals("-i"))
		   { if (i+1 < argv.length)
		     { i++; iniFileName = argv[i]; }
		     else
                     { System.err.println("too few parameters");
		     }
                  } 
		   else if (option.equals("-h") || option.equals("-?"))
		   { displayUsage(); System.exit(-1); }
		 }

		 // The trace handler and filter are set before any MQe class is used, so the later
		 // connection steps are traced.
		 if (verbose)
                 { System.out.println("turning trace on");
		   MQeTrace.setHandler(new MQeTraceToReadable());
           		MQeTrace.setFilter(65536L);
		 }

		 // Set the configuration
		 // name of ini file
		 if (iniFileName == null || iniFileName.length() == 0)
		 { System.err.println("an ini file name must be specified");
		   displayUsage();
		   System.exit(-1);
		 } else
		 { System.out.println("using ini file '"+iniFileName+"' to configure the connection");
		 }
		 

        	 // Check the classpath..
        	 System.out.println("checking classpath");
        	 boolean success = false;
        	 // Every failing branch calls System.exit, so the body either sets success or ends the
        	 // process, and it runs once.
        	 while (!success)
        	 {
                	     try
                	     {
	                           // The classes are checked in order: JMS interfaces, then MQe JMS,
	                           // then MQe base. The first one missing is named together with the
	                           // jar to add.
	                           Class.forName("javax.jms.Message");
	                           System.out.println("found JMS interface classes");
                    		   try
                   		 {
                        	     Class.forName("com.ibm.mqe.jms.MQeMessage");
                                     System.out.println("found MQe JMS classes");
	                             try
        	                     {
                	                 Class.forName("com.ibm.mqe.MQe");
                        	         System.out.println("found MQe base classes");
					 success = true;
	                             } catch (ClassNotFoundException e1)
        	                     {
                	                 System.err.println("Cannot find com.ibm.mqe.MQe, is MQeBase.jar on the classpath?");
        	                        System.exit(-1);
				     }
                    		 } catch (ClassNotFoundException e2)	
			 	 {
                    		 	System.err.println("Cannot find com.ibm.mqe.jms.MQeMessage, is MQeJMS.jar on the classpath?");
					System.exit(-1);
                         	 }
                	     } catch (ClassNotFoundException e3)
			     {
				System.err.println("Cannot find javax.jms.Message, is jms.jar on the classpath?");
				System.exit(-1);
       			     }
		}

                try
                {
		    // create a connection factory and set the configuration
                    System.out.println("Creating and configuring QueueConnectionFactory");
		    // setIniFileName belongs to the MQe factory class, not to the JMS interface, hence the
		    // cast below.
		    QueueConnectionFactory connFactory = new MQeQueueConnectionFactory();
		    ((MQeQueueConnectionFactory)connFactory).setIniFileName(iniFileName);

                    System.out.println("Creating connection");
                    jcon = connFactory.createQueueConnection();

		    // start the connection
		    jcon.start();
		    ConnectionMetaData metaData = jcon.getMetaData();
		    String providerName = metaData.getJMSProviderName();
		    String version = metaData.getProviderVersion();
		    System.out.println("From the connection data, JMS provider is "+providerName+" Version "+version);
                    boolean trans = false;
                    System.out.println("Creating session");
                    // Non-transacted with AUTO_ACKNOWLEDGE means the sent message is visible
                    // without a commit and is acknowledged as receive returns. In a transacted
                    // session, the receive below would not see the message until a commit.
                    session = jcon.createQueueSession(trans, Session.AUTO_ACKNOWLEDGE);


                    System.out.println("Creating queue");
                    dest = session.createQueue(queueName);

                    // create a sender
                    System.out.println("Creating sender");
                    QueueSender sender = session.createSender(dest);

                     // create a receiver
                    System.out.println("Creating receiver");
                    // The sender and the receiver share one destination, so the receive below
                    // reads back the message just sent.
                    MessageConsumer receiver = session.createReceiver(dest);

                    // put a message
                    System.out.println("Creating message");
                    TextMessage sentMsg = session.createTextMessage(msgText);
                    System.out.println("Sending message");
                    sender.send(sentMsg);

                    // retrieve the message
                    System.out.println("Receiving message");
                    // Waits at most 1000 ms and returns null if nothing arrives; that case is
                    // turned into a JMSException so the catch reports it and closes the
                    // connection.
                    Message msg = receiver.receive(1000);
		    if (msg == null)
                    {
			System.err.println("Failed to receive the message");
			throw new JMSException("Failed to receive the message");
                    }
		    System.out.println("");
                    System.out.println(msg.toString());
                    // check it out to check which type it is

                    if (msg instanceof TextMessage)
                    {
			System.out.println("");
                        System.out.println("Retrieved message is a TextMessage; now checking for equality with the sent message");
                        String text = ((TextMessage)msg).getText();
                        // A text mismatch is only printed and does not throw, so the connection is
                        // still closed on the normal path.
                        if (text.equals(msgText))
                        {
                            System.out.println("Messages are equal. Great!");
                        }
                        else
                        {
                            System.err.println("ERROR! Messages differ!");
			    System.err.println("Original="+msgText);
			    System.err.println("Reply="+text);
                        }
                    }
                    else
                    {
                        System.err.println("The retrieved message was not a TextMessage");
			throw new JMSException("The retrieved message was not a TextMessage");
                    }


                    System.out.println("Closing connection");
                    jcon.close();
		    // On an exception the connection is closed in the catch below instead.
		    jcon = null;
                    System.out.println("connection closed");
                }
                catch (Exception generalException)
                {
                    System.err.println("Exception caught: "+generalException);
                    if (generalException instanceof JMSException)
                    {
                        // A JMSException may carry a lower-level linked cause, which is printed as
                        // well when present.
                        Exception innerException = ((JMSException)generalException).getLinkedException();
                        if (innerException != null)
                        {
                            System.err.println("linked exception: "+innerException);
                        }
                    }
                    // Close errors here are swallowed so the original failure stays the one
                    // reported.
                    try { if (jcon != null) jcon.close(); } catch (JMSException e) {}
                }
                // Printed after both success and caught failures; only the earlier System.exit
                // paths skip it.
                System.out.println("IVT finished");
        }

	private static void displayUsage()
	{
	  System.out.println("usage: java MQeJMSIVT [-t] -i <ini file name>");
	}
}
