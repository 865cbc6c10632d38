package standin.camera;

import com.obravia.avplayer.jni.AvPlayerCodec;

import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the file part of the native decoder (libAVPlayer, not obtainable), for one port of
 * ShadowAvPlayerCodec: it decodes files of StandInFrames kept one after another, at the pace of
 * their frame rate, handing each frame to the codec's nativePutFrame. Each video frame reports its
 * second in the file (AVRetPlayRecTime), each file's end AVRetPlayRecFinish; files added while it
 * plays follow on. A seek jumps to a second and, given a path, captures that picture there
 * (AVRetPlayRecSeekCapture). With record parameters set it plays nothing and writes the frames of
 * [start, start + seconds) of the file to the record path (all of it when seconds is -1), then
 * reports AVRetPlayRecRecordFinish. Stopped by interrupt().
 */
final class StandInFilePlayer extends Thread {

    private static final int REC_TIME = 0;
    private static final int REC_FINISH = 1;
    private static final int REC_RECORD_FINISH = 2;
    private static final int REC_SEEK_CAPTURE = 3;

    private final ShadowAvPlayerCodec codec;
    private final long port;
    private final List<byte[]> files = new ArrayList<>();
    private final String recordPath;
    private final int recordStart;
    private final int recordSeconds;
    private int seekTo = -1;
    private String seekCapture;
    private boolean paused;

    StandInFilePlayer(ShadowAvPlayerCodec codec, long port, byte[] file, String recordPath, int recordStart, int recordSeconds) {
        super("standin-file-decoder");
        setDaemon(true);
        this.codec = codec;
        this.port = port;
        this.files.add(file);
        this.recordPath = recordPath;
        this.recordStart = recordStart;
        this.recordSeconds = recordSeconds;
    }

    synchronized void add(byte[] file) {
        files.add(file);
    }

    synchronized void seek(int second, String capturePath) {
        seekTo = second;
        seekCapture = capturePath;
    }

    synchronized void pause(boolean pause) {
        paused = pause;
    }

    @Override
    public void run() {
        if (recordPath != null) {
            record(nextFile(0));
            return;
        }
        for (int index = 0; !isInterrupted(); index++) {
            byte[] data = nextFile(index);
            while (data == null) {
                if (!rest(100)) return;
                data = nextFile(index);
            }
            if (!play(data)) return;
            rec(REC_FINISH, 0, 0);
        }
    }

    /** Plays one file to its end; false when stopped. */
    private boolean play(byte[] data) {
        List<Integer> frames = frameOffsets(data);
        for (int i = 0; i < frames.size(); i++) {
            int at = frames.get(i);
            int length = StandInFrames.frameLength(data, at);
            boolean audio = StandInFrames.getInt(data, at + 4) == StandInFrames.TYPE_AUDIO;
            int fps = Math.max(1, StandInFrames.getInt(data, at + 12));
            codec.nativePutFrame(port, java.util.Arrays.copyOfRange(data, at, at + length), length);
            if (!audio) {
                rec(REC_TIME, i / fps, 0);
            }
            int second;
            String capture;
            synchronized (this) {
                second = seekTo;
                capture = seekCapture;
                seekTo = -1;
                seekCapture = null;
            }
            if (second >= 0) {
                i = Math.min(Math.max(second * fps, 0), frames.size() - 1) - 1;
                if (capture != null) {
                    int target = frames.get(i + 1);
                    int targetLength = StandInFrames.frameLength(data, target);
                    codec.nativePutFrame(port, java.util.Arrays.copyOfRange(data, target, target + targetLength), targetLength);
                    codec.nativeCapture(port, capture);
                    rec(REC_SEEK_CAPTURE, second, 0);
                }
                continue;
            }
            if (!rest(audio ? 20 : 1000 / fps)) return false;
            while (isPaused()) {
                if (!rest(50)) return false;
            }
        }
        return !isInterrupted();
    }

    private void record(byte[] data) {
        try (FileOutputStream out = new FileOutputStream(recordPath)) {
            if (recordSeconds < 0 && recordStart <= 0) {
                out.write(data);
            } else {
                List<Integer> frames = frameOffsets(data);
                for (int i = 0; i < frames.size(); i++) {
                    int at = frames.get(i);
                    int fps = Math.max(1, StandInFrames.getInt(data, at + 12));
                    int second = i / fps;
                    if (second >= recordStart && (recordSeconds < 0 || second < recordStart + recordSeconds)) {
                        out.write(data, at, StandInFrames.frameLength(data, at));
                    }
                }
            }
        } catch (IOException e) {
            return;
        }
        rec(REC_RECORD_FINISH, 0, 0);
    }

    /** Where each whole frame of the file starts. */
    private static List<Integer> frameOffsets(byte[] data) {
        List<Integer> offsets = new ArrayList<>();
        int at = 0;
        while (at + StandInFrames.HEADER <= data.length) {
            int length = StandInFrames.frameLength(data, at);
            if (at + length > data.length) break;
            offsets.add(at);
            at += length;
        }
        return offsets;
    }

    private synchronized byte[] nextFile(int index) {
        return index < files.size() ? files.get(index) : null;
    }

    private synchronized boolean isPaused() {
        return paused;
    }

    private boolean rest(long millis) {
        try {
            Thread.sleep(millis);
            return true;
        } catch (InterruptedException e) {
            return false;
        }
    }

    private void rec(int type, int data, int flag) {
        ReflectionHelpers.callStaticMethod(AvPlayerCodec.class, "nativeRecCallBack",
                ClassParameter.from(int.class, (int) port), ClassParameter.from(int.class, type),
                ClassParameter.from(int.class, data), ClassParameter.from(int.class, flag));
    }
}
