package protocol;

import decoding.DecodeException;
import decoding.FrameDecoder;
import decoding.FrameException;

import org.jboss.netty.buffer.ChannelBuffer;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandlerContext;

/**
 * Cuts the received bytes into LevelMenu frames. Holds the bytes of an unfinished frame, so each
 * client needs its own instance.
 */
public final class PacketDecoder extends FrameDecoder {

    @Override
    protected Object decode(ChannelHandlerContext ctx, Channel channel, ChannelBuffer buffer)
            throws DecodeException, FrameException {
        if (buffer.readableBytes() < 4) {
            return null;
        }
        int length = buffer.getInt(buffer.readerIndex());
        if (length < 0 || length > LevelMenu.MAX_LENGTH) {
            // The stream cannot be resynchronised: drop the connection.
            channel.close();
            throw new FrameException("bad frame length " + length);
        }
        if (buffer.readableBytes() < 4 + length) {
            return null;
        }
        buffer.readInt();
        byte[] body = new byte[length];
        buffer.readBytes(body);
        return LevelMenu.decode(body);
    }
}
