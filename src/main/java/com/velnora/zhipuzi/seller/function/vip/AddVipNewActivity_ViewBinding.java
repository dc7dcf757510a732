/*
 * Binds AddVipNewActivity's toolbar, three inputs, pass toggle and save button by id. It wires the
 * toggle and the save button to the activity's onClick through debouncing listeners. Lookups throw
 * if a view is missing or of the wrong type. unbind clears the fields and listeners, and a second
 * call throws.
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

public class AddVipNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; a null here means the bindings are already cleared.
     */
    private AddVipNewActivity target;

    /**
     * Held so unbind can remove the listeners even after the activity's fields are nulled.
     */
    private View viewIvPass;
    private View viewTvSave;

    public AddVipNewActivity_ViewBinding(final AddVipNewActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
        target.et_pass = Utils.findRequiredViewAsType(source, R.id.et_pass, "field 'et_pass'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        View view;
        // Found once and reused for the field, the stored reference and the listener.
        view = Utils.findRequiredView(source, R.id.iv_pass, "field 'iv_pass' and method 'onClick'");
        target.iv_pass = Utils.castView(view, R.id.iv_pass, "field 'iv_pass'"
                , ImageView.class);
        viewIvPass = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Both listeners call the same method, and the activity switches on v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
        target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        AddVipNewActivity target = this.target;
        // Guards against a second unbind, which would otherwise hit null view references below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mToolbar = null;
        target.et_phone = null;
        target.et_pass = null;
        target.et_name = null;
        target.iv_pass = null;
        target.tv_save = null;

        // Removing the listeners drops their captured reference to the activity.
        viewIvPass.setOnClickListener(null);
        viewIvPass = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave=null;

    }
}
