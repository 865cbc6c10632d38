package standin.camera;

import com.obravia.platform.device.jni.DevSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.HashMap;
import java.util.Map;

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

    private volatile CameraCloud.Device device;
    private final Map<Integer, Thread> streams = new HashMap<>();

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
            real.EventCallBack(0, 1, -1, null);
            return 0;
        }
        device = found;
        real.EventCallBack(0, 0, 0, null);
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
            real.EventCallBack(chn, 2, STREAM_PASSWORD_ERROR, null);
            return 0;
        }
        real.EventCallBack(chn, 2, 0, null);
        startStream(chn, streamType == 1);
        return 0;
    }

    @Implementation
    protected int NativeCloseStream(int chn, int cmd, int streamType) {
        stopStreams(streamType == 1 ? 1 : 0);
        real.EventCallBack(chn, 3, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeStartTalk(int chn) {
        real.EventCallBack(chn, 9, device == null ? -1 : 0, null);
        return 0;
    }

    @Implementation
    protected int NativeStopTalk(int chn) {
        return 0;
    }

    @Implementation
    protected int NativeSendTalkData(int chn, byte[] pcmData, int pcmSize) {
        return device == null ? -1 : 0;
    }

    @Implementation
    protected int NativeSendTalkFile(int chn, String fileName, int audioType) {
        boolean sent = device != null && fileName != null && new java.io.File(fileName).isFile();
        if (sent) {
            real.EventCallBack(chn, 16, 100, null);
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
            real.EventCallBack(chn, 4, -1, null);
            return 0;
        }
        real.EventCallBack(chn, 4, data.length, null);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(savePath)) {
            out.write(data);
        } catch (java.io.IOException e) {
            real.EventCallBack(chn, 6, -1, null);
            return 0;
        }
        real.EventCallBack(chn, 5, 100, null);
        real.EventCallBack(chn, 6, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeSetStreamQuailty(int chn, int cmd) {
        CameraCloud.Device d = device;
        if (d != null) {
            d.settings.addProperty("quality", cmd);
        }
        real.EventCallBack(chn, 7, 0, null);
        return 0;
    }

    @Implementation
    protected int NativeGetStreamQuailty(int chn) {
        CameraCloud.Device d = device;
        int quality = d != null && d.settings.has("quality") ? d.settings.get("quality").getAsInt() : 1;
        real.EventCallBack(chn, 106, 0, "{\"quality\":" + quality + "}");
        return 0;
    }

    @Implementation
    protected int NativeGetDevChnNum() {
        real.EventCallBack(0, 12, 1, null);
        return 0;
    }

    @Implementation
    protected int NativeRecStreamCtrl(int chn, int ctrType, int data) {
        real.EventCallBack(chn, 14, 0, "{\"c_type\":" + ctrType + ",\"result\":0}");
        return 0;
    }

    @Implementation
    protected int NativeGetNvrRecFile(int chn, int fileType, int startYear, int startMonth, int startDay, int startHour,
            int startMinute, int startSecond, int endYear, int endMonth, int endDay, int endHour, int endMinute, int endSecond) {
        real.EventCallBack(chn, 119, 0, "{\"size\":0,\"length\":0,\"times\":0,\"curTime\":0,\"files\":[]}");
        return 0;
    }

    @Implementation
    protected int NativeSetLocalStoreCfg(int chn, int utctime, int type, int duration) {
        real.EventCallBack(chn, 135, 0, "{\"c_type\":" + type + ",\"utctime\":" + utctime + ",\"result\":0}");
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

    /** which: 0 video, 1 audio, -1 both. */
    private void stopStreams(int which) {
        synchronized (streams) {
            for (Integer key : new java.util.ArrayList<>(streams.keySet())) {
                if (which < 0 || key % 2 == which) {
                    streams.remove(key).interrupt();
                }
            }
        }
    }
}
