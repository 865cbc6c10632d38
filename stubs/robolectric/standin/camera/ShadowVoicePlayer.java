package standin.camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import voice.SSIDWiFiInfo;
import voice.decoder.DataDecoder;
import voice.encoder.VoicePlayer;

/**
 * Stands in for the air between the phone's speaker and the cameras: a message played as tones
 * reaches each camera CameraCloud marks listening (reset, waiting for Wi-Fi settings by sound).
 * Such a camera joins the network named, stops listening, comes onto the LAN and answers with its
 * id in tones, which a started recognizer hears (ShadowVoiceRecognizer). No audio is played.
 */
@Implements(VoicePlayer.class)
public class ShadowVoicePlayer {

    @Implementation
    protected void play(String hex, int playCount, int muteIntervalMs) {
        if (hex == null || DataDecoder.decodeInfoType(hex.getBytes()) != 1) {
            return;
        }
        SSIDWiFiInfo wifi = DataDecoder.decodeSSIDWiFi(0, hex.getBytes());
        for (CameraCloud.Device d : CameraCloud.get().devices()) {
            synchronized (CameraCloud.get()) {
                if (!d.listening) continue;
                d.listening = false;
                d.settings.addProperty("a_SSID", wifi.ssid);
                d.onLan = true;
            }
            ShadowVoiceRecognizer.hear(hex("3\n" + d.id));
        }
    }

    private static String hex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(java.nio.charset.StandardCharsets.UTF_8)) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
