/*
 * Shows a splash background, runs global data setup, then moves after about three seconds to the
 * guide screen on the first run or the login screen after that. The background comes from a stored
 * JSON schedule whose image must already be in the image loader's disk cache; otherwise a built-in
 * drawable is used. Navigation is posted with a delay and skipped if the activity has been
 * destroyed by then.
 */
package com.elnovik.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.DataInitCache;
import com.elnovik.preference.InfArgPreference;
import com.elnovik.preference.InfArgPreference.InfArgPreferenceType;
import com.elnovik.preference.LocalPreference;
import com.elnovik.preference.LocalPreference.LocalPreferenceType;
import com.elnovik.view.UpgradeDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

/**
 * 欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements UpgradeDialog.UpgradeCallback {

	private long startTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome_layout);
		showLoadBg();
		// Timing starts after the background is set, so only DataInitCache.initDate() counts
		// toward the elapsed time.
		startTime = System.currentTimeMillis();
		// 初始化一些全局变量
		DataInitCache.initDate();
		int runTime = 3000;
		// 计算启动应用所需要的使用
		long time = System.currentTimeMillis() - startTime;
		final Intent intent = new Intent();
		LocalPreference lpf = new LocalPreference(ctx);
		int isFirstLogin = lpf.getInt(LocalPreferenceType.IS_FIRST_LOGIN.name(), 0);
		// The first-run flag is written as soon as the guide is chosen. Later launches go to login
		// even if the guide is never finished.
		if (isFirstLogin == 0) {
			intent.setAction("activity.elnovik.guideactivity");
			lpf.setInt(LocalPreferenceType.IS_FIRST_LOGIN.name(), 1);
		} else {
			intent.setAction("activity.elnovik.loginactivity");
		}
		// The delay pads init time up to 3000 ms. For example, if init takes 400 ms, the switch
		// happens 2600 ms later. If init takes 3000 ms or more, the switch happens at once.
		if (time < runTime) {
			long stime = runTime - time;
			new Handler().postDelayed(new Runnable() {
				public void run() {
					// isDestroy is set in BaseActivity.onDestroy. This check stops a closed splash
					// from still opening the next screen.
					if (!isDestroy) {
						startActivity(intent);
						finish();
					}
				}
			}, stime);
		} else {
			startActivity(intent);
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning false without calling super means Back does not close the splash.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@SuppressLint("SimpleDateFormat")
	private void showLoadBg() {
		RelativeLayout imgView = (RelativeLayout) findViewById(R.id.relative);
		try {
			InfArgPreference pf = new InfArgPreference(ctx);
			String loadBg = pf.getString(InfArgPreferenceType.CURR_LOAD_BG.name());
			String url = "";
			// The stored JSON needs beginTime and endTime in "yyyy-MM-dd HH:mm:ss" and a url. The
			// url is used only while now lies inside that window, ends included. A missing key or
			// a bad date throws, and the catch falls back to the time-based background.
			if (!TextUtils.isEmpty(loadBg)) {
				JSONObject json = new JSONObject(loadBg);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				String beginTime = json.getString("beginTime");
				long Btime = sdf.parse(beginTime).getTime();
				String endTime = json.getString("endTime");
				long Etime = sdf.parse(endTime).getTime();
				long now = new Date().getTime();
				if (Btime <= now && Etime >= now) {
					url = json.getString("url");
				}
			}
			if (!TextUtils.isEmpty(url)) {
				// The file name is built with the same HashCodeFileNameGenerator that
				// BigbangApplication gives the image loader, so it matches the file the loader
				// cached for this url.
				HashCodeFileNameGenerator nameGenerator = new HashCodeFileNameGenerator();
				String fileName = nameGenerator.generate(url);
				String filePath = StorageUtils.getCacheDirectory(this).getPath() + "/" + fileName;
				if (new File(filePath).exists()) {
					Drawable dw = Drawable.createFromPath(filePath);
					if (dw != null) {
						// Returning here is the only path that skips showBgByTime. That happens
						// only when the cached file exists and decodes.
						imgView.setBackgroundDrawable(dw);
						return;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		showBgByTime(imgView);
	}

	private void showBgByTime(RelativeLayout imgView) {
		// Hours 6 through 18 inclusive take the first branch.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (hour >= 6 && hour <= 18) {
			imgView.setBackgroundResource(R.drawable.index_bg);
		} else {
			imgView.setBackgroundResource(R.drawable.index_bg);
		}
	}

	@Override
	public void onUpgradeComplete(int result) {
		Intent intent = new Intent("activity.elnovik.loginactivity");
		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
