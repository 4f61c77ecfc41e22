/*
 * Lets the user enter a free-text statement and send it, with the current user id from Cache, as a
 * "HeartSave" request. The save click reads and trims the text, and blank input gets a toast
 * without sending anything. The activity is its own HttpCallback: success shows a toast and closes
 * the screen, and an error shows the server's message and leaves it open.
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

public class HeartOutroActivity extends BaseActivity implements View.OnClickListener ,HttpCallback{
	/**
	 * Filled from the input field on each save click; saveRequest reads it from here, so it must
	 * be set before the request is built.
	 */
	private  String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hreat_outro_layout);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.save_view).setOnClickListener(this);
		
	}

	public void onClick(View v) {
		// A fresh Intent on each click; it is started below only if something during this click
		// gives it an action.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		//保存内容
		case R.id.save_view:
			 // trim() makes whitespace-only input count as empty, so it gets the toast instead of
			 // a request.
			 content = ((EditText)findViewById(R.id.outro_view)).getText().toString().trim();
			if(!TextUtils.isEmpty(content)){
				saveRequest();
				
			}else{
				MsgUtil.toast(ctx, "内心独白不能为空");
			}
			break;
		default:
			break;
		}
		//启动Activity
		if (intent.getAction() != null) {
			startActivity(intent);
		}

	}
	//保存内心独白
	private void saveRequest() {
		// Only one kind of request is sent from this screen, so onHttpSuccess does not need to
		// check backCode.
		DefaultRequest request = new DefaultRequest(this,DefaultRequest.HEART_SAVE_CODE,this);
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("heartInterior", content);
		request.start("HeartSave", R.string.in_loading, params);
	}
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "保存成功");
		finish();
		
	}
	/**
	 * No state is changed on error, so the typed text stays and the user can save again.
	 */
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
		
	}


}
