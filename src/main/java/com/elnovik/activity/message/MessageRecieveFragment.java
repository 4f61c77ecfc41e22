/*
 * Shows a pageable list of messages fetched with messageType 1 for the cached user, and lets the
 * user open one in a detail screen or delete one after confirming. The list field is handed to the
 * adapter, so each change to it is followed by notifyDataSetChanged to redraw. Pages load when the
 * view is created and on each pull from the bottom. List and delete replies both return through
 * onHttpSuccess or onHttpError, told apart by the request code. A long press records delIndex,
 * confirming the dialog sends the delete, and a successful reply removes that entry.
 */
package com.elnovik.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.message.adapter.MessageListRecieverAdapter;
import com.elnovik.db.Cache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.MessageListRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.MessageVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.ConfirmDialog;
import com.elnovik.view.ConfirmDialog.ConfirmListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageRecieveFragment extends Fragment implements ConfirmListener,HttpCallback {

	private View view;
	private PullToRefreshListView listView;
	private MessageListRecieverAdapter adapter;
	/**
	 * Backing data shared with the adapter; as a field it outlives the view, so earlier pages are
	 * kept when onCreateView runs again.
	 */
	private List<MessageVO> list=new ArrayList<MessageVO>();
	/**
	 * Holds only the latest page received; list accumulates every page.
	 */
	private List<MessageVO> messageVos;
	/**
	 * Next page to request. It starts at 1, rises by one on each pull from the end and falls back
	 * by one when that page fails.
	 */
	private int pageNo=1;
	/**
	 * Sent as messageType with every list request made by this fragment.
	 */
	private int msgType=1;
	/**
	 * List index picked by the last long press; read when the dialog is confirmed and again when
	 * the delete succeeds.
	 */
	private int delIndex;
	
	static MessageRecieveFragment newInstance() {
		MessageRecieveFragment newFragment = new MessageRecieveFragment();
		return newFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view=LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		initUI();
		// Must follow initUI, because loadData uses the adapter created there.
		loadData();
		return view;
	}


	private void initUI() {
		
		listView=(PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Only pulling up from the bottom is enabled, so a pull loads the next page rather than
		// reloading the first.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		adapter=new MessageListRecieverAdapter(getActivity(),list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		listView.getRefreshableView().setOnItemLongClickListener(itemLongClickListener);
	}
	
	OnRefreshListener<ListView> listener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getActivity().getApplicationContext(), System.currentTimeMillis(),
			DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// Raised before the request is built, because getMessageDataByUserId reads pageNo when
			// it fills the parameters.
			pageNo++;
			getMessageDataByUserId();
			
	   }
	};
	
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
			Intent intent=new Intent("activity.elnovik.messagedetailactivity");
			// Positions from this list view run one above list indexes: tapping position 1 opens
			// list entry 0. The shifted value is what refreshStatus later takes as its index.
			intent.putExtra("index", index-1);
			intent.putExtra("type", 1);
			Bundle bundle=new Bundle();
			bundle.putSerializable("msgVo", (Serializable) list.get(index-1));
			intent.putExtras(bundle);
			startActivityForResult(intent,300);
		}
		
	};
	
	OnItemLongClickListener itemLongClickListener = new OnItemLongClickListener() {

		@Override
		public boolean onItemLongClick(AdapterView<?> arg0, View v, int index,long arg3) {
			delIndex=index-1;
			// The trailing 0 is the code the dialog hands back to onSubmit and onCancel.
			ConfirmDialog dialog=new ConfirmDialog(getActivity(),MessageRecieveFragment.this,"您确定要删除消息吗？",0);
			dialog.setSubTxt("确定");
			dialog.setCancelTxt("取消");
			dialog.show();
			// Returning true consumes the long press, so the item click listener does not also
			// open the detail screen.
			return true;
		}
		
	};
	
	public void loadData() {
		// With no items a page is fetched; with cached items the adapter just redraws, so
		// recreating the view does not refetch.
		if(list.size()==0)
			getMessageDataByUserId();
		else
			adapter.notifyDataSetChanged();
	}


	private void getMessageDataByUserId() {
		MessageListRequest request=new MessageListRequest(getActivity(), MessageListRequest.MESSAGE_LIST_CODE, this);
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("pageNo", pageNo);
		params.put("messageType", msgType);
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("MessageList",R.string.in_loading,params);
	}


	@Override
	public void onSubmit(int backCode) {
		// Only code 0, the one given to the dialog on long press, sends a delete.
		if(backCode==0){
			MessageVO msgVo=list.get(delIndex);
			deleteMsgList(msgVo.getId());
		}
	}


	@Override
	public void onCancel(int backCode) {
		
	}


	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case MessageListRequest.MESSAGE_LIST_CODE:
			// A null payload means the page brought nothing; the toast shows only past the first
			// page, so an empty first load stays silent.
			if(data.getData()!=null){
				messageVos = (List<MessageVO>) data.getData();
				list.addAll(messageVos);
				listView.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
			}else{
				if(data.getPageNo()!=1){
					MsgUtil.toast(getActivity(), "数据已加载完成");
				}
			}
			// Stops the pull animation whether or not data came back.
			listView.onRefreshComplete();
			// Paging stops once the reply's page reaches the page count or the list holds every
			// item: with totalPages 3 the page 3 reply gives 3<=3, and with totalCount 25 and 25
			// items loaded the second test holds.
			if(data.getTotalPages()<=data.getPageNo()||list.size()>=data.getTotalCount())
				listView.setMode(Mode.DISABLED);
			break;
		case DefaultRequest.MESSAGE_DELETE_CODE:
			MsgUtil.toast(getActivity(), "删除成功");
			// delIndex is read after the server replies, so a long press made in between changes
			// which entry is removed.
			list.remove(delIndex);
			adapter.notifyDataSetChanged();
			break;
		}
	}


	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		switch (backCode) {
		case MessageListRequest.MESSAGE_LIST_CODE:
			MsgUtil.toast(getActivity(), desc);
			listView.onRefreshComplete();
			// The failed page is asked for again on the next pull.
			pageNo--;
			break;
		case DefaultRequest.MESSAGE_DELETE_CODE:
			MsgUtil.toast(getActivity(), desc);
			break;
		}
	}
	
	/**
	 * Sends the message id and cached user id; the reply returns through MESSAGE_DELETE_CODE.
	 */
	private void deleteMsgList(int msgId){
		DefaultRequest request=new DefaultRequest(getActivity(), DefaultRequest.MESSAGE_DELETE_CODE, this);
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("msgId", msgId);
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("MessageDelete",R.string.in_loading,params);
	}
	
	/**
	 * Takes a list index, already shifted down by one, updates that entry's status in place and
	 * redraws.
	 */
	public void refreshStatus(int index,int msgStatus){
		list.get(index).setStatus(msgStatus);
		adapter.notifyDataSetChanged();
	}
}
