/*
 * Shows one success story chosen by the successId extra. initUI sends a SuccessStoryDetail request
 * with it as "id". On success the title and content are filled, and one tappable thumbnail is
 * added to add_layout for each comma-separated icon path. Tapping a thumbnail opens the image
 * switcher with the whole path string and that image's position.
 */
package com.elnovik.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.SuccessStoryDetailRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.http.response.SuccessStoryDetailVO;
import com.elnovik.util.ImgUtil;
import com.elnovik.util.MsgUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 成功故事详情
 * */
public class SuccessStoryDetailActivity extends BaseActivity implements View.OnClickListener, HttpCallback {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.success_story_detail_layout);
		initUI();
	}

	private void initUI() {
		// A missing extra gives 0, which is sent as the id.
		int sId = getIntent().getIntExtra("successId", 0);
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		loadData(sId);
	}
	
	private void loadData(int successId){
		SuccessStoryDetailRequest request = new SuccessStoryDetailRequest(this, SuccessStoryDetailRequest.SUCCESS_STORY_DETAIL_CODE, this);
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("id", successId);
		request.start("SuccessStoryDetail", R.string.in_loading, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_view:
			call();
			break;
		case R.id.back_view:
			finish();
			break;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		// Declared final so the thumbnail click listeners can read getIconPaths.
		final SuccessStoryDetailVO vo=(SuccessStoryDetailVO) data.getData();
		if(vo != null){
			((TextView) findViewById(R.id.success_title_view)).setText(vo.getTitle());
			((TextView) findViewById(R.id.content_view)).setText(vo.getContent());
			LinearLayout addLayout = (LinearLayout) findViewById(R.id.add_layout);
			// One thumbnail per comma-separated entry, in order, so each loop index matches the
			// entry's split position.
			String[] photos = vo.getIconPaths().split(",");
			for(int i = 0;i<photos.length;i++){
				// Each image gets its own wrapper layout, built from the inherited context field,
				// and the wrappers are stacked into add_layout.
				LinearLayout layout = new LinearLayout(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				ImageView imageView = new ImageView(context);
				// These fixed sizes replace the MATCH_PARENT values given to the constructor;
				// LayoutParams sizes are raw pixels.
				params.width = 220;
				params.height = 280;
				layout.addView(imageView,params);
				// The image loads from its path with display options built from the user_default
				// drawable.
				ImageLoader.getInstance().displayImage(photos[i], imageView, ImgUtil.getOptions(R.drawable.user_default));
				addLayout.addView(layout);
				imageView.setPadding(20, 0, 0, 0);
				// Copied into a final local so that each listener keeps its own loop value.
				final int index = i;
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent("activity.elnovik.imageswitcheractivity");
						// Every image passes the whole path string and its own index.
						intent.putExtra("photos", vo.getIconPaths());
						intent.putExtra("index", index);
						startActivity(intent);
					}
				});
			}
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}
}
