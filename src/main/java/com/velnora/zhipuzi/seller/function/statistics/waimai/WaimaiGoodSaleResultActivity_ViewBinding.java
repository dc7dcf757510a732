/*
 * Connects six views of WaimaiGoodSaleResultActivity to its fields: the constructor looks up each
 * id in the given source view and casts it to the field's type. unbind clears those same fields
 * and forgets the target, so it can succeed only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WaimaiGoodSaleResultActivity_ViewBinding implements Unbinder {
  private WaimaiGoodSaleResultActivity target;

  public WaimaiGoodSaleResultActivity_ViewBinding(WaimaiGoodSaleResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
    target.xlv_statistics_result = Utils.findRequiredViewAsType(source, R.id.xlv_statistics_result, "field 'xlv_statistics_result'", PullToRefreshListView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaimaiGoodSaleResultActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_tip = null;
    target.xlv_statistics_result = null;
    target.ll_body = null;
  }
}
