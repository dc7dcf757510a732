/*
 * Lets a seller search shops by keyword and shows the matches in a pull-to-refresh list whose rows
 * open the charge screen for a shop. initView gives the list the adapter built in initData, so
 * initData is expected to run first. The Enter key, the search text view and a pull-down all call
 * onRefresh, which sends the stored username, password and trimmed keyword through OkhttpUtils
 * with request code 2. The shared requestCallback dismisses the loading dialog and ends the
 * refresh spinner. On a code-2 response it parses the JSON into PublicFormatBean rows and adds
 * them to shopList, the same list object the adapter renders.
 */
package com.velnora.zhipuzi.seller.function.shopcharge;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.squareup.picasso.Picasso;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.BasePayActivity;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopListSearchActivity extends BasePayActivity {

	// 3: refresh (list is cleared), 4: load more
	private static int loadMode = 3;

	@BindView(R.id.et_search_content)
	EditText et_search_content;
	@BindView(R.id.ll_back)
	LinearLayout ll_back;
	@BindView(R.id.ll_search_shop)
	LinearLayout ll_search_shop;
	@BindView(R.id.tv_search)
	TextView tv_search;
	@BindView(R.id.xlv_content)
	PullToRefreshListView mXlistView;

	private ShopListAdapter adapter;

	private ArrayList<PublicFormatBean.PublicRows> shopList;

	private MessageDialog loadingDialog;
	/**
	 * One callback serves every request this screen sends; each handler closes the loading dialog
	 * if it is showing.
	 */
	private HttpCallback requestCallback = new HttpCallback() {
		@Override
		public void onStart() {
			super.onStart();
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// Both modes end the pull-to-refresh animation; the null check covers a callback
			// arriving after the view fields were cleared.
			switch (loadMode) {
				case 3:
					if (mXlistView == null) {
						return;
					}
					mXlistView.onRefreshComplete();
					break;
				case 4:
					if (mXlistView == null) {
						return;
					}
					mXlistView.onRefreshComplete();
					break;
				default:
					break;
			}
		}

		@Override
		public void onRetry(int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A retry request is answered by sending the user to the login screen rather than
			// resending the search.
			Intent intent = new Intent(ShopListSearchActivity.this, LoginActivity.class);
			startActivity(intent);
		}

		@Override
		public void onJsonResponse(JSONObject json, int requestCode) {
			// Code 2 is the request code loadShops passes, so only search results reach the list.
			if (requestCode == 2) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}
				// In mode 3 the old results are dropped before the new rows are added; any other
				// mode appends.
				if (loadMode == 3) {
					shopList.clear();
				}
				PublicFormatBean publicBean = new com.google.gson.Gson().fromJson(json.toString(), PublicFormatBean.class);
				shopList.addAll(publicBean.data.rows);
				// shopList is the same object the adapter holds, so this notify is enough to
				// redraw the rows.
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onFailure(okhttp3.Call httpCall, int requestCode, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}


		@Override
		public void onObjectFailure(Object responseobj, int requestCode, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onJsonSuccess(JSONObject response, int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}


	};

	private Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Every search path ends here: it forces refresh mode and searches with the field's current
	 * trimmed text.
	 */
	private void onRefresh() {
		loadMode = 3;
		String shopName = et_search_content.getText().toString().trim();
		loadShops(shopName, HttpUrl.Get_Shop_List);
	}


	/**
	 * Builds the parameter map with credentials, keyword and endpoint, copies it into
	 * requestParams, converts it with GetRequest2.old and sends it with request code 2 so the
	 * callback treats the reply as a search result.
	 */
	private void loadShops(String shopName, String url) {
		Map<String, String> map = new HashMap<>();

		map.put("username", username);
		map.put("password", password);
		map.put("key_word", shopName);
		map.put("url", url);
		requestParams.putAll(map);

		HashMap<String, String> requestMap = GetRequest2.old(map);
		OkhttpUtils.getInstance().excuteOnUiThread(10, requestMap, url, requestCallback, 2,
			ShopListSearchActivity.this);
	}


	@Override
	public void initData() {
		// Reads the saved login from shared preferences; a missing value becomes an empty string
		// and is sent as is.
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		shopList = new ArrayList<>();

		adapter = new ShopListAdapter(shopList);
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_shop_search);
		ButterKnife.bind(this);
		mXlistView.setAdapter(adapter);
		// With PULL_FROM_START only the pull-down gesture is active, so the pull-up labels set
		// below are configured but not reached through this mode.
		mXlistView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mXlistView.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载...");
		mXlistView.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
		mXlistView.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载更多...");
		mXlistView.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...");
		mXlistView.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...");
		mXlistView.getLoadingLayoutProxy(true, false).setReleaseLabel("松开刷新...");
		mXlistView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			}

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Unlike the Enter key and the search button, a pull-down does not check for an
				// empty keyword before searching.
				ShopListSearchActivity.this.onRefresh();
			}
		});

		ll_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		et_search_content.requestFocus();
		// Shows a search action on the soft keyboard; the Enter handling below performs the
		// search.
		et_search_content.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		et_search_content.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Matching only ACTION_DOWN makes one key press start one search, not one for
				// press and one for release.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					String shopName = et_search_content.getText().toString().trim();
					if (!TextUtils.isEmpty(shopName)) {
						ShopListSearchActivity.this.onRefresh();
					} else {
						UIUtils.showToastSafe("请输入要搜索的店铺名称");
					}
				}
				// Returning false leaves the key event to the EditText's own handling as well.
				return false;
			}
		});

		tv_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				String shopName = et_search_content.getText().toString().trim();
				if (!TextUtils.isEmpty(shopName)) {
					ShopListSearchActivity.this.onRefresh();
				} else {
					UIUtils.showToastSafe("请输入要搜索的店铺名称");
				}

			}
		});


	}

	@Override
	public void onClick(View view) {

	}

	/**
	 * Reads rows straight from the list passed in, so changes to shopList show after
	 * notifyDataSetChanged.
	 */
	public class ShopListAdapter extends BaseListAdapter {

		private ArrayList<PublicFormatBean.PublicRows> items;

		public ShopListAdapter(ArrayList<PublicFormatBean.PublicRows> list) {
			super(list);
			items = list;
		}

		@Override
		public View getView(final int i, View contentView, ViewGroup viewGroup) {
			final PublicFormatBean.PublicRows row = items.get(i);
			ViewHolder holder = null;
			// Child views are looked up once per inflated row and cached in a ViewHolder tag for
			// recycled rows.
			if (contentView == null) {
				holder = new ViewHolder();
				contentView = UIUtils.inflate(R.layout.item_shop_charge_list);
				holder.layoutAddHeight = (LinearLayout) contentView.findViewById(R.id.ll_add_height_test1);
				holder.shopName = (TextView) contentView.findViewById(R.id.tv_shop_name);
				holder.shopTime = (TextView) contentView.findViewById(R.id.tv_shop_time);
				holder.doButton = (TextView) contentView.findViewById(R.id.tv_do);
				holder.shopImage = (ImageView) contentView.findViewById(R.id.iv_shop_image);
				holder.shopStatus = (TextView) contentView.findViewById(R.id.tv_shop_status);
				holder.background = (RelativeLayout) contentView.findViewById(R.id.rl_bg);
				contentView.setTag(holder);
			} else {
				holder = (ViewHolder) contentView.getTag();
			}
			holder.layoutAddHeight.setVisibility(View.GONE);
			holder.shopName.setText(row.shop_name);
			String[] ss;
			// Flag 1 and 2 show the due date and a renew button, grey for 1 and red for 2; flag 3
			// clears the date and offers opening. Any other flag leaves whatever text the recycled
			// view showed before.
			if (row.flag.equalsIgnoreCase("1")) {
				holder.shopStatus.setText("已开通");
				holder.shopStatus.setTextColor(0xff999999);
				// Only the part before the first space is shown, so a date with a time suffix
				// loses the time.
				if (!row.due_date.contains(" ")) {
					holder.shopTime.setText("到期时间：" + row.due_date);
				} else {
					ss = row.due_date.split(" ");
					holder.shopTime.setText("到期时间：" + ss[0]);
				}
				holder.shopTime.setTextColor(0xff999999);
				holder.doButton.setText("立即续费");

			} else if (row.flag.equalsIgnoreCase("2")) {
				holder.shopStatus.setText("已过期");
				holder.shopStatus.setTextColor(0xffcb0000);
				if (!row.due_date.contains(" ")) {
					holder.shopTime.setText("到期时间：" + row.due_date);
				} else {
					ss = row.due_date.split(" ");
					holder.shopTime.setText("到期时间：" + ss[0]);
				}
				holder.shopTime.setTextColor(0xffcb0000);
				holder.doButton.setText("立即续费");
			} else if (row.flag.equalsIgnoreCase("3")) {
				holder.shopStatus.setText("未开通");
				holder.shopStatus.setTextColor(0xffcb0000);
				holder.shopTime.setText("");
				holder.doButton.setText("立即开通");
			}

			// Nonempty image names are joined to a fixed base address and resized to 69 by 69,
			// with the logo on error.
			if (!TextUtils.isEmpty(row.shop_image)) {
				String url = "http://img.example/" + row.shop_image;
				Picasso.with(ShopListSearchActivity.this).load(url).error(R.mipmap.circle_logo).resize(69, 69)
					.into(holder.shopImage);
			} else {
				// Cancelling stops an earlier load for a recycled view from replacing the default
				// logo.
				Picasso.with(ShopListSearchActivity.this).cancelRequest(holder.shopImage);
				holder.shopImage.setImageResource(R.mipmap.circle_logo);
			}
			// A new listener per bind captures this row, so a recycled view never opens the
			// previous row's shop.
			holder.doButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(ShopListSearchActivity.this, ShopChargeActivity.class);
					intent.putExtra("shop_id", row.shop_id);
					intent.putExtra("shop_name", row.shop_name);
					// The charge screen is told it is a new opening only for flag 3 rows.
					intent.putExtra("isnewcharge", row.flag.equalsIgnoreCase("3"));
					startActivity(intent);

				}
			});
			return contentView;
		}

		public class ViewHolder {
			public LinearLayout layoutAddHeight;
			public TextView shopName;
			public TextView shopTime;
			public TextView doButton;
			public ImageView shopImage;
			public TextView shopStatus;
			public RelativeLayout background;

		}
	}

}
