/*
 * Reads the screen width in pixels and the system status bar height from the context's resources.
 */
package com.elnovik.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸工具类
 */
public class ScreenUtil {

	public static int getScreenWidth(Context ctx) {
		return ctx.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenPxwidth(Context ctx) {
		return getScreenWidth(ctx);
	}

	public static int getRelayWinWidth(DisplayMetrics dm) {
		return dm.widthPixels;
	}

	public static int getStatusBarHeight(Context ctx) {
		// Looks up the framework dimen by name. getIdentifier returns 0 when it is absent, and the
		// method then reports 0.
		int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
	}
}
