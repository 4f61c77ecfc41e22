/*
 * Binds a list of MessageVO items to list rows. Each new row inflates message_list_item_layout
 * once and keeps its four child views in a Holder stored as the view's tag. Every getView call
 * then refills the title, content, creation time and a read-state icon from the item at that
 * position. The constructor keeps the caller's list reference, so the caller changes that list and
 * then notifies the adapter.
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

public class MessageListRecieverAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater mInflater;
	private List<MessageVO> msgVos;
	/**
	 * Scratch field overwritten on each getView call, so it only ever holds the item bound last.
	 */
	private MessageVO vo;

	public MessageListRecieverAdapter(Context ctx, List<MessageVO> msgVos) {
		this.context = ctx;
		this.msgVos = msgVos;
		// The inflater is fetched once here and reused for every row getView creates.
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
		// The position doubles as the row id, so an id follows the slot, not the item, if the list
		// is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		// A recycled row already carries its Holder in the tag, so the findViewById lookups run
		// only for freshly inflated rows.
		if (convertView == null) {
			// Inflated with a null root, so the row is not attached to any parent here; the list
			// view attaches it.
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

			convertView.setTag(holder);

		} else {
			holder = (Holder) convertView.getTag();
		}

		vo = msgVos.get(position);

		// Status 0 shows the not-opened icon; any other value, such as 1, shows the opened icon.
		if (vo.getStatus() == 0) {
			holder.message_state_view
					.setBackgroundResource(R.drawable.message_not_open_logo);
		} else {
			holder.message_state_view
					.setBackgroundResource(R.drawable.message_open_logo);
		}

		holder.titleView.setText(vo.getTitle());
		holder.contentView.setText(vo.getContent());
		holder.createTimeView.setText(vo.getCreateTime());
		return convertView;
	}

	private class Holder {
		TextView titleView;
		TextView contentView;
		TextView createTimeView;
		ImageView message_state_view;
	}

}
