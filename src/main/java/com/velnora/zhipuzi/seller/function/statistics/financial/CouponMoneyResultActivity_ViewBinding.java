/*
 * Extends the parent screen's binding with the extra tv_right field. The parent constructor binds
 * the inherited views first, then tv_right is looked up. unbind clears tv_right before handing
 * over to the parent's unbind.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class CouponMoneyResultActivity_ViewBinding extends TurnOverStaActivityResultActivity_ViewBinding {
    private CouponMoneyResultActivity target;

    public CouponMoneyResultActivity_ViewBinding(CouponMoneyResultActivity target, View source) {
        super(target, source);
        this.target = target;

        target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
    }

    @Override
    public void unbind() {
        CouponMoneyResultActivity target = this.target;
        // Each binding level keeps its own target field, so this check guards only this level; the
        // parent's unbind makes its own check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_right = null;

        super.unbind();
    }
}
