/*
 * Lets the user choose a time range, a shop and a cash-register account, then opens
 * FastFoodGoodsStaResultActivity with those choices as extras. initData reads the saved
 * credentials and sets default times. It then sends two requests whose replies reach
 * resultCallback as type 1 (shops) or type 2 (accounts). initView reads prefs, shopList and
 * accountList, which initData creates, so initData must run first. Each list holds an "all" entry
 * at index 0, so a choice exists before any reply arrives. The two bottom dialogs share onClick
 * with the form, and each keeps a pending index that becomes the selected index only on confirm.
 */
package com.velnora.zhipuzi.seller.function.statistics.cashmachine;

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

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse.ShopNameInfo;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean.PublicRows;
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

public class FastFoodGoodsStaActivity extends StatcisAbsCommonActivity {

	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_order_start_time)
	TextView mTvOrderStartTime;
	@BindView(R.id.ll_order_start_time)
	LinearLayout mLlOrderStartTime;
	@BindView(R.id.tv_order_end_time)
	TextView mTvOrderEndTime;
	@BindView(R.id.ll_order_end_time)
	LinearLayout mLlOrderEndTime;

	@BindView(R.id.tv_shop_info)
	TextView mTvShopInfo;
	@BindView(R.id.tv_from_type)
	TextView mTvFromType;
	@BindView(R.id.bt_statistics)
	Button mBtStatistics;
	@BindView(R.id.ll_select_shop)
	LinearLayout mLlSelectShop;
	@BindView(R.id.tv_four)
	TextView mTvFour;
	@BindView(R.id.ll_from_type)
	LinearLayout mLlFromType;
	private String endTime;
	private String startTime;
	private String username;
	private String password;
	private ArrayList<ShopNameInfo> shopList;
	private Dialog shopDialog;
	private SharedPreferences prefs;
	private ShopNameInfo selectedShopInfo;
	/**
	 * Confirmed position in shopList; 0 is the synthetic "all shops" entry, and the result extras
	 * are read from this index.
	 */
	private int selectedShopIndex = 0;
	/**
	 * Position ticked while the shop dialog is open; ShopAdapter.getView draws the check mark from
	 * it, and it is copied to selectedShopIndex only on confirm.
	 */
	private int pendingShopIndex = 0;
	private ArrayList<PublicRows> accountList;
	private Dialog accountDialog;
	/**
	 * Confirmed position in accountList; 0 is the synthetic "all accounts" entry.
	 */
	private int selectedAccountIndex = 0;
	/**
	 * Position ticked while the account dialog is open; AccountAdapter.getView reads it.
	 */
	private int pendingAccountIndex = 0;
	/**
	 * Shared by both list requests; of its handlers, only onRetry and onJsonResponse act.
	 */
	private HttpCallback resultCallback = new HttpCallback() {
		@Override
		public void onJsonSuccess(JSONObject result, int type) {
		}

		@Override
		public void onObjectFailure(Object result, int type, Exception e) {

		}

		@Override
		public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {

		}

		@Override
		public void onRetry(int requestCode) {
			// onRetry sends the user to the login screen.
			startActivity(new Intent(FastFoodGoodsStaActivity.this, LoginActivity.class));
		}

		@Override
		public void onJsonResponse(JSONObject result, int type) {
			com.google.gson.Gson parser = new com.google.gson.Gson();
			// The type is the request code passed to excuteOnUiThread in initData: 1 for the shop
			// list, 2 for the account list.
			switch (type) {
				case 1:
					GetShopNameListResponse namelistBean = parser.fromJson(result.toString(), GetShopNameListResponse.class);
					// Rebuilds the list in place with the synthetic entry (id "0") first and the
					// server rows after it, so index 0 keeps meaning all shops and
					// selectedShopIndex keeps its position.
					shopList.clear();
					selectedShopInfo = new GetShopNameListResponse().new ShopNameInfo();
					selectedShopInfo.shop_id = "0";
					selectedShopInfo.shop_name = "全部店铺";
					shopList.add(selectedShopInfo);
					shopList.addAll(namelistBean.data.rows);
					// An open dialog's adapter holds this same list object, so notifying it is
					// enough to show the new rows.
					if (shopDialog != null && shopDialog.isShowing()) {
						ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
						((ShopAdapter) shopListView.getAdapter()).notifyDataSetChanged();
					}
					break;
				case 2:
					PublicFormatBean accountListBean = parser.fromJson(result.toString(), PublicFormatBean.class);
					// Same rebuild as the shop case, with a synthetic account entry whose id is
					// "0" at index 0.
					accountList.clear();
					PublicRows publicRows = new PublicFormatBean().new PublicRows();
					publicRows.id = "0";
					publicRows.true_name = "全部账号";
					accountList.add(publicRows);
					accountList.addAll(accountListBean.data.rows);
					if (accountDialog != null && accountDialog.isShowing()) {
						ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
						((AccountAdapter) accountListView.getAdapter()).notifyDataSetChanged();
					}
					break;
			}

		}
	};
	private Map<String, String> requestParams = new HashMap<>();

	/**
	 * Opens at most one shop dialog at a time; the pending index restarts from the confirmed one,
	 * so an earlier cancelled choice is dropped.
	 */
	public void showShopDialog() {
		if (shopDialog != null && shopDialog.isShowing())
			return;

		pendingShopIndex = selectedShopIndex;

		View view = View.inflate(FastFoodGoodsStaActivity.this, R.layout.dialog_select_shop, null);
		final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
		TextView btExit = (TextView) view.findViewById(R.id.tv_exit);
		// The exit and confirm buttons are routed to this activity's onClick, which identifies
		// them by view id.
		btExit.setOnClickListener(this);
		TextView btconfirm = (TextView) view.findViewById(R.id.tv_confirm);
		btconfirm.setOnClickListener(this);
		final ShopAdapter shopAdapter = new ShopAdapter(shopList);
		listView.setAdapter(shopAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int index, long arg3) {
				// Repaints the visible rows at once through their ShopViewHolder tags, then
				// notifies the adapter so rows drawn later also follow pendingShopIndex.
				pendingShopIndex = index;
				for (int i = 0; i < listView.getChildCount(); i++) {
					ShopViewHolder viewHolder = (ShopViewHolder) listView.getChildAt(i).getTag();
					if (i == pendingShopIndex) {
						viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
					} else {
						viewHolder.stateView.setBackgroundResource(R.mipmap.select);
					}
				}
				shopAdapter.notifyDataSetChanged();
			}
		});
		// Kept in a field so onClick can cancel it and resultCallback can refresh its list.
		shopDialog = DialogUtils.BottonDialog(FastFoodGoodsStaActivity.this, view);
		shopDialog.show();
	}
	/**
	 * Account counterpart of showShopDialog; it finds each row's state icon by id instead of
	 * through the holder tag.
	 */
	public void showAccountDialog() {
		if (accountDialog != null && accountDialog.isShowing())
			return;

		pendingAccountIndex = selectedAccountIndex;

		View view = View.inflate(FastFoodGoodsStaActivity.this, R.layout.dialog_select_acount, null);
		final ListView listView = (ListView) view.findViewById(R.id.lv_shop);
		TextView btExit = (TextView) view.findViewById(R.id.tv_exit_acount);
		btExit.setOnClickListener(this);
		TextView btconfirm = (TextView) view.findViewById(R.id.tv_confirm_acount);
		btconfirm.setOnClickListener(this);
		final AccountAdapter orderindexAdapter = new AccountAdapter(accountList);
		listView.setAdapter(orderindexAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int index, long arg3) {
				pendingAccountIndex = index;
				for (int i = 0; i < listView.getChildCount(); i++) {
					ImageView selctstateView = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
					if (i == pendingAccountIndex) {
						selctstateView.setBackgroundResource(R.mipmap.selected);
					} else {
						selctstateView.setBackgroundResource(R.mipmap.select);
					}


				}
				orderindexAdapter.notifyDataSetChanged();
			}
		});
		// Kept in a field for the same reasons as shopDialog.
		accountDialog = DialogUtils.BottonDialog(FastFoodGoodsStaActivity.this, view);
		accountDialog.show();
	}

	/**
	 * Example: if it is now 14:05, endTime is today's date with 14:05 and startTime is today's
	 * date with 00:00, both in the "yyyy-MM-dd HH:mm" form the form fields show.
	 */
	@Override
	public void initData() {
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		shopList = new ArrayList<>();
		accountList = new ArrayList<>();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		endTime = simpleDateFormat.format(new Date(System.currentTimeMillis()));
		SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd");
		String date = simpleDateFormat2.format(new Date(System.currentTimeMillis()));
		startTime = date + " 00:00";
		//下载店铺信息
		Map<String, String> requestShopParams = new HashMap<>();
		requestShopParams.put("username", username);
		requestShopParams.put("password", password);
		requestShopParams.put("url", HttpUrl.getshopnamelistUrl);
		// The second putAll overwrites all three keys, so requestParams ends up holding the
		// account request's url.
		requestParams.putAll(requestShopParams);
		// 获取参数
		HashMap<String, String> params = GetRequest2.old(requestShopParams);
		//发送请求
		OkhttpUtils.getInstance().excuteOnUiThread(10, params, HttpUrl.getshopnamelistUrl, resultCallback, 1, this);
		//下载收银机账号信息
		Map<String, String> requestAccountParams = new HashMap<>();
		requestAccountParams.put("username", username);
		requestAccountParams.put("password", password);
		requestAccountParams.put("url", HttpUrl.getcashuserid);
		requestParams.putAll(requestAccountParams);
		// 获取参数
		HashMap<String, String> accountParams = GetRequest2.old(requestAccountParams);
		//发送请求
		OkhttpUtils.getInstance().excuteOnUiThread(10, accountParams, HttpUrl.getcashuserid, resultCallback, 2, this);
	}

	@Override
	public void initView() {
		// View binding must come before any m-prefixed field is used below.
		setContentView(R.layout.activity_public_time_shop);
		ButterKnife.bind(this);
		// The title depends on the saved version_type; only "1" selects the first wording.
		if ("1".equals(prefs.getString("version_type", "")))
			mToolbar.setTitleText("点单收银商品销量统计");
		else
			mToolbar.setTitleText("商品收银商品销量统计");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onMenuClick() {
			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
		mLlFromType.setVisibility(View.VISIBLE);
		mTvFour.setText("选择收银机账号");
		mTvOrderStartTime.setText(startTime);
		mTvOrderEndTime.setText(endTime);
		// Seeds each list with only its "all" entry, so the labels show a valid default and the
		// dialogs have a row before the server answers.
		shopList.clear();
		ShopNameInfo nameInfo = new GetShopNameListResponse().new ShopNameInfo();
		nameInfo.shop_id = "0";
		nameInfo.shop_name = "全部店铺";
		shopList.add(nameInfo);
		mTvShopInfo.setText(shopList.get(selectedShopIndex).shop_name);
		accountList.clear();
		PublicRows publicRows = new PublicFormatBean().new PublicRows();
		publicRows.id = "0";
		publicRows.true_name = "全部账号";
		accountList.add(publicRows);
		mTvFromType.setText(accountList.get(selectedAccountIndex).true_name);
	}

	/**
	 * The annotation binds the five form views; the dialog buttons arrive here through
	 * setOnClickListener(this).
	 */
	@Override
	@OnClick({R.id.bt_statistics, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.ll_order_start_time})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.tv_exit:
				shopDialog.cancel();
				break;
			case R.id.tv_exit_acount:
				accountDialog.cancel();
				break;
			case R.id.tv_confirm:
				shopDialog.cancel();
				// Confirm copies the pending index into the selected one and updates the label;
				// exit only closes the dialog and keeps the old choice.
				if (pendingShopIndex != -1) {
					//选择了某个门店
					selectedShopIndex = pendingShopIndex;
					mTvShopInfo.setText(shopList.get(pendingShopIndex).shop_name);
				}
				break;
			case R.id.tv_confirm_acount:
				accountDialog.cancel();
				if (pendingAccountIndex != -1) {
					//选择了某个账号
					selectedAccountIndex = pendingAccountIndex;
					mTvFromType.setText(accountList.get(pendingAccountIndex).true_name);
				}
				break;
			case R.id.ll_from_type://选择收银机账号
				// The list holds its "all" entry from initView on, so the toast appears only if
				// the list is empty.
				if (accountList != null) {
					if (accountList.size() > 0)
						showAccountDialog();
					else
						UIUtils.showToastSafe("您还没有收银机账号");
				}

				break;
			case R.id.ll_select_shop:
				if (shopList != null && shopList.size() > 0)
					showShopDialog();
				break;
			case R.id.ll_order_start_time:
				// Both time rows pass true and the TextView the chosen value goes into.
				showTimePicker(mTvOrderStartTime,true);
				break;
			case R.id.ll_order_end_time:
				showTimePicker(mTvOrderEndTime,true);
				break;
			case R.id.bt_statistics:
				// Checks run in order and the first failure sets the toast text; only a full pass
				// opens the result screen and returns before the toast.
				String message = "";
				if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
					message = "请选择开始时间";
				} else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
					message = "请选择结束时间";
				} else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
					message = "请选择店铺";
				} else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
					message = "请选择账号";
				} else {
					// The end time must not be before the start time and the range must fit within
					// one month, both checked with inherited helpers on the displayed text.
					if (isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
						if (isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(), mTvOrderStartTime.getText().toString().trim())) {
							Intent intent = new Intent(FastFoodGoodsStaActivity.this, FastFoodGoodsStaResultActivity.class);
							// Seconds are appended so that the whole end minute is included: a
							// start of 08:30 becomes 08:30:00 and an end of 17:45 becomes
							// 17:45:59.
							intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
							intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
							// Extras come from the confirmed indices, never the pending ones; id
							// "0" is sent for the "all" entries.
							intent.putExtra("shop_name", shopList.get(selectedShopIndex).shop_name);
							intent.putExtra("shop_id", shopList.get(selectedShopIndex).shop_id);
							intent.putExtra("machine_account_id", accountList.get(selectedAccountIndex).id);
							startActivity(intent);
							return;
						} else {
							message = "统计周期不能超过31天！";
						}
					} else {
						message = "结束时间需要大于开始时间！";
					}
				}
				UIUtils.showToastSafe(message);
				break;
		}
	}

	/**
	 * Holds the activity's own shopList reference, so rebuilding that list and calling
	 * notifyDataSetChanged shows the new rows.
	 */
	public class ShopAdapter extends BaseListAdapter {
		private ArrayList<ShopNameInfo> shops;

		public ShopAdapter(ArrayList<ShopNameInfo> data) {
			super(data);
			this.shops = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row and its tagged holder when possible; otherwise it inflates
			// item_select_shop and tags the new holder.
			ShopViewHolder viewHolder = null;
			final ShopNameInfo shopInfo = shops.get(position);
			if (convertView == null) {
				viewHolder = new ShopViewHolder();
				convertView = View.inflate(FastFoodGoodsStaActivity.this, R.layout.item_select_shop, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
				viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ShopViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(shopInfo.shop_name);
			// The tick follows pendingShopIndex, so each redraw shows the dialog's current,
			// unconfirmed choice.
			if (position == pendingShopIndex) {
				viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
			} else {
				viewHolder.stateView.setBackgroundResource(R.mipmap.select);
			}

			return convertView;
		}
	}

	/**
	 * Stored as each shop row's tag; the dialog's item-click handler reads it back to repaint
	 * icons.
	 */
	public class ShopViewHolder {
		TextView nameView;
		ImageView stateView;
	}
	/**
	 * Works like ShopAdapter over accountList, using the same row layout and the pending account
	 * index.
	 */
	public class AccountAdapter extends BaseListAdapter {
		private ArrayList<PublicRows> accounts;

		public AccountAdapter(ArrayList<PublicRows> data) {
			super(data);
			this.accounts = data;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			AccountViewHolder viewHolder = null;
			final PublicRows accountInfo = accounts.get(position);
			if (convertView == null) {
				viewHolder = new AccountViewHolder();
				convertView = View.inflate(FastFoodGoodsStaActivity.this, R.layout.item_select_shop, null);
				viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
				viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AccountViewHolder) convertView.getTag();
			}
			viewHolder.nameView.setText(accountInfo.true_name);
			if (position == pendingAccountIndex) {
				viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
			} else {
				viewHolder.stateView.setBackgroundResource(R.mipmap.select);
			}
			return convertView;
		}
	}

	public class AccountViewHolder {
		public TextView nameView;
		public ImageView stateView;
	}
}
