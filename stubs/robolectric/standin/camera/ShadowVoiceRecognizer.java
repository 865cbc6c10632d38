package standin.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import voice.decoder.VoiceRecognizer;
import voice.decoder.VoiceRecognizerListener;

/**
 * Stands in for the phone's microphone behind VoiceRecognizer: a started recognizer hears the
 * tone messages cameras answer with (see ShadowVoicePlayer) and hands each, recognised, to its
 * listener from the recognizer's own thread.
 */
@Implements(VoiceRecognizer.class)
public class ShadowVoiceRecognizer {

    private static final List<VoiceRecognizer> LISTENING = new CopyOnWriteArrayList<>();

    @RealObject
    private VoiceRecognizer real;

    @Implementation
    protected void start() {
        LISTENING.add(real);
    }

    @Implementation
    protected void stop() {
        LISTENING.remove(real);
    }

    static void hear(final String hex) {
        for (final VoiceRecognizer recognizer : LISTENING) {
            final VoiceRecognizerListener listener = ReflectionHelpers.getField(recognizer, "listener");
            if (listener == null) continue;
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.onRecognizeStart(0.5f);
                    listener.onRecognizeEnd(1.0f, 0, hex);
                }
            }, "VoiceRecognizer");
            thread.setDaemon(true);
            thread.start();
        }
    }
}
