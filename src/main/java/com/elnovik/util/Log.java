/*
 * Forwards debug and error logs to android.util.Log only when BuildConfig.DEBUG is true, so
 * release builds log nothing through it.
 */
package com.elnovik.util;

import com.elnovik.BuildConfig;

/**
 * 日志工具，仅调试包输出
 */
public class Log {

	public static void d(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void e(String tag, String msg) {
		if (BuildConfig.DEBUG) {
			android.util.Log.e(tag, msg);
		}
	}
}
