/*
 * Lists hello items of type 1 in a list that loads more pages on a pull from the bottom.
 * onCreateView wires the list and, when nothing is held yet, fetches page 1. Each pull raises
 * pageNo and fetches the next page, and successful pages are appended to the list the adapter
 * reads. Errors roll pageNo back, and pulling is disabled once the response shows no further
 * pages. Tapping a row opens a detail screen with that item's user id, and refreshStatus lets
 * callers change one item's status and redraw.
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

public class HelloRecieveFragment extends Fragment implements HttpCallback{
	private View view;
	private PullToRefreshListView listView;
	private HelloListRecieverAdapter adapter;
	/**
	 * Accumulates every loaded page and backs the adapter; it is never cleared.
	 */
	private List<HelloVO> list = new ArrayList<HelloVO>();
	/**
	 * Holds only the most recent page's items.
	 */
	private List<HelloVO> HelloVOs;
	private int pageNo = 1;
	/**
	 * Sent as the "type" parameter of every request from this fragment.
	 */
	private int helloType = 1;
	
	/**
	 * Takes no arguments, so every instance starts at page 1 with an empty list.
	 */
	static HelloRecieveFragment newInstance() {
   	 HelloRecieveFragment newFragment = new HelloRecieveFragment();
        return newFragment;
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent; the returned view is attached by the fragment framework.
		this.view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		initUI();
		loadData();
		return this.view;
	}
	
	private void initUI(){
		listView = (PullToRefreshListView)view.findViewById(R.id.pull_refresh_list);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		// A new adapter wraps the same list each time the view is built, so earlier pages
		// reappear.
		adapter = new HelloListRecieverAdapter(getActivity(), list, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
	
	public void loadData(){
		// Fetches only when nothing is held yet; otherwise it just redraws, so re-creating the
		// view does not reload.
		if(list.size()==0){
			getMessageDataByUserId();
		}else{
			adapter.notifyDataSetChanged();
		}
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					getActivity().getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Advanced before the request; onHttpError lowers it again on failure.
			pageNo=pageNo+1;
			getMessageDataByUserId();
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent("activity.elnovik.luckdetailactivity");
			// The position is one ahead of the backing list; for example, position 1 reads index
			// 0.
			intent.putExtra("userId",list.get(position-1).getUserId());
			startActivity(intent);
		}
	};

	@Override
	public void onHttpSuccess(int backCode, UIResponse uiResponse) {
		switch(backCode){
		case HelloListRequest.HELLO_LIST_CODE:
			// A null payload means no more items; the toast is skipped on page 1, so an empty
			// first load stays quiet.
			if(uiResponse.getData()!=null){
				HelloVOs=(List<HelloVO>) uiResponse.getData();
				list.addAll(HelloVOs);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else{
				if(uiResponse.getPageNo()!=1){
					MsgUtil.toast(getActivity(), "数据已加载完成");
				}
			}
			listView.onRefreshComplete();
			// Pulling stays on only while the current page is below the total and fewer items are
			// held than the total count; once disabled it is never re-enabled here.
			if(uiResponse.getTotalPages()>uiResponse.getPageNo()&&list.size()<uiResponse.getTotalCount()){
			}else{
				listView.setMode(PullToRefreshBase.Mode.DISABLED);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(int backCode, int errorCode, String errorDesc) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE:
			MsgUtil.toast(getActivity(), errorDesc);
			// The refresh spinner is stopped so the list can be pulled again.
			listView.onRefreshComplete();
			// The failed page is asked for again on the next pull.
			pageNo--;
			break;
		default:break;
		}
	}
	private void getMessageDataByUserId() {
		HelloListRequest request = new HelloListRequest(getActivity(),
				HelloListRequest.HELLO_LIST_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("type", helloType);
		params.put("userId", Cache.init(getActivity()).getUserId());
		// Each call builds a fresh request with the current pageNo, type and cached user id.
		request.start("CallList", R.string.in_loading, params);
	}
	
	public void refreshStatus(int postion,int state){
		// postion indexes the backing list directly, not the list view, so it must lie in 0 to
		// size minus 1.
		HelloVO vo=list.get(postion);
		vo.setStatus(state);
		adapter.notifyDataSetChanged();
	}

}
