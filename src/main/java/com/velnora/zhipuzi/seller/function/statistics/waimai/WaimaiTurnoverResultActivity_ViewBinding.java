/*
 * Connects the activity's annotated view fields to views in a given layout, and clears them again.
 * The constructor looks up each id under source and casts it to the field's type, failing when a
 * required view is missing or of the wrong type. unbind nulls the same nine fields and can run
 * only once per binding.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

public class WaimaiTurnoverResultActivity_ViewBinding implements Unbinder {
  private WaimaiTurnoverResultActivity target;

  /**
   * source is searched for each id; the quoted field name is used in the error message if that
   * view cannot be found or cast.
   */
  public WaimaiTurnoverResultActivity_ViewBinding(WaimaiTurnoverResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", MyCustomPieCharts.class);
    target.tv_show_type = Utils.findRequiredViewAsType(source, R.id.tv_show_type, "field 'tv_show_type'", TextView.class);
    target.vp_sales = Utils.findRequiredViewAsType(source, R.id.vp_sales, "field 'vp_sales'", ViewPager.class);
    target.iv_dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'iv_dot1'", ImageView.class);
    target.iv_dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'iv_dot2'", ImageView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WaimaiTurnoverResultActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any repeated unbind fail at the check above
    // instead of silently running again.
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.mChart = null;
    target.tv_show_type = null;
    target.vp_sales = null;
    target.iv_dot1 = null;
    target.iv_dot2 = null;
    target.ll_body = null;
  }
}
