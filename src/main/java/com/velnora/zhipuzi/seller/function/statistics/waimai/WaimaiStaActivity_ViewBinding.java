/*
 * Connects WaimaiStaActivity to its layout. The constructor looks up a toolbar, four header text
 * views and nine TextView/LinearLayout pairs in the source view and stores them in the activity's
 * fields. It also makes each of the nine LinearLayouts forward clicks to the activity's onClick.
 * unbind reverses this by nulling those fields and removing the nine click listeners, and a second
 * call throws. The constructor must finish before unbind, because unbind calls methods on the row
 * views it saved.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Implements ButterKnife's Unbinder so the owner can release these bindings through that
 * interface.
 */
public class WaimaiStaActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; unbind uses a null value here to detect a
   * repeated call.
   */
  private WaimaiStaActivity target;

  /**
   * The row views are kept apart from the activity's mLl fields so unbind can still reach them to
   * detach listeners after those fields are cleared.
   */
  private View viewLlOne;

  private View viewLlTwo;

  private View viewLlThree;

  private View viewLlFour;

  private View viewLlFive;

  private View viewLlSix;

  private View viewLlSeven;

  private View viewLlEight;

  private View viewLlNine;

  /**
   * Every lookup is required: if an id is missing from source, ButterKnife's Utils throws with the
   * quoted description naming the field, and the typed lookups also throw when the view has
   * another class.
   */
  public WaimaiStaActivity_ViewBinding(final WaimaiStaActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvLeftTips = Utils.findRequiredViewAsType(source, R.id.tv_left_tips, "field 'mTvLeftTips'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvRightTips = Utils.findRequiredViewAsType(source, R.id.tv_right_tips, "field 'mTvRightTips'", TextView.class);
    target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
    // One temporary view is reused for each clickable row: found once, cast into the typed field,
    // saved for unbind, then given the listener.
    view = Utils.findRequiredView(source, R.id.ll_one, "field 'mLlOne' and method 'onClick'");
    target.mLlOne = Utils.castView(view, R.id.ll_one, "field 'mLlOne'", LinearLayout.class);
    viewLlOne = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a fast double tap runs onClick once; all nine rows share one onClick and must be
    // told apart by v.getId().
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_two, "field 'mLlTwo' and method 'onClick'");
    target.mLlTwo = Utils.castView(view, R.id.ll_two, "field 'mLlTwo'", LinearLayout.class);
    viewLlTwo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvThree = Utils.findRequiredViewAsType(source, R.id.tv_three, "field 'mTvThree'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_three, "field 'mLlThree' and method 'onClick'");
    target.mLlThree = Utils.castView(view, R.id.ll_three, "field 'mLlThree'", LinearLayout.class);
    viewLlThree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_four, "field 'mLlFour' and method 'onClick'");
    target.mLlFour = Utils.castView(view, R.id.ll_four, "field 'mLlFour'", LinearLayout.class);
    viewLlFour = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_five, "field 'mLlFive' and method 'onClick'");
    target.mLlFive = Utils.castView(view, R.id.ll_five, "field 'mLlFive'", LinearLayout.class);
    viewLlFive = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_six, "field 'mLlSix' and method 'onClick'");
    target.mLlSix = Utils.castView(view, R.id.ll_six, "field 'mLlSix'", LinearLayout.class);
    viewLlSix = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSeven = Utils.findRequiredViewAsType(source, R.id.tv_seven, "field 'mTvSeven'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_seven, "field 'mLlSeven' and method 'onClick'");
    target.mLlSeven = Utils.castView(view, R.id.ll_seven, "field 'mLlSeven'", LinearLayout.class);
    viewLlSeven = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvEight = Utils.findRequiredViewAsType(source, R.id.tv_eight, "field 'mTvEight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_eight, "field 'mLlEight' and method 'onClick'");
    target.mLlEight = Utils.castView(view, R.id.ll_eight, "field 'mLlEight'", LinearLayout.class);
    viewLlEight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvNine = Utils.findRequiredViewAsType(source, R.id.tv_nine, "field 'mTvNine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_nine, "field 'mLlNine' and method 'onClick'");
    target.mLlNine = Utils.castView(view, R.id.ll_nine, "field 'mLlNine'", LinearLayout.class);
    viewLlNine = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Reads the target into a local before clearing the field so the remaining lines can still
    // reach the activity.
    WaimaiStaActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields lets the layout be released even if the activity object
    // is kept; code that reads these fields after unbind gets null.
    target.mToolbar = null;
    target.mTvLeft = null;
    target.mTvLeftTips = null;
    target.mTvRight = null;
    target.mTvRightTips = null;
    target.mTvOne = null;
    target.mLlOne = null;
    target.mTvTwo = null;
    target.mLlTwo = null;
    target.mTvThree = null;
    target.mLlThree = null;
    target.mTvFour = null;
    target.mLlFour = null;
    target.mTvFive = null;
    target.mLlFive = null;
    target.mTvSix = null;
    target.mLlSix = null;
    target.mTvSeven = null;
    target.mLlSeven = null;
    target.mTvEight = null;
    target.mLlEight = null;
    target.mTvNine = null;
    target.mLlNine = null;

    // Removing each listener breaks the link from the view back to this binding and the activity;
    // the field is then nulled so this binding holds no views either.
    viewLlOne.setOnClickListener(null);
    viewLlOne = null;
    viewLlTwo.setOnClickListener(null);
    viewLlTwo = null;
    viewLlThree.setOnClickListener(null);
    viewLlThree = null;
    viewLlFour.setOnClickListener(null);
    viewLlFour = null;
    viewLlFive.setOnClickListener(null);
    viewLlFive = null;
    viewLlSix.setOnClickListener(null);
    viewLlSix = null;
    viewLlSeven.setOnClickListener(null);
    viewLlSeven = null;
    viewLlEight.setOnClickListener(null);
    viewLlEight = null;
    viewLlNine.setOnClickListener(null);
    viewLlNine = null;
  }
}
