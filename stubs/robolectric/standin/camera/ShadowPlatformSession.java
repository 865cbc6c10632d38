package standin.camera;

import com.obravia.platform.api.contact.NetConnectStatus;
import com.obravia.platform.api.contact.ServerType;
import com.obravia.platform.api.jni.PlatformSession;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Stands in for the native platform library behind PlatformSession (libDevPlatform, not
 * obtainable): each request is answered at once, on the calling thread, through RecvCallBack with
 * what CameraCloud replies. No network is used: the addresses the Java side passes are ignored.
 */
@Implements(PlatformSession.class)
public class ShadowPlatformSession {

    /** Port of the UPS (version) server that CameraCloud hands out. */
    private static final int UPS_PORT = 6002;

    @RealObject
    private PlatformSession real;

    private String key;

    @Implementation
    protected static int NativeNetInit(String initParam) {
        return 0;
    }

    @Implementation
    protected static int NativeNetUninit() {
        return 0;
    }

    /** The long link to the CGSA server: always up. */
    @Implementation
    protected int NativeNetConnect(String hostAddr, int port, int serverType) {
        real.RecvCallBack(NetConnectStatus.CONN_SUCCESS, 0, "");
        return 0;
    }

    @Implementation
    protected int NativeNetClose(int serverType) {
        return 0;
    }

    @Implementation
    protected int NativeNetSend(String ip, int port, String requestJson, int len, int timeoutMs, String cryptKey, int keyLen) {
        CameraCloud cloud = CameraCloud.get();
        real.RecvCallBack(3, 0, port == UPS_PORT ? cloud.handleUps(requestJson) : cloud.handle(requestJson));
        return 0;
    }

    @Implementation
    protected int NativeNetSendPlat(int serverType, String responseMsgType, String requestJson, int timeoutMs) {
        CameraCloud cloud = CameraCloud.get();
        if (serverType == ServerType.UPS) {
            real.RecvCallBack(3, 0, cloud.handleUps(requestJson));
        } else {
            for (String reply : cloud.handleAll(requestJson)) {
                real.RecvCallBack(3, 0, reply);
            }
        }
        return 0;
    }

    @Implementation
    protected int NativeNetSendDev(int netHandle, String msgId, int requestLen, String requestJson) {
        return -1;
    }

    /** The first beat is answered at once; later beats are not sent by this stand-in. */
    @Implementation
    protected int NativeStartHeartBeat(String heartbeatJson) {
        real.RecvCallBack(3, 0, CameraCloud.get().handle(heartbeatJson));
        return 0;
    }

    @Implementation
    protected int NativeStopHeartBeat() {
        return 0;
    }

    @Implementation
    protected int NativeSetKey(String key, int len) {
        this.key = key;
        return 0;
    }

    /** Passwords travel as they are: this stand-in does no transport encryption. */
    @Implementation
    protected String NativeGetEncCryptKey(String req, int len) {
        return req;
    }

    @Implementation
    protected String NativeGetDecCryptKey(String req, int len) {
        return req;
    }
}
