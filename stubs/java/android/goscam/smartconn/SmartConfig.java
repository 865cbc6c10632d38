package android.goscam.smartconn;

/**
 * Stand-in for the camera vendor's smart Wi-Fi settings (android.goscam.smartconn, no public
 * artifact): what a camera is told to join.
 */
public class SmartConfig {
    public String usr;
    public String matchUid;
    public String ssid;
    public String pwd;
    public String bssid;
    public String phoneMac;
    public int localIp;

    private boolean built;

    public SmartConfig build() {
        if (usr == null) usr = "";
        if (ssid == null) ssid = "";
        if (pwd == null) pwd = "";
        built = true;
        return this;
    }

    boolean isBuilt() {
        return built;
    }
}
