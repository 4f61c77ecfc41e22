/*
 * Parses one page of greetings into a List<HelloVO> and the page counters of a UIResponse, then
 * delivers it to the HttpCallback under the caller's backCode. Code 0 runs parse and onHttpSuccess
 * inside one try. Other codes go straight to onHttpError with the server's desc, and onFail
 * reports failures with getDesc's text.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.HelloVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HelloListRequest extends BaseRequest {

	public static final int HELLO_LIST_CODE = 0;
	/**
	 * Fixed at construction and echoed in every callback.
	 */
	private int backCode;
	private HttpCallback httpCallback;

	public HelloListRequest(final Context ctx, final int backCode,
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
			// Any exception, including one thrown by onHttpSuccess, ends in onFail(PARSE_ERROR).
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
			// pageNo, pageSize, totalCount and totalPages are required ints, and any one missing
			// aborts the parse before elements is reached.
			uiResponse.setPageNo(jsonObject.getInt("pageNo"));
			uiResponse.setPageSize(jsonObject.getInt("pageSize"));
			uiResponse.setTotalCount(jsonObject.getInt("totalCount"));
			uiResponse.setTotalPages(jsonObject.getInt("totalPages"));
			String elementsList = jsonObject.getString("elements");
			if (!TextUtils.isEmpty(elementsList)) {
				JSONArray messageArray = new JSONArray(elementsList);
				if (messageArray != null) {
					int len = messageArray.length();
					// With zero elements no list is set, so data stays unset rather than holding
					// an empty list; e.g. a page whose elements is "[]" still carries its four
					// counters but no data.
					if (len > 0) {
						List<HelloVO> vos = new ArrayList<HelloVO>();
						for (int i = 0; i < len; i++) {
							HelloVO vo = new HelloVO();
							// i stays below len, so opt never runs past the end; a non-object
							// element throws ClassCastException, which is reported as
							// onFail(PARSE_ERROR).
							JSONObject helloObj = (JSONObject) messageArray
									.opt(i);
							vo.setId(helloObj.getInt("id"));
							// Numeric and text fields are mixed: id, age, ccode, pcode, status and
							// userId are read with getInt, while monthlyIncome, personHeight and
							// maritalStatus are read as strings, so a server number for those
							// arrives as its text.
							vo.setAge(helloObj.getInt("age"));
							vo.setCcode(helloObj.getInt("ccode"));
							vo.setIconPath(helloObj.getString("iconPath"));
							vo.setMonthlyIncome(helloObj
									.getString("monthlyIncome"));
							vo.setPcode(helloObj.getInt("pcode"));
							vo.setPersonHeight(helloObj
									.getString("personHeight"));
							vo.setStatus(helloObj.getInt("status"));
							vo.setUserId(helloObj.getInt("userId"));
							vo.setUsername(helloObj.getString("username"));
							vo.setMaritalStatus(helloObj
									.getString("maritalStatus"));
							// Items are added in array order, so the list keeps the server's
							// ordering.
							vos.add(vo);
						}
						uiResponse.setData(vos);
					}
				}
			}
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// 错误状态提示
		httpCallback.onHttpError(this.backCode, statusCode, getDesc(statusCode));
	}
}
