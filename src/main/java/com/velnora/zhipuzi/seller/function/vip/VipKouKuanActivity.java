/*
 * Deducts an amount from a member's balance. The member id, card number and balance arrive as
 * string extras. Tapping save checks the typed amount and posts it together with the member id and
 * the remark. A MessageDialog is shown while the request runs, and each callback dismisses it.
 * Only a JSON response tagged with request code 1 shows the success toast and closes the screen;
 * onRetry opens the login screen instead.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 会员扣款：显示卡号和当前余额，输入扣款金额（不能超过余额）和备注后提交，成功后关闭页面。
 */
public class VipKouKuanActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_card)
    TextView mTvCard;
    @BindView(R.id.tv_balance)
    TextView mTvBalance;
    @BindView(R.id.et_money)
    EditText mEtMoney;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Replaced on each submit. The callbacks check it for null, so a callback arriving before any
     * submit leaves it alone.
     */
    private Dialog loadingDialog;
    private String memberId;
    private String cardNo;
    private String balance;

    /**
     * Every handler guards with a null and isShowing check, so a repeat dismiss, or a dismiss
     * after the dialog has closed, does nothing.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call httpCall, int requestCode, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject json, int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int what) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // This activity stays open under the login screen.
            startActivity(new Intent(VipKouKuanActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject json, int what) {
            // Matches the request code 1 passed in submitDeduction. Other codes do nothing in this
            // handler, and the dialog stays as it is.
            if (what == 1) {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                UIUtils.showToastSafe("扣款成功!");
                finish();
            }
        }

        @Override
        public void onObjectFailure(Object content, int what, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    };

    @Override
    public void initData() {
        // A missing extra comes back null. A null or empty balance shows as 0.00, and the limit
        // check in onClick is then skipped.
        memberId = getIntent().getStringExtra("id");
        cardNo = getIntent().getStringExtra("card_no");
        balance = getIntent().getStringExtra("balance");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_vip_koukuan);
        ButterKnife.bind(this);
        mToolbar.setTitleText("会员扣款");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        mTvCard.setText(cardNo);
        mTvBalance.setText(TextUtils.isEmpty(balance) ? "0.00" : balance);
    }

    @Override
    @OnClick({R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                String money = mEtMoney.getText().toString().trim();
                // Validation stops at the first failure with a toast and sends nothing.
                if (TextUtils.isEmpty(money)) {
                    UIUtils.showToastSafe("请输入扣款金额");
                    return;
                }
                double amount;
                try {
                    amount = Double.parseDouble(money);
                } catch (NumberFormatException e) {
                    UIUtils.showToastSafe("请输入正确的扣款金额");
                    return;
                }
                // Rejects zero and negatives, for example "0.00" or "-3".
                if (amount <= 0) {
                    UIUtils.showToastSafe("扣款金额需大于0");
                    return;
                }
                // With balance "50.00", an entry of "60" is refused, while "50" passes because
                // only a strictly larger amount fails. A balance that will not parse skips the
                // check.
                if (!TextUtils.isEmpty(balance)) {
                    try {
                        if (amount > Double.parseDouble(balance)) {
                            UIUtils.showToastSafe("扣款金额不能大于余额");
                            return;
                        }
                    } catch (NumberFormatException ignored) {
                    }
                }
                // Sends the trimmed text as typed, not the parsed double, so "12.50" stays
                // "12.50".
                submitDeduction(money);
                break;
        }
    }

    //提交扣款
    private void submitDeduction(String money) {
        loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在处理中...");
        loadingDialog.show();
        Map<String, String> txtParams = new HashMap<>();
        txtParams.put("member_id", memberId);
        txtParams.put("money", money);
        txtParams.put("remark", mEtRemark.getText().toString().trim());
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(txtParams);
        // The request code 1 here is the value onJsonResponse tests for success.
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.merberkoukuan, requestCallback, 1, this);
    }
}
