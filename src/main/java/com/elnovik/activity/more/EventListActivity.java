/*
 * Shows a paged list of events that grows as the user pulls up from the bottom. On create it
 * checks the cached login state. A logged-out user is sent to the login screen with request code
 * 200, and the first page loads only after that returns RESULT_OK; otherwise page 1 loads at once.
 * Each pull raises pageNo and asks for the next page, results are appended to the list the adapter
 * reads, and pulling is switched off once the response shows nothing more to fetch. Tapping a row
 * opens the event detail screen with that event's id.
 */
package com.elnovik.activity.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.more.adapter.EventListAdapter;
import com.elnovik.db.Cache;
import com.elnovik.http.EventListRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.EventVO;
import com.elnovik.util.MsgUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventListActivity extends BaseActivity implements View.OnClickListener,
		HttpCallback {
	/**
	 * Backing list shared with the adapter; pages are appended and it is never cleared.
	 */
	private List<EventVO> list = new ArrayList<EventVO>();
	private EventListAdapter adapter;
	private PullToRefreshListView listView;
	/**
	 * Page number of the latest request, starting at 1; raised before each pull and lowered again
	 * by onHttpError.
	 */
	private int pageNo = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.event_list_layout);
		initUI();
		boolean isLogin = Cache.getCache().isLogin();
		if (isLogin == false) {
			intent = new Intent("activity.elnovik.loginactivity");
			intent.putExtra("comeFlag", 2);
			// Request code 200 is what onActivityResult checks before starting the first load.
			startActivityForResult(intent, 200);
		} else {
			loadData(R.string.in_loading);
		}
	}
	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the list's end is enabled, so a pull fetches more items instead of
		// reloading from the top.
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		adapter = new EventListAdapter(ctx, list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	PullToRefreshBase.OnRefreshListener<ListView> listener = new PullToRefreshBase.OnRefreshListener<ListView>() {
		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(
					getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME
							| DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The page is advanced before the request is sent, so a failure must undo it.
			pageNo=pageNo+1;
			// Passes 0 as the message resource id, unlike the initial loads, which pass
			// R.string.in_loading.
			loadData(0);
		}
	};

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Click positions are one ahead of the backing list; for example, position 1 reads
			// list index 0.
			EventVO vo = list.get(position - 1);
			intent = new Intent("activity.elnovik.eventdetailactivity");
			intent.putExtra("id", vo.getId());
			startActivity(intent);
		}
	};
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			this.call();
			break;
		case R.id.back_view:
			this.finish();
			break;
		default:
			break;
		}
	}

	private void loadData(int msgResId) {
		EventListRequest request = new EventListRequest(ctx,
				EventListRequest.EVENT_LIST_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		// The user id comes from the cached session, so it is read at request time.
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("ActivityList", msgResId, params);
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse uiResponse) {
		switch (backCode) {
		case EventListRequest.EVENT_LIST_CODE:
			// A null payload means nothing more came back; the toast shows only for pages after
			// the first, so an empty first page stays silent.
			if (null != uiResponse.getData()) {
				list.addAll((List<EventVO>) uiResponse.getData());
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			} else {
				if (uiResponse.getPageNo() != 1) {
					MsgUtil.toast(ctx, "数据已加载完成");
				}
			}
			listView.onRefreshComplete();
			// Pulling stays enabled only while more pages exist and fewer items are held than the
			// total. For example, page 2 of 3 with 40 of 55 items keeps it on, while page 3 of 3
			// turns it off, and nothing here turns it back on.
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
		MsgUtil.toast(ctx, errorDesc);
		// The refresh spinner has to be stopped here as well, or it keeps showing after a failure.
		listView.onRefreshComplete();
		// The failed page is asked for again on the next pull.
		pageNo--;
	}
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the login started in onCreate triggers the first load; any
		// other result leaves the list empty.
		if (resultCode == Activity.RESULT_OK && requestCode == 200) {
			loadData(R.string.in_loading);
		}
	}
}
