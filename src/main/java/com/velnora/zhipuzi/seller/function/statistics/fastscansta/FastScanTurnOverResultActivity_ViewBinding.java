/*
 * Fills the activity's eight annotated view fields by resource id from a source view and clears
 * them again on unbind. Each lookup requires the view to exist with the expected type. unbind can
 * run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastScanTurnOverResultActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind; a null value marks the bindings as already
     * cleared.
     */
    private FastScanTurnOverResultActivity activity;

    public FastScanTurnOverResultActivity_ViewBinding(FastScanTurnOverResultActivity activity, View source) {
        this.activity = activity;
        // Each lookup fails with an error naming the field if the id is missing or the view has
        // another type, so the layout must contain all eight views.
        activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        activity.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        activity.mChart = Utils.findRequiredViewAsType(source,R.id.pieChart,"field 'mChart'",PieChart.class);
        activity.tv_show_type = Utils.findRequiredViewAsType(source, R.id.tv_show_type, "field 'tv_show_type'", TextView.class);
        activity.vp_sales = Utils.findRequiredViewAsType(source, R.id.vp_sales, "field 'vp_sales'", ViewPager.class);
        activity.iv_dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'iv_dot1'", ImageView.class);
        activity.iv_dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'iv_dot2'", ImageView.class);
        activity.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FastScanTurnOverResultActivity activity = this.activity;
        // A second unbind throws rather than silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity after unbind.
        this.activity = null;
        activity.mToolbar = null;
        activity.tv_statis_time = null;
        activity.mChart = null;
        activity.tv_show_type = null;
        activity.vp_sales = null;
        activity.iv_dot1 = null;
        activity.iv_dot2 = null;
        activity.ll_body =null;
    }
}
