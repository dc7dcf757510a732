/*
 * Presents one warehouse's menu of purchasing, material in and out, goods SKU in and out, and two
 * stock-warning screens, each gated by its own permission flag. initData pulls the account type
 * and seven flags from the shared preferences, and the warehouse id and name from the launching
 * intent. initView sets the layout and picks one of two toolbar setups from the account type. The
 * bound onClick then either forwards the warehouse to the chosen screen or shows a refusal toast.
 * The fields are read only in initData, so a flag change applies only after initData runs again.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.cangku.caigou.CaiGouActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.yujing.GoodsWarmingActivity;
import com.velnora.zhipuzi.seller.function.jxc.cangku.yujing.MaterialWarmingActivity;
import com.velnora.zhipuzi.seller.function.set.SettingActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Description :
 * 仓库--->总入口
 */
public class CKTotalEntryActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_caigou)
    LinearLayout ll_caigou;
    @BindView(R.id.ll_ylinventory)
    LinearLayout mLlYlinventory;
    @BindView(R.id.ll_yloutbound)
    LinearLayout mLlYloutbound;
    @BindView(R.id.ll_material_warming)
    LinearLayout mLlMaterialWarming;
    @BindView(R.id.ll_goodsku_ru)
    LinearLayout mLlGoodskuRu;
    @BindView(R.id.ll_goodsku_chu)
    LinearLayout mLlGoodskuChu;
    @BindView(R.id.ll_goods_warming)
    LinearLayout mLlGoodsWarming;
    /**
     * Both values come from the launching intent under the keys "cangID" and "cangkuName", and are
     * null if the caller left them out. They are forwarded unchanged to the sub-screens, and the
     * name also becomes the toolbar title.
     */
    private String cangkuId;
    private String cangkuName;
    /**
     * Each flag holds the stored string. A missing key gives the empty default, which reads as no
     * permission.
     */
    String purchasingEnabled;
    String goodsSkuOutEnabled;
    String goodsSkuInEnabled;
    String materialOutEnabled;
    String materialInEnabled;
    String goodsWarmingEnabled;
    String materialWarmingEnabled;
    /**
     * Holds the account type string; only the value "5" changes the toolbar in initView.
     */
    private  String zpzType;



    @Override
    public void initData() {
        zpzType= BaseApplication.getPrefs().getString("zpz_type","");
        cangkuName=getIntent().getStringExtra("cangkuName");
        cangkuId=getIntent().getStringExtra("cangID");
        purchasingEnabled=BaseApplication.getPrefs().getString("is_depot_purchasing_management",""); //采购管理
        goodsSkuOutEnabled=BaseApplication.getPrefs().getString("is_depot_food_outstorage",""); //商品SKU出库
        goodsSkuInEnabled=BaseApplication.getPrefs().getString("is_depot_food_instorage",""); //商品SKU入库
        materialOutEnabled=BaseApplication.getPrefs().getString("is_depot_material_outstorage",""); //原料出库
        materialInEnabled=BaseApplication.getPrefs().getString("is_depot_material_instorage",""); //原料入库
        goodsWarmingEnabled=BaseApplication.getPrefs().getString("is_depot_food_inventory_warning",""); //商品库存预警
        materialWarmingEnabled=BaseApplication.getPrefs().getString("is_depot_material_inventory_warning",""); //原料库存预警
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_ck_total_entry);
        ButterKnife.bind(this);
        // The constant comes first, so a null type simply fails the test. With type "5" the back
        // arrow is hidden and its callback does nothing, leaving the settings icon, which opens
        // SettingActivity, as the toolbar's only action. Any other type gets a back arrow that
        // finishes this screen and no menu action.
        if ("5".equals(zpzType)) {
            mToolbar.setTitleText(cangkuName);
            mToolbar.setImageViewMenuIcon(R.mipmap.setting_imag);
            mToolbar.setBackImageViewVisibility(View.GONE);
            mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
                @Override
                public void onBackClick() {

                }

                @Override
                public void onMenuClick() {
                    Intent intent = new Intent(CKTotalEntryActivity.this, SettingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            mToolbar.setTitleText(cangkuName);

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
    }

    @Override
    @OnClick({R.id.ll_caigou, R.id.ll_ylinventory, R.id.ll_yloutbound,
            R.id.ll_material_warming,R.id.ll_goodsku_ru,R.id.ll_goodsku_chu,R.id.ll_goods_warming})
    public void onClick(View view) {
        Intent intent;
        // Each case follows one pattern: check its flag, then either launch with the warehouse
        // extras or show a toast. An id with no case does nothing.
        switch (view.getId()) {
            case R.id.ll_caigou:
                    // Comparing through "true".equals keeps a null flag from throwing. Any value
                    // other than exactly "true" shows the toast and starts nothing.
                    if("true".equals(purchasingEnabled)) {
                        intent = new Intent(this, CaiGouActivity.class);
                        // The target screens receive the same extra keys this screen read, so they
                        // can look them up the same way.
                        intent.putExtra("cangID", cangkuId);
                        intent.putExtra("cangkuName", cangkuName);
                        startActivity(intent);
                    }
                    else{
                        UIUtils.showToastSafe("您没有开通查看采购管理的权限！");
                    }
                break;
            case R.id.ll_ylinventory:
                if("true".equals(materialInEnabled)) {
                    intent = new Intent(this, MaterialInventoryActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    intent.putExtra("cangkuName", cangkuName);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通原料入库的权限！");
                }
                break;
            case R.id.ll_yloutbound:
                if("true".equals(materialOutEnabled)) {
                    intent = new Intent(this, MaterialOutBoundActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    intent.putExtra("cangkuName", cangkuName);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通原料出库的权限！");
                }
                break;
            case R.id.ll_material_warming:
                if("true".equals(materialWarmingEnabled)) {
                    // The two warning screens receive only the warehouse id, not its name.
                    intent = new Intent(this, MaterialWarmingActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通查看原料库存预警的权限！");
                }
                break;
            case R.id.ll_goodsku_ru:
                if("true".equals(goodsSkuInEnabled)) {
                    intent = new Intent(this, GoodSkuRuActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    intent.putExtra("cangkuName", cangkuName);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通商品SKU入库的权限！");
                }
                break;
            case R.id.ll_goodsku_chu:
                if("true".equals(goodsSkuOutEnabled)) {
                    intent = new Intent(this, GoodSkuChuActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    intent.putExtra("cangkuName", cangkuName);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通商品SKU出库的权限！");
                }
                break;
            case R.id.ll_goods_warming:
                if("true".equals(goodsWarmingEnabled)) {
                    intent = new Intent(this, GoodsWarmingActivity.class);
                    intent.putExtra("cangID", cangkuId);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通查看商品库存预警的权限！");
                }
                break;
        }
    }
}
