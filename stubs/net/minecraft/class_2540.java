// Stand-in for Minecraft 1.21.11 (not the game's code): PacketByteBuf, a growable byte buffer with
// var-ints, var-longs, UTF-8 strings, identifiers and booleans.
package net.minecraft;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class class_2540 {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final byte[] in;
    private int readerIndex;

    public class_2540() {
        this.in = new byte[0];
    }

    public class_2540(byte[] data) {
        this.in = data;
    }

    public byte[] toByteArray() {
        return out.toByteArray();
    }

    public class_2540 writeByte(int value) {
        out.write(value);
        return this;
    }

    public byte readByte() {
        if (readerIndex >= in.length) {
            throw new IndexOutOfBoundsException("read past the end of the buffer");
        }
        return in[readerIndex++];
    }

    public class_2540 method_52964(boolean value) {
        return writeByte(value ? 1 : 0);
    }

    public boolean readBoolean() {
        return readByte() != 0;
    }

    public class_2540 method_10804(int value) {
        return method_10791(value & 0xFFFFFFFFL);
    }

    /**
     * Reads up to ten bytes and cuts the result to an int, while Minecraft's var-int reader fails
     * after five bytes.
     */
    public int method_10816() {
        return (int) method_10792();
    }

    public class_2540 method_10791(long value) {
        while ((value & ~0x7FL) != 0) {
            writeByte((int) (value & 0x7F) | 0x80);
            value >>>= 7;
        }
        return writeByte((int) value);
    }

    public long method_10792() {
        long value = 0;
        for (int shift = 0; shift < 70; shift += 7) {
            byte b = readByte();
            value |= (long) (b & 0x7F) << shift;
            if ((b & 0x80) == 0) {
                return value;
            }
        }
        throw new IllegalStateException("var-long too long");
    }

    public class_2540 method_10814(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        method_10804(bytes.length);
        out.writeBytes(bytes);
        return this;
    }

    /**
     * No maximum length is checked here, while Minecraft's reader rejects strings over its limit
     * (32767 characters by default).
     */
    public String method_19772() {
        int length = method_10816();
        if (length < 0 || readerIndex + length > in.length) {
            throw new IndexOutOfBoundsException("string past the end of the buffer");
        }
        String value = new String(Arrays.copyOfRange(in, readerIndex, readerIndex + length), StandardCharsets.UTF_8);
        readerIndex += length;
        return value;
    }

    public class_2540 method_10812(class_2960 id) {
        return method_10814(id.toString());
    }

    public class_2960 method_10810() {
        return class_2960.method_60654(method_19772());
    }
}
