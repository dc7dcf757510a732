/*
 * Binds CyStaFragment's twelve view fields to its layout and routes clicks on eleven of them to
 * the fragment's onClick. For each clickable id the constructor finds the view, casts it into the
 * fragment field, stores its own copy and sets a debouncing listener. ll_gone is only looked up
 * and typed, with no listener. unbind clears the target first so that a repeat call fails, then
 * nulls the fragment fields and detaches every listener it set.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class CyStaFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; unbind checks this field to refuse a second call.
   */
  private CyStaFragment target;

  /**
   * References kept so that unbind can remove the listeners. There is no entry for ll_gone, since
   * it has no listener.
   */
  private View ivAdView;
  private View llFinanceStatisticsView;
  private View llTakeoutStatisticsView;
  private View llCasherStatisticsView;
  private View llShoporderStatisticsView;
  private View llShouyintaiStatisticsView;
  private View llVipStatisticsView;
  private View llYunyingStatisticsView;
  private View llShopfenxiView;
  private View llBookingStaView;
  private View llCommissionView;

  public CyStaFragment_ViewBinding(final CyStaFragment target, View source) {
    this.target = target;

    View view;
    // iv_ad is cast to ImageView, while every other id must be a LinearLayout. Changing the
    // layout's view type for any of these ids makes the cast throw at bind time.
    view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
    target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    ivAdView = view;
    // The debouncing listener ignores a second tap before the first has been handled. This keeps a
    // double tap from starting two activities or sending two launch requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_finance_statistics, "field 'mLlFinanceStatistics' and method 'onClick'");
    target.mLlFinanceStatistics = Utils.castView(view, R.id.ll_finance_statistics, "field 'mLlFinanceStatistics'", LinearLayout.class);
    llFinanceStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_takeout_statistics, "field 'mLlTakeoutStatistics' and method 'onClick'");
    target.mLlTakeoutStatistics = Utils.castView(view, R.id.ll_takeout_statistics, "field 'mLlTakeoutStatistics'", LinearLayout.class);
    llTakeoutStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_casher_statistics, "field 'mLlCasherStatistics' and method 'onClick'");
    target.mLlCasherStatistics = Utils.castView(view, R.id.ll_casher_statistics, "field 'mLlCasherStatistics'", LinearLayout.class);
    llCasherStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shoporder_statistics, "field 'mLlShoporderStatistics' and method 'onClick'");
    target.mLlShoporderStatistics = Utils.castView(view, R.id.ll_shoporder_statistics, "field 'mLlShoporderStatistics'", LinearLayout.class);
    llShoporderStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouyintai_statistics, "field 'mLlShouyintaiStatistics' and method 'onClick'");
    target.mLlShouyintaiStatistics = Utils.castView(view, R.id.ll_shouyintai_statistics, "field 'mLlShouyintaiStatistics'", LinearLayout.class);
    llShouyintaiStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_vip_statistics, "field 'mLlVipStatistics' and method 'onClick'");
    target.mLlVipStatistics = Utils.castView(view, R.id.ll_vip_statistics, "field 'mLlVipStatistics'", LinearLayout.class);
    llVipStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yunying_statistics, "field 'mLlYunyingStatistics' and method 'onClick'");
    target.mLlYunyingStatistics = Utils.castView(view, R.id.ll_yunying_statistics, "field 'mLlYunyingStatistics'", LinearLayout.class);
    llYunyingStatisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shopfenxi, "field 'll_shopfenxi' and method 'onClick'");
    target.ll_shopfenxi = Utils.castView(view, R.id.ll_shopfenxi, "field 'll_shopfenxi'", LinearLayout.class);
    llShopfenxiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_booking_sta, "field 'll_booking_sta' and method 'onClick'");
    target.ll_booking_sta = Utils.castView(view, R.id.ll_booking_sta, "field 'll_booking_sta'", LinearLayout.class);
    llBookingStaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_commission is bound and given a listener in every case. The fragment may hide it in
    // createView, which happens only after this constructor returns.
    view = Utils.findRequiredView(source, R.id.ll_commission, "field 'll_commission' and method 'onClick'");
    target.ll_commission = Utils.castView(view, R.id.ll_commission, "field 'll_commission'", LinearLayout.class);
    llCommissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType combines the lookup and the LinearLayout cast. A missing ll_gone
    // still throws at bind time even though no click handler uses it.
    target.ll_gone = Utils.findRequiredViewAsType(source, R.id.ll_gone, "field 'll_gone'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is copied into a local before this.target is cleared, so the fragment fields
    // below can still be reset.
    CyStaFragment target = this.target;
    // Reached on a second unbind of the same binder, which throws instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ad = null;
    target.mLlFinanceStatistics = null;
    target.mLlTakeoutStatistics = null;
    target.mLlCasherStatistics = null;
    target.mLlShoporderStatistics = null;
    target.mLlShouyintaiStatistics = null;
    target.mLlVipStatistics = null;
    target.mLlYunyingStatistics = null;
    target.ll_shopfenxi = null;
    target.ll_booking_sta = null;
    target.ll_commission = null;
    // ll_gone is cleared as well, even though it has no listener to remove.
    target.ll_gone = null;

    // Listeners are detached through the binder's own view copies, because the fragment fields
    // were already nulled above.
    ivAdView.setOnClickListener(null);
    ivAdView = null;
    llFinanceStatisticsView.setOnClickListener(null);
    llFinanceStatisticsView = null;
    llTakeoutStatisticsView.setOnClickListener(null);
    llTakeoutStatisticsView = null;
    llCasherStatisticsView.setOnClickListener(null);
    llCasherStatisticsView = null;
    llShoporderStatisticsView.setOnClickListener(null);
    llShoporderStatisticsView = null;
    llShouyintaiStatisticsView.setOnClickListener(null);
    llShouyintaiStatisticsView = null;
    llVipStatisticsView.setOnClickListener(null);
    llVipStatisticsView = null;
    llYunyingStatisticsView.setOnClickListener(null);
    llYunyingStatisticsView = null;
    llShopfenxiView.setOnClickListener(null);
    llShopfenxiView = null;
    llBookingStaView.setOnClickListener(null);
    llBookingStaView = null;
    llCommissionView.setOnClickListener(null);
    llCommissionView = null;
  }
}
