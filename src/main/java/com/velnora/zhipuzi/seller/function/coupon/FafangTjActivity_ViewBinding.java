/*
 * Binds the views of `FafangTjActivity` by id, with required, type-checked lookups. It also wires
 * the two time rows and the statistics button to the activity's `onClick` through debouncing
 * listeners. Those three views are kept in fields so that `unbind` can detach their listeners
 * after nulling the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.coupon;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FafangTjActivity_ViewBinding implements Unbinder {
    private FafangTjActivity target;

    private View startTimeView;

    private View endTimeView;

    private View statisticsView;

    public FafangTjActivity_ViewBinding(final FafangTjActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
        // A single lookup serves both the field cast and the click listener. The message names the
        // field and the method so a missing id points to both.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        startTimeView = view;
        // Butter Knife's debouncing listener suppresses a second click arriving in quick
        // succession, so one tap opens only one picker dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        statisticsView = view;
        // The button uses the same debounced forwarding, so a quick double tap starts the result
        // screen only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FafangTjActivity target = this.target;
        // Nulling the target first makes a repeated `unbind` throw rather than clear things twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_order_start_time = null;
        target.mLlOrderStartTime = null;
        target.tv_order_end_time = null;
        target.mLlOrderEndTime = null;
        target.mBtStatistics = null;
        target.mLlSelectShop = null;

        // Removing the listeners drops the anonymous classes that hold the activity, and the
        // stored views are then released.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
