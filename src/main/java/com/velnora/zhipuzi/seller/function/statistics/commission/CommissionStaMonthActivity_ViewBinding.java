/*
 * Binds the month activity's toolbar, list, date label, date row and cumulative-total label from
 * the layout root, and forwards ll_time clicks to onClick through a debouncing listener. unbind
 * nulls each bound field and removes that listener.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CommissionStaMonthActivity_ViewBinding implements Unbinder {
  private CommissionStaMonthActivity target;

  private View view;

  public CommissionStaMonthActivity_ViewBinding(CommissionStaMonthActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", ListView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    View view;
    // The found ll_time view is kept in this.view so unbind can detach its click listener after
    // target is cleared.
    view = Utils.findRequiredView(source, R.id.ll_time, "field 'llTime' and method 'onClick'");
    target.llTime = Utils.castView(view, R.id.ll_time, "field 'llTime'", LinearLayout.class);
    this.view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tvCumulative is bound after the click listener; the required lookup throws if the layout
    // lacks that id.
    target.tvCumulative = Utils.findRequiredViewAsType(source, R.id.tv_cumulative, "field 'tvCumulative'", TextView.class);
  }

  @Override
  public void unbind() {
    CommissionStaMonthActivity target = this.target;
    // A null target means unbind already ran, so a repeated call throws instead of passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mXlistView = null;
    target.tvTime = null;
    target.llTime = null;
    target.tvCumulative = null;

    view.setOnClickListener(null);
    view = null;
  }
}
