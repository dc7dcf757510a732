/*
 * Looks up the result screen's toolbar, shop-name text, time text, left and right texts, list and
 * body layout in a given root view, and stores each in the matching field of the activity. unbind
 * later nulls those fields and drops the activity reference.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GFafangResultActivity_ViewBinding implements Unbinder {
    private GFafangResultActivity target;

    /**
     * Each lookup throws if the id is absent from source or the view is not the requested type, so
     * the layout must contain all seven views.
     */
    public GFafangResultActivity_ViewBinding(GFafangResultActivity target, View source) {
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
        GFafangResultActivity target = this.target;
        // The reference is cleared before the fields, so a second unbind call fails here instead
        // of running again.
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
