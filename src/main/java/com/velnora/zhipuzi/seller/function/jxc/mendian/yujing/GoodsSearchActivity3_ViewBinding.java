/*
 * Ties the views of the search layout to the fields of GoodsSearchActivity3 and forwards clicks on
 * back and search to its onClick. The constructor resolves each view by id and casts it. unbind
 * clears the fields and detaches the listeners.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.yujing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class GoodsSearchActivity3_ViewBinding implements Unbinder {
  private GoodsSearchActivity3 target;

  /**
   * Held so that unbind can detach the listener it set.
   */
  private View llBackView;

  private View tvSearchView;

  public GoodsSearchActivity3_ViewBinding(final GoodsSearchActivity3 target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from source; the message names the field and the click method
    // it serves.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    llBackView = view;
    // Debouncing drops rapid repeat taps, so one burst of taps yields a single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    tvSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mXrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mXrecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsSearchActivity3 target = this.target;
    // Unbinding twice throws, since target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.mTvSearch = null;
    target.mXrecyclerview = null;

    // Detaching the listeners stops the views from keeping the activity reachable through them.
    llBackView.setOnClickListener(null);
    llBackView = null;
    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
  }
}
