/*
 * Binds ExceptionActivity's tv_content and tv_yes fields from a root view and sends clicks on
 * tv_yes and tv_no to its onClick. unbind clears both fields and detaches both listeners, and it
 * throws if called again.
 */
package com.velnora.zhipuzi.seller;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ExceptionActivity_ViewBinding implements Unbinder {
  private ExceptionActivity target;

  private View viewTvYes;

  private View viewTvNo;

  public ExceptionActivity_ViewBinding(final ExceptionActivity target, View source) {
    this.target = target;

    View view;
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tv_yes' and method 'onClick'");
    target.tv_yes = Utils.castView(view, R.id.tv_yes, "field 'tv_yes'", TextView.class);
    viewTvYes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // tv_no has no field in the activity, so only the view reference is kept here, so that unbind
    // can remove its listener.
    view = Utils.findRequiredView(source, R.id.tv_no, "method 'onClick'");
    viewTvNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    ExceptionActivity target = this.target;
    // target is set to null before the fields are cleared, so a repeated call fails here instead
    // of touching the activity again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_content = null;
    target.tv_yes = null;

    viewTvYes.setOnClickListener(null);
    viewTvYes = null;
    viewTvNo.setOnClickListener(null);
    viewTvNo = null;
  }
}
