/*
 * Connects the activity's view fields to their views in the layout and later clears them. The
 * constructor looks up each field's id in the given view and casts it to the field's type, and
 * unbind sets every field back to null. After unbind, anything that still uses these fields, such
 * as the response callback updating the chart and the text rows, would find them null.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ZhengCanOrderStaResultActivity_ViewBinding implements Unbinder {
    /**
     * Holds the activity until unbind; it doubles as the marker that bindings are still live.
     */
    private ZhengCanOrderStaResultActivity target;

    public ZhengCanOrderStaResultActivity_ViewBinding(ZhengCanOrderStaResultActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the expected type; the quoted field name is
        // used in the exception ButterKnife throws when it does not.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
        target.tv_cash_pay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field 'tv_cash_pay'", TextView.class);
        target.tv_wechat_pay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field 'tv_wechat_pay'", TextView.class);
        target.tv_zhifubao_pay = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_pay, "field 'tv_zhifubao_pay'", TextView.class);
        target.tv_card_pay = Utils.findRequiredViewAsType(source, R.id.tv_card_pay, "field 'tv_card_pay'", TextView.class);
        target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
        target.tv_zidingyi_pay = Utils.findRequiredViewAsType(source, R.id.tv_zidingyi_pay, "field 'tv_zidingyi_pay'", TextView.class);
        target.tv_gouwu_pay = Utils.findRequiredViewAsType(source, R.id.tv_gouwu_pay, "field 'tv_gouwu_pay'", TextView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.tv_meishi_pay = Utils.findRequiredViewAsType(source, R.id.tv_meishi_pay, "field 'tv_meishi_pay'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhengCanOrderStaResultActivity target = this.target;
        // A second call to unbind throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The view fields are cleared so the activity no longer holds references to its views once
        // unbind has run.
        target.mToolbar = null;
        target.tv_statis_time = null;
        target.tv_shop_name = null;
        target.mChart = null;
        target.tv_cash_pay = null;
        target.tv_wechat_pay = null;
        target.tv_zhifubao_pay = null;
        target.tv_card_pay = null;
        target.tv_vip_pay = null;
        target.tv_zidingyi_pay = null;
        target.tv_gouwu_pay = null;
        target.ll_body = null;
        target.tv_meishi_pay = null;
    }
}
