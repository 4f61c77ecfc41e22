/*
 * Shows a paged list of success stories that grows each time the user pulls up from the end of the
 * list. onCreate sets up the list and asks for page 1, and each pull raises pageNo and asks for
 * the next page. onHttpSuccess appends the results to the list the adapter reads, and turns
 * pulling off once the server's page or item totals are reached. onHttpError lowers pageNo again
 * so that the same page is asked for on the next pull, and tapping a row opens a detail screen
 * with that story's id.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.more.adapter.SuccessStoryListAdapter;
import com.elnovik.http.SuccessStoryListRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SuccessStoryVO;
import com.elnovik.util.MsgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SuccessStoryListActivity extends BaseActivity implements
		OnClickListener, HttpCallback {

	private PullToRefreshListView listView;
	private SuccessStoryListAdapter adapter;
	/**
	 * The adapter reads this same list object and the code only appends to it, so each new page
	 * adds rows below the ones already shown.
	 */
	private List<SuccessStoryVO> list = new ArrayList<SuccessStoryVO>();
	/**
	 * The page that the next request asks for; it starts at 1, a pull raises it and an error
	 * lowers it again.
	 */
	private int pageNo = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_story_list_layout);
		initUI();
		loadData(R.string.in_loading);
	}
	
	private void initUI(){
		// A tap on the title bar calls call() from BaseActivity.
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only a pull from the bottom starts a refresh, and this screen uses it to fetch the next
		// page.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		adapter = new SuccessStoryListAdapter(ctx, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		}
	}
	
	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(),
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// pageNo is advanced before the request, so each pull asks for the page after the one
			// last loaded.
			pageNo++;
			loadData(0);
		}
	};
	
	
	/**
	 * Requests the given page of success stories.
	 * @param back loading message resource, 0 for none
	 */
	private void loadData(int back){
		// Each call builds a new request, and the code passed here comes back as backCode in
		// onHttpSuccess.
		SuccessStoryListRequest request = new SuccessStoryListRequest(ctx, SuccessStoryListRequest.SUCCESS_STORY_LIST_CODE,this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		// onCreate passes in_loading for the first page, and the pull listener passes 0.
		request.start("SuccessStoryList", back, params);
	}

	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case SuccessStoryListRequest.SUCCESS_STORY_LIST_CODE:
			if (data.getData() != null) {
				// The cast assumes that the request delivers a List of SuccessStoryVO.
				list.addAll((List<SuccessStoryVO>)data.getData());
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				// No data on a page after the first means the end of the list, so a toast is
				// shown; an empty first page shows nothing.
				if (data.getPageNo() != 1) {
					MsgUtil.toast(ctx, "数据已加载完成");
				}
			}
			// Ends the pull animation whether or not the page held data.
			listView.onRefreshComplete();
			// Pulling stops when this page is the last or the list holds every item; for example,
			// totalPages 3 with pageNo 3 stops it, and so do 30 items with totalCount 30.
			if (data.getTotalPages() <= data.getPageNo() || list.size() >= data.getTotalCount()) {
				listView.setMode(Mode.DISABLED);
			}
			break;
		}
	}
	
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The click position is reduced by one, so position 1 maps to the first story in the
			// list.
			SuccessStoryVO successStoryVo = list.get(position - 1);
			// intent is a field of BaseActivity, and the target screen is chosen by this action
			// string.
			intent = new Intent("activity.elnovik.successstorydetailactivity");
			intent.putExtra("successId", successStoryVo.getId());
			startActivity(intent);
		}

	};

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
		listView.onRefreshComplete();
		// The failed page is asked for again on the next pull.
		pageNo--;
	}

}
