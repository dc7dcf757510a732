/*
 * Binds the views of KuaiCanImgActivity's layout into its fields and sends clicks on eleven of
 * them to its onClick(View), following ButterKnife's Unbinder contract. The constructor looks up
 * each view in source by id and casts it into the matching target field. It attaches a
 * DebouncingOnClickListener to each of the eleven and keeps its own reference to each one.
 * unbind() uses those references to detach the listeners, nulls the target's fields, and may run
 * only once, since a second call throws.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class KuaiCanImgActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; it is set to null by unbind(), which is how a repeated
     * unbind is detected.
     */
    private KuaiCanImgActivity target;

    /**
     * One reference per clickable view, separate from the target's typed fields, because unbind()
     * nulls the target's fields first and still needs these to remove the listeners.
     */
    private View viewIvShopImage1;
    private View viewIvShopImage2;
    private View viewIvShopImage3;
    private View viewIvShopImage4;
    private View viewIvShopImage5;
    private View viewBtnShopimage1;
    private View viewBtnShopimage2;
    private View viewBtnShopimage3;
    private View viewBtnShopimage4;
    private View viewBtnShopimage5;
    private View viewTvSave;

    /**
     * Every listed id must exist in source: findRequiredView and findRequiredViewAsType throw with
     * the quoted field description when a view is missing, and castView throws when the view is
     * not of the given class, so a mismatched layout fails here at bind time.
     */
    public KuaiCanImgActivity_ViewBinding(final KuaiCanImgActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar is only assigned and gets no listener, so it has no entry among the view
        // fields and unbind() just nulls it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        view = Utils.findRequiredView(source, R.id.iv_shop_image1, "field 'mIvShopImage1' and method 'onClick'");
        target.mIvShopImage1 = Utils.castView(view, R.id.iv_shop_image1, "field 'mIvShopImage1'", ImageView.class);
        viewIvShopImage1 = view;
        // DebouncingOnClickListener drops clicks on any debounced view until the main thread runs
        // the re-enable posted by the first click, so a fast double tap reaches onClick once;
        // every listener passes the tapped view so target.onClick can tell them apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage1, "field 'mBtnShopimage1' and method 'onClick'");
        target.mBtnShopimage1 = Utils.castView(view, R.id.btn_shopimage1, "field 'mBtnShopimage1'", ImageView.class);
        viewBtnShopimage1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image2, "field 'mIvShopImage2' and method 'onClick'");
        target.mIvShopImage2 = Utils.castView(view, R.id.iv_shop_image2, "field 'mIvShopImage2'", ImageView.class);
        viewIvShopImage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage2, "field 'mBtnShopimage2' and method 'onClick'");
        target.mBtnShopimage2 = Utils.castView(view, R.id.btn_shopimage2, "field 'mBtnShopimage2'", ImageView.class);
        viewBtnShopimage2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image3, "field 'mIvShopImage3' and method 'onClick'");
        target.mIvShopImage3 = Utils.castView(view, R.id.iv_shop_image3, "field 'mIvShopImage3'", ImageView.class);
        viewIvShopImage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage3, "field 'mBtnShopimage3' and method 'onClick'");
        target.mBtnShopimage3 = Utils.castView(view, R.id.btn_shopimage3, "field 'mBtnShopimage3'", ImageView.class);
        viewBtnShopimage3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image4, "field 'mIvShopImage4' and method 'onClick'");
        target.mIvShopImage4 = Utils.castView(view, R.id.iv_shop_image4, "field 'mIvShopImage4'", ImageView.class);
        viewIvShopImage4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage4, "field 'mBtnShopimage4' and method 'onClick'");
        target.mBtnShopimage4 = Utils.castView(view, R.id.btn_shopimage4, "field 'mBtnShopimage4'", ImageView.class);
        viewBtnShopimage4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_image5, "field 'mIvShopImage5' and method 'onClick'");
        target.mIvShopImage5 = Utils.castView(view, R.id.iv_shop_image5, "field 'mIvShopImage5'", ImageView.class);
        viewIvShopImage5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_shopimage5, "field 'mBtnShopimage5' and method 'onClick'");
        target.mBtnShopimage5 = Utils.castView(view, R.id.btn_shopimage5, "field 'mBtnShopimage5'", ImageView.class);
        viewBtnShopimage5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The save label is bound as a TextView, unlike the ten ImageViews above, but shares the
        // same onClick entry point.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewTvSave = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Target is read and cleared first, so a second call hits the IllegalStateException before
        // touching any field.
        KuaiCanImgActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields drops its references into the view hierarchy once the
        // binding is released.
        target.mToolbar = null;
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
        target.mTvSave = null;

        // Listeners are removed before the references are dropped, because each anonymous listener
        // holds the target activity and would keep it reachable through the views.
        viewIvShopImage1.setOnClickListener(null);
        viewIvShopImage1 = null;
        viewBtnShopimage1.setOnClickListener(null);
        viewBtnShopimage1 = null;
        viewIvShopImage2.setOnClickListener(null);
        viewIvShopImage2 = null;
        viewBtnShopimage2.setOnClickListener(null);
        viewBtnShopimage2 = null;
        viewIvShopImage3.setOnClickListener(null);
        viewIvShopImage3 = null;
        viewBtnShopimage3.setOnClickListener(null);
        viewBtnShopimage3 = null;
        viewIvShopImage4.setOnClickListener(null);
        viewIvShopImage4 = null;
        viewBtnShopimage4.setOnClickListener(null);
        viewBtnShopimage4 = null;
        viewIvShopImage5.setOnClickListener(null);
        viewIvShopImage5 = null;
        viewBtnShopimage5.setOnClickListener(null);
        viewBtnShopimage5 = null;
        viewTvSave.setOnClickListener(null);
        viewTvSave = null;
    }
}
