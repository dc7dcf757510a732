/*
 * Lets a seller choose how order numbers are shown for delivery orders and for in-store orders,
 * each either sequential or random. initData loads the current settings with request code 0 while
 * a loading dialog is shown, and the response writes label text into two TextViews. Tapping a row
 * opens a selection dialog that rewrites the matching label. Saving reads the labels back into the
 * codes "1" and "2" and sends them with request code 1, so the label texts are the only state
 * carried from loading through choosing to saving.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopShowSetActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;

    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_waimai_num)
    TextView mTvWaimaiNum;
    @BindView(R.id.ll_waimai)
    LinearLayout mLlWaimai;
    @BindView(R.id.tv_diannei_num)
    TextView mTvDianneiNum;
    @BindView(R.id.ll_dn)
    LinearLayout mLlDn;
    private String shopId;
    /**
     * Created in loadShopShow; each callback dismisses it only if it exists and is showing.
     */
    private MessageDialog loadingDialog;

    /**
     * Collects the parameters of every request across calls; each request itself is built from its
     * own request_params map.
     */
    private Map<String, String> params = new HashMap<String, String>();

    /**
     * Request code 0 is the load and code 1 is the save; each failure path dismisses the loading
     * dialog.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jo, int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // The login screen opens on top without finishing this one.
            Intent intent = new Intent(ShopShowSetActivity.this, LoginActivity.class);
            startActivity(intent);
        }

        @Override
        public void onJsonResponse(JSONObject jo, int requestCode) {

            switch (requestCode) {
                case 1://编辑
                    // A successful save shows a toast and closes the screen.
                    UIUtils.showToastSafe("保存成功");
                    finish();
                    break;
                case 0://展示
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    PublicFormatBean2 bean = gson.fromJson(jo.toString(), PublicFormatBean2.class);
                    // "1" becomes 顺序编号 and "2" becomes 随机编号; any other value, including null,
                    // leaves the label as the layout set it.
                    if ("1".equals(bean.data.wm_type)) {
                        mTvWaimaiNum.setText("顺序编号");
                    } else if ("2".equals(bean.data.wm_type)) {
                        mTvWaimaiNum.setText("随机编号");
                    }

                    if ("1".equals(bean.data.dc_type)) {
                        mTvDianneiNum.setText("顺序编号");
                    } else if ("2".equals(bean.data.dc_type)) {
                        mTvDianneiNum.setText("随机编号");
                    }

                    break;
                default:
                    break;

            }
        }

        @Override
        public void onObjectFailure(Object response, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };
    /**
     * Set to 1 or 2 by either selection dialog.
     */
    private int selectedType = 0;
    private int tempType = 0;

    private void loadShopShow() {
        // Each load creates a new dialog and replaces the field, so the callbacks dismiss only the
        // latest one.
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
        loadingDialog.show();
        Map<String, String> request_params = new HashMap<>();
        request_params.put("shop_id", shopId);
        params.putAll(request_params);
        // Request code 0 passed below sends the response to the load branch of the callback.
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(request_params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getshopshow, callback, 0, this);

    }

    private void saveShowSettings() {
        Map<String, String> request_params = new HashMap<>();
        request_params.put("shop_id", shopId);
        // Converts label text back into codes: 顺序编号 gives "1" and 随机编号 gives "2". If a label holds
        // neither text, its key is left out of the request.
        if ("顺序编号".equals(mTvWaimaiNum.getText().toString().trim())) {
            request_params.put("wm_type", "1");
        } else if ("随机编号".equals(mTvWaimaiNum.getText().toString().trim())) {
            request_params.put("wm_type", "2");
        }

        if ("顺序编号".equals(mTvDianneiNum.getText().toString().trim())) {
            request_params.put("dc_type", "1");
        } else if ("随机编号".equals(mTvDianneiNum.getText().toString().trim())) {
            request_params.put("dc_type", "2");
        }
        params.putAll(request_params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(request_params);
        // Request code 1 sends the response to the save branch, which closes the screen.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.setshopshow, callback, 1, this);

    }

    //选择店内订单类型
    private Dialog dianneiDialog;

    private void showDianneiTypeDialog() {
        // An existing dialog is dismissed and then reused, so its view and listeners are created
        // once per activity; the checkmarks keep the last tap and are not set from the loaded
        // value.
        if (dianneiDialog != null) {
            dianneiDialog.dismiss();
        }
        if (dianneiDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img_select_1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img_select_2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            tv_header.setText("选择显示类型");
            tv_one.setText("顺序编号");
            tv_two.setText("随机编号");
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an option updates the checkmarks and the label that the save reads,
                    // and then closes the dialog.
                    selectedType = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    mTvDianneiNum.setText("顺序编号");
                    dianneiDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    mTvDianneiNum.setText("随机编号");
                    dianneiDialog.dismiss();
                }
            });
            // DialogUtils.BottonDialog wraps the inflated view in the dialog; the field is
            // assigned before any option can be tapped, so the listeners above find it set.
            dianneiDialog = DialogUtils.BottonDialog(this, inflate);
        }
        dianneiDialog.show();
    }

    //选择外卖类型
    private Dialog waimaiDialog;

    private void showWaimaiTypeDialog() {
        // Follows the same flow as the in-store dialog, but writes the delivery label.
        if (waimaiDialog != null) {
            waimaiDialog.dismiss();
        }
        if (waimaiDialog == null) {
            View inflate = View.inflate(this, R.layout.dialog_select_box, null);
            final ImageView img_select_1 = (ImageView) inflate.findViewById(R.id.img_select_1);
            final ImageView img_select_2 = (ImageView) inflate.findViewById(R.id.img_select_2);
            TextView tv_two = (TextView) inflate.findViewById(R.id.tv_two);
            TextView tv_one = (TextView) inflate.findViewById(R.id.tv_one);
            TextView tv_header = (TextView) inflate.findViewById(R.id.tv_header);
            tv_header.setText("选择显示类型");
            tv_one.setText("顺序编号");
            tv_two.setText("随机编号");
            inflate.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = 1;
                    img_select_1.setVisibility(View.VISIBLE);
                    img_select_2.setVisibility(View.INVISIBLE);
                    mTvWaimaiNum.setText("顺序编号");
                    waimaiDialog.dismiss();
                }
            });
            inflate.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedType = 2;
                    img_select_1.setVisibility(View.INVISIBLE);
                    img_select_2.setVisibility(View.VISIBLE);
                    mTvWaimaiNum.setText("随机编号");
                    waimaiDialog.dismiss();
                }
            });
            waimaiDialog = DialogUtils.BottonDialog(this, inflate);
        }
        waimaiDialog.show();
    }


    @Override
    public void initData() {
        shopId = getIntent().getStringExtra("shopid");
        // The load needs shopId, so shopId is read from the intent first.
        loadShopShow();

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_showset);
        ButterKnife.bind(this);
        //根据版本区分显示不同的文字
        if ("1".equals(getVersionType())) {
            tv_tip.setText("店内订单包括：正餐扫码下单、快餐扫码下单、收银机订单、App订单等所有店内订单");
        } else {
            tv_tip.setText("店内订单包括：收银机订单、App订单等所有店内订单");
        }
        mToolbar.setTitleText("显示设置");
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
    /**
     * Each id leads to one action; ll_save is bound only for clicks and has no field of its own.
     */
    @Override
    @OnClick({R.id.ll_waimai, R.id.ll_dn, R.id.ll_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_waimai:
                showWaimaiTypeDialog();
                break;
            case R.id.ll_dn:
                showDianneiTypeDialog();
                break;
            case R.id.ll_save:
                saveShowSettings();
                break;

            default:
                break;
        }
    }
}
