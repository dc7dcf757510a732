/*
 * Connects a SearchResultActivity to its toolbar and pull-to-refresh list. The constructor looks
 * up both ids in source and throws if either is missing or of the wrong class; unbind nulls both
 * fields and may be called only once.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class SearchResultActivity_ViewBinding implements Unbinder {
  private SearchResultActivity target;

  public SearchResultActivity_ViewBinding(SearchResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.lv_search_result = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'lv_search_result'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    SearchResultActivity target = this.target;
    // The first call cleared target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.lv_search_result = null;
  }
}
