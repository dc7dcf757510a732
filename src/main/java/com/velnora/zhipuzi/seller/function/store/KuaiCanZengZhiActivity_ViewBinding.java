/*
 * Binds the views of the KuaiCanZengZhiActivity layout to that activity's fields and routes clicks
 * to its single onClick(View) method. The constructor looks up each required view in the source
 * tree by id and assigns it to the target. Seven of them (the iv_zengzhi image, the five
 * rl_business_date rows and tv_save) are also kept in private fields and given a debouncing
 * listener. unbind() reverses this: it nulls the activity's fields, then removes each listener
 * through the kept references. The constructor must run before any field is read, and unbind() may
 * be called only once per binding.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class KuaiCanZengZhiActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value marks the binding as already released and makes a second
     * unbind() throw.
     */
    private KuaiCanZengZhiActivity target;

    /**
     * Clickable views are held here as well as in the activity's fields, because unbind() nulls
     * those fields first and still needs these references to remove the listeners.
     */
    private View ivZengzhiView;
    private View rlBusinessDate1View;
    private View rlBusinessDate2View;
    private View rlBusinessDate3View;
    private View rlBusinessDate4View;
    private View rlBusinessDate5View;
    private View saveView;

    public KuaiCanZengZhiActivity_ViewBinding(KuaiCanZengZhiActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException naming the quoted field if no view with this id exists in
        // source or it is not a CustomToolbar, so a layout change fails at bind time instead of
        // leaving a null field.
        target.mToolbar = Utils.findRequiredViewAsType(source
                , R.id.toolbar
                , "field 'mToolbar'", CustomToolbar.class);

        // Clickable views are looked up once as a plain View and then cast, so the same instance
        // serves as the typed field and as the listener owner; the description names both the
        // field and onClick for the error message.
        View view_1 = Utils.findRequiredView(source
                , R.id.iv_zengzhi
                , "field 'mIvZengzhi' and method 'onClick'");
        target.mIvZengzhi = Utils.castView(view_1, R.id.iv_zengzhi
                , "field 'mIvZengzhi'", ImageView.class);
        ivZengzhiView = view_1;
        // The ButterKnife debouncing listener ignores a second click that arrives before the first
        // has been handled, then forwards the view to the activity, which tells the clicks apart
        // by view id.
        view_1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Each of the five entries binds the same group: a name field, a price field and a date
        // label, followed by its clickable date row; entry 1 uses et_name1, et_price1,
        // tv_business_date1 and rl_business_date1, and so on up to 5.
        target.mEtName1 = Utils.findRequiredViewAsType(source
                , R.id.et_name1
                , "field 'mEtName1'", EditText.class);
        target.mEtPrice1 = Utils.findRequiredViewAsType(source
                , R.id.et_price1
                , "field 'mEtPrice1'", EditText.class);
        target.mTvBusinessDate1 = Utils.findRequiredViewAsType(source
                , R.id.tv_business_date1
                , "field 'mTvBusinessDate1'", TextView.class);

        View view_2 = Utils.findRequiredView(source
                , R.id.rl_business_date1
                , "field 'mRlBusinessDate1' and method 'onClick'");
        target.mRlBusinessDate1 = Utils.castView(view_2, R.id.rl_business_date1
                , "field 'mRlBusinessDate1'", LinearLayout.class);
        rlBusinessDate1View = view_2;
        view_2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEtName2 = Utils.findRequiredViewAsType(source
                , R.id.et_name2
                , "field 'mEtName2'", EditText.class);
        target.mEtPrice2 = Utils.findRequiredViewAsType(source
                , R.id.et_price2
                , "field 'mEtPrice2'", EditText.class);
        target.mTvBusinessDate2 = Utils.findRequiredViewAsType(source
                , R.id.tv_business_date2
                , "field 'mTvBusinessDate2'", TextView.class);

        View view_3 = Utils.findRequiredView(source
                , R.id.rl_business_date2
                , "field 'mRlBusinessDate2' and method 'onClick'");
        target.mRlBusinessDate2 = Utils.castView(view_3, R.id.rl_business_date2
                , "field 'mRlBusinessDate2'", LinearLayout.class);
        rlBusinessDate2View = view_3;
        view_3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEtName3 = Utils.findRequiredViewAsType(source
                , R.id.et_name3
                , "field 'mEtName3'", EditText.class);
        target.mEtPrice3 = Utils.findRequiredViewAsType(source
                , R.id.et_price3
                , "field 'mEtPrice3'", EditText.class);
        target.mTvBusinessDate3 = Utils.findRequiredViewAsType(source
                , R.id.tv_business_date3
                , "field 'mTvBusinessDate3'", TextView.class);

        View view_4 = Utils.findRequiredView(source
                , R.id.rl_business_date3
                , "field 'mRlBusinessDate3' and method 'onClick'");
        target.mRlBusinessDate3 = Utils.castView(view_4, R.id.rl_business_date3
                , "field 'mRlBusinessDate3'", LinearLayout.class);
        rlBusinessDate3View = view_4;
        view_4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEtName4 = Utils.findRequiredViewAsType(source
                , R.id.et_name4
                , "field 'mEtName4'", EditText.class);
        target.mEtPrice4 = Utils.findRequiredViewAsType(source
                , R.id.et_price4
                , "field 'mEtPrice4'", EditText.class);
        target.mTvBusinessDate4 = Utils.findRequiredViewAsType(source
                , R.id.tv_business_date4
                , "field 'mTvBusinessDate4'", TextView.class);

        View view_5 = Utils.findRequiredView(source
                , R.id.rl_business_date4
                , "field 'mRlBusinessDate4' and method 'onClick'");
        target.mRlBusinessDate4 = Utils.castView(view_5, R.id.rl_business_date4
                , "field 'mRlBusinessDate4'", LinearLayout.class);
        rlBusinessDate4View = view_5;
        view_5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.mEtName5 = Utils.findRequiredViewAsType(source
                , R.id.et_name5
                , "field 'mEtName5'", EditText.class);
        target.mEtPrice5 = Utils.findRequiredViewAsType(source
                , R.id.et_price5
                , "field 'mEtPrice5'", EditText.class);
        target.mTvBusinessDate5 = Utils.findRequiredViewAsType(source
                , R.id.tv_business_date5
                , "field 'mTvBusinessDate5'", TextView.class);

        View view_6 = Utils.findRequiredView(source
                , R.id.rl_business_date5
                , "field 'mRlBusinessDate5' and method 'onClick'");
        target.mRlBusinessDate5 = Utils.castView(view_6, R.id.rl_business_date5
                , "field 'mRlBusinessDate5'", LinearLayout.class);
        rlBusinessDate5View = view_6;
        view_6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // ll_zengzhi is bound as a field only and gets no click listener.
        target.ll_zengzhi = Utils.findRequiredViewAsType(source
                , R.id.ll_zengzhi
                , "field 'll_zengzhi'", LinearLayout.class);

        // tv_save also goes to target.onClick, so that method has to handle R.id.tv_save alongside
        // the image and the date rows.
        View view_7 = Utils.findRequiredView(source
                , R.id.tv_save
                , "field 'mTvSave' and method 'onClick'");
        target.mTvSave = Utils.castView(view_7, R.id.tv_save
                , "field 'mTvSave'", TextView.class);
        saveView = view_7;
        view_7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The local copy lets the activity's fields be nulled after target itself has been
        // cleared.
        KuaiCanZengZhiActivity src = target;
        if (src == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the work below so that a repeated call hits the check above instead of
        // touching the activity again.
        target = null;

        // Dropping the activity's view references lets the view tree be collected while the
        // activity object still lives.
        src.mToolbar = null;
        src.mIvZengzhi = null;
        src.mEtName1 = null;
        src.mEtPrice1 = null;
        src.mTvBusinessDate1 = null;
        src.mRlBusinessDate1 = null;
        src.mEtName2 = null;
        src.mEtPrice2 = null;
        src.mTvBusinessDate2 = null;
        src.mRlBusinessDate2 = null;
        src.mEtName3 = null;
        src.mEtPrice3 = null;
        src.mTvBusinessDate3 = null;
        src.mRlBusinessDate3 = null;
        src.mEtName4 = null;
        src.mEtPrice4 = null;
        src.mTvBusinessDate4 = null;
        src.mRlBusinessDate4 = null;
        src.mEtName5 = null;
        src.mEtPrice5 = null;
        src.mTvBusinessDate5 = null;
        src.mRlBusinessDate5 = null;
        src.ll_zengzhi = null;
        src.mTvSave = null;

        // The anonymous listeners captured the constructor's target parameter, not the field, so
        // only removing them breaks their hold on the activity; each kept view is then nulled too.
        ivZengzhiView.setOnClickListener(null);
        ivZengzhiView = null;
        rlBusinessDate1View.setOnClickListener(null);
        rlBusinessDate1View = null;
        rlBusinessDate2View.setOnClickListener(null);
        rlBusinessDate2View = null;
        rlBusinessDate3View.setOnClickListener(null);
        rlBusinessDate3View = null;
        rlBusinessDate4View.setOnClickListener(null);
        rlBusinessDate4View = null;
        rlBusinessDate5View.setOnClickListener(null);
        rlBusinessDate5View = null;
        saveView.setOnClickListener(null);
        saveView = null;
    }
}
