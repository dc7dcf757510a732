/*
 * Binds the toolbar, the edit box and the submit button of BookSetNoteActivity's layout into its
 * fields, and nulls them again in unbind. Each lookup throws if the layout lacks the id or if the
 * view is of another type. unbind may be called only once; a second call throws
 * IllegalStateException.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class BookSetNoteActivity_ViewBinding implements Unbinder {
    private BookSetNoteActivity target;

    public BookSetNoteActivity_ViewBinding(BookSetNoteActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.edtWord = Utils.findRequiredViewAsType(source, R.id.edt_word, "field 'edtWord'", EditText.class);
        target.btnWrite = Utils.findRequiredViewAsType(source, R.id.btn_write, "field 'btnWrite'", Button.class);
    }

    @Override
    public void unbind() {
        BookSetNoteActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.edtWord = null;
        target.btnWrite = null;
    }
}
