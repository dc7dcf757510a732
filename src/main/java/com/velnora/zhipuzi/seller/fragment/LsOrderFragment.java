/*
 * Order entry screen: it inflates its layout, binds seven tiles with ButterKnife and, on a tap,
 * starts the activity for that tile with no extras and no permission check. The unbinder created
 * in createView is released in onDestroyView.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.function.fastfood.FastFoodActivity;
import com.velnora.zhipuzi.seller.function.integral.IntegralActivity;
import com.velnora.zhipuzi.seller.function.other.CheckStandActivity;
import com.velnora.zhipuzi.seller.function.other.RapidCashActivity;
import com.velnora.zhipuzi.seller.function.other.WeightActivity;
import com.velnora.zhipuzi.seller.function.scancashier.SaomaOrderActivity;
import com.velnora.zhipuzi.seller.function.waimai.WaimaiActivity;

public class LsOrderFragment extends BaseFragment implements View.OnClickListener {


    @BindView(R.id.ll_waimai)
    LinearLayout mLlWaimai;
    @BindView(R.id.ll_shouyintai)
    LinearLayout mLlShouyintai;
    @BindView(R.id.ll_scan_check)
    LinearLayout mLlScanCheck;
    @BindView(R.id.ll_weight_check)
    LinearLayout mLlWeightCheck;
    @BindView(R.id.ll_goods_check)
    LinearLayout mLlGoodsCheck;
    @BindView(R.id.ll_fast_check)
    LinearLayout mLlFastCheck;
    @BindView(R.id.ll_jifen)
    LinearLayout mLlJifen;

    @Override
    public void initData() {

    }

    private View rootView;

    /**
     * Assigned only in createView; onDestroyView calls unbind on it, so createView must have run
     * first.
     */
    Unbinder unbinder;

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_ls_order, null);
        unbinder = ButterKnife.bind(this, rootView);

        return rootView;
    }



    /**
     * ButterKnife attaches this to the seven listed ids, and each id maps to exactly one activity
     * below.
     */
    @OnClick({R.id.ll_waimai, R.id.ll_shouyintai, R.id.ll_scan_check, R.id.ll_weight_check, R.id.ll_goods_check, R.id.ll_fast_check, R.id.ll_jifen})
    @Override
    public void onClick(View v) {
        // Every case assigns it before break and default returns, so it is definitely assigned
        // when startActivity runs.
        Intent intent ;
        switch (v.getId()) {
            case R.id.ll_waimai:
                intent  = new Intent(context, WaimaiActivity.class);
                break;
            case R.id.ll_shouyintai:
                intent  = new Intent(context, CheckStandActivity.class);

                break;
            case R.id.ll_scan_check:
                intent  = new Intent(context, SaomaOrderActivity.class);
                break;
            case R.id.ll_weight_check:
                intent  = new Intent(context, WeightActivity.class);
                break;
            case R.id.ll_goods_check:
                intent  = new Intent(context, FastFoodActivity.class);
                break;
            case R.id.ll_fast_check:
                intent  = new Intent(context, RapidCashActivity.class);
                break;
            case R.id.ll_jifen:
                intent  = new Intent(context, IntegralActivity.class);
                break;
            default:
                // Any other id starts nothing.
                return;

        }
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound tile fields and detaches their click listeners; calling it a second time
        // throws IllegalStateException.
        unbinder.unbind();
    }


}
