/*
 * Binds the toolbar and list fields of HandlerNewActivity to views looked up by id in the source
 * view, and sets them to null on unbind; a second unbind throws because target is already cleared.
 */
package com.velnora.zhipuzi.seller.function.zhengcan;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class HandlerNewActivity_ViewBinding implements Unbinder {
    private HandlerNewActivity target;

    public HandlerNewActivity_ViewBinding(HandlerNewActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view has another type,
        // so the layout must contain both ids.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.lv_info = Utils.findRequiredViewAsType(source, R.id.lv_info, "field 'lv_info'", ListView.class);
    }

    @Override
    public void unbind() {
        HandlerNewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.lv_info = null;
    }
}
