/*
 * Inflates the statistics menu, binds its tiles and an ad image through ButterKnife, and on a tap
 * either opens a statistics activity or shows a toast when a stored flag denies access. initData
 * reads its values from BaseApplication's SharedPreferences. createView depends on that, because
 * it reads zpzType to show or hide the commission tile, so initData has to run first. Seven tiles
 * are gated by a per-screen preference flag checked at click time, three open without a check, and
 * the ad image sends a WXLaunchMiniProgram request through the app-wide API object. onDestroyView
 * releases the bindings.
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
import com.velnora.zhipuzi.seller.function.booking.BookingStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CashMachineStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.cashmachine.CheckstandActivity;
import com.velnora.zhipuzi.seller.function.statistics.commission.CommissionStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.fastscansta.FastScanStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.financial.FinancialActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.OperatingStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.shopAnalysis.ShopAnalysisActivity;
import com.velnora.zhipuzi.seller.function.statistics.vipsta.VipStaActivity;
import com.velnora.zhipuzi.seller.function.statistics.waimai.WaimaiStaActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;

public class CyStaFragment extends BaseFragment implements View.OnClickListener {


    private View rootView;
    @BindView(R.id.ll_shoporder_statistics)
    LinearLayout mLlShoporderStatistics;
    @BindView(R.id.ll_takeout_statistics)
    LinearLayout mLlTakeoutStatistics;
    @BindView(R.id.ll_casher_statistics)
    LinearLayout mLlCasherStatistics;
    @BindView(R.id.ll_yunying_statistics)
    LinearLayout mLlYunyingStatistics;
    @BindView(R.id.ll_vip_statistics)
    LinearLayout mLlVipStatistics;
    @BindView(R.id.ll_shouyintai_statistics)
    LinearLayout mLlShouyintaiStatistics;
    @BindView(R.id.ll_finance_statistics)
    LinearLayout mLlFinanceStatistics;
    @BindView(R.id.ll_shopfenxi)
    LinearLayout ll_shopfenxi;
    @BindView(R.id.ll_gone)
    LinearLayout ll_gone;
    /**
     * Set in createView and unbound in onDestroyView; unbinding the same binder twice throws.
     */
    Unbinder binding;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;
    @BindView(R.id.ll_booking_sta)
    LinearLayout ll_booking_sta;
    @BindView(R.id.ll_commission)
    LinearLayout ll_commission;
    /**
     * Read in initData with an empty-string default, so each value holds "" rather than null when
     * its key is missing.
     */
    private String smallImageJumpUrl;
    private String smallImagePosition;
    /**
     * Cached in initData and read again in onClick, so the permission flags are looked up on every
     * tap. Changes stored after initData therefore still take effect.
     */
    private SharedPreferences sharedPreferences;
    private String smallImageAdUrl;

    /**
     * Empty when the key is absent; only the exact value "0" hides the commission tile.
     */
    private String zpzType;

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();

        smallImagePosition = sharedPreferences.getString("small_image_position", "");
        smallImageJumpUrl = sharedPreferences.getString("small_image_jump_url", "");
        smallImageAdUrl = sharedPreferences.getString("smalladurl", "");
        zpzType = BaseApplication.getPrefs().getString("zpz_type", "");
    }

    @Override
    public View createView() {
        rootView = View.inflate(context, R.layout.fragment_cy_sta, null);
        binding = ButterKnife.bind(this, rootView);
        // Calling equals requires zpzType to be non-null, which holds once initData has stored it
        // with its "" default. For example, "0" hides the tile, while "" or "1" shows it.
        // INVISIBLE keeps the tile's space in the layout, so the surrounding grid does not shift.
        if (zpzType.equals("0")) {
            ll_commission.setVisibility(View.INVISIBLE);
        } else {
            ll_commission.setVisibility(View.VISIBLE);
        }
        return rootView;
    }

    @OnClick({R.id.ll_shoporder_statistics, R.id.ll_takeout_statistics, R.id.ll_casher_statistics,
            R.id.ll_yunying_statistics, R.id.ll_vip_statistics, R.id.ll_shouyintai_statistics,
            R.id.ll_finance_statistics, R.id.ll_shopfenxi, R.id.iv_ad, R.id.ll_booking_sta, R.id.ll_commission})
    @Override
    public void onClick(View v) {
        WXLaunchMiniProgram.Req req;
        String toastMessage;
        Intent intent;
        switch (v.getId()) {
            // The ad tap builds a release-type launch request with an empty path and sends it
            // through the shared API object from BaseApplication. None of the small-image
            // preference values read in initData are used here.
            case R.id.iv_ad:
                req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = "";
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                BaseApplication.getWxApi().sendReq(req);
                break;
            case R.id.ll_shoporder_statistics:
                // Only a stored value equal to "false", in any letter case, blocks access. For
                // example, "FALSE" shows the toast, while a missing key (default "") or "true"
                // opens the activity. The same rule applies to each gated case below, each with
                // its own key and target activity.
                if (sharedPreferences.getString("is_statistics_tangshiorder", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看快餐扫码下单统计的权限";
                    UIUtils.showToastSafe(toastMessage);

                } else {
                    intent = new Intent(context, FastScanStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_takeout_statistics:
                if (sharedPreferences.getString("is_statistics_waimaiorder", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看外卖统计的权限";
                    UIUtils.showToastSafe(toastMessage);

                } else {
                    intent = new Intent(context, WaimaiStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_casher_statistics:
                if (sharedPreferences.getString("is_statistics_machine", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看收银机统计的权限";
                    UIUtils.showToastSafe(toastMessage);
                } else {
                    intent = new Intent(context, CashMachineStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_yunying_statistics:
                if (sharedPreferences.getString("is_statistics_operation", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看运营统计的权限";
                    UIUtils.showToastSafe(toastMessage);
                } else {
                    intent = new Intent(context, OperatingStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_vip_statistics:
                if (sharedPreferences.getString("is_statistics_member", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看会员统计的权限";
                    UIUtils.showToastSafe(toastMessage);
                } else {
                    intent = new Intent(context, VipStaActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_shouyintai_statistics:
                if (sharedPreferences.getString("is_statistics_shouyintai", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看收银台统计的权限";
                    UIUtils.showToastSafe(toastMessage);

                } else {
                    intent = new Intent(context, CheckstandActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.ll_finance_statistics:
                if (sharedPreferences.getString("is_statistics_chart", "").equalsIgnoreCase("false")) {
                    toastMessage = "您没有查看财务统计的权限";
                    UIUtils.showToastSafe(toastMessage);
                } else {
                    intent = new Intent(context, FinancialActivity.class);
                    startActivity(intent);
                }
                break;
            // The shop analysis, booking and commission tiles open without any permission check.
            case R.id.ll_shopfenxi:
                intent = new Intent(context, ShopAnalysisActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_booking_sta:
                intent = new Intent(context, BookingStaActivity.class);
                startActivity(intent);
                break;
            // This case is reached only when createView left the tile visible, because an
            // INVISIBLE view receives no touch events.
            case R.id.ll_commission:
                intent = new Intent(context, CommissionStaActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinding here nulls every bound field, including ll_commission and iv_ad. Code that
        // runs after the view is destroyed must not touch them.
        super.onDestroyView();
        binding.unbind();
    }
}
