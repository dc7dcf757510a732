/*
 * Shows weighing-checkout order statistics for one shop and time range as a pie chart with a count
 * for each payment type. initData reads the stored credentials and the intent extras, then calls
 * loadData, which sends the query. On a code-1 JSON response, requestCallback resets and fills the
 * per-type counters, updates the chart's centre text, calls setPieData and writes each count into
 * its text view. The toolbar calendar replaces startTime and endTime with a whole-day range and
 * reloads. When BaseApplication.versionType is 1, a canteen slice, a canteen colour and the
 * canteen row are shown; otherwise the chart has six slices and that row is hidden.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeighCashOrderStaResultActivity extends StatcisAbsCommonActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_statis_time)
	TextView tv_statis_time;
	@BindView(R.id.tv_shop_name)
	TextView tv_shop_name;
	@BindView(R.id.pieChart)
	PieChart mChart;
	/**
	 * Slice labels, read by index in setPieData: indices 0, 1, 2, 4, 5 and 6 are used, and 3 is
	 * not.
	 */
	private String[] payTypeLabels = {"", "", "", "", "", "", ""};
	private MessageDialog loadingDialog;
	private String startTime;
	private String endTime;
	private String username;
	private String password;
	private String shopName;
	private String shopId;
	private String machineAccountId;
	private SharedPreferences preferences;

	@BindView(R.id.ll_body)
	LinearLayout ll_body;
	@BindView(R.id.tv_cash_pay)
	TextView tv_cash_pay;
	@BindView(R.id.tv_wechat_pay)
	TextView tv_wechat_pay;
	@BindView(R.id.tv_zhifubao_pay)
	TextView tv_zhifubao_pay;
	@BindView(R.id.tv_card_pay)
	TextView tv_card_pay;
	@BindView(R.id.tv_vip_pay)
	TextView tv_vip_pay;
	@BindView(R.id.tv_zidingyi_pay)
	TextView tv_zidingyi_pay;
	@BindView(R.id.tv_gouwu_pay)
	TextView tv_gouwu_pay;
	@BindView(R.id.tv_meishi_pay)
	TextView tv_meishi_pay;

	/**
	 * Per-type counts, overwritten by each successful response; totalOrders is parsed from the
	 * response's own total, not summed from the rows, and cardOrders is shown in its text view but
	 * never gets a pie slice.
	 */
	private int totalOrders;
	private int cashOrders;
	private int wechatOrders;
	private int alipayOrders;
	private int vipOrders;
	private int customOrders;
	private int cardOrders;
	private int goodsOrders;
	private int canteenOrders;

	@Override
	public void initData() {
		preferences = BaseApplication.getPrefs();
		// Both default to "" when nothing is stored; they are sent as parameters with every
		// request.
		username = preferences.getString("username", "");
		password = preferences.getString("password", "");
		Intent intent = getIntent();
		if (intent != null) {
			startTime = intent.getStringExtra("order_start_time");
			endTime = intent.getStringExtra("order_end_time");
			shopName = intent.getStringExtra("shop_name");
			shopId = intent.getStringExtra("shop_id");
			machineAccountId = intent.getStringExtra("machine_account_id");
			// With no end time the query covers the single point startTime to startTime.
			if (TextUtils.isEmpty(endTime)) {
				endTime = startTime;
			}
			// The first request is sent only when an intent exists; without one the query fields
			// stay null.
			loadData();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_scancash_order_sta_result2);
		ButterKnife.bind(this);
		mToolbar.setTitleText("称重收银订单统计");
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {

			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				showCalendarPopup(mToolbar, new ResultCallback<String[]>() {

					@Override
					public void onResult(String[] result) {
						// result holds year, month and day strings; for {Y, M, D} the query runs
						// from "Y-M-D 00:00:00" to "Y-M-D 23:59:59", one whole day.
						tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
						startTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
						endTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
						loadData();
					}
				});
			}
		});
		tv_statis_time.setText(startTime + "-" + endTime);
		tv_shop_name.setText(shopName);
		setupPieChart(mChart);
		// Hides the canteen row whenever setPieData leaves out the canteen slice, so the list and
		// the chart agree.
		if (BaseApplication.versionType != 1) {
			findViewById(R.id.ll_meishi).setVisibility(View.GONE);
		}
	}

	private void loadData() {
		// Each call builds a new dialog and replaces the field, so the callbacks can dismiss only
		// the latest one.
		loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("type", "3");
		params.put("start_time", startTime);//开始时间
		params.put("end_time", endTime);//结束时间
		params.put("shop_id", shopId);//店铺id
		params.put("machine_account_id", machineAccountId);
		params.put("account_type", "0");
		params.put("url",  HttpUrl.getcasherordersta);
		// requestParams outlives single calls; putAll overwrites matching keys, so it holds the
		// values of the most recent request.
		requestParams.putAll(params);
		HashMap<String, String> maps = GetRequest2.old(params);
		// The 1 passed here is the code that onJsonResponse acts on in its case 1; responses with
		// any other code are ignored there.
		OkhttpUtils.getInstance().excuteOnUiThread(0x0a, maps, HttpUrl.getcasherordersta, requestCallback, 1, this);
	}

	/**
	 * Every path dismisses the loading dialog if it is still showing; a failure also hides the
	 * results body, and onRetry sends the user to the login screen.
	 */
	private HttpCallback requestCallback = new HttpCallback() {
		@Override
		public void onFailure(Call call, int code, Exception exception) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			ll_body.setVisibility(View.GONE);
		}

		@Override
		public void onJsonSuccess(JSONObject content, int code) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// LoginActivity is started on top, and this activity is not finished.
			startActivity(new Intent(WeighCashOrderStaResultActivity.this, LoginActivity.class));
		}

		@Override
		public void onObjectFailure(Object response, int code, Exception exception) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onJsonResponse(JSONObject json, int code) {
			com.google.gson.Gson gson = new com.google.gson.Gson();
			switch (code) {
				case 1:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					PublicFormatBean bean = gson.fromJson(json.toString(), PublicFormatBean.class);
					ll_body.setVisibility(View.VISIBLE);
					// total arrives as a string; Integer.parseInt throws NumberFormatException if
					// it is not a plain integer.
					totalOrders = Integer.parseInt(bean.data.total);
					// Resets the counts so any payment type missing from this response shows 0
					// rather than the count from the previous query.
					cashOrders = wechatOrders = alipayOrders = cardOrders = vipOrders = customOrders = goodsOrders = canteenOrders = 0;
					for (int i = 0; i < bean.data.rows.size(); i++) {
						PublicFormatBean.PublicRows row = bean.data.rows.get(i);
						// Types "0" to "6" and "8" are mapped; "7" and any other code are skipped.
						// If two rows share a type, the later row wins.
						switch (row.zhifu_type) {
							case "0":
								cashOrders = Integer.parseInt(row.total_number);
								break;
							case "1":
								wechatOrders = Integer.parseInt(row.total_number);
								break;
							case "2":
								alipayOrders = Integer.parseInt(row.total_number);
								break;
							case "3":
								cardOrders = Integer.parseInt(row.total_number);
								break;
							case "4":
								vipOrders = Integer.parseInt(row.total_number);
								break;
							case "5":
								customOrders = Integer.parseInt(row.total_number);
								break;
							case "6":
								goodsOrders = Integer.parseInt(row.total_number);
								break;
							case "8":
								canteenOrders = Integer.parseInt(row.total_number);
								break;
						}
					}
					String centerTextString = "<font color='#333333'>称重总订单数<br></font>" + "<font color='#fd9600'>" + totalOrders + "</font>";
					mChart.setCenterText(Html.fromHtml(centerTextString));
					mChart.setCenterTextSize(14f);//设置中间圆圈的文字大小
					mChart.highlightValues(null);
					mChart.invalidate();
					// Passes 7 payment types and a range of 100, which setPieData uses only when
					// there are no orders.
					setPieData(7, 100);
					tv_cash_pay.setText(cashOrders + "");
					tv_wechat_pay.setText(wechatOrders + "");
					tv_zhifubao_pay.setText(alipayOrders + "");
					tv_card_pay.setText(cardOrders + "");
					tv_vip_pay.setText(vipOrders + "");
					tv_zidingyi_pay.setText(customOrders + "");
					tv_gouwu_pay.setText(goodsOrders + "");
					tv_meishi_pay.setText(canteenOrders + "");
					break;
			}
		}
	};

	private Map<String, String> requestParams = new HashMap<>();

	/**
	 * With no orders, each slice gets range divided by the slice count, e.g. 100 / 6 ≈ 16.67 for
	 * six equal slices. Otherwise each slice is its share of totalOrders, e.g. 3 cash orders out
	 * of 12 gives 0.25.
	 */
	private void setPieData(int count, float range) {
		int cntPayType = 0;
		// One fewer slice when the canteen type is not shown: 6 instead of 7.
		if (BaseApplication.versionType != 1) {
			cntPayType = count - 1;
		} else {
			cntPayType = count;
		}
		float mult = range;
		float cashPercent = 0;
		float wechatPercent = 0;
		float alipayPercent = 0;
		float vipPercent = 0;
		float customPercent = 0;
		float goodsPercent = 0;
		float canteenPercent = 0;
		if (totalOrders == 0) {
			cashPercent = mult / cntPayType;
			wechatPercent = mult / cntPayType;
			alipayPercent = mult / cntPayType;
			vipPercent = mult / cntPayType;
			customPercent = mult / cntPayType;
			goodsPercent = mult / cntPayType;
			canteenPercent = mult / cntPayType;
		} else {
			cashPercent = (float) cashOrders / totalOrders;
			wechatPercent = (float) wechatOrders / totalOrders;
			alipayPercent = (float) alipayOrders / totalOrders;
			vipPercent = (float) vipOrders / totalOrders;
			customPercent = (float) customOrders / totalOrders;
			goodsPercent = (float) goodsOrders / totalOrders;
			canteenPercent = (float) canteenOrders / totalOrders;
		}
		// The order of the entries must match the order of the colours below, cash, WeChat,
		// Alipay, balance, shopping, canteen (when shown), custom; both lists use the same
		// versionType test, so they stay the same length.
		ArrayList<PieEntry> entries = new ArrayList<>();
		entries.add(new PieEntry(cashPercent, payTypeLabels[0]));
		entries.add(new PieEntry(wechatPercent, payTypeLabels[1]));
		entries.add(new PieEntry(alipayPercent, payTypeLabels[2]));
		entries.add(new PieEntry(vipPercent, payTypeLabels[4]));
		entries.add(new PieEntry(goodsPercent, payTypeLabels[6]));
		if (BaseApplication.versionType == 1) {
			entries.add(new PieEntry(canteenPercent, payTypeLabels[6]));
		}
		entries.add(new PieEntry(customPercent, payTypeLabels[5]));
		com.github.mikephil.charting.data.PieDataSet ds = new com.github.mikephil.charting.data.PieDataSet(entries, " ");
		ds.setSliceSpace(0);
		// Converts 6 dp to pixels: at 320 dpi, 320 / 160 = 2, giving a 12-pixel shift.
		ds.setSelectionShift(6 * (getResources().getDisplayMetrics().densityDpi / 160f));
		ArrayList<Integer> colors = new ArrayList<Integer>();
		// 饼图颜色
		colors.add(Color.parseColor("#FF3300"));//现金  红色
		colors.add(Color.parseColor("#44A639"));//微信  绿色
		colors.add(Color.parseColor("#07A0E4"));//支付宝  蓝色
		colors.add(Color.parseColor("#A04F91"));//余额  紫色
		colors.add(Color.parseColor("#FF4081"));//购物  粉色
		if (BaseApplication.versionType == 1) {
			colors.add(Color.parseColor("#003366"));//饭堂宝  深蓝色
		}
		colors.add(Color.parseColor("#F8A504"));//自定义支付  深黄色
		ds.setColors(colors);
		com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(ds);
		data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Clears any slice highlighted before the new data was set, then redraws.
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	/**
	 * Clicks are not handled; the toolbar listener set in initView handles the back and menu
	 * actions.
	 */
	@Override
	public void onClick(View v) {

	}

}
