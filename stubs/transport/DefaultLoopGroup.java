/* Stand-in for the network library's socket transport: blocking java.net sockets, connected on the boss threads and read on the worker threads. */
package transport;

import channel.ChannelFuture;
import channel.ChannelInitializer;
import channel.LoopGroup;
import channel.Session;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;

public final class DefaultLoopGroup implements LoopGroup {

    private final ExecutorService boss;
    private final ExecutorService worker;

    public DefaultLoopGroup(ExecutorService boss, ExecutorService worker) {
        this.boss = boss;
        this.worker = worker;
    }

    @Override
    public ChannelFuture connect(SocketAddress remote, ChannelInitializer childHandler, Map<String, Object> options) {
        ChannelFuture future = new ChannelFuture();
        try {
            boss.execute(() -> open(remote, childHandler, options, future));
        } catch (RejectedExecutionException e) {
            future.complete(null);
        }
        return future;
    }

    private void open(SocketAddress remote, ChannelInitializer childHandler, Map<String, Object> options,
                      ChannelFuture future) {
        Socket socket = new Socket();
        Session session;
        try {
            socket.setTcpNoDelay(Boolean.TRUE.equals(options.get("tcpNoDelay")));
            socket.setKeepAlive(Boolean.TRUE.equals(options.get("keepAlive")));
            Object timeout = options.get("connectTimeoutMillis");
            socket.connect(remote, timeout instanceof Integer ? (Integer) timeout : 0);
            session = new Session(socket, childHandler);
        } catch (IOException | RuntimeException e) {
            try {
                socket.close();
            } catch (IOException ignore) {
                // Failed anyway.
            }
            future.complete(null);
            return;
        }
        // Completed before the read loop starts, so the caller usually holds the session before
        // the connected event.
        future.complete(session);
        try {
            worker.execute(session);
        } catch (RejectedExecutionException e) {
            session.close();
        }
    }

    @Override
    public void shutdown() {
        boss.shutdownNow();
        worker.shutdownNow();
    }
}
