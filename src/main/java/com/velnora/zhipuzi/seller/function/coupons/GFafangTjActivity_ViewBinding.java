/*
 * Binds GFafangTjActivity's toolbar, the two time texts and their rows, the statistics button and
 * the shop selector from a root view. It routes clicks on both time rows and on the button to the
 * activity's onClick. The clicked views are kept in their own fields so that unbind can detach
 * their listeners after it clears the activity's fields.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GFafangTjActivity_ViewBinding implements Unbinder {
    private GFafangTjActivity target;

    private View startTimeClickView;
    private View endTimeClickView;
    private View statisticsClickView;

    public GFafangTjActivity_ViewBinding(final GFafangTjActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
        // The view is fetched once as a plain View and then cast, so one reference serves the
        // field, the stored click view and the listener.
        View startTime = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(startTime, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        this.startTimeClickView = startTime;
        // The debouncing listener forwards each click through doClick to target.onClick, which
        // tells the three views apart by id.
        startTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
        View endTime = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(endTime, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        this.endTimeClickView = endTime;
        endTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        View statistics = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(statistics, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        this.statisticsClickView = statistics;
        statistics.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The shop selector is bound without a click listener, and the activity hides it.
        target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        GFafangTjActivity target = this.target;
        // Clearing target first makes a second unbind throw here rather than touch the listeners
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_order_start_time = null;
        target.mLlOrderStartTime = null;
        target.tv_order_end_time = null;
        target.mLlOrderEndTime = null;
        target.mBtStatistics = null;
        target.mLlSelectShop = null;

        // Listeners are removed so the views no longer hold the anonymous classes that capture the
        // activity.
        this.startTimeClickView.setOnClickListener(null);
        this.startTimeClickView = null;
        this.endTimeClickView.setOnClickListener(null);
        this.endTimeClickView = null;
        this.statisticsClickView.setOnClickListener(null);
        this.statisticsClickView = null;
    }
}
