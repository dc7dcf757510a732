/*
 * Binds the views of BussnessTypeCouponResultActivity from a source view: the toolbar, the
 * shop-name, time and fast-food text views, the two lists, the pie chart and its containers, and
 * the check button. Only the check button gets a click listener, a debouncing one that calls the
 * activity's onClick. unbind clears every bound field, removes that listener, and throws if it is
 * called a second time.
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

public class BussnessTypeCouponResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as cleared.
   */
  private BussnessTypeCouponResultActivity target;

  /**
   * Kept so unbind can remove the listener after the activity's btn_check field has been nulled.
   */
  private View btnCheckView;

  public BussnessTypeCouponResultActivity_ViewBinding(final BussnessTypeCouponResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of the wrong type makes ButterKnife throw
    // while the activity binds.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.tv_fast = Utils.findRequiredViewAsType(source, R.id.tv_fast, "field 'tv_fast'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
    // The raw view is fetched first, because it is needed both for the cast field and for
    // attaching the listener.
    view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
    target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
    btnCheckView = view;
    // The listener captures the final target parameter, so it holds a reference to the activity
    // until unbind removes it.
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
    BussnessTypeCouponResultActivity target = this.target;
    // Guards against clearing twice; the second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.tv_fast = null;
    target.listView = null;
    target.btn_check = null;
    target.ll_list = null;
    target.ll_menu = null;
    target.mPieChart = null;
    target.lv_tag = null;
    target.ll_pie = null;
    target.ll_body = null;

    // Removing the listener drops the button's reference to the activity captured when the
    // listener was created.
    btnCheckView.setOnClickListener(null);
    btnCheckView = null;
  }
}
