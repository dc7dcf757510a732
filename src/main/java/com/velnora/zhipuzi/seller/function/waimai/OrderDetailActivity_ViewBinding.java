/*
 * Binds the takeout order detail screen. Sixty-seven views are looked up in source and stored in
 * fields of OrderDetailActivity, and fifteen of them also get a debouncing listener that forwards
 * to the activity's one onClick, which must branch on view id. Each clickable view is kept twice:
 * in the activity field and in a holder here, so unbind can still detach its listener after the
 * activity's fields are nulled. Binding runs in the order written. The first missing id or
 * mismatched type aborts the constructor and leaves earlier fields set. unbind runs once: it drops
 * the activity reference, nulls every field and clears the fifteen listeners.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MyViewGroup;

/**
 * Binds the takeout order detail views; the buttons and phone/photo views route to onClick.
 */
public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it acts as the run-once guard.
     */
    private OrderDetailActivity target;

    /**
     * One holder per click target, fifteen in all. These are the only references unbind still has
     * to each listener once the activity's fields are nulled.
     */
    private View viewTvThird;
    private View viewLlSelectDiliveryman;
    private View viewBtCancel;
    private View viewBtLocation;
    private View viewFlButton;
    private View viewIvAd;
    private View viewTvCallNumber;
    private View viewTvMerchantNote;
    private View viewIvDeliverymanPhone;
    private View viewIvDeliverymanPhoto;
    private View viewBtAgree;
    private View viewBtUnagree;
    private View viewIvClientPhone;
    private View viewBtAgree2;
    private View viewLlSelectInvite;

    /**
     * Every listener here is a DebouncingOnClickListener, and the library shares one gate across
     * all instances. After one tap, every other debounced view ignores taps until the re-enable
     * runnable posted by that tap has run.
     */
    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        this.target = target;

        View view;
        // A plain lookup like this only stores the view; no callback reaches the activity for it.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.mLlNew = Utils.findRequiredViewAsType(source, R.id.ll_new, "field 'mLlNew'", LinearLayout.class);
        // The click pattern has three steps: findRequiredView fetches the view, castView checks
        // its type for the field, then the same view is stored in a holder and given the listener.
        // Dropping any step leaves the field, the click or its later release out of step.
        view = Utils.findRequiredView(source, R.id.ll_select_diliveryman, "field 'mLlSelectDiliveryman' and method 'onClick'");
        target.mLlSelectDiliveryman = Utils.castView(view, R.id.ll_select_diliveryman, "field 'mLlSelectDiliveryman'", LinearLayout.class);
        viewLlSelectDiliveryman = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The invite selector follows the same pattern, and its holder is released last in unbind.
        view = Utils.findRequiredView(source, R.id.ll_select_invite, "field 'mLlSelectInvite' and method 'onClick'");
        target.mLlSelectInvite = Utils.castView(view, R.id.ll_select_invite, "field 'mLlSelectInvite'", LinearLayout.class);
        viewLlSelectInvite = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These three are display-only in this binding. Any tap handling for tv_left or tv_right
        // has to be attached by the activity itself.
        target.mLlBtn = Utils.findRequiredViewAsType(source, R.id.ll_btn, "field 'mLlBtn'", LinearLayout.class);
        target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        // tv_call_number is both a field and a click target, and its taps reach the same onClick
        // as the buttons.
        view = Utils.findRequiredView(source, R.id.tv_call_number, "field 'tv_call_number' and method 'onClick'");
        target.tv_call_number = Utils.castView(view, R.id.tv_call_number, "field 'tv_call_number'", TextView.class);
        viewTvCallNumber = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Text fields for the order header; all are required, so a layout missing any one of them
        // cannot use this binding.
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mTvAddress'", TextView.class);
        target.mTvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'mTvOrdernum'", TextView.class);
        target.mTvShop = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'mTvShop'", TextView.class);
        target.mTvFromType = Utils.findRequiredViewAsType(source, R.id.tv_from_type, "field 'mTvFromType'", TextView.class);
        target.mTvXiadantime = Utils.findRequiredViewAsType(source, R.id.tv_xiadantime, "field 'mTvXiadantime'", TextView.class);
        target.mTvLiushuinum = Utils.findRequiredViewAsType(source, R.id.tv_liushuinum, "field 'mTvLiushuinum'", TextView.class);
        target.mTvPaytype = Utils.findRequiredViewAsType(source, R.id.tv_paytype, "field 'mTvPaytype'", TextView.class);
        target.mTvNote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mTvNote'", TextView.class);
        target.mTvPeitype = Utils.findRequiredViewAsType(source, R.id.tv_peitype, "field 'mTvPeitype'", TextView.class);
        // mTvLabel is bound as MyViewGroup, so the tv_label element must be that class or a
        // subclass despite its tv_ prefix.
        target.mTvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'mTvLabel'", MyViewGroup.class);
        target.tv_takenum_des = Utils.findRequiredViewAsType(source, R.id.tv_takenum_des, "field 'tv_takenum_des'", TextView.class);
        // The customer phone icon is clickable. The iv_self_img field just after it has no
        // listener.
        view = Utils.findRequiredView(source, R.id.iv_client_phone, "field 'iv_client_phone' and method 'onClick'");
        target.iv_client_phone = Utils.castView(view, R.id.iv_client_phone, "field 'iv_client_phone'", ImageView.class);
        viewIvClientPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_self_img = Utils.findRequiredViewAsType(source, R.id.iv_self_img, "field 'iv_self_img'", ImageView.class);
        // bt_agree, bt_agree2 and bt_unagree each get their own listener, and onClick can tell
        // them apart only by id.
        view = Utils.findRequiredView(source, R.id.bt_agree, "field 'bt_agree' and method 'onClick'");
        target.bt_agree = Utils.castView(view, R.id.bt_agree, "field 'bt_agree'", Button.class);
        viewBtAgree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_agree2, "field 'bt_agree2' and method 'onClick'");
        target.bt_agree2 = Utils.castView(view, R.id.bt_agree2, "field 'bt_agree2'", Button.class);
        viewBtAgree2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_unagree, "field 'bt_unagree' and method 'onClick'");
        target.bt_unagree = Utils.castView(view, R.id.bt_unagree, "field 'bt_unagree'", Button.class);
        viewBtUnagree = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Five fixed goods image slots numbered 1 to 5. There is no list, so a sixth slot needs a
        // new id, a field, a line here and a line in unbind.
        target.ll_diliveryman_img = Utils.findRequiredViewAsType(source, R.id.ll_diliveryman_img, "field 'll_diliveryman_img'", LinearLayout.class);
        target.iv_goods_image1 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image1, "field 'iv_goods_image1'", ImageView.class);
        target.iv_goods_image2 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image2, "field 'iv_goods_image2'", ImageView.class);
        target.iv_goods_image3 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image3, "field 'iv_goods_image3'", ImageView.class);
        target.iv_goods_image4 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image4, "field 'iv_goods_image4'", ImageView.class);
        target.iv_goods_image5 = Utils.findRequiredViewAsType(source, R.id.iv_goods_image5, "field 'iv_goods_image5'", ImageView.class);
        // Bound as plain View, so any element class with this id passes the type check.
        target.ll_add_view = Utils.findRequiredViewAsType(source, R.id.ll_add_view, "field 'll_add_view'", View.class);
        // tv_third is clickable; the ll_third container bound further down has no listener.
        view = Utils.findRequiredView(source, R.id.tv_third, "field 'tv_third' and method 'onClick'");
        target.tv_third = Utils.castView(view, R.id.tv_third, "field 'tv_third'", TextView.class);
        viewTvThird = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Display-only fields: the abnormal reason text and the vip image.
        target.tv_abnormal_reason = Utils.findRequiredViewAsType(source, R.id.tv_abnormal_reason, "field 'tv_abnormal_reason'", TextView.class);
        target.img_vip = Utils.findRequiredViewAsType(source, R.id.img_vip, "field 'img_vip'", ImageView.class);
        // iv_ad is a clickable image and is stored both as a field and in viewIvAd.
        view = Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
        target.iv_ad = Utils.castView(view, R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        viewIvAd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delivery person's photo and phone icon are both click targets. This binding sets
        // their listeners photo first, while unbind clears the phone first; neither order has any
        // effect.
        view = Utils.findRequiredView(source, R.id.iv_deliveryman_photo, "field 'mIvDeliverymanPhoto' and method 'onClick'");
        target.mIvDeliverymanPhoto = Utils.castView(view, R.id.iv_deliveryman_photo, "field 'mIvDeliverymanPhoto'", ImageView.class);
        viewIvDeliverymanPhoto = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Delivery name, delivery phone and shipment status are display-only text.
        target.mTvDileverymanName = Utils.findRequiredViewAsType(source, R.id.tv_dileveryman_name, "field 'mTvDileverymanName'", TextView.class);
        target.mTvDileverymanPhone = Utils.findRequiredViewAsType(source, R.id.tv_dileveryman_phone, "field 'mTvDileverymanPhone'", TextView.class);
        target.tv_shipment_status = Utils.findRequiredViewAsType(source, R.id.tv_shipment_status, "field 'tv_shipment_status'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_deliveryman_phone, "field 'mIvDeliverymanPhone' and method 'onClick'");
        target.mIvDeliverymanPhone = Utils.castView(view, R.id.iv_deliveryman_phone, "field 'mIvDeliverymanPhone'", ImageView.class);
        viewIvDeliverymanPhone = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The delivery info container is display-only, while the cancel and location buttons after
        // it are click targets.
        target.mLlDiliverymanInfo = Utils.findRequiredViewAsType(source, R.id.ll_diliveryman_info, "field 'mLlDiliverymanInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.bt_cancel, "field 'mBtCancel' and method 'onClick'");
        target.mBtCancel = Utils.castView(view, R.id.bt_cancel, "field 'mBtCancel'", Button.class);
        viewBtCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.bt_location, "field 'mBtLocation' and method 'onClick'");
        target.mBtLocation = Utils.castView(view, R.id.bt_location, "field 'mBtLocation'", Button.class);
        viewBtLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Although its id has an fl_ prefix, castView requires the fl_button element to be an
        // ImageView or a subclass, or binding throws here.
        view = Utils.findRequiredView(source, R.id.fl_button, "field 'mFlButton' and method 'onClick'");
        target.mFlButton = Utils.castView(view, R.id.fl_button, "field 'mFlButton'", ImageView.class);
        viewFlButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The merchant note text is the last click target bound; every lookup after it only stores
        // a view.
        view = Utils.findRequiredView(source, R.id.tv_merchant_note, "field 'mTvMerchantNote' and method 'onClick'");
        target.mTvMerchantNote = Utils.castView(view, R.id.tv_merchant_note, "field 'mTvMerchantNote'", TextView.class);
        viewTvMerchantNote = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here to the end, every lookup stores a view without a listener.
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", ScrollView.class);
        target.ll_client_menu = Utils.findRequiredViewAsType(source, R.id.ll_client_menu, "field 'll_client_menu'", LinearLayout.class);
        target.ll_else_info = Utils.findRequiredViewAsType(source, R.id.ll_else_info, "field 'll_else_info'", LinearLayout.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.ll_refund = Utils.findRequiredViewAsType(source, R.id.ll_refund, "field 'll_refund'", LinearLayout.class);
        target.ll_refund2 = Utils.findRequiredViewAsType(source, R.id.ll_refund2, "field 'll_refund2'", LinearLayout.class);
        target.ll_copy = Utils.findRequiredViewAsType(source, R.id.ll_copy, "field 'll_copy'", LinearLayout.class);
        target.ll_statu = Utils.findRequiredViewAsType(source, R.id.ll_statu, "field 'll_statu'", LinearLayout.class);
        target.ll_cy_takenum = Utils.findRequiredViewAsType(source, R.id.ll_cy_takenum, "field 'll_cy_takenum'", LinearLayout.class);
        target.ll_third = Utils.findRequiredViewAsType(source, R.id.ll_third, "field 'll_third'", LinearLayout.class);
        target.ll_invite = Utils.findRequiredViewAsType(source, R.id.ll_invite, "field 'll_invite'", LinearLayout.class);
        target.ll_invoice = Utils.findRequiredViewAsType(source, R.id.ll_invoice, "field 'll_invoice'", LinearLayout.class);
        target.tv_invoice = Utils.findRequiredViewAsType(source, R.id.tv_invoice, "field 'tv_invoice'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
        target.ll_order_body = Utils.findRequiredViewAsType(source, R.id.ll_order_body, "field 'll_order_body'", LinearLayout.class);
        target.tv_refund_memo1 = Utils.findRequiredViewAsType(source, R.id.tv_refund_memo1, "field 'tv_refund_memo1'", TextView.class);
        target.tv_refund_memo2 = Utils.findRequiredViewAsType(source, R.id.tv_refund_memo2, "field 'tv_refund_memo2'", TextView.class);
        target.tv_refund_time = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tv_refund_time'", TextView.class);
        // The field tv_refund_status is bound to id tv_refund_statu. The two spellings differ, so
        // renaming either side must keep this line in step.
        target.tv_refund_status = Utils.findRequiredViewAsType(source, R.id.tv_refund_statu, "field 'tv_refund_status'", TextView.class);
        target.tv_refund_reason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tv_refund_reason'", TextView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        // A second call finds target null and throws before any field or listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls the fields through the local copy because this.target is already null. The list
        // must name every field the constructor sets, all sixty-seven, or the activity keeps that
        // view after unbind.
        target.mToolbar = null;
        target.mLlNew = null;
        target.mLlSelectDiliveryman = null;
        target.mLlSelectInvite = null;
        target.mLlBtn = null;
        target.mTvLeft = null;
        target.mTvRight = null;
        target.tv_call_number = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvAddress = null;
        target.mTvOrdernum = null;
        target.mTvShop = null;
        target.mTvFromType = null;
        target.mTvXiadantime = null;
        target.mTvLiushuinum = null;
        target.mTvPaytype = null;
        target.mTvNote = null;
        target.mTvPeitype = null;
        target.mTvLabel = null;
        target.tv_takenum_des = null;
        target.iv_client_phone = null;
        target.iv_self_img = null;
        target.bt_agree = null;
        target.bt_agree2 = null;
        target.bt_unagree = null;
        target.ll_diliveryman_img = null;
        target.iv_goods_image1 = null;
        target.iv_goods_image2 = null;
        target.iv_goods_image3 = null;
        target.iv_goods_image4 = null;
        target.iv_goods_image5 = null;
        target.ll_add_view = null;
        target.tv_third = null;
        target.tv_abnormal_reason = null;
        target.img_vip = null;
        target.iv_ad = null;
        target.mIvDeliverymanPhoto = null;
        target.mTvDileverymanName = null;
        target.mTvDileverymanPhone = null;
        target.tv_shipment_status = null;
        target.mIvDeliverymanPhone = null;
        target.mLlDiliverymanInfo = null;
        target.mBtCancel = null;
        target.mBtLocation = null;
        target.mFlButton = null;
        target.mTvMerchantNote = null;
        target.sv_content = null;
        target.ll_client_menu = null;
        target.ll_else_info = null;
        target.ll_price = null;
        target.ll_refund = null;
        target.ll_refund2 = null;
        target.ll_copy = null;
        target.ll_statu = null;
        target.ll_cy_takenum = null;
        target.ll_third = null;
        target.ll_invite = null;
        target.ll_invoice = null;
        target.tv_invoice = null;
        target.tv_number = null;
        target.ll_order_body = null;
        target.tv_refund_memo1 = null;
        target.tv_refund_memo2 = null;
        target.tv_refund_time = null;
        target.tv_refund_status = null;
        target.tv_refund_reason = null;

        // Each pair first removes the listener, which holds the activity through its captured
        // target, and then drops this binding's reference to the view.
        viewTvThird.setOnClickListener(null);
        viewTvThird = null;
        viewLlSelectDiliveryman.setOnClickListener(null);
        viewLlSelectDiliveryman = null;
        viewBtCancel.setOnClickListener(null);
        viewBtCancel = null;
        viewBtLocation.setOnClickListener(null);
        viewBtLocation = null;
        viewFlButton.setOnClickListener(null);
        viewFlButton = null;
        viewIvAd.setOnClickListener(null);
        viewIvAd = null;
        viewTvCallNumber.setOnClickListener(null);
        viewTvCallNumber = null;
        viewTvMerchantNote.setOnClickListener(null);
        viewTvMerchantNote = null;
        viewIvDeliverymanPhone.setOnClickListener(null);
        viewIvDeliverymanPhone = null;
        viewIvDeliverymanPhoto.setOnClickListener(null);
        viewIvDeliverymanPhoto = null;
        viewBtAgree.setOnClickListener(null);
        viewBtAgree = null;
        viewBtUnagree.setOnClickListener(null);
        viewBtUnagree = null;
        viewIvClientPhone.setOnClickListener(null);
        viewIvClientPhone = null;
        viewBtAgree2.setOnClickListener(null);
        viewBtAgree2 = null;
        // A new click view needs its own pair here to match the constructor.
        viewLlSelectInvite.setOnClickListener(null);
        viewLlSelectInvite = null;
    }
}
