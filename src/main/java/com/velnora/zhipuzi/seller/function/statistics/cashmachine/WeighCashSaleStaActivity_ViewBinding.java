/*
 * Wires the views of WeighCashSaleStaActivity to its fields and sends taps on five clickable views
 * to the activity's onClick through DebouncingOnClickListener. Each lookup uses a required-view
 * helper whose description string names the field and method in the error raised when the view is
 * missing. The clickable views are kept in fields so unbind can detach their listeners. The dialog
 * buttons are not wired here; the activity sets those itself.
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

public class WeighCashSaleStaActivity_ViewBinding implements Unbinder {
  private WeighCashSaleStaActivity target;

  private View startTimeView;

  private View endTimeView;

  private View selectShopView;

  private View fromTypeView;

  private View statisticsView;

  /**
   * source must contain every id looked up below. The local view is reused for each clickable view
   * before it is cast and stored.
   */
  public WeighCashSaleStaActivity_ViewBinding(final WeighCashSaleStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOrderStartTime = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'mTvOrderStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    startTimeView = view;
    // DebouncingOnClickListener drops a click that comes too soon after another, then passes the
    // tapped view to onClick, whose id picks the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvOrderEndTime = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'mTvOrderEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvShopInfo = Utils.findRequiredViewAsType(source, R.id.tv_shop_info, "field 'mTvShopInfo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_shop, "field 'mLlSelectShop' and method 'onClick'");
    target.mLlSelectShop = Utils.castView(view, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
    selectShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
    // mTvFour gets no listener; initView only relabels it.
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_from_type, "field 'mLlFromType' and method 'onClick'");
    target.mLlFromType = Utils.castView(view, R.id.ll_from_type, "field 'mLlFromType'", LinearLayout.class);
    fromTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_statistics, "field 'mBtStatistics' and method 'onClick'");
    target.mBtStatistics = Utils.castView(view, R.id.bt_statistics, "field 'mBtStatistics'", Button.class);
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clearing target first makes a second unbind throw instead of acting on fields already nulled.
   */
  @Override
  public void unbind() {
    WeighCashSaleStaActivity target = this.target;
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

    // Removing the listeners drops their hold on the activity, and nulling the fields releases the
    // views.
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
