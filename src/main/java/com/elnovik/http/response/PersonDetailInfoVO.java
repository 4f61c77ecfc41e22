/*
 * Detail part of a member profile, nested in RelationShipDetailVO as personDetailInfoVo. animals,
 * bloodType, body, broSister, constllation, faith, nation, weight and the two city pairs are ints;
 * graduage, language, msn, qq and username are Strings. Nothing is validated, and an unset int
 * reads as 0, the same as a real 0.
 */
package com.elnovik.http.response;

/**
 * 个人详细资料
 */
public class PersonDetailInfoVO {

	/**
	 * These int fields hold values as received; the class defines no constants or ranges for them.
	 */
	private int animals;

	private int bloodType;

	private int body;

	private int broSister;

	private int constllation;

	private int faith;

	/**
	 * graduage is free text, while education elsewhere is an int.
	 */
	private String graduage;

	private String language;

	/**
	 * msn and qq are Strings, so values that look numeric keep leading zeros and are never
	 * reparsed.
	 */
	private String msn;

	private int nation;

	/**
	 * nowCity/nowPro and oldCity/oldPro match the same four fields in ChooseSouseStandarVO by name
	 * and type, so profile and criterion can be compared pair by pair.
	 */
	private int nowCity;

	private int nowPro;

	private int oldCity;

	private int oldPro;

	private String qq;

	/**
	 * weight is an int here and in ChooseSouseStandarVO.
	 */
	private int weight;

	/**
	 * Spelled username, with getUsername, while PersonInfoVO and RelationShipDetailVO use userName
	 * and getUserName.
	 */
	private String username;

	public int getAnimals() {
		return animals;
	}

	public void setAnimals(int animals) {
		this.animals = animals;
	}

	public int getBloodType() {
		return bloodType;
	}

	public void setBloodType(int bloodType) {
		this.bloodType = bloodType;
	}

	public int getBody() {
		return body;
	}

	public void setBody(int body) {
		this.body = body;
	}

	public int getBroSister() {
		return broSister;
	}

	public void setBroSister(int broSister) {
		this.broSister = broSister;
	}

	public int getConstllation() {
		return constllation;
	}

	public void setConstllation(int constllation) {
		this.constllation = constllation;
	}

	public int getFaith() {
		return faith;
	}

	public void setFaith(int faith) {
		this.faith = faith;
	}

	public String getGraduage() {
		return graduage;
	}

	public void setGraduage(String graduage) {
		this.graduage = graduage;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getMsn() {
		return msn;
	}

	public void setMsn(String msn) {
		this.msn = msn;
	}

	public int getNation() {
		return nation;
	}

	public void setNation(int nation) {
		this.nation = nation;
	}

	public int getNowCity() {
		return nowCity;
	}

	public void setNowCity(int nowCity) {
		this.nowCity = nowCity;
	}

	public int getNowPro() {
		return nowPro;
	}

	public void setNowPro(int nowPro) {
		this.nowPro = nowPro;
	}

	public int getOldCity() {
		return oldCity;
	}

	public void setOldCity(int oldCity) {
		this.oldCity = oldCity;
	}

	public int getOldPro() {
		return oldPro;
	}

	public void setOldPro(int oldPro) {
		this.oldPro = oldPro;
	}

	public String getQq() {
		return qq;
	}

	public void setQq(String qq) {
		this.qq = qq;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
}
