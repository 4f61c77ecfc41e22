/*
 * Static fee-information page. It inflates money_info_layout and adds no behavior beyond what the
 * base activity does.
 */
package com.elnovik.activity.person;

import android.os.Bundle;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;

/**
 * 资费说明
 */
public class MoneyInfoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.money_info_layout);
	}
}
