/*
 * Requests a consultation detail and hands the callback only the "url" string from the reply, as
 * the UIResponse data. Code 0 replies are parsed, and other codes forward the server's code and
 * desc to onHttpError. Exceptions raised while parsing or inside onHttpSuccess become
 * onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求
 * 
 * @description::咨询详细
 */
public class WebDetailRequest extends BaseRequest {
	public static final int WEB_DETAIL_CODE = 0;

	private int backCode;
	private Context ctx;
	private HttpCallback httpCallback;

	public WebDetailRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.ctx = ctx;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Only code 0 is parsed; non-zero codes forward the server's own code and desc.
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
	 * The reply carries only a "url" string, which becomes the data. A missing key is reported
	 * through onFail(PARSE_ERROR).
	 */
	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			uiResponse.setData(jsonObject.getString("url"));
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// Local failures, including parse errors from onSuccess, reach the callback here, with
		// getDesc's text for the status.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

}
