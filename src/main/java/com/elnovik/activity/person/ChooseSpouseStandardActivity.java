/*
 * Edits the signed-in user's spouse preferences: on start it fetches the saved preferences from
 * the server, shows each stored code as a spinner selection and shows the two saved areas as text.
 * Each spinner reports a pick through selectId with its own callback number, and the two address
 * rows open an AreaDialog whose result comes back through onChoose. Both paths only update the
 * integer code fields, and the save button posts all of those fields in one request. The body-type
 * options are built here from the cached sex, while every other option list and its parallel code
 * list come from DataInitCache.
 */
package com.elnovik.activity.person;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.ChooseSouseStandardRequest;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.ChooseSouseStandarVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.AreaDialog;
import com.elnovik.view.CustomerSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择配偶标准
 * @ClassName: ChooseSpouseStandardActivity 
 */
public class ChooseSpouseStandardActivity extends BaseActivity implements AreaDialog.AreaChooseListener,CustomerSpinner.SelectCallBack,HttpCallback,View.OnClickListener{
	/**
	 * Current and native-place address labels, filled from AreaCache names for the province and
	 * city codes held below.
	 */
	private TextView nowAddressView,nativeAddressView;
	private CustomerSpinner sex_spinner,age_spinner,education_spinner,son_spinner,heigh_spinner,picture_spinner,nature_spinner,
							body_spinner,weight_spinner,job_spinner,nation_spinner,want_child_spinner,smoke_spinner,drink_spinner;
	/**
	 * Server codes, not spinner positions. Each stays 0 until the load response or a user pick
	 * sets it, and savePersonInfo sends whatever it holds. flag tells onChoose which address pair
	 * the open AreaDialog edits: 0 for current, 1 for native.
	 */
	private int nowPid,nowCid,oldPid,oldCid,sexId,ageId,photosId,natureId,jobId,wantChildId,smokeId,drinkId,educatId,sonId,
				hightId,bodyId,weightId,nationId,flag;
	/**
	 * Parallel lists: the label at position i in bodyList goes with the code at position i in
	 * bodyIdList. They are static, so they are filled in initData and emptied in onDestroy.
	 */
	public static ArrayList<String> bodyList = new ArrayList<String>();
	public static ArrayList<Integer> bodyIdList = new ArrayList<Integer>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_spouse_standard_layout);
		// initData must run before initUI, because the body spinner and its adapter are built from
		// bodyList. loadDate comes last because its response sets selections on spinners that
		// initUI creates.
		initData();
		initUI();
		loadDate();
	}

	/**
	 * Fills the body lists with one of two option sets chosen by the cached sex value. For any
	 * value other than 0 or 1, both lists stay empty. Example: with sex 1, position 4 maps to code
	 * 6; with sex 0, the same position maps to code 3.
	 */
	private void initData(){
		int sex =  Cache.init(ctx).getSex();
		if(sex == 1){
			bodyList.add("不限");
			bodyList.add("保留");
			bodyList.add("一般");
			bodyList.add("瘦长");
			bodyList.add("苗条");
			bodyList.add("高大美丽");
			bodyList.add("丰满");
			bodyList.add("富线条美");
			bodyList.add("皮肤白皙");
			bodyList.add("长发飘飘");
			bodyList.add("时尚卷发");
			bodyList.add("干练短发");
			bodyIdList.add(0);
			bodyIdList.add(20);
			bodyIdList.add(1);
			bodyIdList.add(2);
			bodyIdList.add(6);
			bodyIdList.add(7);
			bodyIdList.add(8);
			bodyIdList.add(9);
			bodyIdList.add(11);
			bodyIdList.add(12);
			bodyIdList.add(13);
			bodyIdList.add(14);
		}else if(sex == 0){
			bodyList.add("不限");
			bodyList.add("保留");
			bodyList.add("一般");
			bodyList.add("瘦长");
			bodyList.add("运动员型");
			bodyList.add("比较胖");
			bodyList.add("体格魁梧");
			bodyList.add("矮壮结实");
			bodyList.add("皮肤白皙");
			bodyList.add("黝黑健康");
			bodyList.add("眉清目秀");
			bodyList.add("浓眉大眼");
			bodyIdList.add(0);
			bodyIdList.add(20);
			bodyIdList.add(1);
			bodyIdList.add(2);
			bodyIdList.add(3);
			bodyIdList.add(4);
			bodyIdList.add(5);
			bodyIdList.add(10);
			bodyIdList.add(11);
			bodyIdList.add(15);
			bodyIdList.add(16);
			bodyIdList.add(17);
		}
	}

	private void loadDate(){
		// The back code tags the response so that onHttpSuccess can tell this load apart from the
		// save.
		ChooseSouseStandardRequest request = new ChooseSouseStandardRequest(this, ChooseSouseStandardRequest.CHOOSE_SOUSE_STANDARD_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("MatingPreferenceDetail", R.string.in_loading, params);
	}

	/**
	 * Sends every preference code as it stands. A field never set by the load or by the user goes
	 * out as 0.
	 */
	private void savePersonInfo(){
		DefaultRequest request = new DefaultRequest(this, DefaultRequest.SAVE_MATING_PREFERENCE_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("sex",sexId);
		params.put("age", ageId);
		params.put("pcode", nowPid);
		params.put("ccode", nowCid);
		params.put("education",educatId);
		params.put("childrenStatus", sonId);
		params.put("personHeight", hightId);
		params.put("photos", photosId);
		params.put("nature", natureId);
		params.put("body", bodyId);
		params.put("weight", weightId);
		params.put("job", jobId);
		params.put("nation", nationId);
		params.put("haveChild", wantChildId);
		params.put("oldPcode",oldPid);
		params.put("oldCcode", oldCid);
		params.put("smoke", smokeId);
		params.put("drink", drinkId);
		request.start("MatingPreferenceSave", R.string.in_loading, params);
	}
	private void initUI(){
		nowAddressView = (TextView)findViewById(R.id.now_address_view);
		nativeAddressView = (TextView)findViewById(R.id.native_address_view);
		findViewById(R.id.now_address_layout).setOnClickListener(this);
		findViewById(R.id.native_address_layout).setOnClickListener(this);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.save_view).setOnClickListener(this);
		sex_spinner = (CustomerSpinner)findViewById(R.id.sex_spinner);
		age_spinner = (CustomerSpinner)findViewById(R.id.age_spinner);
		education_spinner = (CustomerSpinner)findViewById(R.id.education_spinner);
		son_spinner = (CustomerSpinner)findViewById(R.id.son_spinner);
		heigh_spinner = (CustomerSpinner)findViewById(R.id.heigh_spinner);
		picture_spinner = (CustomerSpinner)findViewById(R.id.picture_spinner);
		nature_spinner = (CustomerSpinner)findViewById(R.id.nature_spinner);
		body_spinner = (CustomerSpinner)findViewById(R.id.body_spinner);
		weight_spinner = (CustomerSpinner)findViewById(R.id.weight_spinner);
		job_spinner = (CustomerSpinner)findViewById(R.id.job_spinner);
		nation_spinner= (CustomerSpinner)findViewById(R.id.nation_spinner);
		want_child_spinner = (CustomerSpinner)findViewById(R.id.want_child_spinner);
		smoke_spinner = (CustomerSpinner)findViewById(R.id.smoke_spinner);
		drink_spinner = (CustomerSpinner)findViewById(R.id.drink_spinner);

		// The third argument is the back code that the spinner hands to selectId. Numbers 1 to 14
		// must stay in step with the cases there, or a pick would update the wrong field.
		sex_spinner.setList(DataInitCache.sexList, this, 1);
		age_spinner.setList(DataInitCache.ageList, this, 2);
		education_spinner.setList(DataInitCache.educatList, this, 3);
		son_spinner.setList(DataInitCache.sonList, this, 4);
		heigh_spinner.setList(DataInitCache.hightList, this, 5);
		picture_spinner.setList(DataInitCache.photosList, this, 6);
		nature_spinner.setList(DataInitCache.natureList, this, 7);
		body_spinner.setList(bodyList, this, 8);
		weight_spinner.setList(DataInitCache.weightList, this, 9);
		job_spinner.setList(DataInitCache.jobList, this, 10);
		nation_spinner.setList(DataInitCache.nationList, this, 11);
		want_child_spinner.setList(DataInitCache.wantChildList, this, 12);
		smoke_spinner.setList(DataInitCache.smokeList, this, 13);
		drink_spinner.setList(DataInitCache.drinkList, this, 14);
		
		// Each adapter shows the same list that was passed to setList, so a spinner position
		// indexes both the label and the matching code list.
		ArrayAdapter<String> sexAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,DataInitCache.sexList);
		ArrayAdapter<String> ageAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.ageList);
		ArrayAdapter<String> educatAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.educatList);
		ArrayAdapter<String> sonAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  DataInitCache.sonList);
		ArrayAdapter<String> hightAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.hightList);
		ArrayAdapter<String> photosAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.photosList);
		ArrayAdapter<String> natureAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  DataInitCache.natureList);
		ArrayAdapter<String> bodyAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, bodyList);
		ArrayAdapter<String> weightAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  DataInitCache.weightList);
		ArrayAdapter<String> jobAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.jobList);
		ArrayAdapter<String> nationAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.nationList);
		ArrayAdapter<String> wantChildAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  DataInitCache.wantChildList);
		ArrayAdapter<String> smokeAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,  DataInitCache.smokeList);
		ArrayAdapter<String> drinkAdapter =new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DataInitCache.drinkList);
		
		sex_spinner.setAdapter(sexAdapter);
		age_spinner.setAdapter(ageAdapter);
		education_spinner.setAdapter(educatAdapter);
		son_spinner.setAdapter(sonAdapter);
		heigh_spinner.setAdapter(hightAdapter);
		picture_spinner.setAdapter(photosAdapter);
		nature_spinner.setAdapter(natureAdapter);
		body_spinner.setAdapter(bodyAdapter);
		weight_spinner.setAdapter(weightAdapter);
		job_spinner.setAdapter(jobAdapter);
		nation_spinner.setAdapter(nationAdapter);
		want_child_spinner.setAdapter(wantChildAdapter);
		smoke_spinner.setAdapter(smokeAdapter);
		drink_spinner.setAdapter(drinkAdapter);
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
		case R.id.now_address_layout:
			// flag is set before the dialog opens so that onChoose writes the result to the right
			// address pair. The dialog is seeded with the current codes.
			flag = 0;
			AreaDialog dialog = new AreaDialog(ctx,nowPid,nowCid,this);
			dialog.show();
			break;
		case R.id.native_address_layout:
			flag = 1;
			AreaDialog dialog1 = new AreaDialog(ctx,oldPid,oldCid,this);
			dialog1.show();
			break;
		case R.id.save_view:
			savePersonInfo();
			break;
		default:
			break;
		}
	}

	@Override
	public void onChoose(int pid, int cid) {
		// Stores the chosen codes and shows the area name resolved from them. A flag value other
		// than 0 or 1 drops the result.
		if(flag == 0){
			nowPid = pid;
			nowCid = cid;
			String area = AreaCache.init(ctx).getArea(pid, cid);
			nowAddressView.setText(area);
		}else if(flag == 1){
			oldPid = pid;
			oldCid = cid;
			String area = AreaCache.init(ctx).getArea(pid, cid);
			nativeAddressView.setText(area);
		}
	}

	@Override
	public void selectId(int backCode, int index) {
		switch (backCode) {
		case 1:
			sexId = DataInitCache.sexIdList.get(index);
			break;
		case 2:
			ageId = DataInitCache.ageIdList.get(index);
			break;
		case 3:
			educatId = DataInitCache.educatIdList.get(index);
			break;
		case 4:
			sonId = DataInitCache.sonIdList.get(index);
			break;
		case 5:
			hightId = DataInitCache.hightIdList.get(index);
			break;
		case 6:
			photosId = DataInitCache.photosIdList.get(index);
			break;
		case 7:
			natureId = DataInitCache.natureIdList.get(index);
			break;
		case 8:
			bodyId = bodyIdList.get(index);
			break;
		case 9:
			weightId = DataInitCache.weightIdList.get(index);
			break;
		case 10:
			jobId = DataInitCache.jobIdList.get(index);
			break;
		case 11:
			nationId = DataInitCache.nationIdList.get(index);
			break;
		case 12:
			wantChildId = DataInitCache.wantChildIdList.get(index);
			break;
		case 13:
			smokeId = DataInitCache.smokeIdList.get(index);
			break;
		case 14:
			drinkId = DataInitCache.drinkIdList.get(index);
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case ChooseSouseStandardRequest.CHOOSE_SOUSE_STANDARD_CODE:
			// Load result: the codes are copied into the fields first, so that a save without
			// edits sends the stored values back. Each spinner is then moved to the position of
			// its code.
			ChooseSouseStandarVO vo = (ChooseSouseStandarVO) data.getData();
			String area = AreaCache.init(ctx).getArea(vo.getNowPro(), vo.getNowCity());
			nowAddressView.setText(area);
			String oldArea = AreaCache.init(ctx).getArea(vo.getOldPro(), vo.getOldCity());
			nativeAddressView.setText(oldArea);
			nowPid = vo.getNowPro();
			nowCid = vo.getNowCity();
			oldPid = vo.getOldPro();
			oldCid = vo.getOldCity();
			sexId = vo.getSex();
			ageId = vo.getAge();
			photosId = vo.getPhotos();
			natureId = vo.getNature();
			jobId = vo.getJob();
			wantChildId = vo.getHaveChild();
			smokeId = vo.getSmoke();
			drinkId = vo.getDrink();
			educatId = vo.getEducation();
			sonId = vo.getChildrenStatus();
			hightId = vo.getPersonHeight();
			bodyId = vo.getBody();
			weightId = vo.getWeight();
			nationId = vo.getNation();
			sex_spinner.setSelection(getArrayIndex(DataInitCache.sexIdList, sexId));
			age_spinner.setSelection(getArrayIndex(DataInitCache.ageIdList, ageId));
			education_spinner.setSelection(getArrayIndex(DataInitCache.educatIdList, educatId));
			son_spinner.setSelection(getArrayIndex(DataInitCache.sonIdList, sonId));
			heigh_spinner.setSelection(getArrayIndex(DataInitCache.hightIdList, hightId));
			picture_spinner.setSelection(getArrayIndex(DataInitCache.photosIdList, photosId));
			nature_spinner.setSelection(getArrayIndex(DataInitCache.natureIdList, natureId));
			body_spinner.setSelection(getArrayIndex(bodyIdList, bodyId));
			weight_spinner.setSelection(getArrayIndex(DataInitCache.weightIdList, weightId));
			job_spinner.setSelection(getArrayIndex(DataInitCache.jobIdList, jobId));
			nation_spinner.setSelection(getArrayIndex(DataInitCache.nationIdList, nationId));
			want_child_spinner.setSelection(getArrayIndex(DataInitCache.wantChildIdList, wantChildId));
			smoke_spinner.setSelection(getArrayIndex(DataInitCache.smokeIdList, smokeId));
			drink_spinner.setSelection(getArrayIndex(DataInitCache.drinkIdList, drinkId));
			break;
		// A save result confirms with a toast and closes the screen.
		case DefaultRequest.SAVE_MATING_PREFERENCE_CODE:
			MsgUtil.toast(ctx,"保存成功");
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		// Both requests report failure the same way, by showing the server's description.
		MsgUtil.toast(ctx, desc);
	}
	
	/**
	 * Linear search for the first position whose code equals id. The Integer element is unboxed,
	 * so the values are compared, not the objects. If the code is absent or the list is empty, it
	 * returns 0, the first option. Example: with the sex-1 body codes, id 20 gives position 1.
	 */
	private int getArrayIndex(List<Integer> list,int id){
		int index = 0;
		for(int i=0;i<list.size();i++ ){
			if(list.get(i) == id){
				index = i;
				break;
			}		
		}
		return index;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static lists lets the next initData start empty. Without this, labels and
		// codes would be appended a second time.
		bodyList.clear();
		bodyIdList.clear();
	} 
}
