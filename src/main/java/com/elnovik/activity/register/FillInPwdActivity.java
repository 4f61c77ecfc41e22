/*
 * Lets a user confirm their mobile number and log in with a password, with the account id and
 * stored mobile prefilled from the local cache. The code button sends a revalidation request for
 * the typed number, and when the server accepts it, a one-second countdown keeps that button
 * disabled for 30 seconds. Login posts mobile, password and cached user id; success marks the
 * cache as logged in and moves on to the nickname screen. Both requests report back through
 * onHttpSuccess and onHttpError, told apart by their back codes.
 */
package com.elnovik.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.LoginRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

public class FillInPwdActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
	private EditText accountView	;
	private EditText mobileView;
	private EditText pwdView;
	private TextView toObtainView;
	private boolean clickMsg;
	/**
	 * Seconds left on the resend countdown; it starts at 30 and is set back to 30 when the
	 * countdown ends, so the next send counts the full period again.
	 */
	private int index=30;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fill_in_pwd_layout);
		initUI();
	}
	
	private void initUI(){
		accountView=(EditText)findViewById(R.id.account_view);
		mobileView=(EditText)findViewById(R.id.mobile_view);
		pwdView=(EditText)findViewById(R.id.pwd_view);
		findViewById(R.id.login_view).setOnClickListener(this);
		findViewById(R.id.update_view).setOnClickListener(this);
		toObtainView=(TextView)findViewById(R.id.to_obtain_view);
		toObtainView .setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);	
		
		// Appending an empty string turns the cached user id into text for the field.
		accountView.setText(Cache.init(ctx).getUserId()+"");
		mobileView.setText(Cache.init(ctx).getMobile());
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			intent=new Intent("activity.elnovik.hometabhostactivity");
		    startActivity(intent);
		    finish();
			break;
		case R.id.update_view:
			mobileView.setText("");
			break;
		case R.id.to_obtain_view://重新获取验证码
		    if(checkMobile()){
		        // Disabled before the request so repeated taps cannot send several; only the error
		        // path or the end of the countdown enables it again.
		        toObtainView.setClickable(false);
		        sendVerReq(mobileView.getText().toString());
		    }
			break;
		case R.id.login_view:
			// The password is checked before the mobile, so an empty password shows its toast
			// without any mobile message.
			boolean isPassword= TextUtils.isEmpty(pwdView.getText().toString())?false:true;
			if(isPassword)	{
				if(checkMobile()&&isPassword){
					sendLoginReq(mobileView.getText().toString(), pwdView.getText().toString());
				}
			}else{
				MsgUtil.toast(ctx, "密码不能为空");
			}
			break;
		}
	}
	
	private void sendVerReq(String mobile){
		DefaultRequest request=new DefaultRequest(ctx, DefaultRequest.REVALIDATION_BACK_CODE, this);
		Map<String, Object> params=new HashMap<String, Object>();
		// The request carries the cached user id together with the newly typed number under the
		// key newMobile.
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("newMobile", mobile);
		request.start("Revalidation", R.string.revalidation_str, params);
	}
	
	private void sendLoginReq(String mobile,String password){
		LoginRequest request=new LoginRequest(ctx, LoginRequest.LOGIN_CODE, this);
		Map<String, Object> params=new HashMap<String, Object>();
		params.put("mobile", mobile);
		params.put("password",password );
		params.put("userId",Cache.init(ctx).getUserId() );
		request.start("MemberLogin", R.string.login_str, params);
	}

	

	/**
	 * Only the length is checked: any text of 11 or more characters passes. Each failure shows its
	 * own toast and returns false.
	 */
	private boolean checkMobile(){
		boolean isRight=false;
		String mobile=mobileView.getText().toString();
		if(TextUtils.isEmpty(mobile))
			MsgUtil.toast(ctx, "请输入手机号");
		else {
			if(mobile.length()<11)
				MsgUtil.toast(ctx, "请输入正确的手机号码");
			else 
				isRight=true;
		}
		return isRight;
	}
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case LoginRequest.LOGIN_CODE:
			MsgUtil.toast(ctx, "恭喜,登录成功");
			// The login flag is set on the cache before this screen opens the nickname screen and
			// finishes.
			Cache.getCache().setLogin(true);//登陆
			intent=new Intent("activity.elnovik.nicknameactivity");
			startActivity(intent);
			finish();
			break;
		case DefaultRequest.REVALIDATION_BACK_CODE:
		    MsgUtil.toast(ctx, "发送成功");
		    verificatCode();
		    break;
		}
	}
	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch (backCode) {
		case LoginRequest.LOGIN_CODE:
			MsgUtil.toast(ctx, desc);
			break;
		case DefaultRequest.REVALIDATION_BACK_CODE:		    
		    MsgUtil.toast(ctx, desc);
		    // A failed send restores the button and its label so the user can try again at once.
		    toObtainView.setClickable(true);
		    toObtainView.setText("获取验证码");
		    MsgUtil.toast(ctx, desc);
		    break;
		}
		
	}
	
	// Counts down once per second, keeping the button disabled until it reaches zero
	private void verificatCode(){
		// The Handler is bound to the looper of the calling thread, so each tick runs on the same
		// thread as the call that started the countdown.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				// Each tick posts a fresh one-second callback, so the label runs from 29(秒) down
				// to 1(秒), then reads 重新获取 once index hits zero. No tick follows once the
				// screen is destroyed.
				index--;
				if(index==0){
					toObtainView.setText("重新获取");
					toObtainView.setClickable(true);
					index=30;
				}else {
					if(toObtainView!=null && !isDestroy){
						toObtainView.setClickable(false);
						toObtainView.setText(index+"(秒)");
						verificatCode();
					}	
				}								
			}
		}, 1000);
	}
}
