/*
 * Keeps a single, lazily created download pool. Each getInstance call replaces its context, and a
 * finished task's key is removed from the queue.
 */
package com.elnovik.queue;

import android.content.Context;

public class AppPool extends Pool {

	private static AppPool appPool = null;

	private AppPool() {

	}

	public static AppPool getInstance(Context ctx) {
		if (appPool == null) {
			appPool = new AppPool();
		}
		appPool.setCtx(ctx);
		return appPool;

	}

	// 销毁方法
	public void destroy() {
		super.destroy();
		// Clearing the field lets the next getInstance build a new pool with fresh worker threads.
		appPool = null;
	}

	@Override
	public void taskComplete(String key) {
		if (appPool != null) {
			appPool.cancelTask(key,false,true);
		}
	}

}
