/*
 * Shows the state of a personal verification without editing. initData copies the name, ID number,
 * image key and three status strings from intent extras, and initView shows the first matching
 * status among pending, verified and failed. Each state fills the same name, ID and photo views.
 * The verified state adds a button that opens EnterPriseActivity, and the failed state adds one
 * that reopens PersonalActivity with the current values and closes this screen.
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

/**
 * 个人认证查看
 */
public class PersonalActivity2 extends BaseActivity {
    @BindView(R.id.toolbar)
    CustomToolbar mToolbar;
    @BindView(R.id.tv_tips)
    TextView mTvTips;
    @BindView(R.id.tv_real_name)
    TextView mTvRealName;
    @BindView(R.id.tv_idcard)
    TextView mTvIdcard;
    @BindView(R.id.iv_photo)
    ImageView mIvPhoto;
    @BindView(R.id.tv_up)
    TextView mTvUp;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Each status arrives in its own extra, keyed "1", "2" and "3", and a branch applies only when
     * its extra holds that same string.
     */
    private String realName, idCard, photoUrl, pendingStatus, verifiedStatus, failedStatus;

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initData() {
        realName = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("identitycard");
        photoUrl = getIntent().getStringExtra("image");
        pendingStatus = getIntent().getStringExtra("1");
        verifiedStatus = getIntent().getStringExtra("2");
        failedStatus = getIntent().getStringExtra("3");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_personal2);
        ButterKnife.bind(this);
        mToolbar.setTitleText("个人认证");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onMenuClick() {
            }
        });
        // The branches are tested in this order and only the first match runs. If none matches,
        // the texts keep their layout values and neither button is made visible.
        if ("1".equals(pendingStatus)) {
            mTvTips.setText("个人认证：认证中");
            mTvRealName.setText(realName);
            mTvIdcard.setText(idCard);
            // The stored key is appended to the image host address; with no key, a placeholder is
            // shown.
            if (!TextUtils.isEmpty(photoUrl))
                Glide.with(this).load("http://img.seller.example/" + photoUrl).error(R.mipmap.default_img).placeholder(R.mipmap.zhanweitu).into(mIvPhoto);
            else
                mIvPhoto.setImageResource(R.mipmap.zhanweitu);
        } else if ("2".equals(verifiedStatus)) {
            mTvTips.setText("个人认证：已认证");
            mTvRealName.setText(realName);
            mTvIdcard.setText(idCard);
            // Only the verified state makes this button visible, and a tap opens enterprise
            // verification.
            mTvUp.setVisibility(View.VISIBLE);
            mTvUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(PersonalActivity2.this, EnterPriseActivity.class));
                }
            });
            if (!TextUtils.isEmpty(photoUrl))
                Glide.with(this).load("http://img.seller.example/" + photoUrl).error(R.mipmap.default_img).placeholder(R.mipmap.zhanweitu).into(mIvPhoto);
            else
                mIvPhoto.setImageResource(R.mipmap.zhanweitu);
        } else if ("3".equals(failedStatus)) {
            mTvTips.setText("个人认证：认证失败");
            mTvRealName.setText(realName);
            mTvIdcard.setText(idCard);
            if (!TextUtils.isEmpty(photoUrl))
                Glide.with(this).load("http://img.seller.example/" + photoUrl).error(R.mipmap.default_img).placeholder(R.mipmap.zhanweitu).into(mIvPhoto);
            else
                mIvPhoto.setImageResource(R.mipmap.zhanweitu);
            // Only the failed state makes this button visible, so the user can apply again.
            mTvSave.setVisibility(View.VISIBLE);
            mTvSave.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras use the keys that PersonalActivity.initData reads, so its form
                    // opens filled in. finish removes this screen, so the back key does not return
                    // to the failed status.
                    Intent intent = new Intent(PersonalActivity2.this, PersonalActivity.class);
                    intent.putExtra("name", realName);
                    intent.putExtra("image", photoUrl);
                    intent.putExtra("identitycard", idCard);
                    startActivity(intent);
                    finish();
                }
            });
        }
    }
}
