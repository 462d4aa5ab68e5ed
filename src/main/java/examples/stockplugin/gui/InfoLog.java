/*
 * Declares the sink that status text is written to, one call per message.
 */
package examples.stockplugin.gui;

public interface InfoLog {  
  public static short version[] = { 2, 0, 0, 6 } ;    
  public void addStatus(String s) ;   
}
