/*
 * Connects MGoodSkuChuActivity's @BindView fields to the matching views in the inflated layout
 * when ButterKnife.bind runs. unbind sets them back to null.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow3;

public class MGoodSkuChuActivity_ViewBinding implements Unbinder {
  private MGoodSkuChuActivity target;

  /**
   * Each lookup fails with an exception naming the field if the required id is missing or has
   * another view type.
   */
  public MGoodSkuChuActivity_ViewBinding(MGoodSkuChuActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_use = Utils.findRequiredViewAsType(source, R.id.tv_use, "field 'tv_use'", TextView.class);
    // Field ll_special is filled from R.id.ll_use, matching its annotation.
    target.ll_special = Utils.findRequiredViewAsType(source, R.id.ll_use, "field 'll_special'", LinearLayout.class);
    target.mLlAssociated = Utils.findRequiredViewAsType(source, R.id.ll_associated, "field 'mLlAssociated'", LinearLayout.class);
    target.ll_one = Utils.findRequiredViewAsType(source, R.id.ll_one, "field 'll_one'", LinearLayout.class);
    target.ll_two = Utils.findRequiredViewAsType(source, R.id.ll_two, "field 'll_two'", LinearLayout.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'mTvNext'", TextView.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.tpop = Utils.findRequiredViewAsType(source, R.id.tpop, "field 'tpop'", TitlePopupWindow3.class);
  }

  /**
   * Clears every bound field so the activity no longer holds its views.
   */
  @Override
  public void unbind() {
    MGoodSkuChuActivity target = this.target;
    // A second unbind is refused because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_use = null;
    target.ll_special = null;
    target.mLlAssociated = null;
    target.ll_one = null;
    target.ll_two = null;
    target.mTvNext = null;
    target.et_note = null;
    target.tpop = null;
  }
}
