/*
 * Lets the user set search filters, then either returns them to the calling screen or opens one
 * profile by typed ID. initUI restores the last saved filters from SearchConditionPreference,
 * fills the views and wires twelve CustomerSpinners, an AreaDialog and a HeightDialog to this
 * activity. The spinner and dialog callbacks (selectId, onChoose, onChooseaAge) write into the id
 * fields. The first_search_view click reads those fields, packs them into a result Intent and
 * saves them back to preferences. That save is what initUI reads the next time the screen opens.
 */
package com.elnovik.activity.search;

import static com.elnovik.preference.SearchConditionPreference.SearchConditionPreferenceType.*;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.AreaCache;
import com.elnovik.db.Cache;
import com.elnovik.db.DataInitCache;
import com.elnovik.preference.SearchConditionPreference;
import com.elnovik.util.MsgUtil;
import com.elnovik.view.AreaDialog;
import com.elnovik.view.CustomerSpinner;
import com.elnovik.view.HeightDialog;

import java.util.List;

/**
 * Implements the click, dialog and spinner callback interfaces itself, so every chooser writes
 * straight into this activity's fields instead of into separate listener objects.
 */
public class SearchConditionActivity extends BaseActivity implements
		View.OnClickListener, HeightDialog.HeightChooseListener,
		CustomerSpinner.SelectCallBack, AreaDialog.AreaChooseListener {

	private TextView ageView;

	/**
	 * more_condition_layout holds the extra filters; whether it is visible when searching decides
	 * if the detailed ids are added to the result bundle.
	 */
	private LinearLayout more_condition_layout, codition_first_layout,
			codition_second_layout;

	private TextView conditionView;

	private CheckBox select_all;

	private TextView basicView;

	private TextView idsearchView;

	/**
	 * Each spinner is given a distinct backCode from 1 to 12 in initUI; selectId uses that code to
	 * know which id field a selection belongs to.
	 */
	private CustomerSpinner marry_spinner, education_spinner, money_spinner,
			hight_spinner, nation_spinner, animals_spinner,
			constellation_spinner, blood_spinner, hourse_spinner,
			buy_car_spinner, business_spinner, brother_sister_spinner;

	/**
	 * Area code pair passed to AreaCache.getArea for the label and to AreaDialog as its starting
	 * choice; both are 0 when nothing has been saved.
	 */
	private int pcode, ccode;

	/**
	 * These initial values are overwritten in initUI, which reapplies 22 and 32 whenever the
	 * stored value is 0.
	 */
	private int ageBegin = 22, ageEnd = 32;

	/**
	 * Holds 0 or 3 once a search has been submitted; when loading, any nonzero stored value ticks
	 * the checkbox.
	 */
	private int photosId;

	// 婚姻 id
	private int marryId;

	private int educatId;

	private int moneyId;

	// 身高
	private int hightId;

	private int nationId;

	private int animalsId;

	private int constlllationId;

	private int bloodTypeId;

	private int hourseId;

	private int buyCarId;

	private int jobId;

	// 兄弟姐妹
	private int broSisterId;

	/**
	 * Holds the sex value sent as searchSex, which is the flipped value of what Cache reports, not
	 * the user's own.
	 */
	private int sex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_condition_layout);
		initUI();
	}

	/**
	 * Runs in a fixed order: stored values are read first, then views are found, then the spinners
	 * get lists, adapters and finally their restored selections.
	 */
	private void initUI() {
		SearchConditionPreference pre = new SearchConditionPreference(ctx);
		pcode = pre.getInt(PCODE.name(), 0);
		ccode = pre.getInt(CCODE.name(), 0);
		ageBegin = pre.getInt(AGE_BEGAIN.name(), 0);
		ageEnd = pre.getInt(AGE_END.name(), 0);
		// A stored 0 means no age was ever saved, because getInt falls back to 0, so the defaults
		// give a first-time range of 22-32.
		if (ageBegin == 0) {
			ageBegin = 22;
		}
		if (ageEnd == 0) {
			ageEnd = 32;
		}
		photosId = pre.getInt(PHOTOS_ID.name(), 0);
		marryId = pre.getInt(MARRY_ID.name(), 0);
		educatId = pre.getInt(EDUCAT_ID.name(), 0);
		moneyId = pre.getInt(MONEY_ID.name(), 0);
		hightId = pre.getInt(HIGHT_ID.name(), 0);
		nationId = pre.getInt(NATION_ID.name(), 0);
		animalsId = pre.getInt(ANIMALS_ID.name(), 0);
		constlllationId = pre.getInt(CONSTLLLATION_ID.name(), 0);
		bloodTypeId = pre.getInt(BLOOD_TYPE_ID.name(), 0);
		hourseId = pre.getInt(HOURSE_ID.name(), 0);
		buyCarId = pre.getInt(BUY_CAR_ID.name(), 0);
		jobId = pre.getInt(JOB_ID.name(), 0);
		broSisterId = pre.getInt(BROSISTER_ID.name(), 0);
		TextView sexView = (TextView) findViewById(R.id.sex_view);
		// Cache returns 0 or another value; 0 becomes 1 and anything else becomes 0, and the label
		// is set to match.
		sex = Cache.init(ctx).getSex();
		// 搜索异性
		if (sex == 0) {
			sex = 1;
			sexView.setText("女");
		} else {
			sex = 0;
			sexView.setText("男");
		}
		select_all = (CheckBox) findViewById(R.id.select_all);
		// The checkbox reflects the saved photo filter; on search it is turned back into 3 or 0.
		if (photosId == 0) {
			select_all.setChecked(false);
		} else {
			select_all.setChecked(true);
		}
		// Rebuilds the area label from the saved codes, so with no saved area the lookup runs with
		// 0 and 0.
		String area = AreaCache.init(ctx).getArea(pcode, ccode);
		((TextView) findViewById(R.id.address_view)).setText(area);
		ageView = (TextView) findViewById(R.id.age_view);
		ageView.setText(new StringBuilder().append(ageBegin).append("-")
				.append(ageEnd).append("岁").toString());
		// Every listed view routes to onClick, which tells them apart by view id.
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.search_view).setOnClickListener(this);
		findViewById(R.id.first_search_view).setOnClickListener(this);
		findViewById(R.id.age_layout).setOnClickListener(this);
		findViewById(R.id.address_layout).setOnClickListener(this);

		more_condition_layout = (LinearLayout) findViewById(R.id.more_condition_layout);
		codition_first_layout = (LinearLayout) findViewById(R.id.codition_first_layout);
		codition_second_layout = (LinearLayout) findViewById(R.id.codition_second_layout);
		conditionView = (TextView) findViewById(R.id.condition_view);
		basicView = (TextView) findViewById(R.id.basic_view);
		idsearchView = (TextView) findViewById(R.id.idsearch_view);
		basicView.setOnClickListener(this);
		idsearchView.setOnClickListener(this);
		conditionView.setOnClickListener(this);

		marry_spinner = (CustomerSpinner) findViewById(R.id.marry_spinner);
		education_spinner = (CustomerSpinner) findViewById(R.id.education_spinner);
		money_spinner = (CustomerSpinner) findViewById(R.id.money_spinner);
		hight_spinner = (CustomerSpinner) findViewById(R.id.hight_spinner);
		nation_spinner = (CustomerSpinner) findViewById(R.id.nation_spinner);
		animals_spinner = (CustomerSpinner) findViewById(R.id.animals_spinner);
		constellation_spinner = (CustomerSpinner) findViewById(R.id.constellation_spinner);
		blood_spinner = (CustomerSpinner) findViewById(R.id.blood_spinner);
		hourse_spinner = (CustomerSpinner) findViewById(R.id.hourse_spinner);
		buy_car_spinner = (CustomerSpinner) findViewById(R.id.buy_car_spinner);
		business_spinner = (CustomerSpinner) findViewById(R.id.business_spinner);
		brother_sister_spinner = (CustomerSpinner) findViewById(R.id.brother_sister_spinner);

		// The third argument is the backCode later passed to selectId; changing one here requires
		// changing the matching case there.
		marry_spinner.setList(DataInitCache.marryList, this, 1);
		education_spinner.setList(DataInitCache.educatList, this, 2);
		money_spinner.setList(DataInitCache.moneyList, this, 3);
		hight_spinner.setList(DataInitCache.hightList, this, 4);
		nation_spinner.setList(DataInitCache.nationList, this, 5);
		animals_spinner.setList(DataInitCache.animalsList, this, 6);
		constellation_spinner.setList(DataInitCache.constlllationList, this, 7);
		blood_spinner.setList(DataInitCache.bloodTypeList, this, 8);
		hourse_spinner.setList(DataInitCache.hourseList, this, 9);
		buy_car_spinner.setList(DataInitCache.buyCarList, this, 10);
		business_spinner.setList(DataInitCache.jobList, this, 11);
		brother_sister_spinner.setList(DataInitCache.broSisterList, this, 12);

		// Adapters show the label lists, while saved values are ids; position i of each label list
		// must line up with position i of its id list, since getArrayIndex and selectId convert
		// only by position.
		ArrayAdapter<String> marryAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.marryList);
		ArrayAdapter<String> educatAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.educatList);
		ArrayAdapter<String> moneyAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.moneyList);
		ArrayAdapter<String> hightAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.hightList);
		ArrayAdapter<String> nationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.nationList);
		ArrayAdapter<String> animalsAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.animalsList);
		ArrayAdapter<String> constlllationAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				DataInitCache.constlllationList);
		ArrayAdapter<String> bloodTypeAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				DataInitCache.bloodTypeList);
		ArrayAdapter<String> hourseAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.hourseList);
		ArrayAdapter<String> buyCarAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.buyCarList);
		ArrayAdapter<String> jobAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DataInitCache.jobList);
		ArrayAdapter<String> broSisterAdapter = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item,
				DataInitCache.broSisterList);
		marry_spinner.setAdapter(marryAdapter);
		education_spinner.setAdapter(educatAdapter);
		money_spinner.setAdapter(moneyAdapter);
		hight_spinner.setAdapter(hightAdapter);
		nation_spinner.setAdapter(nationAdapter);
		animals_spinner.setAdapter(animalsAdapter);
		constellation_spinner.setAdapter(constlllationAdapter);
		blood_spinner.setAdapter(bloodTypeAdapter);
		hourse_spinner.setAdapter(hourseAdapter);
		buy_car_spinner.setAdapter(buyCarAdapter);
		business_spinner.setAdapter(jobAdapter);
		brother_sister_spinner.setAdapter(broSisterAdapter);

		// Restores each spinner to the position of its saved id; an id missing from the list, such
		// as 0 when nothing was saved, lands on position 0.
		marry_spinner.setSelection(getArrayIndex(DataInitCache.marryIdList,
				marryId));
		education_spinner.setSelection(getArrayIndex(
				DataInitCache.educatIdList, educatId));
		money_spinner.setSelection(getArrayIndex(DataInitCache.moneyIdList,
				moneyId));
		hight_spinner.setSelection(getArrayIndex(DataInitCache.hightIdList,
				hightId));
		nation_spinner.setSelection(getArrayIndex(DataInitCache.nationIdList,
				nationId));
		animals_spinner.setSelection(getArrayIndex(DataInitCache.animalsIdList,
				animalsId));
		constellation_spinner.setSelection(getArrayIndex(
				DataInitCache.constlllationIdList, constlllationId));
		blood_spinner.setSelection(getArrayIndex(DataInitCache.bloodTypeIdList,
				bloodTypeId));
		hourse_spinner.setSelection(getArrayIndex(DataInitCache.hourseIdList,
				hourseId));
		buy_car_spinner.setSelection(getArrayIndex(DataInitCache.buyCarIdList,
				buyCarId));
		business_spinner.setSelection(getArrayIndex(DataInitCache.jobIdList,
				jobId));
		brother_sister_spinner.setSelection(getArrayIndex(
				DataInitCache.broSisterIdList, broSisterId));
	}

	@Override
	public void onClick(View v) {
		// Every case compares view ids, so a view added to the layout also needs a listener in
		// initUI to arrive here.
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		// The dialog opens on the current codes and reports the new choice through onChoose.
		case R.id.address_layout:
			AreaDialog dialog = new AreaDialog(ctx, pcode, ccode, this);
			dialog.show();
			break;
		// This tab and idsearch_view are a pair: each click styles one as chosen and the other
		// not, and shows only its own condition layout.
		case R.id.basic_view:
			basicView.setBackgroundResource(R.drawable.message_list_choose_bg);
			idsearchView
					.setBackgroundResource(R.drawable.message_list_not_choose_bg);
			basicView.setTextColor(getResources().getColor(R.color.white));
			idsearchView.setTextColor(getResources().getColor(
					R.color.message_choose_not));
			codition_first_layout.setVisibility(View.VISIBLE);
			codition_second_layout.setVisibility(View.GONE);
			break;
		case R.id.idsearch_view:
			basicView
					.setBackgroundResource(R.drawable.message_list_not_choose_bg);
			idsearchView.setBackgroundResource(R.drawable.message_list_choose_bg);
			basicView.setTextColor(getResources().getColor(
					R.color.message_choose_not));
			idsearchView.setTextColor(getResources().getColor(R.color.white));
			codition_first_layout.setVisibility(View.GONE);
			codition_second_layout.setVisibility(View.VISIBLE);
			break;
		// HeightDialog is used here to pick the age range; the chosen pair comes back through
		// onChooseaAge.
		case R.id.age_layout:
			HeightDialog dialog1 = new HeightDialog(ctx, ageBegin, ageEnd, this);
			dialog1.show();
			break;
		// Toggles the extra filters and swaps the button text between its two labels; that
		// visibility is read again when searching.
		case R.id.condition_view:
			if (more_condition_layout.getVisibility() == View.GONE) {
				more_condition_layout.setVisibility(View.VISIBLE);
				conditionView.setText("简要搜索条件");
			} else {
				more_condition_layout.setVisibility(View.GONE);
				conditionView.setText("更多搜索条件");
			}
			break;
		case R.id.first_search_view:
			// The checkbox state at search time decides the photo filter, so both the bundle and
			// the saved preference get 3 or 0.
			if (select_all.isChecked()) {
				photosId = 3;
			} else {
				photosId = 0;
			}
			Intent intent1 = new Intent("activity.elnovik.searchlistactivity");
			Bundle bundle = new Bundle();
			bundle.putInt("searchAgeBegin", ageBegin);
			bundle.putInt("searchAgeEnd", ageEnd);
			bundle.putInt("searchPcode", pcode);
			bundle.putInt("searchCcode", ccode);
			bundle.putInt("searchSex", sex);
			bundle.putInt("searchPhotosId", photosId);
			bundle.putInt("marryId", marryId);
			bundle.putInt("educatId", educatId);
			// When the extra panel is visible, detail=1 and the ten detailed ids are added; when
			// it is hidden, those keys are left out of the bundle.
			int visibility = more_condition_layout.getVisibility();
			if (visibility != View.GONE) {
				bundle.putInt("detail", 1);
				bundle.putInt("moneyId", moneyId);
				bundle.putInt("hightId", hightId);
				bundle.putInt("nationId", nationId);
				bundle.putInt("animalsId", animalsId);
				bundle.putInt("constlllationId", constlllationId);
				bundle.putInt("bloodTypeId", bloodTypeId);
				bundle.putInt("hourseId", hourseId);
				bundle.putInt("buyCarId", buyCarId);
				bundle.putInt("jobId", jobId);
				bundle.putInt("broSisterId", broSisterId);
			}
			// 将value缓存本地
			SearchConditionPreference preference = new SearchConditionPreference(
					ctx);
			// All ids are saved, including the detailed ones when the panel is hidden, so the
			// spinners reopen on the same choices next time.
			preference.setInt(PCODE.name(), pcode);
			preference.setInt(CCODE.name(), ccode);
			preference.setInt(AGE_BEGAIN.name(), ageBegin);
			preference.setInt(AGE_END.name(), ageEnd);
			preference.setInt(PHOTOS_ID.name(), photosId);
			preference.setInt(MARRY_ID.name(), marryId);
			preference.setInt(EDUCAT_ID.name(), educatId);
			preference.setInt(MONEY_ID.name(), moneyId);
			preference.setInt(HIGHT_ID.name(), hightId);
			preference.setInt(NATION_ID.name(), nationId);
			preference.setInt(ANIMALS_ID.name(), animalsId);
			preference.setInt(CONSTLLLATION_ID.name(), constlllationId);
			preference.setInt(BLOOD_TYPE_ID.name(), bloodTypeId);
			preference.setInt(HOURSE_ID.name(), hourseId);
			preference.setInt(BUY_CAR_ID.name(), buyCarId);
			preference.setInt(JOB_ID.name(), jobId);
			preference.setInt(BROSISTER_ID.name(), broSisterId);
			intent1.putExtras(bundle);
			// The filters travel back to whoever started this screen as the RESULT_OK data, and
			// finish closes it right after.
			setResult(RESULT_OK, intent1);
			finish();
			break;
		case R.id.search_view:
			// Trimming first means input made only of spaces is rejected by the empty check below.
			String userId = ((EditText) findViewById(R.id.userid_view))
					.getText().toString().trim();
			if (!TextUtils.isEmpty(userId)) {
				Intent intent = new Intent("activity.elnovik.luckdetailactivity");
				Bundle bundle1 = new Bundle();
				// The text is parsed as an integer and sent under userId to the activity opened by
				// the intent action.
				bundle1.putInt("userId", Integer.valueOf(userId));
				intent.putExtras(bundle1);
				startActivity(intent);
			} else {
				MsgUtil.toast(ctx, "查找的ID不可为空");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onChooseaAge(int ageBegin, int ageEnd) {
		this.ageBegin = ageBegin;
		this.ageEnd = ageEnd;
		ageView.setText(new StringBuilder().append(ageBegin).append("-")
				.append(ageEnd).append("岁").toString());
	}

	@Override
	public void onChoose(int pid, int cid) {
		pcode = pid;
		ccode = cid;
		String area = AreaCache.init(ctx).getArea(pid, cid);
		((TextView) findViewById(R.id.address_view)).setText(area);
	}

	// 返回 id 在列表中的位置，找不到时为 0
	private int getArrayIndex(List<Integer> list, int id) {
		// For example, list [0, 5, 7] with id 7 gives 2, while id 9 gives 0, so a missing id
		// cannot be told apart from one in the first slot.
		int index = 0;
		for (int i = 0; i < list.size(); i++) {
			// The Integer element is unboxed for this comparison, so it matches by value; a null
			// element would throw here.
			if (list.get(i) == id) {
				index = i;
				break;
			}
		}
		return index;
	}

	@Override
	public void selectId(int backCode, int index) {
		// The index is a position in the label list and is turned into an id from the matching id
		// list; for example, backCode 3 with index 2 sets moneyId to moneyIdList.get(2). Codes
		// outside 1 to 12 change nothing.
		switch (backCode) {
		case 1:
			marryId = DataInitCache.marryIdList.get(index);
			break;
		case 2:
			educatId = DataInitCache.educatIdList.get(index);
			break;
		case 3:
			moneyId = DataInitCache.moneyIdList.get(index);
			break;
		case 4:
			hightId = DataInitCache.hightIdList.get(index);
			break;
		case 5:
			nationId = DataInitCache.nationIdList.get(index);
			break;
		case 6:
			animalsId = DataInitCache.animalsIdList.get(index);
			break;
		case 7:
			constlllationId = DataInitCache.constlllationIdList.get(index);
			break;
		case 8:
			bloodTypeId = DataInitCache.bloodTypeIdList.get(index);
			break;
		case 9:
			hourseId = DataInitCache.hourseIdList.get(index);
			break;
		case 10:
			buyCarId = DataInitCache.buyCarIdList.get(index);
			break;
		case 11:
			jobId = DataInitCache.jobIdList.get(index);
			break;
		case 12:
			broSisterId = DataInitCache.broSisterIdList.get(index);
			break;
		default:
			break;
		}
	}

}
