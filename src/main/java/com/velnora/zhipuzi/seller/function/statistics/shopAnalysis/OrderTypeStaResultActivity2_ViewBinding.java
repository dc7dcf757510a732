/*
 * Binds the OrderTypeStaResultActivity2 layout's views to that activity's fields by resource id
 * and routes btn_check clicks to its onClick. Construction looks up every view, and unbind() nulls
 * those same fields and detaches the click listener. unbind may be called only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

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

public class OrderTypeStaResultActivity2_ViewBinding implements Unbinder {
  private OrderTypeStaResultActivity2 target;

  /**
   * Kept so that unbind can remove the click listener from the button.
   */
  private View btnCheckView;

  public OrderTypeStaResultActivity2_ViewBinding(final OrderTypeStaResultActivity2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from source or the view has the wrong
    // type, and the error message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListViewForScrollView.class);
    target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", MyCustomPieCharts.class);
    target.mLvTag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'mLvTag'", ListViewForScrollView.class);
    target.mLlPie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'mLlPie'", LinearLayout.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    // btn_check is looked up once and serves both the mBtnCheck field and the click binding.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'mBtnCheck' and method 'onClick'");
    target.mBtnCheck = Utils.castView(view, R.id.btn_check, "field 'mBtnCheck'", Button.class);
    btnCheckView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before forwarding to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.tv_four = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'tv_four'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderTypeStaResultActivity2 target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.tv_fast = null;
    target.mLvList = null;
    target.mPieChart = null;
    target.mLvTag = null;
    target.mLlPie = null;
    target.ll_top = null;
    target.mBtnCheck = null;
    target.ll_body = null;
    target.tv_four = null;

    // Removing the listener stops the button from keeping a reference to the activity through the
    // anonymous listener.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
