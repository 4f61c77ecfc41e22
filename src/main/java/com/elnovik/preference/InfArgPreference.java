/*
 * Stores interface arguments and login data in the file "inf_arg", keyed by InfArgPreferenceType
 * names, with a Base64 pair of accessors for selected values.
 */
package com.elnovik.preference;

import android.content.Context;
import android.util.Base64;

/**
 * 接口参数及登录用户数据
 */
public class InfArgPreference extends BasePreference {

	/**
	 * Keys are the constant names, so renaming a constant leaves its stored value unreachable.
	 */
	public enum InfArgPreferenceType {
		NEW_VERSION, CURR_LOAD_BG, LOGIN_USER_ID, LOGIN_PHONE_NUMBER, LOGIN_SECRET, USER_MSG_COUNT,
		USER_SYS_MSG_COUNT, NICK_NAME, ICON_PATH, ACCESS_TOKEN, SYS_DATE, SEX_VAL
	}

	public InfArgPreference(Context ctx) {
		super(ctx, "inf_arg");
	}

	/** 敏感数据不以明文保存 */
	public String getSecrecyString(InfArgPreferenceType type) {
		String value = getString(type.name());
		// Passes null through when the key is absent; NO_WRAP matches the encoder below, so no
		// line breaks are expected.
		return value == null ? null : new String(Base64.decode(value, Base64.NO_WRAP));
	}

	public void setSecrecyString(InfArgPreferenceType type, String value) {
		// value must not be null, because getBytes is called on it.
		setString(type.name(), Base64.encodeToString(value.getBytes(), Base64.NO_WRAP));
	}
}
