/*
 * Connects each annotated view field of ScanCashierOrderDetailActivity to its view and later
 * releases them. The constructor looks up every id in source and casts the view to the field's
 * type, failing when a view is missing or has another class. unbind clears the target reference
 * first and then nulls each field, so a second call finds target null and throws.
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ScanCashierOrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null marks the bindings as already released.
     */
    private ScanCashierOrderDetailActivity target;

    public ScanCashierOrderDetailActivity_ViewBinding(ScanCashierOrderDetailActivity target, View source) {
        this.target = target;

        // The quoted field name goes into the error raised when the id is absent or the view has
        // the wrong class.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.img_pay_type = Utils.findRequiredViewAsType(source, R.id.img_pay_type, "field 'img_pay_type'",ImageView.class);
        target.tv_cashier_pay_name = Utils.findRequiredViewAsType(source, R.id.tv_cashier_pay_name, "field 'tv_cashier_pay_name'",TextView.class);
        target.tv_cashier_money = Utils.findRequiredViewAsType(source, R.id.tv_cashier_money, "field 'tv_cashier_money'",TextView.class);
        target.tv_cashier_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_cashier_shop_name, "field 'tv_cashier_shop_name'",TextView.class);
        target.tv_cashier_time =  Utils.findRequiredViewAsType(source, R.id.tv_cashier_time, "field 'tv_cashier_time'",TextView.class);
        target.tv_cashier_order =  Utils.findRequiredViewAsType(source, R.id.tv_cashier_order, "field 'tv_cashier_order'",TextView.class);
        target.btn_cashier_print =  Utils.findRequiredViewAsType(source, R.id.btn_cashier_print, "field 'btn_cashier_print'",Button.class);
        target.ll_order_detail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'll_order_detail'",LinearLayout.class);
    }
    
    @Override
    public void unbind() {
        ScanCashierOrderDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail at once instead of
        // running again.
        this.target = null;

        target.toolbar = null;
        target.img_pay_type = null;
        target.tv_cashier_pay_name = null;
        target.tv_cashier_money = null;
        target.tv_cashier_shop_name = null;
        target.tv_cashier_time = null;
        target.tv_cashier_order = null;
        target.btn_cashier_print = null;
        target.ll_order_detail = null;


    }}
