/*
 * Wires CiKaActivity's views by id into its fields, and routes clicks on ll_scan and ll_person to
 * target.onClick through debouncing listeners. The findRequired calls fail when a view is absent
 * from source. unbind clears the fields and both listeners; a second call throws because target is
 * already null.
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

public class CiKaActivity_ViewBinding implements Unbinder {
    private CiKaActivity target;

    /**
     * Kept so unbind can remove the click listeners set on these two views.
     */
    private View scanView;
    private View personView;

    public CiKaActivity_ViewBinding(final CiKaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        view = Utils.findRequiredView(source, R.id.ll_scan, "field 'mLlScan' and method 'onClick'");
        target.mLlScan = Utils.castView(view, R.id.ll_scan, "field 'mLlScan'", LinearLayout.class);
        scanView = view;
        // The debouncing listener drops a click that comes right after another, so a quick double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_person, "field 'll_person' and method 'onClick'");
        target.ll_person = Utils.castView(view, R.id.ll_person, "field 'll_person'", LinearLayout.class);
        personView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.ll_shop = Utils.findRequiredViewAsType(source, R.id.ll_shop, "field 'll_shop'", LinearLayout.class);
        target.tv_shop_info = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'tv_shop_info'", TextView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    @Override
    public void unbind() {
        CiKaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlScan = null;
        target.ll_person = null;
        target.ll_shop = null;
        target.tv_shop_info = null;
        target.tv_tip = null;

        // Removing the listeners stops these views from holding the activity through their click
        // callbacks.
        scanView.setOnClickListener(null);
        scanView = null;
        personView.setOnClickListener(null);
        personView = null;
    }
}
