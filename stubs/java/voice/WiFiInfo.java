package voice;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's WiFiInfo (package voice, no public artifact).
 */
public class WiFiInfo {
    public String mac;
    public String pwd;
}
