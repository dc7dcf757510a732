/*
 * Lets the user edit the remark on one order and post it to the server, then hands the saved text
 * back to the caller. initData reads the current remark and the order id from the launching
 * Intent. initView shows the remark in the edit box and arms the submit button only while the box
 * holds text; a tap posts order_id and remark_msg through OkhttpUtils with request tag 1. The
 * shared requestCallback closes the loading dialog on each outcome. A tag-1 response sets
 * RESULT_OK with the text under "beizhu" and finishes, and an object failure opens LoginActivity.
 */
package com.velnora.zhipuzi.seller.function.booking;

import android.content.Intent;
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
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BookSetNoteActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar toolbar;
    private String adminRemark;
    private String orderId;
    @BindView(R.id.edt_word)
    EditText edtWord;
    @BindView(R.id.btn_write)
    Button btnWrite;
    private Map<String, String> params = new HashMap<String, String>();
    /**
     * A new dialog is created on each submit tap, so this always refers to the latest one. Every
     * callback path closes it only if it exists and is still showing.
     */
    private MessageDialog loadingDialog;
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onStart() {
            super.onStart();
            if(loadingDialog!=null&&loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onFailure(Call call, int requestCode, Exception e) {
            if(loadingDialog!=null&&loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int tag) {
            if(loadingDialog!=null&&loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        @Override
        public void onRetry(int requestCode) {
            if(loadingDialog!=null&&loadingDialog.isShowing())
            {
                loadingDialog.dismiss();
            }
        }

        // Only tag 1 is handled, matching the tag sent with the remark request. Any other tag does
        // nothing, and the screen stays open.
        @Override
        public void onJsonResponse(JSONObject jsonObject, int tag) {
            switch (tag) {
                case 1:
                    if(loadingDialog!=null&&loadingDialog.isShowing())
                    {
                        loadingDialog.dismiss();
                    }
                    // Returns the edit box content trimmed, as it was sent.
                    String adminRemark = edtWord.getText().toString().trim();
                    Intent i = new Intent();
                    i.putExtra("beizhu",adminRemark);
                    setResult(RESULT_OK,i);
                    finish();
                    break;
            }
        }

        @Override
        public void onObjectFailure(Object o, int tag, Exception e) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Opens the login screen without finishing this one, so returning from login comes
            // back here.
            startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
        }
    };

    @Override
    public void initData() {
        // Either extra may be absent and so null. If the remark is null, setText shows an empty
        // box.
        adminRemark = getIntent().getStringExtra("admin_remark");
        orderId = getIntent().getStringExtra("order_id");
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

        // The watcher below is added after this prefill, so the prefilled text does not arm the
        // button. The button has no listener until the text is changed.
        edtWord.setText(adminRemark);

        edtWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removing the listener rather than disabling the button leaves it tappable but
                // inert while the box is empty. Each non-empty change replaces the listener with a
                // new one.
                if (StringUtils.isEmpty(s.toString())) {
                    btnWrite.setOnClickListener(null);
                } else {
                    btnWrite.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载…");
                            loadingDialog.show();
                            Map<String, String> not_params = new HashMap<>();
                            not_params.put("order_id",orderId);
                            // The text is read when the button is tapped, not when the listener
                            // was created, so the latest edit is what gets sent.
                            not_params.put("remark_msg",edtWord.getText().toString().trim());
                            params.putAll(not_params);
                            HashMap<String, String> map = GetRequest.getCommonRequestParams(not_params);
                            // The result comes back to requestCallback under tag 1, which
                            // onJsonResponse matches.
                            OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.adminRemark, requestCallback, 1, BookSetNoteActivity.this);
                        }
                    });
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
