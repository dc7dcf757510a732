/*
 * Binds OldFindVipActivity's toolbar and three LinearLayout entries by id, and forwards clicks on
 * ll_search_goods, ll_one and ll_two to the activity's onClick. Each clickable view is also kept
 * here, so unbind can clear its listener and drop the references.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class OldFindVipActivity_ViewBinding implements Unbinder {
  private OldFindVipActivity target;

  private View searchGoodsView;

  private View oneView;

  private View twoView;

  /**
   * Each lookup throws if its id is missing from source and uses the quoted text in the message;
   * castView needs each view to be a LinearLayout.
   */
  public OldFindVipActivity_ViewBinding(final OldFindVipActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'mLlSearchGoods' and method 'onClick'");
    target.mLlSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
    searchGoodsView = view;
    // The debouncing listener ignores a rapid second click, so a double tap opens only one scanner
    // or screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    OldFindVipActivity target = this.target;
    // Clearing twice throws, because the first unbind sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mLlSearchGoods = null;
    target.mLlOne = null;
    target.mLlTwo = null;

    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
  }
}
