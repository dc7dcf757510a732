/*
 * Shows VIP payment totals per shop for a time range. initData reads the range and the shop from
 * the intent. initView binds the layout, sets up the two adapters and the chart, formats that
 * range and calls loadData, which sends request number 1. The callback fills the nodes list,
 * adding a summary row, and the payModels list. These are the same lists the table and legend
 * adapters hold, so they are changed in place and then notified. The toolbar calendar picks a
 * single day, rewrites startTime and endTime, and reloads.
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
import com.velnora.zhipuzi.seller.util.UIUtils;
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

public class VipConsumptionResultActivity2 extends StatcisAbsCommonActivity {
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
	@BindView(R.id.btn_check)
	Button btn_check;
	@BindView(R.id.ll_list)
	LinearLayout ll_list;
	@BindView(R.id.ll_menu)
	LinearLayout ll_menu;

	@BindView(R.id.pieChart)
	MyCustomPieCharts mPieChart;
	@BindView(R.id.lv_tag)
	ListViewForScrollView lv_tag;
	@BindView(R.id.ll_pie)
	LinearLayout ll_pie;
	@BindView(R.id.ll_body)
	LinearLayout ll_body;

	/**
	 * Both adapters are created in initView over the nodes and payModels lists. The callback
	 * changes those lists in place, so the lists themselves must never be replaced.
	 */
	private NodeAdapter nodeAdapter;
	private PayTagAdapter pieLegendAdapter;

	/**
	 * startTime and endTime are "yyyy-MM-dd HH:mm:ss" strings, sent as begin_time and end_time.
	 * shopInfo is sent as shop_id, and shopName is only displayed.
	 */
	private String startTime, endTime, shopInfo, shopName;
	private String dateFormatPattern = "yyyy年MM月dd日";
	/**
	 * A new dialog is made by each loadData call. Every callback path dismisses it if it is
	 * showing.
	 */
	private MessageDialog loadingDialog;

	private List<FinanceType.VipConsumeResponse.Data.Node> nodes = new ArrayList<>();
	private List<PayModel> payModels = new ArrayList<>();
	private HttpCallback callback = new HttpCallback() {
		// Created on the first response and reused for later ones.
		Gson gson;
		@Override
		public void onFailure(okhttp3.Call call, int requestCode, Exception error) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		    // Hides the whole result body after a failed request, so figures from an earlier load
		    // are not left on screen.
		    ll_body.setVisibility(View.GONE);
		}

		@Override
		public void onJsonSuccess(JSONObject jsonObject, int requestNo) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestNo) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Opens the login screen and finishes this activity, so the user cannot come back to a
			// result screen that was never filled.
			Intent intent2 = new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class);
			startActivity(intent2);
			finish();
		}

		@Override
		public void onJsonResponse(JSONObject object, int requestNo) {
			if (gson==null){
				gson = new Gson();
			}
			// Only request number 1, the one loadData sends, is parsed. Any other number just
			// creates the Gson instance.
			if (requestNo == 1) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				FinanceType.VipConsumeResponse response = gson.fromJson(object.toString(), FinanceType.VipConsumeResponse.class);
				ll_body.setVisibility(View.VISIBLE);
				nodes.clear();
				nodes.addAll(response.data.arrayShow);
				// Summary row with the totals over all shops
				FinanceType.VipConsumeResponse.Data.Node node = response.new Data().new Node();
				node.shopName="总计";
				node.total=response.data.all_today_price;
				node.waimaiTotal=response.data.all_waimai;
				node.dianneiTotal=response.data.all_diannei;
				node.machineTotal=response.data.all_shouyinji;
				node.erweimaTotal=response.data.all_erweima;
				nodes.add(node);
				nodeAdapter.notifyDataSetChanged();

				List<PayModel> models = new ArrayList<>();

				// Slice colors are picked by fixed index, so each business type keeps its color
				// whether or not the scan-order slice is added.
				List<Integer> colorList = new ArrayList<>();
				colorList.add(Color.parseColor("#ff7f52"));
				colorList.add(Color.parseColor("#56e378"));
				colorList.add(Color.parseColor("#33b8f4"));
				colorList.add(Color.parseColor("#fadf5f"));
				colorList.add(Color.parseColor("#1bfffc"));
				colorList.add(Color.parseColor("#1bf4d4"));

				// The all_* totals must be numeric strings, or parseDouble throws. That would
				// happen after the table has been refreshed but before the chart and legend are
				// updated.
				models.add(new PayModel("外卖会员支付金额", Double.parseDouble(response.data.all_waimai), colorList.get(0)));
				// With version type "1" there are four slices; otherwise the scan-order slice is
				// left out and there are three.
				if ("1".equals(getVersionType())) {
					models.add(new PayModel("快餐扫码下单会员支付金额", Double.parseDouble(response.data.all_diannei), colorList.get(1)));
				}
				models.add(new PayModel("收银机会员支付金额", Double.parseDouble(response.data.all_shouyinji), colorList.get(2)));
				models.add(new PayModel("二维码收款会员支付金额", Double.parseDouble(response.data.all_erweima), colorList.get(3)));
				showPieChart(mPieChart, models, "业务类型总金额");

				// The legend list is refilled with the same models as the chart, so each legend
				// row matches a slice.
				payModels.clear();
				payModels.addAll(models);
				pieLegendAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onObjectFailure(Object o, int requestCode, Exception error) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

	};

	/**
	 * Keeps its own reference to the list it passes to super, which is the activity's nodes list,
	 * so rows read the latest data after each notify.
	 */
	private class NodeAdapter extends BaseListAdapter {
		private List<FinanceType.VipConsumeResponse.Data.Node> nodes;

		public NodeAdapter(List<FinanceType.VipConsumeResponse.Data.Node> items) {
			super(items);
			nodes = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			FinanceType.VipConsumeResponse.Data.Node node = nodes.get(position);
			// A recycled row reuses the holder stored in its tag, and only a new row is inflated
			// and looked up.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_vip_rectype, null);
				viewHolder.timeText = convertView.findViewById(R.id.tv_time);

				viewHolder.totalText = convertView.findViewById(R.id.tv_total_money);
				// The pairing of fields to ids decides which column shows each total.
				viewHolder.waimaiText = convertView.findViewById(R.id.tv_bg);
				viewHolder.dianneiText = convertView.findViewById(R.id.tv_machine);
				viewHolder.machineText = convertView.findViewById(R.id.tv_online);
				viewHolder.erweimaText = convertView.findViewById(R.id.tv_rec_card);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			viewHolder.timeText.setText(node.shopName);
			viewHolder.totalText.setText(node.total);
			viewHolder.waimaiText.setText(node.waimaiTotal);
			viewHolder.dianneiText.setText(node.dianneiTotal);
			viewHolder.machineText.setText(node.machineTotal);
			viewHolder.erweimaText.setText(node.erweimaTotal);

			// Hides the in-store column for versions other than "1". This matches the tv_fast
			// header hidden in initView and the missing pie slice.
			if (!"1".equals(getVersionType())) {
				viewHolder.dianneiText.setVisibility(View.GONE);
			}
			return convertView;
		}

		class ViewHolder {
			TextView timeText;
			TextView totalText;
			TextView waimaiText;
			TextView dianneiText;
			TextView machineText;
			TextView erweimaText;
		}

	}

	private void loadData() {
		// Shown before the request is sent; the callback dismisses it on any outcome.
		loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> map = new HashMap<>();
		map.put("begin_time", startTime);
		map.put("end_time", endTime);
		map.put("shop_id", shopInfo);
		HashMap<String, String> params = GetRequest.getCommonRequestParams(map);
		// Request number 1 here must match the check in onJsonResponse, or the response is
		// ignored.
		OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.get_statics_fin_vip_consume, callback, 1, VipConsumptionResultActivity2.this);
	}

	@Override
	public void initData() {
		Intent intent = getIntent();
		// If there is no intent, the four fields stay null.
		if (intent != null) {
			startTime = intent.getStringExtra("order_start_time");
			endTime = intent.getStringExtra("order_end_time");
			shopInfo = intent.getStringExtra("shop_info");
			shopName = intent.getStringExtra("shop_name");
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_statics_fin_vip_consume);
		unbinder = ButterKnife.bind(this);
		mToolbar.setTitleText("会员消费统计");
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		tv_shop_name.setText(shopName);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
					@Override
					public void onResult(String[] times) {
						tv_statis_time.setText(times[0] + "年" + times[1] + "月" + times[2] + "日");
						startTime = times[0] + "-" + times[1] + "-" + times[2] + " 00:00:00";
						endTime = times[0] + "-" + times[1] + "-" + times[2] + " 23:59:59";

						loadData();
					}
				});
			}
		});

		nodeAdapter = new NodeAdapter(nodes);
		listView.setAdapter(nodeAdapter);

		pieLegendAdapter = new PayTagAdapter(payModels, VipConsumptionResultActivity2.this);
		// The legend's left padding of 100 dp is converted to pixels.
		pieLegendAdapter.setLeftPadding(UIUtils.dip2px(100));
		lv_tag.setAdapter(pieLegendAdapter);

		// The intent's start and end strings are parsed in server format, reformatted with
		// dateFormatPattern and joined with " - ". A ParseException is only logged, which leaves
		// the label as the layout set it.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		try {
			Date st_date = sdf.parse(startTime);
			Date end_date = sdf.parse(endTime);
			tv_statis_time.setText(new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(st_date) + " - " + new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(end_date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		if (!"1".equals(getVersionType())) {
			tv_fast.setVisibility(View.GONE);
		}

		// The chart is configured before loadData, so the first response draws into a prepared
		// chart.
		setupPieChart(mPieChart);

		loadData();
	}

	/**
	 * Switches to chart mode by hiding the check button, the menu and the table, then showing the
	 * pie section.
	 */
	@OnClick({R.id.btn_check})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_check:
				btn_check.setVisibility(View.GONE);
				ll_menu.setVisibility(View.GONE);
				ll_list.setVisibility(View.GONE);

				ll_pie.setVisibility(View.VISIBLE);
				break;

		}
	}

}
