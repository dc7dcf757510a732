/*
 * Connects GoodskuHistoryActivity2's toolbar and list fields to the views with ids toolbar and
 * lv_list in the given root, and clears them again on unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodskuHistoryActivity2_ViewBinding implements Unbinder {
    private GoodskuHistoryActivity2 target;

    /**
     * findRequiredViewAsType throws if an id is missing or has the wrong view type, and names the
     * field in its message.
     */
    public GoodskuHistoryActivity2_ViewBinding(GoodskuHistoryActivity2 target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        GoodskuHistoryActivity2 target = this.target;
        // A second unbind call throws instead of silently doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mToolbar = null;
        target.mListView = null;
    }
}
