/*
 * Recovers a password by phone number in two requests: first it asks the server to text a
 * verification code, then it sends the number with that code. The code button locks while a send
 * is pending, and after a successful send it counts down from 30 seconds before it unlocks.
 * Recovery is allowed only after a code has been sent successfully in this screen. On success the
 * screen opens the login activity and closes.
 */
package com.elnovik.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 找回密码
 * @ClassName: FindPasswordActivity 
 */
public class FindPasswordActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
	private EditText mobileView,verView;
	private TextView verificationView;
	/**
	 * Seconds left on the resend countdown. It is reset to 30 when the count reaches zero.
	 */
	private int index = 30;
	/**
	 * Becomes true only after the server accepts a code request. checkVcode uses it to block
	 * recovery before that.
	 */
	private boolean clickMsg;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_pwd_layout);
		initUI();
	}
	
	private void initUI(){
		mobileView = (EditText)findViewById(R.id.mobile_view);
		verView = (EditText)findViewById(R.id.ver_view);
		verificationView = (TextView)findViewById(R.id.verification_view);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.get_pwd_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		verificationView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.verification_view:
			if(checkMobile()){
				// The button is locked before the request goes out so that repeated taps cannot
				// send several codes. An error response or the end of the countdown unlocks it.
				verificationView.setClickable(false);
				loadVcode(mobileView.getText().toString());
			}
			break;
		case R.id.get_pwd_view:
			if(checkMobile()&&checkVcode()){
				getPasswordReq(mobileView.getText().toString(),verView.getText().toString());
			}
			break;
		default:
			break;
		}
		if(intent != null){
			startActivity(intent);
		}
	}

	/**
	 * Only blanks and numbers shorter than 11 characters are rejected; the characters themselves
	 * are not checked. Each failure also re-enables the code button, which undoes the lock when
	 * the check was reached from the code button.
	 */
	private boolean checkMobile(){
		String mobile = mobileView.getText().toString();
		if(TextUtils.isEmpty(mobile)){//判断是否为空
			MsgUtil.toast(ctx, "请输入手机号");
			verificationView.setClickable(true);
			return false;
		}else if(mobile.length()<11){
			MsgUtil.toast(ctx, "请输入正确的手机号码");
			verificationView.setClickable(true);
			return false;
		}
		return true;
	}
	
	/** 获取短信验证码 **/
	private void loadVcode(String mobile) {
		DefaultRequest request = new DefaultRequest(this, DefaultRequest.SEND_VER_BACK_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		request.start("SmsVcode", R.string.in_sending, params);
	}

	private void getPasswordReq(String mobile, String verCode) {
		DefaultRequest request = new DefaultRequest(this, DefaultRequest.RECOVER_PASSWORD_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("verifyCode", verCode);
		request.start("RecoverPassword", R.string.in_sending, params);
	}
	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case DefaultRequest.SEND_VER_BACK_CODE:
			clickMsg = true;
			MsgUtil.toast(ctx, "验证码已发送，请耐心等待");
			// Starts the countdown only after the server confirms the send.
			verificatCode();
			break;
		case DefaultRequest.RECOVER_PASSWORD_CODE:
			MsgUtil.toast(ctx, "取回成功，请查收短信");
			intent = new Intent("activity.elnovik.loginactivity");
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch (backCode) {
		case DefaultRequest.SEND_VER_BACK_CODE:
			MsgUtil.toast(ctx, desc);
			// A failed send unlocks the button and restores its label right away, with no
			// countdown.
			verificationView.setClickable(true);
			verificationView.setText("获取验证码");
			break;
		case DefaultRequest.RECOVER_PASSWORD_CODE:
			MsgUtil.toast(ctx, desc);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Each run schedules one tick a second later, and a tick reschedules itself until index
	 * reaches 0. Example: the first tick shows "29(秒)", and the 29th tick takes index from 1 to 0,
	 * restores the label, unlocks the button and resets index to 30. No new tick is scheduled once
	 * isDestroy is true.
	 */
	private void verificatCode(){
		if(!isDestroy){
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					--index;
					if(index==0){
						verificationView.setText("重新获取");
						verificationView.setClickable(true);
						index = 30;
					}else{
						if(verificationView != null){
							verificationView.setClickable(false);
							verificationView.setText(index+"(秒)");
							verificatCode();
						}
					}
				}
			},1000);
		}
	}
	
	private boolean checkVcode(){
		String vcode = verView.getText().toString();
		// The sent-code check comes first, so an empty field before any send reports the missing
		// send, not the missing code.
		if(!clickMsg){
			MsgUtil.toast(ctx, "请先获取验证码");
			return false;
		}else if(TextUtils.isEmpty(vcode)){
			MsgUtil.toast(ctx, "请输入验证码");
			return false;
		}
		return true;
	    
	}
}
