/*
 * Full member profile: flat header fields, two text fields heartDetail and photeDetail, and four
 * nested value objects. age is the only int; icon, userName, height, marital status, monthly
 * income and nature are Strings. The nested objects are null until set, so readers must check them
 * before dereferencing.
 */
package com.elnovik.http.response;

/**
 * 会员详细资料
 */
public class RelationShipDetailVO {

	private int age;

	private String icon;

	private String userName;

	private String personHeight;

	private String maritalStatus;

	private String monthlyIncome;

	/**
	 * nature is a String here but an int in ChooseSouseStandarVO.
	 */
	private String nature;

	/**
	 * heartDetail and photeDetail are single Strings; nothing here splits them.
	 */
	private String heartDetail;

	/**
	 * photeDetail keeps that spelling in its getter and setter as well.
	 */
	private String photeDetail;

	/**
	 * Holds the PersonDetailInfoVO detail fields; null when the reply leaves it unset.
	 */
	private PersonDetailInfoVO personDetailInfoVo;

	/**
	 * Holds the LifeAttentionVO fields; null when unset.
	 */
	private LifeAttentionVO lifeAttentionVo;

	/**
	 * The field is interestVo, but its type is HobbiesInterestVO; null when unset.
	 */
	private HobbiesInterestVO interestVo;

	/**
	 * Holds a ChooseSouseStandarVO; the field and its accessors share the spelling
	 * choolseSouseStandarVo.
	 */
	private ChooseSouseStandarVO choolseSouseStandarVo;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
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

	public String getMonthlyIncome() {
		return monthlyIncome;
	}

	public void setMonthlyIncome(String monthlyIncome) {
		this.monthlyIncome = monthlyIncome;
	}

	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}

	public String getHeartDetail() {
		return heartDetail;
	}

	public void setHeartDetail(String heartDetail) {
		this.heartDetail = heartDetail;
	}

	public String getPhoteDetail() {
		return photeDetail;
	}

	public void setPhoteDetail(String photeDetail) {
		this.photeDetail = photeDetail;
	}

	public PersonDetailInfoVO getPersonDetailInfoVo() {
		return personDetailInfoVo;
	}

	public void setPersonDetailInfoVo(PersonDetailInfoVO personDetailInfoVo) {
		this.personDetailInfoVo = personDetailInfoVo;
	}

	public LifeAttentionVO getLifeAttentionVo() {
		return lifeAttentionVo;
	}

	public void setLifeAttentionVo(LifeAttentionVO lifeAttentionVo) {
		this.lifeAttentionVo = lifeAttentionVo;
	}

	public HobbiesInterestVO getInterestVo() {
		return interestVo;
	}

	public void setInterestVo(HobbiesInterestVO interestVo) {
		this.interestVo = interestVo;
	}

	public ChooseSouseStandarVO getChoolseSouseStandarVo() {
		return choolseSouseStandarVo;
	}

	public void setChoolseSouseStandarVo(ChooseSouseStandarVO choolseSouseStandarVo) {
		this.choolseSouseStandarVo = choolseSouseStandarVo;
	}
}
