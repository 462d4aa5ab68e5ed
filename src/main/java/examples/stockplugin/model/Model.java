/*
 * Runs a stock market server on the default MQe queue manager, with two worker threads that each
 * serve one broker queue and sleep two seconds between polls. The admin thread takes requests from
 * BrokerAdminQ and registers the requesting queue manager with the InformationQ store-and-forward
 * queue through an admin message on AdminQ. It then answers on that queue manager's IncomingQ with
 * a result flag. The trade thread takes trades from BrokerTradeQ and sends a TRADE_RESULT echoing
 * the trade's fields back to the sender's IncomingQ. Progress goes to the two InfoLogs and to
 * standard output or error.
 */
package examples.stockplugin.model;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.administration.MQeStoreAndForwardQueueAdminMsg;

import examples.stockplugin.gui.InfoLog;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class acts as the model for the application.
 */

public class Model {
  public static short version[] = { 2, 0, 0, 6 } ;

  /**
   * Field names used in both incoming requests and outgoing replies, so a broker reads a reply
   * with the same keys it used to send.
   */
  public static final String TYPE_FL = "type";
    public static final String ACTION_FL = "action";
    public static final String NAME_FL = "name" ;
    public static final String TRADEID_FL = "tradeid" ;
    public static final String PRICE_FL = "price" ;
    public static final String QTY_FL = "qty" ;
    public static final String TRADE_TYPE_FL = "tradeType" ;
    public static final String RESULT_FL = "result" ;
    
    /**
     * Values of the type field: ADMIN marks admin requests and their replies, and TRADE_RESULT
     * marks trade replies.
     */
    public static final String ADMIN = "ADMIN" ;
    public static final String SUBSCRIBE = "SUBSCRIBE" ;
    public static final String TRADE_RESULT = "TRADE_RESULT" ;
    public static final String TRADE = "TRADE" ;
    
    /**
     * Requests arrive on the two broker queues of ServerQM, and every reply goes to IncomingQ on
     * the requester's own queue manager.
     */
    String localQueueManagerName = "ServerQM";
    String safQueueName = "InformationQ";
    String brokerTradeName = "BrokerTradeQ";
    String brokerAdminName = "BrokerAdminQ";
    String brokerIncomingName = "IncomingQ";

    public static final int STATE_UNSUBSCRIBED = 0;
    public static final int STATE_TRADING      = 1;
    
    
    class BrokerInfo {
        String name ;
        int    brokerState ;
    }
    
    Hashtable connectedBrokers = new Hashtable() ;
    
    /**
     * Looked up once in the constructor; if that fails it stays null, the error is logged, and
     * later queue calls throw and are logged by their callers.
     */
    MQeQueueManager queueManager ;
    
    private InfoLog adminLog,
    tradeLog;    
    
    /**
     * Each holds the latest DoProcessing started for its kind, or null before the first start.
     */
    Thread adminThread, tradeThread ;
    
    public Model(InfoLog adminLog, InfoLog tradeLog){
        this.adminLog = adminLog ;
        this.tradeLog = tradeLog ;
        
        try {
            queueManager = MQeQueueManager.getDefaultQueueManager() ;
        }
        catch(Exception e){
            _error(this.adminLog, "Model new", e) ;
        }
                
        _information(this.adminLog, "Model created " + queueManager) ;
    }   
    
    /**
     * Starts a new admin worker unless the current one still has its running flag set; a stopped
     * worker is replaced even if it has not yet left its loop.
     */
    public void goAdminThread(){        
        if (adminThread != null && ((DoProcessing)adminThread).running) return ;
        adminThread = new DoProcessing(this, "admin") ;
        adminThread.start() ;
    }
    
    /**
     * Only clears the flag; the worker finishes its current poll and sleep before its loop ends.
     */
    public void stopAdminThread(){
        if (adminThread != null) ((DoProcessing)adminThread).running = false ;
    }
    
    public void goTradeThread(){
        if (tradeThread != null && ((DoProcessing)tradeThread).running) return ;
        tradeThread = new DoProcessing(this, "trade") ;
        tradeThread.start() ;
    }
    
    public void stopTradeThread(){        
        if (tradeThread != null) ((DoProcessing)tradeThread).running = false ;        
    }
    
    /**
     * Worker loop for both kinds of queue: the type string "admin" or "trade" picks which request
     * method each pass calls.
     */
    static class DoProcessing extends Thread {
        /**
         * Volatile because the stop methods write it from the GUI thread while run reads it on the
         * worker thread.
         */
        public volatile boolean running ;          
        String type ;
        private final Model model;
                
        public DoProcessing(Model model, String type){
            this.model = model;
            running = true ;
            this.type = type ;
        }
              
        public void run(){
            // The flag is checked once per pass, so a stop takes effect only after the blocking
            // queue wait and the two-second sleep.
            while (running){
                if (type.equals("admin")){
                    model._information(model.adminLog, "-------------------------------\n") ;
                    this.model.processAdminRequests() ;
                }
                else if (type.equals("trade")){
                    model._information(model.tradeLog, "-------------------------------\n") ;
                    this.model.processTradeRequests() ;
                }

                try {
                    Thread.sleep(2000) ;
                }
                catch (Exception e)
                {
                    // An interrupt during the sleep also ends the loop.
                    running = false ;                    
                }
            }
        }
    }
    
    
    /**
     * Waits for an admin request on the broker admin queue, adds the
     * requesting queue manager to the store-and-forward queue and sends
     * it a reply.
     */
    public boolean processAdminRequests() {
      // Returns false only when an exception was caught, including one from the store-and-forward
      // step, in which case no reply is sent; a null message or a request of another type counts
      // as success.
      MQeFields     msg = null,
                    reply = null ;
      boolean       success = true;

      _information(adminLog, "Waiting for admin requests\n") ;

      try {
          // Wait for message on named queue.
          
          _information(adminLog, "Checking on " + localQueueManagerName + " Q" + this.brokerAdminName) ;
          
          msg = queueManager.waitForMessage(localQueueManagerName, brokerAdminName,
                                            null, null, 0, 3600000);

          _information(adminLog, "Msg is " + msg) ;
          if (msg != null) {
              String type = msg.getAscii(TYPE_FL) ;
              
              _information(adminLog, "Msg type is " + type + "\n") ;
              
              if (success && type.equals(ADMIN)){
                   // The name field carries the requester's queue manager name, used both as the
                   // store-and-forward target and as the reply destination.
                   String returnQ = msg.getAscii(NAME_FL) ;
                  
                   _information(adminLog, "Got " + returnQ + " - sending reply\n");
                  
                 // A refusal still gets a reply, with the result field set to false.
                 boolean added = _addQMtoSAFQueue(returnQ) ;
                 
                 MQeMsgObject replyMsg = _createAdminReply(added);
                 
                 queueManager.putMessage(returnQ, brokerIncomingName, replyMsg, null, 0) ;
                  
              }
          }
          else {
            _information(adminLog, "Msg is null");
          }
      }
      catch (Exception e) {
        _error(adminLog, "Process admin", e);
        success = false;
      }
      
      return success;
    }

    /**
     * Returns false if handling throws or no reply can be built; a null message and a refused
     * broker both count as success.
     */
    public boolean processTradeRequests(){
      _information(tradeLog, "Waiting for message on trade queue") ;
      
      boolean success = true ;
      
      try {
            MQeMsgObject msg = queueManager.waitForMessage(localQueueManagerName, brokerTradeName,
                                           null, null, 0, 3600000);
              
            if (msg != null){    
                // The sender's queue manager name, read from a header field; the result is sent to
                // that queue manager.
                String clientName = this.getBrokersName(msg);
                
                _information(tradeLog, "Got msg from " + clientName) ;
                
                // brokerAllowedToTrade returns true for every name, so every trade is processed.
                if (brokerAllowedToTrade(clientName)){
                    MQeMsgObject result = this.processTrade(msg) ;
                                    
                    if (result != null) {
                        _information(tradeLog, "About to send reply back to broker " + result) ;
                        
                        queueManager.putMessage(clientName, brokerIncomingName,
                                            result, null, 0);
                    }  
                    else {
                        _information(tradeLog, "Failed to create reply msg") ;
                        success = false ;
                    }
                }
                else {
                    _information(tradeLog, "Broker " + clientName + " not allowed to trade") ;
                }
              }
        }
        catch (Exception e){
            _error(tradeLog, "Process trade", e);
            success = false ;
        }
            
            return success ;
    }
    
    
    /**
     * Reads price, quantity, name, trade id and trade type; if any read throws, the error is
     * logged and null is returned, so the caller sends nothing. For price 25, quantity 100, name X
     * and id T1 it logs "Processed Trade for X at 25 for 100 [T1]" and returns a reply carrying
     * those same values with result true.
     */
    public MQeMsgObject processTrade(MQeMsgObject tempMsg){
        int price = 0,
        qty = 0 ;
        String brokerId = null,
        name = null,
        tradeId = null;
        boolean tradeType = false ;
        
        boolean success = true ;
        
        try {
            price = tempMsg.getInt(PRICE_FL);
            qty = tempMsg.getInt(QTY_FL);
            name = tempMsg.getAscii(NAME_FL);
            tradeId = tempMsg.getAscii(TRADEID_FL) ;
            tradeType = tempMsg.getBoolean(TRADE_TYPE_FL) ;
            
        } catch (Exception e) { 
            this._error(tradeLog, e.toString()) ;
            e.printStackTrace();
            success = false ;
        }
        
        if (success){
            String id = getBrokersName(tempMsg) ;
            
            this._information(tradeLog, "Processed Trade for " + name + " at " + price + " for " + qty + " [" + tradeId + "]") ;
        
            return this.createOKTradeReply(name, price, qty, tradeType, tradeId) ;
        } 
        else return null ;
    }
    
    /**
     * Returns null when the field cannot be read, after logging the error to the trade log.
     */
    public String getBrokersName(MQeMsgObject msg) {
        String brokerId = null ;
        
        try {
            brokerId = msg.getAscii("\u00b2") ;
        } catch (Exception e){
            this._error(tradeLog, e.toString()) ;
            e.printStackTrace() ;
        }
        
        return brokerId ;
    }
    
    boolean brokerAllowedToTrade(String clientName){
            return true ;
    }
    
    
    /**
     * Any exception is dropped, so the result may be null or lack the result field;
     * processAdminRequests sends whatever is returned.
     */
    public MQeMsgObject _createAdminReply(boolean okToConnect) {
        MQeMsgObject reply = null ;
        
        try {
            reply = new MQeMsgObject(); 
            reply.putAscii(TYPE_FL, ADMIN) ;
            reply.putBoolean(RESULT_FL, okToConnect) ;
        } catch (Exception e){}
        return reply ;
    }
    
 /**
  * Returns null only if the message object cannot be created; if a later put fails, the partly
  * filled reply is still returned and sent.
  */
 public MQeMsgObject createOKTradeReply(String name, int price, int qty, boolean type, String tradeId){
        MQeMsgObject reply = null ;

        try { 
            reply = new MQeMsgObject();
        } 
        catch (Exception e) {
            this._error(tradeLog, e.toString()) ;
            e.printStackTrace();
        } 
        
        if (reply != null) {
            try { 
                reply.putAscii(TYPE_FL, this.TRADE_RESULT);
                reply.putBoolean(TRADE_TYPE_FL, type) ;
                reply.putAscii(TRADEID_FL, tradeId) ;
                reply.putInt(PRICE_FL, price) ;
                reply.putInt(QTY_FL, qty) ;
                reply.putAscii(NAME_FL, name) ;
                reply.putBoolean(RESULT_FL, true) ;
            }
            catch (Exception e){
                this._error(tradeLog, e.toString()) ;
                e.printStackTrace() ;
            }
        }
        
        return reply ;
    }  
    
    /**
     * Adds the line break that InfoLog does not, and mirrors the text on standard output.
     */
    private void _information(InfoLog log, String msg) {
      log.addStatus(msg + "\n");
      System.out.println (msg) ;
    }

    private void _error(InfoLog log, String msg) {

      log.addStatus(msg + "\n");
      System.err.println(msg);
    }

    /**
     * The full stack trace goes to standard error, while the log gets only the exception message.
     */
    private void _error(InfoLog log, String msg, Exception e) {

      StringWriter eSummary = new StringWriter();

      e.printStackTrace(new PrintWriter(eSummary));
      System.err.println(msg + ":" + eSummary.getBuffer());

      _error(log, e.getMessage());
    }

  /**
   * Registers qmName with the InformationQ store-and-forward queue of ServerQM by putting an admin
   * message on AdminQ and waiting for the matching reply on AdminReplyQ. It returns true when the
   * reply code is 0, or when it is 2 and the first entry of the qqmnl error field holds 105 at
   * characters 5 to 7; && binds before ||, so code 0 needs no error check. Exceptions, including a
   * failed cast of the reply, propagate to processAdminRequests.
   */
  private boolean _addQMtoSAFQueue(String qmName) throws Exception {
    MQeStoreAndForwardQueueAdminMsg adminMsg = null;
    String tempQ = "AdminReplyQ";
    String replyQ = "AdminReplyQ";

    /*------------------------------------------------------------
      Create an administration message.
      ------------------------------------------------------------*/

    adminMsg = new MQeStoreAndForwardQueueAdminMsg();
    
    adminMsg.setName(localQueueManagerName, "InformationQ");

    /*------------------------------------------------------------
      Name the queue manager the store-and-forward queue holds
      messages for.
      ------------------------------------------------------------*/
    adminMsg.addQueueManager(qmName);

    /*------------------------------------------------------------
      Now send command message to local queue manager.
      ------------------------------------------------------------*/
    adminMsg.setTargetQMgr(localQueueManagerName);
    /*------------------------------------------------------------
      Construct the correct MQSeries header information.
      ------------------------------------------------------------*/
    adminMsg.putInt("\u00b7", 1);

    // Names the queue the reply is to be put on; the wait below reads that same queue.
    adminMsg.putAscii("\u00b5", replyQ);

    /*------------------------------------------------------------
      And the Queue manager name we are replying to
      ------------------------------------------------------------*/
    adminMsg.putAscii("\u00b6", localQueueManagerName);    
    
    /*------------------------------------------------------------
      Send a msg id we can wait for the reply on.
      ------------------------------------------------------------*/
    tempQ = "Msg" + System.currentTimeMillis();
    // Correlation id built from the clock, for example Msg1000 when the clock reads 1000 ms; the
    // wait below filters on the same field and bytes, so only this request's reply matches.
    adminMsg.putArrayOfByte("\u00b0", tempQ.getBytes()); 
    
    System.out.println("connection administration message created");

    /*------------------------------------------------------------
      Put the message to the local admin queue.
      ------------------------------------------------------------*/
    queueManager.putMessage(localQueueManagerName, "AdminQ" , adminMsg, null, 0L);

    System.out.println("create administration message put to AdminQ");

    /*------------------------------------------------------------
      Wait for the reply constructing the correct field to match.
      ------------------------------------------------------------*/
    MQeFields correlMatch = new MQeFields();

    correlMatch.putArrayOfByte("\u00b0", 
                                               tempQ.getBytes());
    // The reply must be an MQeAdminMsg, or the cast throws.
    MQeAdminMsg adminReply = (MQeAdminMsg)queueManager.waitForMessage(localQueueManagerName, replyQ,
                                                        correlMatch, null, 0, 3000);

    /*------------------------------------------------------------
      MQe_OK = 0
      MQe_ERROR = 1
      MQe_PARTIAL = 2
      ------------------------------------------------------------*/
    switch(adminReply.getRC()) { 
      case 0:  
        System.out.println("SAFQ created");
        break; 
      case 1:  
        System.out.println("SAFQ not created, failed with: " +
                           adminReply.getReason());
        break; 
      // Prints every error field, reading it as an ascii array or as a single ascii value
      // depending on its stored type.
      case 2:  
        {
          System.out.println("Partial failure with: " +
                             adminReply.getReason());
          MQeFields errors = adminReply.getErrorFields();
          Enumeration en = errors.fields();

          while(en.hasMoreElements()) {
            String fieldName = (String)en.nextElement();   

            String[] allErrors;
              
            // '\u00ca' is the data type of an ascii array field
            if (errors.dataType(fieldName) == '\u00ca')
              allErrors = errors.getAsciiArray(fieldName);
            else
              allErrors = new String[]{ errors.getAscii(fieldName) };
            
            for(int i=0;i<allErrors.length;i++)
              System.out.println("Field "+ fieldName +
                                 " failed with "+
                                 allErrors[i]);           
          }
          
          System.out.println("SAFQ connection failed with: " + 
                             adminReply.getReason());
          break; 
        } 
      default: 
        break;
    }
    // Code 105 in a partial failure means the queue manager was listed already: the broker may
    // connect. Any other failure refuses it.
    return adminReply.getRC() == 0 || adminReply.getRC() == 2
      && adminReply.getErrorFields().getAsciiArray("qqmnl")[0].substring(5,8).equals("105");
  }
  
 
}
