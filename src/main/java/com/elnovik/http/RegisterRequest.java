/*
 * Handles a registration reply: on code 0 it stores the returned userId in Cache and then reports
 * success with an empty UIResponse. Other codes go to onHttpError with the server's description,
 * and parse failures go through onFail as PARSE_ERROR.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.db.Cache;
import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册请求类
 */
public class RegisterRequest extends BaseRequest {
	public static final int REGISTER_CODE = 0;
	
	private int backCode;
	
	private HttpCallback httpCallback;
	
	/**
	 * Kept in its own field because parse needs a Context for Cache.init.
	 */
	private Context ctx;

	public RegisterRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.ctx = ctx;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		if (response.getCode() == 0) {
			try {
				UIResponse uiResponse = parse(response.getData());
				// Runs only after parse has called setUserId, so the cached id is already set when
				// the callback fires.
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		}
		else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	/**
	 * 解析返回结果，并缓存用户ID
	 * @param data 返回数据
	 * @return 解析结果
	 */
	private UIResponse parse(String data) throws JSONException{
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			Cache cache = Cache.init(ctx);
			// A missing or non-integer userId throws JSONException: nothing is stored and the
			// callback gets PARSE_ERROR instead of success.
			cache.setUserId(jsonObject.getInt("userId"));
		}
		// The UIResponse carries no data; the userId is passed on only through Cache.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
