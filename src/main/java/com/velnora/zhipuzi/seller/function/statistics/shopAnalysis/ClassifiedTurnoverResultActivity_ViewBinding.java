/*
 * Connects the result screen's views to fields of ClassifiedTurnoverResultActivity and sends taps
 * on the three column headers rl_two, rl_three and rl_four to its onClick, which re-sorts the
 * list. The constructor finds every view in the given root and keeps the three header views, so
 * unbind can later remove their listeners. unbind clears the activity's view fields and those
 * listeners, and it can run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class ClassifiedTurnoverResultActivity_ViewBinding implements Unbinder {
  private ClassifiedTurnoverResultActivity target;

  /**
   * Kept apart from the activity's rlTwo, rlThree and rlFour so the listeners can still be removed
   * after unbind has set those fields to null.
   */
  private View rlTwoView;

  private View rlThreeView;

  private View rlFourView;

  public ClassifiedTurnoverResultActivity_ViewBinding(final ClassifiedTurnoverResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view is not of the given class, and
    // the quoted text names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListViewForScrollView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    // The header is found once as a plain View and then cast into the field, remembered and given
    // a listener, so all three steps act on the same instance.
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onClick'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoView = view;
    // Debouncing makes a quick double tap call onClick once, so one tap flips the sort order once
    // and sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivWw = Utils.findRequiredViewAsType(source, R.id.iv_ww, "field 'ivWw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onClick'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    rlThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivDd = Utils.findRequiredViewAsType(source, R.id.iv_dd, "field 'ivDd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_four, "field 'rlFour' and method 'onClick'");
    target.rlFour = Utils.castView(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
    rlFourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ClassifiedTurnoverResultActivity target = this.target;
    // A second call throws here. The target is set to null before the fields are cleared, so this
    // check catches any repeat call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_first = null;
    target.tv_second = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.mLvList = null;
    target.ll_top = null;
    target.ll_body = null;
    target.ivAll = null;
    target.rlTwo = null;
    target.ivWw = null;
    target.rlThree = null;
    target.ivDd = null;
    target.rlFour = null;

    // Removing the listeners drops the anonymous objects that refer to the activity, so the
    // headers no longer keep it reachable.
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
    rlThreeView.setOnClickListener(null);
    rlThreeView = null;
    rlFourView.setOnClickListener(null);
    rlFourView = null;
  }
}
