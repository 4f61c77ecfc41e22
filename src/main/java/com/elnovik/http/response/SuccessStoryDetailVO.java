/*
 * Holds one success story's content, icon paths and title as a plain bean; every field stays null
 * until its setter runs.
 */
package com.elnovik.http.response;

/**
 * 成功故事详情
 */
public class SuccessStoryDetailVO {

	private String content;

	private String iconPaths;

	private String title;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getIconPaths() {
		return iconPaths;
	}

	public void setIconPaths(String iconPaths) {
		this.iconPaths = iconPaths;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
