/*
 * Shows a single web page inside a WebView, and falls back to a no-network panel when no network
 * is active. onCreate configures the WebView first. It then either loads the fixed page address,
 * or hides the WebView, shows the panel and opens a dialog that offers the system settings. The
 * panel's retry button reloads the same address. Clicked links stay inside the WebView, and the
 * back key walks its history. onDestroy tears the WebView down. The banner container is hidden for
 * users with a valid purchase and whenever an ad fails to load.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lafonapps.alipaycommon.base.AliPayCommonConfig;
import com.lafonapps.common.ad.adapter.BannerViewAdapter;
import com.lafonapps.common.base.BaseActivity;
import com.lanvefen.fengshuicompass.R;

public class JUJIA_Activity extends BaseActivity {

	WebSettings mWebSettings;
	WebView mWebview3;
	RelativeLayout networkh_no_tautology_3;
	LinearLayout netWork_no_r3;
	private LinearLayout mBannerViewCont;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jujia_layout);
		ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active. That null alone selects the
		// offline branch below, so any non-null network, usable or not, goes straight to loading
		// the page.
		NetworkInfo info = cm.getActiveNetworkInfo();
		Log.i("woshi", "woshi==" + info);
	
		// 4.找到无网络布局
		netWork_no_r3 = (LinearLayout) findViewById(R.id.netWork_no_r3);
		// 网络异常按钮
		networkh_no_tautology_3 = (RelativeLayout) findViewById(R.id.networkh_no_tautology_3);

		// 5.找到wb网络视图
		mWebview3 = (WebView) findViewById(R.id.webView3);
		// 6.设置支持js
		mWebSettings = mWebview3.getSettings();
		// JavaScript and DOM storage are enabled before any load call, so the first page already
		// gets these settings.
		mWebSettings.setJavaScriptEnabled(true);
		// DOM storage API
		mWebSettings.setDomStorageEnabled(true);
		// 加载图片
		mWebSettings.setBlockNetworkImage(false);
		// Mixed content mode exists only from Lollipop on, so older devices keep their default
		// handling.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			mWebSettings
					.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		
		// Offline path: the WebView is hidden and never given a URL here. Only the retry button
		// below can make it load later.
		if (info == null) {
			mWebview3.setVisibility(View.GONE);
			netWork_no_r3.setVisibility(View.VISIBLE);
			//网络设置对话框
			setNetwork();
		} else {
			mWebview3.loadUrl("http://kb.kkyuyin.com/item/c24eed2c6232645a36d94f805d6e0614.html?from=smsc&uc_param_str=dnntnwvepffrgibijbpr");
		}
				
		// Retry does not check connectivity again. It shows the WebView, hides the panel and loads
		// the same address as the online path.
		networkh_no_tautology_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 让网络异常的线性布局隐藏,让网络页面显示
				mWebview3.setVisibility(View.VISIBLE);
				netWork_no_r3.setVisibility(View.GONE);
				// 加载按钮点击后的网页地址
				mWebview3.loadUrl("http://kb.kkyuyin.com/item/c24eed2c6232645a36d94f805d6e0614.html?from=smsc&uc_param_str=dnntnwvepffrgibijbpr");

			}
		});

		// 链接在当前WebView内打开
		mWebview3.setWebViewClient(new WebViewClient() {
			// 重写跳转方法
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps every clicked link in this same
				// WebView instead of passing it to another app.
				view.loadUrl(url);
				return true;
			}
		});


	}

	@Override
	protected void onResume() {
		// The purchase check runs on every resume, so a purchase that becomes valid hides the
		// banner the next time this screen comes back.
		if (AliPayCommonConfig.sharedCommonConfig.getProductIsValid(this)) {
			getBannerViewContainer().setVisibility(View.GONE);
		}
		super.onResume();
	}
	//设置网络
	private void setNetwork() {
		// Both buttons dismiss the dialog; only ok goes on to open a settings screen.
		final CustomDialog dialog = new CustomDialog(this, R.style.customDialog, R.layout.net_dialog);
		dialog.show();
		TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
		TextView ok = (TextView) dialog.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				
				//进入无线网络配置界面
				Intent intent;
				// Above API 10 the general settings screen opens. Older releases get the wireless
				// settings screen through its explicit component name with a VIEW action.
				if(Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1 ){
					intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
					} else {
					intent = new Intent();
					ComponentName component = new ComponentName("com.android.settings","com.android.settings.WirelessSettings");
					intent.setComponent(component);
					intent.setAction("android.intent.action.VIEW");
					}
					startActivity(intent);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});
	}
    //返回键事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through WebView history. Only when there is no earlier page does the
		// base class get the key.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebview3.canGoBack()) {
			mWebview3.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	
	
	@Override
	protected void onDestroy() {
		if (mWebview3 != null) {
			// The WebView is blanked and its history cleared, then it is detached from its parent
			// before destroy(). Nulling the field makes this block run once.
			mWebview3.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
			mWebview3.clearHistory();

			((ViewGroup) mWebview3.getParent()).removeView(mWebview3);
			mWebview3.destroy();
			mWebview3 = null;
		}
		super.onDestroy();
	}

	@Override
	protected ViewGroup getBannerViewContainer() {
		// Looked up lazily and cached, so every later call returns the same container without
		// another findViewById.
		if (mBannerViewCont == null) {
			mBannerViewCont = (LinearLayout) findViewById(R.id.ll_banner_jujia);
		}
		return mBannerViewCont;
	}

	@Override
	protected boolean shouldShowBannerView() {
		return true;
	}

	@Override
	public void onAdFailedToLoad(BannerViewAdapter adapter, int code) {
		super.onAdFailedToLoad(adapter, code);
		Log.d("sdd", "jiazaishibai");
		// The field stays null until getBannerViewContainer has run. Before that, a failed ad
		// changes nothing on this screen.
		if (null != mBannerViewCont) {
			if (mBannerViewCont.getVisibility() == View.VISIBLE) {
				mBannerViewCont.setVisibility(View.GONE);
			}
		}
	}
}
