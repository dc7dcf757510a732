/*
 * Shows one shop's in-store order breakdown as a pie chart plus five count labels. initData copies
 * the shop, period label, time bounds and six count strings from the launching Intent, and
 * initView parses those counts, fills the labels and draws the chart through setPieData. Picking a
 * day from the toolbar calendar rewrites startTime and endTime and calls loadData. Its request,
 * sent with code 1, comes back in responseCallback, which overwrites the shared count fields and
 * redraws the same views.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.charts.PieChart;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class OrderTypeStaResultLsActivity extends StatcisAbsCommonActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_statis_time)
	TextView tv_statis_time;
	@BindView(R.id.tv_shop_name)
	TextView tv_shop_name;
	@BindView(R.id.pieChart)
	PieChart mChart;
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

	/**
	 * startTime and endTime hold "yyyy-MM-dd HH:mm:ss" strings; initView parses them, and loadData
	 * sends them unchanged as begin_time and end_time.
	 */
	private String shopId, shopName, timeText, startTime, endTime;
	/**
	 * Raw count strings from the Intent; initView passes each to Integer.parseInt, so each must
	 * hold a decimal integer, and a null or non-numeric extra throws NumberFormatException.
	 */
	private String orderTotalText, dineInText, cashierText, weighText, qrCodeText, scanText;
	/**
	 * Parsed counts shared by initView, setPieData and the response callback; the callback
	 * replaces them before calling setPieData, so the chart shows the latest loaded values.
	 */
	private int orderTotal, dineInCount, cashierCount, weighCount, qrCodeCount, scanCount;
	/**
	 * Every slice label is empty, so slices are told apart only by color and value text.
	 */
	private String[] chartLabels = new String[]{"", "", "", "", ""};
	private MessageDialog loadingDialog;

	@Override
	public void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
			shopName = intent.getStringExtra("shop_name");
			timeText = intent.getStringExtra("time");

			orderTotalText = intent.getStringExtra("todaynum");
			dineInText = intent.getStringExtra("diancan");
			cashierText = intent.getStringExtra("sy");
			weighText = intent.getStringExtra("chengzhong");
			qrCodeText = intent.getStringExtra("erweima");
			scanText = intent.getStringExtra("saoma");
			startTime = intent.getStringExtra("startTime");
			endTime = intent.getStringExtra("endTime");

		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_order_type_ls);
		ButterKnife.bind(this);
		mToolbar.setTitleText("到店订单明细");
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				// The callback returns year, month and day as separate strings; they are joined
				// into one whole day, e.g. parts Y, M, D become "Y-M-D 00:00:00" to "Y-M-D
				// 23:59:59".
				showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
					@Override
					public void onResult(String[] obj) {
						tv_statis_time.setText(obj[0] + "年" + obj[1] + "月" + obj[2] + "日");
						startTime = obj[0] + "-" + obj[1] + "-" + obj[2] + " 00:00:00";
						endTime = obj[0] + "-" + obj[1] + "-" + obj[2] + " 23:59:59";

						// The chart and labels keep their old values until the response for the
						// new range arrives.
						loadData();
					}
				});


			}
		});

		setupPieChart(mChart);
		// For the total period both bounds are reformatted with dateFormatPattern and shown as
		// "start - end"; any other period label is shown exactly as passed in.
		if ("总计".equals(timeText)) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
			try {
				Date stardate = sdf.parse(startTime);
				Date enddate = sdf.parse(endTime);

				tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(stardate) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(enddate));
			} catch (ParseException e) {
				e.printStackTrace();
			}


		} else {
			tv_statis_time.setText(timeText);
		}
		tv_shop_name.setText(shopName);

		orderTotal = Integer.parseInt(orderTotalText);
		// The center text uses HTML font tags: a grey caption, a line break, then the total in
		// orange, e.g. 12 orders shows "12单".
		String centerText = "<font color='#333333'>到店订单：<br></font><font color='#fd9600'>" + orderTotal + "单</font>";
		mChart.setCenterText(Html.fromHtml(centerText));
		mChart.setCenterTextSize(14);
		mChart.highlightValues(null);
		mChart.invalidate();


		dineInCount = Integer.parseInt(dineInText);
		cashierCount = Integer.parseInt(cashierText);
		scanCount = Integer.parseInt(scanText);
		weighCount = Integer.parseInt(weighText);
		qrCodeCount = Integer.parseInt(qrCodeText);

		// Five slices on a scale of 100; the 100 matters only when orderTotal is 0.
		setPieData(5, 100);

		// The pairing of views to counts here is repeated in onJsonResponse, so the two must
		// change together.
		tv_cash_pay.setText("" + dineInCount);
		tv_wechat_pay.setText("" + cashierCount);
		tv_zhifubao_pay.setText("" + scanCount);
		tv_card_pay.setText("" + weighCount);
		tv_vip_pay.setText("" + qrCodeCount);
	}

	/**
	 * A field initializer runs at construction, so this pattern is set before initView reads it,
	 * even though it is declared below initView.
	 */
	private String dateFormatPattern = "yyyy年MM月dd日";

	/**
	 * Shows a loading dialog, then sends the range and shop id, merged by GetRequest with the
	 * common parameters, under request code 1. Whichever responseCallback method runs dismisses
	 * the dialog.
	 */
	private void loadData() {
		loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("begin_time", startTime);
		params.put("end_time", endTime);
		params.put("shop_id", shopId);
		HashMap<String, String> params1 = GetRequest.getCommonRequestParams(params);

		OkhttpUtils.getInstance().excuteOnUiThread(10, params1, HttpUrl.chartordertype, responseCallback, 1, this);
	}


	/**
	 * With no orders, each of the five slices gets range / count, so 100 / 5 = 20. Otherwise each
	 * slice is its count divided by orderTotal, e.g. 3 dine-in orders out of 12 gives 0.25. Five
	 * entries are added in every case.
	 */
	private void setPieData(int count, float range) {
		float ord_num = orderTotal;
		float dine_in = 0;
		float cashier_collection = 0;
		float scan = 0;
		float weigh = 0;
		float qrCode = 0;
		// Dividing by a zero total would give NaN or Infinity slices, so equal slices are drawn
		// instead.
		if (orderTotal == 0) {
			// No orders: split the chart into equal slices
			dine_in = range / count;
			cashier_collection = range / count;
			scan = range / count;
			weigh = range / count;
			qrCode = range / count;
		} else {
			dine_in = dineInCount / ord_num;
			cashier_collection = cashierCount / ord_num;
			scan = scanCount / ord_num;
			weigh = weighCount / ord_num;
			qrCode = qrCodeCount / ord_num;

		}
		ArrayList<PieEntry> chartEntries = new ArrayList<>();
		chartEntries.add(new PieEntry(dine_in, chartLabels[0]));
		chartEntries.add(new PieEntry(cashier_collection, chartLabels[1]));
		chartEntries.add(new PieEntry(scan, chartLabels[2]));
		chartEntries.add(new PieEntry(weigh, chartLabels[3]));
		chartEntries.add(new PieEntry(qrCode, chartLabels[4]));

		com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(chartEntries, " ");
		dataSet.setSliceSpace(0);
		// Converts 5 dp to pixels for the highlighted-slice shift, e.g. 480 dpi gives 5 × 3 = 15
		// px.
		dataSet.setSelectionShift(5 * (getResources().getDisplayMetrics().densityDpi / 160f));
		// Colors map to entries by position: the first to the dine-in slice, the last to the
		// QR-code slice.
		ArrayList<Integer> colors = new ArrayList<>();
		colors.add(Color.parseColor("#FF3300"));
		colors.add(Color.parseColor("#44A639"));
		colors.add(Color.parseColor("#07A0E4"));
		colors.add(Color.parseColor("#003366"));
		colors.add(Color.parseColor("#A04F91"));

		dataSet.setColors(colors);
		com.github.mikephil.charting.data.ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> chartData = new PieData(dataSet);
		// PercentFormatter appends a percent sign to each slice value.
		chartData.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
		chartData.setValueTextSize(11f);
		chartData.setValueTextColor(Color.WHITE);
		mChart.setData(chartData);
		mChart.highlightValues(null);
		mChart.invalidate();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * Every callback path dismisses the loading dialog if it is still showing.
	 */
	private HttpCallback responseCallback = new HttpCallback() {
		@Override
		public void onObjectFailure(Object o, int requestCode, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Opens LoginActivity on top of this screen.
			Intent intent = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
			startActivity(intent);
		}

		@Override
		public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onFailure(Call httpCall, int requestCode, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onJsonResponse(JSONObject response, int requestCode) {
			com.google.gson.Gson json = new com.google.gson.Gson();


			// Only request code 1, the code loadData sends, updates the screen.
			if (requestCode == 1) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				PublicFormatBean object = json.fromJson(response.toString(), PublicFormatBean.class);
				// Each pass overwrites all six counts, so only the last element of arrayShow
				// reaches the screen, and an empty list leaves the previous counts. A missing
				// field counts as "0", while a non-numeric string throws NumberFormatException.
				for (int index = 0; index < object.data.arrayShow.size(); index++) {
					orderTotal = Integer.parseInt((object.data.arrayShow.get(index).not_waimai ==null?"0":object.data.arrayShow.get(index).not_waimai));
					dineInCount = Integer.parseInt((object.data.arrayShow.get(index).diancan ==null?"0":object.data.arrayShow.get(index).diancan));
					cashierCount = Integer.parseInt((object.data.arrayShow.get(index).sy ==null?"0":object.data.arrayShow.get(index).sy));
					scanCount = Integer.parseInt((object.data.arrayShow.get(index).saoma ==null?"0":object.data.arrayShow.get(index).saoma));
					weighCount = Integer.parseInt((object.data.arrayShow.get(index).chengzhong ==null?"0":object.data.arrayShow.get(index).chengzhong));
					qrCodeCount = Integer.parseInt((object.data.arrayShow.get(index).erweima ==null?"0":object.data.arrayShow.get(index).erweima));

				}

				// Repeats the center text, chart and label updates from initView using the loaded
				// counts.
				String centerText = "<font color='#333333'>到店订单：<br></font><font color='#fd9600'>" + orderTotal + "单</font>";
				mChart.setCenterText(Html.fromHtml(centerText));
				mChart.setCenterTextSize(14);
				mChart.highlightValues(null);
				mChart.invalidate();

				setPieData(5, 100);

				tv_cash_pay.setText("" + dineInCount);
				tv_wechat_pay.setText("" + cashierCount);
				tv_zhifubao_pay.setText("" + scanCount);
				tv_card_pay.setText("" + weighCount);
				tv_vip_pay.setText("" + qrCodeCount);

			}
		}
	};
}
