/*
 * Connects KanjiaActivity's annotated fields to views inside source and forwards clicks on ll_scan
 * to the activity's onClick; unbind undoes this and may run only once.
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

public class KanjiaActivity_ViewBinding implements Unbinder {
    private KanjiaActivity target;

    /**
     * Kept so unbind can still reach the clickable view after the activity's fields are cleared.
     */
    private View viewLlScan;

    public KanjiaActivity_ViewBinding(final KanjiaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // findRequiredView fails with this description when source lacks the id; the debounced
        // listener drops rapid repeat clicks before calling onClick.
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        viewLlScan = view;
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
        KanjiaActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlScan = null;
        target.tv_shop_info = null;
        target.tv_tip = null;

        // Detaching the listener stops later clicks from reaching the cleared activity.
        viewLlScan.setOnClickListener(null);
        viewLlScan = null;
    }
}
