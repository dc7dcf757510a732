/*
 * Connects a GNoUseTjActivity's view fields to views found under a source view and sends clicks on
 * the start-time row, the end-time row and the statistics button to the activity's onClick. The
 * constructor looks up each required view by id and casts it to its field's type. The three
 * clickable views are also kept in this class's own fields so that unbind can detach their
 * listeners after it has nulled the activity's fields. unbind works once; a second call throws.
 */
package com.velnora.zhipuzi.seller.function.coupons;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GNoUseTjActivity_ViewBinding implements Unbinder {
  private GNoUseTjActivity target;

  /**
   * Held only so unbind can remove the click listener from this view; the same view is also stored
   * in target.mLlOrderStartTime.
   */
  private View viewOrderStartTime;

  private View viewOrderEndTime;

  private View viewStatistics;

  public GNoUseTjActivity_ViewBinding(final GNoUseTjActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_order_start_time = Utils.findRequiredViewAsType(source, R.id.tv_order_start_time, "field 'tv_order_start_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_start_time, "field 'mLlOrderStartTime' and method 'onClick'");
    target.mLlOrderStartTime = Utils.castView(view, R.id.ll_order_start_time, "field 'mLlOrderStartTime'", LinearLayout.class);
    viewOrderStartTime = view;
    // ButterKnife's debouncing listener drops a repeated click that arrives while one is still
    // pending, so a quick double tap calls target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_order_end_time = Utils.findRequiredViewAsType(source, R.id.tv_order_end_time, "field 'tv_order_end_time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_end_time, "field 'mLlOrderEndTime' and method 'onClick'");
    target.mLlOrderEndTime = Utils.castView(view, R.id.ll_order_end_time, "field 'mLlOrderEndTime'", LinearLayout.class);
    viewOrderEndTime = view;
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
    // The shop row is bound as a field only and gets no click listener here, so it has no matching
    // field or cleanup in unbind.
    target.mLlSelectShop = Utils.findRequiredViewAsType(source, R.id.ll_select_shop, "field 'mLlSelectShop'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    GNoUseTjActivity target = this.target;
    // target is cleared before the fields are nulled, so a second call finds null and fails fast
    // instead of running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_order_start_time = null;
    target.mLlOrderStartTime = null;
    target.tv_order_end_time = null;
    target.mLlOrderEndTime = null;
    target.mBtStatistics = null;
    target.mLlSelectShop = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views no
    // longer reference the activity after unbind.
    viewOrderStartTime.setOnClickListener(null);
    viewOrderStartTime = null;
    viewOrderEndTime.setOnClickListener(null);
    viewOrderEndTime = null;
    viewStatistics.setOnClickListener(null);
    viewStatistics = null;
  }
}
