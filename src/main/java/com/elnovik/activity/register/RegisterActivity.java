/*
 * Registers a new account from a mobile number, a birth date picked in a dialog, and a gender
 * chosen by pressing the man or woman button. Each gender button runs the mobile, terms-checkbox
 * and birthday checks in that order and sends the registration only if all of them pass. On
 * success the chosen gender is cached and the login screen opens with a comeFlag extra of 6.
 */
package com.elnovik.activity.register;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.db.Cache;
import com.elnovik.http.RegisterRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.MsgUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseActivity implements View.OnClickListener,HttpCallback{
    private EditText mobileView;
    private TextView birthdayView;
    /**
     * Gender of the last registration sent, 0 for the man button and 1 for the woman button, kept
     * so the success callback can cache it.
     */
    private int sexVal;
	/**
	 * Captured when the activity is built; the date dialog opens on this day.
	 */
	private Calendar cd=Calendar.getInstance();
	View.OnClickListener dateOnclick=new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			new DatePickerDialog(ctx, new DatePickerDialog.OnDateSetListener() {
				@SuppressLint("SimpleDateFormat")
				public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) {
					SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
					// The picker's month is zero-based, so one is added; nothing is zero-padded,
					// so a pick of January 5th becomes year-1-5, and the field shows the same
					// form.
					String d=year+"-"+(monthOfYear+1)+"-"+dayOfMonth;
					try {
						Date today=new Date();
						Date birth=sdf.parse(d);
						
						// Compares whole months between the current month and the birth month,
						// ignoring days. A birth 18 years and one month back gives 217 and is
						// accepted, while exactly 18 years back gives 216 and is rejected with a
						// toast, leaving the field unchanged.
						if(((today.getYear()-birth.getYear())*12+(today.getMonth()-birth.getMonth()))>216){//18周岁  
							birthdayView.setText(year+"-"+(monthOfYear+1)+"-"+dayOfMonth);
						}else{
							Toast.makeText(ctx, "选择的年龄要大于18岁", Toast.LENGTH_LONG).show();
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}
			}, cd.get(Calendar.YEAR), cd.get(Calendar.MONTH), cd.get(Calendar.DAY_OF_MONTH)).show();				
		}
	};
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.register_layout);
		initUI();
	}
	private void initUI(){
		findViewById(R.id.login_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		findViewById(R.id.man_register).setOnClickListener(this);
		findViewById(R.id.woman_register).setOnClickListener(this);
		
		mobileView=(EditText)findViewById(R.id.mobile_view);
		birthdayView=(TextView)findViewById(R.id.birthday_view);
		LinearLayout birthdayLayout=(LinearLayout)findViewById(R.id.birthday_layout);
		birthdayLayout.setOnClickListener(dateOnclick);
	}
	
	private boolean checkXy(){
		boolean isAccpet=false;
		CheckBox accpetDeil=(CheckBox)findViewById(R.id.select_all);
		if(!accpetDeil.isChecked())
			MsgUtil.toast(ctx, "注册条款未被选中");
		else 
			isAccpet=true;
		return isAccpet;
	}
	
	private boolean checkMobile(){
		boolean isRight=false;
		String mobile=mobileView.getText().toString();
		if(TextUtils.isEmpty(mobile))
			MsgUtil.toast(ctx, "请输入手机号");
		else {
			if(mobile.length()<11)
				MsgUtil.toast(ctx, "请输入正确的手机号码");
			else 
				isRight=true;
		}
		return isRight;
	}
	
	private boolean checkBirthday(){
		boolean isRight=false;
		String birthday=birthdayView.getText().toString();
        if(TextUtils.isEmpty(birthday))
			MsgUtil.toast(ctx, "请输入出生日期");
		else 
			isRight=true;
		return isRight;
	}
	
	@Override
	public void onClick(View v) {
		// Reset on every click so that only the login branch reaches the startActivity call below.
		intent=null;
		switch (v.getId()) {
		case R.id.back_view:
			finish();
			break;
		case R.id.login_view:
			intent=new Intent("activity.elnovik.loginactivity");
			break;
		case R.id.man_register:	
			// The checks short-circuit, so only the first failing one shows its toast.
			if(checkMobile()&&checkXy()&&checkBirthday()){
				sexVal=0;
				registerReq(mobileView.getText().toString().trim(), birthdayView.getText().toString(), 0);
			}
			break;
		case R.id.woman_register:
			if(checkMobile()&&checkXy()&&checkBirthday()){
				sexVal=1;
				registerReq(mobileView.getText().toString().trim(), birthdayView.getText().toString(), 1);
			}
			break;
		}
		if(intent!=null)
			startActivity(intent);   
	}
	
	private void registerReq(String mobile,String birthday,int sex){
		RegisterRequest request=new RegisterRequest(this, RegisterRequest.REGISTER_CODE, this);
		Map<String, Object> map=new HashMap<String, Object>();
		map.put("mobile", mobile);
		map.put("birthDate", birthday);
		map.put("sex", sex);
		// The channel id is fixed at 3 for every registration sent from this screen.
		map.put("channelId", 3);
		request.start("Register", R.string.register_str, map);
	}
	
	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		MsgUtil.toast(ctx, "恭喜,注册成功");
		Cache.init(ctx).setSex(sexVal);
		intent=new Intent("activity.elnovik.loginactivity");
		intent.putExtra("comeFlag", 6);
		startActivity(intent);
		finish();		
	}
	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
}
