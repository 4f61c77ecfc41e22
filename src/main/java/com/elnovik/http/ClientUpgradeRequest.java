/*
 * Reads a version-upgrade reply into an UpgradeVO and reports it through the HttpCallback with the
 * caller's backCode. Code 0 goes through parse, other codes go to onHttpError with the server's
 * desc, and onFail reports transport or parse errors with getDesc's text.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.UpgradeVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 版本升级Request
 * 
 */
public class ClientUpgradeRequest extends BaseRequest{
	
	public static final int UPGRADE_BACK_CODE =0;
	
	private int backCode;

	private HttpCallback httpCallback;

	public ClientUpgradeRequest(final Context context, final int backCode, final HttpCallback httpCallback) {
		super(context);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}
	
	@Override
	public void onSuccess(HttpResponse response) {
		if (response.getCode() == 0) {
			// 分析返回的数据
			UIResponse resp;
			// Only JSONException is caught here, so an exception thrown by onHttpSuccess
			// propagates out of onSuccess rather than becoming PARSE_ERROR.
			try {
				resp = parse(response.getData());
				httpCallback.onHttpSuccess(this.backCode, resp);
			} catch (JSONException e) {
				e.printStackTrace();
				// 数据解析异常
				onFail(PARSE_ERROR);
			}
		} else {
			httpCallback.onHttpError(this.backCode, response.getCode(), response.getDesc());
		}
	}

	/**
	 * 分析版本升级的返回值
	 */
	private UIResponse parse(final String data) throws JSONException {
		UIResponse response = new UIResponse();
		if(!TextUtils.isEmpty(data)){
			JSONObject dataJson = new JSONObject(data);
			UpgradeVO vo = new UpgradeVO();
			vo.setVersionCode(dataJson.getInt("versionCode"));
			// The JSON key versionPath fills the downPath field, and all four keys must be present
			// or getInt or getString throws.
			vo.setDownPath(dataJson.getString("versionPath"));
			vo.setVersionName(dataJson.getString("versionName"));
			vo.setVersionText(dataJson.getString("versionText"));
			response.setData(vo);
		}
		return response;
	}
	
	@Override
	public void onFail(int statusCode) {
		// 错误状态提示
		httpCallback.onHttpError(this.backCode, statusCode, getDesc(statusCode));
	}

}
