/*
 * Payment screen for one membership level. It reads the level id and its PayDetailVO from the
 * intent and shows the level's name and price. When the pay button is tapped, it runs
 * PaymentService.pay. Only a true result sends the user id, level id and price to the payment URL.
 * The activity is its own HttpCallback, so the server's reply either toasts and closes the page or
 * toasts the error text.
 */
package com.elnovik.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.cons.InfName;
import com.elnovik.db.Cache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PayDetailVO;
import com.elnovik.stub.PaymentService;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付：显示所选等级与价格，付款完成后向服务器提交
 */
public class PayActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	/**
	 * Sent as the "level" parameter, rather than PayDetailVO.getLevel(); defaults to 0 when the
	 * extra is absent.
	 */
	private int payId;

	/**
	 * Set once in onCreate from the "payDetailVO" extra. Its level name and price are both
	 * displayed and handed to PaymentService.pay.
	 */
	private PayDetailVO vo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_layout);
		payId = getIntent().getIntExtra("payId", 0);
		vo = (PayDetailVO) getIntent().getSerializableExtra("payDetailVO");
		((TextView) findViewById(R.id.name_view)).setText(vo.getLevelName());
		((TextView) findViewById(R.id.money_desc_view)).setText(vo.getPrice());
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.pay_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.pay_btn:
			// A false result shows a toast and sends nothing, so the page stays open and the user
			// can tap pay again.
			if (PaymentService.pay(vo.getLevelName(), vo.getPrice())) {
				DefaultRequest request = new DefaultRequest(this, DefaultRequest.PAY_SUCCESS_SAVE_CODE, this);
				Map<String, Object> params = new HashMap<String, Object>();
				// The user id comes from Cache.init(ctx), not from the intent.
				params.put("userId", Cache.init(ctx).getUserId());
				params.put("level", payId);
				params.put("price", vo.getPrice());
				request.start(InfName.PAYMENT_URL, R.string.sub_str, params);
			} else {
				MsgUtil.toast(ctx, "支付未完成");
			}
			break;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "支付成功");
		// The page closes only after the server accepts the record. On error it stays open, and
		// the server's description is shown instead.
		finish();
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
}
