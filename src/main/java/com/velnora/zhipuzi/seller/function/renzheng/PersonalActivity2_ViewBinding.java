/*
 * Connects PersonalActivity2's view fields to the views in a layout and releases them again. The
 * constructor looks up each view by id and casts it to the field's type, and a missing required
 * view fails with a message naming the field. unbind clears the stored target first and then every
 * field, so calling it a second time throws IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PersonalActivity2_ViewBinding implements Unbinder {
  private PersonalActivity2 target;

  public PersonalActivity2_ViewBinding(PersonalActivity2 target, View source) {
    this.target = target;

    // source is the root view searched for every id below.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mTvRealName = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'mTvRealName'", TextView.class);
    target.mTvIdcard = Utils.findRequiredViewAsType(source, R.id.tv_idcard, "field 'mTvIdcard'", TextView.class);
    target.mIvPhoto = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mTvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'mTvUp'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalActivity2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so that any later call reaches the guard
    // above.
    this.target = null;

    target.mToolbar = null;
    target.mTvTips = null;
    target.mTvRealName = null;
    target.mTvIdcard = null;
    target.mIvPhoto = null;
    target.mTvSave = null;
    target.mTvUp = null;
  }
}
