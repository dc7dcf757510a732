/*
 * Connects MScanDetailsAcitivty2 to its layout. The constructor finds four views in source, stores
 * them in the target's fields and sends clicks on the storage and scan views to target.onClick.
 * unbind reverses all of this and may run only once, because a second call throws.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

public class MScanDetailsAcitivty2_ViewBinding implements Unbinder {
    private MScanDetailsAcitivty2 target;

    /**
     * Kept so that unbind can detach the click listeners after clearing the target's fields.
     */
    private View storageView;
    private View goscanView;

    public MScanDetailsAcitivty2_ViewBinding(final MScanDetailsAcitivty2 target, View source) {
        this.target = target;

        View view;
        // A required lookup fails at bind time when the id is missing or the view has another
        // type, and names the field in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mSvGoods = Utils.findRequiredViewAsType(source, R.id.sv_goods, "field 'mSvGoods'", SwipeMenuListView.class);
        view = Utils.findRequiredView(source, R.id.tv_storage, "field 'mTvStorage' and method 'onClick'");
        target.mTvStorage = Utils.castView(view, R.id.tv_storage, "field 'mTvStorage'", TextView.class);
        storageView = view;
        // The debouncing listener drops clicks that arrive before it re-enables itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_goscan, "field 'mTvGoscan' and method 'onClick'");
        target.mTvGoscan = Utils.castView(view, R.id.tv_goscan, "field 'mTvGoscan'", TextView.class);
        goscanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MScanDetailsAcitivty2 target = this.target;
        // target is nulled first, which marks the binding as cleared for any later call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.mSvGoods = null;
        target.mTvStorage = null;
        target.mTvGoscan = null;

        storageView.setOnClickListener(null);
        storageView = null;
        goscanView.setOnClickListener(null);
        goscanView = null;
    }
}
