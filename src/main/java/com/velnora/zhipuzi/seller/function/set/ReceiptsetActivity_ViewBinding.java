/*
 * Connects ReceiptsetActivity's annotated view fields and its onClick method to the inflated
 * layout. The constructor looks up each required view by id, casts it to the field's type and
 * assigns it into the activity. For the five clickable views it also keeps a reference and
 * installs a listener that forwards to target.onClick. unbind reverses all of this and can run
 * only once.
 */
package com.velnora.zhipuzi.seller.function.set;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ReceiptsetActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a second unbind is detected.
   */
  private ReceiptsetActivity target;

  /**
   * The five clickable views are kept so that unbind can remove their listeners.
   */
  private View viewPrintNum;

  private View viewUrl;

  private View viewPrintType;

  private View viewCode;

  private View viewContent;

  public ReceiptsetActivity_ViewBinding(final ReceiptsetActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // string names the field in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.tv_print_num = Utils.findRequiredViewAsType(source, R.id.tv_print_num, "field 'tv_print_num'", TextView.class);
    // The description names both the field and onClick because this view serves both.
    view = Utils.findRequiredView(source, R.id.ll_print_num, "field 'll_print_num' and method 'onClick'");
    target.ll_print_num = Utils.castView(view, R.id.ll_print_num, "field 'll_print_num'", LinearLayout.class);
    viewPrintNum = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession before passing the
    // view on to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_print_type = Utils.findRequiredViewAsType(source, R.id.tv_print_type, "field 'tv_print_type'", TextView.class);
    target.iv_print_num = Utils.findRequiredViewAsType(source, R.id.iv_print_num, "field 'iv_print_num'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_print_type, "field 'll_print_type' and method 'onClick'");
    target.ll_print_type = Utils.castView(view, R.id.ll_print_type, "field 'll_print_type'", LinearLayout.class);
    viewPrintType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cb_code, "field 'cb_code' and method 'onClick'");
    target.cb_code = Utils.castView(view, R.id.cb_code, "field 'cb_code'", CheckBox.class);
    viewCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_urllink = Utils.findRequiredViewAsType(source, R.id.tv_urllink, "field 'tv_urllink'", TextView.class);
    target.ll_url = Utils.findRequiredViewAsType(source, R.id.ll_url, "field 'll_url'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_url, "field 'rl_url' and method 'onClick'");
    target.rl_url = Utils.castView(view, R.id.rl_url, "field 'rl_url'", LinearLayout.class);
    viewUrl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_content, "field 'rl_content' and method 'onClick'");
    target.rl_content = Utils.castView(view, R.id.rl_content, "field 'rl_content'", LinearLayout.class);
    viewContent = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_edit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'll_edit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReceiptsetActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from keeping views after unbinding.
    target.toolbar = null;
    target.tv_print_num = null;
    target.ll_print_num = null;
    target.tv_print_type = null;
    target.iv_print_num = null;
    target.ll_print_type = null;
    target.cb_code = null;
    target.tv_urllink = null;
    target.ll_url = null;
    target.rl_url = null;
    target.tv_content = null;
    target.ll_content = null;
    target.rl_content = null;
    target.ll_edit = null;

    // Removing the listeners drops their references to the activity through the captured target.
    viewPrintNum.setOnClickListener(null);
    viewPrintNum = null;
    viewPrintType.setOnClickListener(null);
    viewPrintType = null;
    viewCode.setOnClickListener(null);
    viewCode = null;
    viewUrl.setOnClickListener(null);
    viewUrl = null;
    viewContent.setOnClickListener(null);
    viewContent = null;
  }
}
