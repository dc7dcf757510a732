/*
 * Shows a seller's submitted enterprise certification. initData copies three certificate numbers,
 * three photo names and three status flags from the launching Intent into fields. initView then
 * inflates the layout, binds the views and fills them according to which status flag matches. Each
 * photo is either loaded by Glide from a fixed base address plus its name, or replaced by the
 * default image. Only the failed state shows an edit button, which opens EnterPriseActivity with
 * the six certificate values.
 */
package com.velnora.zhipuzi.seller.function.renzheng;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import com.bumptech.glide.Glide;

public class EnterPriseActivity2 extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_zhucenum)
    TextView mTvZhucenum;
    @BindView(R.id.tv_zuzhinum)
    TextView mTvZuzhinum;
    @BindView(R.id.tv_shuiwunum)
    TextView mTvShuiwunum;
    @BindView(R.id.iv_yingye)
    ImageView mIvYingye;
    @BindView(R.id.iv_zuzhi)
    ImageView mIvZuzhi;
    @BindView(R.id.iv_shuiwu)
    ImageView mIvShuiwu;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_edit)
    TextView mTvEdit;
    /**
     * All six values come from Intent extras in initData and are null when the caller omits a key;
     * the picture fields hold a name that is appended to a fixed image base address, not a
     * complete address.
     */
    private String businessLicenseNum;// 商家营业执照号
    private String businessLicensePic;// 营业执照照片地址
    private String orgCodeNum;// 组织机构证件号
    private String orgCodePic;// 组织结构照片地址
    private String taxNum;// 税务登记证号码
    private String taxPic;// 税务登记证照片地址
    // 认证状态：认证中 / 已认证 / 认证失败
    private String statusFlag1,statusFlag2,statusFlag3;

    @Override
    public void initData() {
        businessLicenseNum = getIntent().getStringExtra("yingyezhizhao_num");
        businessLicensePic = getIntent().getStringExtra("yingyezhizhao_pic");
        orgCodeNum = getIntent().getStringExtra("zuzhijigou_num");
        orgCodePic = getIntent().getStringExtra("zuzhijigou_pic");
        taxNum = getIntent().getStringExtra("shuiwu_num");
        taxPic = getIntent().getStringExtra("shuiwu_pic");
        // Each flag is read from its own extra, keyed by the same digit it is compared with in
        // initView, so a caller marks a state by putting that digit under that key, for example
        // extra "3" holding "3" for a failed review.
        statusFlag1=getIntent().getStringExtra("1");
        statusFlag2=getIntent().getStringExtra("2");
        statusFlag3=getIntent().getStringExtra("3");
    }

    /**
     * Reads the fields that initData fills, so initData must already have run or every branch
     * below is skipped.
     */
    @Override
    public void initView() {
        setContentView(R.layout.activity_enter_prise_2);
        // Binding has to follow setContentView because the bindings look each view up in the
        // inflated layout; binding earlier would throw for the missing required views, and without
        // binding the mToolbar call below would fail on a null field.
        ButterKnife.bind(this);
        mToolbar.setTitleText("企业认证");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {

            }
        });
        // The branches are tested in the order 1, 2, 3, so if a caller sets more than one flag the
        // earliest wins: flags "1" and "3" together show the in-review tip and no edit button. If
        // no flag matches, nothing is filled and the layout's own content stays.
        if("1".equals(statusFlag1)){
            mTvTips.setText("企业认证：认证中");
            mTvShuiwunum.setText(taxNum);
            mTvZhucenum.setText(businessLicenseNum);
            mTvZuzhinum.setText(orgCodeNum);

            // An empty or null picture name skips the network request and sets the default image
            // directly; otherwise Glide shows the default image while loading and again if the
            // load fails.
            if (!TextUtils.isEmpty(businessLicensePic)) {
                Glide.with(this).load("http://img.storefront.example/" + businessLicensePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvYingye);
            } else {
                mIvYingye.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(orgCodePic)) {
                Glide.with(this).load("http://img.storefront.example/" + orgCodePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvZuzhi);
            } else {
                mIvZuzhi.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(taxPic)) {
                Glide.with(this).load("http://img.storefront.example/" + taxPic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvShuiwu);
            } else {
                mIvShuiwu.setImageResource(R.mipmap.default_img);
            }
        }else if("2".equals(statusFlag2)){
            mTvTips.setText("企业认证：已认证");
            mTvShuiwunum.setText(taxNum);
            mTvZhucenum.setText(businessLicenseNum);
            mTvZuzhinum.setText(orgCodeNum);

            if (!TextUtils.isEmpty(businessLicensePic)) {
                Glide.with(this).load("http://img.storefront.example/" + businessLicensePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvYingye);
            } else {
                mIvYingye.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(orgCodePic)) {
                Glide.with(this).load("http://img.storefront.example/" + orgCodePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvZuzhi);
            } else {
                mIvZuzhi.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(taxPic)) {
                Glide.with(this).load("http://img.storefront.example/" + taxPic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvShuiwu);
            } else {
                mIvShuiwu.setImageResource(R.mipmap.default_img);
            }
        }else if("3".equals(statusFlag3)){
            mTvTips.setText("企业认证：认证失败");
            mTvShuiwunum.setText(taxNum);
            mTvZhucenum.setText(businessLicenseNum);
            mTvZuzhinum.setText(orgCodeNum);

            if (!TextUtils.isEmpty(businessLicensePic)) {
                Glide.with(this).load("http://img.storefront.example/" + businessLicensePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvYingye);
            } else {
                mIvYingye.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(orgCodePic)) {
                Glide.with(this).load("http://img.storefront.example/" + orgCodePic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvZuzhi);
            } else {
                mIvZuzhi.setImageResource(R.mipmap.default_img);
            }
            if (!TextUtils.isEmpty(taxPic)) {
                Glide.with(this).load("http://img.storefront.example/" + taxPic).error(
                        R.mipmap.default_img).placeholder(R.mipmap.default_img).into(mIvShuiwu);
            } else {
                mIvShuiwu.setImageResource(R.mipmap.default_img);
            }

            mTvEdit.setVisibility(View.VISIBLE);
            mTvEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the six values under the same extra keys that initData reads; the
                    // status flags are not passed, and this screen is not finished, so it stays on
                    // the back stack.
                    Intent intent=new Intent(EnterPriseActivity2.this,EnterPriseActivity.class);

                    intent.putExtra("yingyezhizhao_num",businessLicenseNum);
                    intent.putExtra("yingyezhizhao_pic",businessLicensePic);
                    intent.putExtra("zuzhijigou_num",orgCodeNum);
                    intent.putExtra("zuzhijigou_pic",orgCodePic);
                    intent.putExtra("shuiwu_num",taxNum);
                    intent.putExtra("shuiwu_pic",taxPic);
                    startActivity(intent);
                }
            });

        }

    }

    /**
     * No-op override of BaseActivity's click handler; the edit button has its own listener, so
     * nothing here depends on this method.
     */
    @Override
    public void onClick(View view) {

    }
}
