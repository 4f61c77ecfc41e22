/*
 * Passes an upload reply's raw data string to the HttpCallback inside a UIResponse, with no JSON
 * parsing. Code 0 goes to onHttpSuccess and other codes to onHttpError with the server's
 * description.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;

/**
 * 图片上传请求类
 */
public class PicUploadRequest extends BaseRequest {
	public static final int PIC_UPLOAD_CODE = 0;
	
	private int backCode;
	
	private HttpCallback httpCallback;
	
	public PicUploadRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// There is no try here: parse cannot throw JSONException, and an exception from
		// onHttpSuccess leaves onSuccess instead of becoming onFail(PARSE_ERROR).
		if (response.getCode() == 0) {

			UIResponse uiResponse = parse(response.getData());
			httpCallback.onHttpSuccess(backCode, uiResponse);
		}else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
			
		}
	}

	/**
	 * 解析返回结果
	 * @param data 返回数据
	 * @return 解析结果
	 */
	private UIResponse parse(String data){
		UIResponse uiResponse = new UIResponse();
		// An empty string leaves data unset, so the success callback gets a UIResponse with no
		// data.
		if(!TextUtils.isEmpty(data)){
			uiResponse.setData(data);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
