/*
 * Connects CKTotalEntryActivity's layout to its fields and click handler. The constructor finds
 * the toolbar and seven rows in source and assigns each to its activity field. It also keeps a
 * private reference to each row and gives every row a debouncing listener that forwards to the
 * activity's single onClick, which tells the rows apart by id. unbind reverses both steps once and
 * refuses a second call.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CKTotalEntryActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind so the click listeners and the clearing step have an activity to act on. It
   * is null afterwards, which marks the binding as released.
   */
  private CKTotalEntryActivity target;

  /**
   * These private copies of the rows are kept apart from the activity fields, so unbind can still
   * detach the listeners after those fields are nulled.
   */
  private View caigouView;

  private View ylInventoryView;

  private View ylOutboundView;

  private View materialWarmingView;

  private View goodskuRuView;

  private View goodskuChuView;

  private View goodsWarmingView;

  public CKTotalEntryActivity_ViewBinding(final CKTotalEntryActivity target, View source) {
    this.target = target;

    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    // Each row is looked up once, typed as LinearLayout, and reused for the listener. A missing id
    // or a row of another type throws IllegalStateException carrying the quoted description.
    view = Utils.findRequiredView(source, R.id.ll_caigou, "field 'll_caigou' and method 'onClick'");
    target.ll_caigou = Utils.castView(view, R.id.ll_caigou, "field 'll_caigou'", LinearLayout.class);
    caigouView = view;
    // Debouncing drops clicks that arrive before the main thread has handled the first one, so a
    // quick double tap opens a sub-screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_ylinventory, "field 'mLlYlinventory' and method 'onClick'");
    target.mLlYlinventory = Utils.castView(view, R.id.ll_ylinventory, "field 'mLlYlinventory'", LinearLayout.class);
    ylInventoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_yloutbound, "field 'mLlYloutbound' and method 'onClick'");
    target.mLlYloutbound = Utils.castView(view, R.id.ll_yloutbound, "field 'mLlYloutbound'", LinearLayout.class);
    ylOutboundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_material_warming, "field 'mLlMaterialWarming' and method 'onClick'");
    target.mLlMaterialWarming = Utils.castView(view, R.id.ll_material_warming, "field 'mLlMaterialWarming'", LinearLayout.class);
    materialWarmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goodsku_ru, "field 'mLlGoodskuRu' and method 'onClick'");
    target.mLlGoodskuRu = Utils.castView(view, R.id.ll_goodsku_ru, "field 'mLlGoodskuRu'", LinearLayout.class);
    goodskuRuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goodsku_chu, "field 'mLlGoodskuChu' and method 'onClick'");
    target.mLlGoodskuChu = Utils.castView(view, R.id.ll_goodsku_chu, "field 'mLlGoodskuChu'", LinearLayout.class);
    goodskuChuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_goods_warming, "field 'mLlGoodsWarming' and method 'onClick'");
    target.mLlGoodsWarming = Utils.castView(view, R.id.ll_goods_warming, "field 'mLlGoodsWarming'", LinearLayout.class);
    goodsWarmingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    CKTotalEntryActivity target = this.target;
    // Calling unbind twice throws here instead of dereferencing views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's fields lets it release the views. The rows' listeners are removed
    // next, because each anonymous listener holds the activity.
    target.mToolbar = null;
    target.ll_caigou = null;
    target.mLlYlinventory = null;
    target.mLlYloutbound = null;
    target.mLlMaterialWarming = null;
    target.mLlGoodskuRu = null;
    target.mLlGoodskuChu = null;
    target.mLlGoodsWarming = null;

    caigouView.setOnClickListener(null);
    caigouView = null;
    ylInventoryView.setOnClickListener(null);
    ylInventoryView = null;
    ylOutboundView.setOnClickListener(null);
    ylOutboundView = null;
    materialWarmingView.setOnClickListener(null);
    materialWarmingView = null;
    goodskuRuView.setOnClickListener(null);
    goodskuRuView = null;
    goodskuChuView.setOnClickListener(null);
    goodskuChuView = null;
    goodsWarmingView.setOnClickListener(null);
    goodsWarmingView = null;
  }
}
