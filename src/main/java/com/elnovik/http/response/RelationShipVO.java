/*
 * Minimal member entry: userId, iconPath and userName. SearchVO holds the same three values but
 * calls the picture field icon, and HelloVO calls the name field username.
 */
package com.elnovik.http.response;

/**
 * 缘分推荐的会员
 */
public class RelationShipVO {

	/**
	 * An unset userId reads as 0, and iconPath and userName read as null.
	 */
	private int userId;

	private String iconPath;

	private String userName;

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
