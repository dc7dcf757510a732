/*
 * Fills the three TextView fields of a GoodsWarmAdapter.Holder from its item view and clears them
 * again on unbind. The constructor must run before the holder's fields are read, and unbind may
 * run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.yujing;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class GoodsWarmAdapter$Holder_ViewBinding implements Unbinder {
  private GoodsWarmAdapter.Holder target;

  public GoodsWarmAdapter$Holder_ViewBinding(GoodsWarmAdapter.Holder target, View source) {
    this.target = target;

    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_tag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tv_tag'", TextView.class);
    target.tv_kucun = Utils.findRequiredViewAsType(source, R.id.tv_kucun, "field 'tv_kucun'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsWarmAdapter.Holder target = this.target;
    // A second unbind finds target already null and fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_name = null;
    target.tv_tag = null;
    target.tv_kucun = null;
  }
}
