/*
 * Uses external storage when it is mounted, and otherwise the app cache directory, then reports
 * the free space there. checkSdSize builds on getSdSize, which builds on getSdPath, so all three
 * measure the same location.
 */
package com.elnovik.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 
 * 功能描述：SDCard工具类<br/>
 *
 */
public class SDCardUtil {

	
	/**
	 * <b>方法名：</b>：isExsitSd<br/>
	 * <b>功能说明：</b>：判断SD卡是否存在<br/>
	 * <b>使用说明：</b>: 1、Environment.getExternalStorageState 是判断SD卡的工具类<br/>
	 * 					2、android.os.Environment.MEDIA_MOUNTED  String类型("mounted")<br/>
	 * @return true为SD卡存在，false反之
	 */
	public static boolean isExsitSd(){
		return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * <b>方法名：</b>：getSdPath<br/>
	 * <b>功能说明：</b>：取得SD卡路径<br/>
	 * <b>使用说明：</b>: 如果SD卡不存，则取手机缓存路径<br/>
	 * @param ctx 上下文
	 * @return SD卡绝对地址
	 */
	public static String getSdPath(Context ctx){
		File sdDir = null;
		if(isExsitSd()){
			sdDir = Environment.getExternalStorageDirectory();
		}else{
			sdDir = ctx.getCacheDir();
		}
		// The returned path always ends with "/", so callers can append file names directly.
		return new StringBuilder(sdDir.toString()).append("/").toString();
	}
	
	/**
	 * <b>方法名：</b>：getSdSize<br/>
	 * <b>功能说明：</b>：取得SD卡空间剩余可用空间<br/>
	 * <b>使用说明：</b>: <br/>
	 * @param ctx 上下文
	 * @return 返回可用容量
	 */
	public static long getSdSize(Context ctx){
		StatFs fs = new StatFs(getSdPath(ctx));
		//每一块的大小
		long block = fs.getBlockSize();
		//可用的块数
		long aviable =  fs.getAvailableBlocks();
		// Free bytes are block size times available blocks, for example 4096 × 1000 = 4,096,000.
		// Both values are held as long, so the product is computed in long arithmetic.
		return block*aviable;
	}
	
	/**
	 * <b>方法名：</b>：checkSdSize<br/>
	 * <b>功能说明：</b>：判断SD卡可用容量是否大于预设值<br/>
	 * <b>使用说明：</b>: 例如下载安装包之前，可以判断是否有足够空间进行下载<br/>
	 * @param ctx 上下文
	 * @param size 预设空间大小
	 * @return true 可用空间大于预设值，false 可用空间小于预设值
	 */
	public static boolean checkSdSize(Context ctx, long size){
		long aviable = getSdSize(ctx);
		// The comparison is strictly greater than, so free space exactly equal to size returns
		// false.
		return aviable > size;
	}
}
