/*
 * Attaches the activity's annotated view fields to views found under the given root view, and
 * sends clicks on the two time rows, the shop row, the source row and the statistics button to
 * target.onClick. Each lookup fails with an exception naming the field if a view id is missing or
 * has the wrong type. The constructor wires everything, and unbind undoes it: it clears the
 * activity's view fields, removes the five click listeners and throws if called twice. The dialog
 * buttons are not handled here; the activity wires them itself when it builds each dialog.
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

public class WaimaiOnDayActivity_ViewBinding implements Unbinder {
    private WaimaiOnDayActivity target;

    /**
     * These are kept only so that unbind can remove the click listeners they were given.
     */
    private View viewOrderStartTime;
    private View viewOrderEndTime;
    private View viewSelectShop;
    private View viewFromType;
    private View viewStatistics;

    public WaimaiOnDayActivity_ViewBinding(final WaimaiOnDayActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws with the quoted field description if the id is missing from
        // the layout or the view is not of the stated class.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        // Rows that both fill a field and call onClick are looked up once, then cast for the field
        // and given a listener.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewOrderStartTime = view;
        // The debouncing listener ignores a second click that follows the first too quickly, so a
        // double tap does not open two pickers or two result screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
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
        target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
        target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        viewSelectShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
        target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
        viewFromType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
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
        WaimaiOnDayActivity target = this.target;
        // A null target means unbind already ran, so a second call throws instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the activity holding no references to the views it was bound
        // to.
        target.mToolbar = null;
        target.mTvOrderStartTime = null;
        target.mLlOrderStartTime = null;
        target.mTvOrderEndTime = null;
        target.mLlOrderEndTime = null;
        target.mTvShopInfo = null;
        target.mTvFromType = null;
        target.mLlSelectShop = null;
        target.mLlFromType = null;
        target.mBtStatistics = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the activity.
        viewOrderStartTime.setOnClickListener(null);
        viewOrderStartTime = null;
        viewOrderEndTime.setOnClickListener(null);
        viewOrderEndTime = null;
        viewSelectShop.setOnClickListener(null);
        viewSelectShop = null;
        viewFromType.setOnClickListener(null);
        viewFromType = null;
        viewStatistics.setOnClickListener(null);
        viewStatistics = null;
    }
}
