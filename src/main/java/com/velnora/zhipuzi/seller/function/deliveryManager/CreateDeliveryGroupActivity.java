/*
 * Lets a seller create a delivery group, or view, edit and delete an existing one, by naming it
 * and picking couriers and shops from a bottom-sheet checklist. initData reads credentials,
 * permission flags and the create/edit mode from shared preferences, then requests the unassigned
 * couriers and shops; the shared callback fills the courier and shop lists from that reply. Picker
 * confirmations write comma-joined ids into courierIds and shopIds, which save sends to the create
 * or update endpoint. A request code ties each request to its branch in the callback: 3 update, 4
 * delete, 5 create, 7 list load.
 */
package com.velnora.zhipuzi.seller.function.deliveryManager;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2.CourierInfo;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2.ShopInfo;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds its form state in fields shared by the toolbar, the picker dialog, its adapter and the
 * network callback.
 */
public class CreateDeliveryGroupActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.ll_create_delivery_group_select_delivery)
	LinearLayout ll_create_delivery_group_select_delivery;
	@BindView(R.id.tv_create_delivery_group_delivery)
	TextView tv_create_delivery_group_delivery;
	@BindView(R.id.et_create_delivery_group_name)
	EditText et_create_delivery_group_name;
	@BindView(R.id.ll_create_delivery_group_select_shop)
	LinearLayout ll_create_delivery_group_select_shop;
	@BindView(R.id.tv_create_delivery_group_shop)
	TextView tv_create_delivery_group_shop;
	@BindView(R.id.ll_delete_delivery_group)
	LinearLayout ll_delete_delivery_group;
	@BindView(R.id.tv_delete_delivery_group)
	TextView tv_delete_delivery_group;
	/**
	 * Candidate couriers for the picker; in edit mode the group's current members come first,
	 * followed by the server's unassigned couriers.
	 */
	private ArrayList<CourierInfo> couriers;
	private ArrayList<ShopInfo> shops;
	/**
	 * Selects which list the open picker, its adapter and the confirm handler work on; it is
	 * assigned just before each picker opens.
	 */
	private Boolean shopMode;
	private String selectedShopNames;
	private String selectedCourierNames;
	/**
	 * One flag per row of the picker currently open, kept index-aligned with shops or couriers,
	 * whichever shopMode selects.
	 */
	private List<Boolean> checkedStates;
	private DeliveryListAdapter adapter;
	private Dialog dialog;
	private ListView listView;
	/**
	 * Comma-joined selected ids; an empty string means nothing is selected, and save rejects that.
	 */
	private String shopIds = "";
	private String courierIds = "";
	private String username;
	private String password;
	private SharedPreferences prefs;
	private String listPermission;
	private String createPermission;
	private String deletePermission;
	/**
	 * True for a new group, false when viewing or editing an existing one; read from shared
	 * preferences with a default of true.
	 */
	private Boolean isCreate;
	private String groupId; //编辑的组ID
	private String groupName;
	private String initialShopNames;
	private String initialCourierNames;
	private String initialShopIds;
	private String initialCourierIds;
	private String[] shopIdArray;
	private String[] shopNameArray;
	private String[] courierIdArray;
	private String[] courierNameArray;
	/**
	 * Handles the reply to every request on this screen, choosing the branch by the request code
	 * passed when the request was sent.
	 */
	private HttpCallback callback = new HttpCallback() {
		com.google.gson.Gson gson = new com.google.gson.Gson();

		@Override
		public void onJsonResponse(JSONObject object, int requestCode) {
			switch (requestCode) {
				// Codes 3, 4 and 5 close the screen once the server reports success.
				case 3://修改群组
					UIUtils.showToastSafe("群组信息修改成功！");
					finish();
					break;
				case 4://删除群组
					UIUtils.showToastSafe("群组删除成功！");
					finish();
					break;
				case 5://创建群组
					UIUtils.showToastSafe("创建群组成功！");
					finish();
					break;
				// Rebuilds both lists from scratch so that repeated loads do not duplicate
				// entries.
				case 7://获取未分配过的配送员和店铺列表
					PublicFormatBean2 courierListBean = gson.fromJson(object.toString(), PublicFormatBean2.class);
					shops.clear();
					couriers.clear();
					// In edit mode the group's existing members are not in the server's unassigned
					// list, so they are rebuilt from the intent strings and placed first. The i-th
					// id is paired with the i-th name, so both strings must have the same number
					// of entries. For example, ids "12,15" with names "A,B" give the shops (12, A)
					// and (15, B).
					if (!isCreate) {//编辑群组
						shopIdArray = initialShopIds.split(",");
						shopNameArray = initialShopNames.split(",");
						for (int i = 0; i < shopIdArray.length; i++) {
							ShopInfo shopInfo = new PublicFormatBean2().new ShopInfo();
							shopInfo.id = shopIdArray[i];
							shopInfo.shopname = shopNameArray[i];
							shops.add(shopInfo);
						}
						courierIdArray = initialCourierIds.split(",");
						courierNameArray = initialCourierNames.split(",");
						for (int i = 0; i < courierIdArray.length; i++) {
							CourierInfo courierInfo = new PublicFormatBean2().new CourierInfo();
							courierInfo.id = courierIdArray[i];
							courierInfo.name = courierNameArray[i];
							couriers.add(courierInfo);
						}
					}

					// The unassigned entries from the server are appended after any current
					// members, so picker positions follow this combined order.
					shops.addAll(courierListBean.data.shop);
					couriers.addAll(courierListBean.data.courier);
					break;
			}
		}

		@Override
		public void onFailure(okhttp3.Call call, int requestCode, Exception e) {

		}

		@Override
		public void onObjectFailure(Object o, int requestCode, Exception e) {
			UIUtils.showToastSafe("请求失败，请稍后重试");

		}

		@Override
		public void onRetry(int requestCode) {
			// A retry sends the user to the login screen.
			startActivity(new Intent(CreateDeliveryGroupActivity.this, LoginActivity.class));
		}

		@Override
		public void onJsonSuccess(JSONObject json, int requestCode) {
		}
	};

	private Map<String, String> requestParams = new HashMap<>();

	/**
	 * Reads credentials and permission flags first, because loadCourierList needs them to build
	 * its request.
	 */
	@Override
	public void initData() {
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		listPermission = prefs.getString("is_couriercollection_courierandshopinfo", "");
		createPermission = prefs.getString("is_couriercollection_create", "");
		deletePermission = prefs.getString("is_couriercollection_delete", "");

		couriers = new ArrayList<>();
		shops = new ArrayList<>();
		isCreate = prefs.getBoolean("isCreateDeliveryGroup", true);

		// The code-7 handler reads the initial id and name fields set below, so those fields must
		// hold values by the time that reply is handled.
		loadCourierList();

		if (!isCreate) { //查看或编辑群组，需要加载现有群组数据
			groupId = getIntent().getStringExtra("id");
			groupName = getIntent().getStringExtra("name");
			initialShopNames = getIntent().getStringExtra("shop_name");
			initialCourierNames = getIntent().getStringExtra("courier_name");
			initialShopIds = getIntent().getStringExtra("shop_ids");
			initialCourierIds = getIntent().getStringExtra("courier_ids");
		}

	}

	/**
	 * Binds the views and sets the title and menu label for the current mode; in edit mode it
	 * prefills the form from the intent values.
	 */
	@Override
	public void initView() {
		setContentView(R.layout.activity_create_delivery_group);
		ButterKnife.bind(this);
		mToolbar.setTitleText("修改密码");
		if (isCreate) {
			mToolbar.setTitleText("新建群组");
			mToolbar.setMenuText("保存");
		} else {
			mToolbar.setTitleText("群组详情");
			mToolbar.setMenuText("修改");
		}
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				save();
			}
		});
		if (!isCreate) {
			fillForm(groupName, initialCourierNames, initialShopNames);
		}

	}

	/**
	 * Checks the name, then the couriers, then the shops, and shows a toast for the first one that
	 * is missing. It then sends a create request (code 5) or an update request (code 3). Only the
	 * exact string "false" blocks creation, so an empty permission value lets the request through.
	 */
	private void save() {
		String groupName = et_create_delivery_group_name.getText().toString().trim();
		if (TextUtils.isEmpty(groupName)) {
			UIUtils.showToastSafe("请填写群组名称");
		} else if (TextUtils.isEmpty(courierIds)) {
			UIUtils.showToastSafe("请选择配送员");
		} else if (TextUtils.isEmpty(shopIds)) {
			UIUtils.showToastSafe("请选择店铺");
		} else {
			if (isCreate) { //新建群组
				if (createPermission.equals("false")) {
					UIUtils.showToastSafe("没有新建群组的权限");
					return;
				}
				Map<String, String> params = new HashMap<>();
				params.put("username", username);
				params.put("password", password);
				params.put("collection_name", groupName);
				params.put("shop_id", shopIds);
				params.put("courier_id", courierIds);
				params.put("url", HttpUrl.createcollectionUrl);
				requestParams.putAll(params);
				// The parameter map, including the "url" entry, goes through GetRequest2.old
				// before it is sent.
				HashMap<String, String> map = GetRequest2.old(params);
				OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.createcollectionUrl, callback, 5, this);
			} else {//编辑群组
				Map<String, String> params = new HashMap<>();
				params.put("username", username);
				params.put("password", password);
				// An update carries the group id from the intent so the server knows which group
				// to change.
				params.put("id", groupId);
				params.put("collection_name", groupName);
				params.put("shop_id", shopIds);
				params.put("courier_id", courierIds);
				params.put("url", HttpUrl.updatecollectionUrl);
				requestParams.putAll(params);
				HashMap<String, String> map = GetRequest2.old(params);
				OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.updatecollectionUrl, callback, 3, this);
			}

		}
	}

	/**
	 * Sends the delete request with code 4 unless the delete permission is exactly "false"; on
	 * success the callback closes the screen.
	 */
	private void deleteGroup(String id) {
		if (deletePermission.equals("false")) {
			UIUtils.showToastSafe("没有删除群组的权限");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("username", username);
			params.put("password", password);
			params.put("id", id);
			params.put("url", HttpUrl.deletecollectionUrl);
			requestParams.putAll(params);
			HashMap<String, String> map = GetRequest2.old(params);
			OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.deletecollectionUrl, callback, 4, this);
		}
	}

	/**
	 * Asks for confirmation before deleting. The right button deletes the current groupId and
	 * closes the dialog; the left button only closes it.
	 */
	private void showDeleteDialog(){
		View inflate = UIUtils.inflate(R.layout.dialog_template);
		final Dialog dialog = DialogUtils.centerDialog2(this, inflate);
		TextView tvTitle = inflate.findViewById(R.id.tv_title);
		TextView tvContent = inflate.findViewById(R.id.tv_content);
		tvTitle.setText("智铺子提示您");
		tvContent.setText("您确定要删除该群组吗？");
		inflate.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		inflate.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteGroup(groupId);
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	/**
	 * Requests the couriers and shops not yet assigned to any group (code 7), unless the list
	 * permission is exactly "false".
	 */
	public void loadCourierList() {
		if (listPermission.equals("false")) {
			UIUtils.showToastSafe("没有获取未分配过配送员和店铺列表的权限");
		} else {
			Map<String, String> params = new HashMap<>();
			params.put("username", username);
			params.put("password", password);
			params.put("url", HttpUrl.getcourierlistUrl);
			requestParams.putAll(params);
			HashMap<String, String> map = GetRequest2.old(params);
			OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.getcourierlistUrl, callback, 7, this);
		}

	}

	/**
	 * Copies the intent ids into courierIds and shopIds, so an untouched edit still passes save's
	 * checks without reopening the pickers. This method is only called in edit mode, which is the
	 * only mode where it shows the delete row.
	 */
	public void fillForm(String groupName, String courierNames, String shopNames) {
		et_create_delivery_group_name.setText(groupName);
		tv_create_delivery_group_delivery.setText(courierNames);
		courierIds = initialCourierIds;
		tv_create_delivery_group_delivery.setGravity(Gravity.LEFT);

		tv_create_delivery_group_shop.setText(shopNames);

		shopIds = initialShopIds;
		tv_create_delivery_group_shop.setGravity(Gravity.LEFT);

		ll_delete_delivery_group.setVisibility(View.VISIBLE);
	}

	/**
	 * Builds a fresh checklist dialog each time. A new adapter is created, so checkedStates is
	 * rebuilt from the names currently shown in the form. If the dialog is already open, the
	 * method returns early and nothing is added on top of it.
	 */
	public void showSelectDialog() {
		if (dialog != null && dialog.isShowing()) {
			return;
		}
		View inflate = View.inflate(this, R.layout.dialog_select_diliveryman, null);
		listView = (ListView) inflate.findViewById(R.id.lv_diliveryman);
		TextView tv_exit = (TextView) inflate.findViewById(R.id.tv_exit);
		// The dialog's exit and confirm buttons send their clicks to this activity's onClick,
		// which handles them through the shared dialog field.
		tv_exit.setOnClickListener(this);
		TextView tv_confirm = (TextView) inflate.findViewById(R.id.tv_confirm);
		tv_confirm.setOnClickListener(this);
		TextView dialogTittle = inflate.findViewById(R.id.tv_dialog_name);
		if (shopMode) {
			dialogTittle.setText("选择店铺");
			adapter = new DeliveryListAdapter(shops);
		} else {
			dialogTittle.setText("选择配送员");
			adapter = new DeliveryListAdapter(couriers);
		}
		listView.setAdapter(adapter);
		dialog = DialogUtils.BottonDialog(this, inflate);
		dialog.show();
	}

	/**
	 * Handles the form rows bound through ButterKnife and the picker dialog buttons wired in
	 * showSelectDialog.
	 */
	@Override
	@OnClick({R.id.ll_create_delivery_group_select_delivery, R.id.ll_create_delivery_group_select_shop, R.id.ll_delete_delivery_group})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_create_delivery_group_select_delivery:
				if (couriers != null) {
					if (couriers.size() > 0) {
						// Sets shopMode before opening the dialog, because the adapter constructor
						// and the confirm branch both read it.
						shopMode = false;
						showSelectDialog();
					} else {
						UIUtils.showToastSafe("商家暂时没有配送员");
					}
				} else {
					UIUtils.showToastSafe("店铺没有配送员");
				}
				break;
			case R.id.ll_create_delivery_group_select_shop:
				if (shops != null && shops.size() > 0) {
					shopMode = true;
					showSelectDialog();
				} else {
					UIUtils.showToastSafe("没有可绑定的店铺");
				}
				break;
			case R.id.ll_delete_delivery_group:
				showDeleteDialog();
				break;
			case R.id.tv_exit:
				dialog.cancel();
				break;
			// Turns the checked rows into comma-joined names and ids, then removes the trailing
			// comma. For example, with shops (7, A), (8, B) and (9, C) and rows 0 and 2 checked,
			// the names become "A,C" and shopIds becomes "7,9". If nothing is checked, both become
			// empty strings and save will refuse to submit.
			case R.id.tv_confirm:
				dialog.cancel();
				if (shopMode) {
					// Clears the old ids first so the result reflects only the current checks.
					shopIds = "";
					StringBuilder shopNames = new StringBuilder();
					for (int i = 0; i < checkedStates.size(); i++) {
						if (checkedStates.get(i)) {
							shopNames.append(shops.get(i).shopname + ",");
							shopIds = shopIds + shops.get(i).id + ",";
						}
					}
					if (!TextUtils.isEmpty(shopNames)) {
						selectedShopNames = shopNames.substring(0, shopNames.length() - 1);
						tv_create_delivery_group_shop.setGravity(Gravity.LEFT);
						shopIds = shopIds.substring(0, shopIds.length() - 1);
					} else {
						selectedShopNames = "";
					}
					tv_create_delivery_group_shop.setText(selectedShopNames);

				} else {
					courierIds = "";
					StringBuilder courierNames = new StringBuilder();
					for (int i = 0; i < checkedStates.size(); i++) {
						if (checkedStates.get(i)) {
							courierNames.append(couriers.get(i).name + ",");
							courierIds = courierIds + couriers.get(i).id + ",";
						}
					}
					if (!TextUtils.isEmpty(courierNames)) {
						selectedCourierNames = courierNames.substring(0, courierNames.length() - 1);
						tv_create_delivery_group_delivery.setGravity(Gravity.LEFT);
						courierIds = courierIds.substring(0, courierIds.length() - 1);
					} else {
						selectedCourierNames = "";
					}
					tv_create_delivery_group_delivery.setText(selectedCourierNames);

				}


				break;
		}
	}

	/**
	 * Shows the list chosen by shopMode as rows with checkboxes, each bound to its flag in
	 * checkedStates.
	 */
	public class DeliveryListAdapter extends BaseListAdapter {
		/**
		 * Keeps one inflated row per position and ignores convertView, so each row's view and
		 * checkbox listener are created only once for this adapter.
		 */
		HashMap<Integer, View> viewCache = new HashMap<>();
		ShopInfo shop;
		CourierInfo courier;

		/**
		 * Starts with one flag per item and pre-checks each item whose name matches, ignoring
		 * case, one of the comma-separated names in the form's text. For example, the text "A,C"
		 * over items A, B, C gives true, false, true. Matching is by name, so two items with the
		 * same name are checked together.
		 */
		public DeliveryListAdapter(Collection<?> itemBeans) {
			super(itemBeans);
			checkedStates = new ArrayList<>();
			// 已显示在文本框中的名称预先勾选
			for (int i = 0; i < itemBeans.size(); i++) {
				if (shopMode) {
					String shopNamesString = tv_create_delivery_group_shop.getText().toString().trim();
					if (TextUtils.isEmpty(shopNamesString)) {
						checkedStates.add(false);
					} else {
						String[] split = shopNamesString.split(",");
						Boolean isContain = false;
						for (int j = 0; j < split.length; j++) {
							if (split[j].equalsIgnoreCase(shops.get(i).shopname)) {
								isContain = true;
							}
						}
						if (!isContain) {
							checkedStates.add(false);
						} else {
							checkedStates.add(true);
						}
					}
				} else {
					String courierNamesString = tv_create_delivery_group_delivery.getText().toString().trim();
					if (TextUtils.isEmpty(courierNamesString)) {
						checkedStates.add(false);
					} else {
						String[] split = courierNamesString.split(",");
						Boolean isContain = false;
						for (int j = 0; j < split.length; j++) {
							if (split[j].equalsIgnoreCase(couriers.get(i).name)) {
								isContain = true;
							}
						}
						if (!isContain) {
							checkedStates.add(false);
						} else {
							checkedStates.add(true);
						}
					}
				}

			}
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (shopMode) {
				shop = shops.get(position);
			} else {
				courier = couriers.get(position);
			}

			ViewHolder holder;
			View returnValue;
			if (viewCache.get(position) == null) {
				holder = new ViewHolder();
				returnValue = View.inflate(CreateDeliveryGroupActivity.this, R.layout.item_select_delivery_group, null);
				holder.nameView = (TextView) returnValue.findViewById(R.id.tv_diliveryman_name);
				holder.checkBox = (CheckBox) returnValue.findViewById(R.id.tv_select_border);
				viewCache.put(position, returnValue);
				holder.checkBox.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						CheckBox cb = (CheckBox) v;
						// Each tap writes the box's new state to that row's flag, which the
						// confirm handler later reads.
						checkedStates.set(position, cb.isChecked());
					}
				});
				returnValue.setTag(holder);

			} else {
				returnValue = viewCache.get(position);
				holder = (ViewHolder) returnValue.getTag();
			}

			if (shopMode) {
				holder.nameView.setText(shop.shopname);
			} else {
				holder.nameView.setText(courier.name);
			}
			// Applies the stored flag every time the row is bound, so the checkbox shows the
			// recorded state whenever the row is displayed again.
			holder.checkBox.setChecked(checkedStates.get(position));

			return returnValue;
		}
	}

	/**
	 * Row view references, stored as the row's tag so a cached row can be rebound without looking
	 * them up again.
	 */
	public class ViewHolder {
		TextView nameView;
		CheckBox checkBox;
	}


}
