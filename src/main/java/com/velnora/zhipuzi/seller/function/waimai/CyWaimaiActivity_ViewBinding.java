/*
 * Binds the activity's views for ButterKnife. The constructor looks up each required view by id in
 * the source view and stores it in the matching activity field, and ButterKnife raises an error if
 * a view is missing or has the wrong type. unbind clears those fields; it can run only once per
 * binding, because the second call finds the target cleared and throws.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;

/**
 * CyWaimaiActivity 视图绑定类，用于绑定和解绑视图
 */
public class CyWaimaiActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind; that null is what marks this binding as cleared.
     */
    private CyWaimaiActivity target; // 目标 Activity

    /**
     * 构造函数，初始化视图绑定
     *
     * @param target  目标 Activity
     * @param source  源视图
     */
    public CyWaimaiActivity_ViewBinding(CyWaimaiActivity target, View source) {
        this.target = target;

        // 绑定各个视图组件
        target.mRbOne = Utils.findRequiredViewAsType(source, R.id.rb_one, "field 'mRbOne'", RadioButton.class);
        target.mRbTwo = Utils.findRequiredViewAsType(source, R.id.rb_two, "field 'mRbTwo'", RadioButton.class);
        target.mRbThree = Utils.findRequiredViewAsType(source, R.id.rb_three, "field 'mRbThree'", RadioButton.class);
        target.mRbFour = Utils.findRequiredViewAsType(source, R.id.rb_four, "field 'mRbFour'", RadioButton.class);
        target.mRgTab = Utils.findRequiredViewAsType(source, R.id.rg_tab, "field 'mRgTab'", RadioGroup.class);
        target.mVpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'mVpOrder'", ViewPager.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.order_more = Utils.findRequiredViewAsType(source, R.id.order_more, "field 'order_more'", ImageView.class);
        target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    }

    /**
     * 解除视图绑定
     */
    @Override
    public void unbind() {
        // 检查是否已解绑
        CyWaimaiActivity target = this.target;
        // A second unbind fails here instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are set to null, so any later unbind call fails
        // at the check above.
        this.target = null;

        // 置空各个视图组件的引用
        target.mRbOne = null;
        target.mRbTwo = null;
        target.mRbThree = null;
        target.mRbFour = null;
        target.mRgTab = null;
        target.mVpOrder = null;
        target.iv_back = null;
        target.order_more = null;
        target.tv_tip = null;
    }
}
