/*
 * Connects EnterPriseActivity2's view fields to its inflated layout. The constructor looks up each
 * of the nine ids under the given root view and stores the cast view in the activity, and unbind
 * releases the activity and clears every field again. No listeners are attached, so unbinding only
 * clears references.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EnterPriseActivity2_ViewBinding implements Unbinder {
  private EnterPriseActivity2 target;

  public EnterPriseActivity2_ViewBinding(EnterPriseActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view has a different type, naming
    // the field in the message, so a layout change fails at bind time instead of as a later
    // NullPointerException.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvZhucenum = Utils.findRequiredViewAsType(source, R.id.tv_zhucenum, "field 'mTvZhucenum'", TextView.class);
    target.mTvZuzhinum = Utils.findRequiredViewAsType(source, R.id.tv_zuzhinum, "field 'mTvZuzhinum'", TextView.class);
    target.mTvShuiwunum = Utils.findRequiredViewAsType(source, R.id.tv_shuiwunum, "field 'mTvShuiwunum'", TextView.class);
    target.mIvYingye = Utils.findRequiredViewAsType(source, R.id.iv_yingye, "field 'mIvYingye'", ImageView.class);
    target.mIvZuzhi = Utils.findRequiredViewAsType(source, R.id.iv_zuzhi, "field 'mIvZuzhi'", ImageView.class);
    target.mIvShuiwu = Utils.findRequiredViewAsType(source, R.id.iv_shuiwu, "field 'mIvShuiwu'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvEdit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'mTvEdit'", TextView.class);
  }

  @Override
  public void unbind() {
    EnterPriseActivity2 target = this.target;
    // The target reference is cleared before the fields, so a second unbind call reaches this
    // check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvZhucenum = null;
    target.mTvZuzhinum = null;
    target.mTvShuiwunum = null;
    target.mIvYingye = null;
    target.mIvZuzhi = null;
    target.mIvShuiwu = null;
    target.mTvTips = null;
    target.mTvEdit = null;
  }
}
