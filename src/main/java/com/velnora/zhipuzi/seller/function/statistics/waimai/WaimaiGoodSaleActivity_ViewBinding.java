/*
 * Wires WaimaiGoodSaleActivity's fields to views in a given layout and routes its clicks. The
 * constructor looks up each view by id, casts it to the field's type and assigns it. For the two
 * time rows, the shop row and the statistics button, it also installs a listener that calls
 * target.onClick. unbind reverses this by nulling the fields and removing those four listeners,
 * and it can be called only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Binds WaimaiGoodSaleActivity's date and shop pickers; the pickers and the statistics button route to onClick.
 */
public class WaimaiGoodSaleActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    private WaimaiGoodSaleActivity target;

    /**
     * The four clickable views are kept so unbind can detach their listeners after the activity's
     * fields are nulled.
     */
    private View viewLlOrderStartTime;
    private View viewLlOrderEndTime;
    private View viewLlSelectShop;
    private View viewBtStatistics;

    public WaimaiGoodSaleActivity_ViewBinding(final WaimaiGoodSaleActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing from source or the view has another
        // type; the quoted text names the field in that error.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        // findRequiredView followed by castView lets one view serve both the field assignment and
        // the listener, and the description names both uses for error messages.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewLlOrderStartTime = view;
        // DebouncingOnClickListener drops a click that arrives while an earlier one is still
        // pending, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        viewLlOrderEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
        target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        viewLlSelectShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        viewBtStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        WaimaiGoodSaleActivity target = this.target;
        // A second unbind call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvOrderStartTime = null;
        target.mLlOrderStartTime = null;
        target.mTvOrderEndTime = null;
        target.mLlOrderEndTime = null;
        target.mTvShopInfo = null;
        target.mLlSelectShop = null;
        target.mBtStatistics = null;

        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the activity through target.
        viewLlOrderStartTime.setOnClickListener(null);
        viewLlOrderStartTime = null;
        viewLlOrderEndTime.setOnClickListener(null);
        viewLlOrderEndTime = null;
        viewLlSelectShop.setOnClickListener(null);
        viewLlSelectShop = null;
        viewBtStatistics.setOnClickListener(null);
        viewBtStatistics = null;
    }
}
