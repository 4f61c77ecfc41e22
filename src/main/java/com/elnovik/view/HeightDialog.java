/*
 * Lets the user pick an age range on two wheels that reuse the area wheel layout and show the same
 * list: a first entry meaning no limit followed by ascending ages. The value 0 means no limit both
 * in the constructor arguments and in the values handed to HeightChooseListener. On submit, a
 * range whose begin exceeds a limited end is refused with a toast and the dialog stays open. The
 * scroll callbacks do nothing.
 */
package com.elnovik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.elnovik.R;
import com.elnovik.util.MsgUtil;
import com.elnovik.util.ScreenUtil;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 年龄选择
 */
public class HeightDialog extends AlertDialog implements OnWheelScrollListener {
	
	/**
	 * 年龄选择监听器
	 */
	public interface HeightChooseListener {
		
		/**
		 * Each argument is an age, or 0 for no limit.
		 */
		public void onChooseaAge(int beginAge, int endAge); 
		
	}

	/** 最小 */
	private WheelView beginWheel;
	
	private WheelView endWheel;
	
	private Context ctx;
	
	private HeightChooseListener listener;
	
	private int ageB;
	
	private int ageE;
	
	public HeightDialog(Context ctx, int ageBegin, int ageEnd, HeightChooseListener listener) {
		super(ctx);
		this.ctx = ctx;
		this.ageB = ageBegin;
		this.ageE = ageEnd;
		this.listener = listener;
	}

	/**
	 * Index 0 holds the no-limit label and index i holds i+18, so index 1 shows 19 and index 82
	 * shows 100.
	 */
	private String[] age = new String[83];
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.area_wheel_layout);
		WindowManager.LayoutParams lp = this.getWindow().getAttributes();
		lp.width = ScreenUtil.getScreenWidth(ctx) - 40;
		this.getWindow().setAttributes(lp);
		beginWheel = (WheelView) this.getWindow().findViewById(R.id.province_wheel);
		endWheel = (WheelView) this.getWindow().findViewById(R.id.city_wheel);
		
		for(int i = 0 ; i < age.length; i++){
			if(i == 0){
				age[0] = "不限";
			}else{
				age[i] = (i+18)+"";
			}
		}
		beginWheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, age));
		endWheel.setViewAdapter(new ArrayWheelAdapter<String>(ctx, age));
		beginWheel.addScrollingListener(this);
		// A nonzero age maps to index age-18, e.g. 30 selects index 12; 0 selects the no-limit
		// entry.
		if(ageB != 0){
			beginWheel.setCurrentItem(ageB-18);
		}else{
			beginWheel.setCurrentItem(0);
		}
		if(ageE != 0){
			endWheel.setCurrentItem(ageE-18);
		}else{
			endWheel.setCurrentItem(0);
		}
		findViewById(R.id.sub_btn).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int ageBegin = beginWheel.getCurrentItem();
				int ageEnd = endWheel.getCurrentItem();
				// The reverse mapping: index 12 becomes 30, while index 0 stays 0 to mean no
				// limit.
				if(ageBegin != 0){
					ageBegin += 18;
				}
				if(ageEnd != 0){
					ageEnd += 18;
				}
				
				// Only a limited end is checked; begin 40 with end 25 shows the toast, while begin
				// 40 with end 0 is accepted.
				if(ageEnd != 0 && ageBegin > ageEnd){
					MsgUtil.toast(ctx, "开始年龄不能大于结束年龄");
				}else{
					listener.onChooseaAge(ageBegin,ageEnd);
					dismiss();
				}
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
	}

}
