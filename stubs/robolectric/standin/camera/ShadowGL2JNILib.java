package standin.camera;

import com.mitenix.android.camera.gl.GL2JNILib;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native VR renderer behind GL2JNILib (libgl2jni, not obtainable): drawing is
 * not done. matchKey/getCiphertext are the vendor's key check: no key exists, so it refuses.
 */
@Implements(GL2JNILib.class)
public class ShadowGL2JNILib {

    @Implementation
    protected static void init(int width, int height, int videoWidth, int videoHeight, int modelType, int correctModel,
            int screenModel) {
    }

    @Implementation
    protected static void step(int type, int tx, int ty, int ms, int autoRotateS, float zoomS0, float zoomS1,
            float zoomS2, int dClick, byte[] rawData, int nFrameSize, int fishModel) {
    }

    @Implementation
    protected static int matchKey(String key) {
        return -1;
    }

    @Implementation
    protected static byte[] getCiphertext() {
        return null;
    }
}
