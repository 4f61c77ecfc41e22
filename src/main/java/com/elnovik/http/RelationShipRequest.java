/*
 * Fetches the relationship-show list and turns its elements array into a List of RelationShipVO,
 * each holding userId, iconPath and userName. The list is passed to the HttpCallback under the
 * caller's backCode. onSuccess routes code 0 replies through parse and other codes to onHttpError,
 * and exceptions from parse become onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.RelationShipVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description:关系秀列表
 */
public class RelationShipRequest extends BaseRequest {
	public static final int RELATION_SHIP_CODE = 0;

	private int backCode;
	private HttpCallback httpCallback;

	public RelationShipRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Only code 0 is parsed, and no paging fields are read for this list.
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
		// The list is created up front, so any non-empty data yields a list. It is empty when
		// elements is "" or "[]". Only null or empty data leaves the UIResponse without data.
		List<RelationShipVO> vos = new ArrayList<RelationShipVO>();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			// getString gives the array's JSON text, which is reparsed below. A missing elements
			// key throws and fails the reply.
			String elementsList = jsonObject.getString("elements");
			if (!TextUtils.isEmpty(elementsList)) {
				JSONArray messageArray = new JSONArray(elementsList);
				if (messageArray != null) {
					int len = messageArray.length();
					if (len > 0) {
						for (int i = 0; i < len; i++) {
							RelationShipVO vo = new RelationShipVO();
							// opt(i) returns the raw element. A non-object entry raises
							// ClassCastException, which onSuccess reports as onFail(PARSE_ERROR).
							JSONObject obj = (JSONObject) messageArray.opt(i);
							// userId must be readable as an int, and all three keys are required
							// in every entry; one bad entry fails the whole list.
							vo.setUserId(obj.getInt("userId"));
							vo.setIconPath(obj.getString("iconPath"));
							vo.setUserName(obj.getString("userName"));
							vos.add(vo);
						}
					}
				}
			}

			uiResponse.setData(vos);
		}
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}

}
