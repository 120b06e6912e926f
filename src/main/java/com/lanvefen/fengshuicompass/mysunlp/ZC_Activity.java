/*
 * Shows a fixed web page in an embedded WebView, beside a banner area handled through
 * BaseActivity's hooks. onCreate checks the active network once. With no network it hides the
 * WebView, shows a no-network panel and opens a dialog that can jump to system settings; otherwise
 * it loads the page at once. A tap on the refresh area later reloads the same page and swaps the
 * panels back. Links stay inside the WebView, the back key walks its history, and onDestroy tears
 * the WebView down and nulls its field.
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

public class ZC_Activity extends BaseActivity {
    private LinearLayout mBannerViewCont;

    /**
     * Panel shown in place of the WebView when no network was found at start; the refresh tap
     * hides it again.
     */
    LinearLayout netWork_no_r6;
    RelativeLayout networkh_no_tautology_6;  //刷新
    WebView mWebview6;
    WebSettings mWebSettings;



    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zhaocai_layout);
        //手机 的网络都是网络管理者在管理
        ConnectivityManager mConnectivityManager = (ConnectivityManager) getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means no active network; this one check at start decides which panel is
        // shown and is not repeated later.
        NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
        Log.i("woshi", "woshi==" + mNetworkInfo);
        netWork_no_r6 = (LinearLayout) findViewById(R.id.netWork_no_r6);
        networkh_no_tautology_6 = (RelativeLayout) findViewById(R.id.networkh_no_tautology_6);
        //开始加载网页  创建一个webView
        mWebview6 = (WebView) findViewById(R.id.webView6);
        //所有的配置设置都在 mWebSettings
        mWebSettings = mWebview6.getSettings();
        mWebSettings.setJavaScriptEnabled(true);// 让WebView 支持 js代码
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setBlockNetworkImage(false);
        //新版本访问网络资源权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an https page load http sub-resources; the setting exists only from Lollipop,
            // hence the version guard.
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        //mNetworkInfo !=null网络通    mNetworkInfo ==null网络不通
        if (mNetworkInfo == null) {
            mWebview6.setVisibility(View.GONE);
            netWork_no_r6.setVisibility(View.VISIBLE);
            setNetwork();
        } else {
            // Same URL as in the refresh handler below, so both must be changed together.
            mWebview6.loadUrl("https://baike.baidu.com/item/%E9%A3%8E%E6%B0%B4%E8%BD%AC%E8%BF%90%E7%9F%A5%E8%AF%86/4223893?fr=aladdin");


        }
        // The refresh tap does not recheck the network; it always shows the WebView and reloads
        // the page.
        networkh_no_tautology_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                mWebview6.setVisibility(View.VISIBLE);
                netWork_no_r6.setVisibility(View.GONE);
                mWebview6.loadUrl("https://baike.baidu.com/item/%E9%A3%8E%E6%B0%B4%E8%BD%AC%E8%BF%90%E7%9F%A5%E8%AF%86/4223893?fr=aladdin");


            }
        });
        //设置客户端view
        mWebview6.setWebViewClient(new WebViewClient() {
            //当前跳转都由 这个方法控制
            //操作url
            //设置webview是否不跳转到浏览器显示
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading each link in the same view keeps navigation in the app, so the history
                // grows and the back key handler can step through it.
                view.loadUrl(url);//交给 webview自定义显示

                return true; //返回true 代表不回去打开系统浏览器
            }
        });
    }

    @Override
    protected void onResume() {
        // When the product is reported valid, the banner container is hidden before the base class
        // resumes.
        if (AliPayCommonConfig.sharedCommonConfig.getProductIsValid(this)) {
            getBannerViewContainer().setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * Both buttons dismiss the dialog; only the ok button then opens a settings screen.
     */
    private void setNetwork() {
        final CustomDialog dialog = new CustomDialog(this, R.style.customDialog,
                R.layout.net_dialog);
        dialog.show();
        TextView cancel = (TextView) dialog.findViewById(R.id.cancel);
        TextView ok = (TextView) dialog.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();

                Intent intent;
                // Above API 10 the generic settings screen is opened; older versions target the
                // wireless settings activity by explicit component name.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
                    intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                } else {
                    intent = new Intent();
                    ComponentName component = new ComponentName(
                            "com.android.settings",
                            "com.android.settings.WirelessSettings");
                    intent.setComponent(component);
                    intent.setAction("android.intent.action.VIEW");
                }
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With page history, back goes back a page; otherwise the base class handles the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview6.canGoBack()) {
            mWebview6.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onDestroy() {
        if (mWebview6 != null) {
            // The page and history are blanked first, then the view is removed from its parent
            // before destroy is called.
            mWebview6.loadDataWithBaseURL(null, "",
                    "text/html", "utf-8", null);
            mWebview6.clearHistory();

            ((ViewGroup) mWebview6.getParent()).removeView(mWebview6);
            mWebview6.destroy();
            mWebview6 = null;
        }
        super.onDestroy();
    }

    @Override
    protected ViewGroup getBannerViewContainer() {
        // Looked up once and cached; onAdFailedToLoad reads the field directly, so it can only
        // hide the container after this getter has run at least once.
        if (mBannerViewCont == null) {
            mBannerViewCont = (LinearLayout) findViewById(R.id.ll_banner_zhaocai);
        }
        return mBannerViewCont;
    }

    @Override
    protected boolean shouldShowBannerView() {
        // Always asks the base class to show a banner.
        return true;
    }

    @Override
    public void onAdFailedToLoad(BannerViewAdapter adapter, int errorCode) {
        super.onAdFailedToLoad(adapter, errorCode);
        Log.d("sdd", "jiazaishibai");
        // Hides the container on a failed ad load so no empty strip stays visible; skipped while
        // the field is still null.
        if (mBannerViewCont != null && mBannerViewCont.getVisibility() == View.VISIBLE) {
            mBannerViewCont.setVisibility(View.GONE);
        }
    }
}
