/*
 * Connects ScratchCardActivity's annotated fields to the views in its layout and routes taps on
 * the scan row to the activity's onClick. The constructor looks up each required view by id and
 * casts it to the field's type. unbind clears those fields and the click listener, and it can run
 * only once, because a second call finds target already null and throws.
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

public class ScratchCardActivity_ViewBinding implements Unbinder {
    private ScratchCardActivity target;

    /**
     * Kept so unbind can remove the click listener it installed.
     */
    private View llScanView;

    public ScratchCardActivity_ViewBinding(final ScratchCardActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        View view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        llScanView = view;
        // DebouncingOnClickListener ignores taps that arrive in quick succession, so a fast double
        // tap opens the scanner only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        ScratchCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlScan = null;
        target.tv_shop_info = null;
        target.tv_tip = null;

        // Removing the listener drops the view's reference back to the activity through the
        // anonymous listener.
        llScanView.setOnClickListener(null);
        llScanView = null;
    }
}
