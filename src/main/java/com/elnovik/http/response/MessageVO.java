/*
 * Message record with an int id and status and String content, title and createTime. It implements
 * Serializable, so it can travel in an Intent extra the way PayDetailVO reaches PayActivity.
 */
package com.elnovik.http.response;

import java.io.Serializable;

/**
 * 消息
 */
public class MessageVO implements Serializable {

	/**
	 * A fixed serialization id keeps stored or passed instances readable after fields are added;
	 * changing it makes earlier serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String content;

	/**
	 * createTime is text, not a date type; comparing values compares characters.
	 */
	private String createTime;

	private int id;

	private String title;

	private int status;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
