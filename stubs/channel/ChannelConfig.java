/* Stand-in for the network library's channel settings: only the buffer factory. */
package channel;

import buffer.BufferFactory;

public final class ChannelConfig {

    private final BufferFactory bufferFactory = new BufferFactory();

    ChannelConfig() {
    }

    public BufferFactory getBufferFactory() {
        return bufferFactory;
    }
}
