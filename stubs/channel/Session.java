/* Stand-in for the network library's connection: a connected java.net.Socket, its pipeline and its read loop. */
package channel;

import buffer.Buffers;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketAddress;

public final class Session implements Runnable {

    private final Socket socket;
    private final SocketAddress remoteAddress;
    private final ChannelInitializer initializer;
    private final HandlerContext head;
    private final ChannelConfig config = new ChannelConfig();
    private final Object writeLock = new Object();
    private volatile boolean open = true;
    private volatile boolean closing;

    /** Takes a connected socket; the initializer gives the pipeline and encodes what is sent. */
    public Session(Socket socket, ChannelInitializer initializer) {
        this.socket = socket;
        this.remoteAddress = socket.getRemoteSocketAddress();
        this.initializer = initializer;
        ChannelHandler[] handlers = initializer.getPipeline();
        HandlerContext ctx = null;
        for (int i = handlers.length - 1; i >= 0; i--) {
            ctx = new HandlerContext(this, handlers[i], ctx);
        }
        this.head = ctx;
    }

    /** The connection itself: the library's session and channel are one object here. */
    public Session getChannel() {
        return this;
    }

    /** False once the connection was closed or the peer ended it. */
    public boolean isOpen() {
        return open;
    }

    public ChannelConfig getConfig() {
        return config;
    }

    /** Encodes the message and writes it; a failed write reports the error and closes. */
    public void send(Object message) {
        byte[] bytes = initializer.encode(message);
        try {
            synchronized (writeLock) {
                OutputStream out = socket.getOutputStream();
                out.write(bytes);
                out.flush();
            }
        } catch (IOException e) {
            if (!closing) {
                fireUpstream(new ExceptionEvent(this, e));
            }
            close();
        }
    }

    /** Closes the socket; the read loop then fires the disconnect and close events. */
    public void close() {
        closing = true;
        open = false;
        try {
            socket.close();
        } catch (IOException ignore) {
            // Closing anyway.
        }
    }

    /**
     * The read loop: connected, then one message event per read, then disconnected and closed
     * (each once) when the stream ends, fails or is closed.
     */
    @Override
    public void run() {
        fireUpstream(new StateEvent(this, StateEvent.State.CONNECTED));
        try {
            InputStream in = socket.getInputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                fireUpstream(new MessageEvent(this, Buffers.copiedBuffer(chunk, 0, n), remoteAddress));
            }
        } catch (IOException e) {
            // An error caused by our own close is not reported.
            if (!closing) {
                fireUpstream(new ExceptionEvent(this, e));
            }
        }
        open = false;
        try {
            socket.close();
        } catch (IOException ignore) {
            // Already gone.
        }
        fireUpstream(new StateEvent(this, StateEvent.State.DISCONNECTED));
        fireUpstream(new StateEvent(this, StateEvent.State.CLOSED));
    }

    void fireUpstream(ChannelEvent e) {
        if (head != null) {
            head.handle(e);
        }
    }
}
