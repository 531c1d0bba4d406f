/* Stand-in for the network library's handler type: one stage of a connection's pipeline. */
package channel;

public interface ChannelHandler {

    /**
     * Called for each event that reaches this handler. The default passes it on to the next
     * handler; whatever it throws comes back from the pipeline's head as an ExceptionEvent.
     */
    default void handleUpstream(HandlerContext ctx, ChannelEvent e) throws Exception {
        ctx.sendUpstream(e);
    }
}
