/*
 * Binds VipSearchActivity's back button, search field and list by looking up required views of the
 * expected type by ID in the source view, and clears those fields on unbind.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class VipSearchActivity_ViewBinding implements Unbinder {
    private VipSearchActivity target;

    public VipSearchActivity_ViewBinding(VipSearchActivity target, View source) {
        this.target = target;

        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.mLvList = Utils.findRequiredViewAsType(source, R.id.lv_list, "field 'mLvList'", ListView.class);
    }

    @Override
    public void unbind() {
        VipSearchActivity target = this.target;
        // The target is nulled before the fields are cleared, so a second unbind hits this guard
        // and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlBack = null;
        target.et_search_content = null;
        target.mLvList = null;
    }
}
