/*
 * Connects JGoodsRukuStaActivity's annotated fields to views in the given source view and routes
 * clicks on the two time rows and the statistics button to the activity's onClick. The constructor
 * looks each view up by id and fails if any is missing or of the wrong type. It keeps the three
 * clickable views so unbind can detach their listeners. unbind clears every field and listener and
 * may be called only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class JGoodsRukuStaActivity_ViewBinding implements Unbinder {

    private JGoodsRukuStaActivity target;
    /**
     * Kept only so unbind can remove the click listeners; the activity's own fields are nulled
     * separately.
     */
    private View startTimeView;
    private View endTimeView;
    private View statisticsView;

    public JGoodsRukuStaActivity_ViewBinding(JGoodsRukuStaActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);

        // One lookup serves both the field and the click handler. The description names both, for
        // the error raised if the id is absent.
        View startTimeView = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(startTimeView, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        this.startTimeView = startTimeView;
        // The debouncing listener filters rapid repeated clicks before forwarding to onClick,
        // which switches on the view id.
        startTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
        View endTimeView = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(endTimeView, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        this.endTimeView = endTimeView;
        endTimeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        View statisticsView = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(statisticsView, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        this.statisticsView = statisticsView;
        statisticsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        JGoodsRukuStaActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_order_start_time = null;
        target.mLlOrderStartTime = null;
        target.tv_order_end_time = null;
        target.mLlOrderEndTime = null;
        target.mBtStatistics = null;
        target.ll_select_shop = null;
        // Removing the listeners drops the anonymous classes that hold the activity, so these
        // views no longer reference it.
        this.startTimeView.setOnClickListener(null);
        this.startTimeView = null;
        this.endTimeView.setOnClickListener(null);
        this.endTimeView = null;
        this.statisticsView.setOnClickListener(null);
        this.statisticsView = null;
    }
}
