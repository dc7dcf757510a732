/*
 * Callback that receives the Context and the Intent when a foreground notification is clicked.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.content.Intent;

/**
 * 前台通知被点击时回调
 */
public interface ForegroundNotificationClickListener {

    void onNotificationClick(Context context, Intent intent);
}
