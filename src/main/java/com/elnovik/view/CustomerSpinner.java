/*
 * Replaces the Spinner's own popup with an AlertDialog list built from the strings passed to
 * setList. A tap selects that position and reports it to the callback together with the stored
 * backCode.
 */
package com.elnovik.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.ArrayList;

/**
 * 下拉选择框：点击后弹出列表，用户选中一项时回调其位置
 */
public class CustomerSpinner extends Spinner {

	public interface SelectCallBack {
		public void selectId(int backCode, int which);
	}

	private ArrayList<String> list;

	private SelectCallBack callBack;

	private int backCode;

	public CustomerSpinner(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Call this before any click, with a non-null callBack, since onClick calls it
	 * unconditionally; until then clicks fall back to the normal Spinner.
	 */
	public void setList(ArrayList<String> list, SelectCallBack callBack, int backCode) {
		this.list = list;
		this.callBack = callBack;
		this.backCode = backCode;
	}

	@Override
	public boolean performClick() {
		if (list == null) {
			return super.performClick();
		}
		new AlertDialog.Builder(getContext()).setItems(list.toArray(new String[list.size()]),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Selecting first means the spinner already shows the new item when
						// selectId runs.
						setSelection(which);
						callBack.selectId(backCode, which);
					}
				}).show();
		// true marks the click as handled.
		return true;
	}
}
