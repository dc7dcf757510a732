/*
 * ButterKnife-style binder that, in its constructor, fills the six view fields of
 * TurnOverStaActivityResultActivity from an inflated view tree, and that nulls them again in
 * unbind. The layout must already be inflated when binding, and unbind may run only once.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class TurnOverStaActivityResultActivity_ViewBinding implements Unbinder {
    private TurnOverStaActivityResultActivity target;

    /**
     * Each lookup throws, naming the field, if the id is missing or the view has the wrong type.
     */
    public TurnOverStaActivityResultActivity_ViewBinding(TurnOverStaActivityResultActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.ll_tip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'll_tip'", LinearLayout.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.xlv_statistics_result, "field 'listView'", ListView.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TurnOverStaActivityResultActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.ll_tip = null;
        target.listView = null;
        target.ll_body = null;
    }
}
