/*
 * Derives one device identifier per process by trying telephony, settings and Wi-Fi sources in
 * turn, plus a hashed form of it. getUDID fills a static cache on its first call, and every later
 * call returns that cached value unchanged. getUUID builds on that cache and keeps its own. Both
 * methods are synchronized on the class, so concurrent first calls compute the value only once.
 * Each source helper catches every Throwable and returns "" instead of null, and the fallback
 * chain depends on that.
 */
package com.quaranor.android.ehire.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceUtil {
	/**
	 * Cached result of getUUID; null until its first call and never reset afterwards.
	 */
	private static String mDeviceUUID = null;
	/**
	 * Cached result of getUDID; after the first call it is never null, so an empty id stays cached
	 * instead of being looked up again.
	 */
	private static String mDeviceUDID = null;

	/**
	 * Calls getUDID first, so a first call here also fills that cache. The UDID bytes, in the
	 * platform default charset, then go to Md5.md5.
	 */
	public static final synchronized String getUUID(Context context) {
		if (DeviceUtil.mDeviceUUID == null) {
			String udid = getUDID(context);
			DeviceUtil.mDeviceUUID = Md5.md5(udid.getBytes());
		}
		return DeviceUtil.mDeviceUUID;
	}

	// Falls back through IMEI, Android ID, IMSI and MAC address; an all-zero id counts as none
	public static final synchronized String getUDID(Context context) {
		if (DeviceUtil.mDeviceUDID == null) {
			DeviceUtil.mDeviceUDID = getImeiID(context);
			// Each fallback runs only while the id is still empty or all zeros. It relies on every
			// helper returning "" rather than null.
			if (DeviceUtil.mDeviceUDID.matches("0*")) {
				DeviceUtil.mDeviceUDID = getAndroidID(context);
			}
			if (DeviceUtil.mDeviceUDID.matches("0*")) {
				DeviceUtil.mDeviceUDID = getSubscriberId(context);
			}
			if (DeviceUtil.mDeviceUDID.matches("0*")) {
				DeviceUtil.mDeviceUDID = getMacAddr(context);
			}
			// Trims the id, then clears an id made only of zeros; for example "000" from the MAC
			// step becomes "", so callers get an empty id rather than a zero one.
			DeviceUtil.mDeviceUDID = DeviceUtil.mDeviceUDID.trim();
			if (DeviceUtil.mDeviceUDID.length() > 0) {
				Pattern p = Pattern.compile("^0+$");
				Matcher m = p.matcher(DeviceUtil.mDeviceUDID);
				if (m.find()) {
					DeviceUtil.mDeviceUDID = "";
				}
			}
		}

		return DeviceUtil.mDeviceUDID;
	}

	/**
	 * A null TelephonyManager raises a NullPointerException on the next call, and the catch turns
	 * it into "".
	 */
	public static String getImeiID(Context context) {
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String deviceId = telephonyManager.getDeviceId();
			if (deviceId == null)
				return "";
			else
				return deviceId;
		} catch (Throwable th) {
			th.printStackTrace();
			return "";
		}
	}

	public static String getSubscriberId(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			}
			String subscriber = tm.getSubscriberId();
			return (subscriber == null || "".equals(subscriber)) ? "" : subscriber;
		} catch (Throwable e) {
			e.printStackTrace();
			return "";
		}
	}

	public static String getAndroidID(Context context) {
		try {
			String androidId = Settings.Secure.getString(
					context.getContentResolver(), Settings.Secure.ANDROID_ID);
			if (androidId == null)
				return "";
			else
				return androidId;
		} catch (Throwable th) {
			th.printStackTrace();
			return "";
		}
	}

	public static String getMacAddr(Context context) {
		String result = "";
		try {
			WifiManager wifiManager = (WifiManager) context
					.getSystemService(Context.WIFI_SERVICE);
			if (wifiManager == null) {
				return "";
			}
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			if(null != wifiInfo) {
				// getMacAddress may return null; the return statement below maps that to "".
				result = wifiInfo.getMacAddress();
			}
		} catch (Throwable th) {
			th.printStackTrace();
			result = "";
		}
		return result == null ? "" : result;
	}
}
