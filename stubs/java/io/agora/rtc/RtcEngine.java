/*
 * Stand-in for io.agora.rtc.RtcEngine (Agora RTC SDK 2.x/3.x; the served 3.4.0 needs its native
 * engine, which can't run here). No audio or video flows. Engines of this process that join the same
 * channel name see each other as the SDK reports it: the others get onUserJoined, the first remote
 * audio/video frame, mute changes, data-stream messages and onUserOffline when one leaves. Events
 * arrive on the main thread. Each create() makes a new engine; destroy() ends the latest.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import io.agora.rtc.video.VideoCanvas;

public class RtcEngine {

    private static final Map<String, List<RtcEngine>> CHANNELS = new HashMap<>();
    private static final Random RANDOM = new Random();
    private static RtcEngine instance;

    private final IRtcEngineEventHandler handler;
    /**
     * Events are posted to the main looper here, while the real SDK calls the
     * IRtcEngineEventHandler methods on its own worker thread, so app code that touches views must
     * switch threads itself there.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String channel;
    private int uid;
    private boolean videoEnabled;
    private boolean videoMuted;
    private int nextStreamId = 1;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (appId == null || appId.trim().isEmpty()) {
            throw new IllegalArgumentException("appId is empty");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) {
            instance.leaveChannel();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setVideoProfile(int profile, boolean swapWidthAndHeight) {
        return 0;
    }

    /**
     * Nothing is rendered here: the canvas and its view are ignored. The SDK draws the local
     * camera preview into the canvas view.
     */
    public int setupLocalVideo(VideoCanvas local) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas remote) {
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        synchronized (CHANNELS) {
            if (channel != null) {
                return -17;   // ERR_JOIN_CHANNEL_REJECTED: already in a channel
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : 1 + RANDOM.nextInt(Integer.MAX_VALUE - 1);
            List<RtcEngine> members = CHANNELS.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(channelName, members);
            }
            final String joined = channelName;
            final int myUid = uid;
            post(this, new Runnable() {
                @Override
                public void run() {
                    handler.onJoinChannelSuccess(joined, myUid, 0);
                }
            });
            for (RtcEngine other : members) {
                announce(this, other);
                announce(other, this);
            }
            members.add(this);
        }
        return 0;
    }

    /** Tells {@code to} that {@code from} is in the channel, as its first frames arrive. */
    private static void announce(final RtcEngine from, final RtcEngine to) {
        post(to, new Runnable() {
            @Override
            public void run() {
                to.handler.onUserJoined(from.uid, 0);
                to.handler.onFirstRemoteAudioFrame(from.uid, 0);
                if (from.videoEnabled) {
                    // The size reported here is always 640x360 and no frame is ever decoded. The
                    // SDK reports the real size of the first remote frame.
                    to.handler.onFirstRemoteVideoDecoded(from.uid, 640, 360, 0);
                }
            }
        });
    }

    public int leaveChannel() {
        synchronized (CHANNELS) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = CHANNELS.get(channel);
            if (members != null) {
                members.remove(this);
                for (final RtcEngine other : members) {
                    final int leftUid = uid;
                    post(other, new Runnable() {
                        @Override
                        public void run() {
                            other.handler.onUserOffline(leftUid, 0);   // USER_OFFLINE_QUIT
                        }
                    });
                }
                if (members.isEmpty()) {
                    CHANNELS.remove(channel);
                }
            }
            channel = null;
        }
        return 0;
    }

    public int muteLocalVideoStream(final boolean muted) {
        videoMuted = muted;
        for (final RtcEngine other : others()) {
            post(other, new Runnable() {
                @Override
                public void run() {
                    other.handler.onUserMuteVideo(uid, muted);
                }
            });
        }
        return 0;
    }

    /**
     * The argument is ignored and nothing changes for the other engines. In the SDK, muting stops
     * publishing the local audio to the channel.
     */
    public int muteLocalAudioStream(boolean muted) {
        return 0;
    }

    /**
     * This does nothing here. The SDK switches between the front and rear cameras.
     */
    public int switchCamera() {
        return 0;
    }

    /**
     * Each call just returns the next number from 1, and both flags are ignored. The SDK limits
     * each user to five data streams and returns a negative error code beyond that.
     */
    public int createDataStream(boolean reliable, boolean ordered) {
        return nextStreamId++;
    }

    public int sendStreamMessage(final int streamId, final byte[] message) {
        if (channel == null) {
            return -2;
        }
        for (final RtcEngine other : others()) {
            post(other, new Runnable() {
                @Override
                public void run() {
                    other.handler.onStreamMessage(uid, streamId, message);
                }
            });
        }
        return 0;
    }

    private List<RtcEngine> others() {
        synchronized (CHANNELS) {
            List<RtcEngine> result = new ArrayList<>();
            List<RtcEngine> members = channel != null ? CHANNELS.get(channel) : null;
            if (members != null) {
                for (RtcEngine member : members) {
                    if (member != this) result.add(member);
                }
            }
            return result;
        }
    }

    private static void post(RtcEngine target, Runnable event) {
        if (target.handler != null) {
            target.mainHandler.post(event);
        }
    }
}
