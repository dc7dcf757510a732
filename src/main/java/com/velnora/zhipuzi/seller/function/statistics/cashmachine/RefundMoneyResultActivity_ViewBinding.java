/*
 * Binds each of RefundMoneyResultActivity's view fields to the view with the matching id in the
 * inflated layout, and routes clicks on the check button to the activity's onClick. The
 * constructor runs once the layout exists, and unbind reverses it by clearing every field and the
 * click listener. After unbind the binding holds no reference to the activity.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class RefundMoneyResultActivity_ViewBinding implements Unbinder {
    private RefundMoneyResultActivity target;

    private View btnCheckView;

    /**
     * findRequiredViewAsType throws if the id is missing from source or the view has another type;
     * the quoted text names the field in that error.
     */
    public RefundMoneyResultActivity_ViewBinding(final RefundMoneyResultActivity target, View source) {
        this.target = target;

        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_title1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tv_title1'", TextView.class);
        target.tv_title2 = Utils.findRequiredViewAsType(source, R.id.tv_title2, "field 'tv_title2'", TextView.class);
        target.tv_title3 = Utils.findRequiredViewAsType(source, R.id.tv_title3, "field 'tv_title3'", TextView.class);
        target.tv_title4 = Utils.findRequiredViewAsType(source, R.id.tv_title4, "field 'tv_title4'", TextView.class);
        target.tv_title5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'tv_title5'", TextView.class);
        target.tv_title6 = Utils.findRequiredViewAsType(source, R.id.tv_title6, "field 'tv_title6'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
        View view;
        // The button is found once and then cast, so the same View both fills the field and
        // carries the listener; it is kept in btnCheckView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
        btnCheckView = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
        // handled, so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
        target.ll_pie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'll_pie'", LinearLayout.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    }

    @Override
    public void unbind() {
        RefundMoneyResultActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.tv_title1 = null;
        target.tv_title2 = null;
        target.tv_title3 = null;
        target.tv_title4 = null;
        target.tv_title5 = null;
        target.tv_title6 = null;
        target.listView = null;
        target.btn_check = null;
        target.ll_list = null;
        target.ll_menu = null;
        target.mPieChart = null;
        target.lv_tag = null;
        target.ll_pie = null;
        target.ll_body = null;
        target.mToolbar = null;

        btnCheckView.setOnClickListener(null);
        btnCheckView = null;
    }
}
