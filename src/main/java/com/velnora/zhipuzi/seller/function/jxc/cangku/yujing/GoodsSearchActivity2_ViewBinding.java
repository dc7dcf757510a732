/*
 * Binds GoodsSearchActivity2's layout views into its fields and sends clicks on ll_back and
 * tv_search to its onClick.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class GoodsSearchActivity2_ViewBinding implements Unbinder {
  private GoodsSearchActivity2 target;

  /**
   * The clickable views are kept so that unbind can remove their listeners.
   */
  private View backView;

  private View searchView;

  public GoodsSearchActivity2_ViewBinding(final GoodsSearchActivity2 target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout; the description names the
    // field and method for that error.
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    backView = view;
    // The debouncing listener filters out rapid repeated clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'mXrecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsSearchActivity2 target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled, so using them after unbind raises NullPointerException.
    target.mLlBack = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.mTvSearch = null;
    target.mXrecyclerview = null;

    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
