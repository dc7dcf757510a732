/*
 * Connects the activity's view fields to the inflated layout and clears them again. The
 * constructor looks up each id in source and casts the view to the field's type. unbind sets the
 * same fields back to null.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MarkingActiveResultActivity_ViewBinding implements Unbinder {
  private MarkingActiveResultActivity target;

  public MarkingActiveResultActivity_ViewBinding(MarkingActiveResultActivity target,
      View source) {
    this.target = target;

    // The quoted field name goes into the error raised when the view is missing or has another
    // type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
    target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MarkingActiveResultActivity target = this.target;
    // Once cleared, target is null, so a second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.listView = null;
    target.tv_shop_name = null;
    target.tv_statis_time = null;
    target.ll_body = null;
  }
}
