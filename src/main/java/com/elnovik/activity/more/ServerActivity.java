/*
 * Offers four membership levels: each of the four rows opens the pay description screen with payId
 * 1 to 4, while the title bar runs call() and back closes the screen.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.util.MsgUtil;

/**
 * 服务
 * 
 * */
public class ServerActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_layout);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);

		findViewById(R.id.heigh_lever_layout).setOnClickListener(this);
		findViewById(R.id.zanshi_layout).setOnClickListener(this);
		findViewById(R.id.bojing_layout).setOnClickListener(this);
		findViewById(R.id.city_star_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// A fresh intent goes into the inherited intent field on every click, even for title bar
		// and back, which do not use it.
		intent = new Intent("activity.elnovik.serverpaydescactivity");
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.heigh_lever_layout:
			intent.putExtra("payId", 1);
			startActivity(intent);
			break;
		case R.id.zanshi_layout:
			intent.putExtra("payId", 2);
			startActivity(intent);
			break;
		case R.id.bojing_layout:
			intent.putExtra("payId", 3);
			startActivity(intent);
			break;
		case R.id.city_star_layout:
			intent.putExtra("payId", 4);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * For every comma-separated entry of the cached power string, parsed as an int, it toasts when
	 * the entry equals payId and otherwise starts the pay screen; a non-numeric entry makes
	 * Integer.valueOf throw.
	 */
	private void isClick(int payId) {
		String power = Cache.init(ctx).getPower();
		String[] str = power.split(",");
		for(int c=0;c<str.length;c++){	
			int i = Integer.valueOf(str[c]);
		if(i==payId){
			MsgUtil.toast(ctx, "您已购买过该会员,无需购买");
		}else{
			intent.putExtra("payId", payId);
			startActivity(intent);
			}
		}
	}
}
