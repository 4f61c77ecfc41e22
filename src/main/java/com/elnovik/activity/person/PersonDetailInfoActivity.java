/*
 * Shows and edits a user's detailed profile. onCreate fills the body-type lists for the cached
 * sex, wires up the views and spinners, then requests the stored profile. The load callback fills
 * the text fields, keeps each numeric id in a field and moves every spinner to the matching entry.
 * Spinner picks, the area dialog and the language dialog then overwrite those ids. Saving reads
 * the text fields and sends every id field in one request; its success callback stores the new
 * name in the cache and closes the screen.
 */
package com.elnovik.activity.person;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.http.DefaultRequest;
import com.elnovik.http.PersonDetailInfoRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.PersonDetailInfoVO;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.AreaDialog;
import com.elnovik.view.CustomerSpinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class is its own click, area-dialog, HTTP and spinner callback, so every result arrives in a
 * method of this class and is told apart by a view id or a back code.
 */
public class PersonDetailInfoActivity extends BaseActivity implements View.OnClickListener ,AreaDialog.AreaChooseListener,HttpCallback,CustomerSpinner.SelectCallBack{
	//个人身体体型
	public static ArrayList<String> bodyList = new ArrayList<String>();
	/**
	 * bodyIdList runs parallel to bodyList: the label at index i in bodyList stands for the id at
	 * index i here, so both must be filled in the same order. Being static, they outlive one
	 * screen and are emptied in onDestroy before the next fill.
	 */
	public static ArrayList<Integer> bodyIdList = new ArrayList<Integer>();
	private CustomerSpinner body_spinner;//身体
	private CustomerSpinner weight_spinner;//体重
	private CustomerSpinner animals_spinner;//生肖
	private CustomerSpinner constellation_spinner;//星座
	private CustomerSpinner blood_type_spinner;//血型
	private CustomerSpinner nation_spinner;//民族
	private CustomerSpinner faith_spinner;//宗教信仰
	private CustomerSpinner brother_sister_spinner;//兄弟姐妹
	
	private TextView nowAddressView;//现居地
	private TextView nativeAddressView;//原居地
	private EditText name_view;
	private EditText qq_view;
	private EditText msn_view;
	private EditText graduate_view;//毕业院校
	private TextView language_view;//语言
	private LinearLayout language_layout;
	
	/**
	 * These fields hold server ids, not spinner positions; getArrayIndex turns an id into a
	 * position for display and selectId turns a picked position back into an id.
	 */
	private int bodyId;//身体bodyList
	private int weightId;//体重weightList
	private int animalsId;//生肖animalsList
	private int constllationId;//星座constllationList
	private int bloodTypeId;//血型bloodTypeList
	private int nationId;//民族nationList
	private int faithId;//宗教信仰faithList
	private int broSisterId;//兄弟姐妹broSisterList
	/**
	 * Built as ids each followed by a comma, for example "1,3,", and sent in that form when
	 * saving.
	 */
	private String languageId;//语言languageList 可多选
	
	private String username;
	private String qq;
	private String msn;
	private String graduate;//毕业院校
	
	/**
	 * The province and city ids are passed to AreaDialog as its starting choice and sent on save;
	 * they are set in onChoose.
	 */
	private int nowPid;//现居地
	private int nowCid;
	private int oldPid;//原居地
	private int oldCid;
	
	/**
	 * Set just before an AreaDialog opens so that onChoose knows which id pair and which label to
	 * update.
	 */
	private int flag;//地址来源 0为现居地 1为原居地
	
	/**
	 * Checked state of each language row, indexed like DataInitCache.languageList, and rebuilt
	 * each time the language dialog opens.
	 */
	private boolean[] isChoooseArray;
	private String languageStr = "";//在语言选择的页面中存储选择语言值
	
	/**
	 * The same array object is given to setMultiChoiceItems, so each tick is recorded here and
	 * later read by the confirm button. Cancelling keeps languageId as it was, though the array
	 * has changed.
	 */
	DialogInterface.OnMultiChoiceClickListener langageListener = new DialogInterface.OnMultiChoiceClickListener() {
		@Override
		public void onClick(DialogInterface arg0, int index,
				boolean isChecked) {
			isChoooseArray[index] = isChecked;
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_detail_info_layout);
		// initData must run before initUI, because the body spinner and its adapter are built over
		// bodyList.
		initData();
		initUI();
		
		// The load comes last because its success callback writes into views that initUI looks up.
		loadDate();
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Sex 1 gets one set of body types and sex 0 another; any other value leaves both lists
		// empty, so the body spinner has no entries.
		int sex = Cache.init(ctx).getSex();
		if(sex == 1){
			//0是不限 20是保留 1是一般 2是瘦长
			//6是苗条 7是高大美丽 8是丰满 9是富线条美 11是皮肤白皙 12是长发飘飘 13是时尚卷发 14是干练短发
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
			
			// Ids are added in the same order as the labels above, so the second label maps to id
			// 20 and the third to id 1.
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
		}else if(sex==0){
			//0是不限 20是保留 1是一般 2是瘦长 3是运动员型 4是比较胖 5是体格魁梧 10是矮壮结实 11是皮肤白皙 15是黝黑健康 16是眉清目秀 17是浓眉大眼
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
	/**
	 * http加载用户详细信息
	 */
	private void loadDate() {
		// The request reports back to onHttpSuccess with PERSON_DETAIL_INFO_CODE, which keeps the
		// load result apart from the save result.
		PersonDetailInfoRequest request = new PersonDetailInfoRequest(this, PersonDetailInfoRequest.PERSON_DETAIL_INFO_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		request.start("PersonDetailInfo", R.string.in_loading, params);
	}
	/**
	 * 初始化页面
	 */
	private void initUI() {
		name_view = (EditText) findViewById(R.id.name_view);
		qq_view = (EditText) findViewById(R.id.qq_view);
		msn_view = (EditText) findViewById(R.id.msn_view);
		graduate_view = (EditText) findViewById(R.id.graduate_view);
		language_layout = (LinearLayout) findViewById(R.id.language_layout);
		language_layout.setOnClickListener(this);
		language_view = (TextView) findViewById(R.id.language_view);
		
		findViewById(R.id.save_view).setOnClickListener(this);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.now_address_layout).setOnClickListener(this);
		findViewById(R.id.native_address_layout).setOnClickListener(this);
		nowAddressView = (TextView) findViewById(R.id.now_address_view);
		nativeAddressView = (TextView) findViewById(R.id.native_address_view);
		
		body_spinner = (CustomerSpinner) findViewById(R.id.body_spinner);//身体
		weight_spinner = (CustomerSpinner) findViewById(R.id.weight_spinner);//体重
		animals_spinner = (CustomerSpinner) findViewById(R.id.animals_spinner);//生肖
		constellation_spinner = (CustomerSpinner) findViewById(R.id.constellation_spinner);//星座
		blood_type_spinner = (CustomerSpinner) findViewById(R.id.blood_type_spinner);//血型
		nation_spinner = (CustomerSpinner) findViewById(R.id.nation_spinner);//民族
		faith_spinner = (CustomerSpinner) findViewById(R.id.faith_spinner);//宗教信仰
		brother_sister_spinner = (CustomerSpinner) findViewById(R.id.brother_sister_spinner);//兄弟姐妹
		
		// The last argument is the back code that selectId receives, so the values 1 to 8 here
		// must match the cases there.
		body_spinner.setList(bodyList,this,1);
		weight_spinner.setList(DataInitCache.weightList,this,2);
		animals_spinner.setList(DataInitCache.animalsList,this,3);
		constellation_spinner.setList(DataInitCache.constlllationList,this,4);
		blood_type_spinner.setList(DataInitCache.bloodTypeList,this,5);
		nation_spinner.setList(DataInitCache.nationList,this,6);
		faith_spinner.setList(DataInitCache.faithList,this,7);
		brother_sister_spinner.setList(DataInitCache.broSisterList,this,8);
		
		// Each adapter wraps the same list passed to setList, so a spinner position indexes both
		// the shown label and its parallel id list.
		ArrayAdapter<String> bodyAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, bodyList);
		ArrayAdapter<String> weightadapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.weightList);
		ArrayAdapter<String> animalsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.animalsList);
		ArrayAdapter<String> constllationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.constlllationList);
		ArrayAdapter<String> bloodTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.bloodTypeList);
		ArrayAdapter<String> nationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.nationList);
		ArrayAdapter<String> faithAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.faithList);
		ArrayAdapter<String> broSisterAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.broSisterList);
		
		body_spinner.setAdapter(bodyAdapter);
		weight_spinner.setAdapter(weightadapter);
		animals_spinner.setAdapter(animalsAdapter);
		constellation_spinner.setAdapter(constllationAdapter);
		blood_type_spinner.setAdapter(bloodTypeAdapter);
		nation_spinner.setAdapter(nationAdapter);
		faith_spinner.setAdapter(faithAdapter);
		brother_sister_spinner.setAdapter(broSisterAdapter);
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
			flag = 0;
			// The dialog opens on the current residence ids, and the choice comes back through
			// onChoose.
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
		case R.id.language_layout:
			// The checked state is rebuilt from languageId, a comma-separated id string such as
			// "1,3,", or null when the load failed. split drops the trailing empty piece.
			String[] langageArray = new String[DataInitCache.languageList.size()];
			// Both arrays are sized to languageList, so row i of the dialog matches languageIdList
			// entry i.
			isChoooseArray = new boolean[DataInitCache.languageList.size()];
			
			for (int i = 0; i < langageArray.length; i++) {
				if(languageId != null && !"".equals(languageId)){
					String[] languageIdArr = languageId.split(",");
					for (String idNo : languageIdArr) {
						// Integer.valueOf boxes the piece so that equals compares values; a piece
						// that is not a number throws NumberFormatException.
						if(DataInitCache.languageIdList.get(i).equals(Integer.valueOf(idNo))){
							isChoooseArray[i] = true;
						}
					}
				}
				
				langageArray[i] = DataInitCache.languageList.get(i);
			}
			
			AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
			builder.setTitle("语言");
			builder.setMultiChoiceItems(langageArray, isChoooseArray, langageListener);
			builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Both strings are rebuilt from the ticked rows in list order. For example,
					// ticks at rows 0 and 2 with ids 1 and 3 give languageId "1,3," and a label
					// made of the two names joined by a comma.
					languageId = "";
					languageStr = "";
					for (int i = 0; i < isChoooseArray.length; i++) {
						if(isChoooseArray[i]){
							languageId += DataInitCache.languageIdList.get(i)+",";
							languageStr += DataInitCache.languageList.get(i)+",";
						}
					}
					// An empty languageId means nothing is ticked, so the label goes back to the
					// prompt text.
					if(!"".equals(languageId)){
						// The trailing comma is cut off for display only; languageId keeps it.
						language_view.setText(languageStr.subSequence(0, languageStr.length()-1));
					}else{
						language_view.setText("请选择");
					}
				}
			});
			builder.setNegativeButton("取消", null);
			AlertDialog dialog2 = builder.create();
			dialog2.show();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onChoose(int pid, int cid) {
		// flag says which address opened the dialog; any value other than 0 or 1 drops the choice.
		if(flag==0){
			nowPid = pid;
			nowCid = cid;
			String area = AreaCache.init(ctx).getArea(pid, cid);
			nowAddressView.setText(area);
		}else if(flag==1){
			oldPid = pid;
			oldCid = cid;
			String area = AreaCache.init(ctx).getArea(pid, cid);
			nativeAddressView.setText(area);
		}
	}
	
	/**
	 * 保存个人详细信息
	 */
	private void savePersonInfo() {
		// The views are looked up again by the same ids that initUI used.
		name_view = (EditText) findViewById(R.id.name_view);
		qq_view = (EditText) findViewById(R.id.qq_view);
		msn_view = (EditText) findViewById(R.id.msn_view);
		graduate_view = (EditText) findViewById(R.id.graduate_view);
		
		// The text values are trimmed, so input made only of spaces is sent as an empty string.
		username = name_view.getText().toString().trim();	
		qq = qq_view.getText().toString().trim();	
		msn = msn_view.getText().toString().trim();	
		graduate = graduate_view.getText().toString().trim();	
		
		// SAVE_PERSON_DETAIL_INFO_CODE routes the reply to the save branch of onHttpSuccess.
		DefaultRequest request = new DefaultRequest(this, DefaultRequest.SAVE_PERSON_DETAIL_INFO_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", Cache.init(ctx).getUserId());
		params.put("username", username);
		params.put("qq", qq);
		params.put("msn", msn);
		// Each id is whatever the load callback or selectId last set, so a spinner the user never
		// touched sends the loaded value.
		params.put("body", bodyId);
		params.put("weight", weightId);
		params.put("animals", animalsId);
		params.put("constllation", constllationId);
		params.put("bloodType", bloodTypeId);
		params.put("nowPro", nowPid);
		params.put("nowCity", nowCid);
		params.put("oldPro", oldPid);
		params.put("oldCity", oldCid);
		params.put("nation", nationId);
		params.put("faith", faithId);
		params.put("graduage", graduate);
		params.put("broSister", broSisterId);
		// languageId is sent as built, with a comma after each id.
		params.put("language", languageId);
		
		request.start("PersonDetailInfoSave", R.string.in_loading, params);
	}
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		switch (backCode) {
		case PersonDetailInfoRequest.PERSON_DETAIL_INFO_CODE:
			// The load request is expected to deliver a PersonDetailInfoVO as its data, so the
			// cast holds only for that back code.
			PersonDetailInfoVO vo = (PersonDetailInfoVO) data.getData();
			name_view.setText(vo.getUsername());
			qq_view.setText(vo.getQq());
			msn_view.setText(vo.getMsn());
			graduate_view.setText(vo.getGraduage());
			// Only the address labels are filled from the loaded province and city ids.
			String area = AreaCache.init(ctx).getArea(vo.getNowPro(), vo.getNowCity());
			nowAddressView.setText(area);
			area = AreaCache.init(ctx).getArea(vo.getOldPro(), vo.getOldCity());
			nativeAddressView.setText(area);
			
			bodyId = vo.getBody();
			weightId = vo.getWeight();
			animalsId = vo.getAnimals();
			constllationId = vo.getConstllation();
			bloodTypeId = vo.getBloodType();
			nationId = vo.getNation();
			faithId = vo.getFaith();
			broSisterId = vo.getBroSister();
			languageId = vo.getLanguage();
			
			// getArrayIndex falls back to position 0 for an id that is missing from its list, so
			// such a spinner shows its first entry.
			body_spinner.setSelection(getArrayIndex(bodyIdList,bodyId));//设置选择项
			weight_spinner.setSelection(getArrayIndex(DataInitCache.weightIdList,weightId));
			animals_spinner.setSelection(getArrayIndex(DataInitCache.animalsIdList,animalsId));
			constellation_spinner.setSelection(getArrayIndex(DataInitCache.constlllationIdList,constllationId));
			blood_type_spinner.setSelection(getArrayIndex(DataInitCache.bloodTypeIdList,bloodTypeId));
			nation_spinner.setSelection(getArrayIndex(DataInitCache.nationIdList,nationId));
			faith_spinner.setSelection(getArrayIndex(DataInitCache.faithIdList,faithId));
			brother_sister_spinner.setSelection(getArrayIndex(DataInitCache.broSisterIdList,broSisterId));
			// A language value of "0" or "" counts as none chosen and leaves the label unchanged.
			if(!"0".equals(languageId) && !"".equals(languageId)){
				String[] langageArray = languageId.split(",");
				for (int i = 0; i < langageArray.length; i++) {
					for (int j = 0; j < DataInitCache.languageIdList.size(); j++) {
						if(Integer.valueOf(langageArray[i]).equals(DataInitCache.languageIdList.get(j))){
							// Names are appended in the order the ids appear in the loaded value,
							// each followed by a comma.
							languageStr += DataInitCache.languageList.get(j)+",";
						}
					}
				}
				// Ids that match no language leave the label as it is.
				if(!"".equals(languageStr))
					language_view.setText(languageStr.subSequence(0, languageStr.length()-1));
			}
			
			
			break;
		case DefaultRequest.SAVE_PERSON_DETAIL_INFO_CODE:
			// username still holds the value read in savePersonInfo, so the cache receives the
			// name that was sent.
			Cache.init(ctx).setUserName(username);
			MsgUtil.toast(ctx, "保存成功");
			// The screen closes only after a successful save; a failure leaves it open through
			// onHttpError.
			finish();
			break;
		default:
			break;
		}
		
	}
	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		// Errors from both requests arrive here and only show the description passed in; the
		// screen stays open.
		MsgUtil.toast(ctx, desc);
	}
	/**
	 * A linear search for the first index whose id equals id, unboxing each element for the
	 * comparison. It returns 0 when nothing matches, so id 99 in [0, 20, 1] gives 0, the first
	 * entry.
	 */
	private int getArrayIndex(List<Integer> list,int id){
		int index = 0;
		for (int i = 0; i < list.size(); i++) {
			if(list.get(i)==id){
				index = i;
				break;
			}
		}
		return index;
	}
	@Override
	public void selectId(int backCode, int id) {
		switch (backCode) {
		case 1://身体
			bodyId = bodyIdList.get(id);
			break;
		case 2:
			weightId = DataInitCache.weightIdList.get(id);
			break;
		case 3:
			animalsId = DataInitCache.animalsIdList.get(id);
			break;
		case 4:
			constllationId = DataInitCache.constlllationIdList.get(id);
			break;
		case 5:
			bloodTypeId = DataInitCache.bloodTypeIdList.get(id);
			break;
		case 6:
			nationId = DataInitCache.nationIdList.get(id);
			break;
		case 7:
			faithId = DataInitCache.faithIdList.get(id);
			break;
		case 8:
			broSisterId = DataInitCache.broSisterIdList.get(id);
			break;

		default:
			break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing stops the next initData from appending a second copy of the labels and ids to
		// these static lists.
		bodyList.clear();
		bodyIdList.clear();
	}
	
	
}
