/*
 * Connects ShopCommentActivity's four @BindView fields to their views. The constructor, reached
 * through ButterKnife.bind, looks up each one by id in source and fails if a view is missing or of
 * another type, and unbind sets the fields back to null.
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

public class ShopCommentActivity_ViewBinding implements Unbinder {
  private ShopCommentActivity target;

  public ShopCommentActivity_ViewBinding(ShopCommentActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", LinearLayout.class);
    target.shop_list_popup = Utils.findRequiredViewAsType(source, R.id.shop_list_popup, "field 'shop_list_popup'", TitlePopupWindow.class);
    target.tv_menu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'tv_menu'", TextView.class);
    target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
  }

  @Override
  public void unbind() {
    ShopCommentActivity target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.shop_list_popup = null;
    target.tv_menu = null;
    target.myXlistView = null;
  }
}
