/*
 * Binds the views that TurnOverCustomPayTypeResultActivity marks with BindView, assigning each
 * field from the source view by id. unbind nulls the same fields and may be called only once.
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

public class TurnOverCustomPayTypeResultActivity_ViewBinding implements Unbinder {
    private TurnOverCustomPayTypeResultActivity target;

    public TurnOverCustomPayTypeResultActivity_ViewBinding(TurnOverCustomPayTypeResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType looks up the id and casts the result, failing with the quoted
        // field name in its message if the view is missing or of the wrong type.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListView.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.ll_titel = Utils.findRequiredViewAsType(source, R.id.titleLayout, "field 'll_titel'", LinearLayout.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TurnOverCustomPayTypeResultActivity target = this.target;
        // A second unbind throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops this object's references to the views once the screen is done
        // with them.
        target.mToolbar = null;
        target.listView = null;
        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.ll_titel = null;
        target.ll_body = null;
    }
}
