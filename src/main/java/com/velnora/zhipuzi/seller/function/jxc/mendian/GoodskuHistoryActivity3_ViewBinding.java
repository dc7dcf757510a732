/*
 * Connects GoodskuHistoryActivity3's toolbar and twelve text view fields to views found by id in
 * the given root, and nulls every one of them on unbind.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class GoodskuHistoryActivity3_ViewBinding implements Unbinder {
    private GoodskuHistoryActivity3 target;

    /**
     * Every lookup is required. findRequiredViewAsType throws, naming the field, when the layout
     * lacks the id or the view has another type, so the layout set in initView must contain all
     * thirteen ids.
     */
    public GoodskuHistoryActivity3_ViewBinding(GoodskuHistoryActivity3 target, View source) {
        this.target = target;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // These six are the value views that the response callback fills.
        target.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'mTvTag'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        // These are label views whose texts initView sets; mThree is bound from the id three, not
        // tv_three.
        target.mTvOne = Utils.findRequiredViewAsType(source, R.id.tv_one, "field 'mTvOne'", TextView.class);
        target.mTvTwo = Utils.findRequiredViewAsType(source, R.id.tv_two, "field 'mTvTwo'", TextView.class);
        target.mThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'mThree'", TextView.class);
        target.mTvFour = Utils.findRequiredViewAsType(source, R.id.tv_four, "field 'mTvFour'", TextView.class);
        target.mTvFive = Utils.findRequiredViewAsType(source, R.id.tv_five, "field 'mTvFive'", TextView.class);
        target.mTvSix = Utils.findRequiredViewAsType(source, R.id.tv_six, "field 'mTvSix'", TextView.class);
    }

    @Override
    public void unbind() {
        // The local copy lets the binding drop the activity before clearing its fields. A second
        // call finds target null and throws.
        GoodskuHistoryActivity3 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulling the fields drops the activity's references to the views it was bound to.
        target.mToolbar = null;
        target.mTvTag = null;
        target.mTvName = null;
        target.mTvType = null;
        target.mTvNum = null;
        target.mTvUnit = null;
        target.mTvMoney = null;
        target.mTvOne = null;
        target.mTvTwo = null;
        target.mThree = null;
        target.mTvFour = null;
        target.mTvFive = null;
        target.mTvSix = null;
    }
}
