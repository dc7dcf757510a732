/*
 * Assigns each view field of ScanCashOrderStaResultActivity from the given root view by its ID,
 * and clears the fields again on unbind, under ButterKnife's Unbinder contract. The constructor
 * needs the activity's layout already inflated, and unbind may run only once.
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

public class ScanCashOrderStaResultActivity_ViewBinding implements Unbinder {
    private ScanCashOrderStaResultActivity target;

    /**
     * findRequiredViewAsType throws when an ID is missing from the layout or the view has a
     * different type, and the quoted field name appears in that error.
     */
    public ScanCashOrderStaResultActivity_ViewBinding(ScanCashOrderStaResultActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'mToolbar\'", CustomToolbar.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field \'tv_statis_time\'", TextView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field \'tv_shop_name\'", TextView.class);
        target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field \'mChart\'", PieChart.class);
        target.tv_cash_pay = Utils.findRequiredViewAsType(source, R.id.tv_cash_pay, "field \'tv_cash_pay\'", TextView.class);
        target.tv_wechat_pay = Utils.findRequiredViewAsType(source, R.id.tv_wechat_pay, "field \'tv_wechat_pay\'", TextView.class);
        target.tv_zhifubao_pay = Utils.findRequiredViewAsType(source, R.id.tv_zhifubao_pay, "field \'tv_zhifubao_pay\'", TextView.class);
        target.tv_card_pay = Utils.findRequiredViewAsType(source, R.id.tv_card_pay, "field \'tv_card_pay\'", TextView.class);
        target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field \'tv_vip_pay\'", TextView.class);
        target.tv_zidingyi_pay = Utils.findRequiredViewAsType(source, R.id.tv_zidingyi_pay, "field \'tv_zidingyi_pay\'", TextView.class);
        target.tv_gouwu_pay = Utils.findRequiredViewAsType(source, R.id.tv_gouwu_pay, "field \'tv_gouwu_pay\'", TextView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field \'ll_body\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        ScanCashOrderStaResultActivity target = this.target;
        // A second unbind finds target already null and throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        
        // Clearing the target and then each field drops the binding's and the activity's
        // references to the old views.
        this.target = null;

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

    }
}
