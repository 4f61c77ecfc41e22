/*
 * Basic profile. birthday, personHeight and userName are Strings; the status values, monthly
 * income and the ccode/pcode pair are ints. Nothing is checked or converted, and unset ints read
 * as 0.
 */
package com.elnovik.http.response;

/**
 * 个人基本资料
 */
public class PersonInfoVO {

	/**
	 * birthday stays text, so any age calculation must parse it elsewhere.
	 */
	private String birthday;

	private int carStatus;

	private int ccode;

	private int childrenStatus;

	/**
	 * education is an int here but a String in SearchVO.
	 */
	private int education;

	private int houseStatus;

	/**
	 * maritalStatus and monthlyIncome are ints here but Strings in HelloVO, RelationShipDetailVO
	 * and SearchVO, so copying between them needs a conversion.
	 */
	private int maritalStatus;

	private int monthlyIncome;

	private int pcode;

	/**
	 * personHeight is a String here but an int in ChooseSouseStandarVO.
	 */
	private String personHeight;

	private String userName;

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public int getCarStatus() {
		return carStatus;
	}

	public void setCarStatus(int carStatus) {
		this.carStatus = carStatus;
	}

	public int getCcode() {
		return ccode;
	}

	public void setCcode(int ccode) {
		this.ccode = ccode;
	}

	public int getChildrenStatus() {
		return childrenStatus;
	}

	public void setChildrenStatus(int childrenStatus) {
		this.childrenStatus = childrenStatus;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public int getHouseStatus() {
		return houseStatus;
	}

	public void setHouseStatus(int houseStatus) {
		this.houseStatus = houseStatus;
	}

	public int getMaritalStatus() {
		return maritalStatus;
	}

	public void setMaritalStatus(int maritalStatus) {
		this.maritalStatus = maritalStatus;
	}

	public int getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(int monthlyIncome) {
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

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
