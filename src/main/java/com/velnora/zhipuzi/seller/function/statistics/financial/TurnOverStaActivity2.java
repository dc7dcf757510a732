/*
 * Screen where the user picks a start time, an end time and a shop, then opens the turnover
 * statistics result screen. initData reads the saved credentials and sets the default times to
 * today at midnight and the current minute. It also requests the shop list. initView then shows
 * those defaults and puts an all-shops entry in the list, so a choice exists before the reply
 * arrives. The shop dialog changes tempShopIndex while it is open, and only Confirm copies that
 * into selectedShopIndex, so Cancel keeps the earlier choice. One onClick handles the form views
 * bound by ButterKnife and the dialog's two buttons.
 */
package com.velnora.zhipuzi.seller.function.statistics.financial;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.function.statistics.StatcisAbsCommonActivity;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class TurnOverStaActivity2 extends StatcisAbsCommonActivity {

	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_order_start_time)
	TextView mTvOrderStartTime;
	@BindView(R.id.ll_order_start_time)
	LinearLayout mLlOrderStartTime;
	@BindView(R.id.tv_order_end_time)
	TextView mTvOrderEndTime;
	@BindView(R.id.tv_shop_info)
	TextView mTvShopInfo;
	@BindView(R.id.ll_select_shop)
	LinearLayout mLlSelectShop;
	@BindView(R.id.bt_statistics)
	Button mBtStatistics;
	@BindView(R.id.ll_order_end_time)
	LinearLayout mLlOrderEndTime;
	private SharedPreferences preferences;
	private String username;
	private String password;
	private Boolean enabled = true;
	/**
	 * Holds the most recently built shop picker; the network callback refreshes it while it is
	 * showing, and the dialog buttons in onClick cancel it.
	 */
	private Dialog shopDialog;
	/**
	 * In both places that fill it, row 0 is the all-shops entry with id "0" and the fetched shops
	 * follow it; both indexes below point into this list.
	 */
	private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
	/**
	 * Index of the confirmed shop; stays 0 (all shops) until Confirm changes it.
	 */
	private int selectedShopIndex = 0;
	/**
	 * Row highlighted in the open dialog; copied from selectedShopIndex when the dialog opens and
	 * copied back only on Confirm.
	 */
	private int tempShopIndex = 0;
	private GetShopNameListResponse.ShopNameInfo selectedShopInfo;
	/**
	 * Default texts in yyyy-MM-dd HH:mm form: nowTime fills the end field and todayStartTime, the
	 * same date at 00:00, fills the start field.
	 */
	private String nowTime;
	private String todayStartTime;
	@BindView(R.id.tv_bottom_tips)
	TextView mTvBottomTips;
	/**
	 * Handles the shop-list reply sent with request tag 1; failures are ignored, and onRetry sends
	 * the user to the login screen.
	 */
	private HttpCallback shopListCallback = new HttpCallback() {
		@Override
		public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

		}

		@Override
		public void onJsonSuccess(JSONObject jsonObject, int tag) {

		}

		@Override
		public void onRetry(int tag) {
			Intent intent = new Intent(TurnOverStaActivity2.this, LoginActivity.class);
			startActivity(intent);
		}

		@Override
		public void onJsonResponse(JSONObject jsonObject, int tag) {
			// Rebuilds the list in place instead of replacing it, because an open dialog's adapter
			// holds this same ArrayList; putting the all-shops entry back at row 0 keeps
			// selectedShopIndex 0 meaning all shops.
			if (tag == 1) {
				GetShopNameListResponse response = new Gson().fromJson(jsonObject.toString(), GetShopNameListResponse.class);
				shopList.clear();
				selectedShopInfo = new GetShopNameListResponse().new ShopNameInfo();
				selectedShopInfo.shop_id = "0";
				selectedShopInfo.shop_name = "全部店铺";
				shopList.add(selectedShopInfo);
				shopList.addAll(response.data.rows);
				// Only an open dialog needs refreshing; a closed one gets a new adapter over the
				// current list the next time it opens.
				if (shopDialog != null && shopDialog.isShowing()) {
					ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
					((ShopSelectAdapter) shopListView.getAdapter()).notifyDataSetChanged();
				}

			}
		}

		@Override
		public void onObjectFailure(Object o, int tag, Exception e) {

		}
	};
	private Map<String, String> requestParams = new HashMap<>();

	//显示选择店铺dialog
	public void showShopDialog() {
		//已经存在一个dialog，就不再new一个或者显示
		if (shopDialog != null && shopDialog.isShowing()) {
			return;
		}
		// Starts the highlight from the confirmed choice, so reopening after Cancel shows the shop
		// actually in use.
		tempShopIndex = selectedShopIndex;
		View view = View.inflate(this, R.layout.dialog_select_shop, null);
		final ListView shopListView = (ListView) view.findViewById(R.id.lv_shop);
		TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
		TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);

		// The activity itself is the listener, so Cancel and Confirm taps arrive in onClick under
		// tv_exit and tv_confirm.
		tvExit.setOnClickListener(this);
		tvConfirm.setOnClickListener(this);

		// The adapter wraps the activity's own shopList, which lets the network callback refresh
		// an open dialog.
		final ShopSelectAdapter adapter = new ShopSelectAdapter(shopList);
		shopListView.setAdapter(adapter);
		shopListView.setOnItemClickListener(new ListView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A tap only moves the pending highlight; for example, row 2 sets tempShopIndex to
				// 2 and nothing is committed until Confirm. Visible rows are repainted directly,
				// then notifyDataSetChanged rebinds them through getView.
				tempShopIndex = position;
				for (int i = 0; i < shopListView.getChildCount(); i++) {
					ShopItemViewHolder holder = (ShopItemViewHolder) shopListView.getChildAt(i).getTag();
					holder.selectStateView.setBackgroundResource(i == tempShopIndex ? R.mipmap.selected : R.mipmap.select);
				}
				adapter.notifyDataSetChanged();

			}
		});

		shopDialog = DialogUtils.BottonDialog(TurnOverStaActivity2.this, view);
		shopDialog.show();


	}

	@Override
	@OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.bt_statistics})
	public void onClick(View v) {
		// Holds the first validation message for the toast below; the other branches never read
		// it.
		String result = "";
		TextView tv = null;
		switch (v.getId()) {
			case R.id.ll_order_start_time:
				tv = mTvOrderStartTime;
				showTimePicker(tv, true);
				break;
			case R.id.ll_order_end_time:
				tv = mTvOrderEndTime;
				showTimePicker(tv, true);
				break;
			case R.id.ll_select_shop:
				// The picker opens only when the list has at least one entry, which holds once
				// initView has added the all-shops row.
				if (shopList != null && shopList.size() > 0) {
					showShopDialog();
				}
				break;
			// Checks run in order and the first failure sets the toast: empty start, empty end,
			// empty shop, end earlier than start, then a span over 31 days.
			case R.id.bt_statistics:
				if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
					result = "请选择开始时间";
				} else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
					result = "请选择结束时间";
				} else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
					result = "请选择店铺";
				} else {
					//结束时间不能小于开始时间
					if (!isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
						result = "结束时间需要大于开始时间！";
					} else if (!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
						result = "统计周期不能超过31天！";
					} else {
						Intent intent = new Intent(TurnOverStaActivity2.this, TurnOverStaActivityResultActivity.class);
						// The fields show times to the minute, so seconds are appended to cover
						// whole minutes: a start of 08:30 becomes 08:30:00 and an end of 17:45
						// becomes 17:45:59.
						intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
						intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
						intent.putExtra("shop_info", shopList.get(selectedShopIndex).shop_id);
						intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
						startActivity(intent);
						// Leaving the switch here means a successful launch shows no toast.
						break;
					}
				}
				UIUtils.showToastSafe(result);
				break;
			case R.id.tv_exit:
				shopDialog.cancel();
				break;
			case R.id.tv_confirm:
				// The dialog closes first; then, if a row is pending, it becomes the confirmed
				// shop and its name goes into the label.
				shopDialog.cancel();
				//选中的店铺不为-1时才更新
				if (tempShopIndex != -1) {
					selectedShopIndex = tempShopIndex;
					mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
				}
				break;
		}
	}

	@Override
	public void initData() {
		preferences = BaseApplication.getPrefs();
		// Both values default to empty strings when absent and are sent with the shop-list
		// request.
		username = preferences.getString("username", "");
		password = preferences.getString("password", "");
		shopList = new ArrayList<>();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		nowTime = sdf.format(new Date(System.currentTimeMillis()));
		sdf = new SimpleDateFormat("yyyy-MM-dd");
		todayStartTime = sdf.format(new Date(System.currentTimeMillis()))+" 00:00";
		//获取店铺列表
		Map<String, String> map2 = new HashMap<>();
		map2.put("username", username);
		map2.put("password", password);
		map2.put("url", HttpUrl.getshopnamelistUrl);
		requestParams.putAll(map2);
		// GetRequest2.old turns the plain parameters into the map that is actually sent; tag 1
		// routes the reply to the branch in shopListCallback.onJsonResponse.
		HashMap<String, String> signParams = GetRequest2.old(map2);
		OkhttpUtils.getInstance().excuteOnUiThread(10, signParams, HttpUrl.getshopnamelistUrl, shopListCallback, 1, this);
	}

	@Override
	public void initView() {
		// Reads the default times and shopList that initData sets, so initData must run first;
		// otherwise shopList.clear() below would hit null.
		setContentView(R.layout.activity_public_time_shop);
		ButterKnife.bind(this);
		mToolbar.setTitleText("营业额统计");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

			}
		});
		mTvOrderStartTime.setText(todayStartTime);
		mTvOrderEndTime.setText(nowTime);
		// Version type "1" shows the note listing four order sources, including scan-to-order; any
		// other value shows the three-source note.
		if("1".equals(getVersionType())){
			mTvBottomTips.setText("注："+"此处只统计外卖、快餐扫码下单、收银机、二维码收款四部分。");
		}else{
			mTvBottomTips.setText("注："+"此处只统计外卖、收银机、二维码收款三部分。");
		}
		// Puts only the all-shops entry in the list, so the label and picker have a value before
		// the shop list arrives.
		shopList.clear();
		GetShopNameListResponse.ShopNameInfo info = new GetShopNameListResponse().new ShopNameInfo();
		info.shop_id = "0";
		info.shop_name = "全部店铺";
		shopList.add(info);
		mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);

	}


	/**
	 * Renders shop rows from the list it is given and marks the row equal to the activity's
	 * tempShopIndex, so the mark follows the pending choice, not the confirmed one.
	 */
	public class ShopSelectAdapter extends BaseListAdapter {
		private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;

		public ShopSelectAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> shops) {
			super(shops);
			shopList = shops;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ShopItemViewHolder holder;
			View view = null;
			final GetShopNameListResponse.ShopNameInfo shopInfo = shopList.get(position);
			// A recycled row keeps its holder in the view tag, and the row click handler reads
			// that same tag.
			if (convertView == null) {
				holder = new ShopItemViewHolder();
				view = View.inflate(TurnOverStaActivity2.this, R.layout.item_select_shop, null);
				holder.shopNameView = (TextView) view.findViewById(R.id.tv_shop_name);
				holder.selectStateView = (ImageView) view.findViewById(R.id.iv_select_state);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (ShopItemViewHolder) view.getTag();
			}
			holder.shopNameView.setText(shopInfo.shop_name);
			holder.selectStateView.setBackgroundResource(position == tempShopIndex ? R.mipmap.selected : R.mipmap.select);

			return view;
		}

	}

	/**
	 * Caches a row's two views so getView and the click handler skip repeated lookups.
	 */
	public class ShopItemViewHolder {
		TextView shopNameView;
		ImageView selectStateView;
	}
}
