/*
 * Parses a code-0 photo-list reply into a list of PersonPhotoVO inside a UIResponse and gives it
 * to the HttpCallback with the caller's backCode. Other codes go to onHttpError with the server's
 * description, and parse failures go through onFail as PARSE_ERROR. The list handling mirrors the
 * message list but without paging counts.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonPhotoVO;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户相片列表请求类
 */
public class PersonPhotoRequest extends BaseRequest {
	public static final int PHOTO_LIST_CODE = 1;
	
	private int backCode;
	
	private HttpCallback httpCallback;

	public PersonPhotoRequest(Context ctx, int backCode, HttpCallback httpCallback) {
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
			// elements is read as text and re-parsed as an array; a missing key throws
			// JSONException, which ends in PARSE_ERROR.
			String elementsList = new JSONObject(data).getString("elements");
			if (TextUtils.isEmpty(elementsList)) {
				return uiResponse;
			}else {
				JSONArray messageArray = new JSONArray(elementsList);
				if(messageArray != null){
					int len = messageArray.length();
					// An empty array, e.g. "elements":[], leaves data unset, so callers get no
					// list rather than an empty one.
					if(len > 0){
						List<PersonPhotoVO> messageVos = new ArrayList<PersonPhotoVO>();
						for(int i=0;i<len;i++){
							PersonPhotoVO vo = new PersonPhotoVO();
							// A non-object element throws ClassCastException here, which onSuccess
							// also catches and reports as PARSE_ERROR.
							JSONObject messageObj = (JSONObject) messageArray.opt(i);
							vo.setId(messageObj.getInt("id"));
							// The server sends the key iconPath; it is stored through setIcon.
							vo.setIcon(messageObj.getString("iconPath"));
							messageVos.add(vo);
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
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
