/*
 * Shows five fragments in a swipeable pager with a row of five indicator dots, and highlights the
 * dot of the shown page once a swipe stops. Login and register buttons in the title bar are
 * offered only when Cache reports no logged-in user at creation time. onCreate runs initUI, which
 * builds the pager, then setInfoPicPoint, which adds the dots. The dot count must equal the number
 * of fragments added in initViewPager, or the highlight loop would skip pages or leave extra dots.
 */
package com.elnovik.activity.luck;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.common.FragPagerAdapter;
import com.elnovik.db.Cache;

import java.util.ArrayList;
import java.util.List;

public class LuckActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Number of indicator dots; it matches the five fragments built in initViewPager.
	 */
	private static int count = 5;
	/**
	 * Written by onPageScrolled and read when the pager becomes idle.
	 */
	private int currentPage;
	private LinearLayout tipLayout;
	private List<ImageView> pointViews = new ArrayList<ImageView>();
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection_demo);
		initUI();
		setInfoPicPoint();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.intent = intent;
		// The five pages are built again, so the pager keeps one page per indicator dot.
		fragmentsList.clear();
		initViewPager();
	}

	private void initUI() {
		tipLayout = (LinearLayout) findViewById(R.id.ad_tip_layout);
		findViewById(R.id.title_view).setOnClickListener(this);
		// For a logged-in user the two buttons are hidden, not removed, and get no click listener,
		// so onClick sees their ids only when logged out.
		if (!Cache.init(ctx).isLogin()) {
			((TextView) findViewById(R.id.back_view)).setText("登录");
			((TextView) findViewById(R.id.right_view)).setText("注册");
			findViewById(R.id.back_view).setOnClickListener(this);
			findViewById(R.id.right_view).setOnClickListener(this);
		} else {
			((TextView) findViewById(R.id.back_view)).setVisibility(View.INVISIBLE);
			((TextView) findViewById(R.id.right_view)).setVisibility(View.INVISIBLE);
		}
		initViewPager();
	}

	private void initViewPager() {
		ViewPager vp = (ViewPager) this.findViewById(R.id.page);
		fragmentsList.add(LuckOneFragment.newInstance());
		fragmentsList.add(LuckTwoFragment.newInstance());
		fragmentsList.add(LuckThreeFragment.newInstance());
		fragmentsList.add(LuckFourFragment.newInstance());
		fragmentsList.add(LuckFiveFragment.newInstance());
		vp.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentsList));
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int index) {

			}

			@Override
			public void onPageScrolled(int index, float offset, int offsetPixels) {
				// When scrolling settles, the offset is zero and index is the shown page. That
				// lets the idle handler highlight currentPage.
				currentPage = index;
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				// highlight the indicator point of the current page once scrolling stops
				if (state == ViewPager.SCROLL_STATE_IDLE) {
					// Every dot is reset, then only the one at currentPage is set, so exactly one dot
					// stays highlighted.
					for (int i = 0; i < pointViews.size(); i++) {
						pointViews.get(i).setBackgroundResource(R.drawable.luck_vp_tip2);
						if (currentPage == i) {
							pointViews.get(currentPage).setBackgroundResource(R.drawable.luck_vp_tip1);
						}
					}
				}

			}
		});
		// Opens on the first page, matching dot 0, which getView highlights at creation.
		vp.setCurrentItem(0);
	}

	private void setInfoPicPoint() {
		for (int i = 0; i < count; i++) {
			tipLayout.addView(getView(i));
		}
	}

	private View getView(int id) {
		ImageView imageView = new ImageView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Puts a 10-pixel gap on the left of each dot; setMargins takes pixels.
		params.setMargins(10, 0, 0, 0);
		// Dot ids run from 0 to count-1, the same as the page indexes.
		imageView.setId(id);
		imageView.setLayoutParams(params);
		pointViews.add(imageView);
		if (id == 0) {
			imageView.setBackgroundResource(R.drawable.luck_vp_tip1);
		} else {
			imageView.setBackgroundResource(R.drawable.luck_vp_tip2);
		}
		return imageView;
	}

	@Override
	public void onClick(View v) {
		// The intent is started only if a case gave it an action; title_view leaves it without one
		// and uses call() instead.
		intent = new Intent();
		switch (v.getId()) {
		case R.id.back_view:
			intent = new Intent("activity.elnovik.loginactivity");
			break;
		case R.id.right_view:
			intent = new Intent("activity.elnovik.registeractivity");
			break;
		case R.id.title_view:
			call();
			break;

		}
		if (intent.getAction() != null) {
			startActivity(intent);
		}

	}
}
