/*
 * Binds nine fields of OrderFromTypeResultActivity to views in its layout by id and type, with no
 * click handlers. unbind sets the same nine fields to null and may be called only once.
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

public class OrderFromTypeResultActivity_ViewBinding implements Unbinder {
  private OrderFromTypeResultActivity target;

  /**
   * Each lookup throws if the id is missing or the view has another type, so the layout must
   * contain all nine views before the activity uses them.
   */
  public OrderFromTypeResultActivity_ViewBinding(OrderFromTypeResultActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
    // The chart is bound as MyCustomPieCharts, so the pieChart view in the layout must be of that
    // class.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", MyCustomPieCharts.class);
    target.mTvShowType = Utils.findRequiredViewAsType(source, R.id.tv_show_type, "field 'mTvShowType'", TextView.class);
    target.mVpSales = Utils.findRequiredViewAsType(source, R.id.vp_sales, "field 'mVpSales'", ViewPager.class);
    target.mIvDot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'mIvDot1'", ImageView.class);
    target.mIvDot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'mIvDot2'", ImageView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OrderFromTypeResultActivity target = this.target;
    // Because target is cleared before the fields, a repeat call throws here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.mTvStatisTime = null;
    target.mChart = null;
    target.mTvShowType = null;
    target.mVpSales = null;
    target.mIvDot1 = null;
    target.mIvDot2 = null;
    target.ll_body = null;
  }
}
