/*
 * Parses one page of an event list into a List<EventVO> plus paging numbers, all kept on a single
 * UIResponse. onSuccess handles code 0 by parsing and calling onHttpSuccess, and other codes go to
 * onHttpError with the server's desc. Any exception on the success path, including one from the
 * callback, becomes onFail(PARSE_ERROR).
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.EventVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 活动列表数据获取
 * 
 */
public class EventListRequest extends BaseRequest {

	public static final int EVENT_LIST_CODE = 0;// 活动列表

	private int backCode;// 回调索引
	private HttpCallback httpCallback;

	public EventListRequest(final Context ctx, final int backCode,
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
			// The paging values are set before elements is read, but a later failure throws away
			// the whole UIResponse, so partial paging data never reaches the callback.
			uiResponse.setPageNo(jsonObject.getInt("pageNo"));
			uiResponse.setPageSize(jsonObject.getInt("pageSize"));
			uiResponse.setTotalCount(jsonObject.getInt("totalCount"));
			uiResponse.setTotalPages(jsonObject.getInt("totalPages"));
			// elements is read as a string and parsed again; getString on a JSON array returns its
			// text, so both an array and a string holding one work.
			String elementsList = jsonObject.getString("elements");
			if (!TextUtils.isEmpty(elementsList)) {
				JSONArray messageArray = new JSONArray(elementsList);
				if (messageArray != null) {
					int len = messageArray.length();
					// An empty array leaves data unset; e.g. elements "[]" still delivers the four
					// paging values but no list.
					if (len > 0) {
						List<EventVO> vos = new ArrayList<EventVO>();
						for (int i = 0; i < len; i++) {
							EventVO vo = new EventVO();
							// A non-object element makes this cast throw ClassCastException, which
							// the catch in onSuccess reports as PARSE_ERROR.
							JSONObject voObj = (JSONObject) messageArray.opt(i);
							vo.setId(voObj.getInt("id"));
							// List items use different keys from the detail reply: title fills
							// theme and createTime fills partyTime.
							vo.setTheme(voObj.getString("title"));
							vo.setPartyTime(voObj.getString("createTime"));
							vo.setAddress(voObj.getString("address"));
							vo.setStatus(voObj.getInt("status"));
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
