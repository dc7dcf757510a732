/*
 * Connects the annotated fields of RefundOrderResultActivity to views inside the given source view
 * and attaches the check button's click handler; unbind undoes both. Each lookup goes by ID and
 * expected type, and the text passed with it names the field in the error thrown when a view is
 * missing or has the wrong type. The button's listener is a DebouncingOnClickListener that
 * forwards to the activity's onClick, so a repeat tap that arrives while one is still being
 * handled is ignored.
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

public class RefundOrderResultActivity_ViewBinding implements Unbinder {
    private RefundOrderResultActivity target;
    /**
     * The button is kept here so unbind can remove its listener after the activity's field has
     * been nulled.
     */
    private View viewBtnCheck;

    public RefundOrderResultActivity_ViewBinding(final RefundOrderResultActivity target, View source) {
        this.target = target;

        View view;
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_title5 = Utils.findRequiredViewAsType(source, R.id.tv_title5, "field 'tv_title5'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
        // The button is first fetched as a plain View, so the same reference can be cast into the
        // field and also given the listener.
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
        viewBtnCheck = view;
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

    /**
     * Clearing target on the first call makes a second call throw. Nulling every view field stops
     * the activity from holding on to the views, and the button listener is removed last.
     */
    @Override
    public void unbind() {
        RefundOrderResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.tv_title5 = null;
        target.listView = null;
        target.btn_check = null;
        target.ll_list = null;
        target.ll_menu = null;
        target.mPieChart = null;
        target.lv_tag = null;
        target.ll_pie = null;
        target.ll_body = null;
        target.mToolbar = null;

        viewBtnCheck.setOnClickListener(null);
        viewBtnCheck = null;
    }
}
