/*
 * Lets a seller pick an order time window, a shop and an order source, then opens
 * WaimaiOnTimeResultActivity with those choices as extras. initData reads the stored login values
 * and sets the default window from today's midnight to the current minute. It then fires two
 * requests whose JSON replies arrive in requestCallback under ids 1 (shop list) and 2 (source
 * list). initView seeds each list with one "all" entry, so the labels have text before any reply
 * arrives. The two bottom dialogs use the activity as their click listener: tapping a row only
 * moves a pending index, and onClick copies it into shopIndex or accountIndex on confirm.
 */
package com.velnora.zhipuzi.seller.function.statistics.waimai;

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
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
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

public class WaimaiOnTimeActivity extends StatcisAbsCommonActivity{


    private String username, password;
    private SharedPreferences prefs;
    private String endTime;
    private String startTime;
    /**
     * Index 0 holds the entry with shop_id "0", both after initView and after the reply to request
     * 1.
     */
    private ArrayList<GetShopNameListResponse.ShopNameInfo> shopList;
    private ArrayList<PublicFormatBean.OriginList> fromTypeList = new ArrayList<>();
    private Dialog shopDialog, accountDialog;
    private Boolean enabled = true;
    private GetShopNameListResponse.ShopNameInfo selectedShop;
    /**
     * shopIndex is the committed choice read by the statistics button. pendingShopIndex is the row
     * ticked in the open dialog, and it is what ShopListAdapter draws as selected.
     */
    private int shopIndex = 0, pendingShopIndex = 0;
    /**
     * The same committed/pending pair for the order-source dialog, drawn by AccountListAdapter.
     */
    private int accountIndex = 0, pendingAccountIndex = 0;

    private Map<String, String> requestParams = new HashMap<>();
    /**
     * Serves both requests: requestId (1 or 2, as passed in initData) picks the branch in
     * onJsonResponse. The failure callbacks have empty bodies, so the lists keep whatever they
     * held before.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestId, Exception e) {

        }

        @Override
        public void onObjectFailure(Object msg, int requestId, Exception e) {

        }

        @Override
        public void onRetry(int requestId) {
            // Sends the user to LoginActivity; the request itself is not reissued here.
            startActivity(new Intent(WaimaiOnTimeActivity.this, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject jsonObject, int requestId) {
        }

        @Override
        public void onJsonResponse(JSONObject jsonObject, int requestId) {
            switch (requestId) {
                case 1:
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    GetShopNameListResponse shopNameListResponse = gson.fromJson(jsonObject.toString(), GetShopNameListResponse.class);
                    // Clearing before refilling keeps a repeated reply from duplicating rows. The
                    // "all shops" entry is re-added first so index 0 keeps shop_id "0" and
                    // shopIndex 0 still means every shop.
                    shopList.clear();
                    /**
                     * 加进去一个”全部店铺“选项
                     */
                    selectedShop = new GetShopNameListResponse().new ShopNameInfo();
                    selectedShop.shop_id = "0";
                    selectedShop.shop_name = "全部店铺";
                    shopList.add(selectedShop);

                    shopList.addAll(shopNameListResponse.data.rows);
                    // An open dialog's adapter holds this same shopList object, so notifying it is
                    // enough to show the new rows.
                    if (shopDialog != null && shopDialog.isShowing()) {
                        ListView shopListView = (ListView) shopDialog.findViewById(R.id.lv_shop);
                        ((ShopListAdapter) shopListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
                case 2:
                    PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean.class);
                    // Unlike the shop list, this becomes exactly the server's originList; the
                    // "全部来源" entry seeded in initView is not kept, and accountIndex is left
                    // unchanged.
                    fromTypeList.clear();
                    fromTypeList.addAll(publicFormatBean.data.originList);
                    if (accountDialog != null && accountDialog.isShowing()) {
                        ListView accountListView = (ListView) accountDialog.findViewById(R.id.lv_shop);
                        ((AccountListAdapter) accountListView.getAdapter()).notifyDataSetChanged();
                    }
                    break;
            }

        }
    };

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
	@BindView(R.id.ll_select_shop)
	LinearLayout mLlSelectShop;
	@BindView(R.id.ll_from_type)
	LinearLayout mLlFromType;
	@BindView(R.id.bt_statistics)
	Button mBtStatistics;

    @Override
    public void initData() {
        // Missing stored values become empty strings.
        prefs = BaseApplication.getPrefs();
        username = prefs.getString("username", "");
        password = prefs.getString("password", "");
        // shopList is created only here, and initView clears it, so initData must run before
        // initView or initView fails on a null list.
        shopList = new ArrayList<>();

        // Default window is today 00:00 up to the current minute, both in the minute-precision
        // form the labels show; onClick later appends the seconds.
        endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis()));
        startTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())) + " 00:00";

        Map<String, String> map = new HashMap<>();
        map.put("username", username);
        map.put("password", password);
        map.put("url", HttpUrl.getshopnamelistUrl);
        requestParams.putAll(map);
        HashMap<String, String> requestParam = GetRequest2.old(map);
        // Request id 1 routes the reply to the shop-list branch of requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, requestParam, HttpUrl.getshopnamelistUrl, requestCallback, 1, this);

        HashMap<String, String> postFromType=new HashMap<>();
        requestParams.putAll(map);
        HashMap<String, String> getRequestParam = GetRequest.getCommonRequestParams(postFromType);
        // Request id 2 routes the reply to the source-list branch of requestCallback.
        OkhttpUtils.getInstance().excuteOnUiThread(10, getRequestParam, HttpUrl.getwaimaifromtypes, requestCallback, 2, this);

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_public_time_shop);
	    ButterKnife.bind(this);

        mToolbar.setTitleText("订单按时段统计");
        mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
            @Override
            public void onMenuClick() {

            }

            @Override
            public void onBackClick() {
                finish();
            }
        });


        // Makes the order-source selector row visible on this screen.
        mLlFromType.setVisibility(View.VISIBLE);
        mTvOrderStartTime.setText(startTime);
        mTvOrderEndTime.setText(endTime);

        // Seeds only the "all shops" entry so the label and the dialog have content before reply
        // 1. shopIndex is still 0 here, so the label shows that entry.
        shopList.clear();
        /**
         * 加进去一个”全部店铺“选项
         */
        GetShopNameListResponse.ShopNameInfo selectedShop = new GetShopNameListResponse().new ShopNameInfo();
        selectedShop.shop_id = "0";
        selectedShop.shop_name = "全部店铺";
        shopList.add(selectedShop);
        mTvShopInfo.setText(shopList.get(shopIndex).shop_name);

        // Seeds one source entry with id "0" so the source label and dialog work before reply 2
        // arrives.
        fromTypeList.clear();
        PublicFormatBean publicFormatBean = new PublicFormatBean();
        PublicFormatBean.OriginList item = publicFormatBean.new OriginList();
        item.id="0";
        item.name="全部来源";
        fromTypeList.add(item);
        mTvFromType.setText(fromTypeList.get(accountIndex).name);
    }

	/**
	 * Handles the five views bound in WaimaiOnTimeActivity_ViewBinding and also the confirm and
	 * cancel buttons of both dialogs, which showShopDialog and showAccountDialog register.
	 */
	@Override
	@OnClick({R.id.ll_order_start_time, R.id.ll_order_end_time, R.id.ll_select_shop, R.id.ll_from_type, R.id.bt_statistics})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.bt_statistics:
				String errorMsg = "请选择开始时间";

				// The checks run in order, and the first one that fails sets the toast text. Only
				// when all pass does the result screen open, and the method returns before the
				// toast.
				if (TextUtils.isEmpty(mTvOrderStartTime.getText().toString().trim())) {
					errorMsg = "请选择开始时间";
				} else if (TextUtils.isEmpty(mTvOrderEndTime.getText().toString().trim())) {
					errorMsg = ("请选择结束时间");
				} else if (TextUtils.isEmpty(mTvShopInfo.getText().toString().trim())) {
					errorMsg = ("请选择店铺");
				} else if (TextUtils.isEmpty(mTvFromType.getText().toString().trim())) {
					errorMsg = ("请选择订单来源");
				}else if( !isNotEarlierDateTime(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())){
					errorMsg="结束时间需要大于开始时间！";
				}else if(!isWithinOneMonth(mTvOrderEndTime.getText().toString().trim(),mTvOrderStartTime.getText().toString().trim())){
					errorMsg="统计周期不能超过31天！";
				}else {
					Intent intent = new Intent(WaimaiOnTimeActivity.this, WaimaiOnTimeResultActivity.class);
					// Labels hold minutes only, so seconds are appended to make the range
					// inclusive: a start of "... 00:00" is sent as "... 00:00:00" and an end of
					// "... 14:05" as "... 14:05:59", covering the whole last minute.
					intent.putExtra("order_start_time", mTvOrderStartTime.getText().toString().trim() + ":00");
					intent.putExtra("order_end_time", mTvOrderEndTime.getText().toString().trim() + ":59");
					// Uses the committed indices, not the pending ones of a dialog; with index 0
					// the shop id sent is "0".
					intent.putExtra("shop_id", shopList.get(shopIndex).shop_id);
					intent.putExtra("shop_name", shopList.get(shopIndex).shop_name);
					intent.putExtra("from_type", fromTypeList.get(accountIndex).id);
					startActivity(intent);
					return;
				}
				UIUtils.showToastSafe(errorMsg);
				break;
			case R.id.ll_order_end_time:
				showTimePicker(mTvOrderEndTime,true);
				break;
			case R.id.ll_order_start_time:
				showTimePicker(mTvOrderStartTime, true);
				break;
			case R.id.ll_select_shop:
				// After initView the list holds at least the seeded entry, so this guard only
				// matters before that.
				if (shopList != null && shopList.size() > 0) {
					showShopDialog();
				}
				break;
			case R.id.ll_from_type:
				if (fromTypeList != null && fromTypeList.size() > 0) {
					showAccountDialog();
				}
				break;
			case R.id.tv_confirm_acount:
				// Confirm commits the pending source and updates the label. Cancel just closes,
				// leaving accountIndex as it was, so the next open starts from the committed
				// choice.
				accountDialog.cancel();
				if (pendingAccountIndex != -1) {
					accountIndex = pendingAccountIndex;
					mTvFromType.setText(fromTypeList.get(pendingAccountIndex).name);
				}
				break;
			case R.id.tv_confirm:
				// Confirm commits the pending shop and updates the label; cancel leaves shopIndex
				// untouched.
				shopDialog.cancel();
				if (pendingShopIndex != -1) {
					shopIndex = pendingShopIndex;
					mTvShopInfo.setText(shopList.get(pendingShopIndex).shop_name);
				}
				break;
			case R.id.tv_exit:
				shopDialog.cancel();
				break;
			case R.id.tv_exit_acount:
				accountDialog.cancel();
				break;
		}
	}

    /**
     * Opens the shop picker unless it is already showing. pendingShopIndex is reset to shopIndex
     * so the tick starts on the current choice. A new view and adapter are built on every call,
     * both reading the shared shopList.
     */
    public void showShopDialog() {
        if (null != shopDialog && shopDialog.isShowing()) {
            return;
        }
        pendingShopIndex = shopIndex;
        View completeView = View.inflate(this, R.layout.dialog_select_shop, null);
        ListView listView = (ListView) completeView.findViewById(R.id.lv_shop);
        TextView btnCancel = (TextView) completeView.findViewById(R.id.tv_exit);
        TextView btnSubmit = (TextView) completeView.findViewById(R.id.tv_confirm);
        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        final ShopListAdapter shopListAdapter = new ShopListAdapter(shopList);
        listView.setAdapter(shopListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap only moves the pending index. The visible rows' icons are repainted at
                // once, and notifyDataSetChanged makes getView redraw every row from
                // pendingShopIndex.
                pendingShopIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopViewHolder holder = (ShopViewHolder) listView.getChildAt(i).getTag();
                    if (i == pendingShopIndex) {
                        holder.stateView.setBackgroundResource(R.mipmap.selected);
                    } else {
                        holder.stateView.setBackgroundResource(R.mipmap.select);
                    }
                }
                shopListAdapter.notifyDataSetChanged();
            }
        });
        // Kept in a field so onClick can cancel it and the reply to request 1 can refresh its
        // list.
        shopDialog = DialogUtils.BottonDialog(this, completeView);
        shopDialog.show();
    }

	/**
	 * Same flow as showShopDialog for order sources, using accountIndex and pendingAccountIndex
	 * and the tv_exit_acount and tv_confirm_acount buttons.
	 */
	public void showAccountDialog() {
		if (null != accountDialog && accountDialog.isShowing()) {
			return;
		}
		pendingAccountIndex = accountIndex;
		View completeView = View.inflate(this, R.layout.dialog_select_acount, null);
		ListView listView = (ListView) completeView.findViewById(R.id.lv_shop);
		TextView btnCancel = (TextView) completeView.findViewById(R.id.tv_exit_acount);
		TextView btnSubmit = (TextView) completeView.findViewById(R.id.tv_confirm_acount);
		btnCancel.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		final AccountListAdapter shopListAdapter = new AccountListAdapter(fromTypeList);
		listView.setAdapter(shopListAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pendingAccountIndex = position;
				for (int i = 0; i < listView.getChildCount(); i++) {
					// Finds the icon by id rather than through the row's holder tag; the view is
					// the same one the holder stores.
					ImageView stateView = (ImageView) listView.getChildAt(i).findViewById(R.id.iv_select_state);
					if (i == pendingAccountIndex) {
						stateView.setBackgroundResource(R.mipmap.selected);
					} else {
						stateView.setBackgroundResource(R.mipmap.select);
					}

				}
				shopListAdapter.notifyDataSetChanged();
			}
		});
		accountDialog = DialogUtils.BottonDialog(this, completeView);
		accountDialog.show();
	}

    /**
     * Cached in a row's tag so a recycled row skips the findViewById lookups.
     */
    public class ShopViewHolder {
        TextView nameText;
        ImageView stateView;
    }

    /**
     * Keeps the list it is given, so changes to shopList appear after notifyDataSetChanged. The
     * tick follows the activity's pendingShopIndex, not shopIndex.
     */
    public class ShopListAdapter extends BaseListAdapter {
        private ArrayList<GetShopNameListResponse.ShopNameInfo> items;

        public ShopListAdapter(ArrayList<GetShopNameListResponse.ShopNameInfo> items) {
            super(items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            GetShopNameListResponse.ShopNameInfo item = items.get(position);
            ShopViewHolder viewHolder;
            // A row is inflated only when no recycled view is offered; otherwise its tag supplies
            // the cached views.
            if (convertView == null) {
                viewHolder = new ShopViewHolder();
                convertView = View.inflate(WaimaiOnTimeActivity.this, R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(item.shop_name);
            // The icon is set on every call because a recycled row still shows the state of its
            // previous position.
            if (position == pendingShopIndex) {
                viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
            } else {
                viewHolder.stateView.setBackgroundResource(R.mipmap.select);
            }
            return convertView;
        }
    }

	public class AccountViewHolder {
		public TextView nameText;
		public ImageView stateView;
	}

	/**
	 * Same row layout and holder pattern as ShopListAdapter, showing OriginList names and ticking
	 * pendingAccountIndex.
	 */
	public class AccountListAdapter extends BaseListAdapter {
		private ArrayList<PublicFormatBean.OriginList> items;

		public AccountListAdapter(ArrayList<PublicFormatBean.OriginList> items) {
			super(items);
			this.items = items;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PublicFormatBean.OriginList item = items.get(position);
			AccountViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new AccountViewHolder();
				convertView = View.inflate(WaimaiOnTimeActivity.this, R.layout.item_select_shop, null);
				viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
				viewHolder.stateView = (ImageView) convertView.findViewById(R.id.iv_select_state);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (AccountViewHolder) convertView.getTag();
			}
			viewHolder.nameText.setText(item.name);
			if (position == pendingAccountIndex) {
				viewHolder.stateView.setBackgroundResource(R.mipmap.selected);
			} else {
				viewHolder.stateView.setBackgroundResource(R.mipmap.select);
			}
			return convertView;
		}
	}
}
