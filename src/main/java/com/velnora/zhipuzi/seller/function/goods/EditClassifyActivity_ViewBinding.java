/*
 * Binds the seventeen view fields of EditClassifyActivity, from the toolbar and text inputs to
 * three checkboxes and four row and icon pairs. Six of these views, tv_start, ll_1 to ll_4 and
 * iv_add, send clicks to the activity's one onClick(View). The constructor finds each view by id,
 * assigns it and attaches listeners where needed. unbind nulls every field and then detaches the
 * six listeners through the views this binding keeps.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class EditClassifyActivity_ViewBinding implements Unbinder {
    private EditClassifyActivity target;

    /**
     * Each of these six fields holds one clickable view, so unbind can still reach it after the
     * activity's field is null.
     */
    private View tvStartView;

    private View ll1View;

    private View ll2View;

    private View ll3View;

    private View ll4View;

    private View ivAddView;

    /**
     * The steps run in layout-id order; a missing id or a wrong type throws at that point, and the
     * views after it are not bound.
     */
    public EditClassifyActivity_ViewBinding(final EditClassifyActivity target, View source) {
        this.target = target;

        View view;
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        // The field name differs from the id R.id.et_class_name. The quoted string only names the
        // field in the error message.
        target.et_className = Utils.findRequiredViewAsType(source, R.id.et_class_name, "field 'et_className'", EditText.class);
        target.et_tag = Utils.findRequiredViewAsType(source, R.id.et_tag, "field 'et_tag'", EditText.class);
        target.tv_show_time = Utils.findRequiredViewAsType(source, R.id.tv_show_time, "field 'tv_show_time'", TextView.class);
        target.cb_show = Utils.findRequiredViewAsType(source, R.id.cb_show, "field 'cb_show'", CheckBox.class);
        target.cb_bixuan = Utils.findRequiredViewAsType(source, R.id.cb_bixuan, "field 'cb_bixuan'", CheckBox.class);
        target.cb_week = Utils.findRequiredViewAsType(source, R.id.cb_week, "field 'cb_week'", CheckBox.class);
        // The shared local view is set again for each clickable id, so each listener goes to the
        // view just looked up.
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onClick'");
        target.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
        tvStartView = view;
        // Every clickable view uses the same onClick, so the activity has to branch on v's id; the
        // debouncing listener drops a click that comes before the previous one is handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_1, "field 'll_1' and method 'onClick'");
        target.ll_1 = Utils.castView(view, R.id.ll_1, "field 'll_1'", LinearLayout.class);
        ll1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // iv_1 to iv_4 are bound without listeners; only their enclosing rows ll_1 to ll_4 take
        // clicks.
        target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_2, "field 'll_2' and method 'onClick'");
        target.ll_2 = Utils.castView(view, R.id.ll_2, "field 'll_2'", LinearLayout.class);
        ll2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_3, "field 'll_3' and method 'onClick'");
        target.ll_3 = Utils.castView(view, R.id.ll_3, "field 'll_3'", LinearLayout.class);
        ll3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_4, "field 'll_4' and method 'onClick'");
        target.ll_4 = Utils.castView(view, R.id.ll_4, "field 'll_4'", LinearLayout.class);
        ll4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.iv_4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv_4'", ImageView.class);
        // iv_add is the last clickable view, and it gets the same onClick routing as the other
        // five.
        view = Utils.findRequiredView(source, R.id.iv_add, "field 'iv_add' and method 'onClick'");
        target.iv_add = Utils.castView(view, R.id.iv_add, "field 'iv_add'", ImageView.class);
        ivAddView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        EditClassifyActivity target = this.target;
        // Clearing target first means a second unbind throws here, before any listener is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All seventeen fields are nulled, both the plain views and the clickable ones.
        target.mToolbar = null;
        target.et_className = null;
        target.et_tag = null;
        target.tv_show_time = null;
        target.cb_show = null;
        target.cb_bixuan = null;
        target.cb_week = null;
        target.tv_start = null;
        target.ll_1 = null;
        target.iv_1 = null;
        target.ll_2 = null;
        target.iv_2 = null;
        target.ll_3 = null;
        target.iv_3 = null;
        target.ll_4 = null;
        target.iv_4 = null;
        target.iv_add = null;

        // Each stored view has its listener removed and is then dropped, so no click reaches the
        // activity after unbind.
        tvStartView.setOnClickListener(null);
        tvStartView = null;
        ll1View.setOnClickListener(null);
        ll1View = null;
        ll2View.setOnClickListener(null);
        ll2View = null;
        ll3View.setOnClickListener(null);
        ll3View = null;
        ll4View.setOnClickListener(null);
        ll4View = null;
        ivAddView.setOnClickListener(null);
        ivAddView = null;
    }
}
