/* Stand-in for the network library's handler adapter: one method per event kind, each passing the event on. */
package channel;

import decoding.DecodeException;
import decoding.FrameException;

public class ChannelHandlerAdapter implements ChannelHandler {

    @Override
    public void handleUpstream(HandlerContext ctx, ChannelEvent e) throws Exception {
        if (e instanceof MessageEvent) {
            onMessage(ctx, (MessageEvent) e);
        } else if (e instanceof ExceptionEvent) {
            onError(ctx, (ExceptionEvent) e);
        } else if (e instanceof StateEvent && ((StateEvent) e).getState() == StateEvent.State.CONNECTED) {
            onConnected(ctx, e);
        } else if (e instanceof StateEvent && ((StateEvent) e).getState() == StateEvent.State.DISCONNECTED) {
            onDisconnected(ctx, e);
        } else {
            ctx.sendUpstream(e);
        }
    }

    public void onError(HandlerContext ctx, ExceptionEvent error) {
        ctx.sendUpstream(error);
    }

    public void onMessage(HandlerContext ctx, MessageEvent event) {
        ctx.sendUpstream(event);
    }

    public void onConnected(HandlerContext ctx, ChannelEvent e) {
        ctx.sendUpstream(e);
    }

    public void onDisconnected(HandlerContext ctx, ChannelEvent e) throws DecodeException, FrameException {
        ctx.sendUpstream(e);
    }
}
