/*
 * Shows member top-ups split by payment channel for a time range, as a per-day table with a totals
 * row added at the end and a pie chart of the channel totals. initData reads the range from the
 * launching intent. initView binds the views, formats the range label and calls loadData, which
 * shows a loading dialog and sends the request. httpCallback closes that dialog and refills
 * nodeList and payList in place, and the two list adapters hold those same lists. Picking a day
 * from the toolbar calendar replaces the range and loads again.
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
import com.velnora.zhipuzi.seller.bean.FinanceType.VipRecTypeResponse;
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

/**
 * 会员充值方式统计
 */

public class VipChargeModeResultActivity extends StatcisAbsCommonActivity {

	/**
	 * Pattern for the readable range label; each bound is parsed from its "yyyy-MM-dd HH:mm:ss"
	 * intent string and then reformatted with this pattern.
	 */
	private String dateFormatPattern = "yyyy年MM月dd日";
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_statis_time)
	TextView tv_statis_time;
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
	@BindView(R.id.ll_body)
	LinearLayout ll_body;
	@BindView(R.id.ll_pie)
	LinearLayout ll_pie;

	/**
	 * Range bounds sent as begin_time and end_time; they come from the intent extras and are
	 * replaced when a day is picked from the calendar.
	 */
	private String startTime;
	private String endTime;
	private NodeAdapter nodeAdapter;
	private PayTagAdapter tagAdapter;
	/**
	 * loadData creates a new dialog on every call, and each callback path dismisses whichever one
	 * is current.
	 */
	private MessageDialog loadingDialog;
	/**
	 * Table rows: the server's per-day entries followed by one totals row. NodeAdapter holds this
	 * same list object, so it is changed in place and never reassigned.
	 */
	private List<VipRecTypeResponse.Data.Node> nodeList = new ArrayList<>();
	/**
	 * Pie slices, which also back the legend list through PayTagAdapter; the list is refilled from
	 * the same models the chart draws.
	 */
	private List<PayModel> payList = new ArrayList<>();

	/**
	 * Handles the statistics request; every path closes the loading dialog, and a failure also
	 * hides the whole result body so old figures are not left on screen.
	 */
	private HttpCallback httpCallback = new HttpCallback() {
		Gson jsonParser;

		@Override
		public void onJsonSuccess(JSONObject result, int code) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}

		@Override
		public void onFailure(okhttp3.Call httpCall, int code, Exception error) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		    ll_body.setVisibility(View.GONE);
		}

		// Sends the user to the login screen and closes this one after closing the dialog.
		@Override
		public void onRetry(int code) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
			startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
			finish();
		}

		// Gson is created on the first response and reused after that. Only code 1 is handled,
		// which is also the value loadData passes as its last request argument; other codes leave
		// the dialog and the views unchanged.
		@Override
		public void onJsonResponse(JSONObject response, int code) {
			if (jsonParser == null) {
				jsonParser = new Gson();
			}
			if (code == 1) {
				if (loadingDialog != null && loadingDialog.isShowing())
					loadingDialog.dismiss();
				VipRecTypeResponse rest = jsonParser.fromJson(response.toString(), VipRecTypeResponse.class);
				ll_body.setVisibility(View.VISIBLE);
				nodeList.clear();
				nodeList.addAll(rest.data.arrayShow);
				//创建一个总计节点
				VipRecTypeResponse.Data.Node node = rest.new Data().new Node();
				node.day = "总计";
				node.recharge_money_total = rest.data.all_recharge_money_total;
				node.card_recharge_total = rest.data.all_card_recharge_total;
				node.machine_recharge_total = rest.data.all_machine_recharge_total;
				node.wechat_recharge_total = rest.data.all_wechat_recharge_total;
				node.www_recharge_total = rest.data.all_www_recharge_total;
				nodeList.add(node);
				nodeAdapter.notifyDataSetChanged();

				//装载饼状图数据
				List<PayModel> data = new ArrayList<>();
				List<Integer> colorList = new ArrayList<>();
				colorList.add(Color.parseColor("#ff7f52"));
				colorList.add(Color.parseColor("#56e378"));
				colorList.add(Color.parseColor("#33b8f4"));
				colorList.add(Color.parseColor("#fadf5f"));
				colorList.add(Color.parseColor("#1bfffc"));
				colorList.add(Color.parseColor("#1bf4d4"));
				// Four slices in a fixed order, each paired with the color at the same index:
				// backend (www), cash-register account (machine), online (wechat) and top-up card
				// (card) totals. The amounts arrive as strings and go through Double.parseDouble,
				// so a non-numeric value throws NumberFormatException and stops the chart and
				// legend update.
				data.add(new PayModel("后台充值", Double.parseDouble(rest.data.all_www_recharge_total), colorList.get(0)));
				data.add(new PayModel("收银机账号充值", Double.parseDouble(rest.data.all_machine_recharge_total), colorList.get(1)));
				data.add(new PayModel("在线充值", Double.parseDouble(rest.data.all_wechat_recharge_total), colorList.get(2)));
				data.add(new PayModel("充值卡充值", Double.parseDouble(rest.data.all_card_recharge_total), colorList.get(3)));
				showPieChart(mPieChart, data, "充值方式总金额");
				payList.clear();
				payList.addAll(data);
				tagAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onObjectFailure(Object data, int code, Exception error) {
			if (loadingDialog != null && loadingDialog.isShowing())
				loadingDialog.dismiss();
		}
	};

	@Override
	public void initData() {
		// 初始数据
		Intent intent = getIntent();
		// The extras come from the launching screen; with no intent, both bounds stay null.
		if (intent != null) {
			startTime = intent.getStringExtra("order_start_time");
			endTime = intent.getStringExtra("order_end_time");
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_statics_fin_vip_rec_type);
		unbinder = ButterKnife.bind(this);
		mToolbar.setTitleText("会员充值方式统计");
		mToolbar.setImageViewMenuIcon(R.mipmap.calendar);
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				// The picker returns year, month and day as separate strings. The chosen day
				// becomes both bounds, from 00:00:00 to 23:59:59, and the label shows only that
				// day.
				showCalendarPopup(mToolbar, new ResultCallback<String[]>() {
					@Override
					public void onResult(String[] str) {
						tv_statis_time.setText(str[0] + "年" + str[1] + "月" + str[2] + "日");
						startTime = str[0] + "-" + str[1] + "-" + str[2] + " 00:00:00";
						endTime = str[0] + "-" + str[1] + "-" + str[2] + " 23:59:59";
						loadData();
					}
				});
			}
		});

		// Both adapters are attached before the first load, so the callback only has to call
		// notifyDataSetChanged.
		nodeAdapter = new NodeAdapter(nodeList);
		listView.setAdapter(nodeAdapter);

		tagAdapter = new PayTagAdapter(payList, this);
		lv_tag.setAdapter(tagAdapter);

		// 初始化标题和列表
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
		// The intent's bounds are parsed only to build the label. If parsing fails, the exception
		// is printed, the label keeps its layout text, and loading still goes ahead.
		try {
			Date one_date = dateFormat.parse(startTime);
			Date two_date = dateFormat.parse(endTime);
			String sb = new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(one_date) +
					" - " +
					new SimpleDateFormat(dateFormatPattern, Locale.CANADA).format(two_date);
			tv_statis_time.setText(sb);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The chart is set up before loadData runs, so the first response draws onto a prepared
		// chart.
		setupPieChart(mPieChart);
		loadData();
	}

	@Override
	@OnClick({R.id.btn_check})
	public void onClick(View v) {
		int id = v.getId();
		// Switches from the table to the pie panel by hiding the button, the menu and the list and
		// showing the pie container.
		if (id == R.id.btn_check) {
			btn_check.setVisibility(View.GONE);
			ll_menu.setVisibility(View.GONE);
			ll_list.setVisibility(View.GONE);
			ll_pie.setVisibility(View.VISIBLE);
		}
	}

	private void loadData() {
		loadingDialog = new MessageDialog(BaseActivity.getCurrentActivity(), R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		// GetRequest.getCommonRequestParams merges the two bounds with the shared request
		// parameters before the call, and the result comes back to httpCallback.
		Map<String, String> params = new HashMap<>();
		params.put("begin_time", startTime);
		params.put("end_time", endTime);
		HashMap<String, String> finalParams = GetRequest.getCommonRequestParams(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, finalParams, HttpUrl.get_statics_fin_vip_rectype, httpCallback, 1, this);
	}

	/**
	 * Draws one row per node and reuses a ViewHolder for each row view; nodes is the activity's
	 * nodeList itself, so the rows follow each refill.
	 */
	private class NodeAdapter extends BaseListAdapter {
		private List<VipRecTypeResponse.Data.Node> nodes;

		public NodeAdapter(List<VipRecTypeResponse.Data.Node> nodes) {
			super(nodes);
			this.nodes = nodes;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			VipRecTypeResponse.Data.Node node = nodes.get(position);
			// The six text views are inflated and looked up once per new row view and cached on
			// its tag; later calls only set the text again.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(BaseActivity.getCurrentActivity(), R.layout.item_statics_fin_vip_rectype, null);
				holder.timeView = convertView.findViewById(R.id.tv_time);
				holder.totalView = convertView.findViewById(R.id.tv_total_money);
				holder.backendView = convertView.findViewById(R.id.tv_bg);
				holder.machineView = convertView.findViewById(R.id.tv_machine);
				holder.onlineView = convertView.findViewById(R.id.tv_online);
				holder.cardView = convertView.findViewById(R.id.tv_rec_card);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Each column shows the server's string unchanged; backendView takes the www total and
			// onlineView the wechat total, matching the pie labels.
			holder.timeView.setText(node.day);
			holder.totalView.setText(node.recharge_money_total);
			holder.backendView.setText(node.www_recharge_total);
			holder.machineView.setText(node.machine_recharge_total);
			holder.onlineView.setText(node.wechat_recharge_total);
			holder.cardView.setText(node.card_recharge_total);
			return convertView;
		}

		class ViewHolder {
			TextView timeView;
			TextView totalView;
			TextView backendView;
			TextView machineView;
			TextView onlineView;
			TextView cardView;
		}
	}
}
