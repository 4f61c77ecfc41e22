/*
 * Asks the server for a URL and shows that page in a WebView. onCreate starts the WapDetail
 * request, and onHttpSuccess passes a non-empty URL to openUrl. openUrl sets up the WebView and
 * loads the URL, and its client shows the progress bar while a page loads. The back key steps back
 * through web history before it closes the screen.
 */
package com.elnovik.activity.more;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.elnovik.R;
import com.elnovik.activity.base.BaseActivity;
import com.elnovik.http.WebDetailRequest;
import com.elnovik.http.base.UIResponse;
import com.elnovik.http.handle.HttpCallback;
import com.elnovik.util.MsgUtil;

@SuppressLint("SetJavaScriptEnabled")
public class WebActivity extends BaseActivity implements OnClickListener,
		HttpCallback {

	private ProgressBar progressbarView;
	private WebView contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_layout);
		initUI();
		loadData();
	}

	private void initUI() {
		findViewById(R.id.title_bar_view).setOnClickListener(this);
		findViewById(R.id.back_view).setOnClickListener(this);
		this.progressbarView = (ProgressBar)findViewById(R.id.progressbar_view);
		this.contentView = (WebView)findViewById(R.id.content_view);
	}

	private void loadData() {
		WebDetailRequest request = new WebDetailRequest(this, WebDetailRequest.WEB_DETAIL_CODE, this);
		// This request sends no parameters.
		request.start("WapDetail", R.string.in_loading, null);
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

	private void openUrl(String url) {
		// These settings are applied each time openUrl runs, before loadUrl: JavaScript and DOM
		// storage are on, and the cache is off so each load comes from the network.
		WebSettings webSettings = contentView.getSettings();
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 适应屏幕的宽度
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setDomStorageEnabled(true);
		// The progress bar is shown when a page starts and hidden when it finishes, including
		// pages reached through links.
		contentView.setWebViewClient(new WebViewClient() {
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (progressbarView != null) {
					progressbarView.setVisibility(View.INVISIBLE);
				}
			}

			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				if (progressbarView != null) {
					progressbarView.setVisibility(View.VISIBLE);
				}
			}
		});
		contentView.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With web history, Back goes back one page and consumes the key; the repeat count check
		// means a held key steps back only once.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && contentView.canGoBack()
				&& event.getRepeatCount() == 0) {
			contentView.goBack();
			return true;
		} else {
			// With no history, the first Back press closes the screen; false is still returned.
			if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				finish();
			}
			return false;
		}
	}

	@Override
	public void onHttpSuccess(int backCode, UIResponse data) {
		// The cast assumes the response data is a String, and a null or empty URL leaves the
		// WebView blank.
		String url = (String)data.getData();
		if (!TextUtils.isEmpty(url)) {
			openUrl(url);
		}
	}

	@Override
	public void onHttpError(int backCode, int respCode, String desc) {
		MsgUtil.toast(ctx, desc);
	}

}
