/*
 * Binds success stories to recycled rows: title, description, a day count, both partners' user
 * names, a relationship-stage label and an icon loaded through ImageLoader. Rows get no listeners,
 * so the adapter only reads the list it was given and never changes it.
 */
package com.elnovik.activity.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.http.response.SuccessStoryVO;
import com.elnovik.util.ImgUtil;

import java.util.List;

public class SuccessStoryListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private SuccessStoryVO vo;
	private List<SuccessStoryVO> storysVos;

	public SuccessStoryListAdapter(Context c, List<SuccessStoryVO> storysVos) {
		context = c;
		this.storysVos = storysVos;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return storysVos.size();
	}

	@Override
	public Object getItem(int index) {
		return storysVos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(final int index, View convertView, ViewGroup parent) {
		Holder holder;
		// A new row is inflated and its views are cached in a Holder set as the tag. A recycled
		// row reuses that Holder and skips the lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.success_story_list_item_layout, null);
			holder = new Holder();
			holder.title_view = (TextView) convertView
					.findViewById(R.id.title_view);
			holder.desc_view = (TextView) convertView
					.findViewById(R.id.desc_view);
			holder.days_view = (TextView) convertView
					.findViewById(R.id.days_view);
			holder.man_username = (TextView) convertView
					.findViewById(R.id.man_username);
			holder.woman_username = (TextView) convertView
					.findViewById(R.id.woman_username);
			holder.status_desc = (TextView) convertView
					.findViewById(R.id.status_desc);
			holder.icon_view = (ImageView) convertView
					.findViewById(R.id.icon_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		vo = storysVos.get(index);
		holder.title_view.setText(vo.getTitle());
		holder.desc_view.setText(vo.getDesc());
		// Appending an empty string hands setText a String, so a numeric day count is not taken
		// for a string resource id.
		holder.days_view.setText(vo.getDays()+"");
		holder.man_username.setText(vo.getManUserName());
		holder.woman_username.setText(vo.getWomanUserName());
		// The stage value goes through Integer.valueOf so the switch runs on an integer. Codes 1,
		// 2 and 3 each pick one label; any other code sets nothing, so a recycled row keeps its
		// earlier label.
		switch (Integer.valueOf(vo.getEngageManniversary())) {
		case 1:
			holder.status_desc.setText("恋爱");
			break;
		case 2:
			holder.status_desc.setText("订婚");
			break;
		case 3:
			holder.status_desc.setText("结婚");
			break;
		default:
			break;
		}
		// ImgUtil.getOptions receives the default user drawable to build the display options for
		// this image load.
		ImageLoader.getInstance().displayImage(
				vo.getIcon(), holder.icon_view,ImgUtil.getOptions(R.drawable.user_default));
		return convertView;
	}

	private class Holder {
		TextView title_view;
		TextView desc_view;
		TextView days_view;
		TextView man_username;
		TextView woman_username;
		TextView status_desc;
		ImageView icon_view;
	}
}
