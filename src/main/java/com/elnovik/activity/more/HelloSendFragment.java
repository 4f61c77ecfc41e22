/*
 * Shows a paged list of hello records for the current user, fetched from the server with helloType
 * as the type. onCreateView builds the views, initUI connects the pull-to-refresh list and adapter
 * to the shared list, and loadData then asks for page 1 only while that list is empty. Pulling up
 * from the bottom asks for the next page. onHttpSuccess appends each page and turns pulling off
 * once the end is reached, while onHttpError steps pageNo back. Tapping a row opens a detail
 * screen for that record's user.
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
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

public class HelloSendFragment extends Fragment implements HttpCallback {
	/**
	 * The one backing list, shared with the adapter. Pages are appended to it in place so the
	 * adapter sees them, and loadData uses its emptiness to decide whether to fetch.
	 */
	private List<HelloVO> list = new ArrayList<HelloVO>() ;
	/**
	 * Holds only the most recently received page.
	 */
	private List<HelloVO> HelloVOs;
	private HelloListSendAdapter adapter;
	
	
	private View view;
	static HelloSendFragment newInstance() {
		HelloSendFragment newFragment = new HelloSendFragment();
		return newFragment;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState) ;
		view = LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null) ;
		// initUI must run before loadData, because loadData and the response callbacks use adapter
		// and listView.
		initUI() ;
		loadData() ;
		return view ;
	}
	
	
	private PullToRefreshListView listView ;
	/**
	 * Page numbers start at 1 and are raised before each pull request. For example, pulling from
	 * page 1 asks for page 2; if that fails, it drops back to 1 and the next pull asks for 2
	 * again.
	 */
	private int pageNo = 1 ;
	private int helloType = 2 ;
	
	private void initUI() {
		listView = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only a pull at the bottom of the list triggers loading; there is no pull-down reload.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		
		// The adapter gets the same list instance, so appending to list is enough for new rows to
		// appear.
		adapter = new HelloListSendAdapter( getActivity(),  list, 2);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener); 
	}
	

	public void loadData() {
		// When the view is rebuilt while rows are already held, no request is sent and the
		// existing rows are just redrawn.
		if(list.size() == 0) {
			getMessageDataByUserId() ;
		} else {
			adapter.notifyDataSetChanged() ;
		}
	}


	private void getMessageDataByUserId() {
		HelloListRequest request = new HelloListRequest( getActivity(),HelloListRequest.HELLO_LIST_CODE, this);
		Map<String, Object> param = new HashMap<String, Object>() ;
		param.put("pageNo", pageNo) ;
		param.put("type", helloType) ;
		param.put("userId", Cache.init(getActivity()).getUserId()) ;
		// The reply comes back through onHttpSuccess or onHttpError with HELLO_LIST_CODE as
		// backCode.
		request.start("CallList", R.string.in_loading, param);
	}

	@Override
	public void onHttpSuccess(final int backCode, UIResponse data) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE: 
			if(data.getData() != null) {
				HelloVOs = (List<HelloVO>) data.getData();
				list.addAll(HelloVOs) ;
				listView.setVisibility(View.VISIBLE) ;
				adapter.notifyDataSetChanged() ;
			} else {
				// A page with no data after the first means nothing more is left; an empty first
				// page shows no message.
				if(data.getPageNo() != 1) {
					MsgUtil.toast(getActivity(), "数据已加载完成") ;
				}
			}
			// Called on both paths so the loading footer is always taken down.
			listView.onRefreshComplete();
			// Pulling is switched off at the last page or once every record is held. For example,
			// 3 total pages with pageNo 3, or a totalCount of 25 with 25 rows held, both disable
			// it, so no request goes past the end.
			if(data.getTotalPages() <= data.getPageNo() || list.size() >= data.getTotalCount()) {
				listView.setMode(Mode.DISABLED);
			}
			break ;
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch (backCode) {
		case HelloListRequest.HELLO_LIST_CODE :
				MsgUtil.toast(getActivity(), desc) ;
				listView.onRefreshComplete();
				// The failed page is asked for again on the next pull.
				pageNo-- ;
			break ;
		}
	}
	

	OnRefreshListener<ListView> listener = new OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// The current time is formatted and shown as the last-updated label.
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// 更新显示 上次刷新时间
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			
			pageNo++ ;
			getMessageDataByUserId() ;
		}
	}; 


	OnItemClickListener itemClickListener = new OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int positon, long id) {
			Intent intent = new Intent("activity.elnovik.luckdetailactivity");
			// Click positions run one ahead of the list indexes, so position 1 reads list index 0.
			intent.putExtra("userId", list.get(positon-1).getUserId());
			startActivity(intent);
		}
	};
	
	/**
	 * Here position is a direct index into list, with no shift as in the click handler. The status
	 * is changed in place and the rows are redrawn.
	 */
	public void refreshStatus(int position, int msgStatus) {
		list.get(position).setStatus(msgStatus);
		adapter.notifyDataSetChanged() ;
	}


}
