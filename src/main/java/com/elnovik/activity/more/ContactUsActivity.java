/*
 * Contact page with two tap targets. The title bar runs call(), which is inherited from the base
 * activity, and the back view closes the page.
 */
package com.elnovik.activity.more;

import android.os.Bundle;
import android.view.View;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_us_layout);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only these two views register this listener, so ids that match neither case do nothing.
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		}
	}
}
