/*
 * Connects MsgConsumptionActivity2's seven view fields to the inflated layout and clears them
 * again. The constructor looks up each id in source and casts the view to the field's type; a
 * missing or mistyped view raises an error naming the quoted field. unbind nulls the same fields.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MsgConsumptionActivity2_ViewBinding implements Unbinder {
  private MsgConsumptionActivity2 target;

  public MsgConsumptionActivity2_ViewBinding(MsgConsumptionActivity2 target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    // listView is bound to the xlv_statistics_result id, so the layout must define that id.
    target.listView = Utils.findRequiredViewAsType(source, R.id.xlv_statistics_result, "field 'listView'", ListView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  public void unbind() {
    MsgConsumptionActivity2 target = this.target;
    // Once cleared, target is null, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_tip = null;
    target.ll_body = null;
    target.listView = null;
    target.tv_right = null;
  }
}
