/*
 * Connects CommoditySalesResultActivity's annotated view fields and header click handlers to a
 * view tree, and clears them again on unbind. The constructor looks up each required view by id
 * and casts it to the field's type. For rl_two, rl_three and rl_four it also keeps the view and
 * attaches a debouncing listener that forwards to target.onClick. unbind nulls target and every
 * field and detaches the three listeners, so a second call throws IllegalStateException.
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
import com.velnora.zhipuzi.seller.util.XListView.XListView;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CommoditySalesResultActivity_ViewBinding implements Unbinder {
  private CommoditySalesResultActivity target;

  /**
   * One reference per clickable header view, kept so unbind can detach the listeners set here.
   */
  private View rlTwoListener;
  private View rlThreeListener;
  private View rlFourListener;

  public CommoditySalesResultActivity_ViewBinding(final CommoditySalesResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", XListView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    // The view is fetched once untyped because it serves both the cast field and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onClick'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoListener = view;
    // The debouncing wrapper filters rapid repeated taps before calling target.onClick, so a burst
    // of taps does not start several reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivWw = Utils.findRequiredViewAsType(source, R.id.iv_ww, "field 'ivWw'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_three, "field 'rlThree' and method 'onClick'");
    target.rlThree = Utils.castView(view, R.id.rl_three, "field 'rlThree'", RelativeLayout.class);
    rlThreeListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.ivDd = Utils.findRequiredViewAsType(source, R.id.iv_dd, "field 'ivDd'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_four, "field 'rlFour' and method 'onClick'");
    target.rlFour = Utils.castView(view, R.id.rl_four, "field 'rlFour'", RelativeLayout.class);
    rlFourListener = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CommoditySalesResultActivity target = this.target;
    // Guards against a second unbind, because target is nulled right below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tv_first = null;
    target.tv_second = null;
    target.mTvShopName = null;
    target.tv_statis_time = null;
    target.mXlistView = null;
    target.ll_top = null;
    target.ll_body = null;
    target.ivAll = null;
    target.rlTwo = null;
    target.ivWw = null;
    target.rlThree = null;
    target.ivDd = null;
    target.rlFour = null;

    // Detaching the listeners drops the anonymous classes that still point at the activity.
    rlTwoListener.setOnClickListener(null);
    rlTwoListener = null;
    rlThreeListener.setOnClickListener(null);
    rlThreeListener = null;
    rlFourListener.setOnClickListener(null);
    rlFourListener = null;
  }
}
