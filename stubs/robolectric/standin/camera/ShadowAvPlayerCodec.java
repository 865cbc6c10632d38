/*
 * Each instance models one decoder port: nativeGetPort hands out the next number from a counter
 * shared by all instances, and the decode, capture and record calls report through AvPlayerCodec's
 * static callbacks with the port argument they were given. nativePutFrame is the hub. Under the
 * instance lock it appends the whole frame to any open recording and reports the running length.
 * It then passes audio on as callback type 4 at 8000 Hz mono, and video as type 0, keeping the
 * picture for nativeCapture. File playback runs on a StandInFilePlayer thread, and a new start or
 * nativeStopDecH264File interrupts the old one. Record parameters take effect only if set with
 * nativeSetH264FileRecParam before the start they apply to, since the start reads them then. Seek
 * and pause do nothing without a running file decoder, and adding a file returns -1.
 */
package standin.camera;

import android.graphics.Bitmap;

import com.obravia.avplayer.jni.AvPlayerCodec;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stands in for the native decoder behind AvPlayerCodec (libAVPlayer/libavplayercodec, not
 * obtainable). It "decodes" the plain frames of StandInFrames: the I420 picture or PCM after the
 * header goes back through nativeDecCallBack; a capture writes the last picture as a PNG, a
 * recording keeps the frames as they came. Audio for talk is encoded to G.711 A-law for real;
 * AAC is not done here, the PCM is handed back unchanged.
 */
@Implements(AvPlayerCodec.class)
public class ShadowAvPlayerCodec {

    private static final AtomicLong nextPort = new AtomicLong(1);

    private long port = -1;
    private byte[] lastPicture;
    private int lastWidth, lastHeight;
    private OutputStream record;
    private String recordPath;
    private long recordStart;
    private long recordBytes;
    private Thread fileDecoder;
    private String fileRecordPath;
    private int fileRecordStart;
    private int fileRecordSeconds;

    @Implementation
    protected static long nativeInit(int isLog, String path) {
        return 0;
    }

    @Implementation
    protected static long nativeUnInit() {
        return 0;
    }

    @Implementation
    protected long nativeGetPort() {
        port = nextPort.getAndIncrement();
        return port;
    }

    @Implementation
    protected long nativeFreePort(long port) {
        stopRecord();
        return 0;
    }

    @Implementation
    protected long nativePutFrame(long port, byte[] frame, int dataLen) {
        if (frame == null || dataLen < StandInFrames.HEADER) {
            return -1;
        }
        int type = StandInFrames.getInt(frame, 4);
        byte[] payload = new byte[dataLen - StandInFrames.HEADER];
        System.arraycopy(frame, StandInFrames.HEADER, payload, 0, payload.length);
        int recordedSeconds = -1;
        long recordedBytes = 0;
        synchronized (this) {
            if (record != null) {
                try {
                    record.write(frame, 0, dataLen);
                    recordBytes += dataLen;
                    recordedSeconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
                    recordedBytes = recordBytes;
                } catch (IOException e) {
                    stopRecord();
                }
            }
        }
        if (recordedSeconds >= 0) {
            // a recording reports its length so far (s) and the file's size (AVRetPlayRecTime)
            ReflectionHelpers.callStaticMethod(AvPlayerCodec.class, "nativeRecCallBack",
                    ClassParameter.from(int.class, (int) port), ClassParameter.from(int.class, 0),
                    ClassParameter.from(int.class, recordedSeconds), ClassParameter.from(int.class, (int) recordedBytes));
        }
        if (type == StandInFrames.TYPE_AUDIO) {
            decCallBack(port, 4, payload, payload.length, 0, 0, 8000, 1);
        } else {
            int w = StandInFrames.getShort(frame, 20);
            int h = StandInFrames.getShort(frame, 22);
            if (w <= 0 || h <= 0 || payload.length < w * h * 3 / 2) {
                return -1;
            }
            lastPicture = payload;
            lastWidth = w;
            lastHeight = h;
            decCallBack(port, 0, payload, payload.length, w, h, 0, 0);
        }
        return 0;
    }

    /** Writes the last picture, as grey levels, to bmpPath as a PNG; then reports type 5. */
    @Implementation
    protected long nativeCapture(long port, String bmpPath) {
        byte[] picture = lastPicture;
        if (picture == null) {
            return -1;
        }
        int[] pixels = new int[lastWidth * lastHeight];
        for (int i = 0; i < pixels.length; i++) {
            int y = picture[i] & 0xff;
            pixels[i] = 0xff000000 | y << 16 | y << 8 | y;
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, lastWidth, lastHeight, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(bmpPath)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return -1;
        }
        decCallBack(port, 5, null, 0, 0, 0, 0, 0);
        return 0;
    }

    @Implementation
    protected synchronized long nativeStartRecord(long port, String strPath, int nMaxFileSize) {
        stopRecord();
        try {
            record = new FileOutputStream(strPath);
            recordPath = strPath;
            recordStart = System.currentTimeMillis();
            recordBytes = 0;
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    @Implementation
    protected long nativeStopRecord(long port) {
        boolean wasRecording;
        synchronized (this) {
            wasRecording = record != null;
            stopRecord();
        }
        if (wasRecording) {
            decCallBack(port, 6, null, 0, 0, 0, 0, 0);
        }
        return 0;
    }

    /**
     * Decodes a file of stand-in frames (kept one after another, as a recording keeps them) at the
     * stream's pace on a thread of its own (StandInFilePlayer), until its end or
     * nativeStopDecH264File; with record parameters set, writes the part asked for instead.
     */
    @Implementation
    protected synchronized long nativeStartDecH264File(final long port, String strFileBase, int decI, int nSpeed) {
        stopFileDecoder();
        final byte[] data;
        try {
            data = java.nio.file.Files.readAllBytes(new java.io.File(strFileBase).toPath());
        } catch (IOException e) {
            return -1;
        }
        fileDecoder = new StandInFilePlayer(this, port, data, fileRecordPath, fileRecordStart, fileRecordSeconds);
        fileDecoder.start();
        return 0;
    }

    /** bRec 1: the next file decoded is written to strFileBase from second start for seconds (-1 all). */
    @Implementation
    protected synchronized long nativeSetH264FileRecParam(long port, int bRec, String strFileBase, int start, int seconds) {
        fileRecordPath = bRec == 1 ? strFileBase : null;
        fileRecordStart = start;
        fileRecordSeconds = seconds;
        return 0;
    }

    @Implementation
    protected synchronized long nativeAddDecH264File(long port, String strFileBase) {
        if (!(fileDecoder instanceof StandInFilePlayer)) {
            return -1;
        }
        try {
            ((StandInFilePlayer) fileDecoder).add(java.nio.file.Files.readAllBytes(new java.io.File(strFileBase).toPath()));
        } catch (IOException e) {
            return -1;
        }
        return 0;
    }

    /** Jumps the file being decoded to second nTick; with a path, that picture is captured there. */
    @Implementation
    protected synchronized long nativeRecSeek(long port, int nTick, String strIndexFile) {
        if (fileDecoder instanceof StandInFilePlayer) {
            ((StandInFilePlayer) fileDecoder).seek(nTick, strIndexFile);
        }
        return 0;
    }

    @Implementation
    protected synchronized long nativeRecPause(long port, int nPause) {
        if (fileDecoder instanceof StandInFilePlayer) {
            ((StandInFilePlayer) fileDecoder).pause(nPause == 1);
        }
        return 0;
    }

    @Implementation
    protected synchronized long nativeStopDecH264File(long port) {
        stopFileDecoder();
        return 0;
    }

    private void stopFileDecoder() {
        if (fileDecoder != null) {
            fileDecoder.interrupt();
            fileDecoder = null;
        }
    }

    @Implementation
    protected static int nativeEncodeAACStart(int channelMode, int sampleRate, int bitRate) {
        return 0;
    }

    @Implementation
    protected static int nativeAACPutBuffer(byte[] value, int iDataLen) {
        ReflectionHelpers.callStaticMethod(AvPlayerCodec.class, "nativeEncCallBack",
                ClassParameter.from(byte[].class, value), ClassParameter.from(int.class, iDataLen),
                ClassParameter.from(int.class, 0));
        return iDataLen;
    }

    @Implementation
    protected static int nativeEncodeAACStop() {
        return 0;
    }

    /** 16-bit little-endian PCM (pcmSize bytes) to A-law, one byte per sample. */
    @Implementation
    protected static int nativeEncodePCMtoG711A(int frequency, int channel, byte[] pcmData, int pcmSize, byte[] alawData) {
        int samples = Math.min(pcmSize / 2, alawData.length);
        for (int i = 0; i < samples; i++) {
            short sample = (short) ((pcmData[2 * i] & 0xff) | (pcmData[2 * i + 1] << 8));
            alawData[i] = linearToAlaw(sample);
        }
        return samples;
    }

    /** G.711 A-law of one 16-bit sample (the ITU reference algorithm). */
    private static byte linearToAlaw(short pcm) {
        int value = pcm >> 3;
        int mask;
        if (value >= 0) {
            mask = 0xD5;
        } else {
            mask = 0x55;
            value = -value - 1;
        }
        int segment = 0;
        while (segment < 8 && value > (0x20 << segment) - 1) {
            segment++;
        }
        if (segment >= 8) {
            return (byte) (0x7F ^ mask);
        }
        int alaw = segment << 4;
        alaw |= segment < 2 ? (value >> 1) & 0x0F : (value >> segment) & 0x0F;
        return (byte) (alaw ^ mask);
    }

    private void stopRecord() {
        if (record != null) {
            try {
                record.close();
            } catch (IOException ignored) {
            }
            record = null;
            recordPath = null;
        }
    }

    private static void decCallBack(long port, int type, byte[] data, int size, int w, int h, int rate, int ch) {
        ReflectionHelpers.callStaticMethod(AvPlayerCodec.class, "nativeDecCallBack",
                ClassParameter.from(int.class, (int) port), ClassParameter.from(int.class, type),
                ClassParameter.from(byte[].class, data), ClassParameter.from(int.class, size),
                ClassParameter.from(int.class, w), ClassParameter.from(int.class, h),
                ClassParameter.from(int.class, rate), ClassParameter.from(int.class, ch),
                ClassParameter.from(int.class, 0));
    }
}
