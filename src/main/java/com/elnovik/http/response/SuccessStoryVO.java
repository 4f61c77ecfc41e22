/*
 * Plain bean for one entry in a list of success stories. It carries an id, an icon, a title, a day
 * count, the two members' names and two more text fields. The int fields read 0 and the strings
 * read null until they are set.
 */
package com.elnovik.http.response;

/**
 * 成功故事
 */
public class SuccessStoryVO {

	private int id;

	private String icon;

	private String title;

	/**
	 * A plain int count, 0 when never set.
	 */
	private int days;

	/**
	 * Spelled exactly as written; its getter and setter keep the same spelling.
	 */
	private String engageManniversary;

	private String manUserName;

	private String womanUserName;

	private String desc;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getDays() {
		return days;
	}

	public void setDays(int days) {
		this.days = days;
	}

	public String getEngageManniversary() {
		return engageManniversary;
	}

	public void setEngageManniversary(String engageManniversary) {
		this.engageManniversary = engageManniversary;
	}

	public String getManUserName() {
		return manUserName;
	}

	public void setManUserName(String manUserName) {
		this.manUserName = manUserName;
	}

	public String getWomanUserName() {
		return womanUserName;
	}

	public void setWomanUserName(String womanUserName) {
		this.womanUserName = womanUserName;
	}

	public String getDesc() {
		return desc;
	}
}
