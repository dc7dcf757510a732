/*
 * Finds the activity's toolbar, search row and two lists by id, stores them in its fields, and
 * sends clicks on the search row to the activity's onClick through a debouncing listener; unbind
 * clears all of these.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopPackageChooseActivity_ViewBinding implements Unbinder {
  private ShopPackageChooseActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View searchView;

  public ShopPackageChooseActivity_ViewBinding(final ShopPackageChooseActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws if the view is missing or of the wrong type; the message names the field.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onClick'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lv_type = Utils.findRequiredViewAsType(source, R.id.lv_type, "field 'lv_type'", ListView.class);
    target.lv_goods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lv_goods'", ListView.class);
  }

  @Override
  public void unbind() {
    ShopPackageChooseActivity target = this.target;
    // A second call to unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rlSearch = null;
    target.lv_type = null;
    target.lv_goods = null;

    // Removing the listener drops the listener's reference to the activity.
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
