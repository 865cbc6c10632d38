package voice;

/**
 * Stand-in for the sound-wave Wi-Fi SDK's SSIDWiFiInfo (package voice, no public artifact).
 */
public class SSIDWiFiInfo {
    public String ssid;
    public String pwd;
}
