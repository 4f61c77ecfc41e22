/*
 * Loading indicator: an image whose background is animated at a constant rate. The three-argument
 * constructor installs a cancel listener that finishes the hosting Activity whenever the dialog is
 * cancelled while isFinish is true; the one-argument constructor installs none. A tap outside
 * closes the dialog only if setDismissOnTouchOutside(true) was called before show.
 */
package com.elnovik.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.elnovik.R;

public class LoadDialog extends Dialog {
	
	private Context context;
	/**
	 * Read when the cancel listener fires, so changing it after construction still takes effect.
	 */
	private boolean isFinish = true;//true：取消时关闭所在activity

	private boolean isDismissOnTouchOutside = false;
	
	public LoadDialog(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * When isFinish stays true, context must be an Activity, because the cancel listener casts it.
	 */
	public LoadDialog(final Context context, int theme, int dlgMsg) {
		super(context, theme);
		this.context = context;
		this.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				if (isFinish) {
					((Activity) context).finish();
				}
			}
		});
	}
	
	@Override
	public void dismiss() {
		super.dismiss();
	}
	
	@Override
	public void show() {
		super.show();
		// Applied after super.show on every show, so the flag may be changed between shows.
		this.setCanceledOnTouchOutside(isDismissOnTouchOutside);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The content is built in code rather than from a layout, using the context saved by the
		// constructor.
		ImageView imgView = new ImageView(context);
		imgView.setBackgroundResource(R.drawable.load_bg);
		this.setContentView(imgView);
		showAnimation(imgView);
	}
	
	/**
	 * 显示动画
	 */
	public void showAnimation(ImageView imgView) {
		// 加载动画
		Animation operatingAnim = AnimationUtils.loadAnimation(context,
				R.anim.load_anim);
		// A linear interpolator replaces the resource's own timing so the animation runs at a
		// steady rate.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		if (operatingAnim != null) {
			imgView.startAnimation(operatingAnim);
		}
	}

	public boolean isFinish() {
		return isFinish;
	}

	public void setFinish(boolean isFinish) {
		this.isFinish = isFinish;
	}

	public boolean isDismissOnTouchOutside() {
		return isDismissOnTouchOutside;
	}

	public void setDismissOnTouchOutside(boolean isDismissOnTouchOutside) {
		this.isDismissOnTouchOutside = isDismissOnTouchOutside;
	}
	
}
