/*
 * Connects RapidCashActivity's three view fields to views in a layout and clears them again. The
 * constructor looks each one up by id, requiring it to exist with the expected type; unbind nulls
 * the fields and drops the target, so a second unbind throws.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class RapidCashActivity_ViewBinding implements Unbinder {
    private RapidCashActivity target;

    public RapidCashActivity_ViewBinding(RapidCashActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlSearchShop = Utils.findRequiredViewAsType(source, R.id.ll_search_shop, "field 'mLlSearchShop'", LinearLayout.class);
        target.myXlistView = Utils.findRequiredViewAsType(source, R.id.myxlistview, "field 'myXlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        RapidCashActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mLlSearchShop = null;
        target.myXlistView = null;
    }
}
