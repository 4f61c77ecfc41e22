/*
 * Lets the user change their password. The confirm button runs comparePwd, which toasts the first
 * failing check and returns false. Only when every check passes does it send the trimmed old and
 * new passwords with the cached user id as PasswordUpdate. Any success toasts and closes the
 * screen, and any error shows the server's message.
 */
package com.elnovik.activity.person;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

public class PasswordUpdateActivity extends BaseActivity
	implements View.OnClickListener,HttpCallback{

	private EditText oldPwdView;		//原密码
	private EditText newPwdView;		//新密码
	private EditText newPwdAgainView;	//确认新密码
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.password_update_layout);
		initUI();
	}

	private void initUI() {
		oldPwdView = (EditText) findViewById(R.id.old_pwd_view);
		newPwdView = (EditText) findViewById(R.id.new_pwd_view);
		newPwdAgainView = (EditText) findViewById(R.id.new_pwd_again_view);
		
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.sure_update_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A new Intent on each click. None of the branches below sets an action, so it is started
		// only if an action has been set on it.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			this.finish();
			break;
		case R.id.sure_update_view:
			if(comparePwd()){
				updatePwdReq(oldPwdView.getText().toString().trim(), newPwdView.getText().toString().trim());
			}
			break;
		}
		if(intent.getAction() != null){
			startActivity(intent);
		}
	}

	/**
	 * 密码进行比较
	 */
	private boolean comparePwd(){
		// Checks run in order: old empty, new empty, confirm empty, mismatch. The first failure
		// toasts and stops. Input is trimmed, so "  " counts as empty and "abc " matches "abc".
		boolean valid = false;
		String oldPwd = oldPwdView.getText().toString().trim();
		String newPwd = newPwdView.getText().toString().trim();
		String newPwdAgain = newPwdAgainView.getText().toString().trim();
		if(TextUtils.isEmpty(oldPwd)){
			MsgUtil.toast(ctx, "原密码不可为空");
		}else if(TextUtils.isEmpty(newPwd)){
			MsgUtil.toast(ctx, "新密码不可为空");
		}else if(TextUtils.isEmpty(newPwdAgain)){
			MsgUtil.toast(ctx, "确认密码不可为空");
		}else if(!newPwd.equals(newPwdAgain)){
			MsgUtil.toast(ctx, "两次新密码输入的不正确");
		}else{
			valid = true;
		}
		return valid;
	}
	
	private void updatePwdReq(String oldPwd,String newPwd){
		DefaultRequest request=new DefaultRequest(ctx,DefaultRequest.UPDATE_PASSWORD_CODE,this);
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("userId", Cache.init(ctx).getUserId());
		map.put("password", oldPwd);
		map.put("newPwd", newPwd);
		// R.string.sub_str is the loading text shown while the request runs.
		request.start("PasswordUpdate", R.string.sub_str, map);
	}

	/**
	 * backCode is not checked, since this screen only ever sends UPDATE_PASSWORD_CODE.
	 */
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "密码修改成功");
		finish();
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
}
