/*
 * Assigns ChooseSkuActivity's seven view fields from views found by id in the given layout, and
 * nulls them again on unbind.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.TitlePopupWindow;

public class ChooseSkuActivity_ViewBinding implements Unbinder {
    private ChooseSkuActivity target;

    /**
     * Each lookup uses ButterKnife's required-view helper, which throws if the id is missing or
     * the view has another type. The quoted text only names the field in that error. No listeners
     * are set here, because the activity attaches its own in initView.
     */
    public ChooseSkuActivity_ViewBinding(ChooseSkuActivity target, View source) {
        this.target = target;

        target.mLlBack = Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'mLlBack'", LinearLayout.class);
        target.mTpop = Utils.findRequiredViewAsType(source, R.id.tpop, "field 'mTpop'", TitlePopupWindow.class);
        target.et_search_content = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'et_search_content'", EditText.class);
        target.mIvClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'mIvClear'", ImageView.class);
        target.mLvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'mLvGoods'", ListView.class);
        target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    /**
     * Clearing target first makes a second unbind throw instead of running again. After unbind,
     * the activity's view fields read as null.
     */
    @Override
    public void unbind() {
        ChooseSkuActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLlBack = null;
        target.mTpop = null;
        target.et_search_content = null;
        target.mIvClear = null;
        target.mLvGoods = null;
        target.tv_cancel = null;
        target.tv_confirm = null;
    }
}
