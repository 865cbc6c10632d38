package voice.decoder;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's recognizer listener (package voice, no public artifact).
 */
public interface VoiceRecognizerListener {
    void onRecognizeStart(float soundTime);

    void onRecognizeEnd(float soundTime, int result, String hexData);
}
