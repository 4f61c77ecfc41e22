/*
 * Search hit. age, ccode, pcode and userId are ints; education, maritalStatus, monthlyIncome,
 * personHeight, job, icon and userName are Strings. The class does no conversion, and unset fields
 * read as 0 or null.
 */
package com.elnovik.http.response;

/**
 * 搜索结果中的会员
 */
public class SearchVO {

	private int age;

	private int ccode;

	/**
	 * education is a String here but an int in PersonInfoVO and ChooseSouseStandarVO.
	 */
	private String education;

	/**
	 * icon holds the picture reference that RelationShipVO and HelloVO call iconPath.
	 */
	private String icon;

	/**
	 * maritalStatus and monthlyIncome are Strings, as in HelloVO and RelationShipDetailVO, but
	 * ints in PersonInfoVO.
	 */
	private String maritalStatus;

	private String monthlyIncome;

	private int pcode;

	/**
	 * personHeight is a String here, as in PersonInfoVO and HelloVO.
	 */
	private String personHeight;

	private int userId;

	private String userName;

	/**
	 * job is a String here but an int in LifeAttentionVO and ChooseSouseStandarVO.
	 */
	private String job;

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

	public void setEducation(String education) {
		this.education = education;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(String maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public String getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(String monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public int getPcode() {
		return pcode;
	}

	public void setPcode(int pcode) {
		this.pcode = pcode;
	}

	public String getPersonHeight() {
		return personHeight;
	}

	public void setPersonHeight(String personHeight) {
		this.personHeight = personHeight;
	}

	public int getUserId() {
		return userId;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}
}
