/*
 * Describes an available app version: numeric code, name, release text, download path, a size
 * string and an int force flag. versionCode is an int of the same kind DeviceUtil.getVersionCode
 * reads from the installed package, so the two compare directly.
 */
package com.elnovik.http.response;

/**
 * 版本升级信息
 */
public class UpgradeVO {

	private int versionCode;

	private String downPath;

	private String versionName;

	private String versionText;

	/**
	 * An int, not a boolean; it reads 0 when never set.
	 */
	private int isForce;

	private String downSizeStr;

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public String getDownPath() {
		return downPath;
	}

	public void setDownPath(String downPath) {
		this.downPath = downPath;
	}

	public String getVersionName() {
		return versionName;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionText() {
		return versionText;
	}

	public void setVersionText(String versionText) {
		this.versionText = versionText;
	}

	public int getIsForce() {
		return isForce;
	}

	public String getDownSizeStr() {
		return downSizeStr;
	}
}
