/*
 * Downloads an APK into the ELNOVIK/apk folder under the SD path. It reports progress, success and
 * failure as broadcasts tagged with receiver.lldbz.app and the task's index, and asks DeviceUtil
 * to install the file once the download completes.
 */
package com.elnovik.queue;

import android.content.Context;

import com.elnovik.reciver.BigBangReceiver;
import com.elnovik.util.DeviceUtil;
import com.elnovik.util.Log;
import com.elnovik.util.SDCardUtil;

public class AppTask extends Task {

	private String name;

	public AppTask(Context ctx, String fileName, String url, int index,
			String key) {
		super(ctx, fileName, SDCardUtil.getSdPath(ctx) + "ELNOVIK/apk/", url,
				index, key);
		// The file name is kept so the install path can be rebuilt after the download.
		this.name = fileName;
	}

	public void stop() {
		super.stop();
	}

	@Override
	public void progressCallback(String key, int percentage) {
		// The index is read at send time, so a pool changeIndex call affects later progress
		// broadcasts.
		BigBangReceiver.sendBroadcast(ctx, "receiver.lldbz.app", BigBangReceiver.APP_DOWN_PROGRESS, key,
				getIndex(), percentage);
	}

	@Override
	public void completeCallback(String key) {
		Log.e("log", "下载成功");
		DeviceUtil.install(ctx, "ELNOVIK/apk/" + name);
		BigBangReceiver.sendBroadcast(ctx, "receiver.lldbz.app", BigBangReceiver.APP_DOWN_SUCCESS, key,
				getIndex(), 0);
	}

	@Override
	public void failCallback(String key) {
		Log.e("log", "下载失败");
		BigBangReceiver.sendBroadcast(ctx, "receiver.lldbz.app", BigBangReceiver.APP_DOWN_FAIL, key,
				getIndex(), 0);
	}

}
