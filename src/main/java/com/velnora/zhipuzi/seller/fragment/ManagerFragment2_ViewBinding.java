/*
 * Connects ManagerFragment2 to its inflated layout. The constructor looks up each required id in
 * the source view, casts and assigns the ones the fragment declares as fields, and keeps every
 * clickable view. It gives each of these views a DebouncingOnClickListener that passes the click
 * to the fragment's onClick, which switches on the view id. unbind undoes this once: it drops the
 * target, nulls the fragment's view fields and removes every listener.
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

public class ManagerFragment2_ViewBinding implements Unbinder {

    /**
     * The fragment being bound; unbind sets it to null, which also marks the binding as cleared.
     */
    private ManagerFragment2 target;
    /**
     * Each ...View field keeps a clickable view only so unbind can remove its listener.
     */
    private View kuaicansaomaView;
    private View zhengcansaomaView;
    private View peisongyuanView;
    private View customLiuyanView;
    private View printView;
    private View customPinglunView;
    private View shareView;
    private View shangpinguanliView;
    private View pingtaiView;
    private View shangpinfenleiguanliView;
    private View taocanguanliView;
    private View waimaishezhiView;
    private View dianpushezhiView;

    /**
     * Utils.findRequiredView and castView fail with the quoted description when an id is absent or
     * has another type, so a layout missing any of these ids stops binding here.
     */
    public ManagerFragment2_ViewBinding(final ManagerFragment2 target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_kuaicansaoma, "field 'll_kuaicansaoma' and method 'onClick'");
        target.ll_kuaicansaoma = Utils.castView(view, R.id.ll_kuaicansaoma, "field 'll_kuaicansaoma'", LinearLayout.class);
        kuaicansaomaView = view;
        // DebouncingOnClickListener ignores a further click that comes before the first has been
        // handled, so a double tap opens one screen; the clicked view is passed on so onClick can
        // switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_zhengcansaoma, "field 'll_zhengcansaoma' and method 'onClick'");
        target.ll_zhengcansaoma = Utils.castView(view, R.id.ll_zhengcansaoma, "field 'll_zhengcansaoma'", LinearLayout.class);
        zhengcansaomaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_peisongyuan, "field 'mLlPeisongyuan' and method 'onClick'");
        target.mLlPeisongyuan = Utils.castView(view, R.id.ll_peisongyuan, "field 'mLlPeisongyuan'", LinearLayout.class);
        peisongyuanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_custom_liuyan, "field 'mLlCustomLiuyan' and method 'onClick'");
        target.mLlCustomLiuyan = Utils.castView(view, R.id.ll_custom_liuyan, "field 'mLlCustomLiuyan'", LinearLayout.class);
        customLiuyanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_print, "field 'll_print' and method 'onClick'");
        target.ll_print = Utils.castView(view, R.id.ll_print, "field 'll_print'", LinearLayout.class);
        printView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // tv_num is only looked up and typed; it gets no click listener and so no saved view.
        target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_custom_pinglun, "field 'mLlCustomPinglun' and method 'onClick'");
        target.mLlCustomPinglun = Utils.castView(view, R.id.ll_custom_pinglun, "field 'mLlCustomPinglun'", LinearLayout.class);
        customPinglunView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'iv_share' and method 'onClick'");
        target.iv_share = Utils.castView(view, R.id.iv_share, "field 'iv_share'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here the ids have no field in the fragment, so only the listener is set and the
        // view is kept for unbind.
        view = Utils.findRequiredView(source, R.id.ll_shangpinguanli, "method 'onClick'");
        shangpinguanliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_shangpinfenleiguanli, "method 'onClick'");
        shangpinfenleiguanliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_taocanguanli, "method 'onClick'");
        taocanguanliView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_dianpushezhi, "method 'onClick'");
        dianpushezhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_waimaishezhi, "method 'onClick'");
        waimaishezhiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_pingtai, "method 'onClick'");
        pingtaiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ManagerFragment2 target = this.target;
        // Rejects a second unbind: target is nulled just below, so a repeat call finds it null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields releases the fragment's references to its views; code that touches
        // them afterwards finds null.
        target.ll_kuaicansaoma = null;
        target.ll_zhengcansaoma = null;
        target.mLlPeisongyuan = null;
        target.mLlCustomLiuyan = null;
        target.ll_print = null;
        target.tv_num = null;
        target.mLlCustomPinglun = null;
        target.iv_share = null;

        // Each listener is removed before its stored view is dropped, so the views no longer reach
        // the fragment through a listener.
        kuaicansaomaView.setOnClickListener(null);
        kuaicansaomaView = null;
        zhengcansaomaView.setOnClickListener(null);
        zhengcansaomaView = null;
        peisongyuanView.setOnClickListener(null);
        peisongyuanView = null;
        customLiuyanView.setOnClickListener(null);
        customLiuyanView = null;
        printView.setOnClickListener(null);
        printView = null;
        customPinglunView.setOnClickListener(null);
        customPinglunView = null;
        shareView.setOnClickListener(null);
        shareView = null;
        shangpinguanliView.setOnClickListener(null);
        shangpinguanliView = null;
        shangpinfenleiguanliView.setOnClickListener(null);
        shangpinfenleiguanliView = null;
        taocanguanliView.setOnClickListener(null);
        taocanguanliView = null;
        dianpushezhiView.setOnClickListener(null);
        dianpushezhiView = null;
        waimaishezhiView.setOnClickListener(null);
        waimaishezhiView = null;
        pingtaiView.setOnClickListener(null);
        pingtaiView = null;
    }
}
