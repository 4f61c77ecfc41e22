/*
 * Turns a server reply into a ChooseSouseStandarVO of integer criteria and hands it to the
 * HttpCallback. onSuccess checks the response code. Code 0 leads to parse and onHttpSuccess, and
 * any other code goes straight to onHttpError with the server's desc. A parse failure is routed
 * through onFail, which pairs PARSE_ERROR with the text getDesc returns. backCode is set once in
 * the constructor and echoed as the first argument of every callback, so one callback can tell
 * requests apart.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.ChooseSouseStandarVO;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseSouseStandardRequest extends BaseRequest {

	public static final int CHOOSE_SOUSE_STANDARD_CODE = 1;// 找对象条件信息
	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public ChooseSouseStandardRequest(final Context ctx, final int backCode,
			final HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Code 0 is the only success value; e.g. code 3 with desc skips parsing and reaches the
		// callback as onHttpError(backCode, 3, desc).
		if (response.getCode() == 0) {
			UIResponse uiResponse;
			// The success callback runs inside this try, so anything it throws is also reported
			// through onFail(PARSE_ERROR).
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
		// Null or empty data skips parsing, so the callback still gets a UIResponse whose data was
		// never set.
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			ChooseSouseStandarVO vo = new ChooseSouseStandarVO();
			vo.setAge(jsonObject.getInt("age"));
			vo.setChildrenStatus(jsonObject.getInt("childrenStatus"));
			vo.setDrink(jsonObject.getInt("drink"));
			vo.setEducation(jsonObject.getInt("education"));
			vo.setBody(jsonObject.getInt("body"));
			vo.setHaveChild(jsonObject.getInt("haveChild"));
			vo.setJob(jsonObject.getInt("job"));
			vo.setNation(jsonObject.getInt("nation"));
			vo.setNature(jsonObject.getInt("nature"));
			// The location keys differ from the setter names: ccode and pcode fill nowCity and
			// nowPro, and oldCcode and oldPcode fill oldCity and oldPro.
			vo.setNowCity(jsonObject.getInt("ccode"));
			vo.setNowPro(jsonObject.getInt("pcode"));
			vo.setOldCity(jsonObject.getInt("oldCcode"));
			vo.setOldPro(jsonObject.getInt("oldPcode"));
			vo.setPersonHeight(jsonObject.getInt("personHeight"));
			vo.setPhotos(jsonObject.getInt("photos"));
			vo.setSex(jsonObject.getInt("sex"));
			vo.setSmoke(jsonObject.getInt("smoke"));
			vo.setWeight(jsonObject.getInt("weight"));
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
