/*
 * Parses one page of condition-search results. Page number, size, total count and total pages go
 * onto the UIResponse, and each element of the elements array becomes a SearchVO. Code 0 replies
 * are parsed and sent to onHttpSuccess with backCode, and other codes go to onHttpError. Any
 * exception while parsing is reported through onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SearchVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description: 条件搜索列表
 */
public class SearchListRequest extends BaseRequest {
	public static final int SEARCH_LIST_CODE = 0;

	private int backCode;
	private HttpCallback httpCallback;

	public SearchListRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// A non-zero code forwards the server's code and desc without touching the data.
		if (response.getCode() == 0) {
			try {
				UIResponse uiResponse = parse(response.getData());
				httpCallback.onHttpSuccess(backCode, uiResponse);
			} catch (Exception e) {
				e.printStackTrace();
				onFail(PARSE_ERROR);
			}
		} else {
			httpCallback.onHttpError(backCode, response.getCode(), response.getDesc());
		}
	}

	private UIResponse parse(String data) throws JSONException {
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			// The four paging fields are required and are set before elements is examined, so a
			// page with no results still carries its totals.
			uiResponse.setPageNo(jsonObject.getInt("pageNo"));
			uiResponse.setPageSize(jsonObject.getInt("pageSize"));
			uiResponse.setTotalCount(jsonObject.getInt("totalCount"));
			uiResponse.setTotalPages(jsonObject.getInt("totalPages"));
			String elementsList = jsonObject.getString("elements");
			if (!TextUtils.isEmpty(elementsList)) {
				JSONArray messageArray = new JSONArray(elementsList);
				if (messageArray != null) {
					int len = messageArray.length();
					if (len > 0) {
						// The list exists only when there is at least one element. For elements of
						// "" or "[]", data stays unset rather than becoming an empty list, unlike
						// RelationShipRequest.
						List<SearchVO> vos = new ArrayList<SearchVO>();
						for (int i = 0; i < len; i++) {
							SearchVO vo = new SearchVO();
							JSONObject obj = (JSONObject) messageArray.opt(i);
							// age, ccode, pcode and userId go through getInt and fail the page if
							// they cannot be read as numbers. education, maritalStatus,
							// monthlyIncome, personHeight and job are kept as strings.
							vo.setAge(obj.getInt("age"));
							vo.setCcode(obj.getInt("ccode"));
							vo.setEducation(obj.getString("education"));
							vo.setIcon(obj.getString("icon"));
							vo.setMaritalStatus(obj.getString("maritalStatus"));
							vo.setMonthlyIncome(obj.getString("monthlyIncome"));
							vo.setPcode(obj.getInt("pcode"));
							vo.setPersonHeight(obj.getString("personHeight"));
							vo.setUserId(obj.getInt("userId"));
							vo.setUserName(obj.getString("userName"));
							vo.setJob(obj.getString("job"));

							vos.add(vo);
						}
						uiResponse.setData(vos);
						return uiResponse;
					}
				}
			}
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		// Parse failures from onSuccess arrive here as PARSE_ERROR and reach the callback with
		// getDesc's text for that status.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

}
