/*
 * A TitlePopupWindow whose optState starts at -1, so getOptState reports no choice until a row is
 * tapped.
 */
package com.velnora.zhipuzi.seller.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 出库选择目标仓库/门店用的下拉选择，标题是“请选择”，开始时没有选中的行。
 */
public class TitlePopupWindow3 extends TitlePopupWindow {

    public TitlePopupWindow3(Context context) {
        this(context, null);
    }

    public TitlePopupWindow3(Context context, AttributeSet attrs) {
        super(context, attrs);
        optState = -1;
    }
}
