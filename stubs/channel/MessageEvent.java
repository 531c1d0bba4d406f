/* Stand-in for the network library's message event: received bytes (a ChannelBuffer) or a decoded frame. */
package channel;

import java.net.SocketAddress;

public final class MessageEvent implements ChannelEvent {

    private final Session channel;
    private final Object message;
    private final SocketAddress remoteAddress;

    MessageEvent(Session channel, Object message, SocketAddress remoteAddress) {
        this.channel = channel;
        this.message = message;
        this.remoteAddress = remoteAddress;
    }

    @Override
    public Session getChannel() {
        return channel;
    }

    public Object getMessage() {
        return message;
    }

    /** May be null (a frame decoded from leftovers at close). */
    public SocketAddress getRemoteAddress() {
        return remoteAddress;
    }
}
