/*
 * Lists messages of type 2 for the cached user page by page, and supports opening a message in the
 * detail screen or deleting it after a confirm dialog. The list field is the adapter's data, so
 * every change to it is followed by a redraw. Paging is driven by pageNo: the first page loads
 * with the view, each pull from the bottom asks for the next one, and a failed request steps
 * pageNo back. List and delete replies arrive on the same callbacks and are split by request code.
 * Deletion runs long press, confirm, server reply, then removal of the entry at delIndex.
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
import com.elnovik.activity.message.adapter.MessageListSendAdapter;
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

public class MessageSendFragment extends Fragment implements ConfirmListener,HttpCallback {

	private View view;
	private PullToRefreshListView listView;
	private MessageListSendAdapter adapter;
	/**
	 * Owned by this fragment and read by the adapter; it survives view recreation, so loaded pages
	 * stay.
	 */
	private List<MessageVO> list=new ArrayList<MessageVO>();
	private List<MessageVO> messageVos;
	/**
	 * Next page to ask for; starts at 1, rises on each pull and drops back by one when that
	 * request fails.
	 */
	private int pageNo=1;
	/**
	 * Passed as messageType on every list request from this fragment.
	 */
	private int msgType=2;
	/**
	 * Set by the long press; the same value picks the entry to delete and later the entry to
	 * remove.
	 */
	private int delIndex;
	
	static MessageSendFragment newInstance() {
		MessageSendFragment newFragment = new MessageSendFragment();
		return newFragment;
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		view=LayoutInflater.from(getActivity()).inflate(R.layout.message_list_layout, null);
		initUI();
		loadData();
		return view;
	}


	private void initUI() {
		
		listView=(PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);
		// Pull from the end only: the gesture appends the next page instead of reloading.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		adapter=new MessageListSendAdapter(getActivity(),list);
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
			// Incremented first, since getMessageDataByUserId reads the field when it builds its
			// parameters.
			pageNo++;
			getMessageDataByUserId();
			
	   }
	};
	
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
			Intent intent=new Intent("activity.elnovik.messagedetailactivity");
			intent.putExtra("type", 2);
			// List view positions are one above list indexes, so position 3 opens list entry 2;
			// the shifted value also goes out as the index extra.
			intent.putExtra("index", index-1);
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
			// 0 is the code returned to onSubmit and onCancel when the dialog closes.
			ConfirmDialog dialog=new ConfirmDialog(getActivity(),MessageSendFragment.this,"您确定要删除消息吗？",0);
			dialog.setSubTxt("确定");
			dialog.setCancelTxt("取消");
			dialog.show();
			// True marks the long press as handled, so no item click follows it.
			return true;
		}
		
	};
	
	public void loadData() {
		// Fetches only when nothing is loaded yet; otherwise the kept items are just redrawn.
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
		// Acts only on code 0, the code the long press gave the dialog.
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
			// With no payload nothing is appended; past page 1 the user is told loading is
			// complete, while an empty page 1 shows nothing.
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
			listView.onRefreshComplete();
			// Turns pulling off when the reply's page is the last, or the list already holds
			// totalCount items; e.g. page 2 of 2 gives 2<=2, and 10 items loaded with totalCount
			// 10 gives 10>=10.
			if(data.getTotalPages()<=data.getPageNo()||list.size()>=data.getTotalCount())
				listView.setMode(Mode.DISABLED);
			break;
		case DefaultRequest.MESSAGE_DELETE_CODE:
			MsgUtil.toast(getActivity(), "删除成功");
			// The entry leaves the list only after the server confirms; delIndex is read now, not
			// when the dialog closed.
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
	 * The reply returns through MESSAGE_DELETE_CODE to onHttpSuccess or onHttpError.
	 */
	private void deleteMsgList(int msgId){
		DefaultRequest request=new DefaultRequest(getActivity(), DefaultRequest.MESSAGE_DELETE_CODE, this);
		Map<String,Object> params=new HashMap<String, Object>();
		params.put("msgId", msgId);
		params.put("userId", Cache.init(getActivity()).getUserId());
		request.start("MessageDelete",R.string.in_loading,params);
	}
	
	/**
	 * Expects a list index, already shifted down by one; changes that entry's status and redraws.
	 */
	public void refreshStatus(int index,int msgStatus){
		list.get(index).setStatus(msgStatus);
		adapter.notifyDataSetChanged();
	}
}
