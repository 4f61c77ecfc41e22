/*
 * Shows a paged list of search results and lets the user narrow it by age range, area, or a full
 * condition screen. Each new search clears the shared params map, resets pageNo, empties the
 * result list and turns pulling back on, then loadData sends the map with the current page.
 * onHttpSuccess appends the returned rows and turns pulling off once the last page has arrived,
 * while onHttpError steps pageNo back. Pulling up from the end asks for the next page with the
 * same params. Age and area choices from the dialogs only change the stored values and labels, and
 * take effect when the search button is pressed.
 */
package com.elnovik.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.activity.search.adapter.SearchListAdapter;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.http.SearchListRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SearchVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.AreaDialog;
import com.elnovik.view.AreaDialog.AreaChooseListener;
import com.elnovik.view.HeightDialog;
import com.elnovik.view.HeightDialog.HeightChooseListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description 搜索结果列表
 */
public class SearchListActivity extends BaseActivity implements OnClickListener, AreaChooseListener, HttpCallback, HeightChooseListener {

	/**
	 * Pulling from the end loads the next page; the mode is set to DISABLED once all pages have
	 * arrived and back to PULL_FROM_END on each new search.
	 */
	private PullToRefreshListView listView;								// 搜索列表
	
	private SearchListAdapter adapter;
	
	private LinearLayout oldLayout;
	
	private LinearLayout addressLayout;

	private ImageView old_arrow_first_view;
	
	private ImageView old_arrow_second_view;
	
	private ImageView address_arrow_first_view;
	
	private ImageView address_arrow_second_view;
	
	private TextView old_first_view;										// 顶部一行第一个TextView
	
	private TextView old_second_view;									// 顶部一行第二个TextView
	
	private TextView address_first_view;								// 顶部二行第一个TextView
	
	private TextView address_second_view;								// 顶部二行第二个TextView
	
	/**
	 * Sex sent with the search; onCreate sets it to the opposite of the cached user sex, and the
	 * search button reuses it.
	 */
	int sex;
	// 搜索结果
	private List<SearchVO> list =new ArrayList<SearchVO>();
	
	/**
	 * Default province and city codes; they fill the area labels and are sent by the search button
	 * until the area dialog replaces them.
	 */
	private int pid =10106000;							// 省份编号
	
	private int cid = 10106001;							// 城市编号
	
	/**
	 * 1-based page number; raised before each pull request and lowered again if that request
	 * fails.
	 */
	private int pageNo = 1;											// 搜索当前页
	
	private int ageBegin = 22;									// 搜索年龄下限
	
	private int ageEnd = 32;										// 搜索年龄上限
	
	/**
	 * Request parameters shared by every page of the current search; loadData writes pageNo into
	 * it, and each new search clears it first.
	 */
	Map<String, Object> params = new HashMap<String, Object>();
	
	/**
	 * @Description 拉取事件监听器
	 */
	OnRefreshListener<ListView> listener = new OnRefreshListener<ListView>() {

		@Override
		public void onRefresh(PullToRefreshBase<ListView> refreshView) {
			String label = DateUtils.formatDateTime(getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
			// Update the LastUpdatedLabel
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
			// The page is advanced before the request, so the same params fetch the following
			// page; with pageNo at 1, the first pull asks for page 2.
			pageNo++;
			loadData(params, 0);
		}
		
	};
	
	/**
	 * @Description 点击ListView监听器
	 */
	OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View v, int postition,
				long arg3) {
			
			// The pull-to-refresh list counts a leading header row, so the clicked position is one
			// above the index into list.
			SearchVO searchVo = list.get(postition-1);
			// Opens the detail screen through an implicit action, passing only the chosen user's
			// id.
			intent = new Intent("activity.elnovik.luckdetailactivity");
			intent.putExtra("userId", searchVo.getUserId());
			startActivity(intent);
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_list_layout);
		initUI();
		
		// The first load is searchType 0 with sex only, no age or area.
		params.put("searchType", 0);
		sex = Cache.init(ctx).getSex();
		// Inverts the cached sex: 0 becomes 1, and any other value becomes 0.
		if (sex==0) {
			sex =1;
		}else{
			sex=0;
		}
		params.put("sex", sex);
		loadData(params, R.string.in_loading);
				
	}

	/**
	 * @Description 加载数据
	 * @param datas
	 */
	private void loadData(Map<String, Object> datas,int load){
		// A new request object is made per call; this activity is its callback, so results come
		// back through onHttpSuccess or onHttpError.
		SearchListRequest request = new SearchListRequest(ctx,SearchListRequest.SEARCH_LIST_CODE, this);

		// Writing the current page into the shared map leaves the other search fields unchanged
		// between pages. The load argument is 0 for pulls and the in_loading string for new
		// searches.
		datas.put("pageNo", pageNo);
		request.start("SearthList", load, datas);
	}
	
	/**
	 * @Description 初始化UI
	 */
	private void initUI(){
		
		// 标题
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		TextView backView = (TextView) findViewById(R.id.back_view);
		backView.setText("条件");
		backView.setOnClickListener(this);
		
		// 搜索按钮
		ImageView rightView = (ImageView) findViewById(R.id.right_view);
		rightView.setBackgroundResource(R.drawable.search_pressed_btn);
		rightView.setOnClickListener(this);
		
		// 年龄选择框
		old_first_view = (TextView) findViewById(R.id.old_first_view);
		old_second_view = (TextView) findViewById(R.id.old_second_view);
		old_first_view.setText(ageBegin+"岁");
		old_second_view.setText(ageEnd+"岁");
		
		// 地址选择框
		address_first_view = (TextView) findViewById(R.id.address_first_view);
		address_second_view = (TextView) findViewById(R.id.address_second_view);
		
		// The labels start from the default pid and cid, looked up through AreaCache.
		address_first_view.setText(AreaCache.init(ctx).getPArea(pid));
		address_second_view.setText(AreaCache.init(ctx).getCArea(pid,cid));
		
		// 箭头
		old_arrow_first_view = (ImageView) findViewById(R.id.old_arrow_first_view);
		old_arrow_second_view = (ImageView) findViewById(R.id.old_arrow_second_view);
		address_arrow_first_view = (ImageView) findViewById(R.id.address_arrow_first_view);
		address_arrow_second_view = (ImageView) findViewById(R.id.address_arrow_second_view);
		
		//布局
		oldLayout = (LinearLayout) findViewById(R.id.old_layout);
		addressLayout = (LinearLayout) findViewById(R.id.address_layout);
		oldLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		
		// 搜索结果
		listView = (PullToRefreshListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the end is enabled, since new pages are appended to the bottom.
		listView.setMode(Mode.PULL_FROM_END);
		listView.setOnRefreshListener(listener);
		// The adapter is built over list; every change to list below is followed by
		// notifyDataSetChanged.
		adapter = new SearchListAdapter(ctx,list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}

	@Override
	public void onClick(View v) {
		
		intent = new Intent();
		
		switch (v.getId()) {

		case R.id.title_bar_view:
			call();
			break;

		case R.id.back_view:
			intent = new Intent("activity.elnovik.searchconditionactivity");
			// Request code 300 is the one onActivityResult waits for before running a condition
			// search.
			startActivityForResult(intent, 300);
			break;
			
		case R.id.right_view:
			//重置数据
			params.clear();
			pageNo=1;
			list.clear();
			adapter.notifyDataSetChanged();
			listView.setMode(Mode.PULL_FROM_END);
			// The age range is sent as begin,end; with the defaults this is 22,32.
			params.put("ageScope",new StringBuilder().append(ageBegin).append(",").append(ageEnd).toString());
			params.put("pcode", pid);
			params.put("ccode", cid);
			// searchType 1 is the quick search built from the age and area bar.
			params.put("searchType", 1);
			params.put("sex", sex);
			loadData(params, R.string.in_loading);
			break;
			
		case R.id.old_layout:
			// Highlights the age bar and dims the area bar before opening the age dialog, which
			// reports back through onChooseaAge.
			oldLayout.setBackgroundResource(R.drawable.message_list_choose_bg);
			addressLayout.setBackgroundResource(R.drawable.message_list_not_choose_bg);
			
			old_first_view.setTextColor(getResources().getColor(R.color.white));
			old_second_view.setTextColor(getResources().getColor(R.color.white));
			
			address_first_view.setTextColor(getResources().getColor(R.color.message_choose_not));
			address_second_view.setTextColor(getResources().getColor(R.color.message_choose_not));
			
			old_arrow_first_view.setBackgroundResource(R.drawable.search_down_choose);
			old_arrow_second_view.setBackgroundResource(R.drawable.search_down_choose);
			
			address_arrow_first_view.setBackgroundResource(R.drawable.search_down_not_choose);
			address_arrow_second_view.setBackgroundResource(R.drawable.search_down_not_choose);
			
			HeightDialog dialog = new HeightDialog(ctx,ageBegin,ageEnd,this);
			dialog.show();
			break;

		case R.id.address_layout:
			// Mirror of the age case: highlights the area bar and opens the area dialog with the
			// current codes, which reports back through onChoose.
			oldLayout.setBackgroundResource(R.drawable.message_list_not_choose_bg);
			addressLayout.setBackgroundResource(R.drawable.message_list_choose_bg);
			
			old_first_view.setTextColor(getResources().getColor(R.color.message_choose_not));
			old_second_view.setTextColor(getResources().getColor(R.color.message_choose_not));
			
			address_first_view.setTextColor(getResources().getColor(R.color.white));
			address_second_view.setTextColor(getResources().getColor(R.color.white));
			
			old_arrow_first_view.setBackgroundResource(R.drawable.search_down_not_choose);
			old_arrow_second_view.setBackgroundResource(R.drawable.search_down_not_choose);
			
			address_arrow_first_view.setBackgroundResource(R.drawable.search_down_choose);
			address_arrow_second_view.setBackgroundResource(R.drawable.search_down_choose);
			
			AreaDialog adialog = new AreaDialog(ctx,pid,cid,this);
			adialog.show();
			break;
			
		default:
			break;
		}
	}

	@Override
	public void onChoose(int pid, int cid) {
		// Stores the codes for the next search-button press; no request is sent here.
		this.pid= pid;
		this.cid = cid;
		// The area text is split on spaces; part 0 fills the province label and part 1 the city
		// label, so the string must hold at least two parts.
		String[] str = AreaCache.init(ctx).getArea(pid, cid).split(" ");
		address_first_view.setText(str[0]);
		address_second_view.setText(str[1]);
	}
	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		
		
		// A null payload means no rows came back; the toast appears only for pages after the
		// first.
		if(data.getData()!=null){
			list.addAll((Collection<? extends SearchVO>) data.getData());
			listView.setVisibility(View.VISIBLE);
			adapter.notifyDataSetChanged();
		}else{
			if (data.getPageNo() != 1) {
				MsgUtil.toast(ctx, "数据已加载完成");
			}
		}
		
		// The pull animation is ended whether or not rows came back.
		listView.onRefreshComplete();
		// Pulling stops when the reported page is the last one or the list already holds every
		// result, e.g. totalPages 3 with pageNo 3, or 40 rows loaded of a totalCount of 40.
		if (data.getTotalPages() <= data.getPageNo() || list.size() >= data.getTotalCount()) {
			listView.setMode(Mode.DISABLED);
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
		listView.onRefreshComplete();
		// The failed page is asked for again on the next pull.
		pageNo--;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Runs only for the condition screen opened with code 300 and a confirmed result.
		if(requestCode == 300 && resultCode == RESULT_OK){
			
			//重置数据
			params.clear();
			pageNo=1;
			list.clear();
			adapter.notifyDataSetChanged();
			listView.setMode(Mode.PULL_FROM_END);
			
			Bundle bundle = data.getExtras();
			
			//搜索数据到请求对象
			int searchSex = bundle.getInt("searchSex");
			int searchAgeBegin = bundle.getInt("searchAgeBegin");
			int searchAgeEnd = bundle.getInt("searchAgeEnd");
			int searchPcode = bundle.getInt("searchPcode");
			int searchCcode = bundle.getInt("searchCcode");
			int marryId = bundle.getInt("marryId");
			int educatId = bundle.getInt("educatId");
			int searchPhotosId = bundle.getInt("searchPhotosId");
			
			System.out.println("====sex=>>>>>"+searchSex);
			System.out.println("====ageBe=>>>>>"+searchAgeBegin);
			System.out.println("====ageEn=>>>>>"+searchAgeEnd);
			System.out.println("====pcode=>>>>>"+searchPcode);
			System.out.println("====ccode=>>>>>"+searchCcode);
			System.out.println("====marryId=>>>>>"+marryId);
			System.out.println("====educatId=>>>>>"+educatId);
			System.out.println("====searchPhotosId=>>>>>"+searchPhotosId);
			
			// searchType 2 is the full condition search; it uses the sex from the condition
			// screen, not the sex field.
			params.put("searchType", 2);
			params.put("sex", searchSex);
			params.put("ageScope",new StringBuilder().append(searchAgeBegin).append(",").append(searchAgeEnd).toString());
			params.put("pcode", searchPcode);
			params.put("ccode", searchCcode);
			params.put("maritalStatus", marryId);
			params.put("education", educatId);
			params.put("photos", searchPhotosId);
			// When detail is 0, every detail filter is sent as 0.
			if(bundle.getInt("detail")==0){
				params.put("monthlyIncome", 0);//月收入
				params.put("personHeight", 0);//身高
				params.put("nation", 0);//名族
				params.put("animals", 0);//属相
				params.put("constllation", 0);//星座
				params.put("bloodType", 0);//血型
				params.put("houseStatus", 0);//房子状态
				params.put("carStatus", 0);//汽车状态
				params.put("job", 0);//职业
				params.put("broSister", 0);//兄弟姐妹
			}else{
				// The detail filters are read only when the detail flag is non-zero.
				int moneyId = bundle.getInt("moneyId");
				int hightId = bundle.getInt("hightId");
				int nationId = bundle.getInt("nationId");
				int animalsId = bundle.getInt("animalsId");
				int constlllationId = bundle.getInt("constlllationId");
				int bloodTypeId = bundle.getInt("bloodTypeId");
				int hourseId = bundle.getInt("hourseId");
				int buyCarId = bundle.getInt("buyCarId");
				int jobId = bundle.getInt("jobId");
				int broSisterId = bundle.getInt("broSisterId");
				
				System.out.println("====moneyId=>>>>>"+moneyId);
				System.out.println("====hightId=>>>>>"+hightId);
				System.out.println("====nationId=>>>>>"+nationId);
				System.out.println("====animalsId=>>>>>"+animalsId);
				System.out.println("====constlllationId=>>>>>"+constlllationId);
				System.out.println("====bloodTypeId=>>>>>"+bloodTypeId);
				System.out.println("====hourseId=>>>>>"+hourseId);
				System.out.println("====buyCarId=>>>>>"+buyCarId);
				System.out.println("====jobId=>>>>>"+jobId);
				System.out.println("====broSisterId=>>>>>"+broSisterId);
				
				params.put("monthlyIncome", moneyId);//月收入
				params.put("personHeight", hightId);//身高
				params.put("nation", nationId);//名族
				params.put("animals", animalsId);//属相
				params.put("constllation", constlllationId);//星座
				params.put("bloodType", bloodTypeId);//血型
				params.put("houseStatus", hourseId);//房子状态
				params.put("carStatus", buyCarId);//汽车状态
				params.put("job", jobId);//职业
				params.put("broSister", broSisterId);//兄弟姐妹
			}
			
			// Sent as page 1, since pageNo was reset above.
			loadData(params, R.string.in_loading);
			
		}
		
	}

	@Override
	public void onChooseaAge(int ageBegin, int ageEnd) {
		// Only stores the range and updates the labels; a search with it runs when the search
		// button is pressed.
		this.ageBegin = ageBegin;
		this.ageEnd = ageEnd;
		old_first_view.setText(ageBegin+"岁");
		old_second_view.setText(ageEnd+"岁");
	}

}
