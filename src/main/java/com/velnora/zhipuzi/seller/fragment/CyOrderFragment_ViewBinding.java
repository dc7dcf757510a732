/*
 * Connects CyOrderFragment's nine view fields to the views in its inflated layout and routes each
 * view's clicks to the fragment's onClick. For each id the constructor looks the view up in the
 * source view, casts it to LinearLayout, stores it in the matching fragment field, keeps its own
 * reference and installs a debouncing click listener. unbind reverses all of that.
 * ButterKnife.bind builds one instance per bind call, and the fragment holds it as its Unbinder,
 * so the listeners only exist between bind and unbind.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class CyOrderFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null here marks the binding as already
   * released.
   */
  private CyOrderFragment target;

  /**
   * The binder keeps its own references to the clicked views, separate from the fragment's fields.
   * This lets unbind remove the listeners even after the fragment fields have been nulled.
   */
  private View llWaimaiView;
  private View llFastScanView;
  private View llShouyintaiView;
  private View llFastFoodView;
  private View llDinnerCashierView;
  private View llRapidCashierView;
  private View llWeightView;
  private View llJifenView;
  private View llYudingView;

  public CyOrderFragment_ViewBinding(final CyOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting the description string, when the id
    // is absent from source. A layout missing any of the nine ids therefore fails at bind time
    // rather than on a later click.
    view = Utils.findRequiredView(source, R.id.ll_waimai, "field 'mLlWaimai' and method 'onClick'");
    // castView checks that the view is a LinearLayout and throws with the field description if it
    // is not.
    target.mLlWaimai = Utils.castView(view, R.id.ll_waimai, "field 'mLlWaimai'", LinearLayout.class);
    llWaimaiView = view;
    // DebouncingOnClickListener drops a repeated tap that arrives before the previous one has been
    // handled, so a double tap starts the activity once. doClick passes the view itself so that
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fast_scan, "field 'mLlFastScan' and method 'onClick'");
    target.mLlFastScan = Utils.castView(view, R.id.ll_fast_scan, "field 'mLlFastScan'", LinearLayout.class);
    llFastScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouyintai, "field 'mLlShouyintai' and method 'onClick'");
    target.mLlShouyintai = Utils.castView(view, R.id.ll_shouyintai, "field 'mLlShouyintai'", LinearLayout.class);
    llShouyintaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fast_food, "field 'mLlFastFood' and method 'onClick'");
    target.mLlFastFood = Utils.castView(view, R.id.ll_fast_food, "field 'mLlFastFood'", LinearLayout.class);
    llFastFoodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dinner_cashier, "field 'mLlDinnerCashier' and method 'onClick'");
    target.mLlDinnerCashier = Utils.castView(view, R.id.ll_dinner_cashier, "field 'mLlDinnerCashier'", LinearLayout.class);
    llDinnerCashierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rapid_cashier, "field 'mLlRapidCashier' and method 'onClick'");
    target.mLlRapidCashier = Utils.castView(view, R.id.ll_rapid_cashier, "field 'mLlRapidCashier'", LinearLayout.class);
    llRapidCashierView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight, "field 'mLlWeight' and method 'onClick'");
    target.mLlWeight = Utils.castView(view, R.id.ll_weight, "field 'mLlWeight'", LinearLayout.class);
    llWeightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jifen, "field 'mLlJifen' and method 'onClick'");
    target.mLlJifen = Utils.castView(view, R.id.ll_jifen, "field 'mLlJifen'", LinearLayout.class);
    llJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_yuding is bound last here although it is third in the @OnClick list. The order does not
    // matter, because each listener only forwards its own view.
    view = Utils.findRequiredView(source, R.id.ll_yuding, "field 'll_yuding' and method 'onClick'");
    target.ll_yuding = Utils.castView(view, R.id.ll_yuding, "field 'll_yuding'", LinearLayout.class);
    llYudingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied into a local so the fragment's fields can still be cleared after
    // this.target has been nulled.
    CyOrderFragment target = this.target;
    // A second unbind call ends here and throws, for example if onDestroyView runs twice with the
    // same binder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment fields keeps later fragment code from touching views of a destroyed
    // layout.
    target.mLlWaimai = null;
    target.mLlFastScan = null;
    target.mLlShouyintai = null;
    target.mLlFastFood = null;
    target.mLlDinnerCashier = null;
    target.mLlRapidCashier = null;
    target.mLlWeight = null;
    target.mLlJifen = null;
    target.ll_yuding = null;

    // Removing each listener breaks the link from the view back to the fragment, and the binder's
    // reference is dropped right after.
    llWaimaiView.setOnClickListener(null);
    llWaimaiView = null;
    llFastScanView.setOnClickListener(null);
    llFastScanView = null;
    llShouyintaiView.setOnClickListener(null);
    llShouyintaiView = null;
    llFastFoodView.setOnClickListener(null);
    llFastFoodView = null;
    llDinnerCashierView.setOnClickListener(null);
    llDinnerCashierView = null;
    llRapidCashierView.setOnClickListener(null);
    llRapidCashierView = null;
    llWeightView.setOnClickListener(null);
    llWeightView = null;
    llJifenView.setOnClickListener(null);
    llJifenView = null;
    llYudingView.setOnClickListener(null);
    llYudingView = null;
  }
}
