/*
 * Looks up five views in a GNoUseResultActivity's hierarchy and stores them in its fields: the
 * toolbar, the shop-name label, the column-heading label, the period label and the list. A missing
 * id or wrong view type fails inside the constructor. unbind() nulls the same five fields and
 * drops the target reference. No listeners are attached here, so nothing else has to be undone.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GNoUseResultActivity_ViewBinding implements Unbinder {
    private GNoUseResultActivity target;

    public GNoUseResultActivity_ViewBinding(GNoUseResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.tv_one = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'tv_one'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    }

    @Override
    public void unbind() {
        GNoUseResultActivity target = this.target;
        // A second unbind throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvShopName = null;
        target.tv_one = null;
        target.tv_statis_time = null;
        target.mLvList = null;
    }
}
