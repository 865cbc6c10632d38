package voice.encoder;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's VoicePlayer (package voice, no public artifact): plays
 * a hex message as tones, 50 ms a digit, digit n at the n-th frequency of the table set with
 * setFreqs (16 data tones; the table's 17th marks the start), on a background thread.
 */
public class VoicePlayer {

    private static final int SAMPLE_RATE = 44100;
    private static final int TONE_MS = 50;

    private int[] freqs = new int[0];

    public void setFreqs(int[] freqs) {
        this.freqs = freqs == null ? new int[0] : freqs.clone();
    }

    /** Plays the message playCount times with muteIntervalMs of silence between. */
    public void play(final String hex, final int playCount, final int muteIntervalMs) {
        if (hex == null || freqs.length < 17) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                short[] pcm = tones(hex);
                AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, pcm.length * 2,
                        AudioTrack.MODE_STREAM);
                try {
                    track.play();
                    for (int i = 0; i < playCount; i++) {
                        track.write(pcm, 0, pcm.length);
                        Thread.sleep(muteIntervalMs);
                    }
                } catch (InterruptedException ignored) {
                } finally {
                    track.release();
                }
            }
        }, "VoicePlayer");
        thread.setDaemon(true);
        thread.start();
    }

    private short[] tones(String hex) {
        int perTone = SAMPLE_RATE * TONE_MS / 1000;
        short[] pcm = new short[perTone * (hex.length() + 1)];
        int[] digits = new int[hex.length() + 1];
        digits[0] = 16;
        for (int i = 0; i < hex.length(); i++) {
            digits[i + 1] = Character.digit(hex.charAt(i), 16) & 0xf;
        }
        for (int t = 0; t < digits.length; t++) {
            double step = 2 * Math.PI * freqs[digits[t]] / SAMPLE_RATE;
            for (int i = 0; i < perTone; i++) {
                pcm[t * perTone + i] = (short) (Math.sin(step * i) * 12000);
            }
        }
        return pcm;
    }
}
