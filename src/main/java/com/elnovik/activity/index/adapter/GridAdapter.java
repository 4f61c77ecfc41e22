/*
 * Adapts a string array to a grid with one cell per entry; each item is its string and each item
 * id is its position. getView inflates home_grid_item when the grid has no recycled cell and keeps
 * the cell's text and image views in a GridHolder stored as the view's tag.
 */
package com.elnovik.activity.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovik.R;

public class GridAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	String[] nameArray;
	private Context context;

	public GridAdapter(Context c, String[] nameArray) {
		this.context = c;
		this.nameArray = nameArray;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return nameArray.length;
	}

	public Object getItem(int position) {
		return nameArray[position];
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridHolder holder = null;
		// A null convertView means no recycled cell is available; otherwise its holder is read
		// back from the tag instead of searching the views again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.home_grid_item, null);
			holder = new GridHolder();
			holder.moreName = (TextView) convertView.findViewById(R.id.itemText);
			holder.moreImage = (ImageView) convertView.findViewById(R.id.itemImage);
			convertView.setTag(holder);
		} else {
			holder = (GridHolder) convertView.getTag();
		}

		return convertView;
	}

	private class GridHolder {
		TextView moreName;
		ImageView moreImage;
	}

}
