/*
 * Handles the reply to a login call by writing the access token and user details into the Cache
 * returned by Cache.init, then reporting success with an empty UIResponse. The login data itself
 * never reaches the callback and is available only through Cache. Non-zero codes go to onHttpError
 * with the server's desc, and parse failures reach onFail(PARSE_ERROR).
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

/***
 * 登录请求处理
 * 
 * 
 */
public class LoginRequest extends BaseRequest {

	public static final int LOGIN_CODE = 0;// 登陆接口回调索引
	// 上下文
	private Context ctx;
	/**
	 * Kept with ctx, which is stored separately because parse needs it for Cache.init.
	 */
	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public LoginRequest(final Context ctx, final int backCode,
			final HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.ctx = ctx;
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
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			Cache cache = Cache.init(ctx);
			// The token is stored before userInfo is read; if a userInfo field then fails, the
			// token and earlier fields stay stored while onFail(PARSE_ERROR) is reported.
			cache.setAccessToken(jsonObject.getString("accessToken"));
			String userInfoStr = jsonObject.getString("userInfo");
			// An empty userInfo string leaves the user fields in Cache as they were, while the new
			// token is already stored.
			if (!TextUtils.isEmpty(userInfoStr)) {
				JSONObject userObj = new JSONObject(userInfoStr);
				cache.setMobile(userObj.getString("mobile"));
				cache.setUserId(userObj.getInt("userId"));
				cache.setIconPath(userObj.getString("iconPath"));
				cache.setUserName(userObj.getString("userName"));
				// 权限
				cache.setPower(userObj.getString("power"));
				cache.setSex(userObj.getInt("sex"));
			}
		}
		// The returned UIResponse never has data set, so onHttpSuccess receives it empty.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// 错误状态提示
		httpCallback.onHttpError(this.backCode, statusCode, getDesc(statusCode));
	}

}
