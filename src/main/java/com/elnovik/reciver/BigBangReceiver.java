/*
 * Bridges download and activation broadcasts and system package-installed events to a single
 * BroadcastListener. Callers build it with a Context and a listener, call register before any
 * event can arrive, and call unRegister on the same Context afterwards. sendBroadcast is the
 * sending side: it packs key, position, progress and resultCode extras under a given action.
 * onReceive unpacks those extras and dispatches on resultCode. Installs of any package reach the
 * same onBroadcast method as APP_INSTALL.
 */
package com.elnovik.reciver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import com.elnovik.http.response.AppProcessVO;
import com.elnovik.util.Log;

/**
 * 
 * 功能描述：大爆炸项目专用广播<br/>
 *
 */
public class BigBangReceiver extends BroadcastReceiver {
	
	/**
	 * The status argument of onBroadcast receives the "position" extra, and onActBroadcast
	 * receives activation data rebuilt from the intent's extras.
	 */
	public interface BroadcastListener{
		void onBroadcast(int resultCode, String pkgName, int status, int progress);
		void onActBroadcast(int resultCode, String pkgName, AppProcessVO aProcess, String optName);
	}
	
	private BroadcastListener listener;
	private Context ctx;
	
	public BigBangReceiver(Context ctx, BroadcastListener listener){
		this.ctx = ctx;
		this.listener = listener;
	}
	
	/**
	 * 注册广播
	 */
	public void register(){
		IntentFilter filter = new IntentFilter();
		filter.addAction("receiver.lldbz.app");
		filter.addAction(Intent.ACTION_PACKAGE_ADDED);
		// With a data scheme added, the filter only matches intents whose data uses "package", and
		// this applies to the custom action as well.
		filter.addDataScheme("package");
		ctx.registerReceiver(this, filter);
	}
	
	public void unRegister(){
		ctx.unregisterReceiver(this);
	}
	
	public static final int APP_DOWN_PROGRESS = 1;
	public static final int APP_DOWN_SUCCESS = 2;
	public static final int APP_DOWN_FAIL = 3;
	public static final int APP_INTO_WAIT = 4;
	public static final int APP_INSTALL = 5;
	public static final int APP_DOWN_CANCEL = 6;
	public static final int APP_ACT = 7;
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null){
			String action = intent.getAction();
			if(TextUtils.isEmpty(action)) return;
			// Codes the switch does not list fall to default and are dropped, including
			// APP_INSTALL if it is sent through this action.
			if(action.equals("receiver.lldbz.app")){
				String key = intent.getStringExtra("key");
				// A missing extra reads as 0, and 0 matches no case, so a broadcast without a
				// resultCode is ignored.
				int position = intent.getIntExtra("position", 0);
				int progress = intent.getIntExtra("progress", 0);
				int resultCode = intent.getIntExtra("resultCode", 0);
				switch(resultCode){
				case APP_DOWN_PROGRESS : 
					listener.onBroadcast(APP_DOWN_PROGRESS, key, position,  progress);
					break;
				case APP_DOWN_SUCCESS :
					listener.onBroadcast(APP_DOWN_SUCCESS, key, position,  progress);
					break;
				case APP_DOWN_FAIL:
					listener.onBroadcast(APP_DOWN_FAIL, key, position,  progress);
					break;
				case APP_INTO_WAIT:
					listener.onBroadcast(APP_INTO_WAIT, key, position,  progress);
					break;
				case APP_DOWN_CANCEL:
					listener.onBroadcast(APP_DOWN_CANCEL, key, position,  progress);
					break;
				case APP_ACT:
					Log.e("log", "激活签到成功");
					String pkgName = intent.getStringExtra("key");
					AppProcessVO aProcess = new AppProcessVO();
					aProcess.setScore(intent.getIntExtra("score", 0)); 
					aProcess.setProcessName(intent.getStringExtra("processName"));
					aProcess.setProcessTime(intent.getIntExtra("processTime", 0));
					aProcess.setStatus(intent.getIntExtra("status", 0));
					aProcess.setFrom(intent.getIntExtra("from", 0));
					aProcess.setRunTime(intent.getIntExtra("runTime", 0));
					String optName = intent.getStringExtra("optName");
					listener.onActBroadcast(APP_ACT, pkgName, aProcess, optName);
					break;
				 
				default : break;
				}
			}
			// This check runs independently of the custom-action branch. getDataString returns the
			// whole URI, such as "package:com.example.app", not the bare package name, and
			// position and progress are fixed at 0.
			if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
				String pkgName =  intent.getDataString();
				listener.onBroadcast(APP_INSTALL, pkgName, 0, 0);
			}
		}
	}
	
	public static void sendBroadcast(Context ctx, String action, int resultCode, String key, int position, int progress){
		Intent intent = new Intent();
		intent.putExtra("progress", progress);//更新进度
		intent.putExtra("position", position);//更新位置
		intent.putExtra("key", key);//标识
		intent.putExtra("resultCode", resultCode);//标识（成功、失败、进行中、等待、激活）
		// Without package-scheme data, the intent would not pass the filter set up in register and
		// would never reach onReceive.
		intent.setData(Uri.parse("package://"));
		intent.setAction(action);
		ctx.sendBroadcast(intent);
	}



}
