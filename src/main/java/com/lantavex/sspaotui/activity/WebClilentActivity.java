/*
 * Shows a web page whose URL and token come from intent extras, and copies each page's title into
 * the header. For a logged-in user, every URL except the fixed download page and the
 * help-introduction page gets the user's uid appended as a query parameter. After each page
 * finishes loading, a logged-in user's token is passed to the page's registerToken JavaScript
 * function, but only when the page has the same scheme, host and port as the stored url.
 */
package com.lantavex.sspaotui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.view.DialogUI;

/**
 * 简单的webView展示界面*/
@SuppressLint("SetJavaScriptEnabled")
public class WebClilentActivity extends BaseActivity implements View.OnClickListener{
	private WebView mWebView;
	private ImageButton backButton;
	private TextView titleNameTextView;
	private Button rightButton;
	
	private String url;
	private String token;
	/**
	 * Stays 0 when the extra is absent, which sends the URL down the uid-appending branch unless
	 * it is the download page.
	 */
	private int orderIntroductionFlag;
	
	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_webview_layout;
	}
	@Override
	protected void initUtils() {
		Intent intent = getIntent();
		url = intent.getStringExtra("URL");
		token = intent.getStringExtra("TOKEN");
		orderIntroductionFlag = intent.getIntExtra("order_type_introduction", 0);
	}
	private static final String downLoadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lantavex.sspaotui";//下载地址
	@Override
	protected void initView() {
		mWebView = (WebView) findViewById(R.id.bridge_webview);
		titleNameTextView = (TextView) findViewById(R.id.abc_other_title_name);
		rightButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
		backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
		
		initData();
		
	}
	private void initData() {
		rightButton.setVisibility(View.GONE);
		// JavaScript must be on for the registerToken call injected after each page load.
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// The progress dialog opens at every page start, redirects included, and closes in
				// onPageFinished.
				DialogUI.showToastDialog(WebClilentActivity.this, null);//显示进度条
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				DialogUI.closeToastDialog();
				if(StatusManager.getInstance().isLogin() && isSameOrigin(url)){
					// The typeof guard skips the call on pages that define no registerToken
					// function.
					mWebView.loadUrl("javascript:typeof registerToken=='function' && registerToken('"+token+"')");
				}
			}
		});
		if(StatusManager.getInstance().isLogin()){
			if(url.equals(downLoadUrl)){
				mWebView.loadUrl(url);
			}else if(orderIntroductionFlag == Const.ORDER_ENTER_WEB_FLAG){// 说明是帮助说明
				mWebView.loadUrl(url);
			}else{
				// The uid starts the query, or joins an existing one with "&".
				// url is reassigned here, and isSameOrigin then compares against this value.
				url = url+(url.endsWith("?") ? "" : url.contains("?") ? "&" : "?")+"uid="+StatusManager.getInstance().getUser().getUser_id();//动态加载uid
				mWebView.loadUrl(url);
			}
		}else{
			mWebView.loadUrl(url);
		}
	}
	
	private boolean isSameOrigin(String pageUrl) {
		if (pageUrl == null || url == null) {
			return false;
		}
		Uri page = Uri.parse(pageUrl);
		Uri base = Uri.parse(url);
		return page.getScheme() != null && page.getScheme().equalsIgnoreCase(base.getScheme())
				&& page.getHost() != null && page.getHost().equalsIgnoreCase(base.getHost())
				&& page.getPort() == base.getPort();
	}
	
	@Override
	protected void initListener() {
		WebChromeClient chromeClient = new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);
				// Each page's title replaces the header text as soon as the WebView reports it.
				titleNameTextView.setText(title);
			}
		};
		mWebView.setWebChromeClient(chromeClient);
		backButton.setOnClickListener(this);
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.abc_other_title_ibtn_return:
			finish();
			break;

		default:
			break;
		}
	}
	
}
