/*
 * Assigns MainActivity's jump button, ViewPager, start image, three point images and their
 * container from a root view, and clears them on unbind. No listeners are attached.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.mSpJumpBtn = Utils.findRequiredViewAsType(source, R.id.sp_jump_btn, "field 'mSpJumpBtn'", Button.class);
    // The expected class is the androidx ViewPager, so the layout's vp_welcome view must be of
    // that type or this lookup throws.
    target.mVpWelcome = Utils.findRequiredViewAsType(source, R.id.vp_welcome, "field 'mVpWelcome'", ViewPager.class);
    target.mIvStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'mIvStart'", ImageView.class);
    target.mPoint1 = Utils.findRequiredViewAsType(source, R.id.point1, "field 'mPoint1'", ImageView.class);
    target.mPoint2 = Utils.findRequiredViewAsType(source, R.id.point2, "field 'mPoint2'", ImageView.class);
    target.mPoint3 = Utils.findRequiredViewAsType(source, R.id.point3, "field 'mPoint3'", ImageView.class);
    target.mLlPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'mLlPoint'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpJumpBtn = null;
    target.mVpWelcome = null;
    target.mIvStart = null;
    target.mPoint1 = null;
    target.mPoint2 = null;
    target.mPoint3 = null;
    target.mLlPoint = null;
  }
}
