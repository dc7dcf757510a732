/*
 * Links the activity's @BindView fields and its btn_check click to the views of an inflated
 * layout, and undoes that link on unbind. The constructor looks up each id under source and
 * assigns the result to the matching target field. unbind nulls those fields and detaches the
 * click listener, so it can succeed only once per binding.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

public class TurnOverPayTypeResultActivity_ViewBinding implements Unbinder {
    private TurnOverPayTypeResultActivity target;

    /**
     * Kept so that unbind can remove the click listener it set.
     */
    private View viewBtnCheck;

    public TurnOverPayTypeResultActivity_ViewBinding(final TurnOverPayTypeResultActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view is not of the given
        // class, and names the quoted field in its message.
        target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", CustomToolbar.class);
        target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
        target.tv_statis_time = Utils.findRequiredViewAsType(source, R.id.tv_statis_time, "field 'tv_statis_time'", TextView.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", ListViewForScrollView.class);
        // btn_check is looked up once; the same view fills the field and receives the click
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_check, "field 'btn_check' and method 'onClick'");
        target.btn_check = Utils.castView(view, R.id.btn_check, "field 'btn_check'", Button.class);
        viewBtnCheck = view;
        // DebouncingOnClickListener drops a click that arrives right after another one, then
        // forwards the rest to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ll_list = Utils.findRequiredViewAsType(source, R.id.ll_list, "field 'll_list'", LinearLayout.class);
        target.ll_menu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'll_menu'", LinearLayout.class);
        target.lv_tag = Utils.findRequiredViewAsType(source, R.id.lv_tag, "field 'lv_tag'", ListViewForScrollView.class);
        target.ll_pie = Utils.findRequiredViewAsType(source, R.id.ll_pie, "field 'll_pie'", LinearLayout.class);
        target.ll_body = Utils.findRequiredViewAsType(source, R.id.ll_body, "field 'll_body'", LinearLayout.class);
        target.mPieChart = Utils.findRequiredViewAsType(source, R.id.pieChart, "field 'mPieChart'", PieChart.class);
        target.line_meishi = Utils.findRequiredView(source, R.id.line_meishi, "field 'line_meishi'");
        target.tv_meishi = Utils.findRequiredViewAsType(source, R.id.tv_meishi, "field 'tv_meishi'", TextView.class);
    }

    @Override
    public void unbind() {
        // After the first unbind, target is null, so a second call throws instead of clearing
        // again.
        TurnOverPayTypeResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mToolbar = null;
        target.tv_shop_name = null;
        target.tv_statis_time = null;
        target.listView = null;
        target.btn_check = null;
        target.ll_list = null;
        target.ll_menu = null;
        target.lv_tag = null;
        target.ll_pie = null;
        target.ll_body = null;
        target.mPieChart = null;
        target.line_meishi = null;
        target.tv_meishi = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // listener.
        viewBtnCheck.setOnClickListener(null);
        viewBtnCheck = null;
    }
}
