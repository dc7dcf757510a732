/*
 * Binding helper for CyWorkBenchFragment, built around the iv_ad image view; unbind throws
 * IllegalStateException whenever target is null.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class CyWorkBenchFragment_ViewBinding implements Unbinder {
  private CyWorkBenchFragment target;

  public CyWorkBenchFragment_ViewBinding(CyWorkBenchFragment target, View source) {
    // findRequiredView throws when the layout has no iv_ad, and castView checks that the view is
    // an ImageView.
    ImageView adView = Utils.castView(Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'"), R.id.iv_ad, "field 'iv_ad'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    throw null;
  }
}
