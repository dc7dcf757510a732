/*
 * Binds the views of ShopGoodsListActivity's layout to its fields and clears them again. The
 * constructor looks up each view by id in source, casts it to the field's type and assigns it.
 * unbind sets the same fields back to null. The quoted "field '…'" strings name the field in the
 * error that ButterKnife raises when a required view is missing or has the wrong type.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

public class ShopGoodsListActivity_ViewBinding implements Unbinder {
  private ShopGoodsListActivity target;

  /**
   * Every lookup is required, so a layout without any one of these ids fails here rather than
   * leaving a field null. Call this only after the layout has been inflated into source.
   */
  public ShopGoodsListActivity_ViewBinding(ShopGoodsListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", LinearLayout.class);
    target.goods_list_popup = Utils.findRequiredViewAsType(source, R.id.goods_list_popup, "field 'goods_list_popup'", TitlePopupWindow.class);
    target.mTvMenu = Utils.findRequiredViewAsType(source, R.id.tv_menu, "field 'mTvMenu'", TextView.class);
    target.mLlSearchGoods = Utils.findRequiredViewAsType(source, R.id.ll_search_goods, "field 'mLlSearchGoods'", LinearLayout.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    target.ck_check2 = Utils.findRequiredViewAsType(source, R.id.ck_check2, "field 'ck_check2'", CheckBox.class);
    target.mLlCancel = Utils.findRequiredViewAsType(source, R.id.ll_cancel, "field 'mLlCancel'", LinearLayout.class);
    target.ll_up = Utils.findRequiredViewAsType(source, R.id.ll_up, "field 'll_up'", LinearLayout.class);
    target.ll_down = Utils.findRequiredViewAsType(source, R.id.ll_down, "field 'll_down'", LinearLayout.class);
    target.ll_pop = Utils.findRequiredViewAsType(source, R.id.ll_pop, "field 'll_pop'", LinearLayout.class);
    target.tv_piliang = Utils.findRequiredViewAsType(source, R.id.tv_piliang, "field 'tv_piliang'", TextView.class);
  }

  @Override
  public void unbind() {
    ShopGoodsListActivity target = this.target;
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.goods_list_popup = null;
    target.mTvMenu = null;
    target.mLlSearchGoods = null;
    target.mXlistView = null;
    target.ck_check2 = null;
    target.mLlCancel = null;
    target.ll_up = null;
    target.ll_down = null;
    target.ll_pop = null;
    target.tv_piliang = null;
  }
}
