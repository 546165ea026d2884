/*
 * Builds a WAV header for PCM data and writes it over the start of an existing file.
 */
package com.privara.student.media;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

public class WavUtils {

    private static final String TAG = WavUtils.class.getSimpleName();

    public static byte[] generateWavFileHeader(int totalDataSize, int sampleRate, int channels, int bitsPerSample) {
        // The channel count and bits per sample are narrowed to short for WavHeader.
        WavHeader wavHeader = new WavHeader(totalDataSize, sampleRate, (short) channels, (short) bitsPerSample);
        byte[] header = wavHeader.getHeader();
        return header;
    }

    /*当前PCM数据保存为WAV, 写入文件头*/
    public static void writeHeader(File wavFile, byte[] header) {
        if (FileUtils.isFile(wavFile)) {
            RandomAccessFile wavRaf = null;
            try {
                wavRaf = new RandomAccessFile(wavFile, "rw");
                wavRaf.seek(0);
                // Writing at offset 0 without truncating replaces only the first header.length
                // bytes, so the file must already leave that space before the PCM data. Errors are
                // printed and swallowed, and the file is closed in finally.
                wavRaf.write(header);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (wavRaf != null) try {
                    wavRaf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
