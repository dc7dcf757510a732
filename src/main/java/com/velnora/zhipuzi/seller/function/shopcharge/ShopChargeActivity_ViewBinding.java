/*
 * Wires a ShopChargeActivity to its layout: the constructor looks up each required view under
 * `source` by id and stores it, cast to its declared type, in the matching field of the activity.
 * Three of those views (the time row, the type row and the pay button) also get click listeners
 * that forward to `target.onClick`. Those three views are also kept in fields here so that
 * `unbind` can remove the listeners later. `unbind` clears every field it set and may be called
 * only once per instance.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopChargeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until `unbind`; `unbind` uses null here to detect a second call.
   */
  private ShopChargeActivity target;

  /**
   * Held only so `unbind` can detach the listener that was set on this view.
   */
  private View selectTimeView;

  private View selectTypeView;

  private View payView;

  public ShopChargeActivity_ViewBinding(final ShopChargeActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    // The view is looked up once and then cast, so one instance serves both the field and the
    // click listener; the quoted text names both in the error raised when the id is absent.
    view = Utils.findRequiredView(source, R.id.ll_select_time, "field 'mLlSelectTime' and method 'onClick'");
    target.mLlSelectTime = Utils.castView(view, R.id.ll_select_time, "field 'mLlSelectTime'", LinearLayout.class);
    selectTimeView = view;
    // The debouncing listener drops a further click that arrives before the current one has been
    // handled, so one tap reaches `onClick` once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_select_type, "field 'mLlSelectType' and method 'onClick'");
    target.mLlSelectType = Utils.castView(view, R.id.ll_select_type, "field 'mLlSelectType'", LinearLayout.class);
    selectTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay, "field 'mPay' and method 'onClick'");
    target.mPay = Utils.castView(view, R.id.pay, "field 'mPay'", TextView.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ShopChargeActivity target = this.target;
    // A second `unbind` fails here instead of dereferencing the already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_time = null;
    target.mLlSelectTime = null;
    target.tv_money = null;
    target.tv_pay_type = null;
    target.mLlSelectType = null;
    target.mPay = null;
    target.root = null;

    // Removing the listeners drops their captured reference to the activity, which the cleared
    // field alone would not release.
    selectTimeView.setOnClickListener(null);
    selectTimeView = null;
    selectTypeView.setOnClickListener(null);
    selectTypeView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
