/*
 * Closes the delete-goods confirmation dialog when its left button is tapped, leaving the
 * attribute's goods list and the rendered rows unchanged.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;

class CancelDeleteGoodsListener implements View.OnClickListener {

    final DeleteGoodsClickListener deleteGoodsListener;
    final Dialog dialog;

    CancelDeleteGoodsListener(DeleteGoodsClickListener deleteGoodsListener, Dialog dialog) {


        this.deleteGoodsListener = deleteGoodsListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();

    }
}
