package com.elnovik.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络工具类
 */
public class NetUtil {

	/**
	 * @return 0 无网络，否则为网络类型（ConnectivityManager.TYPE_* + 1）
	 */
	public static int checkNet(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager counts the same as no network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			return 0;
		}
		// Adding one keeps 0 free for "no network": TYPE_MOBILE (0) returns 1 and TYPE_WIFI (1)
		// returns 2.
		return info.getType() + 1;
	}
}
