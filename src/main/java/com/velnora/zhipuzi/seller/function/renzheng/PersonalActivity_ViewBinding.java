/*
 * Connects a PersonalActivity to the views of its layout: the constructor looks up each required
 * view by id, stores it in the activity's fields, and gives the photo and confirm rows debounced
 * click listeners that forward the tapped view to the activity's onClick. The two clickable views
 * are also kept here so that unbind can detach their listeners. unbind must follow the constructor
 * and can run only once.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PersonalActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PersonalActivity target;

  /**
   * Held only so unbind can remove the listener set on this view.
   */
  private View llPhotoView;

  private View llConfirmView;

  public PersonalActivity_ViewBinding(final PersonalActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEtRealName = Utils.findRequiredViewAsType(source, R.id.et_real_name, "field 'mEtRealName'", EditText.class);
    target.mEtIdcard = Utils.findRequiredViewAsType(source, R.id.et_idcard, "field 'mEtIdcard'", EditText.class);
    // One lookup serves both the field and the click listener, so the view is fetched untyped and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ll_photo, "field 'mLlPhoto' and method 'onClick'");
    target.mLlPhoto = Utils.castView(view, R.id.ll_photo, "field 'mLlPhoto'", LinearLayout.class);
    llPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_comfirm, "field 'll_comfirm' and method 'onClick'");
    target.ll_comfirm = Utils.castView(view, R.id.ll_comfirm, "field 'll_comfirm'", LinearLayout.class);
    llConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEtRealName = null;
    target.mEtIdcard = null;
    target.mLlPhoto = null;
    target.ll_comfirm = null;
    target.mIvPhoto = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable from its views after unbinding.
    llPhotoView.setOnClickListener(null);
    llPhotoView = null;
    llConfirmView.setOnClickListener(null);
    llConfirmView = null;
  }
}
