package protocol;

import decoding.DecodeException;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * One packet between the game and its server: a command number, then ints, strings and a block
 * of bytes, any of which may be empty.
 *
 * On the wire (all ints big-endian): int length of what follows, int command, int count and that
 * many ints, int count and that many strings (each an int byte count and its UTF-8 bytes), int
 * byte count and the bytes.
 */
public final class LevelMenu {

    /** Largest length a frame may announce; a longer one means the stream is corrupt. */
    public static final int MAX_LENGTH = 16 << 20;

    private final int command;
    private final int[] ints;
    private final String[] strings;
    private final byte[] data;

    /** Null arrays are taken as empty. */
    public LevelMenu(int command, int[] ints, String[] strings, byte[] data) {
        this.command = command;
        this.ints = ints != null ? ints.clone() : new int[0];
        this.strings = strings != null ? strings.clone() : new String[0];
        this.data = data != null ? data.clone() : new byte[0];
    }

    public int getCommand() {
        return command;
    }

    public int[] getInts() {
        return ints.clone();
    }

    public String[] getStrings() {
        return strings.clone();
    }

    public byte[] getData() {
        return data.clone();
    }

    /** The whole frame, length prefix included. */
    public byte[] encode() {
        byte[][] encoded = new byte[strings.length][];
        int length = 4 + 4 + 4 * ints.length + 4 + 4 + data.length;
        for (int i = 0; i < strings.length; i++) {
            encoded[i] = (strings[i] != null ? strings[i] : "").getBytes(StandardCharsets.UTF_8);
            length += 4 + encoded[i].length;
        }
        ByteBuffer out = ByteBuffer.allocate(4 + length);
        out.putInt(length);
        out.putInt(command);
        out.putInt(ints.length);
        for (int value : ints) {
            out.putInt(value);
        }
        out.putInt(encoded.length);
        for (byte[] bytes : encoded) {
            out.putInt(bytes.length);
            out.put(bytes);
        }
        out.putInt(data.length);
        out.put(data);
        return out.array();
    }

    /** Reads a frame's body: the bytes after its length prefix. */
    public static LevelMenu decode(byte[] body) throws DecodeException {
        try {
            ByteBuffer in = ByteBuffer.wrap(body);
            int command = in.getInt();
            int[] ints = new int[count(in, 4)];
            for (int i = 0; i < ints.length; i++) {
                ints[i] = in.getInt();
            }
            String[] strings = new String[count(in, 4)];
            for (int i = 0; i < strings.length; i++) {
                byte[] bytes = new byte[count(in, 1)];
                in.get(bytes);
                strings[i] = new String(bytes, StandardCharsets.UTF_8);
            }
            byte[] data = new byte[count(in, 1)];
            in.get(data);
            if (in.hasRemaining()) {
                throw new DecodeException(in.remaining() + " bytes after the packet");
            }
            return new LevelMenu(command, ints, strings, data);
        } catch (BufferUnderflowException e) {
            throw new DecodeException("packet shorter than it says");
        }
    }

    /** A count of items of the given size that must fit in what is left. */
    private static int count(ByteBuffer in, int itemSize) throws DecodeException {
        int count = in.getInt();
        if (count < 0 || (long) count * itemSize > in.remaining()) {
            throw new DecodeException("bad count " + count);
        }
        return count;
    }
}
