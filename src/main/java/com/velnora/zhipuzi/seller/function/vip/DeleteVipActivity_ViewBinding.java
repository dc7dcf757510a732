/*
 * Binds the views of DeleteVipActivity into its fields and routes clicks on the captcha and save
 * views to its onClick method. The constructor looks up each view by id inside the source view and
 * fails at once if one is missing or of the wrong type. unbind reverses this by nulling the
 * activity's fields and detaching both listeners, and it may be called only once per binding.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class DeleteVipActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks this binding as already released.
     */
    private DeleteVipActivity target;

    /**
     * Kept only so unbind can detach the click listener that was set on this view.
     */
    private View viewGetCaptcha;
    private View viewSave;

    public DeleteVipActivity_ViewBinding(final DeleteVipActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.et_captcha = Utils.findRequiredViewAsType(source, R.id.et_captcha, "field 'et_captcha'", EditText.class);
        // The lookup message names both the field and the onClick method, because this view is
        // stored in a field and also acts as a click source.
        view = Utils.findRequiredView(source, R.id.tv_get_captcha, "field 'tv_get_captcha' and method 'onClick'");
        target.tv_get_captcha = Utils.castView(view, R.id.tv_get_captcha, "field 'tv_get_captcha'", TextView.class);
        viewGetCaptcha = view;
        // Clicks pass through a debouncing listener, so a second tap that arrives before the first
        // is handled is dropped rather than reaching onClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        viewSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        DeleteVipActivity target = this.target;
        // A second unbind throws here, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_phone = null;
        target.tv_name = null;
        target.tv_balance = null;
        target.et_captcha = null;
        target.tv_get_captcha = null;
        target.tv_save = null;

        viewGetCaptcha.setOnClickListener(null);
        viewGetCaptcha = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
