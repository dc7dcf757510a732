/*
 * Shows coupon totals by business type for one shop selection and time range, as a per-shop table
 * with a total row and as a pie chart with a legend. initData reads the range and shop from Intent
 * extras, and initView depends on those fields when it formats the header and starts the first
 * load. loadStatistics sends begin_time, end_time and shop_id with request id 1; httpCallback
 * parses the reply into statList and payList, which the two adapters share by reference, and then
 * refreshes them. Picking a day from the toolbar calendar narrows the range to that whole day and
 * reloads.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.FinanceType;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PayModel;
import com.velnora.zhipuzi.seller.function.statistics.PayTagAdapter;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.MyCustomPieCharts;

import com.google.gson.Gson;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

public class BussnessTypeCouponResultActivity extends StatcisAbsCommonActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_shop_name)
	TextView tv_shop_name;
	@BindView(R.id.tv_statis_time)
	TextView tv_statis_time;
	@BindView(R.id.tv_fast)
	TextView tv_fast;
	@BindView(R.id.listview)
	ListViewForScrollView listView;
	/**
	 * Built over statList itself, so clearing and refilling statList and then calling
	 * notifyDataSetChanged is enough to refresh the table.
	 */
	private CouponBusAdapter  couponAdapter;
	@BindView(R.id.btn_check)
	Button btn_check;
	@BindView(R.id.ll_list)
	LinearLayout ll_list;
	@BindView(R.id.ll_menu)
	LinearLayout ll_menu;
	//饼图
	@BindView(R.id.pieChart)
	MyCustomPieCharts mPieChart;
	/**
	 * Shares payList the same way; it lists the pie slices as a legend.
	 */
	private PayTagAdapter payModelAdapter;
	/**
	 * A new dialog is created on each load; the callbacks dismiss whichever dialog is current, and
	 * only if it is showing.
	 */
	private MessageDialog loadingDialog;

	@BindView(R.id.lv_tag)
	ListViewForScrollView lv_tag;
	@BindView(R.id.ll_pie)
	LinearLayout ll_pie;

	@BindView(R.id.ll_body)
	LinearLayout ll_body;

	/**
	 * Holds the server's per-shop rows followed by one appended total row.
	 */
	private List<FinanceType.PreBusResponse.Data.Struct> statList = new ArrayList<>();
	private List<PayModel> payList = new ArrayList<>();
	private String startTime;
	private String endTime;
	private String shopInfo;
	private String dateFormat = "yyyy年MM月dd日";
	private String shopName;

	@Override
	public void initData() {
		// A missing extra leaves the matching field null.
		Intent intent = getIntent();
		if (intent != null) {
			startTime = intent.getStringExtra("order_start_time");
			endTime = intent.getStringExtra("order_end_time");
			shopInfo = intent.getStringExtra("shop_info");
			shopName = intent.getStringExtra("shop_name");
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_statics_coupon_bus_type);
		unbinder = ButterKnife.bind(this);
		mToolbar.setTitleText("业务类型优惠统计");
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		tv_shop_name.setText("全部店铺".equals(shopName)?"全部店铺":shopName);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

				// The callback's date array holds year, month and day parts in that order; the
				// range becomes that single day, from 00:00:00 to 23:59:59.
				showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
					@Override
					public void onResult(String[] date) {
						tv_statis_time.setText(date[0] + "年" + date[1] + "月" + date[2] + "日");
						// Built to the same "yyyy-MM-dd HH:mm:ss" shape that initView parses and
						// that the request sends.
						startTime = date[0] + "-" + date[1] + "-" + date[2] + " 00:00:00";
						endTime = date[0] + "-" + date[1] + "-" + date[2] + " 23:59:59";

						loadStatistics();
					}
				});
			}
		});
		couponAdapter = new CouponBusAdapter(statList);
		listView.setAdapter(couponAdapter);
		payModelAdapter = new PayTagAdapter(payList, this);
		lv_tag.setAdapter(payModelAdapter);

		// Parses the incoming range only to redisplay it with the dateFormat pattern; a parse
		// failure is only logged, and the header is left unset.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Date starTime = format.parse(this.startTime);
			Date endTime = format.parse(this.endTime);
			tv_statis_time.setText(new SimpleDateFormat(dateFormat, Locale.CANADA).format(starTime) + " - " + new SimpleDateFormat(dateFormat, Locale.CANADA).format(endTime));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The version type "1" gates the fast-food scan-order data in three places: this header
		// label, the snack column in each row, and its pie slice.
		if (!("1").equals(getVersionType())) {
			tv_fast.setVisibility(View.GONE);
		}

		// The chart is set up before the first load, so showPieChart in the callback draws onto a
		// configured chart.
		setupPieChart(mPieChart);
		loadStatistics();
	}

	/**
	 * The pie view replaces the button, the menu and the list; nothing in this class makes those
	 * visible again.
	 */
	@OnClick(R.id.btn_check)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.btn_check:
				btn_check.setVisibility(View.GONE);
				ll_menu.setVisibility(View.GONE);
				ll_list.setVisibility(View.GONE);
				//饼图
				ll_pie.setVisibility(View.VISIBLE);
				break;
		}
	}




	/**
	 * Renders one row per Struct, including the trailing total row, and reuses row views through a
	 * ViewHolder stored in the view's tag.
	 */
	private class CouponBusAdapter extends BaseListAdapter {
		private List<FinanceType.PreBusResponse.Data.Struct> items;

		public CouponBusAdapter(List<FinanceType.PreBusResponse.Data.Struct> items) {
			super(items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final FinanceType.PreBusResponse.Data.Struct struct = items.get(position);
			ViewHolder viewHolder;
			if(convertView == null) {
				viewHolder =new ViewHolder();
				convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_coupon_bus, null);
				viewHolder.shopNameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
				viewHolder.waimaiView = (TextView) convertView.findViewById(R.id.tv_waimai);
				viewHolder.totalView = (TextView) convertView.findViewById(R.id.tv_total);
				viewHolder.machineView = (TextView) convertView.findViewById(R.id.tv_machine);
				viewHolder.snackView = (TextView) convertView.findViewById(R.id.tv_snack);
				viewHolder.qrView = (TextView) convertView.findViewById(R.id.tv_qr);
				// The snack column is hidden only when a row is inflated; recycled rows keep that
				// state.
				if(!"1".equals(getVersionType())){
					viewHolder.snackView.setVisibility(View.GONE);
				}
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			// The server's string values are shown exactly as received, without any number
			// formatting.
			viewHolder.shopNameView.setText(struct.name);
			viewHolder.totalView.setText(struct.total_price);
			viewHolder.waimaiView.setText(struct.waimai);
			viewHolder.snackView.setText(struct.diannei);
			viewHolder.machineView.setText(struct.shouyinji);
			viewHolder.qrView.setText(struct.erweima);
			return convertView;
		}

		class ViewHolder {
			TextView shopNameView;
			TextView waimaiView;
			TextView totalView;
			TextView machineView;
			TextView snackView;
			TextView qrView;

		}
	}




	/**
	 * Each call shows a fresh loading dialog and issues request id 1, the only id that
	 * onJsonResponse handles.
	 */
	private void loadStatistics() {
		loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("begin_time", startTime);
		map.put("end_time", endTime);
		map.put("shop_id", shopInfo);
		// The three query fields go through GetRequest.getCommonRequestParams, and its result is
		// what gets sent.
		HashMap<String, String> deskParams = GetRequest.getCommonRequestParams(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, deskParams, HttpUrl.get_statics_coupon_bus, httpCallback, 1, this);
	}

	/**
	 * Every callback path first dismisses the loading dialog if it is still showing.
	 */
	private HttpCallback httpCallback = new HttpCallback() {
		// Created on the first response and reused for later ones.
		private Gson gson;


		@Override
		public void onFailure(okhttp3.Call request, int requestId, Exception ex) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		    // A failure hides the whole body, so figures from an earlier load are not left on
		    // screen.
		    ll_body.setVisibility(View.GONE);
		}

		@Override
		public void onJsonSuccess(JSONObject obj, int requestId) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestId) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// On retry the user is sent to the login screen and this screen closes.
			startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
			finish();
		}

		@Override
		public void onJsonResponse(JSONObject obj, int requestId) {
			if (this.gson ==null) {
				gson = new Gson();
			}
			switch (requestId) {
				case 1:{
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Shown again here, because an earlier failure may have hidden it.
					ll_body.setVisibility(View.VISIBLE);
					FinanceType.PreBusResponse couponResponse = gson.fromJson(obj.toString(), FinanceType.PreBusResponse.class);
					statList.clear();
					statList.addAll(couponResponse. data.arrayShow);

					// Data and Struct are inner classes, so the total row is created through the
					// parsed response; it is added last, so it appears as the bottom row.
					FinanceType.PreBusResponse.Data.Struct total = couponResponse.new Data().new Struct();
					total.name = "总计";
					total.total_price = couponResponse.data.all_total_price;
					total.waimai = couponResponse.data.all_waimai;
					total.diannei = couponResponse.data.all_diannei;
					total.shouyinji = couponResponse.data.all_shouyinji;
					total.erweima = couponResponse.data.all_erweima;
					statList.add(total);

					couponAdapter.notifyDataSetChanged();

					List<PayModel> list = new ArrayList<>();
					List<Integer> colors = new ArrayList<>();
					// Each slice takes a fixed colour index, so a business type keeps its colour
					// whether or not the scan-order slice is included.
					colors.add(Color.parseColor("#ff7f52"));
					colors.add(Color.parseColor("#56e378"));
					colors.add(Color.parseColor("#33b8f4"));
					colors.add(Color.parseColor("#fadf5f"));

					colors.add(Color.parseColor("#1bfffc"));
					colors.add(Color.parseColor("#1bf4d4"));

					// The all_* totals arrive as strings and are parsed, so for example "12.5"
					// becomes the slice value 12.5.
					list.add(new PayModel("外卖",Double.parseDouble(couponResponse.data.all_waimai),colors.get(0)));
					if(("1").equals(getVersionType())) {
						list.add(new PayModel("快餐扫码下单",Double.parseDouble(couponResponse.data.all_diannei),colors.get(1)));
					}
					list.add(new PayModel("收银机",Double.parseDouble(couponResponse.data.all_shouyinji),colors.get(2)));
					list.add(new PayModel("二维码收款",Double.parseDouble(couponResponse.data.all_erweima),colors.get(3)));

					// payList is replaced right after drawing, so the legend shows the same slices
					// and colours as the chart.
					showPieChart(mPieChart,list,"业务类型总金额");
					payList.clear();
					payList.addAll(list);

					payModelAdapter.notifyDataSetChanged();

				}

			}
		}

		@Override
		public void onObjectFailure(Object jsonString, int requestId, Exception ex) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};


}
