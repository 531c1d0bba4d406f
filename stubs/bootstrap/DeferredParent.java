/* Stand-in for the network library's client bootstrap: opens connections through its loop group. */
package bootstrap;

import channel.ChannelFuture;
import channel.LoopGroup;

import java.net.SocketAddress;

public class DeferredParent extends AbstractBootstrap {

    private final LoopGroup group;

    public DeferredParent(LoopGroup group) {
        this.group = group;
    }

    public ChannelFuture connect(SocketAddress remote) {
        return group.connect(remote, childHandler, options);
    }

    /** Stops the loop group's threads; may be called more than once. */
    public void shutdown() {
        group.shutdown();
    }
}
