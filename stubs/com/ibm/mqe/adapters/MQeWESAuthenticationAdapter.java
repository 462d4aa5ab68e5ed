/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * keeps the user id and password for a web proxy's basic authentication. The
 * stand-in's transport goes to the queue manager directly, through no proxy,
 * so no proxy ever names a realm.
 */
package com.ibm.mqe.adapters;

public class MQeWESAuthenticationAdapter {

  private static String user = null;
  private static String password = null;
  private static String realm = null;

  public static void setBasicAuthorization(String userId, String userPassword) {
    user = userId;
    password = userPassword;
  }

  public static String getRealm() {
    return realm;
  }
}
