package protocol;

import buffer.ChannelBuffer;

import channel.HandlerContext;
import channel.Session;

import decoding.DecodeException;
import decoding.FrameDecoder;
import decoding.FrameException;

/**
 * Cuts the received bytes into LevelMenu frames. Holds the bytes of an unfinished frame, so each
 * client needs its own instance.
 */
public final class PacketDecoder extends FrameDecoder {

    @Override
    protected Object decode2(HandlerContext ctx, Session channel, ChannelBuffer buffer)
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
