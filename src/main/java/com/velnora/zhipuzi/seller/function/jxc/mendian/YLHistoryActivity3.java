/*
 * Shows the detail of one material, posting the material_id and num extras to the material-detail
 * endpoint. initView sets six caption labels, and the reply, parsed as PublicFormatBean2, fills
 * six value fields: tag, name, type, quantity, total price and base unit. Every failure path,
 * retry included, only dismisses the loading dialog.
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

public class YLHistoryActivity3 extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.three)
    TextView mThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.tv_tag)
    TextView mTvTag;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_unit)
    TextView mTvUnit;

    private MessageDialog loadingDialog;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Both values come from the intent extras set by YLHistoryActivity2 and are sent unchanged.
     */
    private String materialId;
    private String num;

    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject responseObj, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject responseObj, int requestCode) {
            // Only request code 1 is handled. It writes into views bound by ButterKnife.bind in
            // initView, so they must be bound before the reply arrives.
            if(requestCode == 1){
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                PublicFormatBean2 response = new Gson().fromJson(responseObj.toString(),PublicFormatBean2.class);
                mTvTag.setText(response.data.tag);
                mTvName.setText(response.data.name);
                mTvType.setText(response.data.type_name);
                mTvNum.setText(response.data.num);
                // The amount shown is total_price from the reply, not a value computed here.
                mTvMoney.setText(response.data.total_price);
                mTvUnit.setText(response.data.base_unit);
            }
        }

        @Override
        public void onObjectFailure(Object responseObj, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            // Unlike the two list screens, a retry here only dismisses the dialog and does not
            // open the login screen.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    /**
     * Shows a new loading dialog and posts material_id and num, wrapped by
     * GetRequest.getCommonRequestParams, to the material-detail endpoint.
     */
    private void requestDetail() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();

        Map<String, String> params = new HashMap<>();
        params.put("material_id", materialId);
        params.put("num", num);

        requestParams.putAll(params);

        HashMap<String, String> request = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance()
                .excuteOnUiThread(10, request, HttpUrl.getmaterialdetails, callback, 1, this);
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        materialId = getIntent().getStringExtra("material_id");
        num = getIntent().getStringExtra("num");
        requestDetail();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_goods_yl_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("原料出库详情");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The layout's caption views have generic ids, so this screen sets its own captions:
        // material code, name, category, outbound quantity, unit and amount.
        mTvOne.setText("原料编号");
        mTvTwo.setText("原料名称");
        mThree.setText("分类");
        mTvFour.setText("出库数量");
        mTvFive.setText("单位");
        mTvSix.setText("金额");
    }
}
