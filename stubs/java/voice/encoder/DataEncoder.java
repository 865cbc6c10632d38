package voice.encoder;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's DataEncoder (package voice, no public artifact). This
 * stand-in's own message form: the info type, then its fields, separated by '\n', written as hex
 * digits (one tone per digit when played).
 */
public class DataEncoder {

    /** Info type 1: an SSID and its password. */
    public static String encodeSSIDWiFi(String ssid, String pwd) {
        return toHex("1\n" + (ssid == null ? "" : ssid) + "\n" + (pwd == null ? "" : pwd));
    }

    static String toHex(String text) {
        StringBuilder sb = new StringBuilder();
        for (byte b : text.getBytes(StandardCharsets.UTF_8)) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }
}
