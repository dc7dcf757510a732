/*
 * Looks up the views of a shop package edit screen inside a layout root, stores them in the
 * activity's fields, and attaches click listeners to sixteen of them. Every one of those listeners
 * forwards to the activity's single onClick(View), so that method must tell the views apart by the
 * view it receives. The constructor must run first; unbind then undoes it exactly once. Unbind
 * nulls the activity's view fields and removes every listener, and a second unbind call throws.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind() when
 * its views should be released.
 */
public class ShopPackageEditActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind() runs. After that it is null, and that null is how
     * unbind() detects that it was already called.
     */
    private ShopPackageEditActivity activity;
    /**
     * These sixteen fields keep the raw View of each clickable view so unbind() can remove its
     * listener. Views bound without a listener, such as llImage1 or the edit texts, get no such
     * field.
     */
    private View llEditView;
    private View ivGoodsImage1View;
    private View btnImage1View;
    private View ivGoodsImage2View;
    private View btnImage2View;
    private View ivGoodsImage3View;
    private View btnImage3View;
    private View ivGoodsImage4View;
    private View btnImage4View;
    private View ivGoodsImage5View;
    private View btnImage5View;
    private View tvGoodsStatuView;
    private View ivDabaomoneyView;
    private View ivOriginalPriceView;
    private View tvShareView;
    private View tvDeleteGoodsView;

    /**
     * Each lookup throws if the id is missing from source or the view has the wrong type. The
     * constructor does not roll back, so fields and listeners set before a failing lookup stay on
     * the activity.
     */
    public ShopPackageEditActivity_ViewBinding(ShopPackageEditActivity target, View source) {
        this.activity = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // One temporary is reused for each clickable view: it is looked up once, cast into the
        // activity field, saved in the matching *View field, and then given its listener.
        View view;
        // The description string only feeds the exception message when the view is missing. It
        // names both the field and the onClick binding that need this id.
        view = Utils.findRequiredView(source, R.id.ll_edit, "field 'llEdit' and method 'onClick'");
        target.llEdit = Utils.castView(view, R.id.ll_edit, "field 'llEdit'", LinearLayout.class);
        llEditView = view;
        // DebouncingOnClickListener passes a click on to doClick and then ignores further clicks
        // until a re-enable it posts to the main thread runs. Two quick taps therefore trigger
        // onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The anonymous listener captures the activity itself, not this.activity. The view
                // keeps the activity reachable until unbind() sets the listener to null.
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_image1, "field 'ivGoodsImage1' and method 'onClick'");
        target.ivGoodsImage1 = Utils.castView(view, R.id.iv_goods_image1, "field 'ivGoodsImage1'", ImageView.class);
        ivGoodsImage1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image1, "field 'btnImage1' and method 'onClick'");
        target.btnImage1 = Utils.castView(view, R.id.btn_image1, "field 'btnImage1'", ImageView.class);
        btnImage1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_image2, "field 'ivGoodsImage2' and method 'onClick'");
        target.ivGoodsImage2 = Utils.castView(view, R.id.iv_goods_image2, "field 'ivGoodsImage2'", ImageView.class);
        ivGoodsImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image2, "field 'btnImage2' and method 'onClick'");
        target.btnImage2 = Utils.castView(view, R.id.btn_image2, "field 'btnImage2'", ImageView.class);
        btnImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_image3, "field 'ivGoodsImage3' and method 'onClick'");
        target.ivGoodsImage3 = Utils.castView(view, R.id.iv_goods_image3, "field 'ivGoodsImage3'", ImageView.class);
        ivGoodsImage3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image3, "field 'btnImage3' and method 'onClick'");
        target.btnImage3 = Utils.castView(view, R.id.btn_image3, "field 'btnImage3'", ImageView.class);
        btnImage3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llImage1 only gets a field and no click handling, so it needs no saved View to clean up.
        target.llImage1 = Utils.findRequiredViewAsType(source, R.id.ll_image1, "field 'llImage1'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_goods_image4, "field 'ivGoodsImage4' and method 'onClick'");
        target.ivGoodsImage4 = Utils.castView(view, R.id.iv_goods_image4, "field 'ivGoodsImage4'", ImageView.class);
        ivGoodsImage4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image4, "field 'btnImage4' and method 'onClick'");
        target.btnImage4 = Utils.castView(view, R.id.btn_image4, "field 'btnImage4'", ImageView.class);
        btnImage4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goods_image5, "field 'ivGoodsImage5' and method 'onClick'");
        target.ivGoodsImage5 = Utils.castView(view, R.id.iv_goods_image5, "field 'ivGoodsImage5'", ImageView.class);
        ivGoodsImage5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_image5, "field 'btnImage5' and method 'onClick'");
        target.btnImage5 = Utils.castView(view, R.id.btn_image5, "field 'btnImage5'", ImageView.class);
        btnImage5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The five text inputs are plain lookups that the activity reads or fills. They have no
        // listeners here.
        target.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field 'etGoodsName'", EditText.class);
        target.etGoodsTag = Utils.findRequiredViewAsType(source, R.id.et_goods_tag, "field 'etGoodsTag'", EditText.class);
        target.etGoodsPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field 'etGoodsPrice'", EditText.class);
        target.etGoodsUnit = Utils.findRequiredViewAsType(source, R.id.et_goods_unit, "field 'etGoodsUnit'", EditText.class);
        target.etGoodsLable = Utils.findRequiredViewAsType(source, R.id.et_goods_lable, "field 'etGoodsLable'", EditText.class);
        // Goods status, packing fee, original price, share and delete follow the same pattern as
        // the image views, and all of them share onClick.
        view = Utils.findRequiredView(source, R.id.tv_goods_statu, "field 'tvGoodsStatu' and method 'onClick'");
        target.tvGoodsStatu = Utils.castView(view, R.id.tv_goods_statu, "field 'tvGoodsStatu'", TextView.class);
        tvGoodsStatuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dabaomoney, "field 'ivDabaomoney' and method 'onClick'");
        target.ivDabaomoney = Utils.castView(view, R.id.iv_dabaomoney, "field 'ivDabaomoney'", ImageView.class);
        ivDabaomoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The packing fee input and its row container are bound without listeners. Any toggling of
        // them is left to the activity's onClick.
        target.etGoodsDabaomoney = Utils.findRequiredViewAsType(source, R.id.et_goods_dabaomoney, "field 'etGoodsDabaomoney'", EditText.class);
        target.llGoodsDabaomoney = Utils.findRequiredViewAsType(source, R.id.ll_goods_dabaomoney, "field 'llGoodsDabaomoney'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_original_price, "field 'ivOriginalPrice' and method 'onClick'");
        target.ivOriginalPrice = Utils.castView(view, R.id.iv_original_price, "field 'ivOriginalPrice'", ImageView.class);
        ivOriginalPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.etOriginalPrice = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field 'etOriginalPrice'", EditText.class);
        target.llOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field 'llOriginalPrice'", LinearLayout.class);
        // The lookup only requires a TextView, so any TextView subclass placed under this id in
        // the layout satisfies it.
        target.et_goods_desc = Utils.findRequiredViewAsType(source, R.id.et_goods_desc, "field 'et_goods_desc'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onClick'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_delete_goods, "field 'tvDeleteGoods' and method 'onClick'");
        target.tvDeleteGoods = Utils.castView(view, R.id.tv_delete_goods, "field 'tvDeleteGoods'", TextView.class);
        tvDeleteGoodsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // llBody is the last lookup. If it throws, every listener above is already attached, and
        // no Unbinder is returned to remove them.
        target.llBody = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'llBody'", LinearLayout.class);
    }

    /**
     * Releases the references set up by the constructor. It must run at most once per instance.
     */
    @Override
    public void unbind() {
        ShopPackageEditActivity target = this.activity;
        // This guard makes a repeated call fail instead of silently doing nothing.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the work below, so a later call hits the guard above.
        this.activity = null;

        // These 29 assignments null every activity field the constructor set, including views that
        // never had a listener. After this the activity no longer points into the view tree.
        target.mToolbar = null;
        target.llEdit = null;
        target.ivGoodsImage1 = null;
        target.btnImage1 = null;
        target.ivGoodsImage2 = null;
        target.btnImage2 = null;
        target.ivGoodsImage3 = null;
        target.btnImage3 = null;
        target.llImage1 = null;
        target.ivGoodsImage4 = null;
        target.btnImage4 = null;
        target.ivGoodsImage5 = null;
        target.btnImage5 = null;
        target.etGoodsName = null;
        target.etGoodsTag = null;
        target.etGoodsPrice = null;
        target.etGoodsUnit = null;
        target.etGoodsLable = null;
        target.tvGoodsStatu = null;
        target.ivDabaomoney = null;
        target.etGoodsDabaomoney = null;
        target.llGoodsDabaomoney = null;
        target.ivOriginalPrice = null;
        target.etOriginalPrice = null;
        target.llOriginalPrice = null;
        target.et_goods_desc = null;
        target.tvShare = null;
        target.tvDeleteGoods = null;
        target.llBody = null;

        // Clearing each listener drops the view's reference to the anonymous class, which holds
        // the activity. The saved View is then nulled so this binder holds no view either.
        this.llEditView.setOnClickListener(null);
        this.llEditView = null;
        this.ivGoodsImage1View.setOnClickListener(null);
        this.ivGoodsImage1View = null;
        this.btnImage1View.setOnClickListener(null);
        this.btnImage1View = null;
        this.ivGoodsImage2View.setOnClickListener(null);
        this.ivGoodsImage2View = null;
        this.btnImage2View.setOnClickListener(null);
        this.btnImage2View = null;
        this.ivGoodsImage3View.setOnClickListener(null);
        this.ivGoodsImage3View = null;
        this.btnImage3View.setOnClickListener(null);
        this.btnImage3View = null;
        this.ivGoodsImage4View.setOnClickListener(null);
        this.ivGoodsImage4View = null;
        this.btnImage4View.setOnClickListener(null);
        this.btnImage4View = null;
        this.ivGoodsImage5View.setOnClickListener(null);
        this.ivGoodsImage5View = null;
        this.btnImage5View.setOnClickListener(null);
        this.btnImage5View = null;
        // The remaining five clickable views are released the same way. The order matches the
        // constructor but does not matter, because each view is independent.
        this.tvGoodsStatuView.setOnClickListener(null);
        this.tvGoodsStatuView = null;
        this.ivDabaomoneyView.setOnClickListener(null);
        this.ivDabaomoneyView = null;
        this.ivOriginalPriceView.setOnClickListener(null);
        this.ivOriginalPriceView = null;
        this.tvShareView.setOnClickListener(null);
        this.tvShareView = null;
        this.tvDeleteGoodsView.setOnClickListener(null);
        this.tvDeleteGoodsView = null;
    }
}
