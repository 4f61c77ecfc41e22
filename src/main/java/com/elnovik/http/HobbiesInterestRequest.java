/*
 * Parses a user's four interest strings into a HobbiesInterestVO and hands it to the HttpCallback
 * with the caller's backCode. Code 0 parses and reports success, and other codes are forwarded to
 * onHttpError with the server's desc. onFail reports the given status with getDesc's text.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.HobbiesInterestVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 个人兴趣爱好处理
 * 
 */
public class HobbiesInterestRequest extends BaseRequest {

	public static final int HOBBIES_INTERES_CODE = 1;// 兴趣爱好回调索引
	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public HobbiesInterestRequest(Context ctx, int backCode,
			HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	/**
	 * Parse failures and exceptions from onHttpSuccess both end in onFail(PARSE_ERROR).
	 */
	@Override
	public void onSuccess(HttpResponse response) {
		if (response.getCode() == 0) {
			// 分析返回的数据
			UIResponse uiResponse;
			try {
				uiResponse = parse(response.getData());
				httpCallback.onHttpSuccess(this.backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				// 数据解析异常
				onFail(PARSE_ERROR);
			}
		} else {
			// The server's own code and desc are passed through unchanged here, unlike onFail,
			// which derives the text from the status code.
			httpCallback.onHttpError(this.backCode, response.getCode(),
					response.getDesc());
		}
	}

	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		// Empty data yields a success with no HobbiesInterestVO; a missing like* key aborts the
		// parse and reports PARSE_ERROR.
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			HobbiesInterestVO vo=new HobbiesInterestVO();
			// getString returns a JSON number or boolean as text, so these four values arrive as
			// strings whatever their JSON type.
			vo.setLikeActivity(jsonObject.getString("likeActivity"));
			vo.setLikeFilm(jsonObject.getString("likeFilm"));
			vo.setLikeMusic(jsonObject.getString("likeMusic"));
			vo.setLikeSport(jsonObject.getString("likeSport"));
			uiResponse.setData(vo);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// 错误状态提示
		httpCallback.onHttpError(this.backCode, statusCode, getDesc(statusCode));
	}

}
