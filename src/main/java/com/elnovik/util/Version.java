/*
 * Asks the server for the latest app version, then either shows an UpgradeDialog or reports a
 * status code to UpgradeDialog.UpgradeCallback. init must run first because it supplies the
 * singleton's Context. loadVersion stores the callback and starts the request, and the result
 * returns through onHttpSuccess or onHttpError, which use the stored callback and Context. Each
 * later init or loadVersion call replaces the previous Context or callback.
 */
package com.elnovik.util;

import android.content.Context;

import com.elnovik.http.ClientUpgradeRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.UpgradeVO;
import com.elnovik.preference.LocalPreference;
import com.elnovik.view.UpgradeDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能描述：自动版本更新检测类<br/>
 *
 */
public class Version implements HttpCallback{
	
	public static final int CANCEL = 1, NO_VERSION = 2, FAIL = 3;
	/**
	 * This is the single shared instance, and its ctx and callback are replaced on every call, so
	 * overlapping checks report to the most recent callback.
	 */
	private static Version version;
	private Context ctx;
	private Version(){
		
	}
	public static Version init(Context ctx){
		if(version == null) version = new Version();
		version.ctx = ctx;
		return version;
	}
	private UpgradeDialog.UpgradeCallback callback;
	public  void loadVersion(int res, UpgradeDialog.UpgradeCallback callback, boolean isFinish, boolean autoFlag){
		this.callback = callback;
		LocalPreference lpf = new LocalPreference(ctx);
		boolean flag = lpf.getBoolean(LocalPreference.LocalPreferenceType.IS_AUTO_CHECK_VERSION.name(), true);
		// The check runs when the saved auto-check preference is on, which defaults to true when
		// unset, or when autoFlag forces it. Otherwise it reports NO_VERSION at once.
		if(flag||autoFlag){
			ClientUpgradeRequest request = new ClientUpgradeRequest(ctx, ClientUpgradeRequest.UPGRADE_BACK_CODE, this);
			request.setCheckLogin(false);
			request.setUpgrade(false);
			request.setHandleArgs(false);
			request.setFinishWhenDialogClose(isFinish);
			
			Map<String,Object> params = new HashMap<String, Object>();
			params.put("accessToken", "000000000");
			request.start("Version", res, params);
		}else{
			if(callback != null){
				callback.onUpgradeComplete(NO_VERSION);
			}
		}
		
	}
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		UpgradeVO version = (UpgradeVO) data.getData();
		if(version != null){
			// An update is offered only when the server's versionCode is strictly greater than the
			// installed one. For example, 12 against 11 shows the dialog, while equal codes report
			// NO_VERSION.
			boolean update = DeviceUtil.getVersionCode(ctx) < version.getVersionCode();
			if(update){
				showUpDialog(version);
			}else{
				if(callback != null) callback.onUpgradeComplete(NO_VERSION);
			}
		}else{
			if(callback != null) callback.onUpgradeComplete(NO_VERSION);
		}
		
	}
	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		if(callback != null) callback.onUpgradeComplete(FAIL);
	}
	public void showUpDialog(UpgradeVO version){
		UpgradeDialog dialog = new UpgradeDialog(ctx, version, callback);
		dialog.show();
	}

}
