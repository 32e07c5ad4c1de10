/*
 * Reports whether the device currently has an active network that is connected, asking the system
 * connectivity service again on every call.
 */
package com.quaranor.android.ehire;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkManager {
	/**
	 * 当前网络是否连接
	 */
	public static boolean networkIsConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
