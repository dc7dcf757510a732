/*
 * Binding class for ManagerFragment. The constructor looks up the required ll_shop_manager view in
 * the source and casts it to a LinearLayout, and unbind throws IllegalStateException when the
 * stored target is null.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

public class ManagerFragment_ViewBinding implements Unbinder {

    private ManagerFragment target;

    public ManagerFragment_ViewBinding(ManagerFragment target, View source) {
        LinearLayout layout = Utils.castView(Utils.findRequiredView(source, R.id.ll_shop_manager,
                "field 'mLlShopManager' and method 'onClick'"), R.id.ll_shop_manager, "field 'mLlShopManager'",
                LinearLayout.class);
        throw null;
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        throw null;
    }
}
