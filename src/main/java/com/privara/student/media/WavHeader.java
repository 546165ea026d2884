package com.privara.student.media;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * The 44-byte RIFF/WAVE header of an uncompressed PCM file, little-endian.
 */
public class WavHeader {

    private final int totalDataSize;
    private final int sampleRate;
    private final short channels;
    private final short bitsPerSample;

    /**
     * totalDataSize is the byte count of the PCM samples that follow the header.
     */
    public WavHeader(int totalDataSize, int sampleRate, short channels, short bitsPerSample) {
        this.totalDataSize = totalDataSize;
        this.sampleRate = sampleRate;
        this.channels = channels;
        this.bitsPerSample = bitsPerSample;
    }

    /**
     * Example: 16 kHz mono 16-bit gives byte rate 32000 and block align 2.
     */
    public byte[] getHeader() {
        short blockAlign = (short) (channels * bitsPerSample / 8);
        ByteBuffer buffer = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        buffer.put(new byte[]{'R', 'I', 'F', 'F'});
        buffer.putInt(36 + totalDataSize);
        buffer.put(new byte[]{'W', 'A', 'V', 'E'});
        buffer.put(new byte[]{'f', 'm', 't', ' '});
        buffer.putInt(16);                       // fmt chunk size
        buffer.putShort((short) 1);              // PCM
        buffer.putShort(channels);
        buffer.putInt(sampleRate);
        buffer.putInt(sampleRate * blockAlign);  // byte rate
        buffer.putShort(blockAlign);
        buffer.putShort(bitsPerSample);
        buffer.put(new byte[]{'d', 'a', 't', 'a'});
        buffer.putInt(totalDataSize);
        return buffer.array();
    }
}
