/*
 * Connects CouponTypeResultActivity's view fields to views in its layout and routes clicks on the
 * check button to the activity's onClick; unbind reverses both. The constructor needs every bound
 * id to be present with the expected type, and unbind may be called only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

public class CouponTypeResultActivity_ViewBinding implements Unbinder {
  private CouponTypeResultActivity target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View viewBtnCheck;

  public CouponTypeResultActivity_ViewBinding(final CouponTypeResultActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source view or the view has a
    // different type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    viewBtnCheck = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps are collapsed before they
    // reach target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
    target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", MyCustomPieCharts.class);
    target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
    target.ll_pie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'll_pie'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CouponTypeResultActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, so any later use of them in the activity
    // fails.
    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.listView = null;
    target.btn_check = null;
    target.ll_list = null;
    target.ll_menu = null;
    target.mPieChart = null;
    target.lv_tag = null;
    target.ll_pie = null;
    target.ll_body = null;

    viewBtnCheck.setOnClickListener(null);
    viewBtnCheck = null;
  }
}
