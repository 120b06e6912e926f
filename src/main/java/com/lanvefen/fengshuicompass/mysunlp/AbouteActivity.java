/*
 * Shows the about page: on create it only inflates about_layout and adds no behaviour of its own
 * on top of BaseActivity.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.os.Bundle;

import com.lafonapps.common.base.BaseActivity;
import com.lanvefen.fengshuicompass.R;

/**
 * 关于我们页面
 */
public class AbouteActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_layout);
    }
}
