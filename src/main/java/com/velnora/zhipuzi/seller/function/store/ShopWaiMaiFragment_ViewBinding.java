/*
 * Binds a ShopWaiMaiFragment to its inflated layout. The constructor fetches 54 views by id into
 * the fragment's fields. Twenty-three of them (18 ImageView toggles, four coupon LinearLayouts and
 * the save TextView) also get a debounced click listener that forwards to the fragment's single
 * onClick. The binding keeps its own reference to each of those 23 views, because unbind first
 * nulls every fragment field and then needs these references to detach the listeners. unbind may
 * succeed at most once.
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

/**
 * target is held only between construction and unbind. Once unbind sets it to null, that null also
 * marks the binding as already cleared.
 */
public class ShopWaiMaiFragment_ViewBinding implements Unbinder {
    private ShopWaiMaiFragment target;
    /**
     * Each view* field mirrors one clickable view and exists so that unbind can call
     * setOnClickListener(null). The fragment fields pointing at the same views are cleared first,
     * so they cannot be used for that.
     */
    private View viewOpenShoudan;
    private View viewShoudanXianzhi;
    private View viewOpenXianfei;
    private View viewOpenPayManjian;
    private View viewOpenVipDeliveryfree;
    private View viewIsFreeDeliveryFeeForYue;
    private View viewOpenIsVipPriceForYue;
    private View viewOpenApportion;
    private View viewIsDiscount;
    private View viewQuanyidiscount;
    private View viewOnlyOnlineYue;
    private View viewOpenYueZhe;
    private View viewOnlyYue;
    private View viewOpenCoupon;
    private View viewOpenCouponOnlineYue;
    private View viewFullcoupon;
    private View viewCoupon1;
    private View viewCoupon2;
    private View viewCoupon3;
    private View viewCouponlibao;
    private View viewTips;
    /**
     * viewCouponlibaoLink holds the ll_couponlibao row, while viewCouponlibao holds the
     * iv_couponlibao image. Both forward to onClick and differ only by id.
     */
    private View viewCouponlibaoLink;
    /**
     * viewSaveButton mirrors tv_save, the only TextView here that takes clicks.
     */
    private View viewSaveButton;

    /**
     * findRequiredView throws IllegalStateException when an id is missing, and castView throws
     * when the widget type differs. Both put the description string, such as "field
     * 'mIvOpenShoudan' and method 'onClick'", in the message. Every one of the 54 ids must
     * therefore exist in view with the expected type.
     */
    public ShopWaiMaiFragment_ViewBinding(ShopWaiMaiFragment target, View view) {
        this.target = target;

        // A clickable view is looked up once as a plain View and then cast. That single lookup
        // serves the typed fragment field, the mirror field and the listener, and a wrong type
        // fails in castView naming the field.
        View imageView = Utils.findRequiredView(view, R.id.iv_open_shoudan, "field 'mIvOpenShoudan' and method 'onClick'");
        target.mIvOpenShoudan = Utils.castView(imageView, R.id.iv_open_shoudan, "field 'mIvOpenShoudan'", ImageView.class);
        viewOpenShoudan = imageView;
        imageView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Like every listener below, this hands onClick the tapped view itself, so the
                // fragment's onClick must switch on v.getId() to know which toggle fired.
                target.onClick(v);
            }
        });
        View imageView1 = Utils.findRequiredView(view, R.id.iv_shoudan_xianzhi, "field 'mIvShoudanXianzhi' and method 'onClick'");
        target.mIvShoudanXianzhi = Utils.castView(imageView1, R.id.iv_shoudan_xianzhi, "field 'mIvShoudanXianzhi'", ImageView.class);
        viewShoudanXianzhi = imageView1;
        imageView1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mEtShoudanJian is an input with no listener, so it needs no mirror field and only its
        // fragment field is nulled in unbind.
        target.mEtShoudanJian = Utils.findRequiredViewAsType(view, R.id.et_shoudan_jian, "field 'mEtShoudanJian'", EditText.class);
        View imageView2 = Utils.findRequiredView(view, R.id.iv_open_xianfei, "field 'mIvOpenXianfei' and method 'onClick'");
        target.mIvOpenXianfei = Utils.castView(imageView2, R.id.iv_open_xianfei, "field 'mIvOpenXianfei'", ImageView.class);
        viewOpenXianfei = imageView2;
        imageView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView3 = Utils.findRequiredView(view, R.id.iv_open_pay_manjian, "field 'mIvOpenPayManjian' and method 'onClick'");
        target.mIvOpenPayManjian = Utils.castView(imageView3, R.id.iv_open_pay_manjian, "field 'mIvOpenPayManjian'", ImageView.class);
        viewOpenPayManjian = imageView3;
        imageView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The three manjian/jian EditText pairs are bound by index 1 to 3. They, and the bili and
        // discount inputs after them, hold values only and get no click handling here.
        target.mEtManjian1 = Utils.findRequiredViewAsType(view, R.id.et_manjian1, "field 'mEtManjian1'", EditText.class);
        target.mEtJian1 = Utils.findRequiredViewAsType(view, R.id.et_jian1, "field 'mEtJian1'", EditText.class);
        target.mEtManjian2 = Utils.findRequiredViewAsType(view, R.id.et_manjian2, "field 'mEtManjian2'", EditText.class);
        target.mEtJian2 = Utils.findRequiredViewAsType(view, R.id.et_jian2, "field 'mEtJian2'", EditText.class);
        target.mEtManjian3 = Utils.findRequiredViewAsType(view, R.id.et_manjian3, "field 'mEtManjian3'", EditText.class);
        target.mEtJian3 = Utils.findRequiredViewAsType(view, R.id.et_jian3, "field 'mEtJian3'", EditText.class);
        target.mEtBili = Utils.findRequiredViewAsType(view, R.id.et_bili, "field 'mEtBili'", EditText.class);
        target.mEtKehuDiscount = Utils.findRequiredViewAsType(view, R.id.et_kehu_discount, "field 'mEtKehuDiscount'", EditText.class);
        target.mEtQuanyiDiscount = Utils.findRequiredViewAsType(view, R.id.et_quanyi_discount, "field 'mEtQuanyiDiscount'", EditText.class);
        // The next eight ImageViews, from vip_deliveryfree through only_yue, follow the same find,
        // cast, mirror and listen pattern. Each one adds one pair to the listener teardown in
        // unbind.
        View imageView4 = Utils.findRequiredView(view, R.id.iv_open_vip_deliveryfree, "field 'mIvOpenVipDeliveryfree' and method 'onClick'");
        target.mIvOpenVipDeliveryfree = Utils.castView(imageView4, R.id.iv_open_vip_deliveryfree, "field 'mIvOpenVipDeliveryfree'", ImageView.class);
        viewOpenVipDeliveryfree = imageView4;
        imageView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView5 = Utils.findRequiredView(view, R.id.iv_is_free_delivery_fee_for_yue, "field 'mIvIsFreeDeliveryFeeForYue' and method 'onClick'");
        target.mIvIsFreeDeliveryFeeForYue = Utils.castView(imageView5, R.id.iv_is_free_delivery_fee_for_yue, "field 'mIvIsFreeDeliveryFeeForYue'", ImageView.class);
        viewIsFreeDeliveryFeeForYue = imageView5;
        imageView5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView6 = Utils.findRequiredView(view, R.id.iv_open_is_vip_price_for_yue, "field 'mIvOpenIsVipPriceForYue' and method 'onClick'");
        target.mIvOpenIsVipPriceForYue = Utils.castView(imageView6, R.id.iv_open_is_vip_price_for_yue, "field 'mIvOpenIsVipPriceForYue'", ImageView.class);
        viewOpenIsVipPriceForYue = imageView6;
        imageView6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView7 = Utils.findRequiredView(view, R.id.iv_open_apportion, "field 'mIvOpenApportion' and method 'onClick'");
        target.mIvOpenApportion = Utils.castView(imageView7, R.id.iv_open_apportion, "field 'mIvOpenApportion'", ImageView.class);
        viewOpenApportion = imageView7;
        imageView7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView8 = Utils.findRequiredView(view, R.id.iv_is_discount, "field 'mIvIsDiscount' and method 'onClick'");
        target.mIvIsDiscount = Utils.castView(imageView8, R.id.iv_is_discount, "field 'mIvIsDiscount'", ImageView.class);
        viewIsDiscount = imageView8;
        imageView8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView9 = Utils.findRequiredView(view, R.id.iv_quanyidiscount, "field 'mIvQuanyidiscount' and method 'onClick'");
        target.mIvQuanyidiscount = Utils.castView(imageView9, R.id.iv_quanyidiscount, "field 'mIvQuanyidiscount'", ImageView.class);
        viewQuanyidiscount = imageView9;
        imageView9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView10 = Utils.findRequiredView(view, R.id.iv_only_online_yue, "field 'mIvOnlyOnlineYue' and method 'onClick'");
        target.mIvOnlyOnlineYue = Utils.castView(imageView10, R.id.iv_only_online_yue, "field 'mIvOnlyOnlineYue'", ImageView.class);
        viewOnlyOnlineYue = imageView10;
        imageView10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView11 = Utils.findRequiredView(view, R.id.iv_open_yue_zhe, "field 'mIvOpenYueZhe' and method 'onClick'");
        target.mIvOpenYueZhe = Utils.castView(imageView11, R.id.iv_open_yue_zhe, "field 'mIvOpenYueZhe'", ImageView.class);
        viewOpenYueZhe = imageView11;
        imageView11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView12 = Utils.findRequiredView(view, R.id.iv_only_yue, "field 'mIvOnlyYue' and method 'onClick'");
        target.mIvOnlyYue = Utils.castView(imageView12, R.id.iv_only_yue, "field 'mIvOnlyYue'", ImageView.class);
        viewOnlyYue = imageView12;
        imageView12.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Only the iv_only_yue image just above reacts to clicks. The ll_only_yue layout is stored
        // as a field and has no listener.
        target.mLlOnlyYue = Utils.findRequiredViewAsType(view, R.id.ll_only_yue, "field 'mLlOnlyYue'", LinearLayout.class);
        View imageView13 = Utils.findRequiredView(view, R.id.iv_open_coupon, "field 'mIvOpenCoupon' and method 'onClick'");
        target.mIvOpenCoupon = Utils.castView(imageView13, R.id.iv_open_coupon, "field 'mIvOpenCoupon'", ImageView.class);
        viewOpenCoupon = imageView13;
        imageView13.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        View imageView14 = Utils.findRequiredView(view, R.id.iv_open_coupon_online_yue, "field 'mIvOpenCouponOnlineYue' and method 'onClick'");
        target.mIvOpenCouponOnlineYue = Utils.castView(imageView14, R.id.iv_open_coupon_online_yue, "field 'mIvOpenCouponOnlineYue'", ImageView.class);
        viewOpenCouponOnlineYue = imageView14;
        imageView14.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mEtCouponMax sits between the two coupon toggles and the full-coupon toggle but takes no
        // clicks.
        target.mEtCouponMax = Utils.findRequiredViewAsType(view, R.id.et_coupon_max, "field 'mEtCouponMax'", EditText.class);
        View imageView15 = Utils.findRequiredView(view, R.id.iv_fullcoupon, "field 'mIvFullcoupon' and method 'onClick'");
        target.mIvFullcoupon = Utils.castView(imageView15, R.id.iv_fullcoupon, "field 'mIvFullcoupon'", ImageView.class);
        viewFullcoupon = imageView15;
        imageView15.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtCouponMan1 = Utils.findRequiredViewAsType(view, R.id.et_coupon_man1, "field 'mEtCouponMan1'", EditText.class);
        target.mTvCoupon1 = Utils.findRequiredViewAsType(view, R.id.tv_coupon1, "field 'mTvCoupon1'", TextView.class);
        // Coupon row 1 is the first clickable LinearLayout. It reaches the same onClick as the
        // image toggles, so the id is the only thing that separates a row tap from a toggle tap.
        View linearLayout = Utils.findRequiredView(view, R.id.ll_coupon1, "field 'mLlCoupon1' and method 'onClick'");
        target.mLlCoupon1 = Utils.castView(linearLayout, R.id.ll_coupon1, "field 'mLlCoupon1'", LinearLayout.class);
        viewCoupon1 = linearLayout;
        linearLayout.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_shoudan, ll_putong and ll_quanyi are plain container fields. Each lookup is
        // independent, so where they sit among the coupon rows does not change what gets bound.
        target.ll_shoudan = Utils.findRequiredViewAsType(view, R.id.ll_shoudan, "field 'll_shoudan'", LinearLayout.class);
        target.ll_putong = Utils.findRequiredViewAsType(view, R.id.ll_putong, "field 'll_putong'", LinearLayout.class);
        target.ll_quanyi = Utils.findRequiredViewAsType(view, R.id.ll_quanyi, "field 'll_quanyi'", LinearLayout.class);
        target.mEtCouponMan2 = Utils.findRequiredViewAsType(view, R.id.et_coupon_man2, "field 'mEtCouponMan2'", EditText.class);
        target.mTvCoupon2 = Utils.findRequiredViewAsType(view, R.id.tv_coupon2, "field 'mTvCoupon2'", TextView.class);
        View linearLayout1 = Utils.findRequiredView(view, R.id.ll_coupon2, "field 'mLlCoupon2' and method 'onClick'");
        target.mLlCoupon2 = Utils.castView(linearLayout1, R.id.ll_coupon2, "field 'mLlCoupon2'", LinearLayout.class);
        viewCoupon2 = linearLayout1;
        linearLayout1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtCouponMan3 = Utils.findRequiredViewAsType(view, R.id.et_coupon_man3, "field 'mEtCouponMan3'", EditText.class);
        target.mTvCoupon3 = Utils.findRequiredViewAsType(view, R.id.tv_coupon3, "field 'mTvCoupon3'", TextView.class);
        // Coupon row 3 completes the numbered set. Its text and input partners mTvCoupon3 and
        // mEtCouponMan3 are bound just before it without listeners.
        View linearLayout2 = Utils.findRequiredView(view, R.id.ll_coupon3, "field 'mLlCoupon3' and method 'onClick'");
        target.mLlCoupon3 = Utils.castView(linearLayout2, R.id.ll_coupon3, "field 'mLlCoupon3'", LinearLayout.class);
        viewCoupon3 = linearLayout2;
        linearLayout2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_coupon_manjian = Utils.findRequiredViewAsType(view, R.id.ll_coupon_manjian, "field 'll_coupon_manjian'", LinearLayout.class);
        View imageView16 = Utils.findRequiredView(view, R.id.iv_couponlibao, "field 'mIvCouponlibao' and method 'onClick'");
        target.mIvCouponlibao = Utils.castView(imageView16, R.id.iv_couponlibao, "field 'mIvCouponlibao'", ImageView.class);
        viewCouponlibao = imageView16;
        imageView16.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_tips is clickable like the toggles and reaches the same onClick. viewTips is its
        // mirror for unbind.
        View imageView17 = Utils.findRequiredView(view, R.id.iv_tips, "field 'iv_tips' and method 'onClick'");
        target.iv_tips = Utils.castView(imageView17, R.id.iv_tips, "field 'iv_tips'", ImageView.class);
        viewTips = imageView17;
        imageView17.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.et_vip_discount = Utils.findRequiredViewAsType(view, R.id.et_vip_discount, "field 'et_vip_discount'", EditText.class);
        target.mEtCouponlibaoMan = Utils.findRequiredViewAsType(view, R.id.et_couponlibao_man, "field 'mEtCouponlibaoMan'", EditText.class);
        target.mTvCouponlibao = Utils.findRequiredViewAsType(view, R.id.tv_couponlibao, "field 'mTvCouponlibao'", TextView.class);
        // The ll_couponlibao row is stored both in mLlCouponlibao and in viewCouponlibaoLink,
        // which is separate from viewCouponlibao, the iv_couponlibao image above.
        View linearLayout3 = Utils.findRequiredView(view, R.id.ll_couponlibao, "field 'mLlCouponlibao' and method 'onClick'");
        target.mLlCouponlibao = Utils.castView(linearLayout3, R.id.ll_couponlibao, "field 'mLlCouponlibao'", LinearLayout.class);
        viewCouponlibaoLink = linearLayout3;
        linearLayout3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // These five LinearLayouts are containers stored as fields only. They add five entries to
        // unbind's field list but none to its listener list.
        target.ll_apportion_money = Utils.findRequiredViewAsType(view, R.id.ll_apportion_money, "field 'll_apportion_money'", LinearLayout.class);
        target.ll_vipcoupon = Utils.findRequiredViewAsType(view, R.id.ll_vipcoupon, "field 'll_vipcoupon'", LinearLayout.class);
        target.ll_manjian = Utils.findRequiredViewAsType(view, R.id.ll_manjian, "field 'll_manjian'", LinearLayout.class);
        target.ll_coupon = Utils.findRequiredViewAsType(view, R.id.ll_coupon, "field 'll_coupon'", LinearLayout.class);
        target.ll_coupons = Utils.findRequiredViewAsType(view, R.id.ll_coupons, "field 'll_coupons'", LinearLayout.class);
        // The save control is a TextView. A tap on it takes the same debounced path, so a second
        // tap in quick succession is dropped before onClick runs.
        View textView = Utils.findRequiredView(view, R.id.tv_save, "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(textView, R.id.tv_save, "field 'mTvSave'", TextView.class);
        viewSaveButton = textView;
        textView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_value is the last lookup. If any earlier one threw, construction stops before this
        // line and no binding object reaches the caller.
        target.ll_value = Utils.findRequiredViewAsType(view, R.id.ll_value, "field 'll_value'", LinearLayout.class);
    }

    /**
     * Works in two phases: first every fragment field is set to null so the fragment stops
     * referencing views, then each mirrored view drops its listener.
     */
    @Override
    public void unbind() {
        ShopWaiMaiFragment target = this.target;
        // The null check makes a second call throw IllegalStateException before it can reach the
        // mirror fields, which the first call already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before anything else, so even if a later step fails, another call is
        // still rejected as already cleared.
        this.target = null;

        // These 54 assignments match the 54 fields set in the constructor. A field added there
        // must also be listed here, or the fragment keeps that view after unbind.
        target.mIvOpenShoudan = null;
        target.mIvShoudanXianzhi = null;
        target.mEtShoudanJian = null;
        target.mIvOpenXianfei = null;
        target.mIvOpenPayManjian = null;
        target.mEtManjian1 = null;
        target.mEtJian1 = null;
        target.mEtManjian2 = null;
        target.mEtJian2 = null;
        target.mEtManjian3 = null;
        target.mEtJian3 = null;
        target.mEtBili = null;
        target.mEtKehuDiscount = null;
        target.mEtQuanyiDiscount = null;
        target.mIvOpenVipDeliveryfree = null;
        target.mIvIsFreeDeliveryFeeForYue = null;
        target.mIvOpenIsVipPriceForYue = null;
        target.mIvOpenApportion = null;
        target.mIvIsDiscount = null;
        target.mIvQuanyidiscount = null;
        target.mIvOnlyOnlineYue = null;
        target.mIvOpenYueZhe = null;
        target.mIvOnlyYue = null;
        target.mLlOnlyYue = null;
        target.mIvOpenCoupon = null;
        target.mIvOpenCouponOnlineYue = null;
        target.mEtCouponMax = null;
        target.mIvFullcoupon = null;
        target.mEtCouponMan1 = null;
        target.mTvCoupon1 = null;
        target.mLlCoupon1 = null;
        target.ll_shoudan = null;
        target.ll_putong = null;
        target.ll_quanyi = null;
        target.mEtCouponMan2 = null;
        target.mTvCoupon2 = null;
        target.mLlCoupon2 = null;
        target.mEtCouponMan3 = null;
        target.mTvCoupon3 = null;
        target.mLlCoupon3 = null;
        target.ll_coupon_manjian = null;
        target.mIvCouponlibao = null;
        target.iv_tips = null;
        target.et_vip_discount = null;
        target.mEtCouponlibaoMan = null;
        target.mTvCouponlibao = null;
        target.mLlCouponlibao = null;
        target.ll_apportion_money = null;
        target.ll_vipcoupon = null;
        target.ll_manjian = null;
        target.ll_coupon = null;
        target.ll_coupons = null;
        target.mTvSave = null;
        target.ll_value = null;

        // Each anonymous listener captures the fragment, so removing it means a view that outlives
        // the fragment no longer keeps it reachable. These 23 pairs match the constructor's 23
        // setOnClickListener calls one to one.
        viewOpenShoudan.setOnClickListener(null);
        viewOpenShoudan = null;
        viewShoudanXianzhi.setOnClickListener(null);
        viewShoudanXianzhi = null;
        viewOpenXianfei.setOnClickListener(null);
        viewOpenXianfei = null;
        viewOpenPayManjian.setOnClickListener(null);
        viewOpenPayManjian = null;
        viewOpenVipDeliveryfree.setOnClickListener(null);
        viewOpenVipDeliveryfree = null;
        viewIsFreeDeliveryFeeForYue.setOnClickListener(null);
        viewIsFreeDeliveryFeeForYue = null;
        viewOpenIsVipPriceForYue.setOnClickListener(null);
        viewOpenIsVipPriceForYue = null;
        viewOpenApportion.setOnClickListener(null);
        viewOpenApportion = null;
        viewIsDiscount.setOnClickListener(null);
        viewIsDiscount = null;
        viewQuanyidiscount.setOnClickListener(null);
        viewQuanyidiscount = null;
        viewOnlyOnlineYue.setOnClickListener(null);
        viewOnlyOnlineYue = null;
        viewOpenYueZhe.setOnClickListener(null);
        viewOpenYueZhe = null;
        viewOnlyYue.setOnClickListener(null);
        viewOnlyYue = null;
        viewOpenCoupon.setOnClickListener(null);
        viewOpenCoupon = null;
        viewOpenCouponOnlineYue.setOnClickListener(null);
        viewOpenCouponOnlineYue = null;
        viewFullcoupon.setOnClickListener(null);
        viewFullcoupon = null;
        // The three coupon rows are LinearLayouts, but their listeners are removed the same way as
        // the image toggles' listeners.
        viewCoupon1.setOnClickListener(null);
        viewCoupon1 = null;
        viewCoupon2.setOnClickListener(null);
        viewCoupon2 = null;
        viewCoupon3.setOnClickListener(null);
        viewCoupon3 = null;
        viewCouponlibao.setOnClickListener(null);
        viewCouponlibao = null;
        viewTips.setOnClickListener(null);
        viewTips = null;
        viewCouponlibaoLink.setOnClickListener(null);
        viewCouponlibaoLink = null;
        // viewSaveButton is the last mirror cleared. After this line the binding references no
        // views and no fragment.
        viewSaveButton.setOnClickListener(null);
        viewSaveButton = null;

    }

}
