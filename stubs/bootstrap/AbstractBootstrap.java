/* Stand-in for the network library's bootstrap base: the handlers and options of the connections it opens. */
package bootstrap;

import channel.ChannelHandler;
import channel.ChannelInitializer;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractBootstrap {

    /** The handler of a listening parent channel; a client bootstrap has none. */
    public ChannelHandler cachedHandler;
    /** Gives each opened connection its pipeline. */
    public ChannelInitializer childHandler;

    final Map<String, Object> options = new HashMap<>();

    /** Keys: "tcpNoDelay", "keepAlive" (Boolean), "connectTimeoutMillis" (Integer). */
    public void option(String key, Object value) {
        options.put(key, value);
    }
}
