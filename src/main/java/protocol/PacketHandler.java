package protocol;

import channel.ChannelHandler;
import channel.ChannelInitializer;

/**
 * Sets up each connection of a SocketClient: received bytes pass the decoder, then the client;
 * what the client sends is a LevelMenu, written as its frame.
 */
public final class PacketHandler extends ChannelInitializer {

    private final ChannelHandler client;
    private final ChannelHandler decoder;

    /** decoder may be null: the client then gets the raw buffers. */
    public PacketHandler(ChannelHandler client, ChannelHandler decoder) {
        this.client = client;
        this.decoder = decoder;
    }

    @Override
    public ChannelHandler[] getPipeline() {
        return decoder != null ? new ChannelHandler[] { decoder, client } : new ChannelHandler[] { client };
    }

    @Override
    public byte[] encode(Object message) {
        if (!(message instanceof LevelMenu)) {
            throw new IllegalArgumentException("not a LevelMenu: " + message);
        }
        return ((LevelMenu) message).encode();
    }
}
