/*
 * Connects BigWheelActivity's annotated fields to views found under a source view and forwards
 * taps on the scan area to the activity's onClick; unbind clears both again.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BigWheelActivity_ViewBinding implements Unbinder {
    private BigWheelActivity target;

    private View llScanView;

    public BigWheelActivity_ViewBinding(final BigWheelActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw if the id is absent or the view has another type, so the layout
        // must contain all four views.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        llScanView = view;
        // The debouncing listener ignores a repeat tap that arrives before the previous one has
        // been handled, so a quick double tap starts the scanner once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        BigWheelActivity target = this.target;
        // A second unbind throws because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlScan = null;
        target.tv_shop_info = null;
        target.tv_tip = null;

        // Removing the listener also drops its captured reference to the activity.
        llScanView.setOnClickListener(null);
        llScanView = null;
    }
}
