/*
 * Connects RapidCashSaleResultActivity's six view fields to the layout views with matching ids,
 * and clears them again on unbind. Only field lookups happen here; no click listeners are
 * attached.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RapidCashSaleResultActivity_ViewBinding implements Unbinder {
    private RapidCashSaleResultActivity target;

    /**
     * Each lookup is required, so a missing id or a view of the wrong class throws an exception
     * whose message includes the quoted field description.
     */
    public RapidCashSaleResultActivity_ViewBinding(RapidCashSaleResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        RapidCashSaleResultActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The activity's fields are nulled so they no longer refer to the views once bindings are
        // released.
        target.mToolbar = null;
        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.mPieChart = null;
        target.lv_tag = null;
        target.ll_body = null;
    }
}
