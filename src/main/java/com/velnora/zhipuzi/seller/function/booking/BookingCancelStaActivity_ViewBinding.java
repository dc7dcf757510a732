/*
 * Connects BookingCancelStaActivity's annotated fields to the views in its layout and sends clicks
 * on the start row, end row, shop row and statistics button into its onClick. Each clickable view
 * is looked up as required, cast into its field and kept in a private field so unbind can detach
 * its listener. unbind clears every field and all four listeners, and it may run only once per
 * binding.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BookingCancelStaActivity_ViewBinding implements Unbinder {
    private BookingCancelStaActivity target;

    /**
     * Kept only so unbind can remove the click listeners that the constructor sets.
     */
    private View viewOrderStartTime;
    private View viewOrderEndTime;
    private View viewSelectShop;
    private View viewStatistics;

    /**
     * Required lookups throw when an id is missing from source. The description strings name the
     * field and method for that error.
     */
    public BookingCancelStaActivity_ViewBinding(final BookingCancelStaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewOrderStartTime = view;
        // DebouncingOnClickListener filters rapid repeat clicks before it forwards the view to the
        // activity's onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
        // Bound as a plain field with no click handler.
        target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        viewOrderEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
        target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        viewSelectShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The button is found, cast and given a listener in the same order as the three rows
        // above.
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        viewStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BookingCancelStaActivity target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mToolbar = null;
        target.mTvOrderStartTime = null;
        target.mLlOrderStartTime = null;
        target.mTvOrderEndTime = null;
        target.mTvBottomTips = null;
        target.mLlOrderEndTime = null;
        target.mTvShopInfo = null;
        target.mLlSelectShop = null;
        target.mBtStatistics = null;

        // Listeners are removed before each reference is dropped, so the views no longer call into
        // the activity.
        viewOrderStartTime.setOnClickListener(null);
        viewOrderStartTime = null;
        viewOrderEndTime.setOnClickListener(null);
        viewOrderEndTime = null;
        viewSelectShop.setOnClickListener(null);
        viewSelectShop = null;
        viewStatistics.setOnClickListener(null);
        viewStatistics = null;
    }
}
