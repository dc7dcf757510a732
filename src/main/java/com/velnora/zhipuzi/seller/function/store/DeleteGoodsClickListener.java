/*
 * Shows the same confirmation dialog for removing a single chosen good from an attribute. It hands
 * itself to the cancel and confirm listeners so they can reach the layout, row view and indices it
 * stores.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

class DeleteGoodsClickListener implements View.OnClickListener {

    final ShopPackageEditGoodsActivity activity;
    final LinearLayout layout;
    final View view;
    /**
     * Index of the attribute in the activity's goodsNatures.
     */
    final int natureIndex;
    /**
     * Index of the good within that attribute's foods_info, as it stood when the rows were built.
     */
    final int valueIndex;

    /**
     * index becomes natureIndex and positon becomes valueIndex.
     */
    DeleteGoodsClickListener(ShopPackageEditGoodsActivity activity, LinearLayout layout, View view, int index, int positon) {


        this.activity = activity;
        this.layout = layout;
        this.view = view;
        this.natureIndex = index;
        this.valueIndex = positon;
    }

    @Override
    public void onClick(View v) {
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), inflate);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        inflate.findViewById(R.id.tv_left).setOnClickListener(new CancelDeleteGoodsListener(this, dialog));
        inflate.findViewById(R.id.tv_right).setOnClickListener(new ConfirmDeleteGoodsListener(this, dialog));
        tv_title.setText("确认删除商品？");
        tv_content.setText("删除后，点击右上角保存才生效");
        dialog.show();
    }
}
