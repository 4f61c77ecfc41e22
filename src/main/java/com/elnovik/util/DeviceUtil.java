/*
 * Reads package and telephony facts and display density for the running app, and can launch the
 * system installer for an APK on external storage. Every lookup that can throw returns null or 0
 * instead.
 */
package com.elnovik.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;

import java.io.File;

/**
 * 设备及应用信息
 */
public class DeviceUtil {

	private static PackageInfo getPackageInfo(Context ctx) {
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
		} catch (Exception e) {
			// Any failure becomes null, which getVersionCode turns into 0.
			return null;
		}
	}

	public static int getVersionCode(Context ctx) {
		PackageInfo info = getPackageInfo(ctx);
		return info == null ? 0 : info.versionCode;
	}

	public static String getImsi(Context ctx) {
		try {
			// Any exception, such as a missing phone-state permission, yields null rather than a
			// crash.
			return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (Exception e) {
			return null;
		}
	}

	public static String getImei(Context ctx) {
		try {
			return ((TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * 安装SD卡上的安装包
	 * @param path 相对于SD卡根目录的路径
	 */
	public static void install(Context ctx, String path) {
		// path is appended to getSdPath exactly as given, so the separator between the two must
		// line up.
		File file = new File(SDCardUtil.getSdPath(ctx) + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Needed when ctx is not an Activity; starting an activity from such a context requires a
		// new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		ctx.startActivity(intent);
	}

	public static int dip2px(Context ctx, float dip) {
		// Adding 0.5 rounds to the nearest pixel: at density 1.5, 10 dip gives 15.5, which the
		// cast truncates to 15.
		return (int) (dip * ctx.getResources().getDisplayMetrics().density + 0.5f);
	}
}
