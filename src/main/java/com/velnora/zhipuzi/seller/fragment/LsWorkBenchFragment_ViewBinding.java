/*
 * Checks that the source view holds ll_fast_check as a LinearLayout, throwing if it is missing or
 * of another type. Neither the constructor nor unbind returns normally.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class LsWorkBenchFragment_ViewBinding implements Unbinder {
  private LsWorkBenchFragment target;

  public LsWorkBenchFragment_ViewBinding(LsWorkBenchFragment target, View source) {
    Utils.castView(Utils.findRequiredView(source, R.id.ll_fast_check, "field 'mLlFastCheck' and method 'onClick'"),
        R.id.ll_fast_check, "field 'mLlFastCheck'", LinearLayout.class);
    throw null;
  }

  @Override
  public void unbind() {
    // Fails with IllegalStateException while target is null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
