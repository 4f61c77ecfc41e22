/*
 * Parses a payment-description reply into a PayDetailVO wrapped in a UIResponse and delivers it
 * through the HttpCallback, tagged with the caller's backCode. Code 0 goes to parse and
 * onHttpSuccess, while other codes and parse failures go to onHttpError.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PayDetailVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 付款说明请求类
 */
public class PayDescRequest extends BaseRequest {
	public static final int PAY_DETAIL_CODE = 1;
	
	private HttpCallback httpCallback;
	
	private int backCode;

	public PayDescRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Parse errors and callback exceptions both end in onFail(PARSE_ERROR).
		if (response.getCode() == 0) {
			try {
				UIResponse uiResponse = parse(response.getData());
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		}else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	/**
	 * 解析返回结果
	 * @param data 返回数据
	 * @return 解析结果
	 */
	private UIResponse parse(String data) throws JSONException{
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			// The fields sit at the top level of data, with no elements wrapper, and each key is
			// required: a missing one throws JSONException and becomes PARSE_ERROR.
			JSONObject jsonObject = new JSONObject(data);
			PayDetailVO vo = new PayDetailVO();
			vo.setDesc(jsonObject.getString("desc"));
			vo.setLevel(jsonObject.getString("level"));
			vo.setLevelName(jsonObject.getString("levelName"));
			// Price and level are read as strings, so a numeric price such as 10 arrives as the
			// text "10".
			vo.setPrice(jsonObject.getString("price"));
			uiResponse.setData(vo);
		}
		// Empty data gives a UIResponse with no data, which is still reported as a success.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
