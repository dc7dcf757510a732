/*
 * Connects GoodskuHistoryActivity's toolbar and its pull-to-refresh list to views found by id in
 * the given root, and clears both on unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodskuHistoryActivity_ViewBinding implements Unbinder {
    private GoodskuHistoryActivity target;

    public GoodskuHistoryActivity_ViewBinding(GoodskuHistoryActivity target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // The mRecyclerView field receives a PullToRefreshListView found under the id xlv_content.
        // The lookup throws if the layout lacks that id or it has another view type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mRecyclerView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        GoodskuHistoryActivity target = this.target;
        if (target == null) {
            // Calling unbind twice throws rather than clearing twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mRecyclerView = null;
    }
}
