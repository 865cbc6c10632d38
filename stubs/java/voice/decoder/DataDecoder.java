package voice.decoder;

import java.nio.charset.StandardCharsets;

import voice.SSIDWiFiInfo;
import voice.WiFiInfo;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's DataDecoder (package voice, no public artifact): reads
 * the messages voice.encoder.DataEncoder writes (hex of "type\nfield\nfield"). Types: 0 MAC and
 * password, 1 SSID and password, 3 a device id; -1 for anything else.
 */
public class DataDecoder {

    public static int decodeInfoType(byte[] hexData) {
        String[] fields = fields(hexData);
        try {
            return fields.length > 0 ? Integer.parseInt(fields[0]) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static String decodeString(int result, byte[] hexData) {
        String[] fields = fields(hexData);
        return fields.length > 1 ? fields[1] : null;
    }

    public static SSIDWiFiInfo decodeSSIDWiFi(int result, byte[] hexData) {
        String[] fields = fields(hexData);
        SSIDWiFiInfo info = new SSIDWiFiInfo();
        info.ssid = fields.length > 1 ? fields[1] : "";
        info.pwd = fields.length > 2 ? fields[2] : "";
        return info;
    }

    public static WiFiInfo decodeWiFi(int result, byte[] hexData) {
        String[] fields = fields(hexData);
        WiFiInfo info = new WiFiInfo();
        info.mac = fields.length > 1 ? fields[1] : "";
        info.pwd = fields.length > 2 ? fields[2] : "";
        return info;
    }

    private static String[] fields(byte[] hexData) {
        if (hexData == null) {
            return new String[0];
        }
        String hex = new String(hexData, StandardCharsets.US_ASCII);
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int hi = Character.digit(hex.charAt(2 * i), 16);
            int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                return new String[0];
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return new String(bytes, StandardCharsets.UTF_8).split("\n", -1);
    }
}
