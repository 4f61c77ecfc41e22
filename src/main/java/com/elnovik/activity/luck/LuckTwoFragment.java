/*
 * Shows the second relationship page as a grid, following the same flow as the other luck page but
 * requesting page 2. The view is bound to an adapter over the current list, and loadData asks the
 * server only while that list is empty. A successful response replaces the list and rebinds the
 * grid with a new adapter. A tapped cell opens a detail activity by action string, with the
 * entry's user id, icon path and user name as extras. The list field is the single source read by
 * the grid adapter, the click handler and loadData.
 */
package com.elnovik.activity.luck;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elnovik.R;
import com.elnovik.activity.luck.adapter.RelationShipAdapter;
import com.elnovik.db.Cache;
import com.elnovik.http.RelationShipRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.RelationShipVO;
import com.elnovik.util.MsgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 第二页fragment
 * 
 */
public class LuckTwoFragment extends Fragment implements HttpCallback {
	private GridView gridView;
	private RelationShipAdapter adapter;
	/**
	 * Empty at construction, which makes the first loadData call go to the network.
	 */
	private List<RelationShipVO> list = new ArrayList<RelationShipVO>();

	static LuckTwoFragment newInstance() {
		LuckTwoFragment newFragment = new LuckTwoFragment();
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		LayoutInflater infla = LayoutInflater.from(getActivity());
		View view = infla.inflate(R.layout.luck_home_layout, null);
		gridView = (GridView) view.findViewById(R.id.changeGridview);
		gridView.setSelector( new ColorDrawable(Color.TRANSPARENT) );

		// Bound to the current list object; if onHttpSuccess replaces the field, this adapter
		// keeps showing the old object until it is replaced too.
		adapter = new RelationShipAdapter(getActivity(), list);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long id) {
				Intent intent = new Intent("activity.elnovik.luckdetailactivity");
				// Reads the entry at the tapped position from the list field, which matches the
				// bound adapter's list after each non-empty response.
				intent.putExtra("userId", list.get(position).getUserId());
				intent.putExtra("icon", list.get(position).getIconPath());
				intent.putExtra("userName", list.get(position).getUserName());
				getActivity().startActivity(intent);
			}
		});
		loadData();
		return view;
	}
	
	/**
	 * 加载数据
	 */
	public void loadData() {
		// 列表为空时从网络请求数据
		if (list.size() == 0) {
			getDataRequest();
		} else {
			// The adapter is null only before onCreateView has run, so this check covers loadData
			// being called from outside first.
			if(adapter!= null){
				adapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * 获取两度关系数据
	 */
	private void getDataRequest() {
		RelationShipRequest request = new RelationShipRequest(getActivity(),
				RelationShipRequest.RELATION_SHIP_CODE, this);

		Map<String, Object> params = new HashMap<String, Object>();
		// The only parameter that differs from the third page is this page number, 2 here.
		params.put("pageNo", 2);
		params.put("sex", Cache.init(getActivity()).getSex());
		params.put("userId", Cache.init(getActivity()).getUserId());
		// The reply comes back asynchronously on this fragment through the HttpCallback methods.
		request.start("Relationship", R.string.in_loading, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		list = (List<RelationShipVO>) data.getData();
		// A response with zero entries is stored but not bound, leaving the list empty so that a
		// later loadData call fetches again.
		if(list.size()>0){
			adapter = new RelationShipAdapter(getActivity(), list);
			gridView.setAdapter(adapter);
		}

	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(getActivity(), desc);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (list != null) {
			// Clearing before nulling also empties the adapter that shares this same list object.
			list.clear();
			list = null;
		}

	}
}
