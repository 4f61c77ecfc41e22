/*
 * Common base for the app's activities. On creation it registers each one with Cache's activity
 * stack and records it as the shared context. On destruction it cancels its pending HTTP requests
 * and sets isDestroy, which delayed tasks in subclasses check before acting. It also offers
 * whole-app exit and a dial helper.
 */
package com.elnovik.activity.base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.elnovik.db.Cache;
import com.elnovik.http.base.BaseRequest;
import com.elnovik.util.ImgUtil;

public class BaseActivity extends FragmentActivity {

	public Context ctx;
	public Intent intent;
	/**
	 * Static, so it always points at the most recently created activity, not at the current
	 * instance.
	 */
	public static Context context;
	public boolean isDestroy = false;
	public boolean isCheckLogin = true;// 是否要检查跳转的登录状态，默认true

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cache.init(this).setActivityStack(this);
		ctx = this;
		context = this;
		isDestroy = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public DisplayImageOptions getOptions(int defaultRes) {
		return ImgUtil.getOptions(defaultRes);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels outstanding requests registered under this context before flagging destruction,
		// so callbacks do not arrive for a closed screen.
		BaseRequest.http.cancelRequests(ctx, true);
		isDestroy = true;
	}

	/** 用户点击退出按钮，彻底关闭APP **/
	public void exit() {
		Cache.init(ctx).clearCache();
		ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Above API 7, background processes for the package are killed. Older devices use
		// restartPackage. Either way, System.exit(1) then ends this process.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
			activityManager.killBackgroundProcesses(getPackageName());
		} else {
			activityManager.restartPackage(getPackageName());
		}
		System.exit(1); // 强制退出
	}
	
	/** 拨打电话 **/
	public void call() {
		Uri uri = Uri.parse("tel:400-0000000");
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call.
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}
}
