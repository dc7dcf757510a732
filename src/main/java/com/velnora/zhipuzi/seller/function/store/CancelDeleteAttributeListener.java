/*
 * Dismisses the delete-attribute confirmation dialog and changes no data, so the attribute row and
 * its entry in the activity's list stay as they were.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.view.View;

class CancelDeleteAttributeListener implements View.OnClickListener {

    final DeleteAttributeClickListener deleteAttributeListener;
    final Dialog dialog;

    CancelDeleteAttributeListener(DeleteAttributeClickListener deleteAttributeListener, Dialog dialog) {
        this.deleteAttributeListener = deleteAttributeListener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
