/*
 * Two-button confirmation dialog that shows a message and, on either button, calls the
 * ConfirmListener with the backCode given at construction and then dismisses itself. The backCode
 * lets one listener serve several dialogs and tell them apart. Custom button labels from
 * setCancelTxt and setSubTxt are read only in onCreate, so they must be set before the dialog is
 * first shown; when empty, the layout's own labels stay.
 */
package com.elnovik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elnovik.R;

/**
 * 确认对话框
 */
public class ConfirmDialog extends AlertDialog {

	public interface ConfirmListener {
		
		public void onCancel(int backCode);//取消
		public void onSubmit(int backCode);//确定
		
	}
	
	private String msg;
	
	private String subTxt;
	
	private String cancelTxt;
	
	private ConfirmListener callback;

	/**
	 * Returned unchanged to whichever listener method fires.
	 */
	private int backCode;
	
	public ConfirmDialog(Context context, ConfirmListener callback, String msg, int backCode) {
		super(context);
		this.callback = callback;
		this.msg = msg;
		this.backCode = backCode;
	}
	
	@Override
	public void show() {
		super.show();
		// Set after super.show so a tap outside cannot close the dialog without one of the two
		// callbacks running.
		this.setCanceledOnTouchOutside(false);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exit_dialog_layout);
		TextView msgView = (TextView) findViewById(R.id.msg_view);
		msgView.setText(msg);
		
		// The view with id exit_app_surue is the cancel button here and takes cancelTxt.
		TextView cancelView = (TextView) findViewById(R.id.exit_app_surue);
		if(!TextUtils.isEmpty(cancelTxt)) {
			cancelView.setText(cancelTxt);
		}
		cancelView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onCancel(backCode);
				dismiss();
			}
		});
		
		// The view with id exit_app_cancle is the submit button here and takes subTxt.
		TextView subView = (TextView) findViewById(R.id.exit_app_cancle);
		if(!TextUtils.isEmpty(subTxt)) {
			subView.setText(subTxt);
		}
		subView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				callback.onSubmit(backCode);
				dismiss();
			}
		});
	}

	public String getCancelTxt() {
		return cancelTxt;
	}

	public void setCancelTxt(String cancelTxt) {
		this.cancelTxt = cancelTxt;
	}
	
	public String getSubTxt() {
		return subTxt;
	}

	public void setSubTxt(String subTxt) {
		this.subTxt = subTxt;
	}
}
