/*
 * Store-level hub screen that sends the user to one of nine stock features for a single store, but
 * only when that feature is switched on. initData reads the store name and id from the launching
 * intent, and nine feature flags from the app-wide preferences. initView inflates the layout,
 * binds the views and puts the store name in the toolbar title. onClick maps each tile's id to one
 * flag: when the flag is exactly "true" it starts the matching screen with the store id, and
 * otherwise it shows a toast saying the feature is not enabled. The flags and store fields are
 * filled in initData and only read afterwards, so the title and routing are correct only if
 * initData runs before initView and before any click.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox.ChaiBoxSearchActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.mdstatics.MdStaticsActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.yujing.GoodsWarmingActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.yujing.MaterialWarmingActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class MDTotalEntryActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    /**
     * Taken from the "mendianName" extra; null when the extra is absent. It becomes the toolbar
     * title and is passed on unchanged to most of the screens this activity starts.
     */
    private String storeName;
    /**
     * Taken from the "mendianID" extra and passed on to every screen started from here, including
     * the two warning screens, which get no name.
     */
    private String storeId;
    @BindView(R.id.ll_open)
    LinearLayout mLlOpen;
    @BindView(R.id.ll_product)
    LinearLayout mLlProduct;
    @BindView(R.id.ll_mdstatics)
    LinearLayout mLlMdstatics;
    /**
     * Each flag holds the raw preference string. Only the exact value "true" enables a tile, so a
     * missing key (read as ""), "True" or "1" all count as disabled.
     */
    String foodOutboundEnabled;
    String foodInboundEnabled;
    String materialOutboundEnabled;
    String materialInboundEnabled;

    String jxcStatisticsEnabled;
    @BindView(R.id.ll_material_warming)
    LinearLayout mLlMaterialWarming;
    @BindView(R.id.ll_goods_warming)
    LinearLayout mLlGoodsWarming;
    @BindView(R.id.ll_ylinventory)
    LinearLayout mLlYlinventory;
    @BindView(R.id.ll_goodsku_ru)
    LinearLayout mLlGoodskuRu;
    @BindView(R.id.ll_yloutbound)
    LinearLayout mLlYloutbound;
    @BindView(R.id.ll_goodsku_chu)
    LinearLayout mLlGoodskuChu;


    @Override
    public void initData() {
        storeName = getIntent().getStringExtra("mendianName");
        storeId = getIntent().getStringExtra("mendianID");
        // Preferences are read once per initData call, so a flag changed later is not seen until
        // initData runs again.
        materialInboundEnabled = BaseApplication.getPrefs().getString("is_shop_material_instorage", "");
        materialOutboundEnabled = BaseApplication.getPrefs().getString("is_shop_material_outstorage", "");
        foodInboundEnabled = BaseApplication.getPrefs().getString("is_shop_food_instorage", "");
        foodOutboundEnabled = BaseApplication.getPrefs().getString("is_shop_food_outstorage", "");
        materialWarningEnabled = BaseApplication.getPrefs().getString("is_shop_material_inventory_warning", "");
        foodWarningEnabled = BaseApplication.getPrefs().getString("is_shop_food_inventory_warning", "");
        productionPlanEnabled = BaseApplication.getPrefs().getString("is_shop_production_plan", "");
        unboxingEnabled = BaseApplication.getPrefs().getString("is_shop_unboxing", "");
        jxcStatisticsEnabled = BaseApplication.getPrefs().getString("is_shop_jxc_statistics", "");
    }

    /**
     * These four flags are declared below initData but are filled there in the same way as the
     * flags above; their position has no effect on behaviour.
     */
    String unboxingEnabled;
    String productionPlanEnabled;
    String foodWarningEnabled;
    String materialWarningEnabled;

    @Override
    public void initView() {
        // The layout must be set before binding, or the binding step finds none of the required
        // views.
        setContentView(R.layout.activity_ck_total_entry2);
        ButterKnife.bind(this);
         // Shows null, or an empty title, if initData has not run yet or the intent had no store
         // name.
         mToolbar.setTitleText(storeName);
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
    }

    @Override
    @OnClick({R.id.ll_yloutbound, R.id.ll_ylinventory, R.id.ll_goodsku_ru, R.id.ll_goodsku_chu, R.id.ll_open, R.id.ll_product, R.id.ll_mdstatics, R.id.ll_material_warming, R.id.ll_goods_warming})
    public void onClick(View v) {
        // msg is set only in the denial branches. Every success branch returns straight after
        // startActivity, so the toast at the end is reached only when a feature is off.
        String msg;
        Intent intent;
        switch (v.getId()) {
            case R.id.ll_yloutbound:
                //原料库房出库
                if ("true".equals(materialOutboundEnabled)) {
                    intent = new Intent(this, MYLChuActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通原料出库的权限！";
                }
                break;
            case R.id.ll_goodsku_chu:
                //商品库房出库
                if ("true".equals(foodOutboundEnabled)) {
                    intent = new Intent(this, MGoodSkuChuActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通商品SKU出库的权限！";
                }
                break;
            case R.id.ll_ylinventory:
                //原料库房入库
                if ("true".equals(materialInboundEnabled)) {
                    intent = new Intent(this, MYLRuActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通原料入库的权限！";
                }
                break;
            case R.id.ll_goodsku_ru:
                //商品库房入库
                if ("true".equals(foodInboundEnabled)) {
                    intent = new Intent(this, MGoodSkuRuActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通商品SKU入库的权限！";
                }
                break;
            case R.id.ll_open:
                if ("true".equals(unboxingEnabled)) {
                    intent = new Intent(this, ChaiBoxSearchActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通拆箱的权限！";
                }
                break;
            case R.id.ll_product:
                if ("true".equals(productionPlanEnabled)) {
                    intent = new Intent(this, ProductActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通安排生产计划的权限！";

                }
                break;
            case R.id.ll_mdstatics:
                if ("true".equals(jxcStatisticsEnabled)) {
                    intent = new Intent(this, MdStaticsActivity.class);
                    intent.putExtra("mendianID", storeId);
                    intent.putExtra("mendianName", storeName);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通进销存统计的权限！";
                }
                break;
            // Unlike the tiles above, both warning screens receive only the store id.
            case R.id.ll_goods_warming:
                //商品SKU库存预警
                if ("true".equals(foodWarningEnabled)) {
                    intent = new Intent(this, GoodsWarmingActivity.class);
                    intent.putExtra("mendianID", storeId);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通商品SKU库存预警的权限！";

                }
                break;
            case R.id.ll_material_warming:
                //原料库存预警
                if ("true".equals(materialWarningEnabled)) {
                    intent = new Intent(this, MaterialWarmingActivity.class);
                    intent.putExtra("mendianID", storeId);
                    startActivity(intent);
                    return;
                } else {
                    msg = "您没有开通原料库存预警的权限！";

                }
                break;
            // Returning here for an unknown id means msg is always assigned before the toast line,
            // which Java's definite-assignment rule requires.
            default:
                return;
        }
        // Reached only through a break, which means the tapped feature's flag was not "true".
        UIUtils.showToastSafe(msg);
    }
}
