/*
 * Builds untitled dialogs around a caller-supplied view; the view-based builders differ only in
 * the gravity and width they pass to create. create detaches the view from any previous parent,
 * makes the window background transparent so the layout's own shape shows, and fixes the height to
 * wrap content. The dialogs are returned unshown.
 */
package com.velnora.zhipuzi.seller.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * 用自定义布局创建对话框（不显示，由调用方 show()）：底部、顶部弹出或屏幕居中，背景透明、无标题。
 */
public class DialogUtils {

    /**
     * 从底部弹出，宽度铺满
     */
    public static Dialog BottonDialog(Context context, View view) {
        return create(context, view, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 从顶部弹出，宽度铺满（权限说明、提示条）
     */
    public static Dialog topDialog(Context context, View view) {
        return create(context, view, Gravity.TOP, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 居中，宽度为屏幕的 85%
     */
    public static Dialog centerDialog(Context context, View view) {
        // Width in pixels comes from the screen: on a 1080-pixel-wide display, 1080 * 0.85 gives
        // 918.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.85f);
        return create(context, view, Gravity.CENTER, width);
    }

    /**
     * 居中，宽度按布局自身大小
     */
    public static Dialog centerDialog2(Context context, View view) {
        return create(context, view, Gravity.CENTER, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 居中，宽度铺满
     */
    public static Dialog centerDialog4(Context context, View view) {
        return create(context, view, Gravity.CENTER, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 加载中对话框：message 为提示文字，title 非空时显示标题；不可点外部取消
     */
    public static ProgressDialog loadDialog(Context context, String message, String title) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        if (!TextUtils.isEmpty(title)) {
            dialog.setTitle(title);
        }
        // Indeterminate spinner with no progress value. Only outside touches are disabled, so the
        // back key can still cancel it.
        dialog.setIndeterminate(true);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    private static Dialog create(Context context, View view, int gravity, int width) {
        Dialog dialog = new Dialog(context);
        // This must come before setContentView, because requesting a window feature after content
        // is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 同一个布局再次弹出时先从旧的父容器移除
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(gravity);
            WindowManager.LayoutParams lp = window.getAttributes();
            // lp.width accepts either a pixel count or the MATCH_PARENT or WRAP_CONTENT constant,
            // which is how one helper serves every builder.
            lp.width = width;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }
        return dialog;
    }
}
