/*
 * Builds a command 0x342 request that hands one device new Wi-Fi settings: SSID, password, and the
 * mode and encryption codes.
 */
package com.obravia.platform.device.ulife.request;

public class SetDevWifiInfoRequest extends UlifeDevRequest {
    public SetDevWifiInfoRequest(String deviceId, String ssid, String passWord, int secutity, int encrypt) {
        super(deviceId, 0x342);
        Param param = (Param) ((RequestBody) Body).DeviceParam;
        param.a_SSID = ssid;
        param.a_passwd = passWord;
        // The secutity argument fills e_wifi_mode and encrypt fills un_encrypt; neither is checked
        // against the listed codes.
        param.e_wifi_mode = secutity;
        param.un_encrypt = encrypt;
    }

    @Override
    public RequestDeviceParam getRequestDeviceParam() {
        return new Param();
    }

    class Param extends RequestDeviceParam {
        public String a_SSID;
        public String a_passwd;
        public int e_wifi_mode;// 0=NONE 1=WPA1 2=WPA1_PSK 3=WPA2 4=WPA2_PSK
        public int un_encrypt;// 0=NONE 1=WEP_64 2=WEP_128 3=TKIP 4=AES 5=MIXED_TKIP_AES
    }
}
