/*
 * ViewPager that leaves swipes to horizontally scrolling children and, when a homeLayout is set,
 * stops that layout from intercepting touches for the length of each gesture. Without either case
 * the pager behaves as a normal ViewPager.
 */
package com.elnovik.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 限制ViewPage的滑动
 * 
 */
public class CustomViewPager extends ViewPager {
	
	private LinearLayout homeLayout;
	
	public LinearLayout getHomeLayout() {
		return homeLayout;
	}

	public void setHomeLayout(LinearLayout homeLayout) {
		this.homeLayout = homeLayout;
	}

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
		// Returning true tells ViewPager's drag check that the child can scroll, so any
		// HorizontalScrollView under the finger keeps the drag whatever its scroll position.
		if (v instanceof HorizontalScrollView) {
			return true;
		}
		return super.canScroll(v, checkV, dx, x, y);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// With no homeLayout set, events go straight to ViewPager's own interception.
		if(null != homeLayout) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//手指按下，父节点不允许拦截触摸屏幕事件
				homeLayout.requestDisallowInterceptTouchEvent(true);
				break;
			// Cancel is handled like up so the disallow flag is cleared even when a gesture is cut
			// off.
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				//手指抬起，父节点应该允许拦截触摸屏幕事件
				homeLayout.requestDisallowInterceptTouchEvent(false);

				break;

			default:
				break;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}
	
	
}
