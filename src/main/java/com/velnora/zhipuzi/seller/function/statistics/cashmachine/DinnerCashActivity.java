/*
 * Shows today's dine-in cashier order count and turnover, and links to three detail statistics.
 * initView labels rows one to three and hides rows four to six of the shared layout. initData
 * sends the stored credentials with a fixed type field under request code 1. The callback maps the
 * reply with Gson into PublicFormatBean2 and shows total_number and total_price. Clicks on rows
 * one to three, bound through @OnClick, check a per-row permission flag in preferences and then
 * either open ZhengCanStaActivity with a statistics_type of 0, 1 or 2 or show a toast. onClick
 * reads prefs, which initData assigns, so initData must have run before any row is clicked.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DinnerCashActivity extends BaseActivity {
  @BindView(R.id.toolbar)
  CustomToolbar mToolbar;
  @BindView(R.id.tv_left)
  TextView mTvLeft;
  @BindView(R.id.tv_left_tips)
  TextView mTvLeftTips;
  @BindView(R.id.tv_right)
  TextView mTvRight;
  @BindView(R.id.tv_right_tips)
  TextView mTvRightTips;
  @BindView(R.id.tv_one)
  TextView mTvOne;
  @BindView(R.id.ll_one)
  LinearLayout mLlOne;
  @BindView(R.id.ll_two)
  LinearLayout mLlTwo;
  @BindView(R.id.ll_three)
  LinearLayout mLlThree;
  @BindView(R.id.ll_four)
  LinearLayout mLlFour;
  @BindView(R.id.tv_two)
  TextView mTvTwo;
  @BindView(R.id.tv_three)
  TextView mTvThree;
  @BindView(R.id.tv_four)
  TextView mTvFour;
  @BindView(R.id.tv_five)
  TextView mTvFive;
  @BindView(R.id.ll_five)
  LinearLayout mLlFive;
  @BindView(R.id.tv_six)
  TextView mTvSix;
  @BindView(R.id.ll_six)
  LinearLayout mLlSix;

  /**
   * Assigned in initData and read later by onClick; it stays null until initData runs.
   */
  private SharedPreferences prefs;
  private String username, password;

  @Override
  public void initData() {
    prefs = BaseApplication.getPrefs();
    username = prefs.getString("username", "");
    password = prefs.getString("password", "");

    Map<String, String> map = new HashMap<String, String>();

    map.put("username",username);
    map.put("password",password);
    // Unlike CheckstandActivity, this request adds a fixed type value and targets
    // getcashertodaysta.
    map.put("type","5");
    map.put("url", HttpUrl.getcashertodaysta);

    params.putAll(map);
    HashMap<String, String> paramsdata = GetRequest2.old(map);

    // Request code 1 matches the only code the callback handles.
    OkhttpUtils.getInstance().excuteOnUiThread(10, paramsdata, HttpUrl.getcashertodaysta, callback, 1, this);
  }

  @Override
  public void initView() {
    // Same layout as CheckstandActivity, but here rows one to three stay visible.
    setContentView(R.layout.activity_public_sta_item);
    ButterKnife.bind(this);
    mToolbar.setTitleText("正餐收银统计");

    mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
      @Override
      public void onBackClick() {
        finish();
      }

      @Override
      public void onMenuClick() {

      }
    });
    // Rows four to six are hidden; their ids are bound, but they are not in the @OnClick list.
    mLlFour.setVisibility(View.GONE);
    mLlFive.setVisibility(View.GONE);
    mLlSix.setVisibility(View.GONE);

    mTvLeftTips.setText("今日正餐收银订单");
    mTvRightTips.setText("今日正餐收银营业额");

    mTvOne.setText("正餐收银订单统计");
    mTvTwo.setText("正餐收银营业额统计");
    mTvThree.setText("正餐收银商品销量统计");


  }

  /**
   * Only these three ids are routed here, so rows four to six never reach onClick through binding.
   */
  @OnClick({R.id.ll_one, R.id.ll_three, R.id.ll_two})
  @Override
  public void onClick(View v) {
    // One intent serves every branch; only the statistics_type extra differs.
    Intent intent = new Intent(this, ZhengCanStaActivity.class);
    String is_check_count,is_check_num, is_check_total;
    switch (v.getId()) {
      case R.id.ll_one:
        // Only the literal "false", in any letter case, denies access. A missing key yields "",
        // which is allowed. For example, "FALSE" shows the toast, while "" or "true" opens the
        // screen.
        is_check_count = prefs.getString("is_statistics_machine_zhengcan_order_count", "");
        if (!is_check_count.equalsIgnoreCase("false")) {
          // Values 0, 1 and 2 follow the row labels set in initView: orders, turnover and item
          // sales.
          intent.putExtra("statistics_type", "0");
          startActivity(intent);
        } else {
          UIUtils.showToastSafe("您没有查看正餐收银订单统计的权限");
        }
        break;
      case R.id.ll_two:
        is_check_num = prefs.getString("is_statistics_machine_zhengcan_order_sum", "");
        if (!is_check_num.equalsIgnoreCase("false")) {
          intent.putExtra("statistics_type", "1");
          startActivity(intent);
        } else {
          UIUtils.showToastSafe("您没有查看正餐收银营业额统计的权限");
        }
        break;
      case R.id.ll_three:
        is_check_total = prefs.getString("is_statistics_machine_zhengcan_order_item", "");
        if (!is_check_total.equalsIgnoreCase("false")) {
          intent.putExtra("statistics_type", "2");
          startActivity(intent);
        } else {
          UIUtils.showToastSafe("您没有查看正餐收银商品销量统计的权限");
        }
        break;
    }
  }

  private HttpCallback callback = new HttpCallback() {
    @Override
    public void onJsonResponse(final JSONObject response, final int requestCode) {
      // Replies with other request codes are ignored.
      if (requestCode == 1) {
        // parse the response with the bundled JSON mapper
        PublicFormatBean2 result = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
        // Gson matches fields by name, so the reply has to carry a data object with total_number
        // and total_price. If data is absent, this is null and the next line throws.
        PublicFormatBean2.PublicInfo2 data = result.data;
        // total_number fills the order label on the left and total_price fills the turnover label
        // on the right, matching the tips set in initView.
        mTvLeft.setText(data.total_number);
        mTvRight.setText(data.total_price);
      }

    }

    @Override
    public void onJsonSuccess(final JSONObject response, final int requestCode) {

    }

    @Override
    public void onRetry(int requestCode) {
      // Opens LoginActivity and leaves this screen open underneath it.
      Intent intent = new Intent(DinnerCashActivity.this, LoginActivity.class);
      startActivity(intent);
    }

    @Override
    public void onObjectFailure(final Object object, final int requestCode, Exception e) {

    }

    @Override
    public void onFailure(Call call, int requestCode, Exception e) {
    }
  };
  /**
   * Request fields copied in initData; it is initialised at construction, before initData runs.
   */
  private Map<String, String> params = new HashMap<>();
}
