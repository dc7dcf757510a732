/*
 * Shows one shop's order statistics as a five-column table, fetched from the server either per
 * time slot (type "1") or per day over a range. initData reads the shop, range and type from the
 * launching intent and starts the matching load. The shared requestCallback fills staList, appends
 * a totals row and refreshes StaAdapter, which reads the same list object. The toolbar's calendar
 * icon opens a popup where picking a day resets beginTime and endTime to that day and reloads
 * through the same two loaders.
 */
package com.velnora.zhipuzi.seller.function.statistics.shopAnalysis;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.StaBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.KCalendar;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OrderStaOnTimeResultActivity2 extends BaseActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_shop_name)
	TextView mTvShopName;
	@BindView(R.id.tv_statis_time)
	TextView mTvStatisTime;
	@BindView(R.id.tv_one)
	TextView mTvOne;
	@BindView(R.id.tv_two)
	TextView mTvTwo;
	@BindView(R.id.tv_three)
	TextView mTvThree;
	@BindView(R.id.tv_four)
	TextView mTvFour;
	@BindView(R.id.tv_five)
	TextView mTvFive;
	@BindView(R.id.lv_list)
	ListView mLvList;
	@BindView(R.id.ll_body)
	LinearLayout ll_body;

	/**
	 * Rows shown by the list; the adapter holds this same instance, so the callbacks change it in
	 * place and then notify rather than replacing it.
	 */
	private ArrayList<StaBean> staList = new ArrayList<>();
	private StaAdapter adapter;
	/**
	 * Last day picked in the calendar, as year-month-day separated by dashes; null until the first
	 * pick, and used to reopen the popup on that month with the day highlighted.
	 */
	private String selectedDate = null;
	private PopupWindow calendarPopup;
	/**
	 * Sent as begin_time and end_time; the intent supplies them first, and a calendar pick
	 * overwrites both with the start and end of the chosen day.
	 */
	private String beginTime, endTime;
	/**
	 * type "1" selects the per-time-slot request and single-time header; any other value, null
	 * included, selects the per-day request.
	 */
	private String type, shopId, shopName;
	private MessageDialog loadingDialog;

	@Override
	public void initView() {
		setContentView(R.layout.activity_public_five_sta);
		ButterKnife.bind(this);
		if ("1".equals(type)) {
			mToolbar.setTitleText("订单按时段统计");
		} else {
			mToolbar.setTitleText("订单按天统计");
		}
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				showCalendarPopup();
			}
		});

		mTvShopName.setText(shopName);
		// Per-time-slot mode shows only beginTime, per-day mode shows the range joined with a
		// dash.
		if ("1".equals(type)) {
			mTvStatisTime.setText(beginTime);
		} else {
			mTvStatisTime.setText(beginTime + " — " + endTime);
		}
		// Header labels match the five StaBean fields the adapter writes into each row, in the
		// same order.
		mTvOne.setText("时间");
		mTvTwo.setText("占比");
		mTvThree.setText("总订单数");
		mTvFour.setText("外卖");
		mTvFive.setText("收银机");

		adapter = new StaAdapter(staList);
		mLvList.setAdapter(adapter);
	}

	@Override
	public void initData() {
		// Each extra is null when absent; a null type routes to the per-day load below.
		if (getIntent() != null) {
			beginTime = getIntent().getStringExtra("order_start_time");
			endTime = getIntent().getStringExtra("order_end_time");
			shopId = getIntent().getStringExtra("shopId");
			shopName = getIntent().getStringExtra("shopName");
			type = getIntent().getStringExtra("type");
			if ("1".equals(type)) {
				loadOrdersByTime();
			} else {
				loadOrdersByDay();
			}
		}
	}

	@Override
	public void onClick(View view) {

	}

	private Map<String, String> queryParams = new HashMap<>();

	/**
	 * Requests the per-time-slot chart for beginTime only; the request code 1 passed last is what
	 * onJsonResponse checks before using the reply.
	 */
	private void loadOrdersByTime() {
		// A new dialog replaces the field on each load, so the callbacks dismiss only the latest
		// one.
		loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("begin_time", beginTime);
		map.put("shop_id", shopId);
		queryParams.putAll(map);
		HashMap<String, String> request = GetRequest.getCommonRequestParams(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.chartorderbytime, requestCallback, 1, this);
	}

	/**
	 * Same flow as loadOrdersByTime but also sends end_time and targets the per-day endpoint, with
	 * the same request code 1.
	 */
	private void loadOrdersByDay() {
		loadingDialog = new MessageDialog(getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("begin_time", beginTime);
		map.put("end_time", endTime);
		map.put("shop_id", shopId);
		queryParams.putAll(map);
		HashMap<String, String> request = GetRequest.getCommonRequestParams(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, request, HttpUrl.chartorderbyday, requestCallback, 1, this);
	}

	private HttpCallback requestCallback = new HttpCallback() {
		@Override
		public void onJsonResponse(JSONObject jsonObject, int requestCode) {
			// Only request code 1 is handled; for any other code the dialog stays open and the
			// table is unchanged.
			if (requestCode == 1) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// The reply must carry data with an arrayShow list, since both are dereferenced
				// without checks below.
				PublicFormatBean bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
				ll_body.setVisibility(View.VISIBLE);
				staList.clear();
				staList.addAll(bean.data.arrayShow);
				// A last row labelled 总计 carries the server's all_* totals, so the table ends with
				// the totals under the per-slot rows.
				StaBean bean2 = new StaBean();
				bean2.time = "总计";
				bean2.percent = bean.data.all_percent;
				bean2.todaynum = bean.data.all_today_num;
				bean2.waimai = bean.data.all_waimai;
				bean2.shouyinji = bean.data.all_shouyinji;
				staList.add(bean2);
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onRetry(int requestType) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Closes the dialog and opens the login screen; this activity is not finished, so it
			// stays on the back stack.
			startActivity(new Intent(OrderStaOnTimeResultActivity2.this, LoginActivity.class));
		}

		// Failure paths close the dialog. A network failure also clears the rows of the previous
		// load.
		@Override
		public void onFailure(Call call, int requestType, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			staList.clear();
			adapter.notifyDataSetChanged();
		}

		// Unlike onFailure, this path keeps the previous rows on screen.
		@Override
		public void onObjectFailure(Object response, int requestType, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		// Only closes the dialog; the table is filled only in onJsonResponse.
		@Override
		public void onJsonSuccess(JSONObject jsonObject, int requestType) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};

	private void showCalendarPopup() {
		// The popup view and calendar are rebuilt on every open, so selectedDate is the only state
		// carried between openings.
		View contentView = LayoutInflater.from(this).inflate(R.layout.pop_calendar2, null);
		final TextView tvDate = (TextView) contentView.findViewById(R.id.popupwindow_calendar_month);
		final KCalendar calendar = (KCalendar) contentView.findViewById(R.id.popupwindow_calendar);
		tvDate.setText(calendar.getCalendarYear() + "年" + calendar.getCalendarMonth() + "月");
		// Year is the text before the first dash and month the text between the first and last
		// dash, so the calendar reopens on the picked month.
		if (this.selectedDate != null) {
			int selectedYear = Integer.parseInt(selectedDate.substring(0, selectedDate.indexOf("-")));
			int selectedMonth = Integer.parseInt(selectedDate.substring(selectedDate.indexOf("-") + 1, selectedDate.lastIndexOf("-")));
			tvDate.setText(selectedYear + "年" + selectedMonth + "月");
			calendar.showCalendar(selectedYear, selectedMonth);
			calendar.setCalendarDayBgColor(selectedDate, R.drawable.calendar_date_focused);
		}

		calendar.setOnCalendarClickListener(new KCalendar.OnCalendarClickListener() {
			@Override
			public void onCalendarClick(int row, int col, String dateFormat) {
				int month = Integer.parseInt(dateFormat.substring(dateFormat.indexOf("-") + 1, dateFormat.lastIndexOf("-")));
				// Cells from neighbouring months flip the page instead of selecting: with month 3
				// shown, a month-2 cell gives 3 - 2 = 1 and goes back; with month 1 shown, a
				// month-12 cell gives 1 - 12 = -11, which also goes back across the year.
				if (calendar.getCalendarMonth() - month == 1//跨年跳转
						|| calendar.getCalendarMonth() - month == -11) {
					calendar.lastMonth();
				} else if (month - calendar.getCalendarMonth() == 1 //跨年跳转
						|| month - calendar.getCalendarMonth() == -11) {
					calendar.nextMonth();
				} else {
					// A day in the shown month clears old highlights, marks this one, and makes it
					// the whole query range from 00:00:00 to 23:59:59.
					calendar.removeAllBgColor();
					calendar.setCalendarDayBgColor(dateFormat, R.drawable.calendar_date_focused);
					selectedDate = dateFormat;
					String[] strArr = selectedDate.split("-");
					String year = strArr[0];
					String month2 = strArr[1];
					String day = strArr[2];
					mTvStatisTime.setText(year + "年" + month2 + "月" + day + "日");
					beginTime = selectedDate + " 00:00:00";
					endTime = selectedDate + " 23:59:59";
					if ("1".equals(type)) {
						loadOrdersByTime();
					} else {
						loadOrdersByDay();
					}
					// calendarPopup is the instance created later in this same call, assigned
					// before any click can arrive.
					calendarPopup.dismiss();
				}
			}
		});

		calendar.setOnCalendarDateChangedListener(new KCalendar.OnCalendarDateChangedListener() {
			@Override
			public void onCalendarDateChanged(int year, int month) {
				tvDate.setText(year + "年" + month + "月");
			}
		});
		RelativeLayout btnLastMonth = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_last_month);
		btnLastMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.lastMonth();
			}
		});

		RelativeLayout btnNextMonth = (RelativeLayout) contentView.findViewById(R.id.popupwindow_calendar_next_month);
		btnNextMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				calendar.nextMonth();
			}
		});

		// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height; with a background set and
		// outside touch enabled, a tap outside closes the popup.
		calendarPopup = new PopupWindow(contentView, -1, -2, true);
		calendarPopup.setTouchable(true);
		calendarPopup.setOutsideTouchable(true);
		calendarPopup.setFocusable(true);
		calendarPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_popwindow_background));
		calendarPopup.showAsDropDown(mToolbar);
	}

	/**
	 * Adapter over the activity's staList; getView recycles rows through a tag holder, so the five
	 * TextViews are looked up only when a row is first inflated.
	 */
	private class StaAdapter extends BaseListAdapter {

		private ArrayList<StaBean> items;

		public StaAdapter(ArrayList<StaBean> items) {
			super(items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			StaViewHolder holder = null;
			StaBean bean = items.get(position);
			if (view == null) {
				view = View.inflate(OrderStaOnTimeResultActivity2.this, R.layout.item_five, null);
				holder = new StaViewHolder();
				holder.timeView = (TextView) view.findViewById(R.id.tv_one);
				holder.percentView = (TextView) view.findViewById(R.id.tv_two);
				holder.totalOrdersView = (TextView) view.findViewById(R.id.tv_three);
				holder.waimaiView = (TextView) view.findViewById(R.id.tv_four);
				holder.cashierView = (TextView) view.findViewById(R.id.tv_five);
				view.setTag(holder);
			} else {
				holder = (StaViewHolder) view.getTag();
			}
			// Every field is set on each bind, so a recycled row never keeps values from a
			// previous position.
			holder.timeView.setText(bean.time);
			holder.percentView.setText(bean.percent);
			holder.totalOrdersView.setText(bean.todaynum);
			holder.waimaiView.setText(bean.waimai);
			holder.cashierView.setText(bean.shouyinji);
			return view;
		}

		class StaViewHolder {
			TextView timeView;// 时间

			TextView percentView;// 占比

			TextView totalOrdersView;// 总订单数

			TextView waimaiView;// 外卖

			TextView cashierView;// 收银机
		}
	}
}
