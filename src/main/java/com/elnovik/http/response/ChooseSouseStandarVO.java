/*
 * Partner criteria as eighteen plain int fields with getters and setters. Nothing in the class
 * validates or converts a value, and an unset field reads as 0, which cannot be told apart from a
 * real 0.
 */
package com.elnovik.http.response;

/**
 * 择偶条件
 */
public class ChooseSouseStandarVO {

	/**
	 * age is a single int here, not a pair of bounds.
	 */
	private int age;

	/**
	 * childrenStatus and education share their names and int type with the fields of PersonInfoVO.
	 */
	private int childrenStatus;

	/**
	 * drink, job and smoke share their names and int type with the fields of LifeAttentionVO.
	 */
	private int drink;

	private int education;

	/**
	 * body, nation and weight share their names and int type with the fields of
	 * PersonDetailInfoVO, so a criterion can be compared with a profile field by field.
	 */
	private int body;

	private int haveChild;

	private int job;

	private int nation;

	private int nature;

	/**
	 * nowCity/nowPro and oldCity/oldPro form two parallel pairs of the same shape, matching the
	 * same four fields in PersonDetailInfoVO.
	 */
	private int nowCity;

	private int nowPro;

	private int oldCity;

	private int oldPro;

	/**
	 * personHeight is an int here but a String in PersonInfoVO, HelloVO and SearchVO, so comparing
	 * them needs a conversion.
	 */
	private int personHeight;

	/**
	 * photos is an int here, not a list of picture addresses.
	 */
	private int photos;

	/**
	 * sex appears only in this class among the shown value objects.
	 */
	private int sex;

	private int smoke;

	private int weight;

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getChildrenStatus() {
		return childrenStatus;
	}

	public void setChildrenStatus(int childrenStatus) {
		this.childrenStatus = childrenStatus;
	}

	public int getDrink() {
		return drink;
	}

	public void setDrink(int drink) {
		this.drink = drink;
	}

	public int getEducation() {
		return education;
	}

	public void setEducation(int education) {
		this.education = education;
	}

	public int getBody() {
		return body;
	}

	public void setBody(int body) {
		this.body = body;
	}

	public int getHaveChild() {
		return haveChild;
	}

	public void setHaveChild(int haveChild) {
		this.haveChild = haveChild;
	}

	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	public int getNation() {
		return nation;
	}

	public void setNation(int nation) {
		this.nation = nation;
	}

	public int getNature() {
		return nature;
	}

	public void setNature(int nature) {
		this.nature = nature;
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

	public int getPersonHeight() {
		return personHeight;
	}

	public void setPersonHeight(int personHeight) {
		this.personHeight = personHeight;
	}

	public int getPhotos() {
		return photos;
	}

	public void setPhotos(int photos) {
		this.photos = photos;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getSmoke() {
		return smoke;
	}

	public void setSmoke(int smoke) {
		this.smoke = smoke;
	}

	public int getWeight() {
		return weight;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}
}
