/*
 * Parses one success-story detail reply into a SuccessStoryDetailVO of content, iconPaths and
 * title. The VO is delivered to the HttpCallback tagged with backCode. Code 0 replies go through
 * parse, other codes reach onHttpError with the server's code and text, and parse exceptions
 * become onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SuccessStoryDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

public class SuccessStoryDetailRequest extends BaseRequest {
	public static final int SUCCESS_STORY_DETAIL_CODE = 1;

	private int backCode;
	private HttpCallback httpCallback;

	public SuccessStoryDetailRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Only a server code of 0 leads to parsing; any other code is passed through as-is.
		if (response.getCode() == 0) {
			try {
				UIResponse uiResponse = parse(response.getData());
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		} else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	/**
	 * All three keys are required, and a missing one is reported as onFail(PARSE_ERROR). Empty data
	 * gives a success with no data.
	 */
	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			SuccessStoryDetailVO vo = new SuccessStoryDetailVO();
			vo.setContent(jsonObject.getString("content"));
			// iconPaths is stored as the single string the server sends, and no splitting happens
			// here.
			vo.setIconPaths(jsonObject.getString("iconPaths"));
			vo.setTitle(jsonObject.getString("title"));
			uiResponse.setData(vo);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// Used for local failures as well as transport errors, with getDesc supplying the message
		// for the status.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

}
