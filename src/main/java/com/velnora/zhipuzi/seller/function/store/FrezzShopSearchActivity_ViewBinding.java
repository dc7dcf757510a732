/*
 * Fills the search activity's five view fields from the layout when bound, and sets them to null
 * again when unbound.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;

public class FrezzShopSearchActivity_ViewBinding implements Unbinder {
  private FrezzShopSearchActivity target;

  public FrezzShopSearchActivity_ViewBinding(FrezzShopSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view has another type; the quoted field
    // name is used in that error.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    FrezzShopSearchActivity target = this.target;
    // unbind works only once: target is cleared before the fields are nulled, so a second call
    // finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.tv_search = null;
    target.mXlistView = null;
  }
}
