/*
 * Binds the seven views that `FafangResultActivity` declares with `@BindView`, looking each up by
 * id in the given source view. Every lookup is required and type-checked, so a missing id or a
 * different view class fails at bind time and the message names the field. `unbind` sets every
 * bound field back to null.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FafangResultActivity_ViewBinding implements Unbinder {
    private FafangResultActivity target;

    public FafangResultActivity_ViewBinding(FafangResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FafangResultActivity target = this.target;
        // The target reference is cleared before the fields, so a second `unbind` call throws
        // instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvShopName = null;
        target.tv_statis_time = null;
        target.tv_left = null;
        target.tv_right = null;
        target.mLvList = null;
        target.ll_body = null;
    }
}
