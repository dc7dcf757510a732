/*
 * Shows a statistics menu in which each row opens a statistics screen, gated by per-section
 * permission flags kept in the app's shared preferences, plus an ad image that launches a WeChat
 * mini program. initData reads preference values into fields. createView then inflates the layout,
 * binds the views with ButterKnife and shows or hides the commission row according to zpzType.
 * onClick dispatches on the view id. The binding made in createView is released in onDestroyView,
 * so the bound fields hold views only between those two calls.
 */
package com.velnora.zhipuzi.seller.fragment;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CashMachineStaActivity2;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CheckstandActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.FinancialActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.OperatingStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.ShopAnalysisActivity;
import com.velnora.zhipuzi.seller.function.statistics.vipsta.VipStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.WaimaiStaActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;

public class LsStaFragment extends BaseFragment implements View.OnClickListener {


    /**
     * Handle returned by ButterKnife.bind in createView; onDestroyView calls unbind on it, and a
     * second unbind on the same handle throws.
     */
    Unbinder unbinder;
    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_finance_statistics)
    LinearLayout mLlFinanceStatistics;
    @BindView(R.id.ll_takeout_statistics)
    LinearLayout mLlTakeoutStatistics;
    @BindView(R.id.ll_casher_statistics)
    LinearLayout mLlCasherStatistics;
    @BindView(R.id.ll_shouyintai_statistics)
    LinearLayout mLlShouyintaiStatistics;
    @BindView(R.id.ll_vip_statistics)
    LinearLayout mLlVipStatistics;
    @BindView(R.id.ll_yunying_statistics)
    LinearLayout mLlYunyingStatistics;
    @BindView(R.id.ll_shopfenxi)
    LinearLayout ll_shopfenxi;
    @BindView(R.id.ll_commission)
    LinearLayout ll_commission;

    private String smallImagePosition;
    private String smallImageJumpUrl;
    private String smallImageAdUrl;
    /**
     * Set in initData and read again on every click, so a permission flag stored after initData is
     * still seen without reloading.
     */
    private SharedPreferences prefs;
    private View rootView;
    /**
     * Defaults to an empty string when unset, which createView treats like any value other than
     * "0", so the commission row is shown.
     */
    private String zpzType;

    @Override
    public void initData() {

        prefs = BaseApplication.getPrefs();
        smallImagePosition = prefs.getString("small_image_position", "");
        smallImageJumpUrl = prefs.getString("small_image_jump_url", "");
        smallImageAdUrl = prefs.getString("smalladurl", "");
        zpzType = BaseApplication.getPrefs().getString("zpz_type", "");


    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_ls_sta, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Requires initData to have run first, because zpzType is only assigned there. INVISIBLE
        // keeps the row's space in the layout, so the neighbouring rows do not shift when it is
        // hidden.
        if (zpzType.equals("0")) {
            ll_commission.setVisibility(View.INVISIBLE);
        } else {
            ll_commission.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    /**
     * An id that matches no case in the switch below falls through without any action.
     */
    @OnClick({R.id.iv_ad, R.id.ll_finance_statistics, R.id.ll_takeout_statistics, R.id.ll_casher_statistics, R.id.ll_shouyintai_statistics, R.id.ll_vip_statistics, R.id.ll_yunying_statistics, R.id.ll_shopfenxi, R.id.ll_commission})
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_commission:
                intent = new Intent(context, CommissionStaActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_ad:
                // Builds a request that opens the released build of a mini program and sends it
                // through the API object held by BaseApplication; no result is awaited here.
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "MINI_PROGRAM_ORIGINAL_ID";  //填小程序原始id
                req.path = "";       //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//可选打开 开发版，体验版和正式版
                BaseApplication.getWxApi().sendReq(req);
                break;
            case R.id.ll_shopfenxi:
                // Access is refused only when the stored flag equals "false", ignoring case. A
                // missing key reads as "" and opens the screen, as does a value such as "0", while
                // "FALSE" shows the toast. Every gated row below follows the same rule.
                if (!prefs.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, ShopAnalysisActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看的店铺分析的权限");
                }
                break;

            case R.id.ll_finance_statistics:
                // Shares the is_statistics_chart flag with the shop analysis row, so a single
                // setting grants or refuses both screens.
                if (!prefs.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, FinancialActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看财务统计的权限");
                }
                break;
            case R.id.ll_takeout_statistics:
                // Each remaining row checks its own preference key, so these sections can be
                // allowed or refused independently.
                if (!prefs.getString("is_statistics_waimaiorder", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, WaimaiStaActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看外卖统计的权限");
                }
                break;
            case R.id.ll_casher_statistics:
                if (!prefs.getString("is_statistics_machine", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, CashMachineStaActivity2.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看收银机统计的权限");
                }
                break;
            case R.id.ll_shouyintai_statistics:
                if (!prefs.getString("is_statistics_shouyintai", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, CheckstandActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看收银台统计的权限");
                }
                break;
            case R.id.ll_vip_statistics:
                if (!prefs.getString("is_statistics_member", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, VipStaActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看会员统计的权限");
                }
                break;
            case R.id.ll_yunying_statistics:
                if (!prefs.getString("is_statistics_operation", "").equalsIgnoreCase("false")) {
                    intent = new Intent(context, OperatingStaActivity.class);
                    startActivity(intent);
                } else {
                    UIUtils.showToastSafe("您没有查看运营统计的权限");
                }
                break;
        }
    }

    /**
     * Unbinding after the superclass call clears the bound fields and listeners, so this fragment
     * does not keep the destroyed view hierarchy alive.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


}
