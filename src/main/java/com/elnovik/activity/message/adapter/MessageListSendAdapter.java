/*
 * Binds a list of MessageVO items to rows of message_list_item_layout in the same way as the
 * receiver adapter. The only difference is the order in which the text fields are set. A Holder
 * kept in each row's tag saves repeated view lookups. The title, creation time, content and a
 * read-state icon are refreshed from the positioned item on every getView call. The adapter reads
 * the caller's list directly, so changes to that list show after notifyDataSetChanged.
 */
package com.elnovik.activity.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.http.response.MessageVO;

import java.util.List;

public class MessageListSendAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<MessageVO> msgVos;
	/**
	 * Reassigned on each getView call; it only matters inside that call.
	 */
	private MessageVO vo;

	public MessageListSendAdapter(Context ctx, List<MessageVO> msgVos) {
		this.context = ctx;
		this.msgVos = msgVos;
		this.mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return msgVos.size();
	}

	@Override
	public Object getItem(int position) {
		return msgVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions and carry no identity of the message.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// New rows get their child views looked up once; recycled rows reuse the Holder stored by
		// setTag below.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.message_list_item_layout,
					null);
			holder = new Holder();
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_view);
			holder.contentView = (TextView) convertView
					.findViewById(R.id.content_view);
			holder.createTimeView = (TextView) convertView
					.findViewById(R.id.create_time_view);
			holder.message_state_view = (ImageView) convertView
					.findViewById(R.id.message_state_view);
			// Storing the Holder on the row is what lets the else branch recover it when the row
			// is recycled.
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		vo = msgVos.get(position);
		// An unread status of 0 picks the not-opened drawable, and every other status picks the
		// opened one.
		if (vo.getStatus() == 0) {
			holder.message_state_view
					.setBackgroundResource(R.drawable.message_not_open_logo);
		} else {
			holder.message_state_view
					.setBackgroundResource(R.drawable.message_open_logo);
		}
		holder.titleView.setText(vo.getTitle());
		holder.createTimeView.setText(vo.getCreateTime());
		holder.contentView.setText(vo.getContent());
		return convertView;
	}
	private class Holder {
		TextView titleView;
		TextView contentView;
		TextView createTimeView;
		ImageView message_state_view;
	}

}
