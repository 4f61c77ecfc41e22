/*
 * Turns a message-list reply into a UIResponse holding paging counts and a list of MessageVO, then
 * hands it to the HttpCallback. onSuccess checks the reply code: code 0 goes through parse and
 * then onHttpSuccess, and any other code goes straight to onHttpError with the server's
 * description. Parse failures are routed through onFail, so errors reach onHttpError tagged with
 * the same backCode.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.MessageVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表请求类
 */
public class MessageListRequest extends BaseRequest {
	public static final int MESSAGE_LIST_CODE = 0;
	
	/**
	 * Passed unchanged as the first argument of every callback call in this class, letting one
	 * HttpCallback tell which request replied.
	 */
	private int backCode;
	
	private HttpCallback httpCallback;

	public MessageListRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Only code 0 is parsed. The callback also runs inside the try, so an exception it throws
		// is reported a second time through onFail(PARSE_ERROR).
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
		// An empty data string still yields a UIResponse, with no paging counts and no data set,
		// and onSuccess reports it as a success.
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			uiResponse.setPageNo(jsonObject.getInt("pageNo"));
			uiResponse.setPageSize(jsonObject.getInt("pageSize"));
			uiResponse.setTotalCount(jsonObject.getInt("totalCount"));
			uiResponse.setTotalPages(jsonObject.getInt("totalPages"));
			
			// The elements value is read as text and parsed again as an array; a missing key
			// throws JSONException, which onSuccess turns into PARSE_ERROR.
			String elementsList = jsonObject.getString("elements");
			if (TextUtils.isEmpty(elementsList)) {
				return uiResponse;
			}else {
				JSONArray messageArray = new JSONArray(elementsList);
				if(messageArray != null){
					int len = messageArray.length();
					// For example
					// {"pageNo":1,"pageSize":10,"totalCount":0,"totalPages":0,"elements":[]} fills
					// the four counts but leaves data unset, so callers get no list rather than an
					// empty one.
					if(len > 0){
						List<MessageVO> messageVos = new ArrayList<MessageVO>();
						for(int i=0;i<len;i++){
							MessageVO messageVo = new MessageVO();
							// An element that is not an object fails this cast, and a missing key
							// in any element aborts the loop; both end in PARSE_ERROR, so one bad
							// message loses the whole page.
							JSONObject messageObj = (JSONObject) messageArray.opt(i);
							messageVo.setId(messageObj.getInt("id"));
							messageVo.setTitle(messageObj.getString("title"));
							messageVo.setContent(messageObj.getString("content"));
							messageVo.setCreateTime(messageObj.getString("createTime"));
							messageVo.setStatus(messageObj.getInt("status"));
							messageVos.add(messageVo);
						}
						uiResponse.setData(messageVos);
						return uiResponse;
					}else {
						return uiResponse;
					}
				}else {
					return uiResponse;
				}
			}
		}else {
			return uiResponse;
		}
	}

	@Override
	public void onFail(int statusCode) {
		// Reports a local failure code, such as the PARSE_ERROR raised in onSuccess, with the text
		// getDesc returns for it.
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
