/*
 * Screen for adding a member by phone number, payment password and name, with a toggle for no-card
 * payment. Clicks on the toggle and save arrive through onClick. Save first runs validateInput,
 * then addMember builds the request with the password MD5-hashed. The response comes back through
 * callback with tag 2. On success it shows a toast and closes the screen.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AddVipNewActivity extends BaseActivity {


    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pass)
    EditText et_pass;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.iv_pass)
    ImageView iv_pass;
    @BindView(R.id.tv_save)
    TextView tv_save;


    /**
     * Starts true, so the icon first shows on and the request sends "1" unless the user toggles
     * it.
     */
    private boolean noCardPayment=true;

    private String managerShopId;
    private SharedPreferences sharedPreferences;


    @Override
    public void initView() {
        setContentView(R.layout.activity_add_vip_new);
        ButterKnife.bind(this);
        mToolbar.setTitleText("添加会员");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // Keeps the icon in step with the initial flag value; onClick updates both together
        // afterwards.
        iv_pass.setImageResource(noCardPayment ? R.mipmap.bt_on : R.mipmap.bt_off);



    }

    @Override
    public void initData() {
        sharedPreferences = BaseApplication.getPrefs();
        managerShopId = sharedPreferences.getString("manager_shop_id", "");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The bound ids must match the cases in the switch; AddVipNewActivity_ViewBinding wires both
     * views to this method.
     */
    @OnClick({R.id.iv_pass, R.id.tv_save})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_pass:
                // Only the flag and icon change here; the value is read once, when addMember
                // builds the request.
                noCardPayment = !noCardPayment;
                iv_pass.setImageResource(noCardPayment ? R.mipmap.bt_on : R.mipmap.bt_off);
                break;
            case R.id.tv_save:
                // On a failed check the toast has already been shown and nothing is sent.
                if (!validateInput()) {
                    break;
                }
                addMember();
                break;

        }
    }

    /**
     * Checks run in order and stop at the first failure, so the user sees only one toast at a
     * time.
     */
    private boolean validateInput() {
        // 验证字段是否为空
       if (TextUtils.isEmpty(et_phone.getText().toString())) {
            UIUtils.showToastSafe("请输入手机号！");
            return false;
       }


        // The empty check above is untrimmed, so "   " gets past it; trimmed it becomes "" and
        // fails the pattern here with the format message instead.
        String hand = et_phone.getText().toString().trim();
        // matches needs the whole string to be 11 digits: a 1, then 3 to 9, then nine more digits.
        // For example, "13812345678" passes, and "12812345678" fails on its second digit.
        boolean flag = hand.matches("1[3456789]\\d{9}");
        if (!flag){
            UIUtils.showToastSafe("手机号输入有误！");
            return false;
        }



        // Trimmed check, matching the trimmed value that addMember sends.
        if (TextUtils.isEmpty(et_pass.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入支付密码！");
            return false;
        }

        if (TextUtils.isEmpty(et_name.getText().toString().trim())) {
            UIUtils.showToastSafe("请输入会员姓名！");
            return false;
        }

        return true;
    }


    private void addMember() {

        Map<String, String> map = new HashMap<>();
        // Sent as "1" on every request, whatever the toggle says.
        map.put("is_no_card","1");

        if (noCardPayment) {
            map.put("open_no_card_payment","1");
        } else {
            map.put("open_no_card_payment","0");
        }

        // Only the hash goes into the map; the plain password never leaves this method.
        String md5Pass = MD5.BIGMD5(et_pass.getText().toString().trim());


        map.put("phone", et_phone.getText().toString().trim());
        map.put("name", et_name.getText().toString().trim());
        map.put("pay_password", md5Pass);

        HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
        // Tag 2 is the value onJsonResponse switches on to recognise this request's reply.
        OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.addmember, callback, 2, this);

    }


    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            // Set on the instance returned by getInstance, so it applies to later requests made
            // through the same instance as well.
            OkhttpUtils.getInstance().setShowErrMsg(true);


        }

        @Override
        public void onFailure(Call call, int what, Exception error) {
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int what) {
        }

        @Override
        public void onRetry(int what) {
        }

        @Override
        public void onObjectFailure(Object o, int what, Exception e) {

        }

        @Override
        public void onJsonResponse(JSONObject response, int what) {

            // Only tag 2 is handled; a reply with any other tag is ignored, and the screen stays
            // open.
            switch (what) {
                case 2:
                    UIUtils.showToastSafe("添加成功！");
                    finish();
                    break;
            }

        }
    };

}
