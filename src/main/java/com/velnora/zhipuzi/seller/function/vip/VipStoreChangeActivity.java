/*
 * Edits a member recharge rule: a required recharge amount, an optional bonus package with a
 * giving amount and points, and up to three coupons and three goods coupons per kind. initData
 * reads the rule id and edit flag from the intent and requests both coupon catalogs; in edit mode
 * initView also fetches the rule so the server's values fill the form. Every request goes through
 * the one requestCallback, which picks its branch by the action id passed with the call (1 delete,
 * 2 detail, 3 coupon catalog, 4 goods catalog, 5 add, 6 update). The coupon rows on screen are
 * rebuilt from couponList and goodsCouponList after each change. Saving turns the three switch
 * flags and both lists into an add or update request, and a successful add, update or delete sets
 * the preference flag "refresh" and closes the screen.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.InfoCoupon;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the network callback, the click handlers and the
 * dynamically built coupon rows, so each of them reads and writes the same lists and switch flags.
 */
public class VipStoreChangeActivity extends BaseActivity {
	@BindView(R.id.et_pointnum)
	EditText etPointnum;
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.et_charge)
	EditText etCharge;
	@BindView(R.id.iv_giving)
	ImageView ivGiving;
	@BindView(R.id.et_giving)
	EditText etGiving;
	@BindView(R.id.ll_giving)
	LinearLayout llGiving;
	@BindView(R.id.iv_coupon)
	ImageView ivCoupon;
	@BindView(R.id.ll_coupon)
	LinearLayout llCoupon;
	@BindView(R.id.ll_coupon_value)
	LinearLayout llCouponValue;
	@BindView(R.id.tv_add_coupon)
	TextView tvAddCoupon;
	@BindView(R.id.tv_save)
	TextView tvSave;
	@BindView(R.id.ll_body)
	LinearLayout ll_body;
	/**
	 * Non-empty means edit mode: the title changes, the detail is loaded, and save sends an update
	 * with rechargeId instead of an add.
	 */
	private String editFlag;
	/**
	 * Each request merges its own parameters in here before the common request parameters are
	 * added, so entries build up over the screen's life.
	 */
	private Map<String, String> requestParams = new HashMap<>();
	/**
	 * Id of the rule being edited or deleted, taken from the intent extra "id"; it is sent as-is
	 * by detail, update and delete.
	 */
	private String rechargeId;
	/**
	 * Catalog of ordinary coupons from action 3; its rows carry the checked state shown by
	 * CouponListAdapter in the picker dialog.
	 */
	private ArrayList<PublicFormatBean.PublicRows> couponShopList = new ArrayList<>();
	/**
	 * Catalog of goods coupons from action 4, used the same way by the goods coupon picker.
	 */
	private ArrayList<PublicFormatBean.PublicRows> goodsList = new ArrayList<>();
	/**
	 * Last rule detail received from the server; only its fields at load time are copied into the
	 * form.
	 */
	private PublicFormatBean2.PublicInfo2 rechargeInfo;
	/**
	 * Shared by every request; the int passed as the last-but-one argument of excuteOnUiThread
	 * comes back here as actionId.
	 */
	private HttpCallback requestCallback = new HttpCallback() {
		@Override
		public void onJsonResponse(JSONObject jo, int actionId) {
			switch (actionId) {
				case 1:
					UIUtils.showToastSafe("删除成功！");
					BaseApplication.getPrefs().edit().putBoolean("refresh", true).apply();
					finish();
					break;
				// Detail loaded: the body is shown only now in edit mode, and each switch is set
				// from its server flag before the text fields and coupon rows are filled.
				case 2:
					Gson detailGson = new Gson();
					PublicFormatBean2 publicFormatBean2 = detailGson.fromJson(jo.toString(), PublicFormatBean2.class);
					ll_body.setVisibility(View.VISIBLE);
					rechargeInfo = publicFormatBean2.data;
					// These replace the lists with the server's lists; a missing list becomes an
					// empty one.
					couponList = rechargeInfo.yhj_coupon_info != null ? rechargeInfo.yhj_coupon_info : new ArrayList<InfoCoupon>();
					goodsCouponList = rechargeInfo.spj_coupon_info != null ? rechargeInfo.spj_coupon_info : new ArrayList<InfoCoupon>();
					// Only the exact text "0" turns a switch off; any other value, and a null
					// field, since "0".equalsIgnoreCase(null) is false, turns it on.
					if ("0".equalsIgnoreCase(rechargeInfo.is_store_package)) {
						givingEnabled = false;
					} else {
						givingEnabled = true;
					}
					setSwitchImage(ivGiving, givingEnabled);
					setViewVisible(llGiving, givingEnabled);
					if ("0".equalsIgnoreCase(rechargeInfo.is_yhj_coupon)) {
						couponEnabled = false;
					} else {
						couponEnabled = true;
					}
					setSwitchImage(ivCoupon, couponEnabled);
					setViewVisible(llCoupon, couponEnabled);
					if ("0".equalsIgnoreCase(rechargeInfo.is_spj_coupon)) {
						goodsCouponEnabled = false;
					} else {
						goodsCouponEnabled = true;
					}
					setSwitchImage(ivCoupons, goodsCouponEnabled);
					setViewVisible(llCoupons, goodsCouponEnabled);
					// These setText calls pass through the amount watchers added in initView, so a
					// server value such as "100.555" is shown as "100.55".
					etCharge.setText(rechargeInfo.recharge_amount);
					etGiving.setText(rechargeInfo.giving_amount);
					etPointnum.setText(rechargeInfo.store_package_integral);
					// Rebuilt after the lists were replaced so the rows match the server's
					// coupons.
					refreshCouponViews();
					refreshGoodsCouponViews();
					break;
				// The catalogs are filled in place rather than replaced, so an adapter built on
				// them keeps pointing at the current rows.
				case 3:
					Gson couponListGson = new Gson();
					PublicFormatBean publicFormatBean = couponListGson.fromJson(jo.toString(), PublicFormatBean.class);
					couponShopList.clear();
					couponShopList.addAll(publicFormatBean.data.rows);
					break;
				case 4:
					Gson goodsListGson = new Gson();
					PublicFormatBean goodPublicFormatBean = goodsListGson.fromJson(jo.toString(), PublicFormatBean.class);
					goodsList.clear();
					goodsList.addAll(goodPublicFormatBean.data.rows);
					break;
				// Add, update and delete all end the same way: a toast, the "refresh" preference
				// flag set to true, then finish.
				case 5:
					UIUtils.showToastSafe("添加成功！");
					BaseApplication.getPrefs().edit().putBoolean("refresh", true).apply();
					finish();
					break;
				case 6:
					UIUtils.showToastSafe("修改成功！");
					BaseApplication.getPrefs().edit().putBoolean("refresh", true).apply();
					finish();
					break;
			}
		}

		// A retry request opens the login screen.
		@Override
		public void onRetry(int actionId) {
			startActivity(new Intent(BaseActivity.getCurrentActivity(), LoginActivity.class));
		}

		@Override
		public void onJsonSuccess(JSONObject response, int actionId) {

		}

		@Override
		public void onFailure(Call httpCall, int requestCode, Exception e) {

		}

		@Override
		public void onObjectFailure(Object response, int actionId, Exception e) {

		}
	};
	/**
	 * Kept so a second tap on a coupon row is ignored while this picker is still showing.
	 */
	private Dialog couponDialog;
	/**
	 * Set by the last tap in the coupon picker and copied into the row when confirm is pressed.
	 */
	private String selectedCouponName;
	private String selectedCouponId;
	/**
	 * Backing list for the coupon rows; each InfoCoupon holds the chosen id, name and quantity,
	 * and the whole list is sent as JSON on save.
	 */
	private ArrayList<InfoCoupon> couponList = new ArrayList<>();
	/**
	 * Switch state, toggled by iv_coupon or set from the detail, sent as is_yhj_coupon "1" or "0".
	 */
	private boolean couponEnabled;
	private boolean givingEnabled;
	@BindView(R.id.iv_coupons)
	ImageView ivCoupons;
	@BindView(R.id.ll_coupons)
	LinearLayout llCoupons;
	@BindView(R.id.ll_coupons_value)
	LinearLayout llCouponsValue;
	@BindView(R.id.tv_add_coupons)
	TextView tvAddCoupons;
	@BindView(R.id.scroll)
	ScrollView scrollView;
	private Dialog goodsCouponDialog;

	/**
	 * Same role as couponList for goods coupons, sent as spj_coupon_info.
	 */
	private ArrayList<InfoCoupon> goodsCouponList = new ArrayList<>();
	private boolean goodsCouponEnabled = false;
	private String selectedGoodsCouponName;
	private String selectedGoodsCouponId;


	/**
	 * Sends a new rule; only the recharge amount is required, so giving amount and points go out
	 * even when empty or switched off.
	 */
	private void addRecharge() {
		if (TextUtils.isEmpty(etCharge.getText().toString().trim())) {
			UIUtils.showToastSafe("充值金额不能为空");
			return;
		}


		HashMap<String, String> params = new HashMap<>();
		params.put("recharge_amount", etCharge.getText().toString().trim());
		params.put("giving_amount", etGiving.getText().toString().trim());
		// The switches are sent as "1" or "0", the same values the detail branch reads back.
		if (givingEnabled) {
			params.put("is_store_package", "1");
		} else {
			params.put("is_store_package", "0");

		}
		params.put("store_package_integral", etPointnum.getText().toString().trim());
		if (couponEnabled) {
			params.put("is_yhj_coupon", "1");
		} else {
			params.put("is_yhj_coupon", "0");
		}
		// The whole list is sent, including rows still without a chosen coupon.
		params.put("yhj_coupon_info", new Gson().toJson(couponList));

		if (goodsCouponEnabled) {
			params.put("is_spj_coupon", "1");
		} else {
			params.put("is_spj_coupon", "0");

		}
		params.put("spj_coupon_info", new Gson().toJson(goodsCouponList));

		requestParams.putAll(params);
		// The common parameters are added last, to the map that is actually sent.
		params = GetRequest.getCommonRequestParams(params);

		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.memberrechargeAdd, requestCallback, 5, this);
	}

	/**
	 * Removes the rule with rechargeId; reached only from the confirm button of showDeleteDialog.
	 */
	private void deleteRecharge() {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", rechargeId);
		requestParams.putAll(params);
		params = GetRequest.getCommonRequestParams(params);

		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.memberrechargeDel, requestCallback, 1, this);
	}

	/**
	 * Builds a confirmation dialog; only the right button deletes, the left one just closes it.
	 */
	private void showDeleteDialog() {
		View view = UIUtils.inflate(R.layout.dialog_template);
		final Dialog dialog = DialogUtils.centerDialog2(this, view);
		TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
		TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
		TextView tvLeft = (TextView) view.findViewById(R.id.tv_left);
		TextView tvRight = (TextView) view.findViewById(R.id.tv_right);

		tvTitle.setText("示例助手提示您");
		tvRight.setText("确定");
		tvContent.setText("确定删除该储值规则吗？");

		tvLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tvRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteRecharge();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Same fields as addRecharge plus the id, sent to the update endpoint with action id 6.
	 */
	private void updateRecharge() {
		if (TextUtils.isEmpty(etCharge.getText().toString().trim())) {
			UIUtils.showToastSafe("充值金额不能为空");
			return;
		}
		HashMap<String, String> params = new HashMap<>();
		params.put("id", rechargeId);
		params.put("recharge_amount", etCharge.getText().toString().trim());
		params.put("giving_amount", etGiving.getText().toString().trim());
		if (givingEnabled) {
			params.put("is_store_package", "1");
		} else {
			params.put("is_store_package", "0");

		}
		params.put("store_package_integral", etPointnum.getText().toString().trim());
		if (couponEnabled) {
			params.put("is_yhj_coupon", "1");
		} else {
			params.put("is_yhj_coupon", "0");
		}
		params.put("yhj_coupon_info", new Gson().toJson(couponList));

		if (goodsCouponEnabled) {
			params.put("is_spj_coupon", "1");
		} else {
			params.put("is_spj_coupon", "0");

		}
		params.put("spj_coupon_info", new Gson().toJson(goodsCouponList));


		requestParams.putAll(params);
		params = GetRequest.getCommonRequestParams(params);

		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.memberrechargeUpdate, requestCallback, 6, this);

	}

	/**
	 * Requests the coupon catalog with only the common parameters; the answer fills couponShopList
	 * under action 3.
	 */
	private void loadCouponLists() {
		HashMap<String, String> params = new HashMap<>();
		requestParams.putAll(params);
		params = GetRequest.getCommonRequestParams(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.getcouponlists, requestCallback, 3, this);

	}

	/**
	 * Rebuilds every coupon row from couponList, so row views never hold state that the list
	 * lacks.
	 */
	private void refreshCouponViews() {
		llCouponValue.removeAllViews();
		if (couponList != null && couponList.size() > 0) {

			final LinearLayout tempLayout = llCouponValue;
			// Each row captures its index as rowIndex; the rows are rebuilt after any add, delete
			// or pick so these indexes stay in step with the list.
			for (int i = 0; i < couponList.size(); i++) {
				final int rowIndex = i;
				final View itemView = View.inflate(getCurrentActivity(), R.layout.item_please_choose, null);
				ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
				LinearLayout llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);

				TextView text = (TextView) itemView.findViewById(R.id.tv_left);
				final EditText et_num = (EditText) itemView.findViewById(R.id.et_num);
				// The quantity comes from the model; rows added with tv_add_coupon start with
				// whatever num a new InfoCoupon holds.
				et_num.setText(couponList.get(i).num);

				et_num.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					// Example: typing "0" shows a toast and keeps the previous num; clearing the
					// field stores "1"; "5" stores "5".
					@Override
					public void afterTextChanged(Editable s) {
						if ("0".equals(et_num.getText().toString().trim())) {
							UIUtils.showToastSafe("不能输入0");
							return;
						}
						if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
							couponList.get(rowIndex).num = "1";
						} else {
							couponList.get(rowIndex).num = et_num.getText().toString().trim();

						}
					}
				});
				// A row without a name gets a numbered placeholder; the layout was cleared and
				// rows are added in order, so the child count here equals the index, and the third
				// empty row reads "请选择优惠券3".
				text.setText(TextUtils.isEmpty(couponList.get(i).name) ? "请选择优惠券" + (tempLayout.getChildCount() + 1) : couponList.get(i).name);
				llClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// With no catalog loaded yet, tapping a row does nothing.
						if (couponShopList.size() <= 0 || couponShopList == null) {
							return;
						}
						if (couponDialog != null && couponDialog.isShowing()) {

							return;
						}
						// Each tap builds a fresh bottom dialog with a new adapter on the shared
						// catalog.
						View couponView = View.inflate(getCurrentActivity(), R.layout.dialog_select_shop, null);
						ListView lv_shop = (ListView) couponView.findViewById(R.id.lv_shop);

						TextView tv_exit = (TextView) couponView.findViewById(R.id.tv_exit);
						tv_exit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								couponDialog.cancel();
							}
						});
						TextView confirm = (TextView) couponView.findViewById(R.id.tv_confirm);
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Confirm copies the last picked catalog entry into this row, then
								// rebuilds the rows to show its name.
								couponList.get(rowIndex).id = selectedCouponId;
								couponList.get(rowIndex).name = selectedCouponName;
								refreshCouponViews();
								couponDialog.cancel();
							}
						});
						final CouponListAdapter couponAdapter = new CouponListAdapter(couponShopList);
						// Picking clears every checked flag in the catalog and checks only the
						// tapped row, so at most one entry shows as checked.
						lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							int selectedPosition = -1;

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								for (PublicFormatBean.PublicRows detailType : couponShopList) {
									detailType.setChecked(false);
								}
								if (selectedPosition != -1) {
									for (PublicFormatBean.PublicRows detailType : couponShopList) {
										detailType.setChecked(false);
									}
								}
								couponShopList.get(position).setChecked(true);
								selectedCouponName = couponShopList.get(position).name;
								selectedCouponId = couponShopList.get(position).id;
								selectedPosition = position;
								couponAdapter.notifyDataSetChanged();
							}
						});
						lv_shop.setAdapter(couponAdapter);
						couponDialog = DialogUtils.BottonDialog(getCurrentActivity(), couponView);
						couponDialog.show();
					}
				});
				// Deleting removes the list entry at this row's index and rebuilds, so the rows
				// after it get new indexes and placeholder numbers.
				iv_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						tempLayout.removeView(itemView);
						couponList.remove(rowIndex);
						refreshCouponViews();
					}
				});
				tempLayout.addView(itemView);
			}
		}
	}

	/**
	 * Caches the two views of a picker row so recycled rows skip findViewById.
	 */
	public class CouponViewHolder {
		TextView nameView;
		CheckBox checkBox;
	}

	/**
	 * List adapter for the coupon picker; it reads the same list given to BaseListAdapter, so
	 * checked flags changed in couponShopList show after notifyDataSetChanged.
	 */
	public class CouponListAdapter extends BaseListAdapter {
		private ArrayList<PublicFormatBean.PublicRows> dateTypes;

		public CouponListAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
			super(list);
			this.dateTypes = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PublicFormatBean.PublicRows dateType = dateTypes.get(position);
			CouponViewHolder holder;
			// A null convertView means a new row must be inflated and tagged with its holder;
			// otherwise the recycled row's holder is reused.
			if (convertView == null) {
				holder = new CouponViewHolder();
				convertView = View.inflate(getCurrentActivity(), R.layout.item_check_box_select, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_check_box_text);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_border);
				convertView.setTag(holder);
			} else {
				holder = (CouponViewHolder) convertView.getTag();
			}
			holder.nameView.setText(dateType.name);
			// The check box mirrors the row's checked flag on every bind, so recycled rows never
			// keep an old tick.
			holder.checkBox.setChecked(dateType.isChecked() ? true : false);
			return convertView;
		}
	}

	/**
	 * Requests the goods coupon catalog; the answer fills goodsList under action 4.
	 */
	private void loadGoodsCouponLists() {
		HashMap<String, String> params = new HashMap<>();
		requestParams.putAll(params);
		params = GetRequest.getCommonRequestParams(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.getgoodscouponlists, requestCallback, 4, this);

	}

	/**
	 * Mirror of refreshCouponViews for goods coupons, built from goodsCouponList into
	 * llCouponsValue.
	 */
	private void refreshGoodsCouponViews() {
		llCouponsValue.removeAllViews();
		if (goodsCouponList != null && goodsCouponList.size() > 0) {

			final LinearLayout tempLayout = llCouponsValue;
			for (int i = 0; i < goodsCouponList.size(); i++) {
				final int rowIndex = i;
				final View itemView = View.inflate(getCurrentActivity(), R.layout.item_please_choose, null);
				ImageView iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
				LinearLayout llClick = (LinearLayout) itemView.findViewById(R.id.ll_click);

				TextView text = (TextView) itemView.findViewById(R.id.tv_left);
				final EditText et_num = (EditText) itemView.findViewById(R.id.et_num);
				et_num.setText(goodsCouponList.get(i).num);
				et_num.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						if ("0".equals(et_num.getText().toString().trim())) {
							UIUtils.showToastSafe("不能输入0");
							return;
						}
						if (TextUtils.isEmpty(et_num.getText().toString().trim())) {
							goodsCouponList.get(rowIndex).num = "1";
						} else {
							goodsCouponList.get(rowIndex).num = et_num.getText().toString().trim();

						}
					}
				});
				// Placeholder numbering works as for coupons: the second empty row reads
				// "请选择商品券2".
				text.setText(TextUtils.isEmpty(goodsCouponList.get(i).name) ? "请选择商品券" + (tempLayout.getChildCount() + 1) : goodsCouponList.get(i).name);
				llClick.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// No goods catalog yet means the picker is not opened.
						if (goodsList.size() <= 0 || goodsList == null) {
							return;
						}
						if (goodsCouponDialog != null && goodsCouponDialog.isShowing()) {

							return;
						}
						View goodsCouponView = View.inflate(getCurrentActivity(), R.layout.dialog_select_shop, null);
						ListView lv_shop = (ListView) goodsCouponView.findViewById(R.id.lv_shop);

						TextView tv_exit = (TextView) goodsCouponView.findViewById(R.id.tv_exit);
						tv_exit.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								goodsCouponDialog.cancel();
							}
						});
						TextView confirm = (TextView) goodsCouponView.findViewById(R.id.tv_confirm);
						confirm.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Writes the last picked goods coupon into this row and rebuilds
								// the rows.
								goodsCouponList.get(rowIndex).id = selectedGoodsCouponId;
								goodsCouponList.get(rowIndex).name = selectedGoodsCouponName;
								refreshGoodsCouponViews();
								goodsCouponDialog.cancel();
							}
						});
						final GoodsCouponListAdapter goodsAdapter = new GoodsCouponListAdapter(goodsList);
						// Single selection as in the coupon picker: clear all flags, check the
						// tapped row, redraw.
						lv_shop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							int selectedPosition = -1;

							@Override
							public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
								for (PublicFormatBean.PublicRows detailType : goodsList) {
									detailType.setChecked(false);
								}
								if (selectedPosition != -1) {
									for (PublicFormatBean.PublicRows detailType : goodsList) {
										detailType.setChecked(false);
									}
								}
								goodsList.get(position).setChecked(true);
								selectedGoodsCouponName = goodsList.get(position).name;
								selectedGoodsCouponId = goodsList.get(position).id;
								selectedPosition = position;
								goodsAdapter.notifyDataSetChanged();
							}
						});
						lv_shop.setAdapter(goodsAdapter);
						goodsCouponDialog = DialogUtils.BottonDialog(getCurrentActivity(), goodsCouponView);
						goodsCouponDialog.show();
					}
				});
				// Removing here shifts later rows, so the rebuild reassigns their indexes.
				iv_del.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						llCouponsValue.removeView(itemView);
						goodsCouponList.remove(rowIndex);
						refreshGoodsCouponViews();
					}
				});
				tempLayout.addView(itemView);
			}
		}
	}

	/**
	 * View cache for goods picker rows, the same shape as CouponViewHolder.
	 */
	public class GoodsCouponViewHolder {
		TextView nameView;
		CheckBox checkBox;
	}

	/**
	 * Adapter for the goods coupon picker; it binds name and checked flag from goodsList just as
	 * CouponListAdapter does.
	 */
	public class GoodsCouponListAdapter extends BaseListAdapter {
		private ArrayList<PublicFormatBean.PublicRows> dateTypes;

		public GoodsCouponListAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
			super(list);
			this.dateTypes = list;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PublicFormatBean.PublicRows dateType = dateTypes.get(position);
			GoodsCouponViewHolder holder;
			if (convertView == null) {
				holder = new GoodsCouponViewHolder();
				convertView = View.inflate(getCurrentActivity(), R.layout.item_check_box_select, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_check_box_text);
				holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select_border);
				convertView.setTag(holder);
			} else {
				holder = (GoodsCouponViewHolder) convertView.getTag();
			}
			holder.nameView.setText(dateType.name);
			holder.checkBox.setChecked(dateType.isChecked() ? true : false);
			return convertView;
		}
	}

	/**
	 * Fetches the rule by rechargeId; its answer (action 2) shows ll_body and fills the form.
	 */
	private void loadRechargeDetail() {
		HashMap<String, String> params = new HashMap<>();
		params.put("id", rechargeId);
		requestParams.putAll(params);
		params = GetRequest.getCommonRequestParams(params);

		OkhttpUtils.getInstance().excuteOnUiThread(10, params,
				HttpUrl.memberrechargeView, requestCallback, 2, this);
	}

	/**
	 * Shows the on or off switch image as a background.
	 */
	public void setSwitchImage(ImageView imageView, boolean isOpen) {
		if (isOpen) {
			imageView.setBackgroundResource(R.mipmap.btn_on);
		} else {
			imageView.setBackgroundResource(R.mipmap.btn_off);
		}
	}

	/**
	 * Hidden views use GONE, so a section switched off takes no space.
	 */
	public void setViewVisible(View view, boolean isVisible) {
		if (isVisible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}


	@Override
	public void initData() {
		rechargeId = getIntent().getStringExtra("id");
		editFlag = getIntent().getStringExtra("flag");
		loadCouponLists();
		loadGoodsCouponLists();
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_vipstore_change);
		ButterKnife.bind(this);

		// In edit mode the body appears once the detail arrives; in add mode it is shown at once
		// with empty fields.
		if (!TextUtils.isEmpty(editFlag)) {
			mToolbar.setTitleText("修改会员储值");
			mToolbar.setMenuText("删除");
			loadRechargeDetail();
		} else {
			mToolbar.setTitleText("新增会员储值");
			ll_body.setVisibility(View.VISIBLE);

		}
		// The menu action always opens the delete confirmation.
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				showDeleteDialog();
			}
		});
		// Puts the cursor at the end of any existing text.
		etCharge.setSelection(etCharge.getText().length());
		etCharge.addTextChangedListener(new TextWatcher() {
			private int decimalDigits = 2;//小数点后保留几位

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// More than two decimals are cut off: for "12.345" the dot is at index 2, and 6 -
				// 1 - 2 = 3 > 2, so the text becomes the first 2 + 2 + 1 = 5 characters, "12.34".
				if (s.toString().contains(".")) {
					if ((s.length() - 1 - s.toString().indexOf(".")) > decimalDigits) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + decimalDigits + 1);
						// setText inside onTextChanged calls this watcher again with the shortened
						// text, which then passes the check.
						etCharge.setText(s);
						etCharge.setSelection(s.length());
					}
				}
				// A lone "." becomes "0." with the cursor after the dot.
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etCharge.setText(s);
					etCharge.setSelection(2);
				}
				// A leading zero may only be followed by a dot: "05" is cut back to "0", while
				// "0.5" is kept.
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etCharge.setText(s.subSequence(0, 1));
						etCharge.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Same input rules as etCharge: at most two decimals, "." becomes "0.", and a leading zero
		// must be followed by a dot.
		etGiving.setSelection(etGiving.getText().length());
		etGiving.addTextChangedListener(new TextWatcher() {
			private int decimalDigits = 2;//小数点后保留几位

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					if (s.length() - 1 - s.toString().indexOf(".") > decimalDigits) {
						s = s.toString().subSequence(0,
								s.toString().indexOf(".") + decimalDigits + 1);
						etGiving.setText(s);
						etGiving.setSelection(s.length());
					}
				}
				if (s.toString().trim().substring(0).equals(".")) {
					s = "0" + s;
					etGiving.setText(s);
					etGiving.setSelection(2);
				}
				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					if (!s.toString().substring(1, 2).equals(".")) {
						etGiving.setText(s.subSequence(0, 1));
						etGiving.setSelection(1);
						return;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Save, the three switches and the two add-row buttons all land here, routed by view id.
	 */
	@OnClick({R.id.iv_giving, R.id.tv_add_coupon, R.id.iv_coupon, R.id.tv_save, R.id.iv_coupons, R.id.tv_add_coupons})
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.tv_save:
				// Edit mode updates the existing rule; otherwise a new one is added, and a fast
				// second tap is ignored in both cases.
				if (!TextUtils.isEmpty(editFlag)) {

					if (UIUtils.isFastDoubleClick()) {
						return;
					}
					updateRecharge();
				} else {

					if (UIUtils.isFastDoubleClick()) {
						return;
					}
					addRecharge();
				}

				break;
			case R.id.iv_giving:
				// Flipping the switch only changes the flag and the view; the values typed under
				// it are kept and still sent on save.
				givingEnabled = !givingEnabled;
				setSwitchImage(ivGiving, givingEnabled);
				setViewVisible(llGiving, givingEnabled);
				break;
			case R.id.tv_add_coupon:

				// The limit is read from the number of rows on screen, which equals couponList's
				// size after a rebuild, so with three rows a fourth is refused.
				if (llCouponValue.getChildCount() == 3) {
					UIUtils.showToastSafe("最多设置3个优惠券");
					return;
				}
				InfoCoupon infoCoupon = new InfoCoupon();
				couponList.add(infoCoupon);
				refreshCouponViews();

				// Posted so the scroll runs after the new row has been laid out.
				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});

				break;
			case R.id.tv_add_coupons:

				// Same limit of three rows for goods coupons.
				if (llCouponsValue.getChildCount() == 3) {
					UIUtils.showToastSafe("最多设置3个商品券");
					return;
				}
				InfoCoupon infoCoupon1 = new InfoCoupon();
				goodsCouponList.add(infoCoupon1);
				refreshGoodsCouponViews();

				scrollView.post(new Runnable() {
					@Override
					public void run() {
						scrollView.fullScroll(ScrollView.FOCUS_DOWN);
					}
				});

				break;
			// Toggling the coupon switch hides its rows but leaves couponList as it is.
			case R.id.iv_coupon:
				couponEnabled = !couponEnabled;
				setSwitchImage(ivCoupon, couponEnabled);
				setViewVisible(llCoupon, couponEnabled);
				break;
			// Same toggle for goods coupons, sent as is_spj_coupon.
			case R.id.iv_coupons:
				goodsCouponEnabled = !goodsCouponEnabled;
				setSwitchImage(ivCoupons, goodsCouponEnabled);
				setViewVisible(llCoupons, goodsCouponEnabled);
				break;

		}
	}
}
