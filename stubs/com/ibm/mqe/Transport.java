/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * the one request/reply protocol between queue managers. A request names a
 * queue manager method and its arguments; the queue manager that listens on
 * the address carries it out and sends back the result or the exception.
 */
package com.ibm.mqe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

final class Transport {

  private Transport() {
  }

  /**
   * Reduces each address form the examples write ("Tcp::8081", "FastNetwork://127.0.0.1:8082",
   * "<adapter class>:127.0.0.1:8085", "host:port:timeout") to a host and a port: the port is the
   * first all-digit part, the host the part before it (none means this machine).
   */
  static InetSocketAddress address(String text) throws MQeException {
    String rest = text.contains("://") ? text.substring(text.indexOf("://") + 3) : text;
    String[] parts = rest.split("/")[0].split(":", -1);
    for (int i = 0; i < parts.length; i++)
      if (parts[i].matches("\\d+")) {
        int port = Integer.parseInt(parts[i]);
        return i == 0 || parts[i - 1].length() == 0
            ? new InetSocketAddress(InetAddress.getLoopbackAddress(), port)
            : new InetSocketAddress(parts[i - 1], port);
      }
    throw new MQeException("No port in the address " + text);
  }

  static Object call(String addressText, String method, Object[] args, long timeout) throws Exception {
    InetSocketAddress address = address(addressText);
    Socket socket = new Socket();
    Object reply;
    try {
      socket.connect(address, 10000);
      socket.setSoTimeout((int) timeout + 30000);
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.writeObject(new Object[] {method, args});
      out.flush();
      reply = new ObjectInputStream(socket.getInputStream()).readObject();
    } catch (IOException e) {
      throw new MQeException("Cannot reach " + args[0] + " at " + address.getHostString() + ":" + address.getPort());
    } finally {
      socket.close();
    }
    if (reply instanceof Exception)
      throw (Exception) reply;
    return reply;
  }
}
