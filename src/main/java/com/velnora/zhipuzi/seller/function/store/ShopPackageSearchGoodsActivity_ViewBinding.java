/*
 * Looks up the search screen's views in the inflated layout, assigns them to the activity's
 * fields, and sends clicks on the clear, search and back views to its onClick. unbind undoes this
 * once: it nulls the fields and detaches the listeners.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;

public class ShopPackageSearchGoodsActivity_ViewBinding implements Unbinder {
  private ShopPackageSearchGoodsActivity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners.
   */
  private View view2131296752;

  private View view2131296761;

  private View view2131298131;

  public ShopPackageSearchGoodsActivity_ViewBinding(final ShopPackageSearchGoodsActivity target,
      View source) {
    this.target = target;

    View view;
    // The required-view lookups fail at bind time if the id is missing from the layout.
    target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClick'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    view2131296752 = view;
    // Each listener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    view2131298131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    // The back view gets a listener but no field in the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131296761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ShopPackageSearchGoodsActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_search_content = null;
    target.ivClear = null;
    target.tvSearch = null;
    target.mXlistView = null;

    view2131296752.setOnClickListener(null);
    view2131296752 = null;
    view2131298131.setOnClickListener(null);
    view2131298131 = null;
    view2131296761.setOnClickListener(null);
    view2131296761 = null;
  }
}
