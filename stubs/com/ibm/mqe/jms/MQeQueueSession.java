/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a non-transacted JMS session on queues. It makes text and plain messages;
 * the other message kinds, topics, browsers and temporary queues are not
 * supported.
 */
package com.ibm.mqe.jms;

import java.io.Serializable;
import java.util.Vector;
import javax.jms.BytesMessage;
import javax.jms.Destination;
import javax.jms.JMSException;
import javax.jms.MapMessage;
import javax.jms.Message;
import javax.jms.MessageConsumer;
import javax.jms.MessageListener;
import javax.jms.MessageProducer;
import javax.jms.ObjectMessage;
import javax.jms.Queue;
import javax.jms.QueueBrowser;
import javax.jms.QueueReceiver;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.StreamMessage;
import javax.jms.TemporaryQueue;
import javax.jms.TemporaryTopic;
import javax.jms.TextMessage;
import javax.jms.Topic;
import javax.jms.TopicSubscriber;

public class MQeQueueSession implements QueueSession {

  final MQeQueueConnection connection;
  private final int acknowledgeMode;
  private final Vector<MQeQueueReceiver> receivers = new Vector<MQeQueueReceiver>();

  MQeQueueSession(MQeQueueConnection connection, int acknowledgeMode) {
    this.connection = connection;
    this.acknowledgeMode = acknowledgeMode;
  }

  private static JMSException unsupported(String what) {
    return new JMSException(what + " are not supported");
  }

  public Queue createQueue(String queueName) {
    return new MQeJMSQueue(null, queueName);
  }

  public QueueSender createSender(Queue queue) {
    return new MQeQueueSender(this, (MQeJMSQueue) queue);
  }

  public QueueReceiver createReceiver(Queue queue) throws JMSException {
    return createReceiver(queue, null);
  }

  public QueueReceiver createReceiver(Queue queue, String messageSelector) throws JMSException {
    MQeQueueReceiver receiver = new MQeQueueReceiver(this, (MQeJMSQueue) queue, messageSelector);
    receivers.add(receiver);
    return receiver;
  }

  public MessageProducer createProducer(Destination destination) {
    return createSender((Queue) destination);
  }

  public MessageConsumer createConsumer(Destination destination) throws JMSException {
    return createReceiver((Queue) destination);
  }

  public MessageConsumer createConsumer(Destination destination, String messageSelector) throws JMSException {
    return createReceiver((Queue) destination, messageSelector);
  }

  public MessageConsumer createConsumer(Destination destination, String messageSelector, boolean noLocal)
      throws JMSException {
    return createReceiver((Queue) destination, messageSelector);
  }

  public Message createMessage() {
    return new MQeMessage();
  }

  public TextMessage createTextMessage() {
    return new MQeTextMessage();
  }

  public TextMessage createTextMessage(String text) {
    MQeTextMessage message = new MQeTextMessage();
    message.setText(text);
    return message;
  }

  public boolean getTransacted() {
    return false;
  }

  /**
   * The mode is only reported: a message leaves its queue when it is received, so under
   * CLIENT_ACKNOWLEDGE one never acknowledged is not redelivered as JMS would do.
   */
  public int getAcknowledgeMode() {
    return acknowledgeMode;
  }

  public void close() throws JMSException {
    for (MQeQueueReceiver receiver : new Vector<MQeQueueReceiver>(receivers))
      receiver.close();
  }

  /**
   * Does nothing, whereas JMS recover stops delivery in the session and restarts it from the
   * oldest unacknowledged message, marking those messages redelivered.
   */
  public void recover() {
  }

  public void commit() throws JMSException {
    throw new javax.jms.IllegalStateException("The session is not transacted");
  }

  public void rollback() throws JMSException {
    throw new javax.jms.IllegalStateException("The session is not transacted");
  }

  public MessageListener getMessageListener() {
    return null;
  }

  public void setMessageListener(MessageListener listener) throws JMSException {
    throw unsupported("Session listeners");
  }

  public void run() {
  }

  public BytesMessage createBytesMessage() throws JMSException {
    throw unsupported("Bytes messages");
  }

  public MapMessage createMapMessage() throws JMSException {
    throw unsupported("Map messages");
  }

  public ObjectMessage createObjectMessage() throws JMSException {
    throw unsupported("Object messages");
  }

  public ObjectMessage createObjectMessage(Serializable object) throws JMSException {
    throw unsupported("Object messages");
  }

  public StreamMessage createStreamMessage() throws JMSException {
    throw unsupported("Stream messages");
  }

  public QueueBrowser createBrowser(Queue queue) throws JMSException {
    throw unsupported("Queue browsers");
  }

  public QueueBrowser createBrowser(Queue queue, String messageSelector) throws JMSException {
    throw unsupported("Queue browsers");
  }

  public TemporaryQueue createTemporaryQueue() throws JMSException {
    throw unsupported("Temporary queues");
  }

  public Topic createTopic(String topicName) throws JMSException {
    throw unsupported("Topics");
  }

  public TopicSubscriber createDurableSubscriber(Topic topic, String name) throws JMSException {
    throw unsupported("Topics");
  }

  public TopicSubscriber createDurableSubscriber(Topic topic, String name, String messageSelector,
                                                 boolean noLocal) throws JMSException {
    throw unsupported("Topics");
  }

  public TemporaryTopic createTemporaryTopic() throws JMSException {
    throw unsupported("Topics");
  }

  public void unsubscribe(String name) throws JMSException {
    throw unsupported("Topics");
  }
}
