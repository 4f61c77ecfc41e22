/*
 * Shows a paged list of type-2 hello records for the cached user, through HelloListSendAdapter.
 * The view is inflated and wired first. Page 1 is requested only while the shared list is empty.
 * Every pull from the bottom raises pageNo and fetches again. Successful replies are appended to
 * list and redrawn, and pulling is disabled once the server's page or item totals are reached. A
 * failed request shows the error text and lowers pageNo so the same page is asked for again.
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

/**
 * 婚活榜send
 * */
public class QiuBoSendFragment extends Fragment implements HttpCallback{
	
	private PullToRefreshListView listView;
	private HelloListSendAdapter adapter;
	/**
	 * Last page received; the rows that accumulate live in list.
	 */
	private List<HelloVO> HelloVOs;
	private View view;
	/**
	 * Rows the adapter draws; they persist for the life of this fragment instance, across view
	 * rebuilds.
	 */
	private List<HelloVO> list = new ArrayList<HelloVO>();
	/**
	 * Next page number to request, kept in step by onRefresh (up) and onHttpError (down).
	 */
	private int pageNo = 1;
	/**
	 * Value sent as "type", which sets this screen apart from the receiver list, where it is 1.
	 */
	private int helloType = 2;
	
	static QiuBoSendFragment newInstance() {
		QiuBoSendFragment newFragment = new QiuBoSendFragment();
		return newFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		// The adapter must exist before loadData, which may notify it.
		initUI();
		loadData();
		return view;
	}
	
	private void initUI(){
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Pulling from the end is the only gesture that triggers loading, and each pull loads the
		// following page.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		// After this call the code only mutates list and notifies the adapter; the adapter is
		// never replaced.
		adapter = new HelloListSendAdapter(getActivity(), list, 1);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void loadData(){
		// Only an empty list triggers a request; a rebuilt view over loaded rows just redraws
		// them.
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
		// The request code routes the reply back to this object's callbacks under HELLO_LIST_CODE.
		HelloListRequest request = new HelloListRequest(getActivity(), HelloListRequest.HELLO_LIST_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("type", helloType);
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("LeerList", R.string.in_loading, params);
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {

		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Advance first so the request asks for the new page; an error undoes this.
			pageNo++;
			getMessageDataByUserId();
		}
	};
	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
			Intent intent = new Intent("activity.elnovik.luckdetailactivity");
			// position minus one is used as the list index, so the second row position opens the
			// first item.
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
				// New rows go after the existing ones; the list is never cleared here.
				list.addAll(HelloVOs);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				// Page 1 with no data shows nothing; any later empty page shows the completion
				// toast.
				if (data.getPageNo() != 1) {
					MsgUtil.toast(getActivity(), "数据已加载完成");
				}
			}
			listView.onRefreshComplete();
			// Example: with pageNo 2 and totalPages 2, or with 40 rows held and totalCount 40, the
			// mode becomes DISABLED for good.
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
	 * The position indexes list as given, with no header shift, and then the adapter redraws.
	 */
	public void refreshStatus(int position,int status) {
		list.get(position).setStatus(status);
		adapter.notifyDataSetChanged();
	}
}
