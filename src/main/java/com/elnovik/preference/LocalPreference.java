/*
 * Local settings in the file "local", keyed by LocalPreferenceType names through the
 * BasePreference accessors.
 */
package com.elnovik.preference;

import android.content.Context;

/**
 * 本地设置
 */
public class LocalPreference extends BasePreference {

	public enum LocalPreferenceType {
		IS_FIRST_LOGIN, IS_AUTO_CHECK_VERSION
	}

	public LocalPreference(Context ctx) {
		super(ctx, "local");
	}
}
