/*
 * Static about page. It inflates about_us_layout and adds no behavior beyond what the base
 * activity does.
 */
package com.elnovik.activity.person;

import android.os.Bundle;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us_layout);
	}
}
