/*
 * Wires CyWorkBenchFragment2 to its inflated layout: the constructor looks up each required view
 * by id, stores typed references in the fragment's fields and attaches click listeners that
 * forward to the fragment's onClick. unbind reverses this by nulling those fields and detaching
 * every listener it attached. The private view fields let unbind reach the views the fragment
 * keeps no field for.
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

public class CyWorkBenchFragment2_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private CyWorkBenchFragment2 target;

    /**
     * Each lookup throws if source lacks the id, using the description string to name the field or
     * method, so a layout missing any of these ids fails at bind time rather than on first use.
     */
    public CyWorkBenchFragment2_ViewBinding(CyWorkBenchFragment2 target, View source) {
        this.target = target;

        // castView also checks that the found view is an ImageView; the same object is kept in
        // viewIvAd so its listener can be removed later.
        target.iv_ad = Utils.castView(Utils.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'"), R.id.iv_ad, "field 'iv_ad'", ImageView.class);
        viewIvAd = target.iv_ad;
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap reaches onClick once.
        viewIvAd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // These three text views get no listener, and neither do tv_num and ll_price further down;
        // the fragment only writes to them.
        target.tv_online = Utils.findRequiredViewAsType(source, R.id.tv_online, "field 'tv_online'", TextView.class);
        target.tv_diannei = Utils.findRequiredViewAsType(source, R.id.tv_diannei, "field 'tv_diannei'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);

        target.ll_vip = Utils.castView(Utils.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onClick'"), R.id.ll_vip, "field 'll_vip'", LinearLayout.class);
        viewLlVip = target.ll_vip;
        viewLlVip.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlKuaican = Utils.castView(Utils.findRequiredView(source, R.id.ll_kuaican, "field 'mLlKuaican' and method 'onClick'"), R.id.ll_kuaican, "field 'mLlKuaican'", LinearLayout.class);
        viewLlKuaican = target.mLlKuaican;
        viewLlKuaican.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlZhengcan = Utils.castView(Utils.findRequiredView(source, R.id.ll_zhengcan, "field 'mLlZhengcan' and method 'onClick'"), R.id.ll_zhengcan, "field 'mLlZhengcan'", LinearLayout.class);
        viewLlZhengcan = target.mLlZhengcan;
        viewLlZhengcan.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlCoupon = Utils.castView(Utils.findRequiredView(source, R.id.ll_coupon, "field 'mLlCoupon' and method 'onClick'"), R.id.ll_coupon, "field 'mLlCoupon'", LinearLayout.class);
        viewLlCoupon = target.mLlCoupon;
        viewLlCoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.mLlGoodsCoupon = Utils.castView(Utils.findRequiredView(source, R.id.ll_goods_coupon, "field 'mLlGoodsCoupon' and method 'onClick'"), R.id.ll_goods_coupon, "field 'mLlGoodsCoupon'", LinearLayout.class);
        viewLlGoodsCoupon = target.mLlGoodsCoupon;
        viewLlGoodsCoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_hexiao = Utils.castView(Utils.findRequiredView(source, R.id.ll_hexiao, "field 'll_hexiao' and method 'onClick'"), R.id.ll_hexiao, "field 'll_hexiao'", LinearLayout.class);
        viewLlHexiao = target.ll_hexiao;
        viewLlHexiao.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.ll_notice = Utils.castView(Utils.findRequiredView(source, R.id.ll_notice, "field 'll_notice' and method 'onClick'"), R.id.ll_notice, "field 'll_notice'", LinearLayout.class);
        viewLlNotice = target.ll_notice;
        viewLlNotice.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        target.ll_price = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'll_price'", LinearLayout.class);
        target.ll_call = Utils.castView(Utils.findRequiredView(source, R.id.ll_call, "field 'll_call' and method 'onClick'"), R.id.ll_call, "field 'll_call'", LinearLayout.class);
        viewLlCall = target.ll_call;
        viewLlCall.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        // The scan cash, line-up and jxc tiles are bound by method only: the fragment has no field
        // for them, so these private fields are the only references unbind has.
        viewLlScanCash = Utils.findRequiredView(source, R.id.ll_scan_cash, "method 'onClick'");
        viewLlScanCash.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewLlLineup = Utils.findRequiredView(source, R.id.ll_lineup, "method 'onClick'");
        viewLlLineup.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        viewLlJxc = Utils.findRequiredView(source, R.id.ll_jxc, "method 'onClick'");
        viewLlJxc.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        // Copying target to a local and nulling the field first means a second unbind throws
        // IllegalStateException instead of repeating the work.
        CyWorkBenchFragment2 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Once this is null, the fragment's handler skips the ad update.
        target.iv_ad = null;
        target.tv_online = null;
        target.tv_diannei = null;
        target.tv_price = null;
        target.ll_vip = null;
        target.mLlKuaican = null;
        target.mLlZhengcan = null;
        target.mLlCoupon = null;
        target.mLlGoodsCoupon = null;
        target.ll_hexiao = null;
        target.ll_notice = null;
        target.tv_num = null;
        target.ll_price = null;
        target.ll_call = null;

        // Detaching the listeners stops views that outlive the binding from calling back into the
        // fragment.
        viewIvAd.setOnClickListener(null);
        viewIvAd = null;
        viewLlVip.setOnClickListener(null);
        viewLlVip = null;
        viewLlKuaican.setOnClickListener(null);
        viewLlKuaican = null;
        viewLlZhengcan.setOnClickListener(null);
        viewLlZhengcan = null;
        viewLlCoupon.setOnClickListener(null);
        viewLlCoupon = null;
        viewLlGoodsCoupon.setOnClickListener(null);
        viewLlGoodsCoupon = null;
        viewLlHexiao.setOnClickListener(null);
        viewLlHexiao = null;
        viewLlNotice.setOnClickListener(null);
        viewLlNotice = null;
        viewLlCall.setOnClickListener(null);
        viewLlCall = null;
        viewLlScanCash.setOnClickListener(null);
        viewLlScanCash = null;
        viewLlLineup.setOnClickListener(null);
        viewLlLineup = null;
        viewLlJxc.setOnClickListener(null);
        viewLlJxc = null;
    }

    /**
     * Set in the constructor and nulled in unbind; a second unbind throws before it reaches them.
     */
    private View viewIvAd;
    private View viewLlVip;
    private View viewLlKuaican;
    private View viewLlZhengcan;
    private View viewLlCoupon;
    private View viewLlGoodsCoupon;
    private View viewLlHexiao;
    private View viewLlNotice;
    private View viewLlCall;
    private View viewLlScanCash;
    private View viewLlLineup;
    private View viewLlJxc;
}
