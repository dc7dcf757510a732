/*
 * Binds the seven views of the associate-SKU screen into AssociatedGoodActivity fields and clears
 * them again. No click listeners are attached here; the activity sets its own in initView, so
 * unbind only nulls fields.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AssociatedGoodActivity_ViewBinding implements Unbinder {
  private AssociatedGoodActivity target;

  /**
   * Every lookup is required; a missing id or a wrong view type makes Utils throw with the quoted
   * field name in the message.
   */
  public AssociatedGoodActivity_ViewBinding(AssociatedGoodActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvGoods = Utils.findRequiredViewAsType(source, R.id.tv_goods, "field 'mTvGoods'", TextView.class);
    target.tv_goodsku = Utils.findRequiredViewAsType(source, R.id.tv_goodsku, "field 'tv_goodsku'", TextView.class);
    target.mTvChoose = Utils.findRequiredViewAsType(source, R.id.tv_choose, "field 'mTvChoose'", TextView.class);
    target.ll_choose = Utils.findRequiredViewAsType(source, R.id.ll_choose, "field 'll_choose'", LinearLayout.class);
    target.ll_back = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
    target.ll_confirm = Utils.findRequiredViewAsType(source, R.id.ll_confirm, "field 'll_confirm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AssociatedGoodActivity target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvGoods = null;
    target.tv_goodsku = null;
    target.mTvChoose = null;
    target.ll_choose = null;
    target.ll_back = null;
    target.ll_confirm = null;
  }
}
