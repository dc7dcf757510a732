/*
 * Binds SaomaSearchActivity's back row, search field, shop row, search button and order list to
 * its fields, and sends taps on the back row and the search button to the activity's onClick.
 * Unbind nulls those fields and detaches both click listeners, and a second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;

public class SaomaSearchActivity_ViewBinding implements Unbinder {
  private SaomaSearchActivity target;

  /**
   * Kept so that unbind can remove the back row's click listener, and searchView does the same for
   * the search button.
   */
  private View backView;

  private View searchView;

  public SaomaSearchActivity_ViewBinding(final SaomaSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    backView = view;
    // DebouncingOnClickListener drops a repeat tap that follows too closely, then passes the view
    // to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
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
    target.myxlistview = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myxlistview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SaomaSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mEtSearchContent = null;
    target.mLlSearchShop = null;
    target.mTvSearch = null;
    target.myxlistview = null;

    // Detaching the listeners stops these views from holding a reference to the activity through
    // the target.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
