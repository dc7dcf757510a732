/*
 * ButterKnife view binding for DeliverymenResultActivity: the constructor finds each required view
 * in the source layout by id and assigns it to the matching field, and unbind clears those fields.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeliverymenResultActivity_ViewBinding implements Unbinder {
    private DeliverymenResultActivity target;

    public DeliverymenResultActivity_ViewBinding(DeliverymenResultActivity target, View source) {
        this.target = target;
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
        target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    }

    /**
     * Nulling target first makes a second unbind call throw IllegalStateException instead of
     * clearing the fields twice.
     */
    @Override
    public void unbind() {
        DeliverymenResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvShopName = null;
        target.mTvStatisTime = null;
        target.listview = null;
        target.ll_body = null;
        target.mToolbar = null;
    }
}
