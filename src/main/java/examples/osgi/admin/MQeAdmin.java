package examples.osgi.admin;

import com.ibm.mqe.MQeAdminMsg;
import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeFields;
import com.ibm.mqe.MQeQueueManager;
import com.ibm.mqe.MQeQueueManagerConfigure;
import com.ibm.mqe.adapters.MQeMemoryFieldsAdapter;
import com.ibm.mqe.administration.MQeCommunicationsListenerAdminMsg;
import com.ibm.mqe.administration.MQeConnectionAdminMsg;
import com.ibm.mqe.administration.MQeRemoteQueueAdminMsg;

import java.io.File;
import java.util.Enumeration;

/**
 * Administration of a local QM used to configure links and listeners.
 * this example stops, starts, creates and deletes a listener,
 * creates and deletes a connection and adds a remote queue definition.
 */
public class MQeAdmin {
    public static short[] version = new short[]{2,0,0,6};
	
    private String adapterClass="com.ibm.mqe.adapters.MQeTcpipHttpAdapter";
    /**
     * 3600000 ms is 60 * 60 * 1000, one hour, passed to the listener as its channel timeout.
     */
    private long channelTimeout = 3600000; // 1 Hour
    private int maxNumberChannels = 10;
    
	private MQeFields parms;
	
    private String myQmName = "myQM";
    private String myReg = "c:\\myQM\\";
    
    private MQeQueueManager qm = null;
   	private MQeQueueManagerConfigure qmConfig = null;
	private boolean stopping = false;
	
	private String queueStore;
	
	private String MEM_ADAPTER = "com.ibm.mqe.adapters.MQeMemoryFieldsAdapter";
	
	private String remoteQueueManagerName= "MQeServer";
	private String queueName = "SYSTEM.DEFAULT.LOCAL.QUEUE";
	private String receiverQMIPAddress = "127.0.0.1";
	private String receiverQMPort;

	private MQeMemoryFieldsAdapter myMemory = null;
		
	/**
	 * Constructor for MQeAdmin
	 */
	public MQeAdmin(String myQmName, String myReg) {
		this.myQmName  = myQmName;
		this.myReg     = myReg;
	}


   /**
    * Sets the server address and port to connect to
    * @param receiverQMIPAddress IP address of server
    * @param receiverQMPort Port number on server
    */
    public void setServerAddressAndPort(String receiverQMIPAddress, String receiverQMPort){
        if (receiverQMIPAddress != null){
            this.receiverQMIPAddress = receiverQMIPAddress;
        }
        // A null port falls back to "8085". The port stays null until this method runs, so
        // createListener's Integer.parseInt and createConnection's address string depend on
        // calling this first.
        if (receiverQMPort != null){
            this.receiverQMPort = receiverQMPort;
        }
        else {
            this.receiverQMPort = "8085";
        }
    }

	/**
	 * Defines the Queue manager
	 */
	public void  defineQM(){
		
		try{
			myMemory = new MQeMemoryFieldsAdapter();
		
			// USING THE MEMORY ADAPTER
				
			queueStore = MEM_ADAPTER + ":"+myReg+File.separator+"queues";
				
			 parms = new MQeFields();
			 MQeFields qmParms  = new MQeFields();
			 MQeFields registryParms  = new MQeFields();
			 qmParms.putAscii("Name", myQmName);
			 registryParms.putAscii("DirName", myReg);
			 registryParms.putAscii("Adapter",  MEM_ADAPTER );

			 // The "QueueManager" and "Registry" sub-fields hold the name, registry directory and
			 // registry adapter. The same parms object is later passed to activate and to the
			 // delete configuration.
			 parms.putFields("QueueManager", qmParms);
			 parms.putFields("Registry", registryParms);
			 
			 qmConfig =  new MQeQueueManagerConfigure(parms, queueStore);

			// now create the queue manager	   
			qmConfig.defineQueueManager();
			qmConfig.defineDefaultSystemQueue();
			qmConfig.defineDefaultDeadLetterQueue();
			qmConfig.defineDefaultAdminReplyQueue();
			qmConfig.defineDefaultAdminQueue();						
			// Closes the configure object before startQM activates the queue manager from the same
			// parms.
			qmConfig.close();
		
		}catch(Exception e){
		    // Any exception here is reported as a registry that probably already exists, so a
		    // second call to defineQM only prints messages.
		    System.out.println("Error defining QM "+e);
		    System.out.println("Reg probably already exists so ignore");
		}// end catch Exception	
		
	} // end defineQM
	
	
	/**
	 * Stops a queue manager
	 */
	public void  stopQM(){
		
		try{
			 System.out.println("Stopping QM");
		     // Waits up to 3000 ms for work to quiesce before the queue manager closes. If startQM
		     // never ran, qm is null and the resulting exception is printed.
		     qm.closeQuiesce(3000);
		}catch(Exception e){
			  System.out.println("Error closing QM "+e);
	   }// end catch Exception
	   
	}       
   
	/** 
	 * Deletes a queue manager
	 */
	public void  deleteQM(){
		try{
			
			// delete the def
			  qmConfig = new MQeQueueManagerConfigure(parms, 
			  queueStore);
	        
			   System.out.println("Deleting QM");
				qmConfig.deleteStandardQMDefinitions();
				qmConfig.close();
				
				// Drops the memory adapter reference that defineQM created.
				myMemory = null;
				
			}catch (Exception e){
				 System.out.println("Error Deleting QM Definition"+e);
			}
	
	}		
	
	/**
	 * Starts a Queue Manager
	 */
	public void  startQM(){
	   try{
		   // Activation uses the parms built in defineQM, so defineQM must run first.
		   qm = new MQeQueueManager();
		   qm.activate(parms);
	   }catch(Exception e){
	   	System.out.println("Error starting QM "+e);
	   }// end catch Exception
   	}
   
	/**
	* create a MQe Listener 
	*/        
	public void createListener(){
	   try{
		
		// create the administration message
		  MQeCommunicationsListenerAdminMsg listenerAdminMsg = new MQeCommunicationsListenerAdminMsg();
		  // Every listener method uses the name "Listener 1", which is how start, stop and delete
		  // find the listener that createListener made.
		  listenerAdminMsg.setName("Listener 1");				  
		  // Uses the HTTP adapter, the receiver port parsed as an int, the one-hour channel
		  // timeout and at most 10 channels. If the port is not numeric, a NumberFormatException
		  // is thrown and caught below.
		  listenerAdminMsg.create(adapterClass,
				  Integer.parseInt(receiverQMPort),
				  channelTimeout, 
				  maxNumberChannels);			
		  // The target is this same queue manager, so the request is processed locally through its
		  // own AdminQ.
		  listenerAdminMsg.setTargetQMgr(myQmName);
		  
		      // Additionally if we want to track the administration message it 
		      // needs at least a reply queue manager and queue name
		      listenerAdminMsg.putInt("\u00b7", 1);
		      listenerAdminMsg.putAscii("\u00b5", "AdminReplyQ");
		      listenerAdminMsg.putAscii("\u00b6", myQmName);
		      
		      // The id is "Msg" plus the current time in milliseconds, e.g. "Msg1700000000000".
		      // Two admin messages built in the same millisecond would get the same id, and one
		      // reply could then match the other's filter.
		      String tempString = "Msg"+System.currentTimeMillis();
		      byte[] ids = tempString.getBytes();
		      // The same id bytes go into the search filter below, so waitForMessage picks out
		      // only the reply to this request from AdminReplyQ.
		      listenerAdminMsg.putArrayOfByte("\u00b0",ids);
		      
		      System.out.println("connection administration message created");
		      // now the message is created, place in AdminQ
		      qm.putMessage(myQmName,
		                    "AdminQ", 
		                    listenerAdminMsg,
		                    null,
		                    0);		      		      
		      System.out.println("create administration message put to AdminQ");
		      
		      // create a search filter for the admin reply message
		      MQeFields sf = new MQeFields();
		      sf.putArrayOfByte("\u00b0", ids);
		      
			  // check the admin reply message to see if there were any errors
              MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
			  // A return code of 0 means success, 1 means failure and 2 means partial failure. Any
			  // other value matches no case and prints nothing.
			  switch(m.getRC()){
			  	case 0 :{ 
			  		System.out.println("listener created"); 
			  		break;
			  	}
			  
			  	case 1:{ 
			     	System.out.println("listener not created, failed with: "+
			     		m.getReason());
			     	break;
			  	}	
			  
			  	case 2:{ 
			  	  System.out.println("Partial failure with: "+
			  	  m.getReason());
			          MQeFields eF = m.getErrorFields();
			      
			          // for each fail field 
			          Enumeration list = eF.fields();
			          while(list.hasMoreElements())
			      	  { 
			              String aStr = (String)list.nextElement();
			              String info[] = null;	          
			              // A field of this data type holds an array of strings, so every entry is
			              // printed. Any other field is read as a single string and wrapped in a
			              // one-element array so the same loop can handle both.
			              if(eF.dataType(aStr) == '\u00ca'){
			              	info = eF.getAsciiArray(aStr);
			              } else {
			              	info = new String[1];
			              	info[0] = eF.getAscii(aStr);
			              }

			        	  for(int i=0;i<info.length;i++){
			        	       System.out.println("Field "+ aStr +  
			        	       " failed with "+info[i]);
							  } //end each failure 
			      	  }//end each fail field 
			          System.out.println("listener connection failed with: "+
			          m.getReason());   
			          break;    
			       }// end Partial Fail
			    }// end switch
			            
			    // if failed - throw exception 
			    if(m.getRC() != 0)throw new MQeException(m.getReason());	
			     
			
	   		}catch (Exception e){
				 e.printStackTrace();
			}	
	}		

	
	/**
	* start a  MQeListener and verify it
	*/
	public void startListener(){
	    try{
	      
			  // create the administration message
			  MQeCommunicationsListenerAdminMsg listenerAdminMsg = new MQeCommunicationsListenerAdminMsg();
			  listenerAdminMsg.setName("Listener 1");	
			  // Only the action differs from createListener. The tracking fields, put and reply
			  // wait follow the same pattern.
			  listenerAdminMsg.start();
			  listenerAdminMsg.setTargetQMgr(myQmName); // the queue manager needing this change
		
			  // Additionally if we want to track the administration message it 
			  // needs at least a reply queue manager and queue name
			  listenerAdminMsg.putInt("\u00b7", 1);
			  listenerAdminMsg.putAscii("\u00b5", "AdminReplyQ");
		      listenerAdminMsg.putAscii("\u00b6", myQmName);
		      String tempString = "Msg"+System.currentTimeMillis();
			  byte[] ids = tempString.getBytes();
		      listenerAdminMsg.putArrayOfByte("\u00b0",ids);
			  System.out.println("connection administration message created");
			  // now the message is created, place in AdminQ
			  qm.putMessage(myQmName,
			                "AdminQ", 
			                listenerAdminMsg,
			                null,
			                0);		      		      
			  System.out.println("create administration message put to AdminQ");
		      
		      // create a search filter for the admin reply message
		      MQeFields sf = new MQeFields();
		      sf.putArrayOfByte("\u00b0", ids);
		      
		 	  // check the admin reply message to see if there were any errors
		      MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
		      switch(m.getRC()){
		    	  case 0 :{ 
	    	      	System.out.println("listener started"); 
	    	      	break;
		    	  }
		      
		    	  case 1:{ 
	    	     	System.out.println("listener not started, failed with: "+
	    	     		m.getReason());
	    	     	break;
		    	  }	
		      
		    	  case 2:{ 
		    	  	System.out.println("Partial failure with: "+
		    	  	m.getReason());
		    	    MQeFields errorFields = m.getErrorFields();
		          
		    	    // for each fail field 
		    	    Enumeration list = errorFields.fields();
		    	    while(list.hasMoreElements())
	    	  	    { 
		    	    	String aStr = (String)list.nextElement();
		    	    	String info[] = null;
		    	    	if(errorFields.dataType(aStr) == '\u00ca'){
		    	    		info = errorFields.getAsciiArray(aStr);
		    	    	} else {
		    	    		info = new String[1];
		    	    		info[0] = errorFields.getAscii(aStr);
		    	    	}
		        	  
		    	    	for(int i=0;i<info.length;i++){
		    	    		System.out.println("Field "+ aStr +  
		    	    		" failed with "+info[i]);
		    	    	} //end each failure 
	    	  	    }//end each fail field 
		    	    System.out.println("listener start failed with: "+
		    	    m.getReason());   
		    	    break;
		    	  }// end Partial Fail
		      }// end switch
		         	     
	    }catch (Exception e){
				 // Any exception, including a missing reply, is reported here as a likely port
				 // conflict, and no exception reaches the caller. A nonzero return code is only
				 // printed, unlike in stopListener.
				 System.out.println("Error creating starting Listener. "+e);
				 System.out.println("Check that another server is not running and that nothing else is using this port");
	    }
	}		
	
	/**
	* stop a  MQeListener and verify it
	*/
	public void stopListener(){
	    try{
	    	
	    	 // create the administration message
			  MQeCommunicationsListenerAdminMsg listenerAdminMsg = new MQeCommunicationsListenerAdminMsg();
			  listenerAdminMsg.setName("Listener 1");	
			  // Stops the listener named "Listener 1", which must already exist from
			  // createListener.
			  listenerAdminMsg.stop();
			  listenerAdminMsg.setTargetQMgr(myQmName); // the queue manager needing this change
		
			  // Additionally if we want to track the administration message it 
			  // needs at least a reply queue manager and queue name
			  listenerAdminMsg.putInt("\u00b7", 1);
			  listenerAdminMsg.putAscii("\u00b5", "AdminReplyQ");
		      listenerAdminMsg.putAscii("\u00b6", myQmName);
		      String tempString = "Msg"+System.currentTimeMillis();
			  byte[] ids = tempString.getBytes();
		      listenerAdminMsg.putArrayOfByte("\u00b0",ids);
			  System.out.println("stop listener administration message created");
			  // now the message is created, place in AdminQ
			  qm.putMessage(myQmName,
			                "AdminQ", 
			                listenerAdminMsg,
			                null,
			                0);		      		      
			  System.out.println("stop listener administration message put to AdminQ");
		      
		      // create a search filter for the admin reply message
		      MQeFields sf = new MQeFields();
		      sf.putArrayOfByte("\u00b0", ids);
		      
		 	  // check the admin reply message to see if there were any errors
		      MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
		      switch(m.getRC()){
		    	  case 0 :{ 
	    	      	System.out.println("listener stopped"); 
	    	      	break;
		    	  }
		      
		    	  case 1:{ 
	    	     	System.out.println("listener not stopped, failed with: "+
	    	     		m.getReason());
	    	     	break;
		    	  }	
		      
		    	  case 2:{ 
		    	  	System.out.println("Partial failure with: "+
		    	  	m.getReason());
		    	    MQeFields errorFields = m.getErrorFields();
		          
		    	    // for each fail field 
		    	    Enumeration list = errorFields.fields();
		    	    while(list.hasMoreElements())
	    	  	    { 
		    	    	String aStr = (String)list.nextElement();
		    	    	String info[] = null;
		    	    	if(errorFields.dataType(aStr) == '\u00ca'){
		    	    		info = errorFields.getAsciiArray(aStr);
		    	    	} else {
		    	    		info = new String[1];
		    	    		info[0] = errorFields.getAscii(aStr);
		    	    	}
		        	  
		    	    	for(int i=0;i<info.length;i++){
		    	    		System.out.println("Field "+ aStr +  
		    	    		" failed with "+info[i]);
		    	    	} //end each failure 
	    	  	    }//end each fail field 
		    	    System.out.println("listener stop failed with: "+
		    	    m.getReason());   
		    	    break;
		    	  }// end Partial Fail
		      }// end switch
		      
		      // if failed - throw exception 
		      if(m.getRC() != 0) throw new MQeException(m.getReason());	
		         	     
	  }catch (Exception e){
				 e.printStackTrace();
	  }
	}		
	
	
	/**
	* delete a  MQeListener and verify it
	*/
	public void deleteListener(){
	    try{
	    	
	      // create the administration message
		  MQeCommunicationsListenerAdminMsg listenerAdminMsg = new MQeCommunicationsListenerAdminMsg();
		  listenerAdminMsg.setName("Listener 1");	
		  listenerAdminMsg.setAction(2);
		  listenerAdminMsg.setTargetQMgr(myQmName); // the queue manager needing this change
	
		  // Additionally if we want to track the administration message it 
		  // needs at least a reply queue manager and queue name
		  listenerAdminMsg.putInt("\u00b7", 1);
		  listenerAdminMsg.putAscii("\u00b5", "AdminReplyQ");
	      listenerAdminMsg.putAscii("\u00b6", myQmName);
	      String tempString = "Msg"+System.currentTimeMillis();
		  byte[] ids = tempString.getBytes();
	      listenerAdminMsg.putArrayOfByte("\u00b0",ids);
		  System.out.println("delete listener administration message created");
		  // now the message is created, place in AdminQ
		  qm.putMessage(myQmName,
		                "AdminQ", 
		                listenerAdminMsg,
		                null,
		                0);		      		      
		  System.out.println("delete listener administration message put to AdminQ");
	      
	      // create a search filter for the admin reply message
	      MQeFields sf = new MQeFields();
	      sf.putArrayOfByte("\u00b0", ids);
	      
	 	  // check the admin reply message to see if there were any errors
	      MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
	      switch(m.getRC()){
	    	  case 0 :{ 
    	      	System.out.println("listener deleted"); 
    	      	break;
	    	  }
	      
	    	  case 1:{ 
    	     	System.out.println("listener not deleted, failed with: "+
    	     		m.getReason());
    	     	break;
	    	  }	
	      
	    	  case 2:{ 
	    	  	System.out.println("Partial failure with: "+
	    	  	m.getReason());
	    	    MQeFields errorFields = m.getErrorFields();
	          
	    	    // for each fail field 
	    	    Enumeration list = errorFields.fields();
	    	    while(list.hasMoreElements())
    	  	    { 
	    	    	String aStr = (String)list.nextElement();
	    	    	String info[] = null;
	    	    	if(errorFields.dataType(aStr) == '\u00ca'){
	    	    		info = errorFields.getAsciiArray(aStr);
	    	    	} else {
	    	    		info = new String[1];
	    	    		info[0] = errorFields.getAscii(aStr);
	    	    	}
	        	  
	    	    	for(int i=0;i<info.length;i++){
	    	    		System.out.println("Field "+ aStr +  
	    	    		" failed with "+info[i]);
	    	    	} //end each failure 
    	  	    }//end each fail field 
	    	    System.out.println("listener delete failed with: "+
	    	    m.getReason());   
	    	    break;
	    	  }// end Partial Fail
	      }// end switch
	      
	      // if failed - throw exception 
	      if(m.getRC() != 0) throw new MQeException(m.getReason());	
	         	     
		}catch (Exception e){
				 e.printStackTrace();
	  }	         	     
	}		

	
   /**
	* addRemote Queue Definition - this means that messages put to this
	* Queue on this queue manager will be transferred via the channel
	*/
	public void addRemoteQueueDefinition(){
		try{
			  // Maps queueName on remoteQueueManagerName so that puts to it are sent over the
			  // connection of the same name. createConnection names its connection with that same
			  // remoteQueueManagerName.
			  MQeAdminMsg remoteQueueAdminMsg = new MQeRemoteQueueAdminMsg(remoteQueueManagerName, queueName);
			  MQeFields attributes = new MQeFields();
			  // "qm" is stored as a single byte with value 1. "qfd" points the definition at the
			  // queue store built in defineQM.
			  attributes.putUnicode("qd","This is a def for MQeServers local queue");
			  attributes.putByte("qm", (byte) 1);
			  attributes.putAscii("qfd",queueStore);			  
			  remoteQueueAdminMsg.create(attributes);			
			  // This request carries no reply tracking fields and nothing waits for a reply. An
			  // exception in putting it is printed.
			  qm.putMessage(myQmName,
		                    "AdminQ", 
		                    remoteQueueAdminMsg,
		                    null,
		                    0);
		                    
		}catch (Exception e){
			  System.out.println("Error adding remote queue definition "+e);
		}		
	}		

   /**
	* create a MQe connection 
	*/
	public void createConnection(){
	   try{
			  MQeConnectionAdminMsg connectionAdminMsg = new MQeConnectionAdminMsg();
			  // The connection is named after the remote queue manager, so messages routed to that
			  // manager use it.
			  connectionAdminMsg.setName(remoteQueueManagerName);	
			  
			  connectionAdminMsg.create(
					  "com.ibm.mqe.adapters.MQeTcpipHttpAdapter:"+receiverQMIPAddress+":"+receiverQMPort,
					  null,
				      null,
					  "DefaultChannel",
					  "Example connection");
					
		      // The target is set after create here, while deleteConnection sets it first. The
		      // queue manager processes the message only after it is put, so this order works.
		      connectionAdminMsg.setTargetQMgr(myQmName);
		      
		      // Additionally if we want to track the administration message it 
		      // needs at least a reply queue manager and queue name
		      connectionAdminMsg.putInt("\u00b7", 1);
		      connectionAdminMsg.putAscii("\u00b5", "AdminReplyQ");
		      connectionAdminMsg.putAscii("\u00b6", myQmName);
		      
		      String tempString = "Msg"+System.currentTimeMillis();
		      byte[] ids = tempString.getBytes();
		      connectionAdminMsg.putArrayOfByte("\u00b0",ids);
		      
		      System.out.println("connection administration message created");
		      // now the message is created, place in AdminQ
		      qm.putMessage(myQmName,
		                    "AdminQ", 
		                    connectionAdminMsg,
		                    null,
		                    0);		      		      
		      System.out.println("create administration message put to AdminQ");
		      
		      // create a search filter for the admin reply message
		      MQeFields sf = new MQeFields();
		      sf.putArrayOfByte("\u00b0", ids);
		      
			  // check the admin reply message to see if there were any errors
              MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
			  switch(m.getRC()){
			  	case 0 :{ 
			  		System.out.println("connection created"); 
			  		break;
			  	}
			  
			  	case 1:{ 
			     	System.out.println("connection not created, failed with: "+
			     		m.getReason());
			     	break;
			  	}	
			  
			  	case 2:{ 
			  	  System.out.println("Partial failure with: "+
			  	  m.getReason());
			          MQeFields eF = m.getErrorFields();
			      
			          // for each fail field 
			          Enumeration list = eF.fields();
			          while(list.hasMoreElements())
			      	  { 
			              String aStr = (String)list.nextElement();
			              String info[] = null;	          
			              if(eF.dataType(aStr) == '\u00ca'){
			              	info = eF.getAsciiArray(aStr);
			              } else {
			              	info = new String[1];
			              	info[0] = eF.getAscii(aStr);
			              }

			        	  for(int i=0;i<info.length;i++){
			        	       System.out.println("Field "+ aStr +  
			        	       " failed with "+info[i]);
							  } //end each failure 
			      	  }//end each fail field 
			          System.out.println("create connection failed with: "+
			          m.getReason()); 
			          break;    
			       }// end Partial Fail
			    }// end switch
			     
			     	     
		}catch (Exception e){
				 // createConnection has no rethrow of a nonzero return code. Failures appear only
				 // in the printed output.
				 System.out.println("Error creating connection " + e);
		}	     	     
	}		
	/**
	 * Deletes a queue manager connection using admin message
	 */
	public void deleteConnection(){
	    
	    try{
	    	      
		      // Nothing but the connection name is set before the action, so the delete matches
		      // the connection by name alone.
		      MQeConnectionAdminMsg connectionAdminMsg = new MQeConnectionAdminMsg();
		      connectionAdminMsg.setTargetQMgr(myQmName);
		      connectionAdminMsg.setName(remoteQueueManagerName);	
		      connectionAdminMsg.setAction(2);
		      			      
		      // Additionally if we want to track the administration message it 
		      // needs at least a reply queue manager and queue name
		      connectionAdminMsg.putInt("\u00b7", 1);
		      connectionAdminMsg.putAscii("\u00b5", "AdminReplyQ");
		      connectionAdminMsg.putAscii("\u00b6", myQmName);
		      
		      String tempString = "Msg"+System.currentTimeMillis();
		      byte[] ids = tempString.getBytes();
		      
		      connectionAdminMsg.putArrayOfByte("\u00b0",ids);
		      
		      System.out.println("delete connection administration message created");
		      // now the message is created, place in AdminQ
		      qm.putMessage(myQmName,
		                 "AdminQ", 
		                 connectionAdminMsg,
		                 null,
		                 0);
		      System.out.println("delete administration message put to AdminQ");
		      
		    // create a search filter for the admin reply message
		      MQeFields sf = new MQeFields();
		      sf.putArrayOfByte("\u00b0", ids);
		      
			  // check the admin reply message to see if there were any errors
              MQeAdminMsg m = (MQeAdminMsg)qm.waitForMessage(myQmName, "AdminReplyQ", sf, null,0,3000);
			  // Uses the same return-code handling as the other admin requests: 0 success, 1
			  // failure, 2 partial failure with per-field details.
			  switch(m.getRC()){
			  	case 0 :{ 
			  		System.out.println("connection deleted"); 
			  		break;
			  	}
			  
			  	case 1:{ 
			     	System.out.println("connection not deleted, failed with: "+
			     		m.getReason());
			     	break;
			  	}	
			  
			  	case 2:{ 
			  	  System.out.println("Partial failure with: "+
			  	  m.getReason());
			  	  
			  	  // process error fields to get failure info
			          MQeFields eF = m.getErrorFields();
			      
			          // for each fail field 
			          Enumeration list = eF.fields();
			          while(list.hasMoreElements())
			      	  { 
			              String aStr = (String)list.nextElement();
			              String info[] = null;	          
			              if(eF.dataType(aStr) == '\u00ca'){
			              	info = eF.getAsciiArray(aStr);
			              } else {
			              	info = new String[1];
			              	info[0] = eF.getAscii(aStr);
			              }

			        	  for(int i=0;i<info.length;i++){
			        	       System.out.println("Field "+ aStr +  
			        	       " failed with "+info[i]);
							  } //end each failure 
			      	  }//end each fail field 
			          System.out.println("delete connection failed with: "+
			          m.getReason());   
			          break;    
			       }// end Partial Fail
			    }// end switch
			
			    // if failed - throw exception 
			    if(m.getRC() != 0)throw new MQeException(m.getReason());	
	    	
	    	
		}catch (Exception e){
			 e.printStackTrace();
		}
	}

	
}//end class MQeAdmin
