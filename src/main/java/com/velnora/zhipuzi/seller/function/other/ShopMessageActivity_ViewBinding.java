/*
 * Fills the four views ShopMessageActivity marks with @BindView, looking up each id in the source
 * view and checking its type. unbind sets those fields to null.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

public class ShopMessageActivity_ViewBinding implements Unbinder {
  private ShopMessageActivity target;

  public ShopMessageActivity_ViewBinding(ShopMessageActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", LinearLayout.class);
    target.shop_list_popup = Utils.findRequiredViewAsType(source, R.id.shop_list_popup, "field 'shop_list_popup'", TitlePopupWindow.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopMessageActivity target = this.target;
    // A second unbind throws, since target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.shop_list_popup = null;
    target.tv_menu = null;
    target.myXlistView = null;
  }
}
