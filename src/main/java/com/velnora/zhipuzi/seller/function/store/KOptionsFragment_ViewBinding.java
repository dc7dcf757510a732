/*
 * Binds KOptionsFragment's bound fields to views found by id in the source view, and routes taps
 * on tv_option_word and tv_save to the fragment's onClick through debounced listeners. unbind
 * clears the fields and listeners.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class KOptionsFragment_ViewBinding implements Unbinder {
  private KOptionsFragment target;

  private View optionWordView;

  private View saveView;

  public KOptionsFragment_ViewBinding(final KOptionsFragment target, View source) {
    this.target = target;

    View view;
    target.ll_value = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'll_value'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_option_word, "field 'mTvOptionWord' and method 'onClick'");
    target.mTvOptionWord = Utils.castView(view, R.id.tv_option_word, "field 'mTvOptionWord'", TextView.class);
    optionWordView = view;
    // DebouncingOnClickListener drops taps that come too soon after a tap it has just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
    target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    KOptionsFragment target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_value = null;
    target.mTvOptionWord = null;
    target.mTvSave = null;
    target.mLlBody = null;

    // Removing the click listeners keeps the views from calling back into the fragment.
    optionWordView.setOnClickListener(null);
    optionWordView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
