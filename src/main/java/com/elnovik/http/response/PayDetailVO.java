/*
 * Price entry for one membership level. It is Serializable because PayActivity receives it through
 * getSerializableExtra("payDetailVO"). PayActivity shows levelName and price and passes both to
 * PaymentService.pay.
 */
package com.elnovik.http.response;

import java.io.Serializable;

/**
 * 会员等级资费
 */
public class PayDetailVO implements Serializable {

	/**
	 * A fixed serialization id keeps intent extras readable when fields are added.
	 */
	private static final long serialVersionUID = 1L;

	private String desc;

	/**
	 * level is a String, but PayActivity sends its own int payId as "level" instead of this field.
	 */
	private String level;

	private String levelName;

	/**
	 * price is a String and is sent to the server exactly as held, with no numeric parsing.
	 */
	private String price;

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}
}
