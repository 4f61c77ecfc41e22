/*
 * Event record. Only id and status are ints; every other field, including the party time and both
 * phone fields, is kept as a String. The class does no parsing, formatting or checking, and unset
 * Strings read as null.
 */
package com.elnovik.http.response;

/**
 * 活动
 */
public class EventVO {

	private int id;

	private String theme;

	/**
	 * partyTime stays text rather than a date type, so any ordering or comparison works on the
	 * characters as given.
	 */
	private String partyTime;

	private String address;

	/**
	 * status is a plain int with no constants defined here; unset reads as 0.
	 */
	private int status;

	private String applyNotice;

	/**
	 * contactPhone and helpline are Strings, so leading zeros, plus signs and separators are kept
	 * exactly as received.
	 */
	private String contactPhone;

	/**
	 * contacts is a separate String from contactPhone; nothing links or splits the two.
	 */
	private String contacts;

	/**
	 * cooperator, sponsor and sponsorObj are independent free-text Strings, each with its own
	 * getter and setter.
	 */
	private String cooperator;

	/**
	 * demand and applyNotice are free text held as received, with no length limit in the class.
	 */
	private String demand;

	private String helpline;

	/**
	 * introducation keeps that spelling in its getter and setter as well.
	 */
	private String introducation;

	private String sponsor;

	private String sponsorObj;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	public String getPartyTime() {
		return partyTime;
	}

	public void setPartyTime(String partyTime) {
		this.partyTime = partyTime;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getApplyNotice() {
		return applyNotice;
	}

	public void setApplyNotice(String applyNotice) {
		this.applyNotice = applyNotice;
	}

	public String getContactPhone() {
		return contactPhone;
	}

	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}

	public String getContacts() {
		return contacts;
	}

	public void setContacts(String contacts) {
		this.contacts = contacts;
	}

	public String getCooperator() {
		return cooperator;
	}

	public void setCooperator(String cooperator) {
		this.cooperator = cooperator;
	}

	public String getDemand() {
		return demand;
	}

	public void setDemand(String demand) {
		this.demand = demand;
	}

	public String getHelpline() {
		return helpline;
	}

	public void setHelpline(String helpline) {
		this.helpline = helpline;
	}

	public String getIntroducation() {
		return introducation;
	}

	public void setIntroducation(String introducation) {
		this.introducation = introducation;
	}

	public String getSponsor() {
		return sponsor;
	}

	public void setSponsor(String sponsor) {
		this.sponsor = sponsor;
	}

	public String getSponsorObj() {
		return sponsorObj;
	}

	public void setSponsorObj(String sponsorObj) {
		this.sponsorObj = sponsorObj;
	}
}
