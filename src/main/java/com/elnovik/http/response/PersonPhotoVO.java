/*
 * One photo: an int id paired with an icon String. An unset id reads as 0 and an unset icon as
 * null.
 */
package com.elnovik.http.response;

/**
 * 个人照片
 */
public class PersonPhotoVO {

	private int id;

	private String icon;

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
}
