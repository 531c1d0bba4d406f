/*
 * Netty upstream handler base that turns a byte stream into frames: subclasses implement decode,
 * which reads one frame or returns null when more bytes are needed. messageReceived decodes
 * straight from each input while nothing is pending, keeps leftover bytes in a shared cumulation
 * buffer, and appends later input there. On disconnect or close, decodeLast drains and clears the
 * cumulation, makes one final decode call and then forwards the event. Non-buffer messages and
 * exceptions pass through unchanged.
 */
package decoding;

import java.net.SocketAddress;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelStateEvent;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.channel.ExceptionEvent;
import org.jboss.netty.channel.MessageEvent;
import org.jboss.netty.channel.SimpleChannelUpstreamHandler;

public abstract class FrameDecoder extends SimpleChannelUpstreamHandler {

    /**
     * Holds the ChannelBuffer of unconsumed bytes; it is null before the first readable message
     * and after decodeLast.
     */
    private final AtomicReference cumulation = new AtomicReference();

    /**
     * When true, arrays and Iterables from decode are fired as separate messages; the protected
     * constructor always passes false.
     */
    private final boolean unfold;

    protected FrameDecoder() {
        this(false);
    }

    private FrameDecoder(boolean unfold) {
        this.unfold = unfold;
    }

    private void callDecode(ChannelHandlerContext ctx, Channel channel,
                            ChannelBuffer buffer, SocketAddress remoteAddress) throws DecodeException, FrameException {

        // decode returning null without consuming means it needs more bytes; returning null after
        // consuming means bytes were skipped, so it tries again.
        while (buffer.readable()) {
            int oldReaderIndex = buffer.readerIndex();
            Object frame = decode(ctx, channel, buffer);
            if (frame == null) {
                if (oldReaderIndex == buffer.readerIndex()) {
                    // Nothing to read - break the loop.
                    break;
                } else {
                    continue;
                }
            } else {
                // A frame returned without consuming bytes would make this loop return the same
                // frame forever, so it is rejected.
                if (oldReaderIndex == buffer.readerIndex()) {
                    throw new IllegalStateException(
                            "decode() method must read at least one byte " +
                                    "if it returned a frame (caused by: " +
                                    getClass() + ")");
                }

                fireDecoded(ctx, remoteAddress, frame);
            }
        }
    }

    /**
     * With unfold set, an array of three frames would fire three messages; the only constructor
     * path passes false, so each frame is fired once.
     */
    private void fireDecoded(ChannelHandlerContext ctx, SocketAddress remoteAddress, Object frame) {
        if (unfold) {
            if (frame instanceof Object[]) {
                Object[] actualFrames = (Object[]) frame;
                for (Object frame2 : actualFrames) {
                    Channels.fireMessageReceived(ctx, frame2, remoteAddress);
                }
            } else if (frame instanceof Iterable) {
                Iterator it = ((Iterable) frame).iterator();
                while (it.hasNext()) {
                    Object frame2 = it.next();
                    Channels.fireMessageReceived(ctx, frame2, remoteAddress);
                }
            } else {
                Channels.fireMessageReceived(ctx, frame, remoteAddress);
            }
        } else {
            Channels.fireMessageReceived(ctx, frame, remoteAddress);
        }
    }

    private void decodeLast(ChannelHandlerContext ctx, ChannelStateEvent promise)
            throws DecodeException, FrameException {
        try {
            // getAndSet clears the buffer, so when both disconnect and close arrive, the second
            // call finds null and only forwards its event.
            ChannelBuffer in = (ChannelBuffer) cumulation.getAndSet(null);
            if (in == null) {
                return;
            }

            if (in.readable()) {
                callDecode(ctx, ctx.getChannel(), in, null);
            }

            // One extra call is made even on an empty buffer so decode can emit a final frame; it
            // must handle an unreadable buffer.
            Object frame = decode(ctx, ctx.getChannel(), in);
            if (frame != null) {
                fireDecoded(ctx, null, frame);
            }
        } finally {
            // The state event continues upstream even when decode throws.
            ctx.sendUpstream(promise);
        }
    }

    protected abstract Object decode(ChannelHandlerContext ctx, Channel channel,
                                     ChannelBuffer buffer) throws DecodeException, FrameException;

    @Override
    public final void exceptionCaught(ChannelHandlerContext ctx, ExceptionEvent event) {
        // Exceptions are forwarded upstream unchanged.
        ctx.sendUpstream(event);
    }

    @Override
    public final void messageReceived(ChannelHandlerContext ctx, MessageEvent e) throws DecodeException, FrameException {
        Object message = e.getMessage();
        // Non-buffer messages are passed on untouched.
        if (!(message instanceof ChannelBuffer)) {
            ctx.sendUpstream(e);
            return;
        }

        ChannelBuffer input = (ChannelBuffer) message;
        if (!input.readable()) {
            // Nothing to do
            return;
        }

        ChannelBuffer cumulation = (ChannelBuffer) this.cumulation.get();
        if (cumulation == null) {
            cumulation = ChannelBuffers.dynamicBuffer(ctx.getChannel().getConfig().getBufferFactory());
            // If another thread installed a buffer first, that buffer is used instead.
            if (!this.cumulation.compareAndSet(null, cumulation)) {
                cumulation = (ChannelBuffer) this.cumulation.get();
            }
        }
        if (cumulation.readable()) {
            // Read bytes are dropped before appending; for example, 3 leftover bytes plus 10 new
            // bytes give decode 13 bytes to work on.
            cumulation.discardReadBytes();
            cumulation.writeBytes(input);
            callDecode(ctx, e.getChannel(), cumulation, e.getRemoteAddress());
        } else {
            // Nothing cumulated yet: decode straight from the input.
            callDecode(ctx, e.getChannel(), input, e.getRemoteAddress());
            // For example, with 10 input bytes of which decode consumes 6 for one frame, the other
            // 4 are copied into the cumulation.
            if (input.readable()) {
                // Keep the remaining bytes for the next message.
                cumulation.writeBytes(input);
            }
        }
    }

    @Override
    public final void channelDisconnected(ChannelHandlerContext ctx, ChannelStateEvent promise)
            throws DecodeException, FrameException {
        decodeLast(ctx, promise);
    }

    @Override
    public final void channelClosed(ChannelHandlerContext ctx, ChannelStateEvent promise)
            throws DecodeException, FrameException {
        // Like channelDisconnected, this decodes whatever is buffered and then clears the cumulation.
        decodeLast(ctx, promise);
    }
}
