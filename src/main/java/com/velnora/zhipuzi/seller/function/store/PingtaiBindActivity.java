/*
 * Shows and changes whether the store is linked to the meituan and eleme platforms. On every
 * resume it shows a loading dialog and asks a PingtaiPresenter, which holds this activity as its
 * PingtaiView, for the bind info. onPingtaiLoaded stores that response, sets the two bound flags
 * and restyles each row. A tap on a row's button then either starts binding or opens an unbind
 * dialog, depending on its flag. Eleme binding fetches a URL that onPingtaiUrlLoaded opens in
 * WebViewActivity. Meituan unbinding reads its URL from the stored response.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.bean.PingtaiResponse;
import com.velnora.zhipuzi.seller.bean.PingtaiUrlResponse;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.LoadingDialog;

public class PingtaiBindActivity extends BaseActivity implements View.OnClickListener, PingtaiView {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_eleme)
    LinearLayout ll_eleme;
    @BindView(R.id.ll_eleme_bind_info)
    LinearLayout ll_eleme_bind_info;
    @BindView(R.id.tv_eleme_info)
    TextView tv_eleme_info;
    @BindView(R.id.tv_eleme_bind)
    TextView tv_eleme_bind;
    @BindView(R.id.ll_ebai)
    LinearLayout ll_ebai;
    @BindView(R.id.ll_ebai_bind_info)
    LinearLayout ll_ebai_bind_info;
    @BindView(R.id.tv_ebai_info)
    TextView tv_ebai_info;
    @BindView(R.id.tv_ebai_bind)
    TextView tv_ebai_bind;
    @BindView(R.id.ll_meituan)
    LinearLayout ll_meituan;
    @BindView(R.id.ll_meituan_bind_info)
    LinearLayout ll_meituan_bind_info;
    @BindView(R.id.tv_meituan_info)
    TextView tv_meituan_info;
    @BindView(R.id.tv_meituan_bind)
    TextView tv_meituan_bind;
    @BindView(R.id.tv_bind_meituan_type)
    TextView tv_bind_meituan_type;
    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    private LoadingDialog loadingDialog;
    private PingtaiPresenter presenter;

    /**
     * Last bind info from onPingtaiLoaded. openUnbindUrl reads meituan.unbind_url from it, so it
     * stays null until the first load succeeds.
     */
    private PingtaiResponse bindResponse;
    /**
     * Both flags mirror the last loaded is_bind values. onClick uses them to choose between the
     * bind flow and the unbind dialog.
     */
    private boolean meituanBound = false;
    private boolean elemeBound = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_pingtai_bind);
        // Binding must come after setContentView, because the views are looked up in the layout
        // inflated there.
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("第三方外卖平台绑定");
        mToolbar.setMenuText("");
        // The back arrow closes the screen. The menu text is blank and its click does nothing.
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
    public void initData() {
        // The presenter is given this activity, so its results arrive in onPingtaiLoaded,
        // onPingtaiUrlLoaded, onRequestFailed and hideLoading.
        presenter = new PingtaiPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetching on each resume updates both rows after the user returns from a bind or unbind
        // screen.
        loadBindInfo();
    }

    private void dismissLoading() {
        // The guard skips dismissing when the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void loadBindInfo() {
        showLoading();
        presenter.fetchPingtai(HttpUrl.get_third_bind_info);
    }

    private void bindPlatform(String type) {
        // For "2" (meituan) the type screen opens at once, with no request. Any other value, such
        // as "1" from the eleme button, shows loading and requests the bind URL, which comes back
        // through onPingtaiUrlLoaded. A null type would throw here.
        if (type.equals("2")) {
            startActivity(new Intent(this, BindMeiTuanTypeActivity.class));
        } else {
            showLoading();
            presenter.fetchPingtaiUrl(HttpUrl.bind_eleme);
        }
    }

    private void showElemeUnbindDialog() {
        View view = View.inflate(this, R.layout.dialog_normal, null);
        final Dialog dialog = new Dialog(this, R.style.CenterDialogTheme2);
        // Looks up the platform title divider by resource name and, when it exists, paints it
        // fully transparent.
        View line = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (line != null) {
            line.setBackgroundColor(0x00000000);
        }
        ((TextView) view.findViewById(R.id.tv_tips1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("请前往您的饿了么商家app-》服务市场取消授权");
        ((TextView) view.findViewById(R.id.tv_quit)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        // The quit button is hidden, so confirm is the only button shown, and it only closes the
        // dialog. The text tells the user to revoke authorization in the eleme merchant app
        // instead.
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showLoading() {
        // Created on first use and reused afterwards, so repeated loads share one dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    private void showMeituanUnbindDialog() {
        View view = View.inflate(this, R.layout.dialog_normal, null);
        final Dialog dialog = new Dialog(this, R.style.CenterDialogTheme2);
        View line = dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null));
        if (line != null) {
            line.setBackgroundColor(0x00000000);
        }
        ((TextView) view.findViewById(R.id.tv_tips1)).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_tips2)).setText("确定要解绑吗？");
        ((TextView) view.findViewById(R.id.tv_quit)).setText("取消");
        ((TextView) view.findViewById(R.id.tv_confirm)).setText("确定");
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);

        view.findViewById(R.id.tv_quit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the unbind page opens, so it is gone when the
                // user returns.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                openUnbindUrl();
            }
        });
        dialog.show();
    }


    /**
     * This is reached only from the meituan unbind dialog. That dialog needs meituanBound, which
     * is set in the same call that stores bindResponse.
     */
    private void openUnbindUrl() {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", bindResponse.data.meituan.unbind_url);
        startActivity(intent);
    }

    @Override
    public void hideLoading() {
        dismissLoading();
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onPingtaiUrlLoaded(PingtaiUrlResponse data) {
        // Opens the page only when url is non-empty and url2 is empty. For example, url "a" with
        // url2 "" opens "a", while url "a" with url2 "b" does nothing.
        if (!TextUtils.isEmpty(data.data.url) && TextUtils.isEmpty(data.data.url2)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", data.data.url);
            startActivity(intent);
        }
    }

    @Override
    public void onPingtaiLoaded(PingtaiResponse data) {
        bindResponse = data;
        //绑定美团的情况
        if (data.data.meituan.is_bind.equals("0")) {
            meituanBound = false;
            tv_meituan_bind.setText("去绑定");
            tv_meituan_bind.setTextColor(0xFF50C355);
            tv_bind_meituan_type.setVisibility(View.GONE);
            tv_meituan_bind.setBackgroundResource(R.drawable.shape_white_c13);
            ll_meituan_bind_info.setVisibility(View.GONE);
        } else {
            meituanBound = true;
            tv_meituan_bind.setText("解除绑定");
            tv_meituan_bind.setTextColor(0xFFDF372A);
            tv_bind_meituan_type.setVisibility(View.VISIBLE);
            // A type of "1" shows 无冲突模式. An empty, null or other type, such as "2", shows 接单打印模式.
            tv_bind_meituan_type.setText(TextUtils.isEmpty(data.data.meituan.type) || !data.data.meituan.type.equals("1") ? "接单打印模式" : "无冲突模式");
            tv_meituan_bind.setBackgroundResource(R.drawable.shape_red_c13);
            ll_meituan_bind_info.setVisibility(View.VISIBLE);
            tv_meituan_info.setText(data.data.meituan.third_name);
        }

        //绑定饿了么的情况
        if (data.data.eleme.is_bind.equals("0")) {
            elemeBound = false;
            tv_eleme_bind.setText("去绑定");
            tv_eleme_bind.setTextColor(0xFF50C355);
            tv_eleme_bind.setBackgroundResource(R.drawable.shape_white_c13);
            ll_eleme_bind_info.setVisibility(View.GONE);
        } else {
            elemeBound = true;
            tv_eleme_bind.setText("解除绑定");
            tv_eleme_bind.setTextColor(0xFFDF372A);
            tv_eleme_bind.setBackgroundResource(R.drawable.shape_red_c13);
            ll_eleme_bind_info.setVisibility(View.VISIBLE);
            tv_eleme_info.setText(data.data.eleme.third_name);
        }
        // The root is made visible only after both rows have been filled from the data.
        ll_root.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.tv_meituan_bind, R.id.tv_eleme_bind, R.id.tv_ebai_bind})
    @Override
    public void onClick(View v) {
        // The bound flag picks the action. A bound row opens its unbind dialog, and an unbound row
        // calls bindPlatform with "2" for meituan or "1" for eleme.
        switch (v.getId()) {
            case R.id.tv_meituan_bind:
                if (meituanBound) {
                    showMeituanUnbindDialog();
                } else {
                    bindPlatform("2");
                }
                break;
            case R.id.tv_eleme_bind:
                if (elemeBound) {
                    showElemeUnbindDialog();
                } else {
                    bindPlatform("1");
                }
                break;
        }
    }
}
