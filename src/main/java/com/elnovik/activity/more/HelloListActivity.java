/*
 * Hosts two fragment pages in a ViewPager, with two tab labels above them and a cursor image that
 * slides under the selected tab. If the cached login state is false, the login screen opens with
 * request code 300, and the pages are built only after it returns RESULT_OK. Swipes and tab clicks
 * both end in onPageSelected. That method loads the second page's data when it is shown, animates
 * the cursor from the previous tab to the new one and restyles the tab labels. The back key always
 * finishes the activity.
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
import android.view.KeyEvent;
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
import java.util.List;

public class HelloListActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Pages in display order; index 1 must hold a HelloSendFragment because onPageSelected casts
	 * it.
	 */
	private List<Fragment> fragmentsList = new ArrayList<Fragment>();
	private ImageView cursor;

	/**
	 * currIndex is the tab the cursor last moved to and is used as the animation's start. offset
	 * is the margin that centres the cursor under a half-screen tab.
	 */
	private int bmpw,// 动画图片宽度
			currIndex = 0, // 当前页卡编号
			offset = 0;
	/**
	 * Tab label ids in page order; changeSelectState styles tabs[i] as selected when i equals the
	 * page position.
	 */
	private int[] tabs = new int[] { R.id.flow_bag_info_id,
			R.id.flow_bag_list_tab_id };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hello_layout);
		boolean isLogin = Cache.getCache().isLogin();
		if (isLogin == false) {
			intent = new Intent("activity.elnovik.loginactivity");
			intent.putExtra("comeFlag", 4);
			startActivityForResult(intent, 300);
		} else {
			initPage();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	private void initPage() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		// The back view is hidden; leaving the screen goes through onKeyDown instead.
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
		initViewPager();
		initCursor();
	}

	private void initViewPager() {
		// 1.获取viewpager
		ViewPager vp = (ViewPager) findViewById(R.id.page);

		// 2.添加各个fragment
		fragmentsList.add(HelloRecieveFragment.newInstance());
		// Added second, so it becomes page 1 and is the one loaded on selection.
		fragmentsList.add(HelloSendFragment.newInstance());

		// 3.设置viewpager的adapter
		vp.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
				(ArrayList<Fragment>) fragmentsList));

		// 4.设置监听
		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				System.out.println("======onPageSelected====position==========>>>>>>>>>>>>"
						+ position);
				// Only the second page is loaded on selection; the first fragment loads itself
				// when its view is created.
				if (position == 1) {
					HelloSendFragment sendFrag = (HelloSendFragment) fragmentsList
							.get(position);
					sendFrag.loadData();
				}

				// The animation reads currIndex before startAnim updates it, so the cursor moves
				// from the old tab to the new one.
				startAnim(position);
				changeSelectState(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});
		vp.setCurrentItem(0);

		// 5.设置切换事件
		findViewById(R.id.flow_bag_info_id).setOnClickListener(
				new MyOnClickListener(0, vp));
		// Each tab click only sets the pager's page; the cursor and styling follow through
		// onPageSelected.
		findViewById(R.id.flow_bag_list_tab_id).setOnClickListener(
				new MyOnClickListener(1, vp));
	}

	/**
	 * 页卡切换监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		/**
		 * Page index this listener switches to, fixed at construction.
		 */
		private int index = 0;
		private ViewPager mPager;

		public MyOnClickListener(int position, ViewPager mPager) {
			index = position;
			this.mPager = mPager;
		}

		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	};

	private void startAnim(int position) {
		// One tab step equals half the screen width, because offset*2 + bmpw is about screenW/2.
		// For example, with screenW 720 and bmpw 100, offset is 130 and one is 360, so moving from
		// tab 0 to tab 1 animates x from 0 to 360.
		int one = offset * 2 + bmpw;
		Animation animation = new TranslateAnimation(currIndex * one, one
				* position, 0, 0);
		// Updated right after the animation is built so the next move starts from this tab.
		currIndex = position;
		// Fill-after keeps the cursor at the end position instead of snapping back.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}

	/**
	 * 初始化动画
	 */
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor_view);
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.flow_viewpager_item_aim_line);
		bmpw = BitmapFactory.decodeResource(getResources(),
				R.drawable.flow_viewpager_item_aim_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centres the cursor inside the left half; for example, (720/2 - 100)/2 = 130.
		offset = (screenW / 2 - bmpw) / 2;
		// The drawn cursor is resized to half the width that ScreenUtil.getRelayWinWidth reports,
		// keeping the bitmap's own height.
		cursor.setBackgroundDrawable(ImgUtil.resizeImage(bitmap,
				ScreenUtil.getRelayWinWidth(dm) / 2, bitmap.getHeight()));
		Matrix matrix = new Matrix();
		// The initial offset is applied through the image matrix, separately from the translate
		// animation.
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 改变标题状态
	 * 
	 * @param position
	 */
	private void changeSelectState(int position) {
		// Every tab is restyled on each change, so exactly one label carries the selected style.
		for (int i = 0; i < tabs.length; i++) {
			if (i == position) {
				((TextView) findViewById(tabs[i]))
						.setTextAppearance(
								ctx,
								R.style.flow_oil_station_tab_item_text_select_style);
			} else {
				((TextView) findViewById(tabs[i]))
						.setTextAppearance(ctx,
								R.style.flow_oil_station_tab_item_text_style);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;

		default:
			break;
		}
	}


	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Pages are built only when the login started with code 300 succeeds; otherwise the screen
		// stays empty.
		if (resultCode == RESULT_OK && requestCode == 300) {
			initPage();
		}
	}

	/**
	 * Back finishes the activity, and false is returned for every key, back included.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			finish();
		}
		return false;
	}

}
