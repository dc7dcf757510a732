/*
 * Connects MGoodSkuRuActivity to its layout by finding the toolbar and both buttons in the given
 * root view and assigning them to the activity's fields. It also routes clicks on both buttons to
 * the activity's onClick. unbind reverses this by clearing the fields and click listeners, and it
 * throws if called a second time.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MGoodSkuRuActivity_ViewBinding implements Unbinder{
    private MGoodSkuRuActivity target;

    /**
     * Kept so unbind can detach the click listeners after the activity's fields have been cleared.
     */
    private View purchaseView;
    private View scanView;

    public MGoodSkuRuActivity_ViewBinding(final MGoodSkuRuActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // findRequiredView throws with the quoted description if tv_purchase is absent from the
        // layout, so the layout must contain it.
        view = Utils.findRequiredView(source, R.id.tv_purchase, "field 'mTvPurchase' and method 'onClick'");
        target.mTvPurchase = Utils.castView(view, R.id.tv_purchase, "field 'mTvPurchase'", TextView.class);
        purchaseView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not launch the
        // next screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_scan, "field 'mTvScan' and method 'onClick'");
        target.mTvScan = Utils.castView(view, R.id.tv_scan, "field 'mTvScan'", TextView.class);
        scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MGoodSkuRuActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind fails loudly
        // instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvPurchase = null;
        target.mTvScan = null;

        purchaseView.setOnClickListener(null);
        purchaseView = null;
        scanView.setOnClickListener(null);
        scanView = null;
    }
}
