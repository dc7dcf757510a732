/*
 * Binds ShopClassifActivity's toolbar and pull-to-refresh list fields to their views in the given
 * root view, and clears them again on unbind.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopClassifActivity_ViewBinding implements Unbinder {
    private ShopClassifActivity target;

    public ShopClassifActivity_ViewBinding(ShopClassifActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mxlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mxlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        ShopClassifActivity target = this.target;
        // Unbinding twice throws, because target is nulled on the first call; the fields are
        // cleared after that so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mxlistView = null;
    }
}
