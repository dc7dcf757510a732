/*
 * Wires the views of MineFragment's layout into the fragment's fields, routes taps on ten of them
 * to the fragment's single onClick(View), and undoes all of it in unbind. The constructor looks up
 * every view under the given source view. The views that take taps are also kept in this object's
 * own View fields, because unbind needs them to detach the listeners after it has cleared the
 * fragment's fields. Construction must happen once the layout exists, and unbind may run only
 * once; after it, the fragment's view fields are null.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.MyircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Held only until unbind. Its being null is what marks the binding as cleared.
     */
    private MineFragment target;

    /**
     * These views are kept only so unbind can remove their click listeners. The fragment's typed
     * fields are nulled first and can no longer be used for that.
     */
    private View imgSetView;
    private View schoolView;
    private View operationView;
    private View shopLinkView;
    private View messageView;
    private View aboutView;
    private View tongzhiView;
    private View manualOrderView;
    private View adView;
    private View changeShopView;

    /**
     * Each required lookup throws if source has no view with the id, and each cast throws if the
     * view is of another class; the quoted description names the field in that error. A layout
     * that lacks any of these ids therefore fails here rather than later with a null field.
     */
    public MineFragment_ViewBinding(final MineFragment target, View source) {
        this.target = target;

        View view;
        // A view bound to both a field and the click method is found once, cast into the field,
        // and then remembered for unbind.
        view = Utils.findRequiredView(source, R.id.img_set, "field 'mImgSet' and method 'onClick'");
        target.mImgSet = Utils.castView(view, R.id.img_set, "field 'mImgSet'", ImageView.class);
        imgSetView = view;
        // All ten listeners pass on the tapped view itself, so MineFragment.onClick has to tell
        // them apart by the view's id. ButterKnife's debouncing base ignores a further click on
        // any debounced view until a message posted after the first click has run.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These views only get a field and no listener, so unbind just nulls them.
        target.mIvShopLogo = Utils.findRequiredViewAsType(source, R.id.iv_shop_logo, "field 'mIvShopLogo'", MyircleImageView.class);
        target.mTvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'mTvShopName'", TextView.class);
        target.mTvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'mTvAccountBalance'", TextView.class);
        target.mLlAccountBalance = Utils.findRequiredViewAsType(source, R.id.ll_account_balance, "field 'mLlAccountBalance'", LinearLayout.class);
        target.mTvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'mTvOrderNumber'", TextView.class);
        target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
        target.mTvMessageBalance = Utils.findRequiredViewAsType(source, R.id.tv_message_balance, "field 'mTvMessageBalance'", TextView.class);
        target.ll_employee = Utils.findRequiredViewAsType(source, R.id.ll_employee, "field 'll_employee'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_school, "field 'mLlSchool' and method 'onClick'");
        target.mLlSchool = Utils.castView(view, R.id.ll_school, "field 'mLlSchool'", LinearLayout.class);
        schoolView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_operation, "field 'mLlOperation' and method 'onClick'");
        target.mLlOperation = Utils.castView(view, R.id.ll_operation, "field 'mLlOperation'", LinearLayout.class);
        operationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_lewaimai_shop, "field 'mLlLewaimaiShop' and method 'onClick'");
        target.mLlLewaimaiShop = Utils.castView(view, R.id.ll_lewaimai_shop, "field 'mLlLewaimaiShop'", LinearLayout.class);
        shopLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvRedcircle = Utils.findRequiredViewAsType(source, R.id.tv_redcircle, "field 'mTvRedcircle'", TextView.class);
        target.tv_result = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_result'", TextView.class);
        target.tv_rzresult = Utils.findRequiredViewAsType(source, R.id.tv_rzresult, "field 'tv_rzresult'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_message, "field 'mLlMessage' and method 'onClick'");
        target.mLlMessage = Utils.castView(view, R.id.ll_message, "field 'mLlMessage'", LinearLayout.class);
        messageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_about, "field 'mLlAbout' and method 'onClick'");
        target.mLlAbout = Utils.castView(view, R.id.ll_about, "field 'mLlAbout'", LinearLayout.class);
        aboutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_my = Utils.findRequiredViewAsType(source, R.id.ll_my, "field 'll_my'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_tongzhi, "field 'll_tongzhi' and method 'onClick'");
        target.ll_tongzhi = Utils.castView(view, R.id.ll_tongzhi, "field 'll_tongzhi'", LinearLayout.class);
        tongzhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_manual_order, "field 'll_manual_order' and method 'onClick'");
        target.ll_manual_order = Utils.castView(view, R.id.ll_manual_order, "field 'll_manual_order'", LinearLayout.class);
        manualOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'mIvAd' and method 'onClick'");
        target.mIvAd = Utils.castView(view, R.id.iv_ad, "field 'mIvAd'", ImageView.class);
        adView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_change_shop, "field 'll_change_shop' and method 'onClick'");
        target.ll_change_shop = Utils.castView(view, R.id.ll_change_shop, "field 'll_change_shop'", LinearLayout.class);
        changeShopView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind throws instead of passing silently. Because this.target is cleared
        // before anything else, the check holds even if a later step fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the fragment from holding views of a layout that is gone. The
        // listener removal below drops the anonymous listeners, which capture the fragment, from
        // the views.
        target.mImgSet = null;
        target.mIvShopLogo = null;
        target.mTvShopName = null;
        target.mTvAccountBalance = null;
        target.mLlAccountBalance = null;
        target.mTvOrderNumber = null;
        target.mTvTips = null;
        target.mTvMessageBalance = null;
        target.ll_employee = null;
        target.mLlSchool = null;
        target.mLlOperation = null;
        target.mLlLewaimaiShop = null;
        target.mTvRedcircle = null;
        target.tv_result = null;
        target.tv_rzresult = null;
        target.mLlMessage = null;
        target.mLlAbout = null;
        target.ll_my = null;
        target.ll_tongzhi = null;
        target.ll_manual_order = null;
        target.mIvAd = null;
        target.ll_change_shop = null;

        // These ten fields must still be non-null here. That holds because the constructor assigns
        // all of them before it returns.
        imgSetView.setOnClickListener(null);
        imgSetView = null;
        schoolView.setOnClickListener(null);
        schoolView = null;
        operationView.setOnClickListener(null);
        operationView = null;
        shopLinkView.setOnClickListener(null);
        shopLinkView = null;
        messageView.setOnClickListener(null);
        messageView = null;
        aboutView.setOnClickListener(null);
        aboutView = null;
        tongzhiView.setOnClickListener(null);
        tongzhiView = null;
        manualOrderView.setOnClickListener(null);
        manualOrderView = null;
        adView.setOnClickListener(null);
        adView = null;
        changeShopView.setOnClickListener(null);
        changeShopView = null;
    }
}
