/*
 * Binds MaterialWarmingActivity's views from a root view and sends clicks on the search-goods row
 * to the activity's onClick. The constructor looks up each required view by id and stores it in
 * the activity's fields. The search row's view is also kept here, so unbind can detach its
 * listener after the activity's fields are cleared. unbind may run only once per binding.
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

public class MaterialWarmingActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the binding as already
   * released.
   */
  private MaterialWarmingActivity target;

  /**
   * Kept apart from target.mLlSearchGoods because unbind nulls that field before it removes the
   * listener.
   */
  private View searchGoodsView;

  public MaterialWarmingActivity_ViewBinding(final MaterialWarmingActivity target, View source) {
    this.target = target;

    View view;
    target.mRlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mRlBack'", LinearLayout.class);
    target.mTp = Utils.findRequiredViewAsType(source, R.id.tp, "field 'mTp'", TitlePopupWindow.class);
    view = Utils.findRequiredView(source, R.id.ll_search_goods, "field 'mLlSearchGoods' and method 'onClick'");
    target.mLlSearchGoods = Utils.castView(view, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
    searchGoodsView = view;
    // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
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
    MaterialWarmingActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlBack = null;
    target.mTp = null;
    target.mLlSearchGoods = null;
    target.mRecyclerView = null;
    target.tv_tips = null;

    // The listener holds a reference to target, so it is removed here to stop the view from
    // keeping the activity reachable.
    searchGoodsView.setOnClickListener(null);
    searchGoodsView = null;
  }
}
