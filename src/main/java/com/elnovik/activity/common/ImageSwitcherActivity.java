/*
 * Full-screen photo viewer. It splits the "photos" extra on commas into a list of URLs and pages
 * through them with a ViewPager. Each page's ImageView is created when the pager asks for it and
 * is filled by ImageLoader. The pager starts at the "index" extra.
 */
package com.elnovik.activity.common;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 全屏查看照片：photos 为逗号分隔的图片地址，index 为首先显示的一张，左右滑动切换
 */
public class ImageSwitcherActivity extends BaseActivity {

	/**
	 * Filled once in onCreate before the adapter is set; the adapter reads its size and entries
	 * for the whole life of the pager.
	 */
	private List<String> photos = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageswitcherpage);
		String str = getIntent().getStringExtra("photos");
		// A missing extra leaves the list empty, so the pager has no pages. Empty pieces are
		// skipped: "a.jpg,,b.jpg" splits into three parts but yields two pages.
		if (str != null) {
			for (String url : str.split(",")) {
				if (!TextUtils.isEmpty(url)) {
					photos.add(url);
				}
			}
		}
		ViewPager switcher = (ViewPager) findViewById(R.id.switcher);
		switcher.setAdapter(new PagerAdapter() {

			@Override
			public int getCount() {
				return photos.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// The key object that instantiateItem returns is the ImageView itself, so
				// comparing identity matches a page to its view.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView imgView = new ImageView(ctx);
				ImageLoader.getInstance().displayImage(photos.get(position), imgView, getOptions(R.drawable.icon_default));
				container.addView(imgView);
				return imgView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes the view that instantiateItem added, so pages scrolled out of range do
				// not pile up in the container.
				container.removeView((View) object);
			}
		});
		// When the extra is absent, the index defaults to 0, which shows the first photo.
		switcher.setCurrentItem(getIntent().getIntExtra("index", 0));
	}
}
