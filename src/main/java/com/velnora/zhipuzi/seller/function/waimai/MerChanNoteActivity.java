/*
 * Lets the merchant edit the note attached to an order. The existing note text and the order id
 * come from the launching intent, and the text is put into the edit box. The submit button posts
 * the edited text together with the stored login credentials under request code 1. The shared
 * callback closes the loading dialog on its result paths. On a code-1 JSON response it returns the
 * trimmed text to the caller as the "beizhu" result extra and closes the screen, while a failure
 * delivered as an object opens the login screen.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MerChanNoteActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    @BindView(R.id.edt_word)
    EditText edtWord;
    @BindView(R.id.btn_write)
    Button btnWrite;
    private SharedPreferences prefs;
    private String username;
    private String password;
    private String memo;
    private String orderId;
    private MessageDialog loadingDialog;
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * One callback serves every submit, and each result path below closes the loading dialog if it
     * is still showing, whichever way the request ends.
     */
    private HttpCallback callback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onFailure(okhttp3.Call call, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        }

        @Override
        public void onJsonResponse(JSONObject jsonobj, int requestCode) {
            // Only request code 1, the note submit, is handled. The returned note is read from the
            // edit box when the response arrives, not from the server reply, so the caller gets
            // whatever the box holds at that moment.
            if (requestCode == 1) {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                }
                String beizhu = edtWord.getText().toString().trim();
                Intent intent = new Intent();
                intent.putExtra("beizhu", beizhu);
                setResult(RESULT_OK, intent);
                finish();
            }
        }

        @Override
        public void onObjectFailure(Object object, int requestCode, Exception e) {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
            // A failure delivered as an object opens the login screen; finish() is not called, so
            // this screen stays open underneath it.
            Intent intent = new Intent(MerChanNoteActivity.this, LoginActivity.class);
            startActivity(intent);
        }
    };

    /**
     * Saved credentials default to empty strings when none are stored. Either intent extra is null
     * if the caller did not supply it.
     */
    @Override
    public void initData() {
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        memo = getIntent().getStringExtra("configmemo");
        orderId = getIntent().getStringExtra("orderId");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_note);
        ButterKnife.bind(this);

        toolbar.setTitleText("商家备注");
        toolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The watcher is attached before setText(memo) at the end of initView, so filling in an
        // existing note fires onTextChanged at once and arms the button. With an empty or missing
        // memo, the button has no listener until the user types.
        edtWord.addTextChangedListener(new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The submit button only reacts while there is some text
                if (StringUtils.isEmpty(s.toString())) {
                    // Each non-empty keystroke installs a fresh listener in place of the old one,
                    // so only the latest listener is active.
                    btnWrite.setOnClickListener(null);
                } else {
                    btnWrite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A new dialog is created on each tap and stored in the field that the
                            // callback later closes.
                            loadingDialog = new MessageDialog(MerChanNoteActivity.this, R.style.transparentDialog2, "正在加载…");
                            loadingDialog.show();

                            Map<String, String> map = new HashMap<>();
                            map.put("username", username);
                            map.put("password", password);
                            map.put("order_id", orderId);
                            // The note is read again at click time and trimmed, so leading or
                            // trailing spaces are not sent.
                            map.put("configmemo", edtWord.getText().toString().trim());
                            map.put("url", HttpUrl.editadminmemo);
                            params.putAll(map);
                            HashMap<String, String> requestMap = GetRequest2.old(map);
                            // Request code 1 must match the check in onJsonResponse, otherwise the
                            // edited note is never handed back to the caller.
                            OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, HttpUrl.editadminmemo, callback, 1, MerChanNoteActivity.this);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edtWord.setText(memo);
    }

    @Override
    public void onClick(View v) {

    }


}
