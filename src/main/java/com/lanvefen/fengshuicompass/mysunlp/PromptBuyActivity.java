/*
 * Shows the purchase prompt from prompt_buy_layout; the close view only finishes the activity and
 * sets no result, so a caller waiting for a result gets a cancelled one.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.os.Bundle;
import android.view.View;

import com.lafonapps.common.base.BaseActivity;
import com.lanvefen.fengshuicompass.R;

/**
 * 购买提示页面：未购买的罗盘需要购买后才能使用
 */
public class PromptBuyActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_buy_layout);
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
