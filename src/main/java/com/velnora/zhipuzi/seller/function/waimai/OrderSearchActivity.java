/*
 * Collects order search criteria from text fields, a shop picker, a courier picker and two
 * date-time pickers. It then hands the criteria to SearchResultActivity through that activity's
 * static fields and starts it. On data init it reads the stored username and password and requests
 * the shop and courier lists, and responseCallback fills shopNames or courierList depending on
 * request id 1 or 2. One bottom dialog serves both pickers: the isShopSelect flag decides which
 * list SelectAdapter shows, which field onItemClick records into and which TextView the confirm
 * button fills. Shop and courier choices travel as display names and are mapped back to ids only
 * in startSearch.
 */
package com.velnora.zhipuzi.seller.function.waimai;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.velnora.zhipuzi.seller.bean.GetShopNameListResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.wheeltime.DateTimeWheel;
import com.velnora.zhipuzi.seller.widget.wheeltime.TimePickerBuilder;
import com.velnora.zhipuzi.seller.widget.wheeltime.WheelTimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that rows of the picker dialog report taps back to this
 * activity.
 */
public class OrderSearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.et_search_custom_id)
	EditText et_search_custom_id;
	@BindView(R.id.et_search_name)
	EditText et_search_name;
	@BindView(R.id.et_search_order_no)
	EditText et_search_order_no;
	@BindView(R.id.et_search_phone_num)
	EditText et_search_phone_num;
	@BindView(R.id.tv_shop_info)
	TextView tv_shop_info;
	@BindView(R.id.tv_courier_name)
	TextView tv_courier_name;

	@BindView(R.id.tv_order_start_time)
	TextView tv_order_start_time;
	@BindView(R.id.tv_order_stop_time)
	TextView tv_order_stop_time;
	@BindView(R.id.select_order_start_time)
	LinearLayout select_order_start_time;
	@BindView(R.id.select_order_stop_time)
	LinearLayout select_order_stop_time;
	@BindView(R.id.select_shop_info)
	LinearLayout select_shop_info;
	@BindView(R.id.ll_select_courier)
	LinearLayout ll_select_courier;

	@BindView(R.id.btn_search)
	Button btn_search;
	@BindView(R.id.btn_reset)
	Button btn_reset;

	/**
	 * Holds the name of the last row tapped in the shop picker; it reaches tv_shop_info only when
	 * the dialog's confirm button is pressed. selectedCourierName works the same way for the
	 * courier picker.
	 */
	private String selectedShopName;
	private String selectedCourierName;
	private SelectAdapter selectAdapter;
	/**
	 * After a successful load, this list starts with an extra entry whose shop_id is "0", followed
	 * by the server rows.
	 */
	private ArrayList<GetShopNameListResponse.ShopNameInfo> shopNames;
	private ListView dialogListView;

	private GetShopNameListResponse shopNameResponse;
	private ArrayList<PublicFormatBean.PublicRows> courierList;
	private Dialog selectDialog;
	private DateTimeWheel timePicker;
	private String pickedTime;
	/**
	 * These values are read from a Calendar and fed to the picker; both time dialogs share them
	 * and overwrite them each time one opens.
	 */
	private int pickYear, pickMonth, pickDay, pickHour, pickMinute;
	private Boolean showTime = true;
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
	private SharedPreferences prefs;
	private String username;
	private String password;

	private GetShopNameListResponse.ShopNameInfo allShopOption;
	/**
	 * Mode flag shared by showSelectDialog, SelectAdapter.getView, onItemClick and the confirm
	 * case: true for the shop picker, false for the courier picker. Callers set it before opening
	 * the dialog.
	 */
	private boolean isShopSelect = true;

	/**
	 * The request ids 1 and 2, passed by loadShopList and loadCourierList, pick the branch in
	 * onJsonResponse.
	 */
	private HttpCallback responseCallback = new HttpCallback() {

		@Override
		public void onRetry(int id) {
			// A retry opens LoginActivity.
			startActivity(new Intent(OrderSearchActivity.this,
					LoginActivity.class));
		}

		@Override
		public void onObjectFailure(Object response, int id, Exception exception) {
		}

		@Override
		public void onJsonResponse(JSONObject response, int id) {
			switch (id) {
			case 1:
				try {
					com.google.gson.Gson gson = new com.google.gson.Gson();
					shopNameResponse = gson.fromJson(
							response.toString(),
							GetShopNameListResponse.class);
					// Clearing first keeps repeated responses from duplicating rows. If parsing
					// throws before this point the list stays as it was; if it throws after the
					// extra entry is added, the list holds only that entry.
					shopNames.clear();
					allShopOption = new GetShopNameListResponse().new ShopNameInfo();
					allShopOption.shop_id = "0";
					allShopOption.shop_name = "";
					shopNames.add(allShopOption);
					shopNames.addAll(shopNameResponse.data.rows);

				} catch (Exception e) {
				}
				break;
			case 2:
				try {
					PublicFormatBean publicFormatBean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
					// A failed parse leaves courierList unchanged; while it is empty, the courier
					// row in onClick does nothing.
					courierList.clear();
					courierList.addAll(publicFormatBean.data.rows);
				} catch (Exception e) {

				}
				break;
			}
		}

		@Override
		public void onFailure(okhttp3.Call call, int id, Exception exception) {
		}

		@Override
		public void onJsonSuccess(JSONObject response, int id) {
		}

	};

	/**
	 * Both loaders merge their parameters into this map, and later keys overwrite earlier ones.
	 * After initData runs both loaders, the url key holds the courier url.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Returns true when the start time is not before the stop time.
	 */
	private boolean isStopNotBefore(String startTime, String stopTime) {
		// Both values must match this pattern. A start and stop of 09:30 on the same day compare
		// equal, so the method returns true and startSearch rejects the range. If a parse fails,
		// the affected calendar keeps the current time from getInstance.
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(df.parse(startTime));
			c2.setTime(df.parse(stopTime));
		} catch (ParseException e) {
			System.err.println("");
		}
		return c1.compareTo(c2) >= 0;
	}

	/**
	 * 获取配送员
	 */
	public void loadCourierList() {
		// Same request shape as loadShopList; only the url key and callback id 2 differ.
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("password", password);
		map.put("url", HttpUrl.getcourierUrl);
		requestParams.putAll(map);
		HashMap<String, String> orderUrl = GetRequest2.old(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, orderUrl,
				HttpUrl.getcourierUrl, responseCallback, 2, this);
	}

	public void loadShopList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("username", username);
		map.put("password", password);
		map.put("url", HttpUrl.getshopnamelistUrl);
		requestParams.putAll(map);
		HashMap<String, String> orderUrl = GetRequest2.old(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, orderUrl,
				HttpUrl.getshopnamelistUrl, responseCallback, 1, this);
	}

	public void showSelectDialog() {
		 // Returns early while a picker dialog is showing, so a second tap cannot stack another
		 // dialog.
		 if (selectDialog != null && selectDialog.isShowing())
		 return;
		View view = View.inflate(this, R.layout.dialog_select_diliveryman,
				null);

		dialogListView = (ListView) view.findViewById(R.id.lv_diliveryman);
		TextView exit = (TextView) view.findViewById(R.id.tv_exit);
		TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
		TextView tv_dialog_name = (TextView) view
				.findViewById(R.id.tv_dialog_name);
		// Exit and confirm are handled by this activity's onClick through the tv_exit and
		// tv_confirm cases.
		exit.setOnClickListener(this);
		confirm.setOnClickListener(this);
		tv_dialog_name.setText("");
		// A new adapter is built on each open over the list chosen by isShopSelect. The stored
		// selected name is not cleared, so confirming without tapping a row writes the previous
		// choice.
		if (isShopSelect) {
			tv_dialog_name.setText("");
			selectAdapter = new SelectAdapter(shopNames);
		} else {
			tv_dialog_name.setText("");
			selectAdapter = new SelectAdapter(courierList);
		}
		dialogListView.setOnItemClickListener(this);
		dialogListView.setAdapter(selectAdapter);
		selectDialog = DialogUtils.BottonDialog(this, view);
		selectDialog.show();
	}

	@Override
	public void initData() {
		// Credentials come from shared preferences and are sent with both list requests; missing
		// keys fall back to the given default.
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");

		// The lists must exist before the requests start, because the callback clears and refills
		// these same instances and onClick checks their sizes.
		shopNames = new ArrayList<GetShopNameListResponse.ShopNameInfo>();
		courierList = new ArrayList<PublicFormatBean.PublicRows>();
		loadShopList();
		loadCourierList();

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_order_search);
		ButterKnife.bind(this);
		mToolbar.setTitleText("");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onMenuClick() {

			}

			@Override
			public void onBackClick() {
				finish();
			}
		});
	}

	/**
	 * Besides the bound views, this also handles the tv_exit and tv_confirm buttons of the picker
	 * dialog, which are wired by hand in showSelectDialog.
	 */
	@OnClick({ R.id.ll_select_courier, R.id.btn_search, R.id.btn_reset,
			R.id.select_order_start_time, R.id.select_order_stop_time,
			R.id.select_shop_info })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_select_courier:
			// The picker opens only once the courier list holds at least one row.
			if (courierList != null && courierList.size() > 0) {
				isShopSelect = false;
				showSelectDialog();
			}
			break;
		case R.id.btn_search:
			String custom_id = et_search_custom_id.getText().toString().trim();
			String name = et_search_name.getText().toString().trim();
			String order_no = et_search_order_no.getText().toString().trim();
			String phone_num = et_search_phone_num.getText().toString().trim();
			String courier_info = tv_courier_name.getText().toString().trim();
			String shop_info = tv_shop_info.getText().toString().trim();
			// At least one of these six values must be non-empty. The two time fields are not
			// checked here, so a time range alone does not start a search.
			if (TextUtils.isEmpty(custom_id) && TextUtils.isEmpty(name)
					&& TextUtils.isEmpty(order_no)
					&& TextUtils.isEmpty(phone_num)
					&& TextUtils.isEmpty(courier_info)
					&& TextUtils.isEmpty(shop_info)) {
				UIUtils.showToastSafe("");
			} else {
				startSearch();
			}
			break;
		case R.id.btn_reset:
			// Reset clears the text inputs and both times but leaves the shop and courier fields
			// and the stored selected names.
			et_search_custom_id.setText("");
			et_search_name.setText("");
			et_search_order_no.setText("");
			et_search_phone_num.setText("");
			tv_order_start_time.setText("");
			tv_order_stop_time.setText("");
			break;
		case R.id.select_order_start_time:
			View view3 = LayoutInflater.from(this).inflate(
					R.layout.timepicker, null);
			TimePickerBuilder pickerBuilder = new TimePickerBuilder(this);
			// timePicker is a field, so the ensure listener below reads the picker built for the
			// most recently opened dialog.
			timePicker = new DateTimeWheel(view3, showTime);
			timePicker.textSize = pickerBuilder.getTextSize();
			pickedTime = tv_order_start_time.getText().toString();
			// The picker starts at the current time unless the field already holds text that
			// passes isValidDate and parses with dateFormat.
			Calendar calendar3 = Calendar.getInstance();
			if (WheelTimeUtils.isValidDate(pickedTime, "")) {
				try {
					calendar3.setTime(dateFormat.parse(pickedTime));
				} catch (ParseException e) {
				}
			} 
			pickYear = calendar3.get(Calendar.YEAR);
			pickMonth = calendar3.get(2);
			pickDay = calendar3.get(5);
			pickHour = calendar3.get(11);
			pickMinute = calendar3.get(12);
			if (showTime) {
				timePicker.setDateTime(pickYear, pickMonth, pickDay, pickHour,
						pickMinute);
			} else {
				timePicker.setDate(pickYear, pickMonth, pickDay);
			}

			final android.app.AlertDialog alertDialog3 = new android.app.AlertDialog.Builder(
					this).create();
			// The dialog is shown first; its window content is then replaced with the picker view,
			// and the buttons are looked up in that window.
			alertDialog3.show();

			Window window3 = alertDialog3.getWindow();
			window3.setContentView(view3);
			Button btn_cancel3 = (Button) window3
					.findViewById(R.id.time_cancel);
			Button btn_ensure3 = (Button) window3
					.findViewById(R.id.time_ensure);
			btn_cancel3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					alertDialog3.cancel();
				}
			});

			btn_ensure3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					tv_order_start_time.setText(timePicker.getFormattedTime());
					alertDialog3.cancel();
				}
			});
			break;
		case R.id.select_order_stop_time:
			// Same steps as the start-time case, but this one reads and writes tv_order_stop_time.
			View view4 = LayoutInflater.from(this).inflate(R.layout.timepicker,
					null);
			TimePickerBuilder pickerBuilder2 = new TimePickerBuilder(this);
			timePicker = new DateTimeWheel(view4, showTime);
			timePicker.textSize = pickerBuilder2.getTextSize();
			pickedTime = tv_order_stop_time.getText().toString();
			Calendar calendar4 = Calendar.getInstance();
			if (WheelTimeUtils.isValidDate(pickedTime, "")) {
				try {
					calendar4.setTime(dateFormat.parse(pickedTime));
				} catch (ParseException e) {
				}
			}
			pickYear = calendar4.get(Calendar.YEAR);
			pickMonth = calendar4.get(2);
			pickDay = calendar4.get(5);
			pickHour = calendar4.get(11);
			pickMinute = calendar4.get(12);
			if (showTime) {
				timePicker.setDateTime(pickYear, pickMonth, pickDay, pickHour,
						pickMinute);
			} else {
				timePicker.setDate(pickYear, pickMonth, pickDay);
			}

			final android.app.AlertDialog alertDialog4 = new android.app.AlertDialog.Builder(
					this).create();
			alertDialog4.show();

			Window window4 = alertDialog4.getWindow();
			window4.setContentView(view4);
			Button btn_cancel4 = (Button) window4
					.findViewById(R.id.time_cancel);
			Button btn_ensure4 = (Button) window4
					.findViewById(R.id.time_ensure);
			btn_cancel4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					alertDialog4.cancel();
				}
			});

			btn_ensure4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					tv_order_stop_time.setText(timePicker.getFormattedTime());
					alertDialog4.cancel();
				}
			});
			break;
		case R.id.tv_exit:
			selectDialog.cancel();
			break;
		case R.id.tv_confirm:
			// Confirm copies the last tapped name into the field for the current mode. The row
			// index is not kept, so startSearch looks the id up again by that name.
			selectDialog.cancel();
			if (isShopSelect) {
				tv_shop_info.setText(selectedShopName);
			} else {
				tv_courier_name.setText(selectedCourierName);
			}
			break;
		case R.id.select_shop_info:
			 // After a successful load the shop list holds at least the extra "0" entry, so the
			 // picker stays closed only if the load failed before that entry was added.
			 if (shopNames != null && shopNames.size() > 0) {
			 isShopSelect = true;
			 showSelectDialog();
			 }
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
		// Only the row views that currently exist are scanned, each matched to the tapped position
		// through the position that getView stored in its ViewHolder. The tapped row gets the
		// selected image and its trimmed name is recorded for the current mode; every other
		// scanned row gets the unselected image.
		for (int j = 0; j < dialogListView.getChildCount(); j++) {
			View v = dialogListView.getChildAt(j);
			int position = ((ViewHolder) v.getTag()).position;
			if (position == i) {
				((ImageView) v.findViewById(R.id.tv_select_border))
						.setBackgroundResource(R.mipmap.selected);

				String selectName = ((TextView) v
						.findViewById(R.id.tv_diliveryman_name)).getText()
						.toString().trim();
				if (isShopSelect) {
					selectedShopName = selectName;
				} else {
					selectedCourierName = selectName;
				}
			} else {
				((ImageView) v.findViewById(R.id.tv_select_border))
						.setBackgroundResource(R.mipmap.select);
			}
		}
	}

	/**
	 * Tag of each picker row; position ties a recycled row view to the adapter index it currently
	 * shows.
	 */
	public class ViewHolder {
		private int position;
		TextView nameText;
		ImageView borderImage;
	}

	/**
	 * Rows are read from shopNames or courierList according to isShopSelect rather than from the
	 * collection passed to the constructor, so each row follows the flag's value at the moment it
	 * is bound.
	 */
	public class SelectAdapter extends BaseListAdapter {
		private GetShopNameListResponse.ShopNameInfo shopInfo;
		private PublicFormatBean.PublicRows courierInfo;

		public SelectAdapter(Collection<?> list) {
			super(list);
		}

		@SuppressLint("NewApi")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (isShopSelect) {
				shopInfo = shopNames.get(position);
			} else {
				courierInfo = courierList.get(position);
			}

			if (convertView == null) {
				holder = new ViewHolder();
				convertView = View.inflate(OrderSearchActivity.this,
						R.layout.item_select_diliveryman, null);
				holder.nameText = (TextView) convertView
						.findViewById(R.id.tv_diliveryman_name);
				holder.borderImage = (ImageView) convertView
						.findViewById(R.id.tv_select_border);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Shop rows reset the border to the unselected image on every bind, while courier rows
			// keep whatever image the recycled view already had.
			if (isShopSelect) {
				holder.nameText.setText(shopInfo.shop_name);
				holder.borderImage.setBackgroundResource(R.mipmap.select);
			} else {
				holder.nameText.setText(courierInfo.name);
			}
			holder.position = position;
			return convertView;
		}
	}

	/**
	 * Search criteria reach SearchResultActivity as static fields assigned here, and every one of
	 * them is set before startActivity runs.
	 */
	public void startSearch() {
		SearchResultActivity.customerPhone = et_search_phone_num.getText()
				.toString().trim();
		if (TextUtils.isEmpty(et_search_phone_num.getText().toString().trim())) {
		}
		SearchResultActivity.customerNickname = et_search_name.getText()
				.toString().trim();
		// The order check runs only when both times are set; a toast stops the search when the
		// start is not before the stop.
		if (!TextUtils.isEmpty(tv_order_stop_time.getText().toString().trim())
				&& !TextUtils.isEmpty(tv_order_start_time.getText().toString()
						.trim())) {
			if (isStopNotBefore(tv_order_start_time.getText().toString()
					.trim(), tv_order_stop_time.getText().toString().trim())) {
				UIUtils.showToastSafe("下单截止时间不能小于下单开始时间！");
				return;
			}
		}
		// The picked text gains ":00" for seconds, so 09:30 becomes 09:30:00; an empty field sends
		// an empty string.
		if (!TextUtils.isEmpty(tv_order_stop_time.getText().toString().trim())) {
			SearchResultActivity.endTime = tv_order_stop_time.getText()
					.toString().trim() + ":00";
		} else {
			SearchResultActivity.endTime = "";
		}
		if (!TextUtils.isEmpty(tv_order_start_time.getText().toString()
				.trim())) {
			SearchResultActivity.startTime = tv_order_start_time.getText()
					.toString().trim() + ":00";
		} else {
			SearchResultActivity.startTime = "";
		}
		// The displayed shop name is matched back to its shop_id. With duplicate names the last
		// match wins, and if nothing matches, shopId keeps its previous value. With no shop chosen
		// the id is "0", the same id as the extra first entry.
		if (!TextUtils.isEmpty(tv_shop_info.getText().toString().trim())) {
			for (int i = 0; i < shopNames.size(); i++) {
				if (TextUtils.equals(tv_shop_info.getText().toString().trim(),
						shopNames.get(i).shop_name.trim())) {
					SearchResultActivity.shopId = shopNames.get(i).shop_id
							.trim();
				}
			}

		} else {
			SearchResultActivity.shopId = "0";
		}
		// Courier ids are resolved the same way by name; with no courier chosen, the id is an
		// empty string.
		if (!TextUtils.isEmpty(tv_courier_name.getText().toString().trim())) {
			for (int i = 0; i < courierList.size(); i++) {
				if (TextUtils.equals(tv_courier_name.getText().toString()
						.trim(), courierList.get(i).name.trim())) {
					SearchResultActivity.courierId = courierList.get(i).id
							.trim();
				}
			}

		} else {
			SearchResultActivity.courierId = "";
		}
		SearchResultActivity.customerId = et_search_custom_id.getText()
				.toString().trim();
		SearchResultActivity.orderNum = et_search_order_no.getText().toString()
				.trim();
		Intent intent = new Intent(this, SearchResultActivity.class);
		startActivity(intent);


	}
}
