/*
 * Two-tab pager of received and sent items, with a cursor that slides under the tabs. When the
 * cache reports no login, it starts the login page with comeFlag 5 and request code 500, and
 * builds the pages only when that result comes back OK. Otherwise it builds them at once. initPage
 * puts both fragments into a FragPagerAdapter, lets each tab view switch pages and sizes the
 * cursor. Selecting a page then moves the cursor, restyles the tab texts and, on the second page,
 * asks the send fragment to load its data.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.common.FragPagerAdapter;
import com.elnovik.db.Cache;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.ScreenUtil;

import java.util.ArrayList;

/**
 * 我的秋波：收到的与发出的两页，未登录时先登录（comeFlag 5）
 */
public class QiuBoListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Index 0 holds the received fragment and index 1 the send fragment. onPageSelected casts by
	 * that position, so this order must not change.
	 */
	private ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();
	private ImageView cursor;
	/**
	 * bmpw is the width of the cursor bitmap, and offset is the left margin that centers it within
	 * half the screen. currIndex is the page the cursor sits on, which is where the next animation
	 * starts.
	 */
	private int bmpw, currIndex = 0, offset = 0;
	/**
	 * Tab view ids in page order: tab i switches to page i and gets the selected style while page
	 * i is shown.
	 */
	private int[] tabs = new int[] { R.id.flow_bag_info_id, R.id.flow_bag_list_tab_id };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qiubo_layout);
		if (!Cache.getCache().isLogin()) {
			intent = new Intent("activity.elnovik.loginactivity");
			intent.putExtra("comeFlag", 5);
			// If the login page returns anything but RESULT_OK, initPage never runs and this
			// screen stays without pages.
			startActivityForResult(intent, 500);
		} else {
			initPage();
		}
	}

	private void initPage() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
		final ViewPager vp = (ViewPager) findViewById(R.id.page);
		fragmentsList.add(QiuBoRecieveFragment.newInstance());
		fragmentsList.add(QiuBoSendFragment.newInstance());
		vp.setAdapter(new FragPagerAdapter(getSupportFragmentManager(), fragmentsList));
		vp.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only the send page loads data on selection; the received page is not reloaded
				// here.
				if (position == 1) {
					((QiuBoSendFragment) fragmentsList.get(position)).loadData();
				}
				startAnim(position);
				changeSelectState(position);
			}
		});
		vp.setCurrentItem(0);
		for (int i = 0; i < tabs.length; i++) {
			// Copied into a final local so that each listener keeps its own tab index instead of
			// the loop variable.
			final int index = i;
			findViewById(tabs[i]).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					vp.setCurrentItem(index);
				}
			});
		}
		cursor = (ImageView) findViewById(R.id.cursor_view);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.flow_viewpager_item_aim_line);
		bmpw = bitmap.getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: on a 1080 px wide screen with a 200 px bitmap, (540 - 200) / 2 = 170, so the
		// cursor starts 170 px in, centered under the left half.
		offset = (dm.widthPixels / 2 - bmpw) / 2;
		// The background is the bitmap resized to half the width that ScreenUtil.getRelayWinWidth
		// returns, keeping its own height.
		cursor.setBackgroundDrawable(ImgUtil.resizeImage(bitmap, ScreenUtil.getRelayWinWidth(dm) / 2, bitmap.getHeight()));
		Matrix matrix = new Matrix();
		// Moves the image right by offset so that it starts centered under the first tab.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void startAnim(int position) {
		// one is the distance between the two tab centers. With the numbers above, 170 * 2 + 200 =
		// 540, so switching from page 0 to 1 animates x from 0 to 540.
		int one = offset * 2 + bmpw;
		Animation animation = new TranslateAnimation(currIndex * one, one * position, 0, 0);
		// Updated before the animation runs so that the next switch starts where this one ends.
		currIndex = position;
		// A TranslateAnimation only draws the view moved, so fill-after is needed to keep the
		// cursor at its end point instead of snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}

	private void changeSelectState(int position) {
		for (int i = 0; i < tabs.length; i++) {
			((TextView) findViewById(tabs[i])).setTextAppearance(ctx, i == position
					? R.style.flow_oil_station_tab_item_text_select_style : R.style.flow_oil_station_tab_item_text_style);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.title_bar_view) {
			call();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 500 matches the login launch in onCreate; only a successful login builds
		// the pages.
		if (resultCode == RESULT_OK && requestCode == 500) {
			initPage();
		}
	}
}
