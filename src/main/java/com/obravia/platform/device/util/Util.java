/*
 * Static helpers that pack a boolean array into an int bit mask and unpack it again, build a
 * device identifier by hashing several phone identifiers with MD5, and read and write strings in a
 * named SharedPreferences file.
 */
package com.obravia.platform.device.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Util {

	/**
	 * Entry i becomes bit i. The loop walks from the last entry down and shifts after each one
	 * except index 0. For example, {true, false, true} gives binary 101, which is 5. Only 32
	 * entries fit in an int.
	 */
	public static int parserBooleanArray2IntEnable(boolean[] bEnable) {
		int enable = 0;
		for (int i = (bEnable.length - 1); i >= 0; i--) {
			enable |= (bEnable[i] ? 1 : 0);
			if (i > 0) {
				enable <<= 1;
			}
		}
		return enable;
	}

	/**
	 * Inverse of parserBooleanArray2IntEnable: bit i becomes entry i, reading the lowest bit and
	 * shifting right between entries. For example, 5 with len 3 gives {true, false, true}. Bits at
	 * len and above are ignored.
	 */
	public static boolean[] parserIntEnable2BooleanArray(int iEnable, int len){
		boolean[] bEnable = new boolean[len];
		for (int i = 0; i < bEnable.length; i++) {
			int val = iEnable & 1;
			System.out.println(val);
			bEnable[i] = (val == 1);
			if (i != (bEnable.length - 1)) {
				iEnable >>= 1;
			}
		}
		return bEnable;
	}

	/**
	 * Joins the Wi-Fi MAC, IMEI, SIM serial, Android ID and Build fields, hashes the result with
	 * MD5 and returns 32 uppercase hex characters. A null identifier is joined as the text "null".
	 * The telephony calls need the phone-state permission.
	 */
	public static String getPhoneUUID(Context ct) {
		// 先取wifi MAC地址
		WifiManager wifi = (WifiManager) ct.getSystemService(Context.WIFI_SERVICE);
		final WifiInfo info = wifi.getConnectionInfo();
		final String wifiMac = info.getMacAddress();
		LogUtil.d("uuid", "mac=" + wifiMac);

		// IMEI，移动设备识别码（International Mobile Equipment Identity 的缩写）
		final TelephonyManager tm = (TelephonyManager) ct.getSystemService(Context.TELEPHONY_SERVICE);
		final String imei = tm.getDeviceId();
		LogUtil.d("uuid", "imei=" + imei);

		// SN，取得移动设备的SIM卡串号
		String sn = tm.getSimSerialNumber();
		LogUtil.d("uuid", "sn=" + sn);

		// android 取得的设备ID
		String szAndroidID = Settings.Secure.getString(ct.getContentResolver(), Settings.Secure.ANDROID_ID);
		LogUtil.d("uuid", "devId=" + szAndroidID);

		// 取得设备硬件相关的信息
		String devinfo = Build.BOARD + "::" + Build.BRAND + "::" + Build.CPU_ABI + "::" + Build.DEVICE + "::"
				+ Build.DISPLAY + "::" + Build.HOST + "::" + Build.ID + "::" + Build.MANUFACTURER + "::" + Build.MODEL
				+ "::" + Build.PRODUCT + "::" + Build.TAGS + "::" + Build.TYPE + "::" + Build.USER;
		LogUtil.d("uuid", "devinfo=" + devinfo);

		// 获得完整标识码
		String szLongID = wifiMac + imei + sn + szAndroidID + devinfo;
		// compute md5
		MessageDigest m = null;
		try {
			m = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		m.update(szLongID.getBytes(), 0, szLongID.length());
		// get md5 bytes
		byte[] md5Data = m.digest();
		// create a hex string
		String m_szUniqueID = new String();
		// Each byte is masked to 0–255, and values up to 0xF get a leading zero, so every byte
		// yields exactly two hex digits.
		for (int i = 0; i < md5Data.length; i++) {
			int b = (0xFF & md5Data[i]);
			// if it is a single digit, make sure it have 0 in front (proper padding)
			if (b <= 0xF)
				m_szUniqueID += "0";
			// add number to string
			m_szUniqueID += Integer.toHexString(b);
		}
		// hex string to uppercase
		m_szUniqueID = ((m_szUniqueID)).toUpperCase();
		LogUtil.d("uuid", "szLongID=" + m_szUniqueID);
		return m_szUniqueID;
	}

	/**
	 * Mode 0 is the private mode, and commit writes synchronously before it returns.
	 */
	public static void putString(Context ct, String name, String tag, String str) {
		SharedPreferences sp = ct.getSharedPreferences(name, 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(tag, str);
		editor.commit();
	}

	/**
	 * Returns null when the tag has never been stored.
	 */
	public static String getString(Context ct, String name, String tag) {
		return ct.getSharedPreferences(name, 0).getString(tag, null);
	}
}
