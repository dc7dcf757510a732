/*
 * Looks up the three views WeightActivity uses by id in the given root view and assigns them to
 * its fields, failing with the quoted field name when a view is missing or of the wrong type.
 * unbind clears those fields and the target.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class WeightActivity_ViewBinding implements Unbinder {
    private WeightActivity target;

    public WeightActivity_ViewBinding(WeightActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
        target.myXlistView = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myXlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        WeightActivity target = this.target;
        // A null target means unbind has already run, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlSearchShop = null;
        target.myXlistView = null;
    }
}
