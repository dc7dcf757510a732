/*
 * Connects the views of a ShopPackageAddActivity layout to that activity's fields and sends clicks
 * on fourteen of them to the activity's single onClick method. The constructor finds each required
 * view under source, casts it to its declared widget type and assigns it to the activity.
 * Clickable views are also kept in this object's own fields. unbind later clears every activity
 * field and detaches those listeners, so the activity no longer holds the views. unbind may run
 * only once per instance; a second call throws.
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
 * Implements Unbinder so the owning activity can release all bindings in one call, usually when
 * its view hierarchy is destroyed.
 */
public class ShopPackageAddActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. unbind sets it to null, and that null is how a repeated unbind is
     * detected.
     */
    private ShopPackageAddActivity activity;
    /**
     * Each View field below keeps one clickable view so unbind can remove its listener. The
     * activity's own field holds the same object, but unbind nulls that first and so cannot rely
     * on it.
     */
    private View shopImage1View;
    private View shopImageBtn1View;
    private View shopImage2View;
    private View shopImageBtn2View;
    private View shopImage3View;
    private View shopImageBtn3View;
    private View shopImage4View;
    private View shopImageBtn4View;
    private View shopImage5View;
    private View shopImageBtn5View;
    private View goodsStatuView;
    private View originalPriceView;
    private View dabaomoneyView;
    private View editView;
    /**
     * Looks up every view under source, which can be the activity's content view. A missing id or
     * a view of the wrong widget type makes construction fail with IllegalStateException, and the
     * description string names the field in that message. No binding is created in that case.
     */
    public ShopPackageAddActivity_ViewBinding(ShopPackageAddActivity activity, View source) {
        this.activity = activity;
        // The toolbar only gets a field and no click handler, so it needs no entry of its own in
        // this class.
        activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field \'toolbar\'", CustomToolbar.class);
        // Reused as a scratch variable for each clickable view, so one reference covers the find,
        // the cast, the stored field and the listener.
        View view;
        // The view is found once as a plain View and then cast. The uncast reference is what the
        // listener and the field for unbind keep.
        view = Utils.findRequiredView(source, R.id.iv_shop_image1, "field \'mIvShopImage1\' and method \'onClick\'");
        activity.mIvShopImage1 = Utils.castView(view, R.id.iv_shop_image1, "field \'mIvShopImage1\'", ImageView.class);
        shopImage1View = view;
        // The debouncing listener drops further clicks that arrive before the current one has been
        // handled, so a quick double tap reaches onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // Every clickable view shares the same handler. The activity must tell them apart
                // by the id of clickedView, for example R.id.iv_shop_image1 versus
                // R.id.btn_shopimage1.
                activity.onClick(clickedView);
            }
        });
        // Each image slot from 1 to 5 has two clickable views, the image itself and a separate
        // button. Both go to the same onClick, and only their ids differ.
        view = Utils.findRequiredView(source, R.id.btn_shopimage1, "field \'mBtnShopimage1\' and method \'onClick\'");
        activity.mBtnShopimage1 = Utils.castView(view, R.id.btn_shopimage1, "field \'mBtnShopimage1\'", ImageView.class);
        shopImageBtn1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image2, "field \'mIvShopImage2\' and method \'onClick\'");
        activity.mIvShopImage2 = Utils.castView(view, R.id.iv_shop_image2, "field \'mIvShopImage2\'", ImageView.class);
        shopImage2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage2, "field \'mBtnShopimage2\' and method \'onClick\'");
        activity.mBtnShopimage2 = Utils.castView(view, R.id.btn_shopimage2, "field \'mBtnShopimage2\'", ImageView.class);
        shopImageBtn2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image3, "field \'mIvShopImage3\' and method \'onClick\'");
        activity.mIvShopImage3 = Utils.castView(view, R.id.iv_shop_image3, "field \'mIvShopImage3\'", ImageView.class);
        shopImage3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage3, "field \'mBtnShopimage3\' and method \'onClick\'");
        activity.mBtnShopimage3 = Utils.castView(view, R.id.btn_shopimage3, "field \'mBtnShopimage3\'", ImageView.class);
        shopImageBtn3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image4, "field \'mIvShopImage4\' and method \'onClick\'");
        activity.mIvShopImage4 = Utils.castView(view, R.id.iv_shop_image4, "field \'mIvShopImage4\'", ImageView.class);
        shopImage4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage4, "field \'mBtnShopimage4\' and method \'onClick\'");
        activity.mBtnShopimage4 = Utils.castView(view, R.id.btn_shopimage4, "field \'mBtnShopimage4\'", ImageView.class);
        shopImageBtn4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image5, "field \'mIvShopImage5\' and method \'onClick\'");
        activity.mIvShopImage5 = Utils.castView(view, R.id.iv_shop_image5, "field \'mIvShopImage5\'", ImageView.class);
        shopImage5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage5, "field \'mBtnShopimage5\' and method \'onClick\'");
        activity.mBtnShopimage5 = Utils.castView(view, R.id.btn_shopimage5, "field \'mBtnShopimage5\'", ImageView.class);
        shopImageBtn5View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        // These text inputs are bound as fields only. Their contents are read by the activity, and
        // no listener is attached here.
        activity.etGoodsName = Utils.findRequiredViewAsType(source, R.id.et_goods_name, "field \'etGoodsName\'", EditText.class);
        activity.etGoodsTag = Utils.findRequiredViewAsType(source, R.id.et_goods_tag, "field \'etGoodsTag\'", EditText.class);
        activity.etGoodsPrice = Utils.findRequiredViewAsType(source, R.id.et_goods_price, "field \'etGoodsPrice\'", EditText.class);
        activity.etGoodsUnit = Utils.findRequiredViewAsType(source, R.id.et_goods_unit, "field \'etGoodsUnit\'", EditText.class);
        activity.etGoodsLable = Utils.findRequiredViewAsType(source, R.id.et_goods_lable, "field \'etGoodsLable\'", EditText.class);
        // The status text view is clickable. It is cast to TextView, so a layout that uses a
        // different widget type for this id fails at bind time.
        view = Utils.findRequiredView(source, R.id.tv_goods_statu, "field \'tvGoodsStatu\' and method \'onClick\'");
        activity.tvGoodsStatu = Utils.castView(view, R.id.tv_goods_statu, "field \'tvGoodsStatu\'", TextView.class);
        goodsStatuView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        // The two price-related images are clickable toggles. Each has a matching input and
        // container bound a few lines further down.
        view = Utils.findRequiredView(source, R.id.iv_original_price, "field \'ivOriginalPrice\' and method \'onClick\'");
        activity.ivOriginalPrice = Utils.castView(view, R.id.iv_original_price, "field \'ivOriginalPrice\'", ImageView.class);
        originalPriceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_dabaomoney, "field \'ivDabaomoney\' and method \'onClick\'");
        activity.ivDabaomoney = Utils.castView(view, R.id.iv_dabaomoney, "field \'ivDabaomoney\'", ImageView.class);
        dabaomoneyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
        // The dabaomoney input and its LinearLayout container are bound separately. This lets the
        // activity hide or show the whole row without touching the text field.
        activity.etGoodsDabaomoney = Utils.findRequiredViewAsType(source, R.id.et_goods_dabaomoney, "field \'etGoodsDabaomoney\'", EditText.class);
        activity.llGoodsDabaomoney = Utils.findRequiredViewAsType(source, R.id.ll_goods_dabaomoney, "field \'llGoodsDabaomoney\'", LinearLayout.class);
        activity.etOriginalPrice = Utils.findRequiredViewAsType(source, R.id.et_original_price, "field \'etOriginalPrice\'", EditText.class);
        activity.llOriginalPrice = Utils.findRequiredViewAsType(source, R.id.ll_original_price, "field \'llOriginalPrice\'", LinearLayout.class);
        activity.etGoodsDesc = Utils.findRequiredViewAsType(source, R.id.et_goods_desc, "field \'etGoodsDesc\'", EditText.class);
        // ll_goods_state is bound without a listener, unlike ll_edit just below it. Clicks on the
        // state container are not forwarded to onClick.
        activity.ll_goods_state = Utils.findRequiredViewAsType(source, R.id.ll_goods_state, "field \'ll_goods_state\'", LinearLayout.class);
        // The edit container is the last clickable view, which makes fourteen listeners in all
        // that unbind must detach.
        view = Utils.findRequiredView(source, R.id.ll_edit, "field \'ll_edit\' and method \'onClick\'");
        activity.ll_edit = Utils.castView(view, R.id.ll_edit, "field \'ll_edit\'", LinearLayout.class);
        editView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.onClick(clickedView);
            }
        });
    }

    /**
     * Undoes the constructor. It nulls all 26 activity fields, then clears and nulls the 14
     * listener views. Calling it twice throws, because the first call has already set activity to
     * null.
     */
    @Override
    public void unbind() {
        ShopPackageAddActivity target = this.activity;
        // A null activity means unbind has already run, so the method stops here before it would
        // hit the listener fields it already cleared.
        if (target== null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // activity is cleared before any other step, so a second call fails the check above even
        // if a later step throws.
        this.activity = null;
        
        // After these assignments the activity no longer refers to any bound view. Code in the
        // activity that still reads these fields afterwards gets null.
        target.toolbar = null;
        target.mIvShopImage1 = null;
        target.mBtnShopimage1 = null;
        target.mIvShopImage2 = null;
        target.mBtnShopimage2 = null;
        target.mIvShopImage3 = null;
        target.mBtnShopimage3 = null;
        target.mIvShopImage4 = null;
        target.mBtnShopimage4 = null;
        target.mIvShopImage5 = null;
        target.mBtnShopimage5 = null;
        target.etGoodsName = null;
        target.etGoodsTag = null;
        target.etGoodsPrice = null;
        target.etGoodsUnit = null;
        target.etGoodsLable = null;
        target.tvGoodsStatu = null;
        target.ivOriginalPrice = null;
        target.ivDabaomoney = null;
        target.etGoodsDabaomoney = null;
        target.llGoodsDabaomoney = null;
        target.etOriginalPrice = null;
        target.llOriginalPrice = null;
        target.etGoodsDesc = null;
        target.ll_goods_state = null;
        target.ll_edit = null;

        // Removing each listener breaks the link from the view back to the activity through the
        // anonymous listener. Nulling the field afterwards drops this binding's own reference to
        // the view.
        this.shopImage1View.setOnClickListener(null);
        this.shopImage1View = null;
        this.shopImageBtn1View.setOnClickListener(null);
        this.shopImageBtn1View = null;
        this.shopImage2View.setOnClickListener(null);
        this.shopImage2View = null;
        this.shopImageBtn2View.setOnClickListener(null);
        this.shopImageBtn2View = null;
        this.shopImage3View.setOnClickListener(null);
        this.shopImage3View = null;
        this.shopImageBtn3View.setOnClickListener(null);
        this.shopImageBtn3View = null;
        this.shopImage4View.setOnClickListener(null);
        this.shopImage4View = null;
        this.shopImageBtn4View.setOnClickListener(null);
        this.shopImageBtn4View = null;
        this.shopImage5View.setOnClickListener(null);
        this.shopImage5View = null;
        this.shopImageBtn5View.setOnClickListener(null);
        this.shopImageBtn5View = null;
        this.goodsStatuView.setOnClickListener(null);
        this.goodsStatuView = null;
        this.originalPriceView.setOnClickListener(null);
        this.originalPriceView = null;
        this.dabaomoneyView.setOnClickListener(null);
        this.dabaomoneyView = null;
        this.editView.setOnClickListener(null);
        this.editView = null;
    }
}
