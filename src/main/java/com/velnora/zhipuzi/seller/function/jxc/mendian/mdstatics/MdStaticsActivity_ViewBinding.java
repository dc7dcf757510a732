/*
 * Wires MdStaticsActivity's ten annotated fields to the layout and routes clicks on its three row
 * layouts to onClick. Each row is looked up once as a plain View, cast to LinearLayout for the
 * field, and given a debouncing listener that forwards to target.onClick. The row views are also
 * kept in llOneView, llTwoView and llThreeView. unbind nulls the fields first and then uses those
 * saved views to detach the listeners.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MdStaticsActivity_ViewBinding implements Unbinder {
  private MdStaticsActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set in the constructor.
   */
  private View llOneView;
  private View llTwoView;
  private View llThreeView;

  public MdStaticsActivity_ViewBinding(final MdStaticsActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mImgOne = Utils.findRequiredViewAsType(source, R.id.img_one, "field 'mImgOne'", ImageView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // The description names both the field and the click method, and it appears in the error
    // raised if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    llOneView = view;
    // Butter Knife's debouncing listener ignores further clicks until its posted re-enable runs,
    // so a fast double tap opens the target screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgTwo = Utils.findRequiredViewAsType(source, R.id.img_two, "field 'mImgTwo'", ImageView.class);
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    llTwoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mImgThree = Utils.findRequiredViewAsType(source, R.id.img_three, "field 'mImgThree'", ImageView.class);
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    llThreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    MdStaticsActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mImgOne = null;
    target.mTvOne = null;
    target.mLlOne = null;
    target.mImgTwo = null;
    target.mTvTwo = null;
    target.mLlTwo = null;
    target.mImgThree = null;
    target.mTvThree = null;
    target.mLlThree = null;

    // Listeners are removed through the saved views, because the matching target fields were
    // nulled just above.
    llOneView.setOnClickListener(null);
    llOneView = null;
    llTwoView.setOnClickListener(null);
    llTwoView = null;
    llThreeView.setOnClickListener(null);
    llThreeView = null;
  }
}
