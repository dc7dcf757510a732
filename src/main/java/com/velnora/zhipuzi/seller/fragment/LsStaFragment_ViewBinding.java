/*
 * Binds the ad image and eight statistics rows of an LsStaFragment layout to its annotated fields,
 * and sends clicks on all nine to the fragment's onClick(View), which picks the action by view id.
 * The constructor handles each id in turn: it finds the id in source, casts it to the field's
 * type, assigns the field, remembers the view and sets a debouncing listener. unbind() undoes
 * every step in one pass, so the fragment calls it from onDestroyView once the constructor has
 * run; a second call throws.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class LsStaFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind(); a null value is the only sign that the
     * bindings have already been released.
     */
    private LsStaFragment target;

    /**
     * Remembered so unbind() can detach the listener; each View field below does the same for its
     * own row.
     */
    private View ivAdView;

    private View llFinanceStatisticsView;

    private View llTakeoutStatisticsView;

    private View llCasherStatisticsView;

    private View llShouyintaiStatisticsView;

    private View llVipStatisticsView;

    private View llYunyingStatisticsView;

    private View llShopfenxiView;

    private View llCommissionView;

    public LsStaFragment_ViewBinding(final LsStaFragment target, View source) {
        this.target = target;

        View view;
        // The quoted description only feeds the exception thrown when R.id.iv_ad is missing from
        // source, naming the field and method that needed it.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
        // castView checks the found view against ImageView and fails with a similar message if the
        // layout uses another widget type, so changing the layout widget means changing the field
        // type too.
        target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        ivAdView = view;
        // Debouncing drops a second tap that arrives before the main thread re-enables clicks, so
        // a quick double tap starts one activity rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The captured final parameter is used here, not the field, so clicks still reach
                // the fragment after unbind() nulls this.target; only detaching the listener in
                // unbind() stops them.
                target.onClick(clicked);
            }
        });
        // The eight LinearLayout rows that follow repeat the ad image's steps, each with its own
        // id and field name.
        view = Utils.findRequiredView(source, R.id.ll_finance_statistics, "field 'mLlFinanceStatistics' and method 'onClick'");
        target.mLlFinanceStatistics = Utils.castView(view, R.id.ll_finance_statistics, "field 'mLlFinanceStatistics'", LinearLayout.class);
        llFinanceStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_takeout_statistics, "field 'mLlTakeoutStatistics' and method 'onClick'");
        target.mLlTakeoutStatistics = Utils.castView(view, R.id.ll_takeout_statistics, "field 'mLlTakeoutStatistics'", LinearLayout.class);
        llTakeoutStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_casher_statistics, "field 'mLlCasherStatistics' and method 'onClick'");
        target.mLlCasherStatistics = Utils.castView(view, R.id.ll_casher_statistics, "field 'mLlCasherStatistics'", LinearLayout.class);
        llCasherStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shouyintai_statistics, "field 'mLlShouyintaiStatistics' and method 'onClick'");
        target.mLlShouyintaiStatistics = Utils.castView(view, R.id.ll_shouyintai_statistics, "field 'mLlShouyintaiStatistics'", LinearLayout.class);
        llShouyintaiStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_vip_statistics, "field 'mLlVipStatistics' and method 'onClick'");
        target.mLlVipStatistics = Utils.castView(view, R.id.ll_vip_statistics, "field 'mLlVipStatistics'", LinearLayout.class);
        llVipStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yunying_statistics, "field 'mLlYunyingStatistics' and method 'onClick'");
        target.mLlYunyingStatistics = Utils.castView(view, R.id.ll_yunying_statistics, "field 'mLlYunyingStatistics'", LinearLayout.class);
        llYunyingStatisticsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shopfenxi, "field 'll_shopfenxi' and method 'onClick'");
        target.ll_shopfenxi = Utils.castView(view, R.id.ll_shopfenxi, "field 'll_shopfenxi'", LinearLayout.class);
        llShopfenxiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The commission row is bound like the others whatever zpzType is; the fragment changes
        // only its visibility, and does so after binding.
        view = Utils.findRequiredView(source, R.id.ll_commission, "field 'll_commission' and method 'onClick'");
        target.ll_commission = Utils.castView(view, R.id.ll_commission, "field 'll_commission'", LinearLayout.class);
        llCommissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copied to a local before the field is cleared, so the assignments below still have the
        // fragment to write to.
        LsStaFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fields are cleared in the same order the constructor set them; this drops the fragment's
        // references to views of the layout being destroyed.
        target.iv_ad = null;
        target.mLlFinanceStatistics = null;
        target.mLlTakeoutStatistics = null;
        target.mLlCasherStatistics = null;
        target.mLlShouyintaiStatistics = null;
        target.mLlVipStatistics = null;
        target.mLlYunyingStatistics = null;
        target.ll_shopfenxi = null;
        target.ll_commission = null;

        // Each listener is removed before its view reference is dropped, because the listener
        // holds the fragment and the view may outlive this binding.
        ivAdView.setOnClickListener(null);
        ivAdView = null;
        llFinanceStatisticsView.setOnClickListener(null);
        llFinanceStatisticsView = null;
        llTakeoutStatisticsView.setOnClickListener(null);
        llTakeoutStatisticsView = null;
        llCasherStatisticsView.setOnClickListener(null);
        llCasherStatisticsView = null;
        llShouyintaiStatisticsView.setOnClickListener(null);
        llShouyintaiStatisticsView = null;
        llVipStatisticsView.setOnClickListener(null);
        llVipStatisticsView = null;
        llYunyingStatisticsView.setOnClickListener(null);
        llYunyingStatisticsView = null;
        llShopfenxiView.setOnClickListener(null);
        llShopfenxiView = null;
        llCommissionView.setOnClickListener(null);
        llCommissionView = null;
    }
}
