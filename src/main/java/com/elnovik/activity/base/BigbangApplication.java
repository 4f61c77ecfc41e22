/*
 * Configures the global image loader, then installs the crash handler, once per process when the
 * application starts. Image loading must be set up here, before any activity requests images.
 */
package com.elnovik.activity.base;

import android.app.Application;
import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.impl.TotalSizeLimitedDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.UsingFreqLimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.elnovik.util.CrashHandler;

import java.io.File;

public class BigbangApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initImageLoader(getApplicationContext());
		//异常捕获处理类
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(getApplicationContext());
	}

	public static void initImageLoader(Context context) {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// Disk cache capped at 50 MB (50 × 1024 × 1024 bytes), with memory cache capped at 10 MB.
		TotalSizeLimitedDiscCache discCache = new TotalSizeLimitedDiscCache(cacheDir, 50 * 1024 * 1024);
		UsingFreqLimitedMemoryCache memoryCache = new UsingFreqLimitedMemoryCache(10 * 1024 * 1024);

		// Five loader threads run at priority NORM_PRIORITY - 2, which is 3. LIFO loads the most
		// recently requested images first. Connect and read timeouts are 10 seconds each. The
		// hash-code file names must stay as they are, because WelcomeActivity builds cache paths
		// with the same generator.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.denyCacheImageMultipleSizesInMemory().threadPriority(Thread.NORM_PRIORITY - 2).threadPoolSize(5)
				.denyCacheImageMultipleSizesInMemory().discCacheFileNameGenerator(new HashCodeFileNameGenerator())
				.memoryCache(memoryCache).discCache(discCache).tasksProcessingOrder(QueueProcessingType.LIFO)
				.imageDownloader(new BaseImageDownloader(context, 10000, 10000)).build();
		ImageLoader.getInstance().init(config);
	}
}
