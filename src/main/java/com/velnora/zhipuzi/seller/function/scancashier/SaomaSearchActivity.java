/*
 * Searches orders by the typed order number and shows the results as a paged list. Pulling down,
 * tapping the search button or using the keyboard search action reloads the list, and pulling up
 * appends the next page. onRefresh and onLoadMore set pageMode and pageNo, then searchOrders posts
 * the request, and requestCallback receives the reply under request code 3 or 4. The callback
 * fills the shared rows list and notifies OrderListAdapter, which draws each row. Tapping a row
 * opens SaomaDetailActivity with that row's id as "orderId".
 */
package com.velnora.zhipuzi.seller.function.scancashier;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SaomaSearchActivity extends BaseActivity
{

	// 1: refresh, 2: load more
	private int pageMode = 1;
	@BindView(R.id.ll_back)
	LinearLayout mLlBack;
	@BindView(R.id.et_search_content)
	EditText mEtSearchContent;
	@BindView(R.id.ll_search_shop)
	LinearLayout mLlSearchShop;
	@BindView(R.id.tv_search)
	TextView mTvSearch;

	private MessageDialog loadingDialog;
	/**
	 * The next page to request: it is reset to 1 on refresh and goes up only after a reply that
	 * has at least one row.
	 */
	private int pageNo = 1;
	public OrderListAdapter adapter;
	/**
	 * The same instance is handed to OrderListAdapter in initView, so changing this list and
	 * calling notifyDataSetChanged updates what is shown.
	 */
	private ArrayList<PublicFormatBean.PublicRows> rows = new ArrayList<>();
	@BindView(R.id.myxlistview)
	PullToRefreshListView myxlistview;

	@Override
	public void initView()
	{
		setContentView(R.layout.activity_search);
		ButterKnife.bind(this);
		adapter = new OrderListAdapter(rows);
		myxlistview.setAdapter(adapter);
		myxlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions run one ahead of rows, so position 1 maps to rows.get(0);
				// position 0 and anything past the last row are ignored.
				if (position > 0 && position <=rows.size()) {
					Intent intent = new Intent(SaomaSearchActivity.this, SaomaDetailActivity.class);
					intent.putExtra("orderId", rows.get(position-1).id);
					startActivity(intent);
				}

			}
		});
		// BOTH turns on pull-down at the start and pull-up at the end, and the labels below are
		// set separately for each end.
		myxlistview.setMode(PullToRefreshBase.Mode.BOTH);
		myxlistview.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		myxlistview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		myxlistview.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		myxlistview.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		myxlistview.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		myxlistview.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
		myxlistview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				onLoadMore();
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				onRefresh();
			}
		});

		mEtSearchContent.requestFocus();
		mEtSearchContent.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mEtSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					// The input is trimmed, so text made only of spaces counts as empty and shows
					// a toast instead of starting a search.
					if (!TextUtils.isEmpty(mEtSearchContent.getText().toString().trim())) {
						onRefresh();
					} else {
						UIUtils.showToastSafe("请输入订单编号");
					}

				}
				return false;
			}
		});
	}

	@Override
	public void initData()
	{

	}

	@OnClick({R.id.ll_back, R.id.tv_search,})
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
			case R.id.ll_back:
				finish();
				break;
			// No empty-input check here; like onRefresh, a new search resets pageNo and pageMode.
			case R.id.tv_search:
				onRefresh();
				break;
		}
	}

	/**
	 * Sends ordercode and page with the common request params; the reply comes back to
	 * requestCallback under request code 3 (refresh) or 4 (load more).
	 */
	private void searchOrders(String page, String ordercode)
	{
		// A new dialog is made for each request, and this field keeps only the latest one, which
		// the callbacks dismiss.
		loadingDialog = new MessageDialog(this, R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();

		Map<String, String> params = new HashMap<>();
		params.put("ordercode", ordercode);
		params.put("page", page);
		// Copies ordercode and page into the activity-level params map, and each call overwrites
		// the same two keys.
		this.params.putAll(params);
		//创建请求参数对象
		HashMap<String, String> postParams = GetRequest.getCommonRequestParams(params);
		// The request code is taken from pageMode when the request is sent: 3 for a refresh and 4
		// for load more, so onJsonResponse can tell the two apart.
		OkhttpUtils.getInstance().excuteOnUiThread(10, postParams, HttpUrl.saomasearch, requestCallback, pageMode == 1 ? 3 : 4, this);
	}

	private HttpCallback requestCallback = new HttpCallback()
	{
		@Override
		public void onStart()
		{
			super.onStart();
			// Closes the loading dialog and stops the pull-to-refresh indicator, and both pageMode
			// values do the same thing.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			//结束刷新
			switch (pageMode) {
				case 1:
					if(myxlistview!=null){
						myxlistview.onRefreshComplete();
					}
					break;
				case 2:
					if(myxlistview!=null){
						myxlistview.onRefreshComplete();
					}
					break;
			}
		}

		@Override
		public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e)
		{
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onObjectFailure(Object object, int requestCode, Exception e)
		{
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onJsonSuccess(JSONObject jsonObject, int requestCode)
		{
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestCode)
		{
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Besides closing the dialog, a retry sends the user to LoginActivity.
			startActivity(new Intent(SaomaSearchActivity.this, LoginActivity.class));

		}

		@Override
		public void onJsonResponse(JSONObject jsonObject, int requestCode)
		{
			switch (requestCode) {
				case 4:
					// A load-more answer that arrives after a later refresh was started is dropped.
					if (pageMode == 1) {
						return;
					}
				// Code 4 falls through to here while still in load-more mode, so both codes share
				// the parsing below.
				case 3:
					if (loadingDialog != null && loadingDialog.isShowing()) {
						loadingDialog.dismiss();
					}
					// Only a refresh replaces the list, and load more appends to it. For example,
					// a refresh that gets 10 rows moves pageNo from 1 to 2. A pull-up then sends
					// page "2"; if it gets 0 rows, pageNo stays 2 and the next pull-up asks for
					// page 2 again.
					if (requestCode == 3) {
						rows.clear();
					}
					com.google.gson.Gson gson = new com.google.gson.Gson();
					PublicFormatBean response = gson.fromJson(jsonObject.toString(), PublicFormatBean.class);

					if (response.data.rows.size() > 0) {
						pageNo++;
					}

					rows.addAll(response.data.rows);
					adapter.notifyDataSetChanged();
					break;
			}
		}
	};

	private Map<String, String> params = new HashMap<>();

	/**
	 * 重置页数供刷新
	 */
	public void onRefresh()
	{
		// pageMode must be set before searchOrders runs, because the request code is derived from
		// it.
		pageMode = 1;

		pageNo = 1;

		searchOrders(pageNo + "", mEtSearchContent.getText().toString().trim());


	}

	/**
	 * 加载下一页
	 */
	public void onLoadMore()
	{
		pageMode = 2;


		// pageNo is not changed here, because the last reply that had rows already advanced it.
		searchOrders(pageNo + "", mEtSearchContent.getText().toString().trim());

	}


	public class OrderListAdapter extends BaseListAdapter
	{

		private ArrayList<PublicFormatBean.PublicRows> items;

		/**
		 * items is kept as a direct reference, so getView reads the same list the activity fills.
		 */
		public OrderListAdapter(ArrayList<PublicFormatBean.PublicRows> items)
		{
			super(items);
			this.items = items;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup viewGroup)
		{
			View view;
			ItemViewHolder holder;

			final PublicFormatBean.PublicRows item = items.get(i);
			// A recycled row reuses the holder stored in its tag, while a new row is inflated and
			// its views are looked up once.
			if (convertView != null) {
				view = convertView;
				holder = (ItemViewHolder) view.getTag();
			} else {
				holder = new ItemViewHolder();
				view = UIUtils.inflate(R.layout.item_dinner_weight);
				holder.cashierView = (TextView) view.findViewById(R.id.tv_one);
				holder.payTypeView = (TextView) view.findViewById(R.id.tv_two);
				holder.priceView = (TextView) view.findViewById(R.id.tv_three);
				holder.shopView = (TextView) view.findViewById(R.id.tv_four);
				holder.orderNoView = (TextView) view.findViewById(R.id.tv_five);
				holder.timeView = (TextView) view.findViewById(R.id.tv_seven);
				holder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
				view.setTag(holder);
			}


			holder.timeView.setVisibility(View.VISIBLE);
			holder.cashierView.setText("收银员："+item.employee_name);
			holder.payTypeView.setText(item.zhifu_type);
			holder.priceView.setTextColor(getResources().getColor(R.color.red));
			holder.priceView.setText("￥" + item.total_price);
			holder.shopView.setText("店铺：" + item.shop_name);
			holder.orderNoView.setText("订单编号：" + item.show_trade_no);

			holder.timeView.setText("订单时间：" + item.init_time);
			//退款
			if (item.is_refund.equalsIgnoreCase("1")) {
				holder.iconView.setVisibility(View.VISIBLE);
				holder.iconView.setImageResource(R.mipmap.refund);
			} else {
				// The refund icon shows only when is_refund equals "1", ignoring case. Hiding it
				// otherwise is needed because a recycled row may still show the icon from an
				// earlier item.
				holder.iconView.setVisibility(View.GONE);
			}


			return view;
		}
	}

	/**
	 * Holds one row's views so that getView skips findViewById when it reuses a row.
	 */
	public class ItemViewHolder
	{
		public TextView orderNoView;
		public TextView shopView;
		public TextView cashierView;
		public TextView payTypeView;
		public TextView timeView;
		public TextView priceView;
		private ImageView iconView;
	}
}
