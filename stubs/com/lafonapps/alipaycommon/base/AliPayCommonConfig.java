// Stand-in for the Alipay purchase check, a billing service that is not rebuilt here.
// It always answers unpaid; only a test may put its own instance in sharedCommonConfig.
package com.lafonapps.alipaycommon.base;

import android.content.Context;

public class AliPayCommonConfig {

    public static AliPayCommonConfig sharedCommonConfig = new AliPayCommonConfig();

    public boolean getProductIsValid(Context context) {
        return false;
    }
}
