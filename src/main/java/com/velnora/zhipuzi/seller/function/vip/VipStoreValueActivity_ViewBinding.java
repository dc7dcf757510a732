/*
 * Binding class that ButterKnife.bind uses for VipStoreValueActivity: its constructor fills the
 * toolbar and pull-to-refresh list fields from the inflated layout. unbind sets them back to null
 * and detaches the target.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class VipStoreValueActivity_ViewBinding implements Unbinder {
    private VipStoreValueActivity target;

    public VipStoreValueActivity_ViewBinding(VipStoreValueActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.myXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'myXlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        VipStoreValueActivity target = this.target;
        // A second unbind finds the target already null and throws instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.myXlistView = null;
    }
}
