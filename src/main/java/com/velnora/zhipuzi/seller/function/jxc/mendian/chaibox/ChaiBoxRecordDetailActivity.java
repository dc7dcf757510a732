/*
 * Shows one unboxing record: it reads a history id from its intent, requests that record's
 * details, and fills eight text views with the food before and after conversion. initData calls
 * loadDetail, which opens a loading dialog and sends request code 1. requestCallback closes the
 * dialog and, for that code, parses the reply and writes the fields.
 */
package com.velnora.zhipuzi.seller.function.jxc.mendian.chaibox;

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

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ChaiBoxRecordDetailActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_one)
    TextView mTvOne;
    @BindView(R.id.tv_two)
    TextView mTvTwo;
    @BindView(R.id.tv_three)
    TextView mTvThree;
    @BindView(R.id.tv_four)
    TextView mTvFour;
    @BindView(R.id.tv_five)
    TextView mTvFive;
    @BindView(R.id.tv_six)
    TextView mTvSix;
    @BindView(R.id.tv_seven)
    TextView mTvSeven;
    @BindView(R.id.tv_eight)
    TextView mTvEight;
    private MessageDialog loadingDialog;
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Id of the record to show, read from the "history_id" extra that the list screen puts there.
     */
    private String historyId;

    /**
     * Every callback closes the loading dialog. Only a response with requestCode 1 fills the text views.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int id) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestCode) {
            if (requestCode == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // The reply is expected to hold a data object. The first four views get the source
                // food's name, unit, and counts before and after; the last four get the same for
                // the food it was converted into.
                PublicFormatBean2 bean = new Gson().fromJson(response.toString(), PublicFormatBean2.class);
                mTvOne.setText(bean.data.food_name);
                mTvTwo.setText(bean.data.food_unit);
                mTvThree.setText(bean.data.food_before_num);
                mTvFour.setText(bean.data.food_after_num);
                mTvFive.setText(bean.data.convert_food_name);
                mTvSix.setText(bean.data.convert_food_unit);
                mTvSeven.setText(bean.data.convert_food_before_num);
                mTvEight.setText(bean.data.convert_food_after_num);
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception error) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // A missing extra leaves historyId null, and that null is sent as history_id.
        historyId = getIntent().getStringExtra("history_id");
        loadDetail();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_chaibox_detail);
        ButterKnife.bind(this);
        mToolbar.setTitleText("拆箱记录详情");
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
    public void onClick(View view) {

    }

    /**
     * Sends history_id with the common parameters to openboxhistorydetails under request code 1,
     * matching the check in onJsonResponse. The dialog shown here is closed by whichever callback
     * runs.
     */
    private void loadDetail() {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> map = new HashMap<>();
        map.put("history_id", historyId);
        requestParams.putAll(map);
        HashMap<String, String> requestData = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestData, HttpUrl.openboxhistorydetails, requestCallback, 1,this);
    }
}
