/*
 * Collects a nickname and sends it with the cached user id to the server. On success it stores the
 * name in the cache and returns to the home tab screen. Leaving through the back button or the
 * back key also opens the home tab screen before this one finishes.
 */
package com.elnovik.activity.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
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

public class NickNameActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
	private EditText nicknameView;
	/**
	 * Last name submitted; it is set just before each request so the success callback can cache
	 * it.
	 */
	private String nickName;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.fill_nickname_layout);
		initUI();
	}
	
	private void initUI(){
		nicknameView=(EditText)findViewById(R.id.nickname_view);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.sub_nickname_view).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_view:
			back();
			finish();
			break;
		case R.id.sub_nickname_view:
			if(!TextUtils.isEmpty(nicknameView.getText().toString())){
				sendNickNameReq(nicknameView.getText().toString());
			}else{
				MsgUtil.toast(ctx, "请完善昵称");
			}
			break;
		}
	}
	
	private void sendNickNameReq(String nickName){
		this.nickName=nickName;
		DefaultRequest request=new DefaultRequest(ctx, DefaultRequest.SUB_NICKNAME_BACK_CODE,this);
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("userId", Cache.init(ctx).getUserId());
		map.put("userName", nickName);
		request.start("SubNikeName", R.string.sub_str, map);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "提交成功");
		// Caches the name that was sent, whatever the field reads when the response arrives.
		Cache.init(ctx).setUserName(nickName);
		back();
		finish();
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
        MsgUtil.toast(ctx, desc);		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the back key the home screen is opened and this one finished, and the key is still
		// passed on to the default handling.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			back();
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void back(){
		intent=new Intent("activity.elnovik.hometabhostactivity");
		startActivity(intent);
	}
}
