/*
 * Finds the toolbar and the pull-to-refresh list in the given root view and assigns them to
 * MGoodsOrderActivity's fields, failing if either id is missing. unbind clears both fields and
 * throws if called twice.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MGoodsOrderActivity_ViewBinding implements Unbinder {
    private MGoodsOrderActivity target;

    public MGoodsOrderActivity_ViewBinding(MGoodsOrderActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        MGoodsOrderActivity target = this.target;
        // Clearing target marks the bindings as released, which is what makes a repeated unbind
        // throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
