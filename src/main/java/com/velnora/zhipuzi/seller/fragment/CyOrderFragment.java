/*
 * Inflates the order-entry layout, binds its nine LinearLayout tiles through ButterKnife, and
 * turns a tap on any tile into a startActivity call for one fixed activity per tile. The call to
 * ButterKnife.bind in createView is what installs the click listeners that route to onClick, so no
 * tap is handled before createView has run. onDestroyView releases those bindings through the
 * Unbinder kept in binding. initData is empty, so the fragment holds no state beyond the root view
 * and that binder.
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
import com.velnora.zhipuzi.seller.function.booking.BookingActivity;
import com.velnora.zhipuzi.seller.function.fastfood.FastFoodActivity;
import com.velnora.zhipuzi.seller.function.integral.IntegralActivity;
import com.velnora.zhipuzi.seller.function.other.CheckStandActivity;
import com.velnora.zhipuzi.seller.function.other.RapidCashActivity;
import com.velnora.zhipuzi.seller.function.other.WeightActivity;
import com.velnora.zhipuzi.seller.function.tangshi.EatInActivity;
import com.velnora.zhipuzi.seller.function.waimai.CyWaimaiActivity;
import com.velnora.zhipuzi.seller.function.zhengcan.DinnerActivity;

public class CyOrderFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Binder returned by ButterKnife.bind in createView and kept so that onDestroyView can unbind
     * it. It is null until createView has run.
     */
    Unbinder binding;
    @BindView(R.id.ll_waimai)
    LinearLayout mLlWaimai;
    @BindView(R.id.ll_fast_scan)
    LinearLayout mLlFastScan;
    @BindView(R.id.ll_shouyintai)
    LinearLayout mLlShouyintai;
    @BindView(R.id.ll_fast_food)
    LinearLayout mLlFastFood;
    @BindView(R.id.ll_dinner_cashier)
    LinearLayout mLlDinnerCashier;
    @BindView(R.id.ll_rapid_cashier)
    LinearLayout mLlRapidCashier;
    @BindView(R.id.ll_weight)
    LinearLayout mLlWeight;
    @BindView(R.id.ll_jifen)
    LinearLayout mLlJifen;
    @BindView(R.id.ll_yuding)
    LinearLayout ll_yuding;



    @Override
    public void initData() {
    }

    @Override
    public View createView() {
        // The layout is inflated with a null parent, so no container layout params are applied
        // here. The resulting view is returned to the caller as the fragment's content.
        rootView = View.inflate(context, R.layout.fragment_cy_order, null);
        // Binding must follow inflation, because the binder looks up every bound id in rootView
        // and throws if one is missing. Binding also wires all nine click listeners to onClick.
        binding = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * The ids listed here must match the switch cases below. An id added here without a matching
     * case still gets a listener, but a tap on it does nothing.
     */
    @OnClick({R.id.ll_waimai, R.id.ll_fast_scan, R.id.ll_yuding,R.id.ll_shouyintai, R.id.ll_fast_food, R.id.ll_dinner_cashier,
             R.id.ll_rapid_cashier, R.id.ll_weight, R.id.ll_jifen})
    @Override
    public void onClick(View v) {
        Intent intent;
        // Each case builds an explicit Intent from the fragment's context and starts it, with no
        // extras attached. An id outside the nine cases falls through with no action.
        switch (v.getId()) {
            case R.id.ll_waimai:
                intent = new Intent(context, CyWaimaiActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fast_scan:
                // The id ll_fast_scan opens EatInActivity, so an id name does not always match its
                // target class; check this switch before renaming either.
                intent = new Intent(context, EatInActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_yuding:
                intent = new Intent(context, BookingActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_shouyintai:
                intent = new Intent(context, CheckStandActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_fast_food:
                intent = new Intent(context, FastFoodActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_dinner_cashier:
                intent = new Intent(context, DinnerActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_rapid_cashier:
                intent = new Intent(context, RapidCashActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_weight:
                intent = new Intent(context, WeightActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_jifen:
                intent = new Intent(context, IntegralActivity.class);
                startActivity(intent);
                break;

        }
    }

    @Override
    public void onDestroyView() {
        // The binder is unbound after super.onDestroyView. Unbinding nulls every bound view field
        // and detaches the listeners, and a second unbind on the same binder throws
        // IllegalStateException.
        super.onDestroyView();
        binding.unbind();
    }
}
