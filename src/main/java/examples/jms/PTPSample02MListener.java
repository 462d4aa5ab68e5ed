package examples.jms;

import javax.jms.JMSException;
import javax.jms.Message;
import javax.jms.MessageListener;
import javax.jms.TextMessage;

/**
  the MListener for the PTPSample02 example.
  this is a simple MessageListener which prints the messages it receives.
  @see examples.jms.PTPSample02
*/
class PTPSample02MListener
implements MessageListener {

    /**
     * The id identifies the listener in the output: 1 for red and 2 for blue in PTPSample02.
     */
    int id;

    PTPSample02MListener(int i) { super(); id = i; }

/**
  the TextMessage listener will print out the message text as well as the value of the "colour" property
*/
    public void onMessage(Message message) {
        try {
            System.out.println("in onMessage of listener " + id);
            // Only text messages are expected; anything else is printed whole so it can be
            // inspected.
            if (message instanceof TextMessage) {
                String text;
                if (null != (text = ((TextMessage)message).getText())) {
                    System.out.println("message contained '" + text + "'");        
                } else System.out.println("error: message contained no body");
                String prop;
                // A missing colour property gives null, which is reported rather than printed as
                // the colour.
                if (null != (prop = message.getStringProperty("colour"))) {
                    System.out.println("colour=" + prop);
                } else System.out.println("the message didn't have a colour property!");
            } else {
                System.out.println("error: message was not a TextMessage as expected");
                System.out.println(message);
            }
        } catch (JMSException e) {
            Exception le;
            System.out.println("onMessage caught " + e);
            if (null != (le = e.getLinkedException())) System.out.println("linked exception: " + le);
        } catch (Exception e) {                  
            System.out.println("onMessage caught " + e);
        }
    }
}
