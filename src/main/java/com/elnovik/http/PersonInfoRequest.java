/*
 * Reads a user's basic profile from a code-0 reply into a PersonInfoVO, wraps it in a UIResponse
 * and passes it to the HttpCallback with the caller's backCode. Other reply codes go to
 * onHttpError with the server's description, and any parse failure is turned into
 * onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonInfoVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户基本信息请求类
 */
public class PersonInfoRequest extends BaseRequest {
	public static final int PERSON_INFO_CODE = 1;
	
	private HttpCallback httpCallback;
	
	private int backCode;

	public PersonInfoRequest(Context ctx, int backCode, HttpCallback httpCallback) {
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
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			// Fields are read from the top level of data; every key is required, so one missing
			// key aborts the parse and the callback receives PARSE_ERROR rather than a partial
			// profile.
			JSONObject jsonObject = new JSONObject(data);
			PersonInfoVO vo = new PersonInfoVO();
			// birthday, personHeight and userName are kept as strings; all other fields are read
			// as ints.
			vo.setBirthday(jsonObject.getString("birthday"));
			vo.setCarStatus(jsonObject.getInt("carStatus"));
			vo.setCcode(jsonObject.getInt("ccode"));
			vo.setChildrenStatus(jsonObject.getInt("childrenStatus"));
			vo.setEducation(jsonObject.getInt("education"));
			
			vo.setHouseStatus(jsonObject.getInt("houseStatus"));
			vo.setMaritalStatus(jsonObject.getInt("maritalStatus"));
			vo.setMonthlyIncome(jsonObject.getInt("monthlyIncome"));
			vo.setPcode(jsonObject.getInt("pcode"));
			vo.setPersonHeight(jsonObject.getString("personHeight"));
			vo.setUserName(jsonObject.getString("userName"));
			uiResponse.setData(vo);
		}
		// Empty data yields a UIResponse without a VO, still reported through onHttpSuccess.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
