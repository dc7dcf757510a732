/*
 * Binds the three views VipRecordsActivity uses. The constructor looks up each id in source and
 * assigns the view to the target's field, and Utils.findRequiredViewAsType throws if a view is
 * missing or has the wrong type. unbind nulls those fields and clears target, so calling unbind a
 * second time throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipRecordsActivity_ViewBinding implements Unbinder {
  private VipRecordsActivity target;

  public VipRecordsActivity_ViewBinding(VipRecordsActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvVipNum = Utils.findRequiredViewAsType(source, R.id.tv_vip_num, "field 'mTvVipNum'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
  }

  @Override
  public void unbind() {
    VipRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvVipNum = null;
    target.mLvList = null;
  }
}
