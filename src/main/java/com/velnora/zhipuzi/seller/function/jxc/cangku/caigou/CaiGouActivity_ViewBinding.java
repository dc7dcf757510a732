/*
 * Connects CaiGouActivity's annotated fields to views found under a given root view, and sends
 * clicks on the two rows to the activity's onClick. The constructor looks up each view by id. If a
 * view is missing or of the wrong type, it fails with the quoted field description. unbind later
 * clears those fields and removes the row listeners, and it can be called only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku.caigou;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CaiGouActivity_ViewBinding implements Unbinder {
  private CaiGouActivity target;

  /**
   * Kept so that unbind can still remove this row's click listener after the activity's fields are
   * cleared.
   */
  private View llOneView;

  private View llTwoView;

  public CaiGouActivity_ViewBinding(final CaiGouActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // Looked up as a plain view first, so the same reference can be cast into the field and also
    // given the click listener.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    llOneView = view;
    // The debouncing listener drops repeated clicks that arrive in quick succession, so a double
    // tap starts the next screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlThree = Utils.findRequiredViewAsType(source, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CaiGouActivity target = this.target;
    // A second unbind throws here, because the first unbind set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgOne = null;
    target.mTvOne = null;
    target.mLlOne = null;
    target.mImgTwo = null;
    target.mTvTwo = null;
    target.mLlTwo = null;
    target.mLlThree = null;

    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
  }
}
