/*
 * Shows an array of photo paths or URLs as a grid, with one image cell per element. Each photo is
 * loaded through ImageLoader with the default icon as the placeholder and is stretched to fill its
 * cell. The array must not be null, because getCount reads its length directly.
 */
package com.elnovik.activity.luck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.util.ImgUtil;

/**
 * 好友界面
 * 
 * 
 */
public class RelationShipPhotosAdapter extends BaseAdapter {
	private Context context;
	private String[] photosArray;

	private LayoutInflater mInflater;

	public RelationShipPhotosAdapter(Context context, String[] photosArray) {
		this.context = context;
		this.photosArray = photosArray;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return photosArray.length;
	}

	public Object getItem(int index) {
		// Returns the photo string itself, which is the same value that getView passes to the
		// image loader.
		return photosArray[index];
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// Only new cells are inflated and tagged with a holder; recycled cells reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = this.mInflater.inflate(R.layout.relation_ship_photo_grid_item, null);
			holder = new GridHolder();
			holder.moreImage = (ImageView) convertView
					.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		String photo = photosArray[position];
		// FIT_XY stretches the photo to the view's bounds on both axes, without keeping its aspect
		// ratio.
		holder.moreImage.setScaleType(ImageView.ScaleType.FIT_XY);
		ImageLoader.getInstance().displayImage(photo,
				holder.moreImage, ImgUtil.getOptions(R.drawable.icon_default));
		return convertView;
	}

	private class GridHolder {
		ImageView moreImage;
	}

}
