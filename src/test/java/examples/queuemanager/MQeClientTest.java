/*
 * Checks local queue rules on a queue manager TestQM, created afresh for each test from a
 * generated ini in a new temporary directory. Each test starts with the default local queue empty.
 * The tests work through the static MQeClient.queueManager that the client sets when opened and
 * clears when closed.
 */
package examples.queuemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.ibm.mqe.MQeException;
import com.ibm.mqe.MQeMsgObject;
import com.ibm.mqe.MQeQueueManager;

import examples.install.SimpleCreateQM;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The rules of local messaging the examples rest on, through a client started from an ini file. */
public class MQeClientTest {

  static final String Q = "SYSTEM.DEFAULT.LOCAL.QUEUE";
  String ini;
  MQeClient client;
  MQeQueueManager qm;

  @Before
  public void setUp() throws Exception {
    File dir = Files.createTempDirectory("mqe").toFile();
    ini = new File(dir, "client.ini").getPath();
    // The ini names the queue manager TestQM and puts its registry inside the temporary directory,
    // so tests share no state.
    Files.write(new File(ini).toPath(), Arrays.asList("[Alias]", "(ascii)MsgLog=DiskFieldsAdapter",
        "[QueueManager]", "(ascii)Name=TestQM", "[Registry]", "(ascii)DirName=" + dir + "/Registry"));
    // The queue manager must exist in the registry before MQeClient can open it.
    new SimpleCreateQM().createQMgr(ini, null);
    client = new MQeClient(ini);
    qm = MQeClient.queueManager;
  }

  @After
  public void tearDown() throws Exception {
    if (client != null)
      client.close();
  }

  static MQeMsgObject message(String data) {
    MQeMsgObject msg = new MQeMsgObject();
    msg.putAscii("MsgData", data);
    return msg;
  }

  void assertNothingToGet() throws Exception {
    try {
      // Each call sites assert that the queue is empty at that point: a get on an empty queue must
      // throw with code 121, and fail() catches a get that returns something.
      qm.getMessage("TestQM", Q, null, null, 0);
      fail("a message was got from an empty queue");
    } catch (MQeException e) {
      assertEquals(121, e.code());
    }
  }

  @Test
  public void getWithNothingToGetGivesCode121() throws Exception {
    assertNothingToGet();
    // Unlike getMessage, waitForMessage returns null once 100 ms pass with nothing to get.
    assertNull(qm.waitForMessage("TestQM", Q, null, null, 0, 100));
  }

  @Test
  public void undoDropsAPendingPutSoItsConfirmFails() throws Exception {
    MQeMsgObject msg = message("pending");
    // A put with confirm id 42 stays pending, so gets cannot see it until it is confirmed.
    qm.putMessage("TestQM", Q, msg, null, 42);
    assertNothingToGet();
    // Undo with the same id 42 drops the pending put, so the confirm then fails with code 6.
    qm.undo("TestQM", Q, 42);
    try {
      qm.confirmPutMessage("TestQM", Q, msg.getMsgUIDFields());
      fail("an undone put was confirmed");
    } catch (MQeException e) {
      assertEquals(6, e.code());
    }
    assertNothingToGet();
  }

  @Test
  public void undoFreesALockedGet() throws Exception {
    qm.putMessage("TestQM", Q, message("locked"), null, 0);
    // A get with confirm id 7 hides the message from other gets until it is confirmed or undone.
    assertEquals("locked", qm.getMessage("TestQM", Q, null, null, 7).getAscii("MsgData"));
    assertNothingToGet();
    // Undo with id 7 puts the locked message back, so a plain get finds it again.
    qm.undo("TestQM", Q, 7);
    assertEquals("locked", qm.getMessage("TestQM", Q, null, null, 0).getAscii("MsgData"));
  }

  @Test
  public void secondClientAfterCloseSeesTheStoredMessages() throws Exception {
    qm.putMessage("TestQM", Q, message("kept"), null, 0);
    client.close();
    // close() clears the static queueManager.
    assertNull(MQeClient.queueManager);
    client = new MQeClient(ini);
    assertSame(MQeQueueManager.getDefaultQueueManager(), MQeClient.queueManager);
    // The message survives the close because it was stored through the disk adapter that the ini
    // names.
    assertEquals("kept", MQeClient.queueManager.getMessage("TestQM", Q, null, null, 0).getAscii("MsgData"));
  }
}
