/*
 * Connects MDTotalEntryActivity to its layout. The constructor looks up the toolbar and nine tile
 * views in the given root, stores them in the activity's fields, and gives each tile a debouncing
 * click listener that forwards to the activity's single onClick. Each tile view is also kept in a
 * field here so that unbind can detach its listener after the activity's fields are cleared.
 * unbind reverses the whole binding and can run only once; a second call throws. The two methods
 * must be called in order: construct first, then unbind at most once.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MDTotalEntryActivity_ViewBinding implements Unbinder {
    /**
     * Becomes null in unbind; a null value marks the binding as already cleared.
     */
    private MDTotalEntryActivity target;

    /**
     * Kept separately from the activity's fields so that unbind can still reach each view to
     * remove its listener after those fields are nulled.
     */
    private View viewYlinventory;
    private View viewGoodskuRu;
    private View viewYloutbound;
    private View viewGoodskuChu;
    private View viewOpen;
    private View viewProduct;
    private View viewMdstatics;
    private View viewMaterialWarming;
    private View viewGoodsWarming;

    public MDTotalEntryActivity_ViewBinding(MDTotalEntryActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar is only looked up and type-checked; it gets no click listener here.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // The quoted description names the field and method in the error raised when the layout
        // has no view with this id, so a missing tile id fails here rather than later in onClick.
        view = Utils.findRequiredView(source, R.id.ll_ylinventory, "field 'mLlYlinventory' and method 'onClick'");
        // Checks that the found view really is a LinearLayout before storing it in the activity's
        // field.
        target.mLlYlinventory = Utils.castView(view, R.id.ll_ylinventory, "field 'mLlYlinventory'", LinearLayout.class);
        viewYlinventory = view;
        // The debouncing listener drops a second click that arrives before the first has been
        // handled, so a fast double tap does not start the same screen twice. Every tile forwards
        // to the same onClick, which tells tiles apart by the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goodsku_ru, "field 'mLlGoodskuRu' and method 'onClick'");
        target.mLlGoodskuRu = Utils.castView(view, R.id.ll_goodsku_ru, "field 'mLlGoodskuRu'", LinearLayout.class);
        viewGoodskuRu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_yloutbound, "field 'mLlYloutbound' and method 'onClick'");
        target.mLlYloutbound = Utils.castView(view, R.id.ll_yloutbound, "field 'mLlYloutbound'", LinearLayout.class);
        viewYloutbound = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goodsku_chu, "field 'mLlGoodskuChu' and method 'onClick'");
        target.mLlGoodskuChu = Utils.castView(view, R.id.ll_goodsku_chu, "field 'mLlGoodskuChu'", LinearLayout.class);
        viewGoodskuChu = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_open, "field 'mLlOpen' and method 'onClick'");
        target.mLlOpen = Utils.castView(view, R.id.ll_open, "field 'mLlOpen'", LinearLayout.class);
        viewOpen = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_product, "field 'mLlProduct' and method 'onClick'");
        target.mLlProduct = Utils.castView(view, R.id.ll_product, "field 'mLlProduct'", LinearLayout.class);
        viewProduct = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_mdstatics, "field 'mLlMdstatics' and method 'onClick'");
        target.mLlMdstatics = Utils.castView(view, R.id.ll_mdstatics, "field 'mLlMdstatics'", LinearLayout.class);
        viewMdstatics = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_material_warming, "field 'mLlMaterialWarming' and method 'onClick'");
        target.mLlMaterialWarming = Utils.castView(view, R.id.ll_material_warming, "field 'mLlMaterialWarming'", LinearLayout.class);
        viewMaterialWarming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goods_warming, "field 'mLlGoodsWarming' and method 'onClick'");
        target.mLlGoodsWarming = Utils.castView(view, R.id.ll_goods_warming, "field 'mLlGoodsWarming'", LinearLayout.class);
        viewGoodsWarming = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied to a local first so the binding can be marked cleared before the
        // activity's fields are nulled.
        MDTotalEntryActivity target = this.target;
        // Guards against a double unbind; the second call fails instead of dereferencing null
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields releases the views once the screen is torn down.
        target.mToolbar = null;
        target.mLlYlinventory = null;
        target.mLlGoodskuRu = null;
        target.mLlYloutbound = null;
        target.mLlGoodskuChu = null;
        target.mLlOpen = null;
        target.mLlProduct = null;
        target.mLlMdstatics = null;
        target.mLlMaterialWarming = null;
        target.mLlGoodsWarming = null;

        // Each listener captures the activity through the constructor's target parameter, so
        // clearing it removes the view's reference back to the activity.
        viewYlinventory.setOnClickListener(null);
        viewYlinventory = null;
        viewGoodskuRu.setOnClickListener(null);
        viewGoodskuRu = null;
        viewYloutbound.setOnClickListener(null);
        viewYloutbound = null;
        viewGoodskuChu.setOnClickListener(null);
        viewGoodskuChu = null;
        viewOpen.setOnClickListener(null);
        viewOpen = null;
        viewProduct.setOnClickListener(null);
        viewProduct = null;
        viewMdstatics.setOnClickListener(null);
        viewMdstatics = null;
        viewMaterialWarming.setOnClickListener(null);
        viewMaterialWarming = null;
        viewGoodsWarming.setOnClickListener(null);
        viewGoodsWarming = null;
    }
}
