/* Stand-in for the network library's event helpers. */
package channel;

import java.net.SocketAddress;

public final class Channels {

    private Channels() {
    }

    /** Passes a decoded message to the handler after ctx's. */
    public static void fireMessageReceived(HandlerContext ctx, Object message, SocketAddress remoteAddress) {
        ctx.sendUpstream(new MessageEvent(ctx.getChannel(), message, remoteAddress));
    }
}
