/*
 * Binds seven LinearLayout rows of an LsOrderFragment layout to the fragment's fields, and routes
 * clicks on every one of them to the fragment's single onClick(View), which has to tell them apart
 * by view id. The constructor looks up each id in the source view, casts it, stores it on the
 * target, keeps the raw View in a private field and attaches a debouncing click listener. unbind()
 * reverses all of this in one pass: it nulls the target's fields, removes each listener and drops
 * the kept views. So it must come after the constructor and cannot be called twice.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class LsOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the bound views; it becomes null after unbind(), and that is how a
   * second unbind() call is detected.
   */
  private LsOrderFragment target;

  /**
   * Kept only so unbind() can clear this row's click listener; the six View fields below follow
   * the same pattern.
   */
  private View llWaimaiView;

  private View llGoodsCheckView;

  private View llShouyintaiView;

  private View llScanCheckView;

  private View llFastCheckView;

  private View llWeightCheckView;

  private View llJifenView;

  public LsOrderFragment_ViewBinding(final LsOrderFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the quoted field and method when the id is
    // missing from source, so a layout that lacks any of these rows cannot be bound; castView also
    // fails if the found view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.ll_waimai, "field 'mLlWaimai' and method 'onClick'");
    target.mLlWaimai = Utils.castView(view, R.id.ll_waimai, "field 'mLlWaimai'", LinearLayout.class);
    llWaimaiView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it after the
    // current click, so a rapid double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Each remaining row repeats the same find, cast, store and listen steps with its own id and
    // field.
    view = Utils.findRequiredView(source, R.id.ll_goods_check, "field 'mLlGoodsCheck' and method 'onClick'");
    target.mLlGoodsCheck = Utils.castView(view, R.id.ll_goods_check, "field 'mLlGoodsCheck'", LinearLayout.class);
    llGoodsCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shouyintai, "field 'mLlShouyintai' and method 'onClick'");
    target.mLlShouyintai = Utils.castView(view, R.id.ll_shouyintai, "field 'mLlShouyintai'", LinearLayout.class);
    llShouyintaiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_scan_check, "field 'mLlScanCheck' and method 'onClick'");
    target.mLlScanCheck = Utils.castView(view, R.id.ll_scan_check, "field 'mLlScanCheck'", LinearLayout.class);
    llScanCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fast_check, "field 'mLlFastCheck' and method 'onClick'");
    target.mLlFastCheck = Utils.castView(view, R.id.ll_fast_check, "field 'mLlFastCheck'", LinearLayout.class);
    llFastCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weight_check, "field 'mLlWeightCheck' and method 'onClick'");
    target.mLlWeightCheck = Utils.castView(view, R.id.ll_weight_check, "field 'mLlWeightCheck'", LinearLayout.class);
    llWeightCheckView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_jifen, "field 'mLlJifen' and method 'onClick'");
    target.mLlJifen = Utils.castView(view, R.id.ll_jifen, "field 'mLlJifen'", LinearLayout.class);
    llJifenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LsOrderFragment target = this.target;
    // A null target means unbind() has already run, so the call fails here instead of touching
    // views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before anything else so that any later unbind() call hits the check above.
    this.target = null;

    // Nulling the fragment's fields stops it from holding on to views of a layout that is being
    // torn down.
    target.mLlWaimai = null;
    target.mLlGoodsCheck = null;
    target.mLlShouyintai = null;
    target.mLlScanCheck = null;
    target.mLlFastCheck = null;
    target.mLlWeightCheck = null;
    target.mLlJifen = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // hold the fragment through target and would otherwise keep it reachable from the views.
    llWaimaiView.setOnClickListener(null);
    llWaimaiView = null;
    llGoodsCheckView.setOnClickListener(null);
    llGoodsCheckView = null;
    llShouyintaiView.setOnClickListener(null);
    llShouyintaiView = null;
    llScanCheckView.setOnClickListener(null);
    llScanCheckView = null;
    llFastCheckView.setOnClickListener(null);
    llFastCheckView = null;
    llWeightCheckView.setOnClickListener(null);
    llWeightCheckView = null;
    llJifenView.setOnClickListener(null);
    llJifenView = null;
  }
}
