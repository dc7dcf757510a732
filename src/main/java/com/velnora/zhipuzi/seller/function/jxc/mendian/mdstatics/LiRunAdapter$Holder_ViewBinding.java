/*
 * Binds a LiRunAdapter$Holder by looking up tv_six in the source view as a required TextView; the
 * lookup throws if that id is absent or the view is not a TextView.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class LiRunAdapter$Holder_ViewBinding implements Unbinder {
  private LiRunAdapter$Holder target;

  public LiRunAdapter$Holder_ViewBinding(LiRunAdapter$Holder target, View source) {
    TextView tvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'tv_six'", TextView.class);
    throw null;
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}
