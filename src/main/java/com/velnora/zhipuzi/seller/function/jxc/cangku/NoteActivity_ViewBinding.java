/*
 * Binds NoteActivity's toolbar, text box and write button from the source view. It routes
 * write-button clicks to target.onClick through a listener that filters rapid repeat clicks.
 * unbind reverses this and may run only once.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class NoteActivity_ViewBinding implements Unbinder {
  private NoteActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's field is nulled.
   */
  private View viewBtnWrite;

  public NoteActivity_ViewBinding(final NoteActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.mEdtWord = Utils.findRequiredViewAsType(source, R.id.edt_word, "field 'mEdtWord'", EditText.class);
    // Fails with this description if the view is missing from source.
    view = Utils.findRequiredView(source, R.id.btn_write, "field 'mBtnWrite' and method 'onClick'");
    target.mBtnWrite = Utils.castView(view, R.id.btn_write, "field 'mBtnWrite'", Button.class);
    viewBtnWrite = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    NoteActivity target = this.target;
    // A second unbind throws instead of running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mEdtWord = null;
    target.mBtnWrite = null;

    viewBtnWrite.setOnClickListener(null);
    viewBtnWrite = null;
  }
}
