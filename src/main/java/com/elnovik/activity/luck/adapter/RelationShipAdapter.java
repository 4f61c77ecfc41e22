/*
 * Renders each relationship entry as a name label above a rounded avatar. The avatar's icon path
 * is loaded through the shared ImageLoader, with the default user drawable as the placeholder. The
 * adapter reads the given list directly, so its count and items always follow that list object.
 */
package com.elnovik.activity.luck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.http.response.RelationShipVO;
import com.elnovik.util.ImgUtil;
import com.elnovik.view.RoundedImageView;

import java.util.List;

/**
 * 好友界面
 * 
 * 
 */
public class RelationShipAdapter extends BaseAdapter {
	private Context context;
	private List<RelationShipVO> list;
	/**
	 * A scratch field that every getView call overwrites; it holds only the entry bound most
	 * recently.
	 */
	private RelationShipVO vo;

	private LayoutInflater mInflater;

	public RelationShipAdapter(Context context, List<RelationShipVO> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int index) {
		return this.list.get(index);
	}

	public long getItemId(int index) {
		// The position itself serves as the id, so an id follows the row's place in the list, not
		// the entry.
		return index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// A recycled view carries its GridHolder in the view tag, so findViewById runs only when a
		// cell is first inflated.
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.home_grid_item, null);
			holder = new GridHolder();
			holder.moreName = (TextView) convertView
					.findViewById(R.id.itemText);
			holder.moreImage = (RoundedImageView) convertView
					.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		vo = list.get(position);

		holder.moreName.setText(vo.getUserName());
		ImageLoader.getInstance().displayImage(vo.getIconPath(),
				holder.moreImage, ImgUtil.getOptions(R.drawable.user_default));
		return convertView;
	}

	private class GridHolder {
		RoundedImageView moreImage;
		TextView moreName;
	}

}
