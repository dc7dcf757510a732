/*
 * Shows cash-register turnover for one shop and time range, split by payment type, as labeled
 * amounts and a pie chart. initData reads the stored credentials and the launching intent's range
 * and shop, then requestStatistics sends them. The response handler resets the per-type totals,
 * fills them from the returned rows and hands them to drawPieChart, which turns them into slices.
 * The toolbar's calendar replaces the range with a single whole day and requests again, so the
 * amount fields and totalAmount are shared state rewritten on every response. initData must run
 * before initView, which reads prefs and the range that initData sets.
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

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class FastFoodSaleStaResultActivity extends StatcisAbsCommonActivity
{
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
	@BindView(R.id.tv_gouwu_pay)
	TextView tv_gouwu_pay;
	@BindView(R.id.tv_card_pay)
	TextView tv_card_pay;
	@BindView(R.id.tv_vip_pay)
	TextView tv_vip_pay;
	@BindView(R.id.tv_zidingyi_pay)
	TextView tv_zidingyi_pay;
	@BindView(R.id.ll_body)
	LinearLayout ll_body;
	@BindView(R.id.tv_meishi_pay)
	TextView tv_meishi_pay;
	private SharedPreferences prefs;
	private String username;
	private String password;
	// 订单
	private String orderStartType = null;
	private String orderStartTime;
	private String orderEndTime;
	private String shopName;
	private String shopId;
	private String machineAccountId;
	
	/**
	 * Labels for the pie entries, picked by index in drawPieChart.
	 */
	private String[] yingye = {"", "", "", "", "", "", ""};
	
	/**
	 * Per-payment-type totals for the current response. They stay null until the first response
	 * arrives, and drawPieChart unboxes them, so drawPieChart may only run after that handler has
	 * set them.
	 */
	private Float cashPay;
	private Float wechatPay;
	private Float zhifubaoPay;
	private Float cardPay;
	private Float vipPay;
	private Float customPay;
	private Float gouwuPay;
	/**
	 * This is a primitive float, so it starts at 0. Each response sets it and the Float fields
	 * to 0 before its rows are read.
	 */
	private float mealPay;
	
	/**
	 * Overall turnover parsed from the response; drawPieChart compares it with zero to choose
	 * between equal slices and proportional ones.
	 */
	private Float totalAmount;
	
	@Override
	public void onClick(View view)
	{
	
	}
	
	@Override
	public void initData()
	{
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		Intent intent = getIntent();
		if (intent != null)
		{
			orderStartTime = intent.getStringExtra("order_start_time");
			orderEndTime = intent.getStringExtra("order_end_time");
			shopName = intent.getStringExtra("shop_name");
			shopId = intent.getStringExtra("shop_id");
			machineAccountId = intent.getStringExtra("machine_account_id");
			// A missing or empty end time falls back to the start time, so an intent carrying only
			// a start time still sends a range.
			if (TextUtils.isEmpty(orderEndTime))
			{
				orderEndTime = orderStartTime;
			}
			// The request goes out before initView binds the views; the response handler writes to
			// them, so binding must be done by the time the response is delivered.
			requestStatistics();
			
		}
	}
	
	@Override
	public void initView()
	{
		setContentView(R.layout.activity_scancash_order_sta_result);
		ButterKnife.bind(this);
		// The title follows the stored version_type string, while the meal row below follows
		// BaseApplication.versionType; the two are read from separate places.
		if ("1".equals(prefs.getString("version_type", "")))
		{
			mToolbar.setTitleText("点单收银营业额统计");
		}
		else
		{
			mToolbar.setTitleText("商品收银营业额统计");
		}
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener()
		{
			@Override
			public void onBackClick()
			{
				finish();
			}
			
			@Override
			public void onMenuClick()
			{
				showCalendarPopup(mToolbar, new ResultCallback<String[]>()
				{
					@Override
					public void onResult(String[] result)
					{
						// The picked day arrives as year, month and day strings and becomes a
						// range from its first to its last second, replacing whatever the intent
						// supplied.
						tv_statis_time.setText(result[0] + "年" + result[1] + "月" + result[2] + "日");
						orderStartTime = result[0] + "-" + result[1] + "-" + result[2] + " 00:00:00";
						orderEndTime = result[0] + "-" + result[1] + "-" + result[2] + " 23:59:59";
						requestStatistics();
					}
				});
			}
		});
		// Shows the raw range from the intent until a calendar pick replaces it.
		tv_statis_time.setText(orderStartTime + "-" + orderEndTime);
		tv_shop_name.setText(shopName);
		setupPieChart(mChart);
		// Outside version type 1 the meal row is hidden, matching drawPieChart, which then leaves
		// out the meal slice.
		if (BaseApplication.versionType != 1)
		{
			findViewById(R.id.ll_meishi).setVisibility(View.GONE);
		}
	}
	
	private Map<String, String> params2 = new HashMap<String, String>();
	
	private void requestStatistics()
	{
		// A new dialog is created for each request; every callback path dismisses the one held in
		// loadingDialog.
		loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", username);
		params.put("password", password);
		params.put("type", "1");
		params.put("start_time", orderStartTime);
		params.put("end_time", orderEndTime);
		
		params.put("shop_id", shopId);
		params.put("machine_account_id", machineAccountId);
		params.put("account_type", "0");
		params.put("url", HttpUrl.getcashersalesta);
		
		// params2 collects the fields of every request; repeated requests overwrite the same keys.
		params2.putAll(params);
		HashMap<String, String> maps = GetRequest2.old(params);
		// onJsonResponse acts only when method is 1, the value passed as the request code here.
		OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.getcashersalesta, requestCallback, 1, this);
	}
	
	private MessageDialog loadingDialog;
	
	/**
	 * Every path closes the loading dialog. A failure also hides the body, which only a parsed
	 * response for method 1 makes visible again.
	 */
	private HttpCallback requestCallback = new HttpCallback()
	{
		
		@Override
		public void onFailure(Call call, int method, Exception e)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			ll_body.setVisibility(View.GONE);
		}
		
		@Override
		public void onJsonSuccess(JSONObject jsonObject, int method)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
		}
		
		@Override
		public void onRetry(int method)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
			// Besides closing the dialog, this path opens the login screen without finishing this
			// one.
			Intent intent = new Intent(FastFoodSaleStaResultActivity.this, LoginActivity.class);
			startActivity(intent);
		}
		
		@Override
		public void onJsonResponse(JSONObject response, int method)
		{
			com.google.gson.Gson gson = new com.google.gson.Gson();
			switch (method)
			{
				case 1:
					if (loadingDialog != null && loadingDialog.isShowing())
					{
						loadingDialog.dismiss();
					}
					PublicFormatBean bean = gson.fromJson(response.toString(), PublicFormatBean.class);
					ll_body.setVisibility(View.VISIBLE);
					// A null total throws NullPointerException and a non-numeric one
					// NumberFormatException, both before the per-type fields are reset.
					totalAmount = Float.parseFloat(bean.data.total);
					// Types missing from this response count as zero.
					cashPay = 0f;
					wechatPay = 0f;
					zhifubaoPay = 0f;
					cardPay = 0f;
					vipPay = 0f;
					customPay = 0f;
					gouwuPay = 0f;
					mealPay = 0f;
					// Each row carries one payment-type code and its total. A later row with the
					// same code overwrites the earlier value rather than adding to it, and codes
					// other than 0 to 6 and 8 are ignored. A null code throws, as any string
					// switch does on null.
					for (int i = 0; i < bean.data.rows.size(); i++)
					{
						PublicFormatBean.PublicRows row = bean.data.rows.get(i);
						
						switch (row.zhifu_type)
						{
							case "0":
								// 现金
								cashPay = Float.parseFloat(row.total_price);
								break;
							case "1":
								wechatPay = Float.parseFloat(row.total_price);
								break;
							case "2":
								zhifubaoPay = Float.parseFloat(row.total_price);
								break;
							case "3":
								cardPay = Float.parseFloat(row.total_price);
								break;
							case "4":
								vipPay = Float.parseFloat(row.total_price);
								break;
							case "5":
								customPay = Float.parseFloat(row.total_price);
								break;
							case "6":
								gouwuPay = Float.parseFloat(row.total_price);
								break;
							case "8":
								mealPay = Float.parseFloat(row.total_price);
								break;
							default:
								break;
						}
					}
					// A stored version_type of "1" picks the other caption. Either way the total
					// is printed in Float's string form, so 120 shows as 120.0.
					String text = "<font color='#333333'>商品收银总营业额<br></font><font color='#fd9600'>" + totalAmount + "元</font>";
					if ("1".equals(prefs.getString("version_type", "")))
					{
						text = "<font color='#333333'>点单收银总营业额<br></font><font color='#fd9600'>" + totalAmount + "元</font>";
					}
					mChart.setCenterText(Html.fromHtml(text));
					// 设置内部环状图文字大小
					mChart.setCenterTextSize(14f);
					mChart.highlightValues(null);
					mChart.invalidate();
					// Seven is the full set of pie entries, and drawPieChart drops one when the
					// meal slice is hidden; 100 is used only to share the pie evenly when the
					// total is zero.
					drawPieChart(7, 100);
					
					// Each label shows Float's own text form, so a type absent from the rows shows
					// 0.0.
					tv_cash_pay.setText(cashPay + "");
					tv_wechat_pay.setText(wechatPay + "");
					tv_zhifubao_pay.setText(zhifubaoPay + "");
					tv_card_pay.setText(cardPay + "");
					tv_vip_pay.setText(vipPay + "");
					tv_zidingyi_pay.setText(customPay + "");
					tv_gouwu_pay.setText(gouwuPay + "");
					tv_meishi_pay.setText(mealPay + "");
					break;
			}
			
		}
		
		@Override
		public void onObjectFailure(Object jsonString, int method, Exception e)
		{
			if (loadingDialog != null && loadingDialog.isShowing())
			{
				loadingDialog.dismiss();
			}
		}
	};
	
	/**
	 * 显示饼状图
	 */
	private void drawPieChart(int yingyeLength, float sum)
	{
		// Outside version type 1 there is no meal slice, so the even split covers one slot fewer:
		// with this call's 7 and 100, each slice gets 100 / 6 ≈ 16.67 instead of 100 / 7 ≈ 14.29.
		if (BaseApplication.versionType != 1)
		{
			yingyeLength--;
		}
		float banli = 0;
		float peisong = 0;
		float ziqu = 0;
		float jiedan = 0;
		float caigou = 0;
		float qita = 0;
		float meishi = 0;
		// A zero total would make every ratio 0 / 0, which is NaN, so the pie is split evenly
		// instead.
		if (totalAmount == 0)
		{
			banli = sum / yingyeLength;
			peisong = sum / yingyeLength;
			ziqu = sum / yingyeLength;
			jiedan = sum / yingyeLength;
			caigou = sum / yingyeLength;
			qita = sum / yingyeLength;
			meishi = sum / yingyeLength;
		}
		else
		{
			// Each ratio is that type's share of the total; for example, 30 cash out of 120 gives
			// 0.25. The pie sizes each slice by its share of the sum of all entries, so the ratios
			// need not add up to exactly 1.
			banli = cashPay / totalAmount;
			peisong = wechatPay / totalAmount;
			ziqu = zhifubaoPay / totalAmount;
			jiedan = cardPay / totalAmount;
			jiedan = vipPay / totalAmount;
			qita = customPay / totalAmount;
			caigou = gouwuPay / totalAmount;
			meishi = mealPay / totalAmount;
		}
		
		// Entries are added in a fixed order that the colors list below follows one to one. The
		// meal entry and its color are both present only under version type 1.
		ArrayList<PieEntry> yVals1 = new ArrayList<PieEntry>();
		yVals1.add(new PieEntry(banli, yingye[0]));
		yVals1.add(new PieEntry(peisong, yingye[1]));
		yVals1.add(new PieEntry(ziqu, yingye[2]));
		yVals1.add(new PieEntry(jiedan, yingye[4]));
		yVals1.add(new PieEntry(caigou, yingye[6]));
		if (BaseApplication.versionType == 1)
		{
			yVals1.add(new PieEntry(meishi, yingye[6]));
		}
		
		yVals1.add(new PieEntry(qita, yingye[5]));
		PieDataSet dataSet = new PieDataSet(yVals1, " ");
		dataSet.setSliceSpace(0f);
		// Converts a 6 dp highlight offset to pixels: at 480 dpi it is 6 × 480 / 160 = 18 px.
		dataSet.setSelectionShift(6f * (getResources().getDisplayMetrics().densityDpi / 160f));
		
		ArrayList<Integer> colors = new ArrayList<Integer>();
		colors.add(Color.parseColor("#FF3300"));
		colors.add(Color.parseColor("#44A639"));
		colors.add(Color.parseColor("#07A0E4"));
		colors.add(Color.parseColor("#A04F91"));
		colors.add(Color.parseColor("#FF4081"));
		if (BaseApplication.versionType == 1)
		{
			colors.add(Color.parseColor("#003366"));
		}
		colors.add(Color.parseColor("#F8A504"));
		
		dataSet.setColors(colors);
		
		ChartData<com.github.mikephil.charting.interfaces.datasets.IPieDataSet> data = new PieData(dataSet);
		data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		mChart.setData(data);
		// Clearing highlights before invalidating stops a slice selected in the previous chart
		// from staying shifted out on the new data.
		mChart.highlightValues(null);
		mChart.invalidate();
	}
}
