/*
 * Shows the details of the membership level named by the payId extra and passes them on to
 * payment. onCreate loads the layout, then initUI reads payId and sends a gradeInfo request with
 * it as "level". onHttpSuccess keeps the reply in vo, fills the logo, badge, heading, price and
 * description, and only then wires the three pay buttons. Each button runs gotoNextPage, which
 * forwards vo and payId.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.PayDescRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PayDetailVO;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 充值详情
 * 
 * */
public class ServerPayDescActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	private int payId;
	/**
	 * Holds the latest reply; gotoNextPage forwards it to the pay screen.
	 */
	PayDetailVO vo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.server_pay_desc_layout);
		initUI();
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		// A missing extra gives 0, which is sent as level 0 and matches no case in the success
		// switch.
		payId = getIntent().getIntExtra("payId", 0);

		loadData(payId);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		// All three payment buttons open the same screen with the same extras; which button was
		// pressed is not passed on.
		case R.id.zfb_pay_btn:
			gotoNextPage();
			break;
		case R.id.yl_pay_btn://银联在线
			gotoNextPage();
			break;
		case R.id.ylzh_pay_btn://银联卡转账
			gotoNextPage();
			break;
		default:
			break;
		}
	}
	private void gotoNextPage() {
		intent = new Intent("activity.elnovik.payactivity");
		Bundle bundle = new Bundle();
		// putSerializable needs PayDetailVO to be Serializable; putExtras then merges this bundle
		// with the payId extra already on the intent.
		bundle.putSerializable("payDetailVO", vo);
		intent.putExtra("payId", payId);
		intent.putExtras(bundle);
		startActivity(intent);
	}
	
	private void loadData(int payId) {
		PayDescRequest request = new PayDescRequest(this, PayDescRequest.PAY_DETAIL_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("level", payId);
		request.start("gradeInfo", R.string.in_loading, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		// backCode is not checked; only one request is started here, so every success reply is
		// read as a PayDetailVO.
		vo = (PayDetailVO) data.getData();
		if (vo != null) {
			System.out.println("===getDesc===>>>>>>>>>>" + vo.getDesc());
			System.out.println("===getLevel===>>>>>>>>>>" + vo.getLevel());
			System.out.println("===getLevelName===>>>>>>>>>>" + vo.getLevelName());
			System.out.println("===getPrice===>>>>>>>>>>" + vo.getPrice());

			ImageView logoView = (ImageView) findViewById(R.id.logo_view);
			ImageView payTypeView = (ImageView) findViewById(R.id.pay_type_view);
			TextView nameView = (TextView) findViewById(R.id.name_view);
			// Chooses logo, badge background and heading per level; for any payId outside 1 to 4
			// they keep their layout defaults.
			switch (payId) {
			case 1:
				logoView.setBackgroundResource(R.drawable.pay_highlever_logo);
				payTypeView.setBackgroundResource(R.drawable.gaoji_desc_bg);
				nameView.setText("立即成为高级会员");
				break;
			case 2:
				logoView.setBackgroundResource(R.drawable.pay_zs_logo);
				payTypeView.setBackgroundResource(R.drawable.zshy_desc_bg);
				nameView.setText("立即成为钻石会员");
				break;
			case 3:
				logoView.setBackgroundResource(R.drawable.pay_bojin_logo);
				payTypeView.setBackgroundResource(R.drawable.bojin_desc_bg);
				nameView.setText("立即成为铂金会员");
				break;
			case 4:
				logoView.setBackgroundResource(R.drawable.pay_citystar_logo);
				payTypeView.setBackgroundResource(R.drawable.citystar_desc_bg);
				nameView.setText("立即成为城市之星");
				break;
			default:
				break;
			}
			((TextView) findViewById(R.id.money_desc_view)).setText(vo.getPrice());
			((TextView) findViewById(R.id.desc_view)).setText(vo.getDesc());

			// Listeners are attached only after a non-null vo arrives, so the pay buttons do
			// nothing before the details load.
			findViewById(R.id.zfb_pay_btn).setOnClickListener(this);
			findViewById(R.id.yl_pay_btn).setOnClickListener(this);
			findViewById(R.id.ylzh_pay_btn).setOnClickListener(this);
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
}
