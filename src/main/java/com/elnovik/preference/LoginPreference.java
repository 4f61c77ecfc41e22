/*
 * Auto-login data in the file "login", keyed by LoginPreferenceType names through the
 * BasePreference accessors.
 */
package com.elnovik.preference;

import android.content.Context;

/**
 * 自动登录数据
 */
public class LoginPreference extends BasePreference {

	public enum LoginPreferenceType {
		IS_AUTO_LOGIN, LOGIN_MOBILE, LOGIN_PASSWORD
	}

	public LoginPreference(Context ctx) {
		super(ctx, "login");
	}
}
