/*
 * Connects GoodsBaoSunStaActivity to its layout: each annotated field gets the view with the
 * matching id, and the two time rows and the statistics button forward clicks to the activity's
 * onClick through debouncing listeners. unbind reverses this by clearing the fields and detaching
 * those listeners, and it can succeed only once per binding.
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

public class GoodsBaoSunStaActivity_ViewBinding implements Unbinder {
    private GoodsBaoSunStaActivity target;

    /**
     * The three clickable views are kept here so that unbind can remove their listeners after the
     * activity fields are cleared.
     */
    private View startTimeView;
    private View endTimeView;
    private View statisticsView;

    public GoodsBaoSunStaActivity_ViewBinding(final GoodsBaoSunStaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
        // The same view needs both a field and a click listener, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        startTimeView = view;
        // The debouncing listener drops rapid repeat taps, so a double tap does not open two
        // picker dialogs.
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
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The shop row is bound only so that initView can hide it; it gets no listener.
        target.ll_select_shop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'll_select_shop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GoodsBaoSunStaActivity target = this.target;
        // A second unbind call throws, because target was cleared by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_order_start_time = null;
        target.mLlOrderStartTime = null;
        target.tv_order_end_time = null;
        target.mLlOrderEndTime = null;
        target.mBtStatistics = null;
        target.ll_select_shop = null;

        // Removing the listeners stops the views from keeping references back to the activity
        // through the anonymous listener classes.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
