/*
 * Lets the signed-in user view and edit a profile. On creation it builds the form, fills six
 * spinners from the DataInitCache label lists, and requests the stored profile for the cached user
 * id. When that reply arrives, the views are filled and the selected ids, province code and city
 * code are copied into fields. Spinner picks, the area dialog and the date picker then update
 * those fields or views. Saving sends the text views and id fields in one request, and a
 * successful save closes the screen. Both requests report back through onHttpSuccess or
 * onHttpError, told apart by their request codes.
 */
package com.elnovik.activity.person;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.PersonInfoRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonInfoVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.AreaDialog;
import com.elnovik.view.CustomerSpinner;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonInfoActivity extends BaseActivity implements View.OnClickListener, AreaDialog.AreaChooseListener, CustomerSpinner.SelectCallBack, HttpCallback{

	private EditText nicknameView;
	private EditText heighView;
	
	private CustomerSpinner educatSpinner; //学历
	private CustomerSpinner moneySpinner; //月收入
	private CustomerSpinner marrySpinner; //婚姻状况
	private CustomerSpinner sonSpinner; //是否有子女
	private CustomerSpinner hourseSpinner; //是否有房屋
	private CustomerSpinner buyCarSpinner; //是否有车
	
	/**
	 * Server-side ids of the current choices, not spinner positions: selectId converts picked
	 * positions, and the load reply sets them directly.
	 */
	private int educatId; //学历
	private int moneyId; //月收入
	private int marryId; //婚姻状况
	private int sonId; //是否有子女
	private int hourseId; //是否有房屋
	private int buycarId; //是否有车
	
	private TextView birthView;
	private TextView addressView;
	
	/**
	 * Province and city codes of the chosen area, sent as pcode and ccode; both stay 0 until the
	 * load reply or the area dialog sets them.
	 */
	private int pid;
	private int cid;
	
	/**
	 * Taken when the screen is created, so the date picker opens on that day, not on the date
	 * shown in birthView.
	 */
	private Calendar cd = Calendar.getInstance();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_info_layout);
		
		iniUI();
		
		getPersonInfoReq();
	}
	
	private void iniUI() {
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.save_view).setOnClickListener(this);
		
		addressView = (TextView) findViewById(R.id.address_view);
		birthView = (TextView) findViewById(R.id.birth_view);
		nicknameView = (EditText) findViewById(R.id.nickname_view);
		heighView = (EditText) findViewById(R.id.heigh_view);
		educatSpinner = (CustomerSpinner) findViewById(R.id.education_spinner);
		moneySpinner = (CustomerSpinner) findViewById(R.id.money_spinner);
		marrySpinner = (CustomerSpinner) findViewById(R.id.marry_spinner);
		sonSpinner = (CustomerSpinner) findViewById(R.id.son_spinner);
		hourseSpinner = (CustomerSpinner) findViewById(R.id.hourse_spinner);
		buyCarSpinner = (CustomerSpinner) findViewById(R.id.buy_car_spinner);
		
		findViewById(R.id.date_layout).setOnClickListener(dateOnclick);
		findViewById(R.id.address_layout).setOnClickListener(this);
		
		// The third argument is the back code that selectId receives, so 1 to 6 here must match
		// the cases there.
		educatSpinner.setList(DataInitCache.educatList, this, 1);
		moneySpinner.setList(DataInitCache.moneyList, this, 2);
		marrySpinner.setList(DataInitCache.marryList, this, 3);
		sonSpinner.setList(DataInitCache.sonList, this, 4);
		hourseSpinner.setList(DataInitCache.hourseList, this, 5);
		buyCarSpinner.setList(DataInitCache.buyCarList, this, 6);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.educatList);
		ArrayAdapter<String> moneyadapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.moneyList);
		ArrayAdapter<String> sonAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.sonList);
		ArrayAdapter<String> marryAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.marryList);
		ArrayAdapter<String> hourseAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.hourseList);
		ArrayAdapter<String> buyCarAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.buyCarList);
		ArrayAdapter<String> hightAdapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,DataInitCache.hightList);
		
		educatSpinner.setAdapter(adapter);
		moneySpinner.setAdapter(moneyadapter);
		marrySpinner.setAdapter(marryAdapter);
		sonSpinner.setAdapter(sonAdapter);
		hourseSpinner.setAdapter(hourseAdapter);
		buyCarSpinner.setAdapter(buyCarAdapter);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		case R.id.save_view:
			savePersonInfo();
			break;
		case R.id.address_layout:
			// The dialog gets the current codes and reports the new choice through onChoose.
			AreaDialog dialog = new AreaDialog(ctx, pid, cid, this);
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onChoose(int pid, int cid) {
		this.pid = pid;
		this.cid = cid;
		// Only the displayed name comes from AreaCache; the codes stored above are what saving
		// sends.
		String area = AreaCache.init(ctx).getArea(pid, cid);
		addressView.setText(area);
	}
	
	private void getPersonInfoReq() {
		// REQ_GET routes the reply to the branch of onHttpSuccess that fills the form.
		PersonInfoRequest request = new PersonInfoRequest(this,REQ_GET,this);//获取个人信息
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("PersonInfoDetail", R.string.in_loading, params);
	}
	
	private void savePersonInfo() {
		DefaultRequest request = new DefaultRequest(this,REQ_SAVE,this);//保存个人信息
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("userId", Cache.init(ctx).getUserId());
		// Text fields are sent trimmed as typed, so an empty field goes as an empty string;
		// birthday is whatever the picker or the load wrote.
		params.put("userName", nicknameView.getText().toString().trim());
		params.put("birthday", birthView.getText().toString().trim());
		params.put("personHeight", heighView.getText().toString().trim());
		params.put("pcode", pid);
		params.put("ccode", cid);
		params.put("education", educatId);
		params.put("monthlyIncome", moneyId);
		params.put("maritalStatus", marryId);
		params.put("childrenStatus", sonId);
		params.put("houseStatus", hourseId);
		params.put("carStatus", buycarId);
		
		request.start("PersonInfoSave", R.string.in_loading, params);
	}
	
	
	/**
	 * 寻找列表中与id对应的选择项位置，找不到时返回0
	 */
	private int getArrayIndex(List<Integer> list,int id){
		// Linear scan where the first match wins and an absent id gives position 0, e.g. id 7 in
		// [3, 5] returns 0.
		int index = 0;
		for(int i=0;i<list.size();i++){
			if(list.get(i).intValue() == id){
				index = i;
				break;
			}
		}
		return index;
	}
	
	@Override
	public void selectId(int backCode, int id) {
		switch(backCode){
		case 1:
			// id is the picked position, and the parallel id list turns it into the server id,
			// e.g. position 2 of educatList becomes educatIdList.get(2).
			this.educatId = DataInitCache.educatIdList.get(id);
			break;
		case 2:
			this.moneyId =DataInitCache.moneyIdList.get(id);
			break;	
		case 3:
			this.marryId = DataInitCache.marryIdList.get(id);
			break;
		case 4:
			this.sonId =DataInitCache.sonIdList.get(id);
			break;
		case 5:
			this.hourseId =DataInitCache.hourseIdList.get(id);
			break;	
		case 6:
			this.buycarId =DataInitCache.buyCarIdList.get(id);
			break;
		default:
			break;
		}
	}

	View.OnClickListener dateOnclick = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			new DatePickerDialog(PersonInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
				@Override
				public void onDateSet(DatePicker view, int year,
						int monthOfYear, int dayOfMonth) {
					// monthOfYear counts from 0, hence the +1; month index 2 and day 5 give "-3-5"
					// after the year, with no zero padding.
					birthView.setText(new StringBuilder().append(year).append("-").append(monthOfYear+1).append("-").append(dayOfMonth).toString());
				}
			}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();
		}
	};
	
	/**
	 * Request codes handed to each request and passed back as backCode so one callback can serve
	 * both requests.
	 */
	private static final int REQ_GET = 1;
	
	private static final int REQ_SAVE = 15;
	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch(backCode){
		case REQ_GET:
			PersonInfoVO vo = (PersonInfoVO)data.getData();
			String area = AreaCache.init(ctx).getArea(vo.getPcode(), vo.getCcode());
			addressView.setText(area);
			birthView.setText(vo.getBirthday());
			nicknameView.setText(vo.getUserName());
			// Each stored id is mapped back to a spinner position; an id missing from the list
			// shows position 0.
			educatSpinner.setSelection(getArrayIndex(DataInitCache.educatIdList, vo.getEducation()));
			moneySpinner.setSelection(getArrayIndex(DataInitCache.moneyIdList, vo.getMonthlyIncome()));
			marrySpinner.setSelection(getArrayIndex(DataInitCache.marryIdList, vo.getMaritalStatus()));
			sonSpinner.setSelection(getArrayIndex(DataInitCache.sonIdList, vo.getChildrenStatus()));
			hourseSpinner.setSelection(getArrayIndex(DataInitCache.hourseIdList, vo.getHouseStatus()));
			buyCarSpinner.setSelection(getArrayIndex(DataInitCache.buyCarIdList, vo.getCarStatus()));
			heighView.setText(vo.getPersonHeight());
			
			// The fields take the raw ids after the spinners are set, so saving without touching a
			// spinner sends back what was loaded, even where getArrayIndex fell back to position
			// 0.
			this.pid = vo.getPcode();
			this.cid = vo.getCcode();
			this.educatId = vo.getEducation();
			this.moneyId = vo.getMonthlyIncome();
			this.marryId = vo.getMaritalStatus();
			this.sonId = vo.getChildrenStatus();
			this.hourseId = vo.getHouseStatus();
			this.buycarId = vo.getCarStatus();
			break;
		case REQ_SAVE:
			// A confirmed save shows a toast and leaves the screen.
			MsgUtil.toast(ctx, "保存成功");
			finish();
			break;
		}
		
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		// A failure of either request only shows the server's description; the form stays open
		// with its values.
		MsgUtil.toast(ctx, desc);
	}

}
