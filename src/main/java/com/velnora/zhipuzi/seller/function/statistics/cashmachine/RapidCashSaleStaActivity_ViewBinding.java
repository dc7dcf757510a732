/*
 * Connects RapidCashSaleStaActivity's fields to its layout views and routes clicks from seven of
 * them to the activity's single onClick(View), which receives the clicked view. The constructor
 * performs every lookup and listener setup; unbind reverses it. Each clickable view is also kept
 * in a field of this class, because unbind needs those references to remove the listeners after
 * the activity's own fields are cleared.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RapidCashSaleStaActivity_ViewBinding implements Unbinder {
    private RapidCashSaleStaActivity target;

    /**
     * Kept only so unbind can detach the click listeners; each holds the same view object as the
     * matching activity field.
     */
    private View viewOrderStartTime;
    private View viewOrderEndTime;
    private View viewSelectShop;
    private View viewMachine;
    private View viewApp;
    private View viewAccountType;
    private View viewStatistics;

    /**
     * target is final because every anonymous listener below captures it to forward clicks.
     */
    public RapidCashSaleStaActivity_ViewBinding(final RapidCashSaleStaActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        View view;
        // findRequiredView returns the untyped view first, so the same instance can be both cast
        // into the field and given the listener.
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        viewOrderStartTime = view;
        // DebouncingOnClickListener drops a second click that arrives before the first has been
        // handled, then passes the click to doClick.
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
        // The label and its clickable row are separate views; only the row gets a listener.
        target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
        target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        viewSelectShop = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The account-type, machine and app labels are plain text fields with no click handling.
        // Their rows, bound below, are the views that take clicks.
        target.mTvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'mTvAccountType'", TextView.class);
        target.mTvMachineId = Utils.findRequiredViewAsType(source, R.id.tv_machine_id, "field 'mTvMachineId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_machine, "field 'mLlMachine' and method 'onClick'");
        target.mLlMachine = Utils.castView(view, R.id.ll_machine, "field 'mLlMachine'", LinearLayout.class);
        viewMachine = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvAppId = Utils.findRequiredViewAsType(source, R.id.tv_app_id, "field 'mTvAppId'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_app, "field 'mLlApp' and method 'onClick'");
        target.mLlApp = Utils.castView(view, R.id.ll_app, "field 'mLlApp'", LinearLayout.class);
        viewApp = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The account-type row is bound after the machine and app rows, but it follows the same
        // find, cast, store and listen steps.
        view = Utils.findRequiredView(source, R.id.ll_account_type, "field 'mLlAccountType' and method 'onClick'");
        target.mLlAccountType = Utils.castView(view, R.id.ll_account_type, "field 'mLlAccountType'", LinearLayout.class);
        viewAccountType = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The statistics button goes through the same onClick as the rows, so the activity has to
        // tell them apart by the view passed in.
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
        // Copying target locally lets this.target be cleared first while the fields are still
        // nulled through the copy.
        RapidCashSaleStaActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every activity field set in the constructor is nulled here, labels included.
        target.mToolbar = null;
        target.mTvOrderStartTime = null;
        target.mLlOrderStartTime = null;
        target.mTvOrderEndTime = null;
        target.mLlOrderEndTime = null;
        target.mTvShopInfo = null;
        target.mLlSelectShop = null;
        target.mTvAccountType = null;
        target.mTvMachineId = null;
        target.mLlMachine = null;
        target.mTvAppId = null;
        target.mLlApp = null;
        target.mLlAccountType = null;
        target.mBtStatistics = null;

        // Each listener is removed before the reference is dropped, so the views no longer hold a
        // listener that captures the activity.
        viewOrderStartTime.setOnClickListener(null);
        viewOrderStartTime = null;
        viewOrderEndTime.setOnClickListener(null);
        viewOrderEndTime = null;
        viewSelectShop.setOnClickListener(null);
        viewSelectShop = null;
        viewMachine.setOnClickListener(null);
        viewMachine = null;
        viewApp.setOnClickListener(null);
        viewApp = null;
        viewAccountType.setOnClickListener(null);
        viewAccountType = null;
        viewStatistics.setOnClickListener(null);
        viewStatistics = null;
    }
}
