/*
 * Tests SocketClient together with the project's PacketDecoder against a real ServerSocket
 * listening on loopback at a free port. Each test builds a client through newClient; its listener
 * puts decoded LevelMenu packets and connect events into two blocking queues. The test thread
 * accepts the client's connection on the server, then writes raw bytes to that peer socket or
 * reads them from it, and polls the queues for the results. The byte offsets in the tests rely on
 * the encoded form that sentPacketReachesPeerIntact checks: a 4-byte big-endian length prefix
 * counting only the body, then the body. After each test the client is disconnected and the server
 * closed.
 */
package net.valroza;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.jboss.netty.channel.Channel;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import protocol.LevelMenu;
import protocol.PacketDecoder;

/** SocketClient with the project's PacketDecoder against a ServerSocket on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public class SocketClientTest {

    /**
     * Bounds the accept, the peer read timeout, every queue poll and waitUntil, so a broken client
     * fails the test after 5 s instead of hanging it.
     */
    private static final int WAIT_MS = 5000;

    /**
     * The listener adds to these blocking queues, so the client may call it from any thread while
     * the test thread polls with a timeout.
     */
    private final BlockingQueue<LevelMenu> received = new LinkedBlockingQueue<>();
    private final BlockingQueue<Boolean> connects = new LinkedBlockingQueue<>();
    private ServerSocket server;
    private SocketClient client;

    @Before
    public void openServer() throws IOException {
        // Port 0 lets the system pick a free port, with a backlog of 50; newClient reads the
        // chosen port through getLocalPort.
        server = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        // If the client never connects, accept() throws SocketTimeoutException after WAIT_MS.
        server.setSoTimeout(WAIT_MS);
    }

    @After
    public void closeAll() throws IOException {
        if (client != null) {
            client.disconnect();
        }
        server.close();
    }

    @Test
    public void connectsAndReportsOnConnected() throws Exception {
        client = newClient(false);
        client.connect();
        Socket peer = accept();

        assertNotNull("onConnected", connects.poll(WAIT_MS, TimeUnit.MILLISECONDS));
        waitUntil(() -> client.isConnected(), "isConnected");
        peer.close();
    }

    @Test
    public void splitAndJoinedPacketsComeOutWholeAndInOrder() throws Exception {
        client = newClient(false);
        client.connect();
        Socket peer = accept();
        OutputStream out = peer.getOutputStream();

        // Covers a negative int, an int above 16 bits, non-ASCII strings and a 0xff byte.
        LevelMenu first = new LevelMenu(7, new int[] { 1, -2, 300000 }, new String[] { "level", "Élan ünd 星" },
                new byte[] { 0, 1, (byte) 0xff });
        // assertArrayEquals passes a null expected array only when the decoded one is null too, so
        // a null ints array must round-trip as null and not as an empty array.
        LevelMenu second = new LevelMenu(8, null, new String[] { "" }, new byte[1000]);
        byte[] a = first.encode();
        byte[] both = concat(a, second.encode());
        // The first packet split (even its length prefix), its tail joined with the second's head.
        writeSlowly(out, both, 0, 3);
        // With n = a.length, the pieces are [0,3), [3,n+6) and [n+6,end). The first ends inside
        // the 4-byte prefix, and the second carries the second packet's prefix plus its first 2
        // body bytes.
        writeSlowly(out, both, 3, a.length - 3 + 6);
        writeSlowly(out, both, a.length + 6, both.length - a.length - 6);
        // poll returns null on timeout, and assertSamePacket then fails on "packet".
        assertSamePacket(first, received.poll(WAIT_MS, TimeUnit.MILLISECONDS));
        assertSamePacket(second, received.poll(WAIT_MS, TimeUnit.MILLISECONDS));

        // Two whole packets in one write.
        LevelMenu third = new LevelMenu(9, new int[] { 42 }, null, null);
        LevelMenu fourth = new LevelMenu(10, new int[] { 5, 6 }, new String[] { "x", "y" }, new byte[] { 9 });
        // The length is the sum of both encodings, so one write covers the whole concatenation.
        writeSlowly(out, concat(third.encode(), fourth.encode()), 0, third.encode().length + fourth.encode().length);
        assertSamePacket(third, received.poll(WAIT_MS, TimeUnit.MILLISECONDS));
        assertSamePacket(fourth, received.poll(WAIT_MS, TimeUnit.MILLISECONDS));
        peer.close();
    }

    @Test
    public void sentPacketReachesPeerIntact() throws Exception {
        client = newClient(false);
        client.connect();
        Socket peer = accept();
        waitUntil(() -> client.isConnected(), "isConnected");

        LevelMenu packet = new LevelMenu(3, new int[] { 12, 34567 }, new String[] { "player one", "ß" },
                new byte[] { 4, 5, 6 });
        assertTrue(client.sendMessage(packet));

        DataInputStream in = new DataInputStream(peer.getInputStream());
        // readInt reads the prefix big-endian. It must equal the encoded length minus 4, and
        // decode takes the body without the prefix.
        int length = in.readInt();
        assertEquals(packet.encode().length - 4, length);
        byte[] body = new byte[length];
        in.readFully(body);
        assertSamePacket(packet, LevelMenu.decode(body));
        peer.close();
    }

    @Test
    public void reconnectsAfterPeerCloses() throws Exception {
        // autoReconnect true makes the client dial again after the peer closes. The server is
        // still listening, so the second accept gets the new connection.
        client = newClient(true);
        client.connect();
        Socket firstPeer = accept();
        waitUntil(() -> client.isConnected(), "isConnected");

        firstPeer.close();
        // Waiting for the disconnect first keeps the later isConnected check from passing on the
        // old connection.
        waitUntil(() -> !client.isConnected(), "not connected after the peer closed");

        Socket secondPeer = accept();
        waitUntil(() -> client.isConnected(), "connected again");
        LevelMenu packet = new LevelMenu(1, new int[] { 2 }, null, null);
        secondPeer.getOutputStream().write(packet.encode());
        assertSamePacket(packet, received.poll(WAIT_MS, TimeUnit.MILLISECONDS));
        secondPeer.close();
    }

    @Test
    public void sendMessageReturnsFalseWhenNotConnected() throws Exception {
        LevelMenu packet = new LevelMenu(1, null, null, null);
        client = newClient(false);
        // connect() has not been called yet.
        assertFalse(client.sendMessage(packet));

        client.connect();
        Socket peer = accept();
        waitUntil(() -> client.isConnected(), "isConnected");
        // An explicit disconnect on a client made without autoReconnect must also make sendMessage
        // return false.
        client.disconnect();
        assertFalse(client.sendMessage(packet));
        peer.close();
    }

    private SocketClient newClient(boolean autoReconnect) {
        // The callbacks only enqueue, so the assertions stay on the test thread, where JUnit
        // reports their failures.
        ClientListener listener = new ClientListener() {
            @Override
            public void onMessage(Channel conn, LevelMenu packet) {
                received.add(packet);
            }

            @Override
            public void onConnected(Channel conn) {
                connects.add(Boolean.TRUE);
            }
        };
        return new SocketClient("127.0.0.1", server.getLocalPort(), autoReconnect, new PacketDecoder(), listener);
    }

    private Socket accept() throws IOException {
        Socket peer = server.accept();
        // No-delay makes each small write from writeSlowly go out at once instead of being
        // coalesced with the next one, and the timeout bounds reads on the peer.
        peer.setTcpNoDelay(true);
        peer.setSoTimeout(WAIT_MS);
        return peer;
    }

    /** Writes a piece and pauses, so the client reads it on its own. */
    private static void writeSlowly(OutputStream out, byte[] bytes, int offset, int length)
            throws IOException, InterruptedException {
        out.write(bytes, offset, length);
        out.flush();
        // The pause gives the client time to read each piece on its own, so it really sees the
        // split boundaries.
        Thread.sleep(100);
    }

    private static byte[] concat(byte[] a, byte[] b) {
        // This three-argument write declares no IOException, unlike OutputStream.write(byte[]).
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }

    private static void waitUntil(BooleanSupplier condition, String what) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) {
            // The condition is checked every 10 ms, and the assertion fails once WAIT_MS have
            // passed since the start.
            assertTrue("timed out waiting: " + what, System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    private static void assertSamePacket(LevelMenu expected, LevelMenu actual) {
        assertNotNull("packet", actual);
        assertEquals(expected.getCommand(), actual.getCommand());
        assertArrayEquals(expected.getInts(), actual.getInts());
        assertArrayEquals(expected.getStrings(), actual.getStrings());
        assertArrayEquals(expected.getData(), actual.getData());
    }
}
