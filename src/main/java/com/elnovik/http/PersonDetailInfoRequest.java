/*
 * Builds a PersonDetailInfoVO from a code-0 profile reply and hands it, in a UIResponse, to the
 * HttpCallback under the caller's backCode. Non-zero codes go to onHttpError with the server's
 * text, and failures inside parse go through onFail as PARSE_ERROR.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonDetailInfoVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户详情请求类
 */
public class PersonDetailInfoRequest extends BaseRequest {
	public static final int PERSON_DETAIL_INFO_CODE = 1;
	
	private int backCode;
	
	private HttpCallback httpCallback;

	public PersonDetailInfoRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Code 0 is parsed. A parse error or a callback exception ends in onFail(PARSE_ERROR).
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
		System.out.println("-------personDetail----->>>>>"+data);
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			// Every key is required: getInt and getString throw JSONException on a missing key, so
			// one absent field such as weight discards the whole profile and the callback gets
			// PARSE_ERROR instead.
			JSONObject jsonObject = new JSONObject(data);
			PersonDetailInfoVO vo = new PersonDetailInfoVO();
			// Most fields, including the city and province ones, are read as ints; graduage,
			// language, msn, qq and username are the only string fields.
			vo.setAnimals(jsonObject.getInt("animals"));
			vo.setBloodType(jsonObject.getInt("bloodType"));
			vo.setBody(jsonObject.getInt("body"));
			vo.setBroSister(jsonObject.getInt("broSister"));
			vo.setConstllation(jsonObject.getInt("constllation"));
			vo.setFaith(jsonObject.getInt("faith"));
			vo.setGraduage(jsonObject.getString("graduage"));
			vo.setLanguage(jsonObject.getString("language"));
			vo.setMsn(jsonObject.getString("msn"));
			vo.setNation(jsonObject.getInt("nation"));
			vo.setNowCity(jsonObject.getInt("nowCity"));
			vo.setNowPro(jsonObject.getInt("nowPro"));
			vo.setOldCity(jsonObject.getInt("oldCity"));
			vo.setOldPro(jsonObject.getInt("oldPro"));
			vo.setQq(jsonObject.getString("qq"));
			vo.setUsername(jsonObject.getString("username"));
			vo.setWeight(jsonObject.getInt("weight"));
			uiResponse.setData(vo);
		}
		// With empty data the UIResponse carries no VO but is still delivered through
		// onHttpSuccess.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// Used for PARSE_ERROR from onSuccess; the reported text comes from getDesc for that code.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
	private int stringToInt(String str) {
		return ("null".equals(str) || "".equals(str)) ? 0
				: Integer.valueOf(str).intValue();
	}
}
