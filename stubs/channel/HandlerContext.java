/* Stand-in for the network library's handler context: one handler's place in a connection's pipeline. */
package channel;

public final class HandlerContext {

    private final Session channel;
    private final ChannelHandler handler;
    private final HandlerContext next;

    HandlerContext(Session channel, ChannelHandler handler, HandlerContext next) {
        this.channel = channel;
        this.handler = handler;
        this.next = next;
    }

    public Session getChannel() {
        return channel;
    }

    /** Passes the event to the next handler; past the last one it is dropped. */
    public void sendUpstream(ChannelEvent e) {
        if (next != null) {
            next.handle(e);
        }
    }

    void handle(ChannelEvent e) {
        try {
            handler.handleUpstream(this, e);
        } catch (Exception ex) {
            // A failure while handling a failure is dropped, so it cannot loop.
            if (!(e instanceof ExceptionEvent)) {
                channel.fireUpstream(new ExceptionEvent(channel, ex));
            }
        }
    }
}
