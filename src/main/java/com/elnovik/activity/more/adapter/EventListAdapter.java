/*
 * Shows each event's theme, party time and address in a recycled row, and sets the row's action
 * button by the event's status. A click stores the row index and calls applyEventRequest. That
 * method sends the event id and the cached user id as an "ApplyActivity" request. On success,
 * onHttpSuccess sets that row's status to 2 and calls notifyDataSetChanged, so getView redraws the
 * button as already signed up. On error, the returned description is only shown as a toast.
 */
package com.elnovik.activity.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.db.Cache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.EventVO;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists events, each row with a button that sends a sign-up request. The adapter is its own HTTP
 * callback, so the reply is applied to the row its request carries as backCode.
 */
public class EventListAdapter extends BaseAdapter implements HttpCallback{
	private Context context;
	private LayoutInflater mInflater;
	private EventVO vo;
	private List<EventVO> eventVos;
	/**
	 * Row of the most recently clicked button. Each sign-up request carries it as its backCode, so
	 * onHttpSuccess marks the row that was tapped for that request.
	 */
	private int postion;

	public EventListAdapter(Context c, List<EventVO> eventVos) {
		context = c;
		this.eventVos = eventVos;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return eventVos.size();
	}

	@Override
	public Object getItem(int index) {
		return eventVos.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The list position doubles as the item id, so an event's id changes whenever its place in
		// the list does.
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		Holder holder;
		// Only a new row is inflated and has its child views looked up. A recycled row gets its
		// Holder back from the tag, so after either branch holder points at the views of
		// convertView.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.event_list_item_layout, null);
			holder = new Holder();
			holder.title_view = (TextView) convertView
					.findViewById(R.id.title_view);
			holder.time_view = (TextView) convertView
					.findViewById(R.id.time_view);
			holder.address_view = (TextView) convertView
					.findViewById(R.id.address_view);
			holder.act_view = (TextView) convertView
					.findViewById(R.id.act_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		vo = eventVos.get(index);
		holder.title_view.setText(vo.getTheme());
		holder.time_view.setText(vo.getPartyTime());
		holder.address_view.setText(vo.getAddress());
		// The listener is replaced on every bind so that a recycled button captures this row's
		// index, not the index it was first bound with.
		holder.act_view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				postion = index;
				applyEventRequest(eventVos.get(postion).getId());
			}
		});
		// setOnClickListener marks the view clickable again, so for status 2 the
		// setClickable(false) call has to run after it to keep a signed-up button inert.
		if (vo.getStatus() == 1) {
			holder.act_view.setText("报名");
			holder.act_view.setClickable(true);
			holder.act_view.setBackgroundResource(R.drawable.activity_add_pressed_btn);
		}else if (vo.getStatus() == 2) {
			holder.act_view.setText("已报名");
			holder.act_view.setClickable(false);
			holder.act_view.setBackgroundResource(R.drawable.luck_label);
		}
		return convertView;
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(context, "报名成功");
		// backCode was fixed when applyEventRequest built the request, so a later tap that changes
		// postion does not move this update to another row.
		eventVos.get(backCode).setStatus(2);
		notifyDataSetChanged();
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(context, desc);
	}
	
	private void applyEventRequest(int id){
		DefaultRequest request = new DefaultRequest(context,
				postion, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id",id);
		// The request names the event by its id and the applicant by the user id held in Cache.
		params.put("userId", Cache.init(context).getUserId());
		request.start("ApplyActivity", 0, params);
	}

	private class Holder {
		TextView title_view;
		TextView address_view;
		TextView time_view;
		TextView act_view;
	}
}
