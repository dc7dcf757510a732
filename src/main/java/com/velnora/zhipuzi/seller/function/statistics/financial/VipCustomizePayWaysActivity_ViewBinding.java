/*
 * Binds and unbinds the activity's nine @BindView fields: the constructor looks up each id in the
 * source view and casts it, and unbind sets the same fields back to null.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

public class VipCustomizePayWaysActivity_ViewBinding implements Unbinder {
  private VipCustomizePayWaysActivity target;

  /**
   * Each lookup throws if the id is missing from the layout or the view is not of the named type,
   * with the field name in the message. A layout change that drops any of these ids therefore
   * fails here, when the activity binds.
   */
  public VipCustomizePayWaysActivity_ViewBinding(VipCustomizePayWaysActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", MyCustomPieCharts.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
    target.ll_pie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'll_pie'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VipCustomizePayWaysActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a second unbind call fail at the check above
    // instead of clearing twice.
    this.target = null;

    // Nulling every field drops the activity's references to its views once unbinding runs.
    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_list = null;
    target.ll_title = null;
    target.mPieChart = null;
    target.lv_tag = null;
    target.ll_pie = null;
    target.ll_body = null;
  }
}
