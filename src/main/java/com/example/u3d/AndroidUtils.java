/*
 * Reads device identifiers for callers: the Wi-Fi MAC address from the application context's
 * WifiManager, and the device id and line-1 phone number from the TelephonyManager. Each call
 * looks the system service up again, and the class keeps no state.
 */
package com.example.u3d;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * Device details that the game's scripts ask for.
 */
public class AndroidUtils {
	public static String getMacAddress(Context context) {
		WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		return wifi.getConnectionInfo().getMacAddress();
	}

	public static String getDeviceId(Context context) {
		return telephony(context).getDeviceId();
	}

	public static String getPhoneNumber(Context context) {
		return telephony(context).getLine1Number();
	}

	private static TelephonyManager telephony(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
}
