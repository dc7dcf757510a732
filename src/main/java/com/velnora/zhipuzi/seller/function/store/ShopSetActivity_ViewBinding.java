/*
 * Connects ShopSetActivity to its inflated layout. The constructor looks up the toolbar and the
 * four row views, assigns them to the activity's fields, and gives each row a debouncing click
 * listener that forwards to the activity's onClick. The row views are also kept in fields of their
 * own so that unbind can remove those listeners. unbind may run only once; a second call throws
 * because target is already null.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopSetActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared in unbind; null marks a binding that has already been
     * released.
     */
    private ShopSetActivity target;

    private View basicInfoView;
    private View payTypeView;
    private View shopShowView;
    private View showSetView;

    public ShopSetActivity_ViewBinding(final ShopSetActivity target, View source) {
        this.target = target;

        // Reused for each row: it is found as a plain View so it can be cast into the activity's
        // field and also receive the click listener.
        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // findRequiredView fails if the id is absent from the layout, and the description string
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.rl_basic_info, "field 'mRlBasicInfo' and method 'onClick'");
        target.mRlBasicInfo = Utils.castView(view, R.id.rl_basic_info, "field 'mRlBasicInfo'", LinearLayout.class);
        basicInfoView = view;
        // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so a fast
        // double tap opens the sub-screen once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_paytype, "field 'mRlPaytype' and method 'onClick'");
        target.mRlPaytype = Utils.castView(view, R.id.rl_paytype, "field 'mRlPaytype'", LinearLayout.class);
        payTypeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_shop_show, "field 'mRlShopShow' and method 'onClick'");
        target.mRlShopShow = Utils.castView(view, R.id.rl_shop_show, "field 'mRlShopShow'", LinearLayout.class);
        shopShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_showset, "field 'mRlShowset' and method 'onClick'");
        target.mRlShowset = Utils.castView(view, R.id.rl_showset, "field 'mRlShowset'", LinearLayout.class);
        showSetView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ShopSetActivity target = this.target;
        // Guards against releasing the binding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mRlBasicInfo = null;
        target.mRlPaytype = null;
        target.mRlShopShow = null;
        target.mRlShowset = null;

        // Removing the listeners stops taps from reaching the activity after the binding is gone.
        basicInfoView.setOnClickListener(null);
        basicInfoView = null;
        payTypeView.setOnClickListener(null);
        payTypeView = null;
        shopShowView.setOnClickListener(null);
        shopShowView = null;
        showSetView.setOnClickListener(null);
        showSetView = null;
    }
}
