/*
 * Holds the settings for a persistent notification. setIsShow returns this, so it can be chained
 * onto the constructor.
 */
package com.velnora.zhipuzi.seller.util;

import java.io.Serializable;

/**
 * 前台（常驻）通知的配置：标题、内容、图标、点击回调和是否显示
 */
public class ForegroundNotification implements Serializable {

    private String title;
    private String description;
    private int iconRes;
    /**
     * Marked transient, so the listener is skipped when the object is serialized, and a
     * deserialized copy has it null.
     */
    private transient ForegroundNotificationClickListener foregroundNotificationClickListener;
    private boolean isShow;

    public ForegroundNotification(String title, String description, int iconRes, ForegroundNotificationClickListener foregroundNotificationClickListener) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.foregroundNotificationClickListener = foregroundNotificationClickListener;
    }

    /**
     * 是否显示通知
     */
    public ForegroundNotification setIsShow(boolean isShow) {
        this.isShow = isShow;
        return this;
    }
}
