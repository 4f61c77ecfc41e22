/*
 * Universal Image Loader display options and a bitmap scaling helper.
 */
package com.elnovik.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片工具类
 */
public class ImgUtil {

	public static DisplayImageOptions getOptions(int defaultRes) {
		// One resource serves as the loading placeholder, the empty-URI image and the failure
		// image; loaded images are cached in memory and on disc.
		return new DisplayImageOptions.Builder().showStubImage(defaultRes).showImageForEmptyUri(defaultRes)
				.showImageOnFail(defaultRes).cacheInMemory(true).cacheOnDisc(true).build();
	}

	public static Drawable resizeImage(Bitmap bitmap, int w, int h) {
		// filter true smooths the scaled pixels; w and h are used as given, so the aspect ratio is
		// not kept.
		return new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, w, h, true));
	}
}
