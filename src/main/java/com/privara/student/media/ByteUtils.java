/*
 * Converts between primitive values and byte arrays for audio data. The short and int conversions
 * use little-endian order, low byte first. The long conversions go through ByteBuffer and so use
 * its default big-endian order.
 */
package com.privara.student.media;

import java.nio.ByteBuffer;
import java.util.Arrays;

public class ByteUtils {

    /**
     * 数组转byte型，一个short转为2个byte
     */
    public static byte[] toBytes(short[] shorts) {
        final int size = shorts.length;
        byte[] bytes = new byte[size << 1];
        for (int i = 0; i < size; i++) {
            // For example, 0x1234 becomes 0x34 then 0x12; the cast keeps only the low eight bits.
            bytes[(i << 1)] = (byte) (shorts[i]);//低位字节
            bytes[(i << 1) + 1] = (byte) (shorts[i] >> 8);//高位字节
        }
        return bytes;
    }

    public static byte[] toBytes(final String text) {
        // Uses the platform default charset.
        return text.getBytes();
    }

    public static byte[] toBytes(final long num) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        buffer.putLong(0, num);
        return buffer.array();
    }

    /**
     * 由4byte转为int型
     */
    public static int toInt(byte[] bytes, int offset) {
        // Masking with 0xFF stops sign extension, so a byte of -1 contributes 255 rather than all
        // ones. bytes[offset] through bytes[offset + 3] must exist.
        int firstByte = 0xFF & (int) bytes[offset];
        int secondByte = 0xFF & (int) bytes[offset + 1];
        int thirdByte = 0xFF & (int) bytes[offset + 2];
        int fourthByte = 0xFF & (int) bytes[offset + 3];
        int num = firstByte | (secondByte << 8) | (thirdByte << 16) | (fourthByte << 24);
        return num;
    }

    public static int toInt(byte[] length) {
        return toInt(length, 0);
    }

    public static long toLong(byte[] bytes) {
        ByteBuffer buffer = ByteBuffer.allocate(8);
        // An array shorter than 8 bytes fills the high-order bytes, so {1} gives 2^56. An array
        // longer than 8 bytes overflows the buffer.
        buffer.put(bytes, 0, bytes.length);
        // read from the start of the buffer, not from the write position
        return buffer.getLong(0);
    }

    public static byte[] toBytes(final int num) {
        byte[] bufByte = new byte[4];
        bufByte[0] = (byte) (num & 0xff);// 最低位
        bufByte[1] = (byte) ((num >> 8) & 0xff);
        bufByte[2] = (byte) ((num >> 16) & 0xff);
        bufByte[3] = (byte) ((num >> 24) & 0xff);// 最高位
        return bufByte;
    }

    public static byte[] toBytes(final short num) {
        byte[] shortBuf = new byte[2];

        shortBuf[0] = (byte) (num);//低位字节
        shortBuf[1] = (byte) (num >> 8);//高位字节
        return shortBuf;
    }

    /**
     * byte转为short型，两个byte转成一个short
     */
    public static short[] toShorts(byte[] bytes) {
        // An odd trailing byte is dropped; for example, 5 bytes give 2 shorts.
        short[] shortArray = new short[bytes.length >> 1];

        for (int i = 0; i < shortArray.length; i++) {
            // The low byte is masked to avoid sign extension and the high byte is kept in bits 8
            // to 15, so {0x34, 0x12} gives 0x1234.
            shortArray[i] = (short) (0xff & bytes[(i << 1)] | 0xff00 & (bytes[(i << 1) + 1] << 8));
        }

        return shortArray;
    }

    public static byte[] merger(byte[] one, byte[] other) {
        byte[] byte_3 = new byte[one.length + other.length];
        System.arraycopy(one, 0, byte_3, 0, one.length);
        System.arraycopy(other, 0, byte_3, one.length, other.length);
        return byte_3;
    }

    public static String toString(byte[] array) {
        return Arrays.toString(array);
    }
}
