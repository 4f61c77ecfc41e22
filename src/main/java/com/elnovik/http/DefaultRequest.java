/*
 * Handles calls whose reply carries only a status and no payload the client reads. Each public
 * constant names one such call, and the caller passes one as backCode and gets it back in the
 * callback to tell which call finished. A zero response code reports success with null data, and
 * any other code reports the server's code and desc. onFail reports the given status code with
 * getDesc's text.
 */
package com.elnovik.http;

import android.content.Context;

import com.elnovik.http.base.BaseRequest;
import com.elnovik.http.base.HttpResponse;
import com.elnovik.http.handle.HttpCallback;

/**
 * 默认返回状态的Request
 * 
 * 
 */
public class DefaultRequest extends BaseRequest {

	/**
	 * 重新验证请求码
	 */
	public static final int REVALIDATION_BACK_CODE = 10;

	/**
	 * 提交昵称的返回码
	 */
	public static final int SUB_NICKNAME_BACK_CODE = 11;

	/**
	 * 发送手机验证码请求对应的返回码
	 */
	public static final int SEND_VER_BACK_CODE = 12;

	/**
	 * 找回密码
	 */
	public static final int RECOVER_PASSWORD_CODE = 13;

	/**
	 * 更新密码
	 */
	public static final int UPDATE_PASSWORD_CODE = 14;

	/**
	 * 个人基本信息保存
	 */
	public static final int SAVE_PERSON_INFO_CODE = 15;
	/**
	 * 个人详细资料保存
	 */
	public static final int SAVE_PERSON_DETAIL_INFO_CODE= 16;
	/**
	 * 保存择偶偏好设置
	 */
	public static final int SAVE_MATING_PREFERENCE_CODE= 17;
	/**
	 * 生活关注保存
	 */
	public static final int LIFE_ATTENTION_CODE= 18;
	
	/**
	 * 兴趣爱好信息保存
	 */
	public static final int INTEREST_SAVE_CODE= 19;
	/**
	 * 心事保存
	 */
	public static final int HEART_SAVE_CODE= 20;
	/**
	 * 红娘委托
	 */
	public static final int HONGNIANG_CONTECT_CODE= 21;
	/**
	 * 红娘帮求婚
	 */
	public static final int SEND_QIUBO_CODE= 22;
	/**
	 * 打招呼
	 */
	public static final int SEND_HELLO_CODE= 23;
	/**
	 * 消息删除
	 */
	public static final int MESSAGE_DELETE_CODE= 24;
	/**
	 * 修改消息为已读
	 */
	public static final int CHANGE_MSG_STATUS_CODE= 25;
	/**
	 * 在线反馈
	 */
	public static final int ONLINE_FEEDBACK_CODE= 26;
	/**
	 * 报名活动
	 */
	public static final int APPLY_EVENT_CODE= 27;
	/**
	 * 是否受理操作
	 */
	public static final int HANDLE_CODE= 28;
	/**
	 * 支付成功表单提交
	 */
	public static final int PAY_SUCCESS_SAVE_CODE= 29;
	
	/**
	 * Echoed unchanged as the first argument of every callback; it is not checked against the
	 * constants above.
	 */
	private int backCode;

	private HttpCallback httpCallback;

	public DefaultRequest(final Context ctx, final int backCode, final HttpCallback httpCallback) {
		super(ctx);
		this.backCode = backCode;
		this.httpCallback = httpCallback;
	}

	@Override
	public void onSuccess(HttpResponse response) {
		// A null callback is allowed here, and the response and any failure are then dropped
		// silently.
		if (httpCallback != null) {
			if (response.getCode() == 0) {
				// Success passes null rather than a UIResponse, since the reply's data is not
				// read.
				httpCallback.onHttpSuccess(this.backCode, null);
			} else {
				httpCallback.onHttpError(this.backCode, response.getCode(), response.getDesc());
			}
		}
	}

	@Override
	public void onFail(int statusCode) {
		if (httpCallback != null) {
			httpCallback.onHttpError(this.backCode, statusCode, getDesc(statusCode));
		}
	}
}
