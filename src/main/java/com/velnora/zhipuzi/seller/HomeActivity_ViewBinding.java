/*
 * Assigns HomeActivity's five radio buttons, their radio group and the content frame from a root
 * view, and sets them back to null on unbind. No click handlers are attached here.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.rb_order = Utils.findRequiredViewAsType(source, R.id.rb_order, "field 'rb_order'", RadioButton.class);
    // The field rb_work is filled from the view with id rb_more. As with every lookup here, a
    // missing id or a wrong view type throws, and the message names the field.
    target.rb_work = Utils.findRequiredViewAsType(source, R.id.rb_more, "field 'rb_work'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
    target.rb_manager = Utils.findRequiredViewAsType(source, R.id.rb_manager, "field 'rb_manager'", RadioButton.class);
    target.rb_static = Utils.findRequiredViewAsType(source, R.id.rb_static, "field 'rb_static'", RadioButton.class);
    target.rg_button = Utils.findRequiredViewAsType(source, R.id.rg_button, "field 'rg_button'", RadioGroup.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_order = null;
    target.rb_work = null;
    target.rb_mine = null;
    target.rb_manager = null;
    target.rb_static = null;
    target.rg_button = null;
    target.mFlContent = null;
  }
}
