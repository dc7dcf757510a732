/*
 * Lets the user pick one of two binding modes, then asks the server through PingtaiPresenter for a
 * binding page URL to open in WebViewActivity. Tapping an option row sets bindMode and redraws the
 * two check icons. Tapping the bind button shows a loading dialog and sends bindMode as the type.
 * The presenter answers through the PingtaiView callbacks: onPingtaiUrlLoaded opens the page and
 * closes this screen, and hideLoading dismisses the dialog.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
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

public class BindMeiTuanTypeActivity extends BaseActivity implements View.OnClickListener, PingtaiView {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_type1)
    LinearLayout ll_type1;
    @BindView(R.id.iv_type1)
    ImageView iv_type1;
    @BindView(R.id.ll_type2)
    LinearLayout ll_type2;
    @BindView(R.id.iv_type2)
    ImageView iv_type2;
    @BindView(R.id.tv_bind)
    TextView tv_bind;

    /**
     * The value goes to the server as its decimal string, so choosing the first row sends "1".
     */
    private int bindMode = 0;//当前选中的绑定模式：1对应类型一，0对应类型二
    private PingtaiPresenter presenter;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        presenter = new PingtaiPresenter(this);
    }

    @Override
    public void initView() {
        // setContentView must run before ButterKnife.bind, because binding looks up the annotated
        // views in the inflated layout. The toolbar calls below then use the bound field.
        setContentView(R.layout.activity_bind_mei_tuan_type);
        ButterKnife.bind(this);
        mToolbar.setBackImageViewVisibility(View.VISIBLE);
        mToolbar.setTitleText("美团外卖绑定模式");
        mToolbar.setMenuText("");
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
     * Exactly one icon shows the selected image. Mode 1 marks the first row, and any other value
     * marks the second.
     */
    private void updateTypeSelection() {
        if (bindMode == 1) {
            iv_type1.setImageResource(R.mipmap.recharge_icon_select);
            iv_type2.setImageResource(R.mipmap.charge_not_select);
        } else {
            iv_type2.setImageResource(R.mipmap.recharge_icon_select);
            iv_type1.setImageResource(R.mipmap.charge_not_select);
        }
    }

    /**
     * The null check covers hideLoading arriving before any request has created the dialog. The
     * isShowing check skips a dialog that is already closed.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onPingtaiUrlLoaded(PingtaiUrlResponse pingtaiUrlResponse) {
        // Passes the server's data.url under the key "url", then finishes this screen, so pressing
        // back on the web page skips the mode picker.
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("url", pingtaiUrlResponse.data.url);
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onPingtaiLoaded(PingtaiResponse pingtaiResponse) {

    }

    private void bindMeiTuan(String type) {
        showLoadingDialog();
        presenter.fetchPingtaiUrlByType(type, HttpUrl.bind_meituan);
    }

    /**
     * The dialog is created once, on the first bind tap, and reused for every later tap.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, R.style.transparentDialog);
        }
        loadingDialog.show();
    }

    @OnClick({R.id.ll_type1, R.id.ll_type2, R.id.tv_bind})
    @Override
    public void onClick(View view) {
        // Example: tapping the second row and then the bind button sets bindMode to 0 and requests
        // with type "0".
        switch (view.getId()) {
            case R.id.ll_type1:
                bindMode = 1;
                updateTypeSelection();
                break;
            case R.id.ll_type2:
                bindMode = 0;
                updateTypeSelection();
                break;
            case R.id.tv_bind:
                bindMeiTuan("" + bindMode);
                break;
        }
    }


    @Override
    public void hideLoading() {
        dismissLoadingDialog();
    }
}
