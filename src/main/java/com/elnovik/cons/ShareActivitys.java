/*
 * Holds string identifiers, most of them named after an activity and all but one built as
 * activity.elnovik. followed by a lowercase name. Code that checks one of these compares the whole
 * string, so the value, not the constant's name, must agree everywhere it is used. Every value is
 * distinct, which lets each identifier be told apart from the rest.
 */
package com.elnovik.cons;

public class ShareActivitys {

	public static final String REGISTER_ACTIVITY ="activity.elnovik.registeractivity";
	
	public static final String PERSON_ACTIVITY ="activity.elnovik.personactivity";
	
	public static final String PERSON_PHOTOS_ACTIVITY = "activity.elnovik.personphotosactivity";
	
	public static final String LOGIN_ACTIVITY ="activity.elnovik.loginactivity";
	
	public static final String IMAGE_SWITCH_ACTIVITY = "activity.elnovik.imageswitcheractivity";
	
	public static final String FIND_PASSWORD_ACTIVITY = "activity.elnovik.findpasswordactivity";
	
	public static final String PASSWORD_UPDATE_ACTIVITY = "activity.elnovik.passwordupdateactivity";
	
	public static final String PAY_ACTIVITY = "activity.elnovik.payactivity";
	
	public static final String SERVER_ACTIVITY = "activity.elnovik.serveractivity";
	
	/**
	 * The value reads serverpaydescactivity although the constant is PAY_DESC_ACTIVITY; only the
	 * value counts.
	 */
	public static final String PAY_DESC_ACTIVITY ="activity.elnovik.serverpaydescactivity";
	
	public static final String HOME_TABHOST_ACTIVITY ="activity.elnovik.hometabhostactivity";
	
	public static final String EVENT_DETAIL_ACTIVITY = "activity.elnovik.eventdetailactivity";
	
	public static final String EVENT_LISET_ACTIVITY ="activity.elnovik.eventlisetactivity";
	
	public static final String SEARCH_CONDITION_ACTIVITY ="activity.elnovik.searchconditionactivity";
	
	public static final String SEARCH_LIST_ACTIVITY ="activity.elnovik.searchlistactivity";
	
	public static final String MONEY_INFO_ACTIVITY = "activity.elnovik.moneyinfoactivity";
	
	public static final String NICKNAME_ACTIVITY = "activity.elnovik.nicknameactivity";
	
	public static final String PERSON_DETAIL_INFO_ACTIVITY = "activity.elnovik.persondetailinfoactivity";
	
	/**
	 * The value is spelled habbiesinterestsactivity, with a trailing s that the constant name
	 * lacks.
	 */
	public static final String HABBIES_INTEREST_ACTIVITY = "activity.elnovik.habbiesinterestsactivity";
	
	public static final String CHOOSE_SPOUSE_ACTIVITY = "activity.elnovik.choosespouseactivity";
	
	public static final String WEITUO_ACTIVITY = "activity.elnovik.weituoactivity";
	
	public static final String PERSON_INFO_ACTIVITY ="activity.elnovik.personinfoactivity";
	
	public static final String LUCK_ACTIVITY = "activity.elnovik.luckactivity";
	
	public static final String LUCK_DETAIL_ACTIVITY = "activity.elnovik.luckdetailactivity";
	
	public static final String HELLO_ACTIVITY ="activity.elnovik.helloactivity";
	
	public static final String QIUBO_ACTIVITY = "activity.elnovik.qiuboactivity";
	
	/**
	 * The value is lifeattentiionactivity, exactly as written here, and any match must use that
	 * spelling.
	 */
	public static final String LIFE_ATTENTION_ACTIVITY = "activity.elnovik.lifeattentiionactivity";
	
	public static final String WEB_ACTIVITY = "activity.elnovik.webactivity";
	
	public static final String ENTRUST_ACTIVITY = "activity.elnovik.entrustactivity";
	
	public static final String HEART_OUTRO_ACTIVITY = "activity.elnovik.heartoutroactivity";
	
	public static final String MESSAGE_DETAIL_ACTIVITY = "activity.elnovik.messagedetailactivity";
	
	public static final String MESSAGE_LIST_ACTIVITY = "activity.elnovik.messagelistactivity";
	
	public static final String MORE_ACTIVITY = "activity.elnovik.moreactivity";
	
	public static final String GUIDE_ACTIVITY = "activity.elnovik.guideactivity";
	
	public static final String CONTACT_US_ACTIVITY = "activity.elnovik.contactusactivity";
	
	public static final String SUCCESS_STORY_DETAIL_ACTIVITY = "activity.elnovik.successstorydetailactivity";
	
	/**
	 * The only value with a receiver.lldbz prefix, so a check for the activity.elnovik prefix will
	 * not match it.
	 */
	public static final String APP_OPT_ACTION = "receiver.lldbz.app";
	
	public static final String FILL_IN_PWD_ACTIVITY = "activity.elnovik.fillinpwdactivity";
	
	public static final String SUCCESS_STORY_LIST_ACTIVITY = "activity.elnovik.successstorylistactivity";
	
	/**
	 * The value is aboutusactivity although the constant is named ABOUT_ACTIVITY.
	 */
	public static final String ABOUT_ACTIVITY = "activity.elnovik.aboutusactivity";
	
	/**
	 * A new constant needs a value unused elsewhere in this class, or two identifiers could no
	 * longer be told apart.
	 */
	public static final String ONLINE_FEEDBACK_ACTIVITY = "activity.elnovik.onlinefeedbackactivity";
}
