/*
 * Shows the result screen after a payment. initData reads the "isnewcharge" extra, and initView
 * uses it to choose between an opening-success and a renewal-success title for both the toolbar
 * and the text view. The back arrow and the go text both call finishAll.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

public class PaySuccessActivity extends BasePayActivity {

  @BindView(R.id.toolbar) CustomToolbar mToolbar;
  @BindView(R.id.tv_open) TextView mTvOpen;
  @BindView(R.id.tv_go) TextView mTvGo;

  private boolean isNewCharge = false;

  /**
   * Must run before initView, otherwise isNewCharge stays false and the renewal title is shown.
   */
  @Override public void initData() {
    super.initData();
    if (getIntent() != null) {
      isNewCharge = getIntent().getBooleanExtra("isnewcharge", false);
    }
  }

  @Override public void initView() {
    setContentView(R.layout.activity_pay_success);
    // Binding must follow setContentView so the ids exist in the inflated layout.
    ButterKnife.bind(this);
    String title;
    if (isNewCharge) {
      title = "开通成功";
    } else {
      title = "续费成功";
    }
    mToolbar.setTitleText(title);
    mTvOpen.setText(title);

    mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
      @Override public void onBackClick() {
        finishAll();
      }

      // Menu clicks are ignored on this screen.
      @Override public void onMenuClick() {

      }
    });

    mTvGo.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finishAll();
      }
    });
  }

  /**
   * Clicks are handled by the listeners set in initView, so this override stays empty.
   */
  @Override public void onClick(View v) {

  }
}
