/*
 * Shows a dialog that holds only the shared spinner panel from MessageDialog. The panel is built
 * with a null message, so no text line is added, and touches outside the dialog do not close it.
 */
package com.velnora.zhipuzi.seller.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * 不带文字的加载框，只有转圈，请求期间显示。
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(MessageDialog.createContentView(getContext(), null));
        setCanceledOnTouchOutside(false);
    }
}
