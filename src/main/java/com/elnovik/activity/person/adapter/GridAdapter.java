/*
 * Supplies a grid of person photos, one cell per list entry, each inflated from a layout holding a
 * single image view. Cells are recycled through a holder kept in the view's tag. Entries with id 0
 * show an add-photo button background, while the others load their icon URL through the shared
 * image loader.
 */
package com.elnovik.activity.person.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.http.response.PersonPhotoVO;
import com.elnovik.util.ImgUtil;

import java.util.List;

public class GridAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Stored as given, so later changes to this list show once the grid is told to redraw.
	 */
	private List<PersonPhotoVO> list;
	private LayoutInflater mInflater;

	public GridAdapter(Context context, List<PersonPhotoVO> list) {
		this.context = context;
		this.list = list;
		mInflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int index) {
		return list.get(index);
	}

	@Override
	public long getItemId(int index) {
		// The position serves as the id; the photo's own id is not used here.
		return index;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder;
		// A cell is inflated only when no recycled view is offered; the holder then keeps the
		// image view so later binds skip the lookup.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.relation_ship_photo_grid_item, null);
			holder = new GridHolder();
			holder.photo_view = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}
		PersonPhotoVO vo = list.get(position);
		holder.photo_view.setScaleType(ImageView.ScaleType.FIT_XY);
		// id 0 marks the "add photo" placeholder entry; a recycled cell drops the photo it showed
		if (vo.getId() == 0) {
			ImageLoader.getInstance().cancelDisplayTask(holder.photo_view);
			holder.photo_view.setImageDrawable(null);
			holder.photo_view.setBackgroundResource(R.drawable.photo_add_btn);
		} else {
			ImageLoader.getInstance().displayImage(vo.getIcon(), holder.photo_view,ImgUtil.getOptions(R.drawable.icon_default));
		}
		return convertView;
	}

	private class GridHolder {
		ImageView photo_view;
	}
}
