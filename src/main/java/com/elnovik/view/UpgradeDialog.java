/*
 * Offers an app update described by an UpgradeVO: it lists the release notes, downloads the APK
 * through AppPool on request, shows progress from BigBangReceiver broadcasts, and then turns the
 * upgrade button into an install button. The receiver is registered in the constructor and
 * unregistered in the dismiss listener that show() installs. Pause cancels the running task and
 * makes the same button start a new download task. On dismissal the download is cancelled, and
 * either the callback receives CANCEL or, for a forced update, the hosting BaseActivity exits; all
 * fields are then cleared.
 */
package com.elnovik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.response.AppProcessVO;
import com.elnovik.http.response.UpgradeVO;
import com.elnovik.queue.AppPool;
import com.elnovik.queue.AppTask;
import com.elnovik.reciver.BigBangReceiver;
import com.elnovik.util.DeviceUtil;
import com.elnovik.util.Log;
import com.elnovik.util.MD5;
import com.elnovik.util.MsgUtil;

/**
 * 版本更新Dialog
 */
public class UpgradeDialog extends AlertDialog implements BigBangReceiver.BroadcastListener {

	/**
	 * State codes for onUpgradeComplete; this class only ever sends CANCEL.
	 */
	public final static int CANCEL = 1;//取消更新
	public final static int NO_VERSION = 2;//已是最新版本
	public final static int FAIL = 3;//失败
	
	private LinearLayout upgradeLayout;
	
	private ProgressBar processBar;
	
	private TextView processTxt;
	
	private Button upgradeBtn;
	
	private ImageView cancelBtn;
	
	private ImageView pauseBtn;
	
	private Context ctx;
	
	private UpgradeVO version;
	
	private UpgradeCallback callback;
	
	private String filePath;
	
	/**
	 * Set when a download starts; until then every broadcast is ignored, and afterwards only those
	 * for this key are handled.
	 */
	private String taskKey;
	
	public interface UpgradeCallback {
		
		public void onUpgradeComplete(int state);
		
	}
	
	private BigBangReceiver receiver;
	
	public UpgradeDialog(final Context ctx, UpgradeVO version, final UpgradeCallback callback) {
		super(ctx);
		this.ctx = ctx;
		this.version = version;
		this.callback = callback;
		
		// File name is app name, underscore, version name and ".apk", e.g. "App" and "1.2" give
		// "App_1.2.apk"; the install listener prefixes "ELNOVIK/apk/".
		filePath = ctx.getResources().getString(R.string.app_name) + "_" + version.getVersionName() + ".apk";
		
		
		receiver = new BigBangReceiver(ctx, this);
		receiver.register();
	}	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_dialog_layout);
		showContent(version.getVersionText());
		findViewById(R.id.close_btn).setOnClickListener(cancelListener);
		upgradeBtn = (Button) findViewById(R.id.upgrade_btn);
		upgradeLayout = (LinearLayout) findViewById(R.id.upgrade_layout);
		processBar = (ProgressBar) findViewById(R.id.upgrade_progress_view);
		processTxt = (TextView) findViewById(R.id.process_txt);
		cancelBtn = (ImageView) findViewById(R.id.upgrade_cancel_btn);
		pauseBtn = (ImageView) findViewById(R.id.upgrade_pause_btn);
		upgradeBtn.setOnClickListener(upgradeListener);
		cancelBtn.setOnClickListener(cancelListener);
		pauseBtn.setOnClickListener(pauseListener);
		TextView titleView = (TextView) findViewById(R.id.upgrade_title);
		titleView.setText("版本更新("+version.getVersionName()+")");
	}
	
	@Override
	public void show() {
		super.show();
		// The dialog cannot be cancelled, so it closes only through the close and cancel buttons,
		// both of which call dismiss and so reach the dismiss listener.
		setCancelable(false);
		setOnDismissListener(dismissListener);
	}
	
	DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
		
		@Override
		public void onDismiss(DialogInterface dialog) {
			try {
				// Cancels the download task named by the MD5 of the same fixed string passed to
				// AppTask; exceptions are only printed so the cleanup below still runs.
				AppPool.getInstance(ctx).cancelTask(MD5.md5("SWR@#@232OKOIKSLSDY"), false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// isForce 0 marks an optional update, which reports CANCEL; any other value makes the
			// app exit.
			if(version.getIsForce() == 0){
				//如果不是强制更新
				
				if(callback != null){
					callback.onUpgradeComplete(CANCEL);
				}
			}else{
				//是强制更新
				((BaseActivity)ctx).exit();
			}
			// Unregistering before the views are cleared keeps later broadcasts from reaching null
			// fields.
			receiver.unRegister();
			receiver = null;
			version = null;
			callback = null;
			ctx = null;
			upgradeBtn = null;
			cancelBtn = null;
			pauseBtn = null;
			upgradeLayout = null;
			processBar = null;
			processTxt = null;
			receiver = null;
			filePath = null;
		}
	};

	private void showContent(String present) {
		LinearLayout contentLayout = (LinearLayout) findViewById(R.id.content_layout);
		contentLayout.removeAllViews();
		// Each "##"-separated piece becomes its own row, e.g. "a##b" gives two rows and text
		// without "##" gives one.
		String[] desc = present.split("##");
		for(int i = 0; i< desc.length ;i++){
			View v = LayoutInflater.from(ctx).inflate(R.layout.upgrate_content_item_layout, null);
			TextView txtView = (TextView) v.findViewById(R.id.content_view);
			txtView.setText(desc[i]);
			contentLayout.addView(v);
		}		
	}
	
	View.OnClickListener upgradeListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String path = version.getDownPath();
			TextView sizeView = (TextView) findViewById(R.id.size_view);
			sizeView.setText(version.getDownSizeStr());
			// A fresh task is created on every press, including resuming after a pause; its key is
			// kept so onBroadcast can match progress to it.
			AppTask newTask = new AppTask(ctx, filePath, path, 0, "SWR@#@232OKOIKSLSDY");
			taskKey = newTask.getKey();
			AppPool.getInstance(ctx).addTask(newTask);
			upgradeBtn.setVisibility(View.GONE);
			upgradeLayout.setVisibility(View.VISIBLE);
			pauseBtn.setBackgroundResource(R.drawable.upgrade_pause_btn_anim);
			// Restores the pause handler, because pausing had pointed this button at
			// upgradeListener.
			pauseBtn.setOnClickListener(pauseListener);
		}
	};
	
	View.OnClickListener pauseListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			pauseBtn.setBackgroundResource(R.drawable.upgrade_continue_btn_anim);
			// After a pause the same button works as continue by starting a new task through
			// upgradeListener.
			pauseBtn.setOnClickListener(upgradeListener);
			try {
				AppPool.getInstance(ctx).cancelTask(MD5.md5("SWR@#@232OKOIKSLSDY"), false, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	View.OnClickListener cancelListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};
	
	View.OnClickListener installListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			DeviceUtil.install(ctx, "ELNOVIK/apk/" + filePath);
		}
	};
	
	@Override
	public void onBroadcast(int resultCode, String key, int position,
			int progress) {
		// Broadcasts for other tasks, or any that arrive before a download starts, are dropped.
		if (taskKey == null || !taskKey.equals(key)) {
			return;
		}
		switch (resultCode) {
		case BigBangReceiver.APP_DOWN_PROGRESS:
			Log.e("log", "progress:" + progress);
			processTxt.setText(progress + "%");
			processBar.setProgress(progress);
			break;
		// On success the progress area is hidden and the upgrade button is reused as the install
		// button.
		case BigBangReceiver.APP_DOWN_SUCCESS:
			upgradeLayout.setVisibility(View.GONE);
			upgradeBtn.setVisibility(View.VISIBLE);
			upgradeBtn.setText("安装");
			upgradeBtn.setOnClickListener(installListener);
			break;
		// On failure only the percentage text is cleared; the progress layout and the pause or
		// continue button stay as they were.
		case BigBangReceiver.APP_DOWN_FAIL:
			MsgUtil.toast(ctx, "更新失败");
			processTxt.setText("");
			break;
		}
	}
	
	@Override
	public void onActBroadcast(int resultCode, String key, AppProcessVO vo,
			String optName) {
	}

}
