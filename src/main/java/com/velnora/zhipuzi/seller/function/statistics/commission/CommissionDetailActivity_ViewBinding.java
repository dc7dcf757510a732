/*
 * Links each bound field of CommissionDetailActivity to a view found by id under a source view,
 * and clears those links again. The constructor assigns all twelve fields through
 * Utils.findRequiredViewAsType, which fails and names the field when an id is missing or the view
 * has a different type. unbind nulls the same fields and may be called only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CommissionDetailActivity_ViewBinding implements Unbinder {
    /**
     * Is non-null while the bindings are live; unbind uses null as its marker that they were
     * already cleared.
     */
    private CommissionDetailActivity target;

    public CommissionDetailActivity_ViewBinding(CommissionDetailActivity target, View source) {
        this.target = target;

        // Every id below must exist under source with the stated type, otherwise binding fails
        // before the activity can use any field.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tvCommissionMoney = Utils.findRequiredViewAsType(source, R.id.tv_commission_money, "field 'tvCommissionMoney'", TextView.class);
        target.tvCommissionWay = Utils.findRequiredViewAsType(source, R.id.tv_commission_way, "field 'tvCommissionWay'", TextView.class);
        target.tvCommissionProportion = Utils.findRequiredViewAsType(source, R.id.tv_commission_proportion, "field 'tvCommissionProportion'", TextView.class);
        target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderWay = Utils.findRequiredViewAsType(source, R.id.tv_order_way, "field 'tvOrderWay'", TextView.class);
        target.tvOrderMoney = Utils.findRequiredViewAsType(source, R.id.tv_order_money, "field 'tvOrderMoney'", TextView.class);
        target.tvEmployeesAccount = Utils.findRequiredViewAsType(source, R.id.tv_employees_account, "field 'tvEmployeesAccount'", TextView.class);
        target.tvRoleType = Utils.findRequiredViewAsType(source, R.id.tv_role_type, "field 'tvRoleType'", TextView.class);
        target.ll_order_body = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'll_order_body'", LinearLayout.class);
        target.ll_client_menu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'll_client_menu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommissionDetailActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so the binding no longer holds
        // the activity.
        this.target = null;

        target.mToolbar = null;
        target.tvCommissionMoney = null;
        target.tvCommissionWay = null;
        target.tvCommissionProportion = null;
        target.tvOrderTime = null;
        target.tvOrderNum = null;
        target.tvOrderWay = null;
        target.tvOrderMoney = null;
        target.tvEmployeesAccount = null;
        target.tvRoleType = null;
        target.ll_order_body = null;
        target.ll_client_menu = null;
    }
}
