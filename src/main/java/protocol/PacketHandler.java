package protocol;

import org.jboss.netty.buffer.ChannelBuffers;
import org.jboss.netty.channel.Channel;
import org.jboss.netty.channel.ChannelHandler;
import org.jboss.netty.channel.ChannelHandler.Sharable;
import org.jboss.netty.channel.ChannelHandlerContext;
import org.jboss.netty.channel.ChannelPipeline;
import org.jboss.netty.channel.ChannelPipelineFactory;
import org.jboss.netty.channel.Channels;
import org.jboss.netty.handler.codec.oneone.OneToOneEncoder;

/**
 * Sets up each connection of a SocketClient: received bytes pass the decoder, then the client;
 * what the client sends is a LevelMenu, written as its frame.
 */
public final class PacketHandler implements ChannelPipelineFactory {

    private static final ChannelHandler ENCODER = new PacketEncoder();

    private final ChannelHandler client;
    private final ChannelHandler decoder;

    /** decoder may be null: the client then gets the raw buffers. */
    public PacketHandler(ChannelHandler client, ChannelHandler decoder) {
        this.client = client;
        this.decoder = decoder;
    }

    @Override
    public ChannelPipeline getPipeline() {
        return decoder != null ? Channels.pipeline(decoder, ENCODER, client) : Channels.pipeline(ENCODER, client);
    }

    /** Writes each LevelMenu as its frame. */
    @Sharable
    private static final class PacketEncoder extends OneToOneEncoder {
        @Override
        protected Object encode(ChannelHandlerContext ctx, Channel channel, Object message) {
            if (!(message instanceof LevelMenu)) {
                throw new IllegalArgumentException("not a LevelMenu: " + message);
            }
            return ChannelBuffers.wrappedBuffer(((LevelMenu) message).encode());
        }
    }
}
