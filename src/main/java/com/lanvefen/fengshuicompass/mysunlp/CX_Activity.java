/*
 * Shows the lookup page from cx_layout and wires its two entries: jujia starts JUJIA_Activity and
 * zhaocai starts ZC_Activity, each through an explicit intent with no extras.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.lafonapps.common.base.BaseActivity;
import com.lanvefen.fengshuicompass.R;

/**
 * 查询页面：进入居家风水和招财风水两个网页
 */
public class CX_Activity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cx_layout);
        // Both ids must exist in cx_layout, or findViewById returns null and setting the listener
        // throws during onCreate.
        findViewById(R.id.jujia).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CX_Activity.this, JUJIA_Activity.class));
            }
        });
        findViewById(R.id.zhaocai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(CX_Activity.this, ZC_Activity.class));
            }
        });
    }
}
