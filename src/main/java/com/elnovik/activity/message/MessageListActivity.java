/*
 * Hosts the message screen as a two-page ViewPager, with received messages on page 0 and sent
 * messages on page 1. Tab labels sit above the pages, with a sliding cursor image under them. If
 * the cached session is not logged in, the activity first starts a login screen for a result and
 * builds the pages only when that returns RESULT_OK. Every page change, whether by swipe or tab
 * click, moves the cursor, restyles the tabs and, for page 1, loads the sent list. The fragments
 * live in a static list so the static broadcast receiver can reach them when the detail screen
 * reports a status change.
 */
package com.elnovik.activity.message;

import android.content.BroadcastReceiver;
import android.content.Context;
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

/**
 * 消息首页
 * 
 */
public class MessageListActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Static so that MessageStatusChangeReceiver, a static nested class, can reach the fragments.
	 * It is cleared and refilled in a fixed order each time the pages are built, so index 0 is
	 * always the received fragment and index 1 the sent fragment.
	 */
	private static ArrayList<Fragment> fragmentsList = new ArrayList<Fragment>();

	/**
	 * Tab view ids in page order; changeSelectState relies on index i matching page i.
	 */
	private int[] tabs = { R.id.flow_bag_info_id, R.id.flow_bag_list_tab_id };

	private ImageView cursor;

	/**
	 * The left margin that centres the cursor bitmap within one half of the screen; it is computed
	 * in initCursor.
	 */
	private int offset = 0;

	private int bmpw;

	/**
	 * The page the cursor currently sits under, which is the starting point of the next cursor
	 * animation.
	 */
	private int currIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_layout);
		
		if (!Cache.getCache().isLogin()) {
			intent = new Intent("activity.elnovik.loginactivity");
			intent.putExtra("comeFlag", 3);
			// Request code 100 is matched in onActivityResult, which then builds the pages after
			// login.
			startActivityForResult(intent, 100);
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
		findViewById(R.id.back_view).setVisibility(View.INVISIBLE);
		// 初始化viewpager
		initViewPager();

		// 初始化游标
		initCursor();
	}

	/**
	 * 初始化viewPager
	 */
	private void initViewPager() {
		ViewPager vp = (ViewPager) findViewById(R.id.page);

		// fragment集合
		fragmentsList.clear();
		fragmentsList.add(MessageRecieveFragment.newInstance());
		fragmentsList.add(MessageSendFragment.newInstance());

		vp.setAdapter(new FragPagerAdapter(getSupportFragmentManager(),
				fragmentsList));

		vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Only the sent page is told to load when selected, and it is told every time page
				// 1 is shown.
				if (position == 1) {
					((MessageSendFragment)fragmentsList.get(position)).loadData();
				}
				startAnim(position);
				changeSelectState(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}

		});
		vp.setCurrentItem(0);

		findViewById(R.id.flow_bag_info_id).setOnClickListener(
				new MyOnClickListener(0, vp));
		findViewById(R.id.flow_bag_list_tab_id).setOnClickListener(
				new MyOnClickListener(1, vp));
	}

	private void startAnim(int index) {
		// One step of travel equals two margins plus the bitmap width, which is half the screen.
		// For example, with a 720-pixel screen and a 100-pixel bitmap, offset is (360 − 100) / 2 =
		// 130, so a step is 130·2 + 100 = 360.
		int anim = offset * 2 + bmpw;
		Animation animation = new TranslateAnimation(currIndex * anim, index
				* anim, 0, 0);
		currIndex = index;
		// Fill-after keeps the cursor at its end position, and the next animation starts from
		// currIndex times one step.
		animation.setFillAfter(true);
		animation.setDuration(300);
		cursor.startAnimation(animation);
	}

	/**
	 * 初始化“横向滚动条
	 */
	private void initCursor() {
		cursor = (ImageView) findViewById(R.id.cursor_view);
		Bitmap bm = BitmapFactory.decodeResource(getResources(),
				R.drawable.flow_viewpager_item_aim_line);
		// The raw bitmap width feeds the margin arithmetic, even though the displayed background
		// is resized below.
		bmpw = BitmapFactory.decodeResource(getResources(),
				R.drawable.flow_viewpager_item_aim_line).getWidth();
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenW = dm.widthPixels;
		// Integer division, so odd pixel counts round down, and a bitmap wider than half the
		// screen gives a negative offset.
		offset = (screenW / 2 - bmpw) / 2;

		// The background is stretched to half the relay window width while keeping the bitmap's
		// original height.
		cursor.setBackgroundDrawable(ImgUtil.resizeImage(bm, ScreenUtil.getRelayWinWidth(dm) / 2,
				bm.getHeight()));
		Matrix matrix = new Matrix();
		matrix.postTranslate(offset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * 改变选择的按钮状态
	 * 
	 * @param index
	 *            按钮索引
	 */
	private void changeSelectState(int index) {
		// The selected tab gets the select style and every other tab gets the normal style, so
		// only one label is highlighted at a time.
		for (int i = 0; i < tabs.length; i++) {
			if (i == index) {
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

	/**
	 * 点击标签切换页面
	 * 
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		private ViewPager mPager;

		public MyOnClickListener(int i, ViewPager pager) {
			index = i;
			mPager = pager;
		}

		@Override
		public void onClick(View v) {
			// Changing the current item makes ViewPager call onPageSelected, which performs the
			// cursor and tab updates.
			mPager.setCurrentItem(index);
		}
	};

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:// 右上角标题
			call();
			break;

		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the activity, and every key, back included, returns false from
		// this method.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code other than RESULT_OK skips initPage, so no pages are built in that case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				initPage();
				break;
			default:
				break;
			}
		}
	}

	public static class MessageStatusChangeReceiver extends BroadcastReceiver {

		public MessageStatusChangeReceiver() {
		}

		public void onReceive(Context context, Intent intent) {
			// Matches the action built by MessageDetailActivity. Type 1 updates the received page
			// and type 2 the sent page, using the list index and status from the extras.
			// fragmentsList must already be filled, because the fragments are read by fixed index.
			if (intent.getAction().equals(MessageDetailActivity.MY_NEW_LIFEFORM)) {
				int type = intent.getIntExtra("type", 0);
				if (type == 1) {
					((MessageRecieveFragment)fragmentsList.get(0)).refreshStatus(intent.getIntExtra("index", 0), intent.getIntExtra("msgStatus", 0));
				}else if(type == 2){// 发送方
					((MessageSendFragment)fragmentsList.get(1)).refreshStatus(intent.getIntExtra("index", 0), intent.getIntExtra("msgStatus", 0));
				}
			}
		}

	}
}
