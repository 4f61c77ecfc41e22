/*
 * Shows a paged list of HelloVO entries, fetched with the EntrustList request using type 2 and the
 * cached user id. The view is built and the first page loaded in onCreateView, and the hosting
 * activity also calls loadData when this page is selected. Pulls raise pageNo to fetch the next
 * page, successes append rows and turn pulling off at the end, and errors lower pageNo so the page
 * is asked for again. refreshStatus updates one row's status for the activity's receiver, and
 * tapping a row opens the detail screen for that row's user.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.more.adapter.HelloListSendAdapter;
import com.elnovik.db.Cache;
import com.elnovik.http.HelloListRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.HelloVO;
import com.elnovik.util.MsgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeituoSendFragment extends Fragment implements HttpCallback {

	/**
	 * Holds the last page received; list holds all rows loaded so far.
	 */
	private List<HelloVO> HelloVOs;
	private PullToRefreshListView listView;
	private HelloListSendAdapter adapter;
	private List<HelloVO> list = new ArrayList<HelloVO>();
	/**
	 * The page that the next request asks for.
	 */
	private int pageNo = 1;
	private View view;
	// list type sent with the EntrustList request
	private int weituoType = 2;

	static WeituoSendFragment newInstance() {
		WeituoSendFragment newFragment = new WeituoSendFragment();
		return newFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// The layout is inflated without a parent container.
		view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		initUI();
		loadData();
		return view;
	}

	private void initUI() {
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		// The adapter reads this same list object, so appended rows appear after
		// notifyDataSetChanged.
		adapter = new HelloListSendAdapter(getActivity(), list,3);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * This runs from both onCreateView and the activity's page selection; a request is sent only
	 * while the list is empty, so repeat calls just redraw.
	 */
	public void loadData() {
		if (list.size() == 0) {
			getMessageDataByUserId();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void getMessageDataByUserId() {
		HelloListRequest request = new HelloListRequest(getActivity(),HelloListRequest.HELLO_LIST_CODE,this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("type", weituoType);
		// The user id comes from Cache.
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("EntrustList", R.string.in_loading,params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE:
			if (data.getData() != null) {
				HelloVOs = (List<HelloVO>) data.getData();
				list.addAll(HelloVOs);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				// No data on a page after the first means the end of the list, so a toast is
				// shown.
				if (data.getPageNo() != 1) {
					MsgUtil.toast(getActivity(), "数据已加载完成");
				}
			}
			listView.onRefreshComplete();
			// Pulling stops when this page is the last or the list holds every item; for example,
			// totalPages 2 with pageNo 2 stops it.
			if (data.getTotalPages() <= data.getPageNo()
					|| list.size() >= data.getTotalCount()) {
				listView.setMode(Mode.DISABLED);
			}
			break;
		}

	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE:
			MsgUtil.toast(getActivity(), desc);
			listView.onRefreshComplete();
			// The failed page is asked for again on the next pull.
			pageNo--;
			break;
		}
	}

	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Intent intent = new Intent("activity.elnovik.luckdetailactivity");
			// The click position is reduced by one, so position 1 maps to list element 0.
			intent.putExtra("userId", list.get(position-1).getUserId());
			startActivity(intent);
		}

	};

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils
					.formatDateTime(getActivity().getApplicationContext(),
							System.currentTimeMillis(),
							DateUtils.FORMAT_SHOW_TIME
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// pageNo is raised before the request, so each pull asks for the page after the last
			// one loaded.
			pageNo++;
			getMessageDataByUserId();
		}
	};

	public void refreshStatus(int index, int msgStatus) {
		// index is used directly as a 0-based list index and must be below list.size() or get
		// throws.
		list.get(index).setStatus(msgStatus);
		adapter.notifyDataSetChanged();
	}

}
