/*
 * Lets the user set a member's payment password and switch a flag sent as open_no_card_payment,
 * then submits both to the member update endpoint. initData reads the member id, phone and flag
 * from the launching intent. initView inflates the layout, binds the views and calls refreshViews,
 * which reads those values, so initData must run first. A tap on the switch image flips the flag
 * locally only. A tap on save validates the two password fields, shows a loading dialog and sends
 * the request, and the result comes back through resultCallback, where code 1 closes the screen.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class EditPassActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.iv_pass)
    ImageView iv_pass;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_re_pass)
    EditText et_re_pass;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Holds "1" for on and any other value for off. It starts from the intent extra and must not
     * be null, because equals is called on it directly.
     */
    private String openNoCardPayment;
    private String memberId;
    private String phone;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        memberId = getIntent().getStringExtra("id");
        phone = getIntent().getStringExtra("phone");
        openNoCardPayment = getIntent().getStringExtra("open_no_card_payment");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_pass);
        ButterKnife.bind(this);
        mToolbar.setTitleText("修改支付密码");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        refreshViews();
    }

    /**
     * Copies the intent values into the views; it is called once, from initView.
     */
    private void refreshViews() {
        tv_phone.setText(phone);

        if (openNoCardPayment.equals("1")) {
            iv_pass.setImageResource(R.mipmap.bt_on);
        } else {
            iv_pass.setImageResource(R.mipmap.bt_off);
        }
    }

    /**
     * The callback reads loadingDialog when it fires, not when this field is created. That lets it
     * see the dialog made by the latest save tap, even though the field is declared below.
     */
    private HttpCallback resultCallback = new HttpCallback() {
        @Override
        public void onJsonResponse(JSONObject jsonObject, int code) {
            // Codes other than 1 are ignored and leave the screen open.
            switch (code) {
                case 1:
                    UIUtils.showToastSafe("修改成功！");
                    finish();
                    break;
            }
        }

        @Override
        public void onStart() {
            // Dismisses the loading dialog from the save tap, if one exists and is showing, when
            // this callback's onStart is invoked.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int code) {

        }

        @Override
        public void onObjectFailure(Object o, int requestCode, Exception e) {

        }

        @Override
        public void onRetry(int code) {
            // Sends the user to the login screen and closes this one, which drops any unsaved
            // input.
            startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
            finish();
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {

        }
    };
    private MessageDialog loadingDialog;

    @OnClick({R.id.iv_pass, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pass:
                // Flips the flag: "1" becomes "0", and anything else, including "0" or an
                // unexpected value, becomes "1".
                if (openNoCardPayment.equals("1")) {
                    openNoCardPayment = "0";
                } else {
                    openNoCardPayment = "1";
                }
                // Repeats the image choice from refreshViews with the new flag value; nothing is
                // sent until save is tapped.
                if (openNoCardPayment.equals("1")) {
                    iv_pass.setImageResource(R.mipmap.bt_on);
                } else {
                    iv_pass.setImageResource(R.mipmap.bt_off);
                }
                break;
            case R.id.tv_save:
                // Both fields must be non-empty and identical. For example, "1234" and "1243" stop
                // here with a mismatch toast and no request is sent.
                if (TextUtils.isEmpty(et_pass.getText().toString()) || TextUtils.isEmpty(et_re_pass.getText().toString())) {
                    UIUtils.showToastSafe("请输入密码！");
                    return;
                }
                if (!et_pass.getText().toString().equals(et_re_pass.getText().toString())) {
                    UIUtils.showToastSafe("两次输入密码不一致");
                    return;
                }
                loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在修改...");
                loadingDialog.show();
                Map<String, String> params = new HashMap<>();
                params.put("member_id", memberId);
                params.put("open_no_card_payment", openNoCardPayment);
                // Only the MD5 digest of the entered password goes into the params; the plain text
                // is not added.
                params.put("pay_password", MD5.MD5(et_pass.getText().toString()));
                // The three fields are wrapped by getCommonRequestParams, and the resulting map is
                // what gets posted to HttpUrl.updateVip.
                HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
                OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.updateVip, resultCallback, 1, this);


                break;

        }
    }
}
