/*
 * Wires the HandlerActivity's toolbar, scrolling list and notify layout fields to views found in a
 * given root view, and clears them again on unbind. The constructor must run before those fields
 * are used, and each binding may be unbound only once.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ScrollListView;

public class HandlerActivity_ViewBinding implements Unbinder {
    private HandlerActivity target;

    public HandlerActivity_ViewBinding(HandlerActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.slv_handler = Utils.findRequiredViewAsType(source, R.id.slv_handler, "field 'slv_handler'", ScrollListView.class);
        target.mLlNotify = Utils.findRequiredViewAsType(source, R.id.ll_notify, "field 'mLlNotify'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        HandlerActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding supports exactly
        // one unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.slv_handler = null;
        target.mLlNotify = null;
    }
}
