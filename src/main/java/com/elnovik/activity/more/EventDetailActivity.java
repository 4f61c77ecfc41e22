/*
 * Shows one event's details. It reads an event id from the launching intent, sends an
 * "ActivityDetail" request with that id, and when the response arrives copies the returned
 * EventVO's fields into the screen's text views. The activity is its own click listener and HTTP
 * callback. The title bar runs the inherited call(), the back view finishes the screen, and a
 * failed request only shows the error text as a toast.
 */
package com.elnovik.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.EventDetailRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.EventVO;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

public class EventDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallback{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_detail_layout);
		initUI();
	}
	private void initUI() {
		// A missing "id" extra defaults to 0, and that 0 is still sent as the id.
		int id=getIntent().getIntExtra("id", 0);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		// The request starts as soon as the listeners are set; the text views are filled later, in
		// onHttpSuccess.
		loadData(id);
	}
	private void loadData(int id) {
		// Passing this as the callback routes the reply to onHttpSuccess or onHttpError below.
		EventDetailRequest  request=new EventDetailRequest(this, EventDetailRequest.EVENT_DETAIL_CODE, this);
		Map<String, Object>  params=new HashMap<String, Object>();
		
		params.put("id", id);
		// R.string.in_loading is passed as the message resource id for the request.
		request.start("ActivityDetail",R.string.in_loading, params);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			this.call();
			break;
		case R.id.back_view:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse uiResponse) {
		EventVO eventVO=(EventVO) uiResponse.getData();
		// A null payload leaves every text view with whatever the layout defines; the theme is
		// written to two separate views.
		if(eventVO!=null){
			((TextView)findViewById(R.id.theme_view)).setText(eventVO.getTheme());
			((TextView)findViewById(R.id.event_zb_view)).setText(eventVO.getSponsor());
			((TextView)findViewById(R.id.theme_two_view)).setText(eventVO.getTheme());
			((TextView)findViewById(R.id.hzdw_view)).setText(eventVO.getCooperator());
	
			((TextView)findViewById(R.id.time_view)).setText(eventVO.getPartyTime());
			((TextView)findViewById(R.id.address_view)).setText(eventVO.getAddress());
			((TextView)findViewById(R.id.object_view)).setText(eventVO.getSponsorObj());
			((TextView)findViewById(R.id.contact_view)).setText(eventVO.getContacts());
			
			// A phone value equal to the string "0" is treated as absent, so mobile_view keeps its
			// layout text.
			if(!eventVO.getContactPhone().equals("0")){
				((TextView)findViewById(R.id.mobile_view)).setText(eventVO.getContactPhone());
			}
			
			// The helpline uses the same "0" means absent rule, leaving zxrx_view unchanged in
			// that case.
			if(!eventVO.getHelpline().equals("0")){
				((TextView)findViewById(R.id.zxrx_view)).setText(eventVO.getHelpline());
			}
			
			((TextView)findViewById(R.id.bmxz_view)).setText(eventVO.getApplyNotice());
			((TextView)findViewById(R.id.hdjs_view)).setText(eventVO.getIntroducation());
			((TextView)findViewById(R.id.bmyq_view)).setText(eventVO.getDemand());
		}
	}

	@Override
	public void onHttpError(int backCode, int errorCode, String errorDesc) {
		// Errors only toast; no field is cleared and there is no retry.
		MsgUtil.toast(ctx, errorDesc);
	}
}
