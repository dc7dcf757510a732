/*
 * Butter Knife view binding for TakeNumModeActivity: it looks up the toolbar, value text, number
 * input view and confirm button by id, throwing if any is missing. unbind nulls all four fields
 * and throws if called a second time.
 */
package com.velnora.zhipuzi.seller.function.lineUp;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomNumberInputView2;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class TakeNumModeActivity_ViewBinding implements Unbinder {
    private TakeNumModeActivity target;

    public TakeNumModeActivity_ViewBinding(TakeNumModeActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'tv_value'", TextView.class);
        target.inputView = Utils.findRequiredViewAsType(source, R.id.scan, "field 'inputView'", CustomNumberInputView2.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);

    }

    @Override
    public void unbind() {
        TakeNumModeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_value = null;
        target.inputView = null;
        target.tvConfirm = null;
    }
}
