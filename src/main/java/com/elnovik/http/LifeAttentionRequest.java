/*
 * Parses a user's life-preference reply into a LifeAttentionVO of five ints and two strings, and
 * passes it to the HttpCallback with the caller's backCode. onSuccess treats code 0 as success and
 * parses inside a try. On any exception, including one from the callback, the catch calls
 * onFail(PARSE_ERROR). Other codes go to onHttpError with the server's desc.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.LifeAttentionVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人生活关注处理
 * 
 */
public class LifeAttentionRequest extends BaseRequest {

	/**
	 * Callers pass this as backCode; the class itself only uses the backCode field.
	 */
	public static final int LIFE_ATTENTION_CODE = 1;// 生活关注回调索引
	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public LifeAttentionRequest(Context ctx, int backCode,
			HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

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
			httpCallback.onHttpError(this.backCode, response.getCode(),
					response.getDesc());
		}
	}

	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		// Null or empty data still reports success, with no LifeAttentionVO set.
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			LifeAttentionVO vo=new LifeAttentionVO();
			// getInt throws on a missing or non-numeric value, which discards the whole VO and
			// reports PARSE_ERROR.
			vo.setBuyCar(jsonObject.getInt("buyCar"));
			vo.setDrink(jsonObject.getInt("drink"));
			vo.setJob(jsonObject.getInt("job"));
			// likeAddress and likeEat are the only text fields, and getString returns any JSON
			// value's text, so they fail only when absent.
			vo.setLikeAddress(jsonObject.getString("likeAddress"));
			vo.setLikeEat(jsonObject.getString("likeEat"));
			vo.setSmoke(jsonObject.getInt("smoke"));
			vo.setWantChild(jsonObject.getInt("wantChild"));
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
