/*
 * Binds DinnerSearchActivity's views from a layout root and wires the back and search views to the
 * activity's onClick; unbind undoes both. The constructor looks up each required view by id and
 * assigns it to the activity's field. It keeps the two clickable views so unbind can detach their
 * listeners. unbind runs only once, because a second call finds target already cleared and throws.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;

public class DinnerSearchActivity_ViewBinding implements Unbinder {
  private DinnerSearchActivity target;

  private View backView;

  private View searchView;

  public DinnerSearchActivity_ViewBinding(final DinnerSearchActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ll_back, "field 'mLlBack' and method 'onClick'");
    target.mLlBack = Utils.castView(view, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
    backView = view;
    // Clicks are debounced and forwarded with the clicked view, so the switch on the view id in
    // onClick picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mEtSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'mEtSearchContent'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'mTvSearch' and method 'onClick'");
    target.mTvSearch = Utils.castView(view, R.id.tv_search, "field 'mTvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.myxlistview = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myxlistview'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    DinnerSearchActivity target = this.target;
    // target is cleared before the fields, so a repeated unbind throws instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlBack = null;
    target.mEtSearchContent = null;
    target.mLlSearchShop = null;
    target.mTvSearch = null;
    target.myxlistview = null;

    // The listeners capture the target activity, so removing them drops that reference.
    backView.setOnClickListener(null);
    backView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
