/*
 * Four interest fields, each a single free-text String rather than a list. Nothing here splits,
 * trims or checks them, and any that are unset read as null.
 */
package com.elnovik.http.response;

/**
 * 兴趣爱好
 */
public class HobbiesInterestVO {

	/**
	 * The four fields are independent; setting one never touches another.
	 */
	private String likeActivity;

	private String likeFilm;

	private String likeMusic;

	private String likeSport;

	public String getLikeActivity() {
		return likeActivity;
	}

	public void setLikeActivity(String likeActivity) {
		this.likeActivity = likeActivity;
	}

	public String getLikeFilm() {
		return likeFilm;
	}

	public void setLikeFilm(String likeFilm) {
		this.likeFilm = likeFilm;
	}

	public String getLikeMusic() {
		return likeMusic;
	}

	public void setLikeMusic(String likeMusic) {
		this.likeMusic = likeMusic;
	}

	public String getLikeSport() {
		return likeSport;
	}

	public void setLikeSport(String likeSport) {
		this.likeSport = likeSport;
	}
}
