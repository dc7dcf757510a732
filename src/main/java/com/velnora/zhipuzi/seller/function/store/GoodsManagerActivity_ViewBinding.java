/*
 * Binds a GoodsManagerActivity's views from a source view hierarchy and later releases them. The
 * constructor looks up each required view by id, checks its type and stores it in the activity's
 * field. Five of these views (rlSearch, llCancel, llUp, llDown, tvPiliang) also get a private
 * reference here and a debounced click listener. Each of those listeners sends the click to the
 * activity's single onClick(View). unbind() may succeed only once: it nulls every activity field
 * and then detaches the five listeners through the kept references.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodsManagerActivity_ViewBinding implements Unbinder {
  /**
   * This is the activity being bound. unbind sets it to null, and that null is how a second unbind
   * is detected.
   */
  private GoodsManagerActivity target;

  /**
   * This and the next four view references exist so unbind can remove click listeners. unbind
   * nulls the matching activity fields before it removes the listeners, so it cannot reach the
   * views through those fields.
   */
  private View rlSearchView;

  private View llCancelView;

  private View llUpView;

  private View llDownView;

  private View tvPiliangView;

  public GoodsManagerActivity_ViewBinding(final GoodsManagerActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // The lookup fails when the id is absent from the layout. Its message names both the field and
    // the click method, so the error points at both uses of this id.
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // dispatched. This means a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // lv_type, lv_goods, ckCheck2 and llPop are looked up with a type check but get no listener,
    // so unbind does not need a kept reference for them.
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", ListView.class);
    target.ckCheck2 = Utils.findRequiredViewAsType(source, R.id.ck_check2, "field 'ckCheck2'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onClick'");
    target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_up, "field 'llUp' and method 'onClick'");
    target.llUp = Utils.castView(view, R.id.ll_up, "field 'llUp'", LinearLayout.class);
    llUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_down, "field 'llDown' and method 'onClick'");
    target.llDown = Utils.castView(view, R.id.ll_down, "field 'llDown'", LinearLayout.class);
    llDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llPop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'llPop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_piliang, "field 'tvPiliang' and method 'onClick'");
    target.tvPiliang = Utils.castView(view, R.id.tv_piliang, "field 'tvPiliang'", TextView.class);
    tvPiliangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoodsManagerActivity target = this.target;
    // A second unbind throws here instead of running into the view references that were already
    // nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rlSearch = null;
    target.lv_type = null;
    target.lv_goods = null;
    target.ckCheck2 = null;
    target.llCancel = null;
    target.llUp = null;
    target.llDown = null;
    target.llPop = null;
    target.tvPiliang = null;

    // Listeners are removed through the kept references because the matching activity fields were
    // set to null just above.
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
    llUpView.setOnClickListener(null);
    llUpView = null;
    llDownView.setOnClickListener(null);
    llDownView = null;
    tvPiliangView.setOnClickListener(null);
    tvPiliangView = null;
  }
}
