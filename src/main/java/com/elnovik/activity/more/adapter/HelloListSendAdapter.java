/*
 * Lists greetings in read-only form: rows have no buttons and the adapter sends no requests. Each
 * row shows the other user's avatar, name, id, a summary of age, height, marital status and
 * income, province and city names, and a status label. The gener value fixed at construction
 * chooses which of two label sets turns the status number into text.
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
import com.elnovik.db.AreaCache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.response.HelloVO;
import com.elnovik.util.ImgUtil;

import java.util.List;

public class HelloListSendAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater mInflater;
	private HelloVO vo;
	private List<HelloVO> helloVos;
	/**
	 * A value of 3 selects labels for statuses 0 and 1 only. Any other value selects labels for
	 * statuses 0, 1 and 2.
	 */
	private int gener;

	public HelloListSendAdapter(Context c, List<HelloVO> helloVos, int gener) {
		context = c;
		this.helloVos = helloVos;
		this.gener = gener;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return helloVos.size();
	}

	@Override
	public Object getItem(int index) {
		return helloVos.get(index);
	}

	@Override
	public long getItemId(int index) {
		return index;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.hello_list_item_layout, null);
			holder = new Holder();
			holder.usernameView = (TextView) convertView
					.findViewById(R.id.username_view);
			holder.useridView = (TextView) convertView
					.findViewById(R.id.userid_view);
			holder.descView = (TextView) convertView
					.findViewById(R.id.desc_view);
			holder.paddress_view = (TextView) convertView
					.findViewById(R.id.paddress_view);
			holder.caddress_view = (TextView) convertView
					.findViewById(R.id.caddress_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_view);
			holder.status_view = (TextView) convertView
					.findViewById(R.id.status_view);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		vo = helloVos.get(index);
		ImageLoader.getInstance().displayImage(
				vo.getIconPath(), holder.icon,ImgUtil.getOptions(R.drawable.user_default));

		holder.usernameView.setText(vo.getUsername());
		holder.useridView.setText("ID:" + vo.getUserId());
		// Each id becomes text by finding its position in the id list and reading the same
		// position in the parallel label list. An id missing from the list yields the first label.
		String money = DataInitCache.moneyList.get(getArrayIndex(DataInitCache.moneyIdList, Integer.valueOf(vo.getMonthlyIncome())));
		String marry = DataInitCache.marryList.get(getArrayIndex(DataInitCache.marryIdList, Integer.valueOf(vo.getMaritalStatus())));
		holder.descView.setText(vo.getAge()+"岁"+"/"+vo.getPersonHeight()+"cm"+"/"+marry+"/"+money);
		holder.paddress_view.setText(AreaCache.init(context).getPArea(vo.getPcode()));
		holder.caddress_view.setText(AreaCache.init(context).getCArea(vo.getPcode(), vo.getCcode()));
		// The label is made visible on every bind, whatever state the recycled row was left in.
		holder.status_view.setVisibility(View.VISIBLE);
		if (gener != 3) {
			switch (vo.getStatus()) {
			case 0:
				holder.status_view.setText("待回应");
				break;
			case 1:
				holder.status_view.setText("有感觉");
				break;
			case 2:
				holder.status_view.setText("没感觉");
				break;
			default:
				break;
			}
		}else {
			// With gener 3, status 2 and any other unlisted status set no text, so the label keeps
			// the text from the row's previous binding.
			switch (vo.getStatus()) {
			case 0:
				holder.status_view.setText("未处理");
				break;
			case 1:
				holder.status_view.setText("已处理");
				break;
			default:
				break;
			}
		}

		return convertView;
	}
	
	// Position of the id in the list, or 0 when it is not present
	private int getArrayIndex(List<Integer> list,int maxIndex){
		int index = 0;
		for(int i=0;i<list.size();i++){
			// Unboxing list.get(i) makes this a value comparison. For example, list [4, 7, 9]
			// searched for 9 returns 2, and searched for 5 returns 0.
			if (list.get(i) == maxIndex) {
				index = i;
				break;
			}
		}
		return index;
		
	}


	private class Holder {
		TextView usernameView;
		TextView useridView;
		TextView descView;
		TextView paddress_view;
		TextView caddress_view;
		ImageView icon;
		TextView status_view;
	}
}
