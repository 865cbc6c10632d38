package voice.decoder;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's VoiceRecognizer (package voice, no public artifact),
 * which listens on the microphone for a camera's tone reply. Tone recognition is not rebuilt: no
 * microphone is read, so nothing is ever recognised and the listener is not called.
 */
public class VoiceRecognizer {

    private final int sampleRate;
    private int[] freqs;
    private VoiceRecognizerListener listener;
    private boolean started;

    public VoiceRecognizer(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setFreqs(int[] freqs) {
        this.freqs = freqs;
    }

    public void setListener(VoiceRecognizerListener listener) {
        this.listener = listener;
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }
}
