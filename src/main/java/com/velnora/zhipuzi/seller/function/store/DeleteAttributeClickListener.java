/*
 * Opens a centred confirmation dialog when an attribute's delete button is tapped. The left button
 * is wired to cancel and the right button to remove the attribute. The removal only edits the
 * in-memory list, and the caption tells the user that nothing is kept until they save.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;

class DeleteAttributeClickListener implements View.OnClickListener {

    final ShopPackageEditGoodsActivity activity;
    final View itemView;
    /**
     * Position of the attribute in goodsNatures when the rows were last rendered. It stays valid
     * only because each change re-renders all rows.
     */
    final int attributeIndex;

    DeleteAttributeClickListener(ShopPackageEditGoodsActivity activity, View view, int index) {
        this.activity = activity;
        this.itemView = view;
        this.attributeIndex = index;
    }

    @Override
    public void onClick(View v) {
        View inflate = UIUtils.inflate(R.layout.dialog_template);
        final Dialog dialog = DialogUtils.centerDialog2(BaseActivity.getCurrentActivity(), inflate);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        TextView tv_content = inflate.findViewById(R.id.tv_content);
        inflate.findViewById(R.id.tv_left).setOnClickListener(new CancelDeleteAttributeListener(this, dialog));
        inflate.findViewById(R.id.tv_right).setOnClickListener(new ConfirmDeleteAttributeListener(this, dialog));
        tv_title.setText("确认删除属性？");
        tv_content.setText("删除后，点击右上角保存才生效");
        dialog.show();

    }
}
