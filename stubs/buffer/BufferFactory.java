/* Stand-in for the network library's buffer factory: makes heap buffers. */
package buffer;

public final class BufferFactory {

    ChannelBuffer newBuffer() {
        return new ChannelBuffer(256);
    }
}
