/*
 * Collects feedback text and posts it to the server together with the current user's id. The back
 * control closes the screen, and the title bar triggers call(). A successful post shows a toast
 * and closes the screen, while an error shows the server's description and leaves the text in
 * place for another try.
 */
package com.elnovik.activity.more;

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

public class OnlineFeedbackActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.online_feedback_layout);
		initUI() ;
	}
	
	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this) ;
		findViewById(R.id.back_view).setOnClickListener(this) ;
		findViewById(R.id.save_view).setOnClickListener(this) ;
	}

	@Override
	public void onClick(View v) {
		// Reset to an action-less intent on every click, so the start at the end fires only if a
		// branch gives it an action.
		intent = new Intent() ;
		switch (v.getId()) {
		case R.id.title_bar_view:
			call() ;
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.save_view:
			// Trimmed, so input made only of whitespace is rejected as empty.
			content = ((EditText)findViewById(R.id.outro_view)).getText().toString().trim() ;
			if(!TextUtils.isEmpty(content)) {
				saveRequest() ;
			} else {
				MsgUtil.toast(ctx, "反馈内容不能为空") ;
			}
			break;
		}
		if(intent.getAction() != null) {
			startActivity(intent) ;
		}
	}
	
	/**
	 * Set just before saveRequest runs, and read by it as the text to send.
	 */
	private String content ;
	private void saveRequest() {
		DefaultRequest request = new DefaultRequest( this, DefaultRequest.ONLINE_FEEDBACK_CODE, this);
		Map<String, Object> param = new HashMap<String, Object>() ;
		param.put("userId", Cache.init(ctx).getUserId()) ;
		param.put("askContent", content) ;
		// Only this request reports to this activity, so the callbacks below do not check
		// backCode.
		request.start("CustomerFeedbackPost", R.string.in_loading, param);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "提交成功") ;
		finish() ;
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		// The screen stays open with its text kept, so the user can submit again.
		MsgUtil.toast(ctx, desc) ;
	}

}
