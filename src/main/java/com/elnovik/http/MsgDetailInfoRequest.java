/*
 * Reads one message's detail from a code-0 reply into a single MessageVO inside a UIResponse and
 * passes it to the HttpCallback; other codes go to onHttpError with the server's description. The
 * flow matches the list request, and only parse differs.
 */
package com.elnovik.http;

import android.content.Context;
import android.text.TextUtils;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.MessageVO;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情请求类
 */
public class MsgDetailInfoRequest extends BaseRequest {
	public static final int MSG_DETAIL_INFO_CODE = 1;
	
	private int backCode;
	
	private HttpCallback httpCallback;

	public MsgDetailInfoRequest(Context ctx, int backCode, HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// Same flow as the list request. Code 0 is parsed, and any exception inside the try,
		// including one from the callback, becomes onFail(PARSE_ERROR).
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
		System.out.println("-------MsgDetailInfoRequest----->>>>>"+data);
		UIResponse uiResponse = new UIResponse();
		if (!TextUtils.isEmpty(data)) {
			JSONObject jsonObject = new JSONObject(data);
			String elementsList = jsonObject.getString("elements");
			// Here elements holds one object, not an array; it is read as text and parsed again,
			// so a missing or non-object value throws JSONException and becomes PARSE_ERROR.
			JSONObject entityObject = new JSONObject(elementsList);
			// Only content, createTime, id and title are filled; status is not read here, unlike
			// the list parser.
			MessageVO vo = new MessageVO();
			vo.setContent(entityObject.getString("content"));
			vo.setCreateTime(entityObject.getString("createTime"));
			vo.setId(entityObject.getInt("id"));
			vo.setTitle(entityObject.getString("title"));
			uiResponse.setData(vo);
		}
		// Empty data returns a UIResponse with no data, which onSuccess still reports as a
		// success.
		return uiResponse;
	}

	@Override
	public void onFail(int statusCode) {
		httpCallback.onHttpError(backCode, statusCode, getDesc(statusCode));
	}
	
}
