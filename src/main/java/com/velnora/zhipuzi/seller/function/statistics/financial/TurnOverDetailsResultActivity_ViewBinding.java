/*
 * Connects TurnOverDetailsResultActivity's view fields and its check-button click to a view tree,
 * and undoes that connection. The constructor finds each required view by id under source, casts
 * it to the field's type and assigns it. unbind clears every field and the click listener, and can
 * run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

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

public class TurnOverDetailsResultActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null after unbind, which is how a second unbind call is detected.
     */
    private TurnOverDetailsResultActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View checkView;

    public TurnOverDetailsResultActivity_ViewBinding(TurnOverDetailsResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
        View view;
        // The description names both the field and the onClick method so a lookup failure can
        // report both.
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
        checkView = view;
        // The debouncing listener passes clicks to the activity's onClick, which handles only
        // btn_check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
        target.ll_pie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'll_pie'", LinearLayout.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
    }

    @Override
    public void unbind() {
        TurnOverDetailsResultActivity target = this.target;
        // Calling unbind a second time throws instead of failing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.tv_fast = null;
        target.listView = null;
        target.btn_check = null;
        target.ll_list = null;
        target.ll_menu = null;
        target.lv_tag = null;
        target.ll_pie = null;
        target.ll_body = null;
        target.mPieChart = null;

        // Removing the listener drops the listener's reference to the activity that the view would
        // otherwise keep.
        checkView.setOnClickListener(null);
        checkView = null;
    }
}
