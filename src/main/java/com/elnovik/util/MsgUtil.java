/*
 * Shows short, long or caller-timed Toast messages, and each method skips null or empty text so
 * that no blank toast appears.
 */
package com.elnovik.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 
 * 功能描述：消息工具类<br/>
 *
 */
public class MsgUtil {

	/**
	 * <b>方法名：</b>：toast<br/>
	 * <b>功能说明：</b>：简单使用toast提示信息<br/>
	 * <b>使用说明：</b>: 信息不为空时才提示信息<br/>
	 * @param ctx 上下文
	 * @param msg 消息内容
	 */
	public static void toast(Context ctx, String msg){
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * <b>方法名：</b>：longToast<br/>
	 * <b>功能说明：</b>：长时间信息提示<br/>
	 * <b>使用说明：</b>: 信息不为空时才提示信息<br/>
	 * @param ctx 上下文
	 * @param msg 消息内容
	 */
	public static void longToast(Context ctx, String msg){
		if(!TextUtils.isEmpty(msg)){
			Toast.makeText(ctx, msg, Toast.LENGTH_LONG).show();
		}
	}
	
	/**
	 * <b>方法名：</b>：selfToast<br/>
	 * <b>功能说明：</b>：自定义toast，可自己传入显示时间<br/>
	 * <b>使用说明：</b>: 信息不为空时才提示信息<br/>
	 * @param ctx 上下文
	 * @param msg 消息内容
	 * @param duration 显示时间
	 */
	public static void selfToast(Context ctx, String msg,  int duration){
		if(!TextUtils.isEmpty(msg)){
			// The duration goes straight to Toast.makeText, so it is expected to be
			// Toast.LENGTH_SHORT or Toast.LENGTH_LONG rather than a count of milliseconds.
			Toast.makeText(ctx, msg, duration).show();;
		}
	}

}
