/*
 * Each of the two clickable views is looked up, cast into its field and given a debouncing
 * listener, so KInputFragment's onClick must tell the two apart by view id. The views are also
 * kept here, so unbind can detach their listeners after it clears the target's four view fields.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

/**
 * Binds the fragment's views and routes taps on tv_add and tv_save to its onClick.
 */
public class KInputFragment_ViewBinding implements Unbinder {
    private KInputFragment target;

    /**
     * Held only so unbind can remove the click listeners; the target's own fields are cleared
     * first.
     */
    private View viewTvAdd;
    private View viewTvSave;

    public KInputFragment_ViewBinding(final KInputFragment target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method, so an error for a missing view says
        // why it was required.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewTvSave = view;
        // DebouncingOnClickListener drops taps that arrive in quick succession, so a fast double
        // tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'mTvAdd' and method 'onClick'");
        target.mTvAdd = Utils.castView(view, R.id.tv_add, "field 'mTvAdd'", TextView.class);
        viewTvAdd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLlBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'mLlBody'", LinearLayout.class);
        target.ll_value = Utils.findRequiredViewAsType(source, R.id.ll_value, "field 'll_value'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        KInputFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvSave = null;
        target.mTvAdd = null;
        target.mLlBody = null;
        target.ll_value = null;

        // Clearing the listeners detaches the anonymous classes that still hold target, which
        // would otherwise stay attached to the views.
        viewTvAdd.setOnClickListener(null);
        viewTvAdd = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
