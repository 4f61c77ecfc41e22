/*
 * Shows two tabbed lists in a ViewPager, with an underline cursor that slides under the selected
 * tab. If the user is not logged in, it opens the login screen for result 400 and builds the pages
 * only after RESULT_OK comes back. The two fragments sit in a static list that the static
 * broadcast receiver also reads; it forwards status changes to index 0 or 1 by message type. On
 * each page change the cursor moves and the tab labels are restyled, and choosing page 1 makes the
 * send fragment load.
 */
package com.elnovik.activity.more;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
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

public class WeituoListActivity extends BaseActivity implements OnClickListener {

	private ImageView cursor;// 动画图片
	/**
	 * The width in pixels of the underline bitmap.
	 */
	private int bmpw;
	/**
	 * The gap on each side of the cursor within half the screen width.
	 */
	private int offset;
	/**
	 * The tab label ids, in the same order as the pages.
	 */
	private int[] tabs = { R.id.flow_bag_info_id, R.id.flow_bag_list_tab_id };
	/**
	 * The tab where the cursor now sits; it is the start point of the next slide.
	 */
	private int currIndex = 0;
	/**
	 * This list is static so that MessageStatusChangeReceiver can reach it; index 0 must be the
	 * receive fragment and index 1 the send fragment.
	 */
	private static ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weituo_layout);
		if(!Cache.getCache().isLogin()){
			intent = new Intent("activity.elnovik.loginactivity");
			intent.putExtra("comeFlag", 7);
			// The request code 400 is checked in onActivityResult before the pages are built.
			startActivityForResult(intent, 400);
		}else{
			initPage();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initPage() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
		initViewPager();
		initCursor();
	}

	private void initViewPager() {
		ViewPager vp = (ViewPager) findViewById(R.id.page);
		// The list is cleared first so that building the page again after login does not leave
		// four fragments.
		fragmentsList.clear();
		fragmentsList.add(WeituoRecieveFragment.newInstance());
		fragmentsList.add(WeituoSendFragment.newInstance());
		vp.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
				fragmentsList));
		vp.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// Only the send page is loaded on selection; its loadData sends a request only
				// while its list is empty.
				if (position == 1) {
					((WeituoSendFragment) fragmentsList.get(position)).loadData();
				}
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
		// Tapping a tab label jumps to its page, and onPageSelected then handles the cursor and
		// styles.
		findViewById(R.id.flow_bag_info_id).setOnClickListener(
				new MyOnClickListener(0, vp));
		findViewById(R.id.flow_bag_list_tab_id).setOnClickListener(
				new MyOnClickListener(1, vp));
	}

	public class MyOnClickListener implements OnClickListener {
		private int index = 0;
		private ViewPager mPager;

		public MyOnClickListener(int i, ViewPager mPager) {
			index = i;
			this.mPager = mPager;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}
	}

	private void startAnim(int index) {
		// The distance between the two cursor positions; for example, with screen width 1080 and
		// bmpw 200, offset is (540 - 200) / 2 = 170, so realOffset is 170 + 200 + 170 = 540.
		int realOffset = offset + bmpw + offset;
		Animation ani = new TranslateAnimation(currIndex * realOffset, realOffset
				* index, 0, 0);
		// currIndex is updated after the animation is built, so the slide starts from the old tab.
		currIndex = index;
		// fillAfter keeps the cursor at the end position after the animation.
		ani.setFillAfter(true);
		ani.setDuration(300);
		cursor.startAnimation(ani);
	}

	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor_view);
		Bitmap bmp = BitmapFactory.decodeResource(getResources(),
				R.drawable.flow_viewpager_item_aim_line);
		bmpw = BitmapFactory
				.decodeResource(getResources(),
						R.drawable.flow_viewpager_item_aim_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Centers the cursor under the first half of the screen.
		offset = (screenW / 2 - bmpw) / 2;
		// The background is the bitmap resized to half of the width that
		// ScreenUtil.getRelayWinWidth returns, keeping the bitmap's height.
		cursor.setBackgroundDrawable(ImgUtil.resizeImage(bmp,
				ScreenUtil.getRelayWinWidth(dm) / 2, bmp.getHeight()));
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	private void changeSelectState(int position) {
		// The selected tab gets the select style, and every other tab gets the normal style.
		for (int i = 0; i < tabs.length; i++) {
			if (i == position) {
				((TextView) findViewById(tabs[i]))
						.setTextAppearance(ctx,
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
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always closes this screen, and the method returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login request builds the pages; otherwise the screen
		// stays empty.
		if(resultCode == RESULT_OK && requestCode == 400){
			initPage();
		}
	}
	
	/**
	 * 当消息状态发生变化后，刷新当前的消息
	 * 
	 */
	 
	public static class MessageStatusChangeReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context ctx, Intent intent) {
			// Only the NEW_LIFEFORM action is handled: type 1 goes to the receive fragment and
			// type 2 to the send fragment, and a missing index or msgStatus defaults to 0.
			if (intent.getAction().equals("NEW_LIFEFORM")) {
				int type = intent.getIntExtra("type", 0);
				if (type == 1) {
					((WeituoRecieveFragment) fragmentsList.get(0)).refreshStatus(
							intent.getIntExtra("index", 0),
							intent.getIntExtra("msgStatus", 0));
				} else if (type == 2) {
					((WeituoSendFragment) fragmentsList.get(1)).refreshStatus(
						intent.getIntExtra("index", 0),
						intent.getIntExtra("msgStatus", 0));
				}
			}
		}

	}

}
