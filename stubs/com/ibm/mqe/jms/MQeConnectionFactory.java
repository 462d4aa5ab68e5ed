/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * what every connection factory of the JMS provider holds, the ini file that
 * describes the queue manager its connections use.
 */
package com.ibm.mqe.jms;

public class MQeConnectionFactory {

  protected String iniFileName = null;

  public void setIniFileName(String iniFile) {
    iniFileName = iniFile;
  }
}
