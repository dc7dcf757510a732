/*
 * Wires ClientStaActivity to its layout. The constructor binds nine views by id into the
 * activity's fields. The two time rows and the statistics button also get a click listener that
 * forwards to target.onClick, where the view id selects the action. Those three views are kept in
 * this object so unbind can null the activity's fields and detach the listeners afterwards.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ClientStaActivity_ViewBinding implements Unbinder {
    private ClientStaActivity target;
    /**
     * References to the clickable views, kept because unbind nulls the activity's own fields and
     * still has to remove the listeners.
     */
    private View viewOrderStartTime;
    private View viewOrderEndTime;
    private View viewStatistics;

    public ClientStaActivity_ViewBinding(final ClientStaActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        // findRequiredView and castView are separate steps because the same view is both stored in
        // a field and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewOrderStartTime = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a fast double tap does not
        // open two pickers or start the result screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All three listeners call the same onClick. The switch on view.getId() there
                // decides between the start picker, the end picker and submit.
                target.onClick(v);
            }
        });
        target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
        target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        viewOrderEndTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
        target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        viewStatistics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ClientStaActivity target = this.target;
        // Calling unbind a second time throws rather than failing later on the nulled view
        // references.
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

        // Each anonymous listener captures target. Removing the listeners stops the views from
        // keeping the activity reachable after unbind.
        viewOrderStartTime.setOnClickListener(null);
        viewOrderStartTime = null;
        viewOrderEndTime.setOnClickListener(null);
        viewOrderEndTime = null;
        viewStatistics.setOnClickListener(null);
        viewStatistics = null;
    }
}
