/*
 * Shows a menu with a store entry and a warehouse entry, each gated by a permission flag. initData
 * reads both flags from the shared preferences into string fields. initView inflates the layout
 * and binds the views. The bound onClick then opens the matching list screen, or shows a toast
 * when the flag is not exactly "true".
 */
package com.velnora.zhipuzi.seller.function.jxc;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.function.jxc.cangku.CangkuListActivity;
import com.velnora.zhipuzi.seller.function.jxc.mendian.MenDianListActivity;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

/**
 * Description :
 * 进销存
 */
public class JxcActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.ll_mendian)
    LinearLayout mLlMendian;
    @BindView(R.id.ll_cangku)
    LinearLayout mLlCangku;
    String depotJxcEnabled;
    String shopJxcEnabled;
    @Override
    public void initData() {
        // A missing key yields the empty default, which onClick treats as no permission. Only the
        // exact string "true" grants access, so "TRUE" or "1" is refused as well.
        depotJxcEnabled=BaseApplication.getPrefs().getString("is_depot_jxc","");
        shopJxcEnabled=BaseApplication.getPrefs().getString("is_shop_jxc","");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_jxc);
        // Binding has to follow setContentView, because the binder looks up the toolbar and both
        // rows in the layout that was just set.
        ButterKnife.bind(this);
        mToolbar.setTitleText("进销存");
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
    @OnClick({R.id.ll_mendian,R.id.ll_cangku})
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.ll_mendian:
                // This calls equals on the field itself, so it depends on initData having assigned
                // it; a null here would throw rather than show the toast.
                if(shopJxcEnabled.equals("true")) {
                    intent = new Intent(this, MenDianListActivity.class);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通查看门店进销存的权限！");
                }
                break;
            case R.id.ll_cangku:
                if(depotJxcEnabled.equals("true")) {
                    intent = new Intent(this, CangkuListActivity.class);
                    startActivity(intent);
                }
                else{
                    UIUtils.showToastSafe("您没有开通查看仓库进销存的权限！");
                }
                break;
        }
    }
}
