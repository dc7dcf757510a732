/*
 * Binds the form views of EditVipActivity by id and sends clicks on the two sex check boxes, the
 * birthday field and the save view to its onClick. Each lookup fails immediately when a view is
 * absent or of another type. unbind nulls the eight bound fields, detaches all four click
 * listeners and throws on a second call.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EditVipActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a null value means this binding was already released.
     */
    private EditVipActivity target;

    /**
     * One reference per clickable view, kept so unbind can detach that view's listener.
     */
    private View viewMan;
    private View viewWomen;
    private View viewBirth;
    private View viewSave;

    public EditVipActivity_ViewBinding(final EditVipActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
        target.et_card = Utils.findRequiredViewAsType(source, R.id.et_card, "field 'et_card'", EditText.class);
        target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
        // Each check box gets its own listener here. The activity's onClick then sets both boxes,
        // so the layout's own toggling is overridden.
        view = Utils.findRequiredView(source, R.id.ck_man, "field 'ck_man' and method 'onClick'");
        target.ck_man = Utils.castView(view, R.id.ck_man, "field 'ck_man'", CheckBox.class);
        viewMan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ck_women, "field 'ck_women' and method 'onClick'");
        target.ck_women = Utils.castView(view, R.id.ck_women, "field 'ck_women'", CheckBox.class);
        viewWomen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The birthday view is a TextView bound for clicks, so its date is set through the picker
        // that the click opens.
        view = Utils.findRequiredView(source, R.id.et_birth, "field 'et_birth' and method 'onClick'");
        target.et_birth = Utils.castView(view, R.id.et_birth, "field 'et_birth'", TextView.class);
        viewBirth = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_address = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'et_address'", EditText.class);
        // The save view is looked up only for its click. No activity field receives it, so unbind
        // only has to detach its listener.
        view = Utils.findRequiredView(source, R.id.tv_save, "method 'onClick'");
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
        EditVipActivity target = this.target;
        // Guards against a second unbind, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_phone = null;
        target.et_card = null;
        target.et_name = null;
        target.ck_man = null;
        target.ck_women = null;
        target.et_birth = null;
        target.et_address = null;

        // All four view references were set in the constructor, so they are non-null on the first
        // unbind.
        viewMan.setOnClickListener(null);
        viewMan = null;
        viewWomen.setOnClickListener(null);
        viewWomen = null;
        viewBirth.setOnClickListener(null);
        viewBirth = null;
        viewSave.setOnClickListener(null);
        viewSave = null;
    }
}
