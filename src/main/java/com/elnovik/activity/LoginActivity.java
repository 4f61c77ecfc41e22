/*
 * Signs the user in from a mobile-number and password form, and can restore saved values so it
 * signs in again as soon as the screen opens. Both the button path and the auto path go through
 * sendLoginReq, which hands the request to LoginRequest with this activity as the callback. The
 * reply arrives in onHttpSuccess or onHttpError, which set the login flag in Cache. On success,
 * the comeFlag extra from the launching intent picks the next screen or the result returned to the
 * caller.
 */
package com.elnovik.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.http.LoginRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.preference.LoginPreference;
import com.elnovik.preference.LoginPreference.LoginPreferenceType;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.UpgradeDialog;

import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, HttpCallback, UpgradeDialog.UpgradeCallback {

	private EditText mobileView, pwdView;
	private CheckBox accpetDeil;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_layout);
		initUI();
	}

	private void initUI() {
		mobileView = (EditText) findViewById(R.id.mobile_view);
		pwdView = (EditText) findViewById(R.id.pwd_view);
		findViewById(R.id.register_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.pwd_get_view).setOnClickListener(this);
		findViewById(R.id.login_view).setOnClickListener(this);
		accpetDeil = (CheckBox) findViewById(R.id.select_all);
		//是否需要自动登录
		LoginPreference preference = new LoginPreference(this);
		// The flag defaults to 0, so only an explicit 1 saved by an earlier checked login triggers
		// auto-login. The restored values go straight to sendLoginReq without passing through
		// checkMobile.
		int isAutoLogin = preference.getInt(LoginPreferenceType.IS_AUTO_LOGIN.name(), 0);
		if (isAutoLogin == 1) {
			accpetDeil.setChecked(true);
			String mobile = preference.getString(LoginPreferenceType.LOGIN_MOBILE.name());
			String password = preference.getString(LoginPreferenceType.LOGIN_PASSWORD.name());
			mobileView.setText(mobile);
			pwdView.setText(password);
			sendLoginReq(mobile, password);
		}
	}

	/**
	 * Each click starts with an action-less Intent. Only cases that set an action open another
	 * screen through the shared check after the switch. The login button leaves the action null,
	 * so it only sends the request.
	 */
	@Override
	public void onClick(View v) {
		intent = new Intent();
		switch (v.getId()) {
		case R.id.back_view:
			//  login cancel
			intent = new Intent("activity.elnovik.hometabhostactivity");
			// Cancelling resets the cached user id to 0 before leaving. The home screen is still
			// started by the check after the switch, even though finish() runs first.
			Cache.init(ctx).setUserId(0);
			finish();
			break;
		case R.id.login_view:
			if (checkMobile() && !TextUtils.isEmpty(pwdView.getText().toString())) {
				//是否自动登录
				if (accpetDeil.isChecked()) {
					LoginPreference preference = new LoginPreference(this);
					preference.setInt(LoginPreferenceType.IS_AUTO_LOGIN.name(), 1);
					preference.setString(LoginPreferenceType.LOGIN_MOBILE.name(), mobileView.getText().toString());
					preference.setString(LoginPreferenceType.LOGIN_PASSWORD.name(), pwdView.getText().toString());
				} else {
					new LoginPreference(this).clear();
				}
				sendLoginReq(mobileView.getText().toString(), pwdView.getText().toString());
			}
			break;
		case R.id.register_view:
			intent = new Intent("activity.elnovik.registeractivity");
			break;
		case R.id.pwd_get_view:
			intent = new Intent("activity.elnovik.findpasswordactivity");
		default:
			break;
		}
		if (intent.getAction() != null)
			startActivity(intent);
	}
	
	/**
	 * Shows a toast and returns false for an empty field or one shorter than 11 characters. Any
	 * string of 11 or more characters passes. For example, "1380013800" (10 characters) is
	 * rejected and "13800138000" is accepted.
	 */
	private boolean checkMobile(){
		boolean isequal = false;
		String mobileStr = mobileView.getText().toString();
		if (TextUtils.isEmpty(mobileStr)) {
			MsgUtil.toast(ctx, "请输入手机号");
		} else if (mobileStr.length() < 11 ){
			MsgUtil.toast(ctx, "请输入正确的手机号码");
		} else {
			isequal = true;
		}
		return isequal;
	}

	/**
	 * Request code given to LoginRequest and passed back as backCode. The callbacks here do not
	 * branch on it.
	 */
	private static final int LOGIN = 0;
	/**
	 * Sent unchanged as the "sign" field of every login request.
	 */
	private static final String LOGIN_SIGN = "308201e53082014ea0030201020204510b8db6300d06092a864886f70d01010505003037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f6964204465627567301e170d3133303230313039343131305a170d3433303132353039343131305a3037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f696420446562756730819f300d06092a864886f70d010101050003818d0030818902818100a59bdef9f988e1255cea4a1ebb4f41a658e2c9a4c34c0b3cd17798b6c57525765785560f6ef71f4c0679bd754937f0910b3efdd4737aaa17b9945ba555d3923b92eb555241b113c182fb7826d06610ec5be8dcf91d438776d0250e0548c36b4ccef6619da00e56a103a5d78ea70c11bac7f630031e94c7dbc2740ce309e7ff9b0203010001300d06092a864886f70d0101050500038181006fa70375ba9d561b32e47f5c9d768334523512e04a59ef728d7a04b33439cfb3383e031a5759a9a64950edf2086ebb224615654543f2ad3c235333fcb79d8d0e1906ae455a47914fbae4407d8c87f267010570b387bfd3f5005e516408b9ff9cd6fbe2ef13d4146abc7cbd1d0654ab3821c0960be42c514c4ee8a3a7ff524960";

	/**
	 * 请求登录
	 */
	private void sendLoginReq(String mobile, String password) {
		LoginRequest request = new LoginRequest(ctx, LOGIN, this);
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("account", mobile);
		params.put("password", password);
		params.put("sign", LOGIN_SIGN);
		request.start("Authc", R.string.login_str, params);
	}

	@Override
	public void onUpgradeComplete(int result) {
		Toast.makeText(this, "onUpgradeComplete", Toast.LENGTH_LONG).show();
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "登录成功");
	
		// The next screen depends on the comeFlag extra, which defaults to 0 and then falls to the
		// home tab. Flags 2, 3, 4, 5 and 7 hand an intent back to the caller with RESULT_OK. Flag
		// 6 starts the nickname screen itself. Every branch ends at the finish() below.
		Cache.getCache().setLogin(true);//登陆
		// 登录成功后跳到的页面
		int flag = getIntent().getIntExtra("comeFlag", 0);
		if (flag == 3) {// 跳转到消息列表
			intent = new Intent("activity.elnovik.messagelistactivity");
			setResult(Activity.RESULT_OK, intent);
		} else if (flag == 2) {// 跳到赛事列表
			intent = new Intent("activity.elnovik.eventlisetactivity");
			setResult(Activity.RESULT_OK, intent);
		} else if (flag == 4) { // 约伴
			intent = new Intent("activity.elnovik.helloactivity"); // 进入到约伴预览页面
			setResult(Activity.RESULT_OK, intent);
		} else if (flag == 5) { // 跳到球帛页面
			intent = new Intent("activity.elnovik.qiuboactivity");
			setResult(Activity.RESULT_OK, intent);
		} else if (flag == 6) { // 跳到修改昵称页面
			intent = new Intent("activity.elnovik.nicknameactivity");
			startActivity(intent);
			finish();
		} else if (flag == 7) { //报名
			intent = new Intent("activity.elnovik.weituoactivity");
			setResult(Activity.RESULT_OK, intent);
		}else {
			intent = new Intent("activity.elnovik.hometabhostactivity");
			startActivity(intent);
		}
		finish();
	}

	@Override
	public void onHttpError(int backCode, int errCode, String desc) {
		// Shows the server's description and marks the user as not logged in. The activity stays
		// open so the user can retry.
		MsgUtil.toast(ctx, desc);
		Cache.getCache().setLogin(false);//没有登陆
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back resets the user id to 0 and returns to the home tab. The event still goes to super
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Cache.init(ctx).setUserId(0);
			intent = new Intent("activity.elnovik.hometabhostactivity");
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
