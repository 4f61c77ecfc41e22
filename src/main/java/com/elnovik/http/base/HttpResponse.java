/*
 * Holds a raw API reply: an integer code, the data payload still as an unparsed String, and a desc
 * text. Unset fields read as 0 or null.
 */
package com.elnovik.http.base;

/**
 * 接口返回的原始数据
 */
public class HttpResponse {

	private int code;

	private String data;

	private String desc;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getData() {
		return data;
	}

	public void setData(String data) {
		this.data = data;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
