/*
 * Connects ShopCyEnterActivity's annotated fields to their views in the given root and routes
 * clicks on the eight tiles to the activity's onClick. Each tile view is found as required, cast
 * into its field and given a debouncing listener, and the view is also kept in a field here so
 * unbind can detach that listener later. unbind clears the activity's fields, then removes and
 * forgets each stored listener; it can run only once.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class ShopCyEnterActivity_ViewBinding implements Unbinder {
    private ShopCyEnterActivity target;

    /**
     * Kept only so unbind can remove the listeners; the toolbar and ad image get no listener here,
     * so they have no such field.
     */
    private View viewFenleiManager;
    private View viewGoodsManager;

    private View viewShopSet;

    private View viewWaimai;
    private View viewKuaican;

    private View viewZhengcan;
    private View viewWechat;
    private View viewShopPackage;

    public ShopCyEnterActivity_ViewBinding(final ShopCyEnterActivity target, View source) {
        this.target = target;

        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        View view;
        // findRequiredView throws if the id is missing from the layout and castView throws if the
        // view is not a LinearLayout; the description string names the field and method in that
        // error.
        view = Utils.findRequiredView(source, R.id.ll_fenlei_manager, "field 'mLlFenleiManager' and method 'onClick'");
        target.mLlFenleiManager = Utils.castView(view, R.id.ll_fenlei_manager, "field 'mLlFenleiManager'", LinearLayout.class);
        viewFenleiManager = view;
        // DebouncingOnClickListener drops repeat clicks that arrive before the previous one has
        // been handled, then passes the clicked view to target.onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_goods_manager, "field 'mLlGoodsManager' and method 'onClick'");
        target.mLlGoodsManager = Utils.castView(view, R.id.ll_goods_manager, "field 'mLlGoodsManager'", LinearLayout.class);
        viewGoodsManager = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shop_set, "field 'mLlShopSet' and method 'onClick'");
        target.mLlShopSet = Utils.castView(view, R.id.ll_shop_set, "field 'mLlShopSet'", LinearLayout.class);
        viewShopSet = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_waimai, "field 'mLlWaimai' and method 'onClick'");
        target.mLlWaimai = Utils.castView(view, R.id.ll_waimai, "field 'mLlWaimai'", LinearLayout.class);
        viewWaimai = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_kuaican, "field 'mLlKuaican' and method 'onClick'");
        target.mLlKuaican = Utils.castView(view, R.id.ll_kuaican, "field 'mLlKuaican'", LinearLayout.class);
        viewKuaican = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhengcan, "field 'mLlZhengcan' and method 'onClick'");
        target.mLlZhengcan = Utils.castView(view, R.id.ll_zhengcan, "field 'mLlZhengcan'", LinearLayout.class);
        viewZhengcan = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_wechat, "field 'mLlWechat' and method 'onClick'");
        target.mLlWechat = Utils.castView(view, R.id.ll_wechat, "field 'mLlWechat'", LinearLayout.class);
        viewWechat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // This tile's field is named ll_shop_package, and the description strings use that name as
        // it stands.
        view = Utils.findRequiredView(source, R.id.ll_shop_package, "field 'll_shop_package' and method 'onClick'");
        target.ll_shop_package = Utils.castView(view, R.id.ll_shop_package, "field 'll_shop_package'", LinearLayout.class);
        viewShopPackage = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // mIvAd is bound as a field only; ShopCyEnterActivity attaches its click listener itself.
        target.mIvAd = Utils.findRequiredViewAsType(source, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
    }

    @Override
    public void unbind() {
        ShopCyEnterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled first; then each stored view loses its listener, because
        // those listeners capture target and would otherwise keep the activity referenced.
        target.mToolbar = null;
        target.mLlFenleiManager = null;
        target.mLlGoodsManager = null;
        target.mLlShopSet = null;
        target.mLlWaimai = null;
        target.mLlKuaican = null;
        target.mLlZhengcan = null;
        target.mLlWechat = null;
        target.ll_shop_package = null;
        target.mIvAd = null;

        viewFenleiManager.setOnClickListener(null);
        viewFenleiManager = null;
        viewGoodsManager.setOnClickListener(null);
        viewGoodsManager = null;
        viewShopSet.setOnClickListener(null);
        viewShopSet = null;
        viewWaimai.setOnClickListener(null);
        viewWaimai = null;
        viewKuaican.setOnClickListener(null);
        viewKuaican = null;
        viewZhengcan.setOnClickListener(null);
        viewZhengcan = null;
        viewWechat.setOnClickListener(null);
        viewWechat = null;
        viewShopPackage.setOnClickListener(null);
        viewShopPackage = null;
    }
}
