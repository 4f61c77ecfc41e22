/*
 * Wraps one private SharedPreferences file per subclass. Each subclass passes its own file name,
 * so the same key name in two subclasses never collides.
 */
package com.elnovik.preference;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 封装，键为各枚举常量的 name()
 */
public abstract class BasePreference {

	protected SharedPreferences sp;

	protected BasePreference(Context ctx, String fileName) {
		// MODE_PRIVATE limits the file to this app.
		sp = ctx.getSharedPreferences(fileName, Context.MODE_PRIVATE);
	}

	public int getInt(String key, int defValue) {
		return sp.getInt(key, defValue);
	}

	public void setInt(String key, int value) {
		// commit writes synchronously and blocks the caller until the disk write finishes, unlike
		// apply.
		sp.edit().putInt(key, value).commit();
	}

	public boolean getBoolean(String key, boolean defValue) {
		return sp.getBoolean(key, defValue);
	}

	public String getString(String key) {
		// A missing key yields null, not an empty string.
		return sp.getString(key, null);
	}

	public void setString(String key, String value) {
		sp.edit().putString(key, value).commit();
	}

	public void remove(String key) {
		sp.edit().remove(key).commit();
	}

	public void clear() {
		sp.edit().clear().commit();
	}
}
