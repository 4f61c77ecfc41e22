/*
 * Fills an adapter view with search results, one row per SearchVO, showing icon, name, ID, income,
 * age, height, marital status, job and area. Coded fields become text by finding the code's
 * position in a DataInitCache id list and reading the label list at that same position; province
 * and city codes go through AreaCache. Tapping a row's hello view sends a SayHello request, and
 * the outcome comes back to this adapter, as the HttpCallback, to be shown as a toast.
 */
package com.elnovik.activity.search.adapter;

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
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SearchVO;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One adapter instance is the callback for every hello request, so a response carries no link to
 * the row that was tapped.
 */
public class SearchListAdapter extends BaseAdapter implements HttpCallback{

	
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Held by reference, so getCount and getView always read the list's current contents.
	 */
	private List<SearchVO> searchListVos;
	/**
	 * Overwritten on every getView call, so it only holds whichever row was bound last.
	 */
	private SearchVO vo;
	
	public SearchListAdapter(Context context, List<SearchVO> searchListVos) {
		this.context = context;
		this.searchListVos = searchListVos;
		this.mInflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	@Override
	public int getCount() {
		return searchListVos.size();
	}

	@Override
	public Object getItem(int position) {
		return searchListVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it is not stable if items are inserted or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		// Views are looked up only when a row is first inflated; the Holder is stored as the tag
		// so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.search_list_item_layout,null);
			holder = new Holder();
			holder.usernameView = (TextView) convertView.findViewById(R.id.username_view);
			holder.useridView = (TextView) convertView.findViewById(R.id.userid_view);
			holder.moneyView = (TextView) convertView.findViewById(R.id.money_view);
			holder.descView = (TextView) convertView.findViewById(R.id.desc_view);
			holder.hellowView = (TextView) convertView.findViewById(R.id.hellow_view);
			holder.paddress_view = (TextView) convertView.findViewById(R.id.paddress_view);
			holder.caddress_view = (TextView) convertView.findViewById(R.id.caddress_view);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon_view);
			convertView.setTag(holder);
		}else{
			holder = (Holder) convertView.getTag();
		}
		vo = searchListVos.get(position);
		// Called on every bind, so a recycled row never keeps the previous row's icon.
		ImageLoader.getInstance().displayImage(vo.getIcon(), holder.icon, ImgUtil.getOptions(R.drawable.user_default));
		holder.usernameView.setText(vo.getUserName());
		holder.useridView.setText("ID:" + vo.getUserId());
		// Example: with moneyIdList [3, 5, 8] and income code 5, getArrayIndex returns 1 and
		// moneyList.get(1) is shown; each id list must stay parallel to its label list.
		String money = DataInitCache.moneyList.get(getArrayIndex(DataInitCache.moneyIdList, Integer.valueOf(vo.getMonthlyIncome())));
		holder.moneyView.setText(money);
		String marital = DataInitCache.marryList.get(getArrayIndex(DataInitCache.marryIdList, Integer.valueOf(vo.getMaritalStatus())));
		String job = DataInitCache.jobList.get(getArrayIndex(DataInitCache.jobIdList, Integer.valueOf(vo.getJob())));
		// With age 28 and height 170 this reads "28岁/170cm/" followed by the marital and job
		// labels.
		holder.descView.setText(vo.getAge() + "岁/" + vo.getPersonHeight() + "cm/" + marital +
				"/" + job);
		holder.paddress_view.setText(AreaCache.init(context).getPArea(vo.getPcode()));
		// The city lookup takes both the province and the city code.
		holder.caddress_view.setText(AreaCache.init(context).getCArea(vo.getPcode(), vo.getCcode()));
		// Capture this row's user, since the vo field changes as other rows are bound
		final int otherUserId = vo.getUserId();
		// Each bind sets a new listener, replacing the one a recycled row carried.
		holder.hellowView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				saveHelloRequest(otherUserId);
			}
		});
		return convertView;
	}

	private class Holder{
		TextView usernameView;
		TextView useridView;
		TextView moneyView;
		TextView hellowView;
		TextView descView;
		TextView paddress_view;
		TextView caddress_view;
		ImageView icon;
	}

	@Override
	public void onHttpSuccess(int reqCode, UIResponse data) {
		// reqCode is ignored, so every success shows the same message.
		MsgUtil.toast(context, "打招呼成功");
	}

	@Override
	public void onHttpError(int reqCode, int errCode, String errMsg) {
		MsgUtil.toast(context, errMsg);
	}
	
	/**
	 * Sends the logged-in user's id from Cache, the fixed content "hello" and the target user;
	 * R.string.in_loading is passed as a resource id.
	 */
	private void saveHelloRequest(int userId){
		DefaultRequest request = new DefaultRequest(context, DefaultRequest.SEND_HELLO_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(context).getUserId());
		params.put("content", "hello");
		params.put("otherUserId", userId);
		request.start("SayHello", R.string.in_loading, params);
	}
	
	// Position of id in list, or 0 when it is not found
	private int getArrayIndex(List<Integer> list , int id){
		// Starting at 0 means an unknown id, or an empty list, picks the first label, just as a
		// real match at position 0 would.
		int index = 0;
		for(int i = 0; i < list.size();i++){
			// Both sides are compared as int values after unboxing, and the first match wins when
			// an id repeats.
			if(list.get(i) == id){
				index = i;
				break;
			}
		}
		return index;
	}
	
	
}
