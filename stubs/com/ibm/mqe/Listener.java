/*
 * Stand-in for the outside messaging library, written from the examples' calls:
 * a communications listener, a server socket whose requests (see Transport) the
 * queue manager carries out, each on a channel thread of its own.
 */
package com.ibm.mqe;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.ServerSocket;
import java.net.Socket;

final class Listener extends Thread {

  private final MQeQueueManager qm;
  private final ServerSocket server;
  int maxChannels;
  private int channels = 0;

  Listener(MQeQueueManager qm, String name, int port, int maxChannels) throws MQeException {
    super("Listener " + name);
    this.qm = qm;
    this.maxChannels = maxChannels;
    try {
      server = new ServerSocket(port);
    } catch (IOException e) {
      throw new MQeException("Listener " + name + " cannot listen on port " + port + ": " + e.getMessage());
    }
    start();
  }

  public void run() {
    while (!server.isClosed()) {
      try {
        final Socket socket = server.accept();
        Thread channel = new Thread(() -> serve(socket), getName() + " channel");
        channel.setDaemon(true);
        channel.start();
      } catch (IOException e) {
        // the listener was stopped
      }
    }
  }

  private void serve(Socket socket) {
    synchronized (this) {
      channels++;
    }
    try {
      Object[] request = (Object[]) new ObjectInputStream(socket.getInputStream()).readObject();
      Object reply;
      try {
        if (maxChannels > 0 && channels > maxChannels)
          throw new MQeException(getName() + " has no free channel (at most " + maxChannels + ")");
        reply = qm.serve((String) request[0], (Object[]) request[1]);
      } catch (Exception e) {
        reply = e;
      }
      ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
      out.writeObject(reply);
      out.flush();
      socket.close();
    } catch (Exception e) {
      // the other side went away
    } finally {
      synchronized (this) {
        channels--;
      }
    }
  }

  void close() {
    try {
      server.close();
    } catch (IOException e) {
      // closed already
    }
  }
}
