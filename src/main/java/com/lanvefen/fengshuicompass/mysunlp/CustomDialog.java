/*
 * Wraps Dialog so that one constructor call sets both the theme and the content layout, before any
 * show.
 */
package com.lanvefen.fengshuicompass.mysunlp;

import android.app.Dialog;
import android.content.Context;

/**
 * 自定义对话框：用给定的主题显示给定的布局
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme, int layout) {
        super(context, theme);
        setContentView(layout);
    }
}
