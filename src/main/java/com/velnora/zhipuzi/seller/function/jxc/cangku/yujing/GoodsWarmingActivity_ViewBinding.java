/*
 * Wires GoodsWarmingActivity's bound fields to views found by id in source. Clicks on
 * ll_search_goods are routed to the activity's onClick through a debouncing listener. unbind nulls
 * the fields, detaches that listener, and may run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

public class GoodsWarmingActivity_ViewBinding implements Unbinder {
  private GoodsWarmingActivity target;

  private View searchGoodsView;

  public GoodsWarmingActivity_ViewBinding(final GoodsWarmingActivity target, View source) {
    this.target = target;

    View view;
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mRlBack'", LinearLayout.class);
    target.mTp = Utils.findRequiredViewAsType(source, R.id.tp, "field 'mTp'", TitlePopupWindow.class);
    // Found as a plain View first so the same reference can take the click listener and then be
    // cast to LinearLayout for the field.
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'mLlSearchGoods' and method 'onClick'");
    target.mLlSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
    // Kept so unbind can remove the click listener after the target's fields are cleared.
    searchGoodsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsWarmingActivity target = this.target;
    // Calling unbind twice fails here because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mTp = null;
    target.mLlSearchGoods = null;
    target.mRecyclerView = null;
    target.tv_tips = null;

    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
  }
}
