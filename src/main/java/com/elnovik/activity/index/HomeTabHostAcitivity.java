/*
 * Runs the app's main screen as a TabActivity with five tabs. Each tab runs whatever activity an
 * implicit intent action resolves to, and a row of five radio buttons switches between the tabs.
 * onCreate builds the intents and hooks up the buttons, then setupIntent fetches the TabHost and
 * adds the tabs. onCheckedChanged maps the checked button to a tab tag. The back key opens a
 * confirmation dialog whose submit callback calls exit, which clears cached data and ends the
 * process.
 */
package com.elnovik.activity.index;

import android.app.ActivityManager;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TabHost;

import com.elnovik.R;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.util.Version;
import com.elnovik.view.ConfirmDialog;
import com.elnovik.view.UpgradeDialog;

public class HomeTabHostAcitivity extends TabActivity implements CompoundButton.OnCheckedChangeListener,ConfirmDialog.ConfirmListener, UpgradeDialog.UpgradeCallback{
	private TabHost mTabHost;
	/**
	 * Each intent carries only an action string; buildTabSpec hands it to the TabHost, which
	 * starts the matching activity inside that tab.
	 */
	private Intent mAIntent;
	private Intent mBIntent;
	private Intent mCIntent;
	private Intent mDIntent;
	private Intent mEIntent;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before the findViewById calls below, or they return null and the
		// casts fail.
		setContentView(R.layout.main_hometabhost);
		Version.init(this).loadVersion(0, this, true, false);
		// 连接intent
		mAIntent = new Intent("activity.elnovik.moreactivity");
		mBIntent = new Intent("activity.elnovik.personactivity");
		mCIntent = new Intent("activity.elnovik.luckactivity");
		mDIntent = new Intent("activity.elnovik.messagelistactivity");
		mEIntent = new Intent("activity.elnovik.searchlistactivity");

		((RadioButton) findViewById(R.id.radio_button0)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button1)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button2)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button3)).setOnCheckedChangeListener(this);
		((RadioButton) findViewById(R.id.radio_button4)).setOnCheckedChangeListener(this);

		// Runs after the listeners are attached and before the user can click, so mTabHost is set
		// by the time onCheckedChanged uses it.
		setupIntent();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

	/**
	 * Acts only when a button becomes checked and ignores the uncheck of the previous one. Each
	 * tag must match one added in setupIntent; for example, radio_button4 selects MORE_TAB, which
	 * runs mEIntent.
	 */
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			switch (buttonView.getId()) {
			case R.id.radio_button0:
				mTabHost.setCurrentTabByTag("A_TAB");
				break;
			case R.id.radio_button1:
				mTabHost.setCurrentTabByTag("B_TAB");
				break;
			case R.id.radio_button2:
				mTabHost.setCurrentTabByTag("C_TAB");
				break;
			case R.id.radio_button3:
				mTabHost.setCurrentTabByTag("D_TAB");
				break;
			case R.id.radio_button4:
				mTabHost.setCurrentTabByTag("MORE_TAB");
				break;
			}
		}
	}

	/**
	 * Sets up the 5 intents associated with the main tabs TabSpecs
	 */
	private void setupIntent() {
		this.mTabHost = getTabHost();
		this.mTabHost.addTab(buildTabSpec("A_TAB", R.string.home_vipage_name, R.drawable.home_vipage_logo_pre, this.mAIntent));
		this.mTabHost.addTab(buildTabSpec("B_TAB", R.string.one_name, R.drawable.one, this.mBIntent));
		this.mTabHost.addTab(buildTabSpec("C_TAB", R.string.two_name, R.drawable.two, this.mCIntent));
		this.mTabHost.addTab(buildTabSpec("D_TAB", R.string.three_name, R.drawable.three, this.mDIntent));
		this.mTabHost.addTab(buildTabSpec("MORE_TAB", R.string.four_name, R.drawable.four, this.mEIntent));
		// Index 2 is the third tab added, C_TAB, so the screen opens on the activity for mCIntent.
		this.mTabHost.setCurrentTab(2);
	}

	/**
	 * Build a {@link TabHost.TabSpec} with the given <code>tag</code>, the
	 * label and icon resources as indicator, and <code>content</code> as the
	 * {@link Intent} which will start an Activity in the Tab.
	 */
	private TabHost.TabSpec buildTabSpec(String tag, int resLabel, int resIcon, Intent content) {
		return this.mTabHost.newTabSpec(tag).setIndicator(getString(resLabel), getResources().getDrawable(resIcon)).setContent(content);
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back's ACTION_DOWN opens a new confirmation dialog, and back gets no default handling
		// here. Every other key goes on to the default handling.
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			ConfirmDialog dialog = new ConfirmDialog(this, this, "\u60a8\u786e\u5b9a\u9000\u51fa\u5417?", 0);
			dialog.show();
		}
		return false;
	}
	
	@Override
	public void onSubmit(int backCode) {
		// backCode is ignored, so any confirmation exits.
		exit();
	}

	@Override
	public void onCancel(int backCode) {
		return;
	}
	
	public void exit() {
		// 清楚全局变量
		DataInitCache.clearList();
		Cache.init(this).clearCache();
		// killBackgroundProcesses needs an API level above ECLAIR_MR1, so older devices fall back
		// to restartPackage on the same package name.
		ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.ECLAIR_MR1){
            am.killBackgroundProcesses(getPackageName());
        }else{
            am.restartPackage(getPackageName());
        }
		// Ends the VM with status 1 only after both caches are cleared.
		System.exit(1);
	}

	@Override
	public void onUpgradeComplete(int backCode) {
	}
}
