/*
 * Collects a username, the password twice, an address and an optional recommender code for a phone
 * passed in by the previous screen. It submits them as the second registration step once the
 * agreement box is ticked. The submit button has a click listener only while the box is ticked,
 * and submit checks the flag again before validating the fields. Address data is parsed from a
 * bundled asset by an AsyncTask the first time the picker is needed, and a flag stops a second
 * load from starting while one runs. A successful submit opens the shop-type screen with the
 * entered username and the hashed password.
 */
package com.velnora.zhipuzi.seller.function.other;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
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
import com.velnora.zhipuzi.seller.bean.LoginRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.address.City;
import com.velnora.zhipuzi.seller.util.address.CityPickerDialog;
import com.velnora.zhipuzi.seller.util.address.County;
import com.velnora.zhipuzi.seller.util.address.Province;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegisterActivity2 extends BaseActivity {
    @BindView(R.id.tv_tlogin)
    TextView mTvTlogin;
    @BindView(R.id.et_username)
    EditText mEtUsername;
    @BindView(R.id.et_psd)
    EditText mEtPsd;
    @BindView(R.id.et_psd_next)
    EditText mEtPsdNext;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.et_recommended_code)
    EditText mEtRecommendedCode;
    @BindView(R.id.tv_agreement)
    TextView mTvAgreement;
    @BindView(R.id.tv_login)
    TextView mTvLogin;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.iv_check)
    ImageView iv_check;

    /**
     * Read from the launching intent in initData; null if the extra is absent, and sent as it is
     * in the submit request.
     */
    private String phone;
    /**
     * Set only by the address picker; submit checks that mTvAddress has text, not these fields.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Filled by AddressLoadTask on its worker thread and read on the UI thread from onPostExecute
     * onward; once non-empty it is reused for every later picker.
     */
    private ArrayList<Province> provinces = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();
    private MessageDialog progressDialog;
    /**
     * Starts false; it controls both the check image and whether the submit button has a listener.
     */
    private boolean agreed = false;
    /**
     * True from the moment a load task starts until its onPostExecute runs, so taps in between
     * start no second task.
     */
    private boolean addressLoading = false;
    private String agreeFlag;
    /**
     * Only request type 0 is used on this screen, so the switch below has a single case.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requesttype) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestType) {
            switch (requestType) {
                case 0:  //提交注册信息
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.dismiss();
                    }
                    // Username comes from the typed field and the password from the first field
                    // hashed with MD5, the same digest sent to the server.
                    Intent intent = new Intent(RegisterActivity2.this, ShopTypeActivity.class);
                    intent.putExtra("username", mEtUsername.getText().toString().trim());
                    intent.putExtra("password", MD5.MD5(mEtPsd.getText().toString().trim()));
                    startActivity(intent);
                    break;
            }
        }

        @Override
        public void onFailure(Call call, int requestType, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }


        @Override
        public void onObjectFailure(Object response, int requestType, Exception e) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            // A retry signal sends the user to the login screen instead of re-sending the request.
            startActivity(new Intent(RegisterActivity2.this, LoginActivity.class));
        }
    };

    /**
     * Username, both password fields and the address label must all be non-empty once the box is
     * ticked; the recommender code may be empty. The two passwords are hashed separately and sent
     * as password and repassword, phone comes from the intent, and province, city and area come
     * from the picker.
     */
    private void submit() {
        if (agreed) {
            agreeFlag = "1";
        } else {
            agreeFlag = "0";
        }
        if (agreed) {
            if (!TextUtils.isEmpty(mEtUsername.getText().toString().trim()) && !TextUtils.isEmpty(mEtPsd.getText().toString().trim()) && !TextUtils.isEmpty(mEtPsdNext.getText().toString().trim())
                    && !TextUtils.isEmpty(mTvAddress.getText().toString().trim())) {
                // A new dialog is created for each submit and closed by whichever callback path
                // answers.
                progressDialog = new MessageDialog(this, R.style.transparentDialog2, "正在提交中...");
                progressDialog.show();
                Map<String, String> mParams = new HashMap<>();
                mParams.put("username", mEtUsername.getText().toString().trim());
                mParams.put("password", MD5.MD5(mEtPsd.getText().toString().trim()));
                mParams.put("repassword", MD5.MD5(mEtPsdNext.getText().toString().trim()));
                mParams.put("phone", phone);
                mParams.put("province", province);
                mParams.put("city", city);
                mParams.put("area", county);
                mParams.put("agent_code", mEtRecommendedCode.getText().toString().trim());
                params.putAll(mParams);
                HashMap<String, String> paramsMap = LoginRequest2.getCommonRequestParams(mParams);
                // Type 0 routes the answer to the branch that opens the shop-type screen.
                OkhttpUtils.getInstance().excuteOnUiThread(10, paramsMap, HttpUrl.registerStepTwo, callback, 0, this);
            } else {
                UIUtils.showToastSafe("以上内容不能为空");
            }
        } else {
            UIUtils.showToastSafe("请勾选协议");
        }
    }

    @Override
    public void initData() {
        phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register2);
        ButterKnife.bind(this);
        // agreed is still false on first layout, so the unticked image and grey button are shown.
        if (agreed) {
            iv_check.setBackgroundResource(R.mipmap.gou);
            mTvLogin.setBackgroundResource(R.drawable.shape_green);
        } else {
            iv_check.setBackgroundResource(R.mipmap.notgou);
            mTvLogin.setBackgroundResource(R.drawable.shape_ccc);
        }
    }

    @Override
    @OnClick({R.id.tv_tlogin, R.id.tv_agreement, R.id.ll_address, R.id.tv_back, R.id.iv_check})
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_tlogin:
                intent = new Intent(RegisterActivity2.this, LoginActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_agreement:
                intent = new Intent(this, AgreeMentActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_address:
                // Loaded data is reused directly; otherwise a load starts unless one is already
                // running, and the picker opens when it completes.
                if (provinces.size() > 0) {
                    showAddressPicker();
                } else if (!addressLoading) {
                    addressLoading = true;
                    new AddressLoadTask(this).execute(0);
                }
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.iv_check:
                // Ticking sets the flag, shows the green button and attaches the submit listener;
                // unticking reverses all three.
                if (!agreed) {
                    agreed = true;
                    iv_check.setImageResource(R.mipmap.gou);
                    mTvLogin.setBackgroundResource(R.drawable.shape_green);
                    // Submit is reachable only through this listener, which exists only while the
                    // box is ticked.
                    mTvLogin.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            submit();
                        }
                    });
                } else {
                    agreed = false;
                    iv_check.setImageResource(R.mipmap.notgou);
                    mTvLogin.setBackgroundResource(R.drawable.shape_ccc);
                    // Removing the listener makes taps on the grey button do nothing.
                    mTvLogin.setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * 异步加载地址数据
     */
    private class AddressLoadTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * The activity context, used to open the bundled asset.
         */
        Context context;

        public AddressLoadTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            InputStream inputStream = null;
            try {
                // The whole asset is read into a buffer sized by available() with one read call,
                // then decoded as UTF-8 before parsing as a JSON array.
                inputStream = context.getResources().getAssets().open("address.txt");
                int len = inputStream.available();
                byte[] buffer = new byte[len];
                inputStream.read(buffer);
                String res = new String(buffer, "UTF-8");
                JSONArray jsonArray = new JSONArray(res);
                com.google.gson.Gson parser = new com.google.gson.Gson();
                // Each array element is parsed on its own, so a malformed entry is skipped without
                // dropping the rest.
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        String json = jsonArray.getString(i);
                        Province citybean = parser.fromJson(json, Province.class);
                        provinces.add(citybean);
                    } catch (Exception e) {

                    }

                }
            } catch (Exception e) {
                // Returns false when opening the asset or parsing the outer array fails;
                // onPostExecute decides by list size, not by this flag.
                return false;
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Cleared first so that, after a failed load, tapping the address row starts a new
            // load.
            addressLoading = false;
            if (provinces.size() > 0) {
                showAddressPicker();

            } else {
                UIUtils.showToastSafe("数据初始化失败");
            }
        }

    }

    /**
     * 启动地址选择控件
     */
    private void showAddressPicker() {
        CityPickerDialog mCityPickerDialog = new CityPickerDialog(this, provinces, null, null, null, new CityPickerDialog.onCityPickedListener() {
            @Override
            public void onPicked(Province selectProvince, City selectCity, County selectCounty) {
                // The builder skips any null level, giving the full label when a county name is
                // present.
                StringBuilder mStringBuilder = new StringBuilder("");
                mStringBuilder.append(selectProvince != null ? selectProvince.getAreaName() : "");
                mStringBuilder.append(selectCity != null ? selectCity.getAreaName() : "");
                mStringBuilder.append(selectCounty != null ? selectCounty.getAreaName() : "");
                // The raw names are stored for submit separately from the label text.
                province = selectProvince.getAreaName();
                city = selectCity.getAreaName();
                county = selectCounty.getAreaName();
                // An empty county name gives a label of province plus city, so names A and B give
                // "AB"; otherwise all three are joined with no separator, so A, B and C give
                // "ABC".
                if (TextUtils.isEmpty(county)) {
                    mTvAddress.setText(selectProvince.getAreaName() + selectCity.getAreaName());
                } else {
                    mTvAddress.setText(mStringBuilder);
                }
            }
        });
        mCityPickerDialog.show();
    }
}
