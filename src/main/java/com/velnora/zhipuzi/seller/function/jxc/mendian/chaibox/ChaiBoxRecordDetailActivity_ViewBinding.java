/*
 * Connects ChaiBoxRecordDetailActivity's toolbar and eight text views to the views of an inflated
 * layout, and releases them again. The constructor resolves each field by id and expected type.
 * unbind clears every field and the target so the activity no longer holds the views, and calling
 * it twice throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ChaiBoxRecordDetailActivity_ViewBinding implements Unbinder {
  private ChaiBoxRecordDetailActivity target;

  public ChaiBoxRecordDetailActivity_ViewBinding(ChaiBoxRecordDetailActivity target, View source) {
    this.target = target;

    // A lookup stops with an exception if the id is absent or the view is not of the requested
    // class, and the quoted field name appears in its message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    target.mTvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'mTvEight'", TextView.class);
  }

  @Override
  public void unbind() {
    ChaiBoxRecordDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the null check above.
    this.target = null;

    target.mToolbar = null;
    target.mTvOne = null;
    target.mTvTwo = null;
    target.mTvThree = null;
    target.mTvFour = null;
    target.mTvFive = null;
    target.mTvSix = null;
    target.mTvSeven = null;
    target.mTvEight = null;
  }
}
