// Stand-in for the maker's ad-supported base activity (an ad service, not rebuilt here).
// There is no ad network: a subclass that asks for a banner and has a container gets a banner
// that fails to load, so onAdFailedToLoad is called once the activity is created.
package com.lafonapps.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.lafonapps.common.ad.adapter.BannerViewAdapter;

public class BaseActivity extends Activity {

    /** No ad network is reached: a banner that is asked for fails to load. */
    public static final int ERROR_CODE_NO_NETWORK = 2;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (shouldShowBannerView() && getBannerViewContainer() != null) {
            onAdFailedToLoad(null, ERROR_CODE_NO_NETWORK);
        }
    }

    protected ViewGroup getBannerViewContainer() {
        return null;
    }

    protected boolean shouldShowBannerView() {
        return false;
    }

    public void onAdFailedToLoad(BannerViewAdapter adapter, int errorCode) {
    }
}
