/*
 * Builds an AWT window for the stock market server with four buttons and two side-by-side text
 * areas, one for admin status and one for trade status. Each text area is wrapped in an InfoLog
 * adapter that appends text to it. The two logs are handed to a Model created at the end of the
 * no-argument constructor, so the Model's startup messages land in the left area. The buttons
 * start and stop the Model's admin and trade worker threads, and closing the window stops both
 * threads before disposing of the frame. Only the no-argument constructor builds this layout; the
 * other constructors just pass their arguments to Frame.
 */
package examples.stockplugin.gui;

import examples.stockplugin.model.Model;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsConfiguration;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.ScrollPane;
import java.awt.TextArea;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

public class MainFrame extends Frame {
    public static short version[] = { 2, 0, 0, 6 };
    private java.awt.Label testLabel;
    private java.awt.Button processAdminQ, processTradeQ;
    private java.awt.Button stopAdminProcessing, stopTradeProcessing;
    private java.awt.Panel buttonPanel;
    private java.awt.Panel topPanel;    
    ScrollPane statusScrollPane ;
    private java.awt.ScrollPane statusAdminPane;
    private java.awt.TextArea statusAdminArea, statusTradeArea ;    
    private java.awt.ScrollPane statusTradePane;
    private Model model = null;
    
    /**
     * Adapter that lets the Model write into one text area; it appends exactly what it is given,
     * so callers supply their own line breaks.
     */
    class InfoLogImpl implements InfoLog {
        private TextArea ta  ;
        
        public InfoLogImpl(TextArea ta) {
            super();
            this.ta = ta ;
        }
        
        public void addStatus(String s){
            ta.append(s) ;
        }
    }
    
    /**
     * The admin log feeds the left text area and the trade log the right one; both are passed to
     * the Model.
     */
    InfoLog adminLog, tradeLog ;
    
    public MainFrame(){
        super();
        setLayout(new BorderLayout(10, 10));
                
        buttonPanel = new java.awt.Panel();
        topPanel = new java.awt.Panel();

        statusScrollPane = new ScrollPane();
        statusAdminPane = new java.awt.ScrollPane();
        statusTradePane = new java.awt.ScrollPane();
        testLabel = new java.awt.Label("StockMarket Server", Label.CENTER);       
        
        processAdminQ = new java.awt.Button("Process Admin") ;
        processTradeQ = new java.awt.Button("Process Trades") ;
        
        stopAdminProcessing = new java.awt.Button("Stop Admin") ;
        stopTradeProcessing = new java.awt.Button("Stop Trade") ;
        
        buttonPanel.add(processAdminQ);
        buttonPanel.add(stopAdminProcessing) ;        
        buttonPanel.add(stopTradeProcessing);    
        buttonPanel.add(processTradeQ) ;
        
        statusAdminArea = new TextArea() ;
        statusTradeArea = new TextArea();
        
        adminLog = new InfoLogImpl(statusAdminArea);        
        tradeLog = new InfoLogImpl(statusTradeArea);
        
        Container adminTradePanel = new Panel() ;
        adminTradePanel.add(statusAdminArea) ;
        adminTradePanel.add(statusTradeArea) ;
        statusScrollPane.add(adminTradePanel) ;
        
        // GridLayout(0, 2) gives two columns and as many rows as needed, so the admin area, added
        // first, sits on the left and the trade area on the right; the panel is shown inside the
        // scroll pane in the frame's centre.
        adminTradePanel.setLayout(new GridLayout(0,2)) ;
                
        adminLog.addStatus(">>> Information about Admin will go here\n ");
        tradeLog.addStatus(">>> Information about Trading will go here\n ");
        
        topPanel.setLayout(new BorderLayout(10, 10));
        topPanel.add(testLabel, "North");
        topPanel.add(buttonPanel, "South");        
        add(topPanel, "North");
        
        add(statusScrollPane, "Center");
        
        _addActionListeners() ;
        
        // Closing only clears the worker threads' running flags, so a thread blocked in a queue
        // wait keeps going until that wait returns; the model field is set only once the
        // constructor finishes.
        addWindowListener(new WindowAdapter() {  
            public void windowClosing(WindowEvent e) {  
                model.stopAdminThread() ;
                model.stopTradeThread() ;
                dispose() ;  
            }   
        });   
                
        pack();
        
        // Overrides the size pack just computed, so the window opens at 800 by 600 pixels.
        this.setSize(800, 600);   
        
        // Created last, after both logs exist, because its constructor writes to the admin log
        // straight away.
        model = new Model(adminLog, tradeLog) ;
    }
    
    /**
     * Each button forwards to one Model method; pressing a start button while that worker is still
     * running does nothing, because Model checks the running flag first.
     */
    private void _addActionListeners(){
        processAdminQ.addActionListener(
            new ActionListener() {
                public void actionPerformed(ActionEvent evt){
                    model.goAdminThread() ;                                    
                }
            }
        );
        
        processTradeQ.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    model.goTradeThread() ;                    
                }
            }
        );
        
        stopTradeProcessing.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    model.stopTradeThread() ;
                }
            }
        );
        
        stopAdminProcessing.addActionListener(
            new ActionListener(){
                public void actionPerformed(ActionEvent evt){
                    model.stopAdminThread() ;
                }
            }
        );
    }
    
    public MainFrame(GraphicsConfiguration gc){
        super(gc);
    }
    
    public MainFrame(String str) {
        super(str);
    }
    
    public MainFrame(String str, GraphicsConfiguration gc){
        super(str, gc) ;
    }
    
    public static void main(String[] args){
        (new MainFrame()).show();
    }
    
}
