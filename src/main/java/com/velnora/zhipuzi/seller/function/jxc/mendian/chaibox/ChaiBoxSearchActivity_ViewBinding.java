/*
 * Binds ChaiBoxSearchActivity's five view fields to views found by id in a source view, and nulls
 * them again on unbind. Each lookup is required and typed, so a missing or wrongly typed view
 * fails here at bind time rather than later.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ChaiBoxSearchActivity_ViewBinding implements Unbinder {
  private ChaiBoxSearchActivity target;

  public ChaiBoxSearchActivity_ViewBinding(ChaiBoxSearchActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
    target.mIvScan = Utils.findRequiredViewAsType(source, R.id.iv_scan, "field 'mIvScan'", ImageView.class);
    target.mLvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'mLvGoods'", ListView.class);
  }

  @Override
  public void unbind() {
    ChaiBoxSearchActivity target = this.target;
    // The target is cleared before the fields are released, so a second unbind throws instead of
    // writing to an already-released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.et_search_content = null;
    target.mIvClear = null;
    target.mIvScan = null;
    target.mLvGoods = null;
  }
}
