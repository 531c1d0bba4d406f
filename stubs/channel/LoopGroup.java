/* Stand-in for the network library's event loop group: the threads that open connections and read them. */
package channel;

import java.net.SocketAddress;
import java.util.Map;

public interface LoopGroup {

    /**
     * Opens a connection to remote with the given options; childHandler gives its pipeline.
     * Never throws: a failure completes the future unsuccessfully.
     */
    ChannelFuture connect(SocketAddress remote, ChannelInitializer childHandler, Map<String, Object> options);

    /** Stops the threads; may be called more than once. */
    void shutdown();
}
