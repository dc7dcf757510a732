/*
 * Links CommissionStaActivity's toolbar, its three total labels and its pull-to-refresh list to
 * views found by id under a source view. Utils.findRequiredViewAsType fails and names the field if
 * an id is missing or the view has the wrong type. unbind nulls the five fields and refuses a
 * second call.
 */
package com.velnora.zhipuzi.seller.function.statistics.commission;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CommissionStaActivity_ViewBinding implements Unbinder {
    private CommissionStaActivity target;

    public CommissionStaActivity_ViewBinding(CommissionStaActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tvTodayTc = Utils.findRequiredViewAsType(source, R.id.tv_today_tc, "field 'tvTodayTc'", TextView.class);
        target.tvTodayBs = Utils.findRequiredViewAsType(source, R.id.tv_today_bs, "field 'tvTodayBs'", TextView.class);
        target.tv_month_tc = Utils.findRequiredViewAsType(source, R.id.tv_month_tc, "field 'tv_month_tc'", TextView.class);
        target.mXlistView = Utils.findRequiredViewAsType(source, R.id.xlv_content, "field 'mXlistView'", PullToRefreshListView.class);
    }

    @Override
    public void unbind() {
        CommissionStaActivity target = this.target;
        // Once bindings are cleared, a second call throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tvTodayTc = null;
        target.tvTodayBs = null;
        target.tv_month_tc = null;
        target.mXlistView = null;
    }
}
