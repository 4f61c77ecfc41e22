/*
 * Shows two wheels, provinces and cities, filled from AreaCache and preset to the ids passed in,
 * and on submit reports the chosen province id and city id to an AreaChooseListener. The cache
 * holds the current name and id arrays: showProvince and showCity return wheel indexes for the
 * given ids, and the code reads the city arrays right after showCity. When the province wheel
 * stops scrolling, the city wheel is rebuilt for the newly chosen province, so the submit handler
 * always indexes the city arrays of the province on screen.
 */
package com.elnovik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.elnovik.R;
import com.elnovik.db.AreaCache;
import com.elnovik.util.ScreenUtil;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 地区选择
 */
public class AreaDialog extends AlertDialog implements OnWheelScrollListener {
	
	/**
	 * 地区选择监听器
	 */
	public interface AreaChooseListener {
		
		/**
		 * pId and cId are ids taken from the cache's id arrays; cId is 0 when the chosen province
		 * has no cities.
		 */
		public void onChoose(int pId, int cId); 
		
	}

	/** 省 */
	private WheelView pWheel;
	
	private WheelView cWheel;
	
	private Context ctx;
	
	private AreaChooseListener listener;
	
	/**
	 * Starts as the caller's province id and is replaced by the selected province's id whenever
	 * the province wheel settles.
	 */
	private int pid;
	
	private int cid;
	
	public AreaDialog(Context ctx, int pid, int cid, AreaChooseListener listener) {
		super(ctx);
		this.ctx = ctx;
		this.pid = pid;
		this.cid = cid;
		this.listener = listener;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_wheel_layout);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		// The dialog is made as wide as the screen minus 40, leaving a small margin on each side.
		lp.width = ScreenUtil.getScreenWidth(ctx) - 40;
		this.getWindow().setAttributes(lp);
		pWheel = (WheelView) this.getWindow().findViewById(R.id.province_wheel);
		cWheel = (WheelView) this.getWindow().findViewById(R.id.city_wheel);
		
		AreaCache areaCache = AreaCache.init(ctx);
		// Both indexes are computed before the adapters are set, because showCity is what fills
		// the city arrays handed to the city wheel.
		int pIndex = areaCache.showProvince(pid);
		int cIndex =  areaCache.showCity(pid, cid);
		pWheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, areaCache.getpNames()));
		cWheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, areaCache.getcNames()));
			
		// Only the province wheel gets the scroll listener; a city change needs no follow-up work.
		pWheel.addScrollingListener(this);
		pWheel.setCurrentItem(pIndex);
		cWheel.setCurrentItem(cIndex);
		
		findViewById(R.id.sub_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int pIndex = pWheel.getCurrentItem();
				int cIndex = cWheel.getCurrentItem();
				AreaCache areaCache = AreaCache.init(ctx);
				// cid stays 0 when the cache holds no cities, so an empty array is never indexed.
				int cid = 0;
				if(areaCache.getcIds().length > 0){
					cid = areaCache.getcIds()[cIndex];
				}
				// Wheel positions map to ids because each adapter shows names in the same order as
				// the cache's parallel id arrays.
				listener.onChoose(areaCache.getpIds()[pIndex],cid);
				dismiss();
				
			}
		});
		findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dismiss();
				
			}
		});
	}
	
	@Override
	public void onScrollingStarted(WheelView wheel) {
		
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		// Only the province wheel is registered, but the check keeps a city scroll from rebuilding
		// the city list.
		if(wheel == pWheel){
			AreaCache areaCache = AreaCache.init(ctx);
			int currIndex = wheel.getCurrentItem();
			pid = areaCache.getpIds()[currIndex];
			// The city id is reset to 0 so the previous province's city id is not used in the
			// lookup for the new province.
			cid = 0;
			int cIndex  = areaCache.showCity(pid, cid);
			cWheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, areaCache.getcNames()));
			cWheel.setCurrentItem(cIndex);
		}
	}

}
