/*
 * Binds the seven views the activity marks with @BindView. The constructor looks each ID up in
 * source, casts it and stores it in the matching activity field, and unbind sets those fields back
 * to null.
 */
package com.velnora.zhipuzi.seller.function.statistics.vipsta;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipAnalysisStaActivity_ViewBinding implements Unbinder {
  private VipAnalysisStaActivity target;

  public VipAnalysisStaActivity_ViewBinding(VipAnalysisStaActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is absent or of another type, using the quoted field text in
    // the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", PieChart.class);
    target.tv_show_type = Utils.findRequiredViewAsType(source, R.id.tv_show_type, "field 'tv_show_type'", TextView.class);
    target.vp_sales = Utils.findRequiredViewAsType(source, R.id.vp_sales, "field 'vp_sales'", ViewPager.class);
    target.iv_dot1 = Utils.findRequiredViewAsType(source, R.id.iv_dot1, "field 'iv_dot1'", ImageView.class);
    target.iv_dot2 = Utils.findRequiredViewAsType(source, R.id.iv_dot2, "field 'iv_dot2'", ImageView.class);
    target.iv_dot3 = Utils.findRequiredViewAsType(source, R.id.iv_dot3, "field 'iv_dot3'", ImageView.class);
  }

  @Override
  public void unbind() {
    VipAnalysisStaActivity target = this.target;
    // A second call to unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mChart = null;
    target.tv_show_type = null;
    target.vp_sales = null;
    target.iv_dot1 = null;
    target.iv_dot2 = null;
    target.iv_dot3 = null;
  }
}
