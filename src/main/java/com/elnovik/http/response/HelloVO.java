/*
 * One list entry: its own id and status, plus a member's userId, username, age, iconPath and the
 * ccode/pcode ints. Height, monthly income and marital status are Strings here, while PersonInfoVO
 * holds monthlyIncome and maritalStatus as ints, so values from one cannot go into the other
 * without conversion.
 */
package com.elnovik.http.response;

/**
 * 打招呼、秋波、委托记录
 */
public class HelloVO {

	/**
	 * status is a plain int with no constants here; unset reads as 0.
	 */
	private int status;

	/**
	 * id and userId are separate ints; neither is derived from the other in this class.
	 */
	private int id;

	private int age;

	/**
	 * ccode and pcode also appear as ints in PersonInfoVO and SearchVO.
	 */
	private int ccode;

	/**
	 * iconPath is a String. SearchVO and PersonPhotoVO name the same kind of value icon.
	 */
	private String iconPath;

	private int pcode;

	private int userId;

	/**
	 * Spelled username here, with getUsername, while PersonInfoVO, RelationShipVO and SearchVO use
	 * userName.
	 */
	private String username;

	private String monthlyIncome;

	private String personHeight;

	private String maritalStatus;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getCcode() {
		return ccode;
	}

	public void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public int getPcode() {
		return pcode;
	}

	public void setPcode(int pcode) {
		this.pcode = pcode;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(String monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public String getPersonHeight() {
		return personHeight;
	}

	public void setPersonHeight(String personHeight) {
		this.personHeight = personHeight;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}
}
