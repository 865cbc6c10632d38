package standin.camera;

import com.obravia.platform.device.jni.DevSession;
import com.obravia.platform.device.tutk.parser.TutkResultParser;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the native device library behind DevSession (P2P/TCP link to a camera, not
 * obtainable): a connect succeeds for a camera CameraCloud knows and reports online; an opened
 * stream sends StandInFrames until it is closed; the other commands answer through EventCallBack
 * with the event codes and JSON TutkResultParser reads. Natives not written here return 0.
 */
@Implements(DevSession.class)
public class ShadowDevSession {

    /** Stream password refused (GosConnection and the play screen know this code). */
    static final int STREAM_PASSWORD_ERROR = -1029;

    @RealObject
    private DevSession real;

    /** The channel a recording chosen with NativeRecStreamPlay streams on (the app opens it as 8). */
    static final int PLAYBACK_CHANNEL = 8;

    private volatile CameraCloud.Device device;
    private final Map<Integer, Thread> streams = new HashMap<>();
    private volatile CameraCloud.Recording playback;
    private volatile boolean playbackPaused;
    /** Where the playback stands in the recording, in ms. */
    private final AtomicInteger playbackAt = new AtomicInteger();

    @Implementation
    protected static int NativeInit(int platType, String p2pIp, int p2pPort) {
        return 0;
    }

    @Implementation
    protected static int NativeSetTransportProType(int type, String addrs) {
        return 0;
    }

    @Implementation
    protected static int NativeDebugEnable(boolean debugEnable) {
        return 0;
    }

    @Implementation
    protected static int NativeUnInit() {
        return 0;
    }

    @Implementation
    protected int NativeConnect(String devID, String usr, String pwd, int connect, int timeout, int chnNum) {
        CameraCloud.Device found = CameraCloud.get().findDevice(devID);
        if (found == null || !found.online) {
            real.EventCallBack(0, TutkResultParser.EventType.NETPRO_EVENT_CONN_ERR, -1, null);
            return 0;
        }
        device = found;
        real.EventCallBack(0, TutkResultParser.EventType.NETPRO_EVENT_CONN_SUCCESS, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeCloseConnect() {
        stopStreams(-1);
        device = null;
        return 0;
    }

    /**
     * streamType 2 is video, 1 audio, 0 the NVR channels; a wrong stream password is refused.
     */
    @Implementation
    protected int NativeOpenStream(int chn, String password, int dataType, int streamType, int timeSeconds, int timeZone) {
        CameraCloud.Device d = device;
        if (d == null) {
            return -1;
        }
        if (!d.streamPassword.isEmpty() && !d.streamPassword.equals(password)) {
            real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_OPENSTREAM_RET, STREAM_PASSWORD_ERROR, null);
            return 0;
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_OPENSTREAM_RET, 0, null);
        if (chn == PLAYBACK_CHANNEL && playback != null) {
            startPlayback(playback);
        } else {
            startStream(chn, streamType == 1);
        }
        return 0;
    }

    @Implementation
    protected int NativeCloseStream(int chn, int cmd, int streamType) {
        stopStreams(streamType == 1 ? 1 : 0);
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_CLOSESTREAM_RET, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeStartTalk(int chn) {
        CameraCloud.Device d = device;
        if (d != null) {
            d.talking = true;
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_TALK, d == null ? -1 : 0, null);
        return 0;
    }

    @Implementation
    protected int NativeStopTalk(int chn) {
        CameraCloud.Device d = device;
        if (d != null) {
            d.talking = false;
        }
        return 0;
    }

    /** The camera hears the talk audio while its talk channel is open. */
    @Implementation
    protected int NativeSendTalkData(int chn, byte[] pcmData, int pcmSize) {
        CameraCloud.Device d = device;
        if (d == null || !d.talking) {
            return -1;
        }
        synchronized (d.heard) {
            d.heard.write(pcmData, 0, Math.min(pcmSize, pcmData.length));
        }
        return 0;
    }

    /** The camera takes the recorded talk file and plays it (keeps what it heard). */
    @Implementation
    protected int NativeSendTalkFile(int chn, String fileName, int audioType) {
        CameraCloud.Device d = device;
        boolean sent = d != null && fileName != null && new java.io.File(fileName).isFile();
        if (sent) {
            try {
                byte[] talk = java.nio.file.Files.readAllBytes(new java.io.File(fileName).toPath());
                synchronized (d.heard) {
                    d.heard.write(talk, 0, talk.length);
                }
            } catch (java.io.IOException e) {
                sent = false;
            }
        }
        if (sent) {
            real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_UPLOAD_AUDIOFILE, 100, null);
        }
        real.EventCallBack(chn, 10, sent ? 0 : -1, null);
        return 0;
    }

    /**
     * Copies a file of the camera's card to savePath (the order the Java side passes them):
     * event 4 with its length, 5 with the progress, 6 when done; 4 with -1 when it is not there.
     */
    @Implementation
    protected int NativeDownloadFile(int chn, String savePath, String fileName) {
        CameraCloud.Device d = device;
        byte[] data = d == null ? null : d.card.get(fileName);
        if (data == null) {
            real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_REC_DOWNLOAD_RET, -1, null);
            return 0;
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_REC_DOWNLOAD_RET, data.length, null);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(savePath)) {
            out.write(data);
        } catch (java.io.IOException e) {
            real.EventCallBack(chn, 6, -1, null);
            return 0;
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_REC_DOWNLOADING, 100, null);
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_REC_DOWNLOAD_SUCCESS, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeSetStreamQuailty(int chn, int cmd) {
        CameraCloud.Device d = device;
        if (d != null) {
            d.settings.addProperty("quality", cmd);
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_EVENT_SET_STREAM, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeGetStreamQuailty(int chn) {
        CameraCloud.Device d = device;
        int quality = d != null && d.settings.has("quality") ? d.settings.get("quality").getAsInt() : 1;
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_PARAM_GET_STREAMQUALITY, 0, "{\"quality\":" + quality + "}");
        return 0;
    }

    @Implementation
    protected int NativeGetDevChnNum() {
        CameraCloud.Device d = device;
        real.EventCallBack(0, TutkResultParser.EventType.NETPRO_EVENT_RET_DEVCHN_NUM, d == null ? -1 : d.channels, null);
        return 0;
    }

    /** Makes the device's channels on this link: the number made, -1 for a count the device has not. */
    @Implementation
    protected int NativeCreateDevChn(int chn) {
        CameraCloud.Device d = device;
        return d != null && chn == d.channels ? chn : -1;
    }

    /**
     * Chooses the NVR recording named fileName for playback (it streams once PLAYBACK_CHANNEL is
     * opened); -1 when the NVR has no such recording.
     */
    @Implementation
    protected int NativeRecStreamPlay(String fileName, int pos) {
        CameraCloud.Device d = device;
        if (d != null) {
            for (CameraCloud.Recording r : d.recordings) {
                if (r.fileName().equals(fileName)) {
                    stopStreams(2 * PLAYBACK_CHANNEL);
                    playbackAt.set(0);
                    playbackPaused = false;
                    playback = r;
                    return 0;
                }
            }
        }
        return -1;
    }

    /** Controls the playback: 0 pause, 1 resume, 2 go to data ms, 3 stop; the reply is event 14. */
    @Implementation
    protected int NativeRecStreamCtrl(int chn, int ctrType, int data) {
        boolean playing = playback != null;
        if (playing && ctrType == 0) {
            playbackPaused = true;
        } else if (playing && ctrType == 1) {
            playbackPaused = false;
        } else if (playing && ctrType == 2) {
            playbackAt.set(Math.max(0, data));
        } else if (playing && ctrType == 3) {
            stopStreams(2 * PLAYBACK_CHANNEL);
            playback = null;
        }
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_PARAM_CTRLT_NVR_REC, 0, recCtrl(ctrType, playing ? 0 : -1));
        return 0;
    }

    /**
     * The NVR's recordings of the channel that start within the time span, of the type asked
     * (0xff all); lengths in ms. A recorder gone offline does not answer (-1).
     */
    @Implementation
    protected int NativeGetNvrRecFile(int chn, int fileType, int startYear, int startMonth, int startDay, int startHour,
            int startMinute, int startSecond, int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        CameraCloud.Device d = device;
        if (d == null || !d.online) {
            real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_PARAM_GET_NVR_REC, -1, null);
            return 0;
        }
        String from = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", startYear, startMonth, startDay, startHour,
                startMinute, startSecond);
        String to = String.format(Locale.US, "%04d%02d%02d%02d%02d%02d", endYear, endMonth, endDay, endHour, endMinute,
                endSecond);
        JsonArray files = new JsonArray();
        long length = 0;
        for (CameraCloud.Recording r : d.recordings) {
            if (r.channel != chn || fileType != 0xff && r.type != fileType
                    || r.start.compareTo(from) < 0 || r.start.compareTo(to) > 0) {
                continue;
            }
            JsonObject file = new JsonObject();
            file.addProperty("length", r.seconds * 1000);
            file.addProperty("frames", r.seconds * StandInFrames.FPS);
            file.addProperty("channel", r.channel);
            file.addProperty("recordType", r.type);
            file.addProperty("fileName", r.fileName());
            file.add("startTime", time(r.start, 0));
            file.add("endTime", time(r.start, r.seconds));
            files.add(file);
            length += r.seconds * 1000L;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("size", files.size());
        reply.addProperty("length", length);
        reply.add("files", files);
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_PARAM_GET_NVR_REC, 0, reply.toString());
        return 0;
    }

    /** yyyyMMddHHmmss plus some seconds, as the NVR's time record. */
    private static JsonObject time(String start, int plusSeconds) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).parse(start));
        } catch (ParseException e) {
            throw new IllegalArgumentException(start, e);
        }
        c.add(Calendar.SECOND, plusSeconds);
        JsonObject t = new JsonObject();
        t.addProperty("m_year", c.get(Calendar.YEAR));
        t.addProperty("m_month", c.get(Calendar.MONTH) + 1);
        t.addProperty("m_day", c.get(Calendar.DAY_OF_MONTH));
        t.addProperty("m_hour", c.get(Calendar.HOUR_OF_DAY));
        t.addProperty("m_minute", c.get(Calendar.MINUTE));
        t.addProperty("m_second", c.get(Calendar.SECOND));
        return t;
    }

    private static String recCtrl(int type, int result) {
        return "{\"c_type\":" + type + ",\"result\":" + result + "}";
    }

    @Implementation
    protected int NativeSetLocalStoreCfg(int chn, int utctime, int type, int duration) {
        real.EventCallBack(chn, TutkResultParser.EventType.NETPRO_PARAM_SET_LOCAL_STORE_CFG, 0, "{\"c_type\":" + type + ",\"utctime\":" + utctime + ",\"result\":0}");
        return 0;
    }

    private void startStream(final int chn, final boolean audio) {
        // one stream per channel and kind (an NVR opens a video stream on each channel)
        final int key = 2 * chn + (audio ? 1 : 0);
        synchronized (streams) {
            if (streams.containsKey(key)) return;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int frameNo = 0;
                    while (!Thread.currentThread().isInterrupted()) {
                        byte[] frame = audio ? StandInFrames.audioFrame(frameNo) : StandInFrames.videoFrame(frameNo);
                        real.StreamCallBack(chn, frame, frame.length);
                        frameNo++;
                        try {
                            Thread.sleep(audio ? 20 : 1000 / StandInFrames.FPS);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "standin-stream-" + key);
            thread.setDaemon(true);
            streams.put(key, thread);
            thread.start();
        }
    }

    /**
     * Streams the chosen recording on PLAYBACK_CHANNEL in real time from where it stands, each
     * frame carrying its place in the recording (ms) in the timestamp field; event 14 tells that
     * it plays (c_type 6) and that it is over (c_type 7).
     */
    private void startPlayback(final CameraCloud.Recording recording) {
        final int key = 2 * PLAYBACK_CHANNEL;
        synchronized (streams) {
            if (streams.containsKey(key)) return;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    int step = 1000 / StandInFrames.FPS;
                    real.EventCallBack(PLAYBACK_CHANNEL, TutkResultParser.EventType.NETPRO_PARAM_CTRLT_NVR_REC, 0, recCtrl(6, 0));
                    while (!Thread.currentThread().isInterrupted()) {
                        int at = playbackAt.get();
                        if (at >= recording.seconds * 1000) {
                            real.EventCallBack(PLAYBACK_CHANNEL, TutkResultParser.EventType.NETPRO_PARAM_CTRLT_NVR_REC, 0, recCtrl(7, 0));
                            return;
                        }
                        if (!playbackPaused) {
                            byte[] frame = StandInFrames.videoFrame(at / step);
                            StandInFrames.putInt(frame, 16, at);
                            real.StreamCallBack(PLAYBACK_CHANNEL, frame, frame.length);
                            playbackAt.compareAndSet(at, at + step);
                        }
                        try {
                            Thread.sleep(step);
                        } catch (InterruptedException e) {
                            return;
                        }
                    }
                }
            }, "standin-playback");
            thread.setDaemon(true);
            streams.put(key, thread);
            thread.start();
        }
    }

    /** which: 0 video, 1 audio, -1 both; 2 * channel + kind, that one stream. */
    private void stopStreams(int which) {
        synchronized (streams) {
            for (Integer key : new java.util.ArrayList<>(streams.keySet())) {
                if (which < 0 || which < 2 && key % 2 == which || key == which) {
                    streams.remove(key).interrupt();
                }
            }
        }
    }
}
