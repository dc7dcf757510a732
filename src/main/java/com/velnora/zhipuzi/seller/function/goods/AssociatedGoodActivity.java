/*
 * Lets the seller attach one SKU to a goods item and hands that choice back to the caller. The
 * goods name arrives in the "dainame" extra and is shown at the top. Tapping the choose row starts
 * ChooseSkuActivity with request code 2, and its result fills skuName, skuId and skuTag and shows
 * the name in a removable row. Confirm always returns RESULT_OK with those three values as
 * popName, popId and popTag, whatever their state.
 */
package com.velnora.zhipuzi.seller.function.goods;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class AssociatedGoodActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_goods)
    TextView mTvGoods;
    @BindView(R.id.tv_choose)
    TextView mTvChoose;
    @BindView(R.id.ll_choose)
    LinearLayout ll_choose;
    @BindView(R.id.ll_back)
    LinearLayout ll_back;
    @BindView(R.id.tv_goodsku)
    TextView tv_goodsku;
    private String goodsName;
    /**
     * Latest SKU pick: null until a result comes back, and empty strings after the shown row is
     * tapped to clear it.
     */
    String skuTag, skuName, skuId;
    @BindView(R.id.ll_confirm)
    LinearLayout ll_confirm;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // initView shows this value, so it relies on initData having run first.
        goodsName = getIntent().getStringExtra("dainame");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_associategoods);
        // Binding must follow setContentView, since the views are looked up in the layout just
        // set.
        ButterKnife.bind(this);

        mToolbar.setTitleText("关联商品SKU");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvGoods.setText(goodsName);
        ll_choose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AssociatedGoodActivity.this, ChooseSkuActivity.class);
                // Request code 2 is the one onActivityResult checks; changing one means changing
                // both.
                startActivityForResult(intent, 2);

            }
        });
        ll_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing checks that a SKU was chosen: with no pick the three extras are null,
                // and after clearing they are empty strings, so the caller gets either form.
                Intent intent = new Intent();
                intent.putExtra("popName", skuName);
                intent.putExtra("popId", skuId);
                intent.putExtra("popTag", skuTag);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * 选择关联商品后，跳转回来的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled choice or another request leaves the current
        // selection untouched. data is read without a null check, so a RESULT_OK reply must carry
        // an Intent.
        if (resultCode == RESULT_OK && requestCode == 2) {
            skuTag = data.getStringExtra("popTag");
            skuName = data.getStringExtra("popName");
            skuId = data.getStringExtra("popId");
            System.out.println("sendr--popTag==" + skuTag);
            System.out.println("sendr--popName=" + skuName);
            System.out.println("sendr--popId=" + skuId);
            // An empty name hides the row even if an id or tag came back.
            if (!TextUtils.isEmpty(skuName)) {
                ll_back.setVisibility(View.VISIBLE);
                tv_goodsku.setText(skuName);
                // Tapping the row clears the selection to empty strings and hides it; tv_goodsku
                // keeps its old text but is not visible, and a fresh listener is set on each
                // result.
                ll_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ll_back.setVisibility(View.GONE);
                        skuName = "";
                        skuId = "";
                        skuTag = "";
                    }
                });
            } else {
                ll_back.setVisibility(View.GONE);
            }
        }
    }
}
