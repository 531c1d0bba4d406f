/* Stand-in for the network library's byte buffer: a growing heap array with a reader and a writer index. */
package buffer;

public final class ChannelBuffer {

    private byte[] array;
    private int readerIndex;
    private int writerIndex;

    ChannelBuffer(int capacity) {
        this.array = new byte[capacity];
    }

    public boolean readable() {
        return writerIndex > readerIndex;
    }

    public int readableBytes() {
        return writerIndex - readerIndex;
    }

    public int readerIndex() {
        return readerIndex;
    }

    /** The big-endian int at index, without moving the reader. */
    public int getInt(int index) {
        if (index < readerIndex || index + 4 > writerIndex) {
            throw new IndexOutOfBoundsException("getInt(" + index + ")");
        }
        return (array[index] & 0xff) << 24 | (array[index + 1] & 0xff) << 16
                | (array[index + 2] & 0xff) << 8 | (array[index + 3] & 0xff);
    }

    public int readInt() {
        int value = getInt(readerIndex);
        readerIndex += 4;
        return value;
    }

    /** Fills dst from the readable bytes. */
    public void readBytes(byte[] dst) {
        if (dst.length > readableBytes()) {
            throw new IndexOutOfBoundsException("readBytes(" + dst.length + ")");
        }
        System.arraycopy(array, readerIndex, dst, 0, dst.length);
        readerIndex += dst.length;
    }

    /** Drops the bytes already read, moving the readable ones to the start. */
    public void discardReadBytes() {
        System.arraycopy(array, readerIndex, array, 0, writerIndex - readerIndex);
        writerIndex -= readerIndex;
        readerIndex = 0;
    }

    /** Appends src's readable bytes and marks them read in src. */
    public void writeBytes(ChannelBuffer src) {
        int length = src.readableBytes();
        writeBytes(src.array, src.readerIndex, length);
        src.readerIndex += length;
    }

    public void writeBytes(byte[] src, int offset, int length) {
        if (writerIndex + length > array.length) {
            byte[] grown = new byte[Math.max(writerIndex + length, array.length * 2)];
            System.arraycopy(array, 0, grown, 0, writerIndex);
            array = grown;
        }
        System.arraycopy(src, offset, array, writerIndex, length);
        writerIndex += length;
    }
}
