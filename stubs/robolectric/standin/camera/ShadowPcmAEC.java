package standin.camera;

import com.mitenix.android.camera.audio.aec.jni.PcmAEC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stands in for the native echo canceller behind PcmAEC (libspica/libAudioAEC, not obtainable):
 * no echo is removed; a conversion copies the PCM as it is.
 */
@Implements(PcmAEC.class)
public class ShadowPcmAEC {

    @Implementation
    protected static void nativeAnalyzer(byte[] data) {
    }

    @Implementation
    protected static void nativeInit(int sampleRate, int shiftlength) {
    }

    @Implementation
    protected static void nativeUnInit() {
    }

    @Implementation
    protected static void nativeConvert(int outType, String inPCMPath, String outPCMPath) {
        try (InputStream in = new FileInputStream(inPCMPath); OutputStream out = new FileOutputStream(outPCMPath)) {
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException ignored) {
        }
    }
}
