/*
 * Remembers the last condition search in the file "search_condition". Each
 * SearchConditionPreferenceType name is a key, so renaming a constant loses its saved choice.
 */
package com.elnovik.preference;

import android.content.Context;

/**
 * 条件搜索的上次选择
 */
public class SearchConditionPreference extends BasePreference {

	public enum SearchConditionPreferenceType {
		PCODE, CCODE, AGE_BEGAIN, AGE_END, PHOTOS_ID, MARRY_ID, EDUCAT_ID, MONEY_ID, HIGHT_ID, NATION_ID,
		ANIMALS_ID, CONSTLLLATION_ID, BLOOD_TYPE_ID, HOURSE_ID, BUY_CAR_ID, JOB_ID, BROSISTER_ID
	}

	public SearchConditionPreference(Context ctx) {
		super(ctx, "search_condition");
	}
}
