/*
 * Binds the views of YLBaosunResultActivity by id when constructed: the toolbar, header labels,
 * the six column headers, the body and tip containers, and the pull-to-refresh list. unbind clears
 * the same fields again.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class YLBaosunResultActivity_ViewBinding implements Unbinder {
  private YLBaosunResultActivity target;

  public YLBaosunResultActivity_ViewBinding(YLBaosunResultActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws if the id is missing under source or the view
    // has another type, naming the field in its message. All of these ids must therefore exist in
    // the layout the activity sets.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
    target.mTvStatisTime = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'mTvStatisTime'", TextView.class);
    target.mLlTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'mLlTip'", LinearLayout.class);
    target.mXlvContent = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlvContent'", PullToRefreshListView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YLBaosunResultActivity target = this.target;
    // A second unbind fails instead of doing nothing. The target reference is dropped before the
    // fields are nulled, so a repeat call always reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mTvShopName = null;
    target.mTvStatisTime = null;
    target.mLlTip = null;
    target.mXlvContent = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.ll_body = null;
  }
}
