/*
 * Shows a paged list of type-1 hello records for the cached user. onCreateView inflates the
 * layout, initUI wires the pull-to-refresh list, and loadData asks for the current page only while
 * the backing list is empty. Each pull from the bottom advances pageNo and requests again.
 * onHttpSuccess appends the reply to list, which the adapter, the click listener and refreshStatus
 * all share, and turns pulling off after the last page; onHttpError rolls pageNo back.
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
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.more.adapter.HelloListRecieverAdapter;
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

/**
 * 婚活榜receiver
 * */
public class QiuBoRecieveFragment extends Fragment implements HttpCallback{
	
	private PullToRefreshListView listView;
	private HelloListRecieverAdapter adapter;
	/**
	 * Holds only the most recent page; rows build up in list instead.
	 */
	private List<HelloVO> HelloVOs;
	private View view;
	/**
	 * Backing rows for the adapter, created once per fragment instance, so they survive a later
	 * onCreateView on the same instance.
	 */
	private List<HelloVO> list = new ArrayList<HelloVO>();
	/**
	 * Page to request next: starts at 1, goes up before each pull request and down again on error.
	 */
	private int pageNo = 1;
	/**
	 * Sent as "type"; the send fragment uses 2 here, which is the only request difference between
	 * the two screens.
	 */
	private int helloType = 1;
	
	static QiuBoRecieveFragment newInstance() {
		QiuBoRecieveFragment newFragment = new QiuBoRecieveFragment();
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		// initUI must run first, because loadData may call notifyDataSetChanged on the adapter
		// that initUI creates.
		initUI();
		loadData();
		return view;
	}
	
	private void initUI(){
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only a pull at the bottom fires onRefresh, so the gesture loads the next page; there is
		// no pull-to-reload from the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		// list is handed to the adapter here; afterwards the code only changes list and calls
		// notifyDataSetChanged, and never sets a new adapter.
		adapter = new HelloListRecieverAdapter(getActivity(), list, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void loadData(){
		// An empty list means nothing has loaded yet; otherwise the view was rebuilt on the same
		// instance and the existing rows are just redrawn.
		if (list.size() == 0) {
			getMessageDataByUserId();
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	/**
	 * 获取消息根据用户ID
	 */
	private void getMessageDataByUserId() {
		// HELLO_LIST_CODE comes back as backCode, so the reply reaches the matching case in
		// onHttpSuccess or onHttpError on this fragment.
		HelloListRequest request = new HelloListRequest(getActivity(), HelloListRequest.HELLO_LIST_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("type", helloType);
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("LeerList", R.string.in_loading, params);
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Sets the pull header's last-updated label to the current date and time in
			// abbreviated form.
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Incremented before the request; onHttpError decrements it if the request fails.
			pageNo++;
			getMessageDataByUserId();
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			Intent intent = new Intent("activity.elnovik.luckdetailactivity");
			// The clicked position is shifted down by one before indexing list, so row position 1
			// opens the user of list.get(0).
			intent.putExtra("userId", list.get(position-1).getUserId());
			startActivity(intent);
		}
	};
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE:
			if (data.getData() != null) {
				HelloVOs = (List<HelloVO>) data.getData();
				// Appends without clearing, so earlier pages stay and each new page lands below
				// them.
				list.addAll(HelloVOs);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				// A null page-1 reply stays silent; a null reply for a later page shows the
				// all-loaded toast.
				if (data.getPageNo() != 1) {
					MsgUtil.toast(getActivity(), "数据已加载完成");
				}
			}
			// Ends the pull animation whether or not data came back.
			listView.onRefreshComplete();
			// Example: totalPages 3 with pageNo 3, or totalCount 25 with 25 rows held, disables
			// pulling; nothing in this class enables it again.
			if(data.getTotalPages() <= data.getPageNo() || list.size() >= data.getTotalCount()){
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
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

	/**
	 * Indexes list directly, without the click handler's one-position shift, then redraws every
	 * row.
	 */
	public void refreshStatus(int position,int status) {
		list.get(position).setStatus(status);
		adapter.notifyDataSetChanged();
	}
}
