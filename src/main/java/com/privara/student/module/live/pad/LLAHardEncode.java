package com.privara.student.module.live.pad;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.text.TextUtils;
import android.util.Log;

import java.nio.ByteBuffer;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * H.264 (video/avc) hardware encoder of camera frames through MediaCodec, in byte-buffer mode.
 * <p>
 * The constructor creates the encoder (by name when encoderName is not empty, else the default
 * one), configures it for width x height at fps with a bit rate of 2 bits per pixel per second
 * (614400 bps at 640x480) and a key frame every 2 s, and starts it. The input colour format is
 * the first of YUV420SemiPlanar (21), YUV420Planar (19) and YUV420Flexible the encoder supports;
 * newMediaFormatInput tells the caller which one, so it can hand putYUV frames in that layout
 * (I420 for 19, NV12 for 21 and flexible). newMediaFormatInput is null when no encoder could be
 * set up; putYUV then drops every frame.
 * <p>
 * putYUV queues frames (the oldest is dropped when 3 are waiting); the thread started by
 * startGetH264Thread feeds them to the encoder and hands each encoded frame to
 * ISendH264Packet.sendPactedToNetwork, with the SPS/PPS put before every key frame.
 */
public class LLAHardEncode {

    private static final String TAG = LLAHardEncode.class.getSimpleName();
    private static final String MIME = "video/avc";
    private static final int I_FRAME_INTERVAL_SEC = 2;
    private static final int QUEUE_SIZE = 3;
    private static final long TIMEOUT_US = 10000;
    /** Channel number passed with each packet: the video channel. */
    private static final int VIDEO_CHANNEL = 0;

    /**
     * The encoder's input format (its KEY_COLOR_FORMAT is the frame layout putYUV expects), or
     * null when no encoder is available.
     */
    public MediaFormat newMediaFormatInput;

    private volatile MediaCodec mediaCodec;
    private final BlockingQueue<Frame> frames = new ArrayBlockingQueue<>(QUEUE_SIZE);
    private volatile boolean running;
    private Thread encodeThread;
    private volatile ISendH264Packet sendH264CallBack;
    private byte[] configData;
    private long firstPtsUs = -1;

    /**
     * Receives the encoded H.264 access units (Annex-B, start codes included).
     */
    public interface ISendH264Packet {
        /**
         * One encoded frame: pktSize bytes of packet, encodeMsec its presentation time in ms since
         * the first frame, iFrame 1 for a key frame (then prefixed with SPS/PPS), else 0.
         */
        void sendPactedToNetwork(byte[] packet, int pktSize, int channel, int encodeMsec, int iFrame);

        /**
         * The same with the presentation time in microseconds and a packet type, for a sender
         * that needs them; this encoder delivers through sendPactedToNetwork only.
         */
        void sendPactedToNetworkPts(byte[] packet, int capacity, int channel, int encodeMsec, int iFrame, long presentationTimeUs, int type);
    }

    private static class Frame {
        final byte[] data;
        final long timestampNs;

        Frame(byte[] data, long timestampNs) {
            this.data = data;
            this.timestampNs = timestampNs;
        }
    }

    public LLAHardEncode(int width, int height, int fps, Context context, String encoderName) {
        try {
            mediaCodec = TextUtils.isEmpty(encoderName)
                    ? MediaCodec.createEncoderByType(MIME) : MediaCodec.createByCodecName(encoderName);
            MediaFormat format = MediaFormat.createVideoFormat(MIME, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, pickColorFormat(mediaCodec.getCodecInfo()));
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 2);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, fps);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL_SEC);
            mediaCodec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            MediaFormat inputFormat = mediaCodec.getInputFormat();
            // Some encoders leave the colour format out of the input format; the configured one holds.
            newMediaFormatInput = inputFormat != null && inputFormat.containsKey(MediaFormat.KEY_COLOR_FORMAT)
                    ? inputFormat : format;
            mediaCodec.start();
            Log.e(TAG, "encoder " + mediaCodec.getName() + " started: " + newMediaFormatInput);
        } catch (Exception e) {
            Log.e(TAG, "create encoder failed: " + e);
            releaseCodec();
            newMediaFormatInput = null;
        }
    }

    public void setSendH264CallBack(ISendH264Packet sendH264CallBack) {
        this.sendH264CallBack = sendH264CallBack;
    }

    /**
     * Starts the encoding thread; a second call does nothing.
     */
    public synchronized void startGetH264Thread() {
        if (running || mediaCodec == null) {
            return;
        }
        running = true;
        encodeThread = new Thread(new Runnable() {
            @Override
            public void run() {
                encodeLoop();
            }
        }, "LLAHardEncode");
        encodeThread.start();
    }

    /**
     * Queues one frame (w*h*3/2 bytes in the input colour format) taken at timestampNs.
     */
    public void putYUV(byte[] yuv, long timestampNs) {
        if (!running) {
            return;
        }
        Frame frame = new Frame(yuv, timestampNs);
        while (!frames.offer(frame)) {
            frames.poll();
        }
    }

    /**
     * Stops the thread, then stops and releases the encoder. The encoder cannot be restarted.
     */
    public void StopEncoder() {
        Thread thread;
        synchronized (this) {
            running = false;
            thread = encodeThread;
            encodeThread = null;
        }
        if (thread != null) {
            thread.interrupt();
            try {
                thread.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        frames.clear();
        releaseCodec();
    }

    private void encodeLoop() {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            try {
                Frame frame = frames.poll(100, TimeUnit.MILLISECONDS);
                if (frame != null) {
                    queueFrame(frame);
                }
                drain(info);
            } catch (InterruptedException e) {
                break;
            } catch (IllegalStateException e) {
                // The codec was released or failed.
                Log.e(TAG, "encode failed: " + e);
                break;
            }
        }
    }

    private void queueFrame(Frame frame) {
        MediaCodec codec = mediaCodec;
        if (codec == null) {
            return;
        }
        int index = codec.dequeueInputBuffer(TIMEOUT_US);
        if (index < 0) {
            return;  // no free input buffer: the frame is dropped
        }
        ByteBuffer input = codec.getInputBuffer(index);
        input.clear();
        int size = Math.min(frame.data.length, input.remaining());
        input.put(frame.data, 0, size);
        codec.queueInputBuffer(index, 0, size, frame.timestampNs / 1000, 0);
    }

    private void drain(MediaCodec.BufferInfo info) {
        MediaCodec codec = mediaCodec;
        if (codec == null) {
            return;
        }
        int index;
        while ((index = codec.dequeueOutputBuffer(info, 0)) >= 0
                || index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                || index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
            if (index < 0) {
                continue;
            }
            ByteBuffer output = codec.getOutputBuffer(index);
            byte[] data = new byte[info.size];
            output.position(info.offset);
            output.get(data, 0, info.size);
            codec.releaseOutputBuffer(index, false);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                configData = data;
                continue;
            }
            boolean keyFrame = (info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0;
            byte[] packet = data;
            if (keyFrame && configData != null) {
                packet = new byte[configData.length + data.length];
                System.arraycopy(configData, 0, packet, 0, configData.length);
                System.arraycopy(data, 0, packet, configData.length, data.length);
            }
            if (firstPtsUs < 0) {
                firstPtsUs = info.presentationTimeUs;
            }
            ISendH264Packet callBack = sendH264CallBack;
            if (callBack != null && packet.length > 0) {
                callBack.sendPactedToNetwork(packet, packet.length, VIDEO_CHANNEL,
                        (int) ((info.presentationTimeUs - firstPtsUs) / 1000), keyFrame ? 1 : 0);
            }
        }
    }

    private synchronized void releaseCodec() {
        MediaCodec codec = mediaCodec;
        mediaCodec = null;
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                // not started
            }
            codec.release();
        }
    }

    private static int pickColorFormat(MediaCodecInfo codecInfo) {
        int[] preferred = {
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible};
        int[] supported = codecInfo.getCapabilitiesForType(MIME).colorFormats;
        for (int format : preferred) {
            for (int s : supported) {
                if (s == format) {
                    return format;
                }
            }
        }
        return MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible;
    }
}
