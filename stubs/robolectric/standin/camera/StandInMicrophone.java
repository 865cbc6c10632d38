package standin.camera;

import android.media.AudioRecord;

import org.robolectric.shadows.ShadowAudioRecord;

/**
 * Stands in for the phone's microphone behind Robolectric's AudioRecord (which otherwise hands out
 * silence as fast as it is read): the room holds a steady 1 kHz tone, and a read gives it as 16-bit
 * PCM at the recorder's rate, taking as long as a microphone takes to fill the buffer.
 */
public final class StandInMicrophone implements ShadowAudioRecord.AudioRecordSource {

    private static final double TONE_HZ = 1000;

    private final int sampleRate;
    private final int channels;
    private long sample;

    private StandInMicrophone(AudioRecord record) {
        this.sampleRate = record.getSampleRate();
        this.channels = Math.max(1, record.getChannelCount());
    }

    /** Every AudioRecord made from now on (until Robolectric resets it) hears this microphone. */
    public static void install() {
        ShadowAudioRecord.setSourceProvider(StandInMicrophone::new);
    }

    @Override
    public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
        int frames = sizeInBytes / (2 * channels);
        int at = offsetInBytes;
        for (int i = 0; i < frames; i++, sample++) {
            short value = (short) (8000 * Math.sin(2 * Math.PI * TONE_HZ * sample / sampleRate));
            for (int c = 0; c < channels; c++) {
                audioData[at++] = (byte) value;
                audioData[at++] = (byte) (value >> 8);
            }
        }
        try {
            Thread.sleep(1000L * frames / sampleRate);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return frames * 2 * channels;
    }
}
