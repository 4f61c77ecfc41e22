/*
 * Gives the two outcomes of a request: onHttpSuccess with the parsed UIResponse, or onHttpError
 * with a response code and description text. PayActivity shows that text in a toast.
 */
package com.elnovik.http.handle;

import com.elnovik.http.base.UIResponse;

/**
 * 接口请求回调
 */
public interface HttpCallback {

	public void onHttpSuccess(int backCode, UIResponse data);

	public void onHttpError(int backCode, int respCode, String desc);
}
