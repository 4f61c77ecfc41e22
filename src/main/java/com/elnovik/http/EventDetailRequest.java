/*
 * Parses the reply for one event's details into an EventVO of string fields and passes it to the
 * HttpCallback. onSuccess branches on the response code: 0 parses and calls onHttpSuccess, and any
 * other code forwards the server's code and desc to onHttpError. Parsing failures and exceptions
 * from the success callback reach onFail with PARSE_ERROR, which reports getDesc's text under the
 * same backCode.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.EventVO;

import org.json.JSONException;
import org.json.JSONObject;

/***
 * 活动详情数据获取
 * 
 */
public class EventDetailRequest extends BaseRequest {

	/**
	 * Callers pass this as backCode; it is not read inside this class.
	 */
	public static final int EVENT_DETAIL_CODE = 1;// 活动详情回调索引
	
	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public EventDetailRequest(final Context ctx, final int backCode,
			final HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		if (response.getCode() == 0) {
			// 分析返回的数据
			UIResponse uiResponse;
			// Because the catch takes any Exception, a throw from onHttpSuccess is also turned
			// into onFail(PARSE_ERROR).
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
		// Empty or null data still yields a success, with a UIResponse carrying no EventVO.
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			EventVO vo=new EventVO();
			// Every key is read with getString, which throws when the key is absent, so one
			// missing field discards the whole VO; a numeric JSON value is returned as its text.
			vo.setAddress(jsonObject.getString("address"));
			vo.setApplyNotice(jsonObject.getString("applyNotice"));
			vo.setContactPhone(jsonObject.getString("contactPhone"));
			vo.setContacts(jsonObject.getString("contacts"));
			vo.setCooperator(jsonObject.getString("cooperator"));
			vo.setDemand(jsonObject.getString("demand"));
			vo.setHelpline(jsonObject.getString("helpline"));
			vo.setIntroducation(jsonObject.getString("introducation"));
			vo.setPartyTime(jsonObject.getString("partyTime"));
			vo.setSponsor(jsonObject.getString("sponsor"));
			vo.setSponsorObj(jsonObject.getString("sponsorObj"));
			vo.setTheme(jsonObject.getString("theme"));
			uiResponse.setData(vo);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// 错误状态提示
		httpCallback.onHttpError(this.backCode, statusCode,
				getDesc(statusCode));
	}
}
