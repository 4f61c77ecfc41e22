/*
 * Shows and edits the user's lifestyle profile: smoking, drinking, job, car buying and wanting
 * children through spinners, plus favourite foods and places through multi-choice dialogs.
 * onCreate builds the views and sends a PersonLifeDetail request. onHttpSuccess copies the
 * returned ids into fields and moves each spinner and label to match. Spinner picks arrive through
 * selectId, and dialog confirms rewrite the comma-joined id strings. The save button sends every
 * id field as PersonLifeSave. Both requests use this activity as callback, so the backCode decides
 * whether a success fills the form or toasts and closes.
 */
package com.elnovik.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.LifeAttentionRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.LifeAttentionVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.CustomerSpinner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeAttentionActivity extends BaseActivity
	implements View.OnClickListener,HttpCallback,CustomerSpinner.SelectCallBack{

	private CustomerSpinner smoke_spinner;		//是否吸烟
	private CustomerSpinner drink_spinner;		//是否喝酒
	private CustomerSpinner job_spinner;		//职业
	private CustomerSpinner buy_car_spinner;	//是否买车
	private CustomerSpinner want_child_spinner;	//是否要小孩
	private TextView likeEatView;			//喜欢的食物
	private TextView likeAddressView;		//喜欢的地方
	
	/**
	 * Each id field holds a value from the matching DataInitCache id list, not a spinner position.
	 * It stays 0 until the load response or a user pick sets it.
	 */
	private int smokeId;	//吸烟ID
	private int drinkId;	//喝酒ID
	private int jobId;		//职业ID
	private int buyCarId;	//买车ID
	private int wantChildId;//要小孩ID
	/**
	 * Comma-joined ids, either the server's string after loading or, after a dialog confirm, a
	 * string such as "3,7," with its trailing comma kept. Null until the load response arrives.
	 */
	private String likeEatIds;	//喜欢吃的ID
	private String likeAddressIds;//喜欢的地址ID
	
	/**
	 * Display names joined with commas, built alongside the id strings and shown without the final
	 * comma.
	 */
	String likeEatStr = "";
	String likeAddressStr = "";
	
	/**
	 * Checked state of each food dialog row, indexed like DataInitCache.likeEatList. It is rebuilt
	 * each time the dialog opens and flipped live by likeEatListener.
	 */
	private boolean[] isChoooseArray;
	/**
	 * Checked state of each place dialog row, indexed like likeAddressList. It is rebuilt on open
	 * and flipped by likeAddressListener.
	 */
	private boolean[] trueArray;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lift_attention_layout);
		initUI();
		loadDate();
	}
	
	/**
	 * Sends only the cached user id. The reply comes back to onHttpSuccess under
	 * LIFE_ATTENTION_CODE.
	 */
	private void loadDate(){
		LifeAttentionRequest request = new LifeAttentionRequest(this,LifeAttentionRequest.LIFE_ATTENTION_CODE,this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(this.ctx).getUserId());
		
		request.start("PersonLifeDetail", R.string.in_loading, params);
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.save_view).setOnClickListener(this);
		findViewById(R.id.like_eat_layout).setOnClickListener(this);
		findViewById(R.id.like_address_layout).setOnClickListener(this);
		
		smoke_spinner = (CustomerSpinner) findViewById(R.id.smoke_spinner);
		drink_spinner = (CustomerSpinner) findViewById(R.id.drink_spinner);
		job_spinner = (CustomerSpinner) findViewById(R.id.job_spinner);
		buy_car_spinner = (CustomerSpinner) findViewById(R.id.buy_car_spinner);
		want_child_spinner = (CustomerSpinner) findViewById(R.id.want_child_spinner);
		likeEatView = (TextView) findViewById(R.id.like_eat_view);
		likeAddressView = (TextView) findViewById(R.id.like_address_view);
		
		// The last argument is the code that selectId receives back, so 1 to 5 must stay in step
		// with the cases there.
		smoke_spinner.setList(DataInitCache.smokeList, this, 1);
		drink_spinner.setList(DataInitCache.drinkList, this, 2);
		job_spinner.setList(DataInitCache.jobList, this, 3);
		buy_car_spinner.setList(DataInitCache.buyCarList, this, 4);
		want_child_spinner.setList(DataInitCache.wantChildList, this, 5);
		
		// Adapters show the name lists, whose positions also index the parallel id lists used by
		// selectId and getArrayIndex.
		ArrayAdapter<String> smokeAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, DataInitCache.smokeList);
		ArrayAdapter<String> drinkAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, DataInitCache.drinkList);
		ArrayAdapter<String> jobAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, DataInitCache.jobList);
		ArrayAdapter<String> buyCarAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, DataInitCache.buyCarList);
		ArrayAdapter<String> wantChildAdapter = new ArrayAdapter<String>(this, 
				android.R.layout.simple_spinner_item, DataInitCache.wantChildList);
		
		smoke_spinner.setAdapter(smokeAdapter);
		drink_spinner.setAdapter(drinkAdapter);
		job_spinner.setAdapter(jobAdapter);
		buy_car_spinner.setAdapter(buyCarAdapter);
		want_child_spinner.setAdapter(wantChildAdapter);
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
		case R.id.save_view:
			savePersonInfo();
			break;
		// Row i starts checked when any id in likeEatIds equals likeEatIdList.get(i). For example,
		// "3,7," splits to ["3","7"] because split drops the trailing empty piece, so rows with id
		// 3 or 7 start ticked.
		case R.id.like_eat_layout:
			String[] likeEatArray = new String[DataInitCache.likeEatList.size()];
			isChoooseArray = new boolean[DataInitCache.likeEatList.size()];
			for (int i = 0; i < likeEatArray.length; i++) {
				if(likeEatIds != null && !"".equals(likeEatIds)){
					String[] likeEatIdArr = likeEatIds.split(",");
					for (String idNo : likeEatIdArr) {
						if(Integer.valueOf(idNo).equals(DataInitCache.likeEatIdList.get(i))){
							isChoooseArray[i] = true;
						}
					}
				}
				likeEatArray[i] = DataInitCache.likeEatList.get(i);
			}
			// Ticks go into isChoooseArray through likeEatListener, but only the confirm button
			// turns the array back into likeEatIds and the label. Cancel therefore leaves the
			// fields as they were, and the array is rebuilt from them on the next open.
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("喜欢的食物");
			builder.setMultiChoiceItems(likeEatArray,isChoooseArray,likeEatListener);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Both strings are rebuilt from scratch in list order. For example, ticked
					// rows with ids 3 and 7 and names A and C give "3,7," and "A,C,", and the
					// label shows "A,C". With nothing ticked, the id string stays empty and the
					// label goes back to the prompt.
					likeEatIds = "";
					likeEatStr = "";
					for (int i = 0; i < isChoooseArray.length; i++) {
						if(isChoooseArray[i]){
							likeEatIds = likeEatIds + DataInitCache.likeEatIdList.get(i) + ",";
							likeEatStr = likeEatStr + DataInitCache.likeEatList.get(i) + ",";
						}
					}
					if(!"".equals(likeEatIds)){
						likeEatView.setText(likeEatStr.subSequence(0, likeEatStr.length() -1));
					}else{
						likeEatView.setText("请选择");
					}
				}
			});
			builder.setNegativeButton("取消", null);
			AlertDialog dialog = builder.create();
			dialog.show();
			break;
		// Same flow as the food dialog, using likeAddressIds, trueArray and likeAddressListener.
		case R.id.like_address_layout:
			String[] likeAddressArray = new String[DataInitCache.likeAddressList.size()];
			trueArray = new boolean[DataInitCache.likeAddressList.size()];
			for (int i = 0; i < likeAddressArray.length; i++) {
				if(likeAddressIds != null && !"".equals(likeAddressIds)){
					String[] likeAddressIdArr = likeAddressIds.split(",");
					for (String idNo : likeAddressIdArr) {
						if(Integer.valueOf(idNo).equals(DataInitCache.likeAddressIdList.get(i))){
							trueArray[i] = true;
						}
					}
				}
				likeAddressArray[i] = DataInitCache.likeAddressList.get(i);
			}
			AlertDialog.Builder addressBuilder = new AlertDialog.Builder(ctx);
			addressBuilder.setTitle("喜欢的地方");
			addressBuilder.setMultiChoiceItems(likeAddressArray,trueArray,likeAddressListener);
			addressBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					likeAddressIds = "";
					likeAddressStr = "";
					for (int i = 0; i < trueArray.length; i++) {
						if(trueArray[i]){
							likeAddressIds = likeAddressIds + DataInitCache.likeAddressIdList.get(i) + ",";
							likeAddressStr = likeAddressStr + DataInitCache.likeAddressList.get(i) + ",";
						}
					}
					if(!"".equals(likeAddressIds)){
						likeAddressView.setText(likeAddressStr.subSequence(0, likeAddressStr.length() -1));
					}else{
						likeAddressView.setText("请选择");
					}
				}
			});
			addressBuilder.setNegativeButton("取消", null);
			AlertDialog addressDialog = addressBuilder.create();
			addressDialog.show();
			break;
		}
	}
	
	/**
	 * Keeps isChoooseArray in step with each tick. It relies on the food branch of onClick having
	 * created the array before the dialog shows.
	 */
	DialogInterface.OnMultiChoiceClickListener likeEatListener 
		= new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				isChoooseArray[which] = isChecked;
			}
		};
		
	DialogInterface.OnMultiChoiceClickListener likeAddressListener
		= new DialogInterface.OnMultiChoiceClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which, boolean isChecked) {
				trueArray[which] = isChecked;
			}
		};

	/**
	 * Maps a spinner position to the id at that position in the matching id list. backCode is the
	 * code given to setList in initUI.
	 */
	@Override
	public void selectId(int backCode, int which) {
		switch (backCode) {
		case 1:
			smokeId = DataInitCache.smokeIdList.get(which);
			break;
		case 2:
			drinkId = DataInitCache.drinkIdList.get(which);
			break;
		case 3:
			jobId = DataInitCache.jobIdList.get(which);
			break;
		case 4:
			buyCarId = DataInitCache.buyCarIdList.get(which);
			break;
		case 5:
			wantChildId = DataInitCache.wantChildIdList.get(which);
			break;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case LifeAttentionRequest.LIFE_ATTENTION_CODE:
			LifeAttentionVO vo = (LifeAttentionVO) data.getData();
			smokeId = vo.getSmoke();
			drinkId = vo.getDrink();
			jobId = vo.getJob();
			buyCarId = vo.getBuyCar();
			wantChildId = vo.getWantChild();
			likeEatIds = vo.getLikeEat();
			likeAddressIds = vo.getLikeAddress();
			
			// getArrayIndex turns each stored id back into a position. An id not found in the list
			// selects position 0.
			smoke_spinner.setSelection(getArrayIndex(DataInitCache.smokeIdList, smokeId));
			drink_spinner.setSelection(getArrayIndex(DataInitCache.drinkIdList, drinkId));
			job_spinner.setSelection(getArrayIndex(DataInitCache.jobIdList, jobId));
			buy_car_spinner.setSelection(getArrayIndex(DataInitCache.buyCarIdList, buyCarId));
			want_child_spinner.setSelection(getArrayIndex(DataInitCache.wantChildIdList, wantChildId));
			
			// A value of "0" or "" counts as no choice and leaves the label as laid out. Each id
			// is looked up across the whole id list, so names appear in the server's id order.
			if(!"0".equals(likeEatIds) && !"".equals(likeEatIds)){
				String[] likeEatArray = likeEatIds.split(",");
				for (int i = 0; i < likeEatArray.length; i++) {
					for (int j = 0; j < DataInitCache.likeEatIdList.size(); j++) {
						if(Integer.valueOf(likeEatArray[i]).equals(DataInitCache.likeEatIdList.get(j))){
							likeEatStr += DataInitCache.likeEatList.get(j) + ",";
						}
					}
				}
				// Drops the trailing comma, so "A,B," is shown as "A,B". Ids that match no entry
				// leave the layout text.
				if(!"".equals(likeEatStr))
					likeEatView.setText(likeEatStr.subSequence(0, likeEatStr.length() -1));
			}
			if(!"0".equals(likeAddressIds) && !"".equals(likeAddressIds)){
				String[] likeAddressArray = likeAddressIds.split(",");
				for (int i = 0; i < likeAddressArray.length; i++) {
					for (int j = 0; j < DataInitCache.likeAddressIdList.size(); j++) {
						if(Integer.valueOf(likeAddressArray[i]).equals(DataInitCache.likeAddressIdList.get(j))){
							likeAddressStr += DataInitCache.likeAddressList.get(j) + ",";
						}
					}
				}
				if(!"".equals(likeAddressStr))
					likeAddressView.setText(likeAddressStr.subSequence(0, likeAddressStr.length() -1));
			}
			break;
		// Reply to savePersonInfo: confirm the save and close the screen.
		case DefaultRequest.LIFE_ATTENTION_CODE:
			MsgUtil.toast(ctx, "保存成功");
			finish();
			break;
		}
	}

	/**
	 * Errors from either request show the server's description and leave the screen open.
	 */
	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
	
	/**
	 * list.get(i) == id unboxes the Integer, so values are compared. A match at position 0 and no
	 * match both return 0.
	 */
	private int getArrayIndex(List<Integer> list,int id){
		int index = 0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i) == id){
				index = i;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Sends the fields as they stand. Spinners never touched keep the loaded ids, or 0 if loading
	 * has not returned, and favourites not reopened keep the loaded strings.
	 */
	private void savePersonInfo(){
		DefaultRequest request=new DefaultRequest(this,DefaultRequest.LIFE_ATTENTION_CODE,this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("smoke", smokeId);
		params.put("drink", drinkId);
		params.put("job", jobId);
		params.put("buyCar", buyCarId);
		params.put("wantChild", wantChildId);
		params.put("likeEat",likeEatIds);
		params.put("likeAddress", likeAddressIds);
		request.start("PersonLifeSave", R.string.in_loading, params);
	}
}
