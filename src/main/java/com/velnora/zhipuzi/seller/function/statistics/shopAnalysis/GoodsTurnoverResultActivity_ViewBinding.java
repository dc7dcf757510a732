/*
 * Connects the activity's annotated fields to the views in its layout and routes taps on the three
 * sort headers to its onClick. The constructor looks up each id in the source view, casts it and
 * stores it in the matching activity field. For the header rows it also installs a debouncing
 * click listener and keeps the view. unbind reverses all of this: it nulls the activity fields,
 * detaches the stored listeners and throws if it is called a second time.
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

public class GoodsTurnoverResultActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. This is what marks the bindings as already cleared.
   */
  private GoodsTurnoverResultActivity target;

  /**
   * Kept only so that unbind can remove their click listeners.
   */
  private View rlTwoView;
  private View rlThreeView;
  private View rlFourView;

  public GoodsTurnoverResultActivity_ViewBinding(GoodsTurnoverResultActivity target, View source) {
    this.target = target;

    View view;
    // The message string names the field to report if the required view is missing or has the
    // wrong type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_first = Utils.findRequiredViewAsType(source, R.id.tv_first, "field 'tv_first'", TextView.class);
    target.tv_second = Utils.findRequiredViewAsType(source, R.id.tv_second, "field 'tv_second'", TextView.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", XListView.class);
    target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    target.ivAll = Utils.findRequiredViewAsType(source, R.id.iv_all, "field 'ivAll'", ImageView.class);
    // The same view is both cast into the field and given the listener, so it is fetched once
    // here.
    view = Utils.findRequiredView(source, R.id.rl_two, "field 'rlTwo' and method 'onClick'");
    target.rlTwo = Utils.castView(view, R.id.rl_two, "field 'rlTwo'", RelativeLayout.class);
    rlTwoView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another, then
    // forwards the accepted tap to the activity's onClick.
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
    GoodsTurnoverResultActivity target = this.target;
    // A repeated unbind fails here instead of running on already-nulled fields.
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

    // Removing the listeners stops these views from keeping references back to the activity.
    rlTwoView.setOnClickListener(null);
    rlTwoView = null;
    rlThreeView.setOnClickListener(null);
    rlThreeView = null;
    rlFourView.setOnClickListener(null);
    rlFourView = null;
  }
}
