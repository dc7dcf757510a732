/*
 * Shows the stock-in details of one SKU. initView sets six fixed label texts, and initData reads
 * the SKU id and quantity handed over by GoodskuHistoryActivity2 and requests the detail. The
 * callback dismisses the loading dialog on every outcome. For a type 1 JSON response it parses the
 * body into PublicFormatBean2 and copies tag, name, type_name, num, total_price and unit into
 * their text views. Unlike the list screen, onRetry here only closes the dialog and does not open
 * the login screen.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GoodskuHistoryActivity3 extends BaseActivity {
    /**
     * Quantity from the "num" extra, sent to the server alongside the SKU id.
     */
    private String num;
    private MessageDialog loadingDialog;
    private String mendianId;
    @BindView(R.id.three)
    TextView mThree;
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;
    private Map<String, String> params = new HashMap<>();
    /**
     * From the "id" extra, which GoodskuHistoryActivity2 fills with the tapped row's id.
     */
    private String skuId;
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject result, int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int type) {
            // Type 1 matches the fifth argument used in requestSkuDetail; other types change
            // nothing on screen.
            if (type == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                Gson gson = new Gson();
                PublicFormatBean2 bean = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                // The values go into the tv_tag to tv_unit views, while the tv_one to tv_six and
                // three views keep the fixed labels set in initView.
                mTvTag.setText(bean.data.tag);
                mTvName.setText(bean.data.name);
                mTvType.setText(bean.data.type_name);
                mTvNum.setText(bean.data.num);
                mTvMoney.setText(bean.data.total_price);
                mTvUnit.setText(bean.data.unit);
            }
        }

        @Override
        public void onObjectFailure(Object o, int type, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int type) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        mendianId = getIntent().getStringExtra("mendianID");
        skuId = getIntent().getStringExtra("id");
        num = getIntent().getStringExtra("num");
        requestSkuDetail();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_yl_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("商品SKU入库详情");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                GoodskuHistoryActivity3.this.finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The labels, in order, read: SKU number, SKU name, category, stock-in quantity, unit and
        // amount.
        mTvOne.setText("商品SKU编号");
        mTvTwo.setText("商品SKU名称");
        mThree.setText("分类");
        mTvFour.setText("入库数量");
        mTvFive.setText("单位");
        mTvSix.setText("金额");
    }


    @Override
    public void onClick(View v) {}

    private void requestSkuDetail() {
        // Kept in loadingDialog so whichever callback fires can dismiss it.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("sku_id", skuId);
        // Both extras go out as parameters; a missing extra puts a null value into the map.
        paramsMap.put("num", num);
        params.putAll(paramsMap);
        // The map returned by GetRequest, which also carries the common parameters, is the one
        // sent.
        paramsMap = GetRequest.getCommonRequestParams(paramsMap);
        OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.getfooddetails, callback, 1, this);
    }
}
