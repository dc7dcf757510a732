/*
 * Binds MarketActivity's toolbar and seven clickable LinearLayouts found in source, and sends
 * every click on those layouts to the activity's onClick. Each clickable view is looked up once,
 * cast into the activity's field, stored in a matching field here and given a debounced listener.
 * unbind nulls the eight activity fields, then detaches all seven listeners through the stored
 * views, and a second call throws.
 */
package com.velnora.zhipuzi.seller.function.marketing;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MarketActivity_ViewBinding implements Unbinder {
    private MarketActivity target;

    /**
     * One field per clickable layout, kept so unbind can reach the views after the activity's
     * fields are nulled.
     */
    private View viewLlWaimai;
    private View viewLlKanjia;
    private View viewLlGuaguaka;
    private View viewLlBigWheel;
    private View viewLlCika;
    private View viewLlShake;
    private View viewLlZjd;

    public MarketActivity_ViewBinding(final MarketActivity target, View source) {
        this.target = target;

        // view is reused for each clickable layout: it is looked up, cast into the activity,
        // stored here and given its listener before the next lookup replaces it.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // Each lookup fails with its quoted description if the id is missing, so source must
        // contain all eight ids.
        view = Utils.findRequiredView(source, R.id.ll_waimai, "field 'llWaimai' and method 'onClick'");
        target.llWaimai = Utils.castView(view, R.id.ll_waimai, "field 'llWaimai'", LinearLayout.class);
        viewLlWaimai = view;
        // All seven listeners call the same target.onClick and pass the clicked view, so only its
        // id tells the layouts apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_kanjia, "field 'llKanjia' and method 'onClick'");
        target.llKanjia = Utils.castView(view, R.id.ll_kanjia, "field 'llKanjia'", LinearLayout.class);
        viewLlKanjia = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_guaguaka, "field 'llGuaguaka' and method 'onClick'");
        target.llGuaguaka = Utils.castView(view, R.id.ll_guaguaka, "field 'llGuaguaka'", LinearLayout.class);
        viewLlGuaguaka = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_big_wheel, "field 'llBigWheel' and method 'onClick'");
        target.llBigWheel = Utils.castView(view, R.id.ll_big_wheel, "field 'llBigWheel'", LinearLayout.class);
        viewLlBigWheel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_cika, "field 'llCika' and method 'onClick'");
        target.llCika = Utils.castView(view, R.id.ll_cika, "field 'llCika'", LinearLayout.class);
        viewLlCika = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shake, "field 'll_shake' and method 'onClick'");
        target.ll_shake = Utils.castView(view, R.id.ll_shake, "field 'll_shake'", LinearLayout.class);
        viewLlShake = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zjd, "field 'll_zjd' and method 'onClick'");
        target.ll_zjd = Utils.castView(view, R.id.ll_zjd, "field 'll_zjd'", LinearLayout.class);
        viewLlZjd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the fields be cleared after this.target is nulled; if it is already
        // null the bindings were cleared and the call throws.
        MarketActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.llWaimai = null;
        target.llKanjia = null;
        target.llGuaguaka = null;
        target.llBigWheel = null;
        target.llCika = null;
        target.ll_shake = null;
        target.ll_zjd = null;

        // Detaching through the stored views means no click reaches the activity once unbind
        // returns.
        viewLlWaimai.setOnClickListener(null);
        viewLlWaimai = null;
        viewLlKanjia.setOnClickListener(null);
        viewLlKanjia = null;
        viewLlGuaguaka.setOnClickListener(null);
        viewLlGuaguaka = null;
        viewLlBigWheel.setOnClickListener(null);
        viewLlBigWheel = null;
        viewLlCika.setOnClickListener(null);
        viewLlCika = null;
        viewLlShake.setOnClickListener(null);
        viewLlShake = null;
        viewLlZjd.setOnClickListener(null);
        viewLlZjd = null;
    }
}
