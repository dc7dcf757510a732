/*
 * Connects MerChanNoteActivity's annotated fields to the views in its layout and later releases
 * them. The constructor looks up the toolbar, edit box and button by id, and each lookup fails
 * with the field name in its message if the view is missing or of another type. unbind nulls those
 * references.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MerChanNoteActivity_ViewBinding implements Unbinder {
    private MerChanNoteActivity target;

    public MerChanNoteActivity_ViewBinding(MerChanNoteActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.edtWord = Utils.findRequiredViewAsType(source, R.id.edt_word, "field 'edtWord'", EditText.class);
        target.btnWrite = Utils.findRequiredViewAsType(source, R.id.btn_write, "field 'btnWrite'", Button.class);
    }

    @Override
    public void unbind() {
        MerChanNoteActivity target = this.target;
        // A second unbind call throws, because the first call already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.edtWord = null;
        target.btnWrite = null;
    }
}
