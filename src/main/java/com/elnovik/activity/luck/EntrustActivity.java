/*
 * Sends the text typed into outro_view as a DeputeContact request, together with the current
 * user's id and the otherUserId extra of the launching intent. The text is trimmed first, and
 * empty text is refused with a toast. A successful reply shows a toast and closes the screen. An
 * error shows the server's message and leaves the screen open, so the user can send the text
 * again.
 */
package com.elnovik.activity.luck;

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

public class EntrustActivity extends BaseActivity implements View.OnClickListener, HttpCallback {
	private String content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entrust_layout);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.send_entrust_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh empty intent is made for each click. It is started at the end only if it has
		// gained an action, and none of the cases here set one.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			this.finish();
			break;
		case R.id.send_entrust_view:
			content = ((EditText) findViewById(R.id.outro_view)).getText().toString().trim();
			if (!TextUtils.isEmpty(content)) {
				saveRequest();
			} else {
				MsgUtil.toast(ctx, "委托内容不能为空");
			}
			break;
		}

		if (intent.getAction() != null) {
			startActivity(intent);
		}

	}

	private void saveRequest() {
		DefaultRequest request = new DefaultRequest(this, DefaultRequest.HONGNIANG_CONTECT_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("content", content);
		// Read from the launching intent; 0 is sent when the extra is missing.
		params.put("otherUserId", getIntent().getIntExtra("otherUserId", 0));
		request.start("DeputeContact", R.string.in_loading, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "发送成功");
		finish();
	}

	@Override
	public void onHttpError(int backCode, int errCode, String errMsg) {
		MsgUtil.toast(ctx, errMsg);
	}

}
