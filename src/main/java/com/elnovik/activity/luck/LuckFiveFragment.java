/*
 * One page of the luck pager: a grid of RelationShipVO entries fetched by a Relationship request
 * for page number 5, with the current user's sex and id taken from Cache. onCreateView builds the
 * grid over the list field and calls loadData. loadData requests data when the list is empty and
 * otherwise only refreshes the adapter, which happens when the fragment's view is built again
 * while it still holds data. Tapping an entry opens the detail activity with that entry's user id,
 * icon path and user name. onDestroy empties and drops the list.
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

public class LuckFiveFragment extends Fragment implements HttpCallback {
	private RelationShipAdapter adapter;
	private GridView gridView;
	private List<RelationShipVO> list = new ArrayList<RelationShipVO>();

	static LuckFiveFragment newInstance() {
		LuckFiveFragment newFragment = new LuckFiveFragment();
		return newFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated with no parent, so the root layout parameters from the XML are not applied
		// here.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.luck_home_layout, null);
		gridView = (GridView) view.findViewById(R.id.changeGridview);
		// A transparent selector removes the grid's press highlight.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		adapter = new RelationShipAdapter(getActivity(), list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				Intent intent = new Intent("activity.elnovik.luckdetailactivity");
				// onHttpSuccess replaces list and the adapter together, so both index the same
				// data.
				intent.putExtra("userId", list.get(position).getUserId());
				intent.putExtra("icon", list.get(position).getIconPath());
				intent.putExtra("userName", list.get(position).getUserName());
				getActivity().startActivity(intent);
			}
		});
		loadData();
		return view;
	}

	public void loadData() {
		// The list is empty on the first view creation, so the request runs; data kept from an
		// earlier reply is redrawn without a new request.
		if (list.size() == 0) {
			getDataRequest();
		} else {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	private void getDataRequest() {
		RelationShipRequest request = new RelationShipRequest(getActivity(), RelationShipRequest.RELATION_SHIP_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		// Only the page number differs between the sibling fragments; LuckOneFragment sends 1 and
		// LuckFourFragment sends 4.
		params.put("pageNo", 5);
		params.put("sex", Cache.init(getActivity()).getSex());
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("Relationship", R.string.in_loading, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		// The cast assumes this request's reply data is a list of RelationShipVO. An empty reply
		// replaces the field but keeps the old adapter, so the grid goes on showing what it showed
		// before.
		list = (List<RelationShipVO>) data.getData();
		if (list.size() > 0) {
			adapter = new RelationShipAdapter(getActivity(), list);
			gridView.setAdapter(adapter);
		}
	}

	@Override
	public void onHttpError(int backCode, int errCode, String errMsg) {
		MsgUtil.toast(getActivity(), errMsg);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (list != null) {
			list.clear();
			list = null;
		}
	}

}
