/* Stand-in for the network library's upstream handler: one method per event kind, each passing the event on. */
package channel;

public class UpstreamHandler implements ChannelHandler {

    @Override
    public void handleUpstream(HandlerContext ctx, ChannelEvent e) throws Exception {
        if (e instanceof MessageEvent) {
            readFrame(ctx, (MessageEvent) e);
        } else if (e instanceof ExceptionEvent) {
            forwardEvent(ctx, (ExceptionEvent) e);
        } else if (e instanceof StateEvent && ((StateEvent) e).getState() == StateEvent.State.DISCONNECTED) {
            onInactive(ctx, (StateEvent) e);
        } else if (e instanceof StateEvent && ((StateEvent) e).getState() == StateEvent.State.CLOSED) {
            onReadComplete(ctx, (StateEvent) e);
        } else {
            ctx.sendUpstream(e);
        }
    }

    public void forwardEvent(HandlerContext ctx, ExceptionEvent event) {
        ctx.sendUpstream(event);
    }

    public void readFrame(HandlerContext ctx, MessageEvent e) throws Exception {
        ctx.sendUpstream(e);
    }

    /** The connection is gone (end of stream, error or close). */
    public void onInactive(HandlerContext ctx, StateEvent promise) throws Exception {
        ctx.sendUpstream(promise);
    }

    /** The connection is closed: fired once, right after onInactive, never per read. */
    public void onReadComplete(HandlerContext ctx, StateEvent promise) throws Exception {
        ctx.sendUpstream(promise);
    }
}
