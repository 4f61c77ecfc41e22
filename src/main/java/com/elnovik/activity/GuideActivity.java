/*
 * Shows the first-launch guide screen. Tapping the start view opens the login page through an
 * implicit intent action, then finishes this activity.
 */
package com.elnovik.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;

/**
 * 首次启动的引导页，结束后进入登录页
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		findViewById(R.id.start_view).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		intent = new Intent("activity.elnovik.loginactivity");
		startActivity(intent);
		// Finishing after the start removes the guide from the back stack, so Back on the login
		// page does not return here.
		finish();
	}
}
