/*
 * Wires the add-goods screen's views into AddGoodsActivity fields and later undoes that wiring.
 * The constructor looks up each view in the given source by resource id, casts it to the field's
 * type and stores it on the target. Four row layouts (goods type, sub-type, state, attribute) also
 * get a click listener that forwards to target.onClick. Those four views are kept in fields of
 * this object so unbind can detach their listeners. unbind may run once after construction: it
 * clears the target's view fields, removes the listeners and drops the target, and a second call
 * throws.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AddGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private AddGoodsActivity target;

  /**
   * Goods-type row, held only so unbind can remove the click listener set on it; the next three
   * fields do the same for the sub-type, state and attribute rows.
   */
  private View viewGoodsType;

  private View viewGoodsSonType;

  private View viewGoodsState;

  private View viewAttribute;

  /**
   * Each lookup is required: if source has no view with the id, or the view has another type,
   * ButterKnife's Utils throws, and the quoted text names the field (and method) in the error
   * message. So the layout must contain every id listed here, and binding stops at the first
   * missing one.
   */
  public AddGoodsActivity_ViewBinding(final AddGoodsActivity target, View source) {
    this.target = target;

    // Scratch holder reused for each of the four clickable rows; its value is copied into the
    // matching view field before being replaced.
    View view;
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
    target.tv_shop_image = Utils.findRequiredViewAsType(source, R.id.tv_shop_image, "field 'tv_shop_image'", TextView.class);
    target.noScrollgridview = Utils.findRequiredViewAsType(source, R.id.noScrollgridview, "field 'noScrollgridview'", GridView.class);
    target.ll_up_img = Utils.findRequiredViewAsType(source, R.id.ll_up_img, "field 'll_up_img'", LinearLayout.class);
    target.et_goods_name = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'et_goods_name'", EditText.class);
    target.et_goods_num = Utils.findRequiredViewAsType(source, R.id.et_goods_num, "field 'et_goods_num'", EditText.class);
    target.et_goods_price = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'et_goods_price'", EditText.class);
    target.tv_goods_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_type, "field 'tv_goods_type'", TextView.class);
    // Clickable rows are first fetched as a plain View so the same object can both fill the typed
    // field and receive the listener.
    view = Utils.findRequiredView(source, R.id.ll_goods_type, "field 'll_goods_type' and method 'onClick'");
    target.ll_goods_type = Utils.castView(view, R.id.ll_goods_type, "field 'll_goods_type'", LinearLayout.class);
    viewGoodsType = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still being
    // handled, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All four rows call the same target.onClick with the tapped view; the view passed in is
        // the only way that method can tell the rows apart.
        target.onClick(v);
      }
    });
    target.tv_goods_son_type = Utils.findRequiredViewAsType(source, R.id.tv_goods_son_type, "field 'tv_goods_son_type'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_son_type, "field 'll_goods_son_type' and method 'onClick'");
    target.ll_goods_son_type = Utils.castView(view, R.id.ll_goods_son_type, "field 'll_goods_son_type'", LinearLayout.class);
    viewGoodsSonType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_goods_unit = Utils.findRequiredViewAsType(source, R.id.et_goods_unit, "field 'et_goods_unit'", EditText.class);
    target.et_goods_label = Utils.findRequiredViewAsType(source, R.id.et_goods_label, "field 'et_goods_label'", EditText.class);
    target.tv_goods_state = Utils.findRequiredViewAsType(source, R.id.tv_goods_state, "field 'tv_goods_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_goods_state, "field 'll_goods_state' and method 'onClick'");
    target.ll_goods_state = Utils.castView(view, R.id.ll_goods_state, "field 'll_goods_state'", LinearLayout.class);
    viewGoodsState = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cb_dabaomoney = Utils.findRequiredViewAsType(source, R.id.cb_dabaomoney, "field 'cb_dabaomoney'", CheckBox.class);
    target.et_goods_dabao_money = Utils.findRequiredViewAsType(source, R.id.et_goods_dabao_money, "field 'et_goods_dabao_money'", EditText.class);
    target.ll_goods_dabao_money = Utils.findRequiredViewAsType(source, R.id.ll_goods_dabao_money, "field 'll_goods_dabao_money'", LinearLayout.class);
    target.cb_inventory = Utils.findRequiredViewAsType(source, R.id.cb_inventory, "field 'cb_inventory'", CheckBox.class);
    target.rl_kucun = Utils.findRequiredViewAsType(source, R.id.rl_kucun, "field 'rl_kucun'", RelativeLayout.class);
    target.et_goods_inventory = Utils.findRequiredViewAsType(source, R.id.et_goods_inventory, "field 'et_goods_inventory'", EditText.class);
    target.ll_goods_inventory = Utils.findRequiredViewAsType(source, R.id.ll_goods_inventory, "field 'll_goods_inventory'", LinearLayout.class);
    target.cb_original_price = Utils.findRequiredViewAsType(source, R.id.cb_original_price, "field 'cb_original_price'", CheckBox.class);
    target.et_original_price = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'et_original_price'", EditText.class);
    target.ll_original_price = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'll_original_price'", LinearLayout.class);
    target.cb_vip_price = Utils.findRequiredViewAsType(source, R.id.cb_vip_price, "field 'cb_vip_price'", CheckBox.class);
    target.ll_vip_price = Utils.findRequiredViewAsType(source, R.id.ll_vip_price, "field 'll_vip_price'", LinearLayout.class);
    target.ll_vip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
    target.cb_vip_right = Utils.findRequiredViewAsType(source, R.id.cb_vip_right, "field 'cb_vip_right'", CheckBox.class);
    target.et_goods_desc = Utils.findRequiredViewAsType(source, R.id.et_goods_desc, "field 'et_goods_desc'", EditText.class);
    target.tv_bind_result = Utils.findRequiredViewAsType(source, R.id.tv_bind_result, "field 'tv_bind_result'", TextView.class);
    target.tv_result_tips = Utils.findRequiredViewAsType(source, R.id.tv_result_tips, "field 'tv_result_tips'", TextView.class);
    target.tv_bind_sku = Utils.findRequiredViewAsType(source, R.id.tv_bind_sku, "field 'tv_bind_sku'", TextView.class);
    target.ll_no = Utils.findRequiredViewAsType(source, R.id.ll_no, "field 'll_no'", LinearLayout.class);
    target.tv_choose_result = Utils.findRequiredViewAsType(source, R.id.tv_choose_result, "field 'tv_choose_result'", TextView.class);
    target.tv_close_bind = Utils.findRequiredViewAsType(source, R.id.tv_close_bind, "field 'tv_close_bind'", TextView.class);
    target.ll_yes = Utils.findRequiredViewAsType(source, R.id.ll_yes, "field 'll_yes'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_attribute, "field 'll_attribute' and method 'onClick'");
    target.ll_attribute = Utils.castView(view, R.id.ll_attribute, "field 'll_attribute'", LinearLayout.class);
    viewAttribute = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Barcode field is bound last, so a layout lacking it fails only after every earlier field has
    // already been set on the target.
    target.et_goods_barcode = Utils.findRequiredViewAsType(source, R.id.et_goods_barcode, "field 'et_goods_barcode'", EditText.class);
  }

  /**
   * Reverses the constructor; the local copy lets this.target be cleared before the field reset.
   */
  @Override
  public void unbind() {
    AddGoodsActivity target = this.target;
    // Guards against a second call: after the first call this.target is null, so the call throws
    // instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field releases the activity's references to views of a layout that may be
    // torn down; any later access to these fields in the activity gets null.
    target.mToolbar = null;
    target.tv_shop_image = null;
    target.noScrollgridview = null;
    target.ll_up_img = null;
    target.et_goods_name = null;
    target.et_goods_num = null;
    target.et_goods_price = null;
    target.tv_goods_type = null;
    target.ll_goods_type = null;
    target.tv_goods_son_type = null;
    target.ll_goods_son_type = null;
    target.et_goods_unit = null;
    target.et_goods_label = null;
    target.tv_goods_state = null;
    target.ll_goods_state = null;
    target.cb_dabaomoney = null;
    target.et_goods_dabao_money = null;
    target.ll_goods_dabao_money = null;
    target.cb_inventory = null;
    target.rl_kucun = null;
    target.et_goods_inventory = null;
    target.ll_goods_inventory = null;
    target.cb_original_price = null;
    target.et_original_price = null;
    target.ll_original_price = null;
    target.cb_vip_price = null;
    target.ll_vip_price = null;
    target.ll_vip = null;
    target.cb_vip_right = null;
    target.et_goods_desc = null;
    target.tv_bind_result = null;
    target.tv_result_tips = null;
    target.tv_bind_sku = null;
    target.ll_no = null;
    target.tv_choose_result = null;
    target.tv_close_bind = null;
    target.ll_yes = null;
    target.ll_attribute = null;
    target.et_goods_barcode = null;

    // Listeners are removed through the stored views, not through target fields, because those
    // fields were just nulled; the views themselves are then released.
    viewGoodsType.setOnClickListener(null);
    viewGoodsType = null;
    viewGoodsSonType.setOnClickListener(null);
    viewGoodsSonType = null;
    viewGoodsState.setOnClickListener(null);
    viewGoodsState = null;
    viewAttribute.setOnClickListener(null);
    viewAttribute = null;
  }
}
