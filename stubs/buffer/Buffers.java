/* Stand-in for the network library's buffer helpers. */
package buffer;

public final class Buffers {

    private Buffers() {
    }

    /** An empty buffer that grows as bytes are written. */
    public static ChannelBuffer dynamicBuffer(BufferFactory factory) {
        return factory.newBuffer();
    }

    /** A buffer holding a copy of the given bytes. */
    public static ChannelBuffer copiedBuffer(byte[] bytes, int offset, int length) {
        ChannelBuffer buffer = new ChannelBuffer(length);
        buffer.writeBytes(bytes, offset, length);
        return buffer;
    }
}
