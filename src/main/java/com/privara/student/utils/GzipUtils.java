/*
 * Compresses a string with GZIP and encodes the result as Base64 text, and reverses both steps.
 * compress gzips the string's bytes into an in-memory buffer and Base64-encodes it. unCompress
 * decodes the Base64, inflates it in 1024-byte chunks and rebuilds the string. Both return null
 * when an IOException occurs, and main runs one demonstration round trip.
 */
package com.privara.student.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.apache.commons.codec.binary.Base64;

public class GzipUtils {

    /**
     * Prints the sample plus its compressed and restored forms with their lengths, then confirms
     * that the restored text equals the input.
     */
    public static void main(String[] args) throws IOException {
        String str = "ABCdef123中文~!@#$%^&*()_+{};/1111111111111111111111111AAAAAAAAAAAJDLFJDLFJDLFJLDFFFFJEIIIIIIIIIIFJJJJJJJJJJJJALLLLLLLLLLLLLLLLLLLLLLLLppppppppppppppppppppppppppppppppppppppppp===========================------------------------------iiiiiiiiiiiiiiiiiiiiiii";
        System.out.println("\n原始的字符串为------->" + str);
        System.out.println("原始的字符串长度为------->" + (float) str.length());
        String str2 = compress(str);
        System.out.println("\n压缩后的字符串为----->" + str2);
        System.out.println("压缩后的字符串长度为----->" + (float) str2.length());
        String str3 = unCompress(str2);
        System.out.println("\n解压缩后的字符串为--->" + str3);
        System.out.println("解压缩后的字符串长度为--->" + str3.length());
        // Compressed length over original length as a float; a value below 1 means the Base64
        // output is shorter than the input.
        System.out.println("\n压缩比例为" + str2.length() / (float) str.length());
        if(str.equals(str3)){
            System.out.println("先压缩再解压以后字符串和原来的是一模一样的");
        }
    }

    /**
     * 压缩字符串
     */
    public static String compress(String str) {
        // Null and empty input come back unchanged, so they never reach the stream code.
        if(str == null || str.length() <= 0){
            return str;
        }

        //新建字节数组输出流
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GZIPOutputStream gzip = null;
        try {
            gzip = new GZIPOutputStream(out);
            // Uses the platform default charset; unCompress rebuilds the text with the same
            // default, so both ends need the same setting.
            gzip.write(str.getBytes());
            gzip.flush();
            // finish writes the remaining deflate data and the GZIP trailer; without it the buffer
            // read on the next line would hold an incomplete stream.
            gzip.finish();
            return new String(Base64.encodeBase64(out.toByteArray()), "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (gzip != null) {
                try {
                    gzip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 解压缩字符串
     */
    public static String unCompress(String str) {
        // An empty string is decoded to an empty array, so the GZIPInputStream constructor fails
        // reading the header and the catch leaves null.
        if (str == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = null;
        GZIPInputStream ginzip = null;
        byte[] compressed = null;
        String decompressed = null;

        try {
            // Malformed Base64 makes this throw IllegalArgumentException, which the IOException
            // handler does not catch.
            compressed = android.util.Base64.decode(str, android.util.Base64.DEFAULT);
            in = new ByteArrayInputStream(compressed);
            ginzip = new GZIPInputStream(in);
            byte[] buffer = new byte[1024];
            int offset;

            while ((offset = ginzip.read(buffer)) != -1) {
                out.write(buffer, 0, offset);
            }
            decompressed = out.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (ginzip != null) {
                try {
                    ginzip.close();
                } catch (IOException e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
            try {
                out.close();
            } catch (IOException e) {

            }
        }
        return decompressed;
    }
}
