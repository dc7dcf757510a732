/*
 * Finds the toolbar, search row and pull-to-refresh list of FastFoodActivity by id and stores them
 * in its @BindView fields; the lookup throws if any view is missing or of another class. unbind
 * clears those fields and the target reference, and a second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class FastFoodActivity_ViewBinding implements Unbinder {
    private FastFoodActivity target;

    public FastFoodActivity_ViewBinding(FastFoodActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
        target.myXlistView = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myXlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        FastFoodActivity target = this.target;
        // Because target is nulled first, a repeat call fails here rather than clearing the fields
        // a second time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlSearchShop = null;
        target.myXlistView = null;
    }
}
