/*
 * Lists greetings received from other users. Each row shows an avatar, name, id, a summary of age,
 * height, marital status and income, and province and city names, plus two buttons to answer a
 * pending greeting. A tap on either button records the row in position and the answer (1 or 2) in
 * result, then handleRequest sends the greeting id with that answer. On success, onHttpSuccess
 * writes result into the row at position and refreshes the list, so the row swaps its buttons for
 * a status label. On error, the description is toasted.
 */
package com.elnovik.activity.more.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.db.AreaCache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.HelloVO;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HelloListRecieverAdapter extends BaseAdapter implements HttpCallback{
	private Context context;
	private LayoutInflater mInflater;
	private HelloVO vo;
	private List<HelloVO> helloVos;
	/**
	 * Row of the last tapped button. onHttpSuccess updates this row rather than reading one from
	 * backCode, which handleRequest always sets to DefaultRequest.HANDLE_CODE.
	 */
	private int position;
	/**
	 * Answer sent with the latest request, either 1 or 2, which is copied into the row's status
	 * when the request succeeds.
	 */
	private int result;
	private int genre;

	public HelloListRecieverAdapter(Context c, List<HelloVO> helloVos, int genre) {
		context = c;
		this.helloVos = helloVos;
		this.genre = genre;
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
	public View getView(final int index, View convertView, ViewGroup parent) {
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
			holder.handle_layout = (LinearLayout) convertView
					.findViewById(R.id.handle_layout);
			holder.consider_btn = (Button) convertView
					.findViewById(R.id.consider_btn);
			holder.refuse_btn = (Button) convertView
					.findViewById(R.id.refuse_btn);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		vo = helloVos.get(index);
		ImageLoader.getInstance().displayImage(
				vo.getIconPath(), holder.icon,ImgUtil.getOptions(R.drawable.user_default));

		holder.usernameView.setText(vo.getUsername());
		holder.useridView.setText("ID:" + vo.getUserId());
		// Income and marital status are stored as ids. getArrayIndex finds each id's position in
		// the id list, and the same position in the parallel label list gives the text. For
		// example, with moneyIdList [10, 20, 30], an income id of 20 gives index 1 and so
		// moneyList.get(1). An unknown id falls back to the first label.
		String money = DataInitCache.moneyList.get(getArrayIndex(DataInitCache.moneyIdList, Integer.valueOf(vo.getMonthlyIncome())));
		String marry = DataInitCache.marryList.get(getArrayIndex(DataInitCache.marryIdList, Integer.valueOf(vo.getMaritalStatus())));
		holder.descView.setText(vo.getAge()+"岁"+"/"+vo.getPersonHeight()+"cm"+"/"+marry+"/"+money);
		holder.paddress_view.setText(AreaCache.init(context).getPArea(vo.getPcode()));
		holder.caddress_view.setText(AreaCache.init(context).getCArea(vo.getPcode(), vo.getCcode()));
		// Status 0 means the greeting is unanswered, so the buttons show; any other status shows a
		// label instead. Both branches set both visibilities because a recycled row may still
		// carry the other state.
		if (vo.getStatus() == 0) {
			holder.status_view.setVisibility(View.GONE);
			holder.handle_layout.setVisibility(View.VISIBLE);
		}else {
			holder.status_view.setVisibility(View.VISIBLE);
			holder.handle_layout.setVisibility(View.GONE);
			// Status values other than 1 and 2 set no text, so the label keeps whatever it showed
			// before.
			switch (vo.getStatus()) {
			case 1:
				holder.status_view.setText("有感觉");
				break;
			case 2:
				holder.status_view.setText("没感觉");
				break;
			default:
				break;
			}
		}

		// Both listeners are reset on every bind so that a recycled row's buttons report this
		// row's index and greeting id.
		holder.consider_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				position = index;
				handleRequest(helloVos.get(position).getId(), 1);
			}
		});
		holder.refuse_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				position = index;
				handleRequest(helloVos.get(position).getId(), 2);
			}
		});
		return convertView;
	}
	
	
	private void handleRequest(int id, int result){
		this.result = result;
		DefaultRequest request = new DefaultRequest(context,
				DefaultRequest.HANDLE_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id",id);
		params.put("type", result);
		request.start("HANDLE", R.string.login_str, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(context, "提交成功");
		helloVos.get(position).setStatus(result);
		notifyDataSetChanged();
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(context, desc);
		
	}
	
	// Position of the id in the list, or 0 when it is not present
	private int getArrayIndex(List<Integer> list,int maxIndex){
		int index = 0;
		for(int i=0;i<list.size();i++){
			// list.get(i) is unboxed to int for this comparison, so ids are matched by value
			// rather than by Integer identity.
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
		LinearLayout handle_layout;
		Button consider_btn;
		Button refuse_btn;
	}
}
