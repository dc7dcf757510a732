/*
 * Connects QrCodeCashSetActivity to its layout. The constructor finds each annotated view by id,
 * stores it in the activity's field, and gives the start time, end time, shop, register and
 * statistics views click listeners that forward to the activity's onClick. unbind reverses this:
 * it clears the activity's fields and detaches those listeners, and a second call throws because
 * target is already null.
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

public class QrCodeCashSetActivity_ViewBinding implements Unbinder {
    private QrCodeCashSetActivity target;

    /**
     * These five views are kept so unbind can remove their click listeners.
     */
    private View startTimeView;
    private View endTimeView;
    private View selectShopView;
    private View fromTypeView;
    private View statisticsView;

    public QrCodeCashSetActivity_ViewBinding(final QrCodeCashSetActivity target, View source) {
        this.target = target;

        View view;
        // The required lookups fail with an exception that names the field when the layout lacks
        // the id, so a missing view shows up at bind time.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
        target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
        startTimeView = view;
        // The debouncing listener ignores a click that comes while an earlier click is still being
        // handled, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
        target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
        endTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
        target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
        selectShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The register text view and the fourth label are only bound; taps reach onClick through
        // their row, ll_from_type.
        target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
        target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
        fromTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
        target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
        statisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        QrCodeCashSetActivity target = this.target;
        // Target is cleared before the views are released, so a second unbind fails here instead
        // of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mTvOrderStartTime = null;
        target.mLlOrderStartTime = null;
        target.mTvOrderEndTime = null;
        target.mLlOrderEndTime = null;
        target.mTvShopInfo = null;
        target.mLlSelectShop = null;
        target.mTvFromType = null;
        target.mTvFour = null;
        target.mLlFromType = null;
        target.mBtStatistics = null;

        // Removing the listeners drops their hold on the activity through the captured target.
        startTimeView.setOnClickListener(null);
        startTimeView = null;
        endTimeView.setOnClickListener(null);
        endTimeView = null;
        selectShopView.setOnClickListener(null);
        selectShopView = null;
        fromTypeView.setOnClickListener(null);
        fromTypeView = null;
        statisticsView.setOnClickListener(null);
        statisticsView = null;
    }
}
