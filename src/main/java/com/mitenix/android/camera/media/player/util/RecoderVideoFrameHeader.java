/*
 * Builds a 28-byte frame header from the key-frame flag, the frame type, the payload length and a
 * rate; parse neither reads nor writes the public fields.
 */
package com.mitenix.android.camera.media.player.util;

public class RecoderVideoFrameHeader {
	public int nAVType; // Audio(2)/Vedio(1)
	public int nIFrame; // Key Frame(1)/Not Key Frame(2)
	public int gs_frameRate_samplingRate;

	public int dwSize;
	public int lTMStamp;

	public int gs_reserved;
	public int gs_video_cap;

	public static byte[] parse(int fps_smapleRate, int dataLen, boolean isVideo, boolean isKeyFrame) {
		byte[] gosframe_header = new byte[28];

		// Layout: key-frame flag at offset 0 (1 key, 2 not), type at 4 (1 video, 2 audio), dataLen
		// at 8 and rate at 12, each as the four bytes returned by Packet.intToByteArray_Little.
		System.arraycopy(Packet.intToByteArray_Little(isKeyFrame ? 1 : 2), 0, gosframe_header, 0, 4);
		System.arraycopy(Packet.intToByteArray_Little(isVideo ? 1 : 2), 0, gosframe_header, 4, 4);
		System.arraycopy(Packet.intToByteArray_Little(dataLen), 0, gosframe_header, 8, 4);
		System.arraycopy(Packet.intToByteArray_Little(fps_smapleRate), 0, gosframe_header, 12, 4);

		// Only audio headers fill offset 16, with 32000; bytes 20 to 27 stay zero from array
		// creation, as do 16 to 19 for video.
		if (!isVideo) {
			int sampleByFPS = 32000;
			System.arraycopy(Packet.intToByteArray_Little(sampleByFPS), 0, gosframe_header, 16, 4);
		}
		return gosframe_header;
	}

}
