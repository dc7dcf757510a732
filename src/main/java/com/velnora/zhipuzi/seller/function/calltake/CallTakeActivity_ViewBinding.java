/*
 * Connects CallTakeActivity's view fields to views found under a given root and sends clicks from
 * the thirteen keypad views to target.onClick. The constructor looks up each view by id and casts
 * it to its field's type. It also keeps every clickable view in view1 to view13 so that unbind can
 * later remove the listeners. unbind first clears the target, which works as the "already unbound"
 * marker, then nulls each bound field and detaches each stored listener. A second call to unbind
 * throws.
 */
package com.velnora.zhipuzi.seller.function.calltake;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class CallTakeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; a null value means the bindings are already
     * cleared.
     */
    private CallTakeActivity target;

    /**
     * Every lookup is required, so a missing id or a view of the wrong type throws, and the
     * description string names the field in the error.
     */
    public CallTakeActivity_ViewBinding(CallTakeActivity target, View source) {
        this.target = target;

        // The toolbar gets no listener here; the activity installs its own.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
        target.tv_code = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'tv_code'", TextView.class);
        // Lookup and cast are split so the same View can fill the field, be stored for unbind and
        // receive the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_1, "field 'tv_1' and method 'onClick'");
        target.tv_1 = Utils.castView(view, R.id.tv_1, "field 'tv_1'", TextView.class);
        // Kept so unbind can remove this view's listener after the field is nulled.
        view1 = view;
        // The debouncing listener filters rapid repeat clicks, then hands the clicked view to
        // onClick, which switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Each keypad view repeats the same pattern, reusing the local view variable but storing
        // each view in its own field.
        view = Utils.findRequiredView(source, R.id.tv_2, "field 'tv_2' and method 'onClick'");
        target.tv_2 = Utils.castView(view, R.id.tv_2, "field 'tv_2'", TextView.class);
        view2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_3, "field 'tv_3' and method 'onClick'");
        target.tv_3 = Utils.castView(view, R.id.tv_3, "field 'tv_3'", TextView.class);
        view3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_4, "field 'tv_4' and method 'onClick'");
        target.tv_4 = Utils.castView(view, R.id.tv_4, "field 'tv_4'", TextView.class);
        view4 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_5, "field 'tv_5' and method 'onClick'");
        target.tv_5 = Utils.castView(view, R.id.tv_5, "field 'tv_5'", TextView.class);
        view5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_6, "field 'tv_6' and method 'onClick'");
        target.tv_6 = Utils.castView(view, R.id.tv_6, "field 'tv_6'", TextView.class);
        view6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_7, "field 'tv_7' and method 'onClick'");
        target.tv_7 = Utils.castView(view, R.id.tv_7, "field 'tv_7'", TextView.class);
        view7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_8, "field 'tv_8' and method 'onClick'");
        target.tv_8 = Utils.castView(view, R.id.tv_8, "field 'tv_8'", TextView.class);
        view8 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_9, "field 'tv_9' and method 'onClick'");
        target.tv_9 = Utils.castView(view, R.id.tv_9, "field 'tv_9'", TextView.class);
        view9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_0, "field 'tv_0' and method 'onClick'");
        target.tv_0 = Utils.castView(view, R.id.tv_0, "field 'tv_0'", TextView.class);
        view10 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Delete, clear and call are wired exactly like the digits and share the same onClick.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
        target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        view11 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_clear, "field 'tv_clear' and method 'onClick'");
        target.tv_clear = Utils.castView(view, R.id.tv_clear, "field 'tv_clear'", TextView.class);
        view12 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_call, "field 'tv_call' and method 'onClick'");
        target.tv_call = Utils.castView(view, R.id.tv_call, "field 'tv_call'", TextView.class);
        view13 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The label is bound as a field only, with no listener.
        target.tv_des = Utils.findRequiredViewAsType(source, R.id.tv_des, "field 'tv_des'", TextView.class);
    }

    @Override
    public void unbind() {
        // A local copy lets this.target be nulled before the fields are cleared.
        CallTakeActivity target = this.target;
        // Unbinding twice throws, because the first call leaves target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity must not touch its bound fields, since each now holds null.
        target.toolbar = null;
        target.tv_code = null;
        target.tv_1 = null;
        target.tv_2 = null;
        target.tv_3 = null;
        target.tv_4 = null;
        target.tv_5 = null;
        target.tv_6 = null;
        target.tv_7 = null;
        target.tv_8 = null;
        target.tv_9 = null;
        target.tv_0 = null;
        target.tv_delete = null;
        target.tv_clear = null;
        target.tv_call = null;
        target.tv_des = null;

        // Removing the listeners stops these views from calling back into the activity; the
        // constructor sets every viewN, so none is null here.
        view1.setOnClickListener(null);
        view1 = null;
        view2.setOnClickListener(null);
        view2 = null;
        view3.setOnClickListener(null);
        view3 = null;
        view4.setOnClickListener(null);
        view4 = null;
        view5.setOnClickListener(null);
        view5 = null;
        view6.setOnClickListener(null);
        view6 = null;
        view7.setOnClickListener(null);
        view7 = null;
        view8.setOnClickListener(null);
        view8 = null;
        view9.setOnClickListener(null);
        view9 = null;
        view10.setOnClickListener(null);
        view10 = null;
        view11.setOnClickListener(null);
        view11 = null;
        view12.setOnClickListener(null);
        view12 = null;
        view13.setOnClickListener(null);
        view13 = null;
    }

    /**
     * In binding order view1 to view13 hold tv_1 to tv_9, tv_0, tv_delete, tv_clear and tv_call.
     */
    private View view1;
    private View view2;
    private View view3;
    private View view4;
    private View view5;
    private View view6;
    private View view7;
    private View view8;
    private View view9;
    private View view10;
    private View view11;
    private View view12;
    private View view13;
}
