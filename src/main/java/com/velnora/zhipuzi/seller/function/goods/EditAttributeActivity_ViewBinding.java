/*
 * Binds EditAttributeActivity's toolbar, default layout and scroll view, and sends clicks on
 * iv_attribute and tv_add_attribute to the activity's single onClick(View). The constructor
 * assigns the fields and attaches the listeners, and unbind undoes both. The two clickable views
 * are also kept in this binding, so their listeners can still be removed after the activity's
 * references are nulled.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EditAttributeActivity_ViewBinding implements Unbinder {
    private EditAttributeActivity target;

    /**
     * Kept only so unbind can remove the listener, since target.iv_attribute is already null by
     * then.
     */
    private View ivAttributeView;

    private View tvAddAttributeView;

    public EditAttributeActivity_ViewBinding(final EditAttributeActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // findRequiredView followed by castView keeps the plain View in the local, so the same
        // object gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.iv_attribute, "field 'iv_attribute' and method 'onClick'");
        target.iv_attribute = Utils.castView(view, R.id.iv_attribute, "field 'iv_attribute'", ImageView.class);
        ivAttributeView = view;
        // The debouncing listener drops a click that arrives before the previous one has been
        // handled. Both views call the same onClick, which has to tell them apart by the view's
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_default = Utils.findRequiredViewAsType(source, R.id.ll_default, "field 'll_default'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add_attribute, "field 'tv_add_attribute' and method 'onClick'");
        target.tv_add_attribute = Utils.castView(view, R.id.tv_add_attribute, "field 'tv_add_attribute'", TextView.class);
        tvAddAttributeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The field name differs from the layout id R.id.scroll; only the id decides which view is
        // found.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scrollView'", ScrollView.class);
    }

    @Override
    public void unbind() {
        EditAttributeActivity target = this.target;
        // A second unbind throws here instead of trying to detach listeners from views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.iv_attribute = null;
        target.ll_default = null;
        target.tv_add_attribute = null;
        target.scrollView = null;

        // Listeners are removed only after the fields are cleared, using the views stored in this
        // binding.
        ivAttributeView.setOnClickListener(null);
        ivAttributeView = null;
        tvAddAttributeView.setOnClickListener(null);
        tvAddAttributeView = null;
    }
}
