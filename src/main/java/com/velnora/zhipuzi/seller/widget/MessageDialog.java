/*
 * Shows a dialog whose content is a rounded panel with a spinner and, when a message is given, a
 * line of white text below it. Touches outside the dialog do not close it. createContentView
 * builds the panel in code, and LoadingDialog also calls it with no message.
 */
package com.velnora.zhipuzi.seller.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;

/**
 * 加载提示框：转圈加上一行提示文字，例如 "正在登录，请稍等…"。
 * 请求开始时 show()，结束时 dismiss()。
 */
public class MessageDialog extends Dialog {

    private String message;

    public MessageDialog(Context context, int theme, String message) {
        super(context, theme);
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createContentView(getContext(), message));
        setCanceledOnTouchOutside(false);
    }

    /**
     * Package-private and static, so both dialog classes can build the same panel from a context
     * alone.
     */
    static LinearLayout createContentView(Context context, String message) {
        // Every size is given in dp and multiplied by density. At density 2.0 the padding is 40
        // px, the minimum width is 240 px, the corner radius is 16 px and the spinner is 80 by 80
        // px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        layout.setMinimumWidth((int) (120 * density));
        GradientDrawable background = new GradientDrawable();
        background.setColor(context.getResources().getColor(R.color.h7a_dialog_bg));
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        layout.addView(progressBar, new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density)));

        // A null or empty message adds no text view, which leaves only the spinner.
        if (message != null && message.length() > 0) {
            TextView messageView = new TextView(context);
            messageView.setText(message);
            messageView.setTextColor(0xFFFFFFFF);
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            messageView.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = (int) (12 * density);
            layout.addView(messageView, params);
        }
        return layout;
    }
}
