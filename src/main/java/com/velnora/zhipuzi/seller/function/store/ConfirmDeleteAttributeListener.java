/*
 * Carries out an attribute deletion once the user confirms. It drops the row view, removes the
 * matching attribute from the activity's working list by position, rebuilds every row and closes
 * the dialog.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;

class ConfirmDeleteAttributeListener implements View.OnClickListener {

    final DeleteAttributeClickListener deleteAttributeListener;
    final Dialog dialog;

    ConfirmDeleteAttributeListener(DeleteAttributeClickListener deleteAttributeListener, Dialog dialog) {
        this.deleteAttributeListener = deleteAttributeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        deleteAttributeListener.activity.llDefault.removeView(deleteAttributeListener.itemView);
        // attributeIndex is an int, so ArrayList.remove(int) removes by position rather than by
        // object.
        deleteAttributeListener.activity.goodsNatures.remove(deleteAttributeListener.attributeIndex);
        deleteAttributeListener.activity.refreshAttributeViews();
        dialog.dismiss();
    }
}
