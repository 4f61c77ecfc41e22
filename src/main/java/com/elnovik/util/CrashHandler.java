/*
 * Installs itself as the process-wide default uncaught-exception handler, logs the stack trace,
 * then passes the crash on to whatever handler was installed before.
 */
package com.elnovik.util;

import android.content.Context;

/**
 * 未捕获异常处理：记录日志后交给系统默认处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static CrashHandler instance;

	private Thread.UncaughtExceptionHandler defaultHandler;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	public void init(Context ctx) {
		// A repeated init is skipped so the saved previous handler is never replaced by this
		// instance, which would make uncaughtException call itself.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Goes through the app's own Log wrapper, so release builds write nothing here.
		Log.e("CrashHandler", android.util.Log.getStackTraceString(ex));
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
