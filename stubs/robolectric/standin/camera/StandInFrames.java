package standin.camera;

/**
 * The stream a stand-in camera sends: plain frames, each a 28-byte little-endian header (frame
 * number, frame type, codec, frame rate, timestamp, short width and height, reserved) followed by
 * the raw payload: an I420 picture for video, 20 ms of 8 kHz 16-bit silence for audio.
 */
public final class StandInFrames {

    public static final int HEADER = 28;
    public static final int WIDTH = 160;
    public static final int HEIGHT = 120;
    public static final int FPS = 10;
    public static final int TYPE_VIDEO = 0x01;
    public static final int TYPE_AUDIO = 0x32;
    /** Codec numbers of this stand-in: raw I420 video, raw 8 kHz PCM audio. */
    public static final int CODEC_I420 = 99;
    public static final int CODEC_PCM_8K = 53;
    /** 20 ms of 8 kHz 16-bit audio. */
    static final int AUDIO_BYTES = 320;

    private StandInFrames() {
    }

    /** A grey picture whose brightness climbs with the frame number, so frames tell apart. */
    public static byte[] videoFrame(int frameNo) {
        int ySize = WIDTH * HEIGHT;
        byte[] frame = header(frameNo, TYPE_VIDEO, CODEC_I420, ySize * 3 / 2);
        java.util.Arrays.fill(frame, HEADER, HEADER + ySize, (byte) (16 + (frameNo * 8) % 220));
        java.util.Arrays.fill(frame, HEADER + ySize, frame.length, (byte) 128);
        return frame;
    }

    public static byte[] audioFrame(int frameNo) {
        return header(frameNo, TYPE_AUDIO, CODEC_PCM_8K, AUDIO_BYTES);
    }

    /** The whole length of the frame that starts at offset (of frames kept one after another). */
    static int frameLength(byte[] data, int offset) {
        return HEADER + (getInt(data, offset + 4) == TYPE_AUDIO ? AUDIO_BYTES
                : getShort(data, offset + 20) * getShort(data, offset + 22) * 3 / 2);
    }

    private static byte[] header(int frameNo, int type, int codec, int payload) {
        byte[] frame = new byte[HEADER + payload];
        putInt(frame, 0, frameNo);
        putInt(frame, 4, type);
        putInt(frame, 8, codec);
        putInt(frame, 12, type == TYPE_AUDIO ? 50 : FPS);
        putInt(frame, 16, (int) (System.currentTimeMillis() & 0x7fffffff));
        frame[20] = (byte) WIDTH;
        frame[21] = (byte) (WIDTH >> 8);
        frame[22] = (byte) HEIGHT;
        frame[23] = (byte) (HEIGHT >> 8);
        return frame;
    }

    static int getInt(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8 | (data[offset + 2] & 0xff) << 16
                | (data[offset + 3] & 0xff) << 24;
    }

    static int getShort(byte[] data, int offset) {
        return (data[offset] & 0xff) | (data[offset + 1] & 0xff) << 8;
    }

    static void putInt(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
        data[offset + 2] = (byte) (value >> 16);
        data[offset + 3] = (byte) (value >> 24);
    }
}
