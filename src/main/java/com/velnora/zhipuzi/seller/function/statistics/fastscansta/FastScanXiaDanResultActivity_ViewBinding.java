/*
 * Connects the order result activity to its layout. The constructor looks up eight views by id in
 * the given root and stores each one in the matching activity field. unbind drops the target and
 * sets those fields back to null. The calls must come in that order, since unbind needs a stored
 * target.
 */
package com.velnora.zhipuzi.seller.function.statistics.fastscansta;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

public class FastScanXiaDanResultActivity_ViewBinding implements Unbinder {
  private FastScanXiaDanResultActivity target;

  public FastScanXiaDanResultActivity_ViewBinding(FastScanXiaDanResultActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view is missing or has another type, and names the field
    // in the message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mChart'", MyCustomPieCharts.class);
    target.tv_daofu = Utils.findRequiredViewAsType(source, R.id.tv_daofu, "field 'tv_daofu'", TextView.class);
    target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
    target.tv_vip_pay = Utils.findRequiredViewAsType(source, R.id.tv_vip_pay, "field 'tv_vip_pay'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    FastScanXiaDanResultActivity target = this.target;
    // A second unbind throws instead of clearing twice; nulling this.target just after the check
    // is what makes the next call fail.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.mChart = null;
    target.tv_daofu = null;
    target.tv_online = null;
    target.tv_vip_pay = null;
    target.ll_body = null;
  }
}
