/*
 * Mixes int fields (buyCar, drink, job, smoke, wantChild) with free-text Strings (likeAddress,
 * likeEat). Unset ints read as 0 and unset Strings as null, and nothing is validated.
 */
package com.elnovik.http.response;

/**
 * 生活关注
 */
public class LifeAttentionVO {

	private int buyCar;

	/**
	 * drink, job and smoke share their names and int type with ChooseSouseStandarVO, so a stated
	 * habit can be compared with a criterion directly.
	 */
	private int drink;

	/**
	 * job is an int here but a String in SearchVO.
	 */
	private int job;

	/**
	 * likeAddress and likeEat are free text, unlike the int fields around them.
	 */
	private String likeAddress;

	private String likeEat;

	private int smoke;

	private int wantChild;

	public int getBuyCar() {
		return buyCar;
	}

	public void setBuyCar(int buyCar) {
		this.buyCar = buyCar;
	}

	public int getDrink() {
		return drink;
	}

	public void setDrink(int drink) {
		this.drink = drink;
	}

	public int getJob() {
		return job;
	}

	public void setJob(int job) {
		this.job = job;
	}

	public String getLikeAddress() {
		return likeAddress;
	}

	public void setLikeAddress(String likeAddress) {
		this.likeAddress = likeAddress;
	}

	public String getLikeEat() {
		return likeEat;
	}

	public void setLikeEat(String likeEat) {
		this.likeEat = likeEat;
	}

	public int getSmoke() {
		return smoke;
	}

	public void setSmoke(int smoke) {
		this.smoke = smoke;
	}

	public int getWantChild() {
		return wantChild;
	}

	public void setWantChild(int wantChild) {
		this.wantChild = wantChild;
	}
}
