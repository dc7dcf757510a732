/*
 * Connects VipChargeModeResultActivity's annotated fields to the views in its layout and sends
 * clicks on the check button to its onClick. The constructor looks up each view by id and fails if
 * one is missing or has the wrong type. It keeps the button so unbind can remove its listener, and
 * unbind then sets every field it filled back to null.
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

public class VipChargeModeResultActivity_ViewBinding implements Unbinder {
  private VipChargeModeResultActivity target;

  /**
   * Kept only so unbind can remove the click listener attached here.
   */
  private View viewBtnCheck;

  public VipChargeModeResultActivity_ViewBinding(final VipChargeModeResultActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
    // The button is looked up once, then cast into the field and given the listener, so its error
    // text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    viewBtnCheck = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before passing them on to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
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
    VipChargeModeResultActivity target = this.target;
    // target is cleared first, so a second unbind throws and each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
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
