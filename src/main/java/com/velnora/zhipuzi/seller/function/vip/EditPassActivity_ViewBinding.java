/*
 * Binds the views of EditPassActivity by id and routes clicks on the switch image and the save
 * view to its onClick. Each lookup fails at once if the view is absent or of another type, so the
 * layout must contain all six ids. unbind nulls every bound field, detaches both listeners and
 * throws if it is called a second time.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EditPassActivity_ViewBinding implements Unbinder {
    private EditPassActivity target;

    /**
     * Kept only so unbind can remove the listener from the switch image.
     */
    private View viewPass;
    private View viewSave;

    public EditPassActivity_ViewBinding(final EditPassActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_pass, "field 'iv_pass' and method 'onClick'");
        target.iv_pass = Utils.castView(view, R.id.iv_pass, "field 'iv_pass'", ImageView.class);
        viewPass = view;
        // A debouncing listener is used, so a second tap that arrives before the first is handled
        // is dropped and does not flip the flag back.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
        target.et_re_pass = Utils.findRequiredViewAsType(source, R.id.et_re_pass, "field 'et_re_pass'", EditText.class);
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
        EditPassActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_phone = null;
        target.iv_pass = null;
        target.et_pass = null;
        target.et_re_pass = null;
        target.tv_save = null;

        // Both view references are set in the constructor, so they are non-null here on the first
        // unbind.
        viewPass.setOnClickListener(null);
        viewPass = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
