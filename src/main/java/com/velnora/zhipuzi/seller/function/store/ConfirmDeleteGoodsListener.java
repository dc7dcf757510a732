/*
 * Removes one chosen good from an attribute after the user confirms. The good's row leaves its
 * values layout, the entry at valueIndex leaves that attribute's foods_info, and all rows are
 * rebuilt.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteGoodsListener implements View.OnClickListener {


    final DeleteGoodsClickListener deleteGoodsListener;
    final Dialog dialog;

    ConfirmDeleteGoodsListener(DeleteGoodsClickListener deleteGoodsListener, Dialog dialog) {


        this.deleteGoodsListener = deleteGoodsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        deleteGoodsListener.layout.removeView(deleteGoodsListener.view);
        System.out.println("测试：" + deleteGoodsListener.natureIndex + ":" + deleteGoodsListener.valueIndex);
        deleteGoodsListener.activity.goodsNatures.get(deleteGoodsListener.natureIndex).foods_info.remove(deleteGoodsListener.valueIndex);
        // The rebuild is needed because every other delete listener holds indices captured at
        // render time, and they shift after a removal.
        deleteGoodsListener.activity.refreshAttributeViews();
        dialog.dismiss();
    }
}
