/*
 * ButterKnife binding for the activity: the constructor finds the five bound views in the given
 * view tree and sets them on the activity's fields. unbind sets those fields back to null. After
 * that, the activity's code must not use the views until they are bound again.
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

public class ShopPackageSearchNatureActivity_ViewBinding implements Unbinder {
  private ShopPackageSearchNatureActivity target;

  public ShopPackageSearchNatureActivity_ViewBinding(ShopPackageSearchNatureActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the layout lacks the id or the view has a different type,
    // so a layout change fails here at bind time.
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopPackageSearchNatureActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_back = null;
    target.et_search_content = null;
    target.mLlSearchShop = null;
    target.tv_search = null;
    target.mXlistView = null;
  }
}
