/*
 * Holds session state for the current user in one lazily created static instance. Some values live
 * only in fields, such as the login flag, user data, user name, power and the accessToken field.
 * Others are written through to InfArgPreference, and some of those keep a field copy filled on
 * first read. init must run before any preference-backed method, since each one builds an
 * InfArgPreference from the stored context. clearCache finishes the tracked activities, clears the
 * image loader's memory cache and drops the instance, while clearDataCache wipes four preference
 * stores and the apk folder.
 */
package com.elnovik.db;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.http.response.UserInfoVO;
import com.elnovik.preference.InfArgPreference;
import com.elnovik.preference.LocalPreference;
import com.elnovik.preference.LoginPreference;
import com.elnovik.preference.SearchConditionPreference;
import com.elnovik.util.FileUtil;
import com.elnovik.util.SDCardUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Cache {
	private static Cache cache;

	private String accessToken;

	// login
	// 登录标识
	private boolean isLogin;
	// 当前用户ID
	private int userId;
	// 当前用户手机号
	private String mobile;
	// 当前用户昵称
	private String userName;
	// 当前用户头像
	private String iconPath;
	// 消息数量
	private int msgCount;
	// 当前用户数据
	private UserInfoVO userData;
	// 权限标识
	private String power;
	// 当前性别
	private int sex = 1;

	// 当前activity栈
	public List<Activity> activityStack;

	private Cache() {

	}

	private Context ctx;

	/**
	 * Each call replaces the stored context, even when the instance already exists, so preference
	 * access uses the most recent caller's context.
	 */
	public static Cache init(Context ctx) {
		if (cache == null) {
			cache = new Cache();
		}
		cache.ctx = ctx;
		return cache;
	}

	public List<Activity> getActivityStack() {
		return activityStack;
	}

	/**
	 * This setter appends one activity and creates the list on first use, whereas the overload
	 * taking a list replaces the whole list.
	 */
	public void setActivityStack(Activity activity) {
		if (activityStack == null) {
			activityStack = new ArrayList<Activity>();
		}
		activityStack.add(activity);
	}

	public void clearCache() {
		if (activityStack != null) {
			// Finishes every tracked activity, then empties and drops the list, so the next
			// setActivityStack starts a new one.
			for (Activity a : activityStack) {
				a.finish();
			}
			activityStack.clear();
			activityStack = null;
		}
		// 清空图片缓存
		ImageLoader.getInstance().clearMemoryCache();
		// Nulls the static instance; this object still gets setLogin(false), but getCache returns
		// null until init runs again.
		destory();
		setLogin(false);
	}

	public int getUserId() {
		// A value of 0 means not yet loaded, so the id is read from preferences and kept; if the
		// stored value is also 0, every call reads again.
		if (userId == 0) {
			InfArgPreference pf = new InfArgPreference(ctx);
			userId = pf.getInt(InfArgPreference.InfArgPreferenceType.LOGIN_USER_ID.name(), 0);
		}
		return userId;
	}

	public void setUserId(int userId) {
		// Only positive ids that differ from the field are saved, so 0 or a negative id never
		// overwrites the stored id.
		if (this.userId != userId && userId > 0) {
			this.userId = userId;
			// 一级缓存
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setInt(InfArgPreference.InfArgPreferenceType.LOGIN_USER_ID.name(), userId);
		}
	}

	public String getMobile() {
		// The number is read through getSecrecyString only while the field is null, then served
		// from the field.
		if (mobile == null) {
			InfArgPreference pf = new InfArgPreference(ctx);
			mobile = pf.getSecrecyString(InfArgPreference.InfArgPreferenceType.LOGIN_PHONE_NUMBER);
		}
		return mobile;
	}

	public void setMobile(String mobile) {
		if (!TextUtils.isEmpty(mobile) && !mobile.equals(this.mobile)) {
			this.mobile = mobile;
			// 一级缓存
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setSecrecyString(InfArgPreference.InfArgPreferenceType.LOGIN_PHONE_NUMBER, mobile);
		}
	}

	/**
	 * The secret is never kept in a field, so each call reads it from preferences.
	 */
	public String getSecret() {
		InfArgPreference pf = new InfArgPreference(ctx);
		String secret = pf.getSecrecyString(InfArgPreference.InfArgPreferenceType.LOGIN_SECRET);
		return secret;
	}

	public void setSecret(String secret) {
		if (!TextUtils.isEmpty(secret)) {
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setSecrecyString(InfArgPreference.InfArgPreferenceType.LOGIN_SECRET, secret);
		}
	}

	public int getMsgCount() {
		// A count of 0 or less triggers a reload from preferences on every call.
		if (msgCount <= 0) {
			InfArgPreference pf = new InfArgPreference(ctx);
			msgCount = pf.getInt(InfArgPreference.InfArgPreferenceType.USER_MSG_COUNT.name(), 0);
		}
		return msgCount;
	}

	public void setMsgCount(int msgCount) {
		InfArgPreference pf = new InfArgPreference(ctx);
		pf.setInt(InfArgPreference.InfArgPreferenceType.USER_MSG_COUNT.name(), msgCount);
		this.msgCount = msgCount;
	}

	/**
	 * The system message count is only read here, never cached or written by this class.
	 */
	public int getSysMsgCount() {
		InfArgPreference pf = new InfArgPreference(ctx);
		return pf.getInt(InfArgPreference.InfArgPreferenceType.USER_SYS_MSG_COUNT.name(), 0);
	}

	public void destory() {
		cache = null;
	}

	public String getNickName() {
		InfArgPreference pf = new InfArgPreference(ctx);
		return pf.getString(InfArgPreference.InfArgPreferenceType.NICK_NAME.name());
	}

	public void setNickName(String nickName) {
		// Null or empty names are ignored and leave the stored value unchanged; the icon path,
		// token and system date setters follow the same rule.
		if (!TextUtils.isEmpty(nickName)) {
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setString(InfArgPreference.InfArgPreferenceType.NICK_NAME.name(), nickName);
		}
	}

	public String getIconPath() {
		InfArgPreference pf = new InfArgPreference(ctx);
		return pf.getString(InfArgPreference.InfArgPreferenceType.ICON_PATH.name());
	}

	public void setIconPath(String iconPath) {
		if (!TextUtils.isEmpty(iconPath)) {
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setString(InfArgPreference.InfArgPreferenceType.ICON_PATH.name(), iconPath);
		}
	}

	/**
	 * This token lives in preferences under ACCESS_TOKEN, separate from the accessToken field used
	 * by getAccessToken and setAccessToken.
	 */
	public String getToken() {
		InfArgPreference pf = new InfArgPreference(ctx);
		String token = pf.getString(InfArgPreference.InfArgPreferenceType.ACCESS_TOKEN.name());
		return token;
	}

	public void setToken(String token) {
		if (!TextUtils.isEmpty(token)) {
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setString(InfArgPreference.InfArgPreferenceType.ACCESS_TOKEN.name(), token);
		}
	}

	public String getSysDate() {
		InfArgPreference pf = new InfArgPreference(ctx);
		String sysDate = pf.getString(InfArgPreference.InfArgPreferenceType.SYS_DATE.name());
		return sysDate;
	}

	public void setSysDate(String sysDate) {
		if (!TextUtils.isEmpty(sysDate)) {
			InfArgPreference pf = new InfArgPreference(ctx);
			pf.setString(InfArgPreference.InfArgPreferenceType.SYS_DATE.name(), sysDate);
		}
	}

	/**
	 * 清除本地数据缓存
	 */
	public void clearDataCache() {
		// Only stored data is cleared, so fields already loaded, such as userId or mobile, keep
		// their values until the instance is dropped.
		new InfArgPreference(ctx).clear();
		new SearchConditionPreference(ctx).clear();
		new LoginPreference(ctx).clear();
		new LocalPreference(ctx).clear();
		// 删除文件夹
		String path = SDCardUtil.getSdPath(ctx) + "ELNOVIK/apk/";
		File file = new File(path);
		if (file.exists()) {
			FileUtil.deleteFile(file);
		}
	}

	public void setUserData(UserInfoVO userData) {
		this.userData = userData;
	}

	public UserInfoVO getUserData() {
		return userData;
	}

	public boolean isLogin() {
		return isLogin;
	}

	public void setLogin(boolean isLogin) {
		this.isLogin = isLogin;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}

	public static Cache getCache() {
		return cache;
	}

	public static void setCache(Cache cache) {
		Cache.cache = cache;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setActivityStack(List<Activity> activityStack) {
		this.activityStack = activityStack;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public int getSex() {
		InfArgPreference pf = new InfArgPreference(ctx);
		// Always re-reads the stored value, defaulting to 0 when nothing is saved, so the field's
		// initial 1 is replaced on the first call.
		sex = pf.getInt(InfArgPreference.InfArgPreferenceType.SEX_VAL.name(), 0);
		return sex;
	}

	public void setSex(int sex) {
		InfArgPreference pf = new InfArgPreference(ctx);
		// Writes only the preference, and the field is refreshed on the next getSex call.
		pf.setInt(InfArgPreference.InfArgPreferenceType.SEX_VAL.name(), sex);
	}

}
