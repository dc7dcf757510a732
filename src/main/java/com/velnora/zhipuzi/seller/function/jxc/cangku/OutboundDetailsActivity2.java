/*
 * Shows a stock-out order handed over by the launching intent, lets the user change row quantities
 * or swipe-delete rows, and posts what remains to the server. initData reads the depot id, order
 * id, row list, header values and scan type from intent extras. initView binds the views, fills
 * the header and builds an adapter on the same skuList, so edits and deletions change the list
 * that is later serialized. The confirm button picks one of two submit methods by scanType, and
 * both send request code 2. httpCallback handles that reply by either finishing or listing the
 * rows the server could not process.
 */
package com.velnora.zhipuzi.seller.function.jxc.cangku;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.CaigoudanListBean;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenu;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuCreator;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuItem;
import com.velnora.zhipuzi.seller.widget.swipemenulistview.SwipeMenuListView;

import okhttp3.Call;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OutboundDetailsActivity2 extends BaseActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.tv_procurement_num)
	TextView mTvProcurementNum;
	@BindView(R.id.tv_time)
	TextView mTvTime;
	@BindView(R.id.tv_operator)
	TextView mTvOperator;
	@BindView(R.id.sv_goods)
	SwipeMenuListView mSvGoods;
	@BindView(R.id.ll_confirm)
	LinearLayout mLlConfirm;
	/**
	 * poId, time and operator only fill the header text, while depotId and orderId are sent with
	 * the submit request.
	 */
	private String warehouseName,poId,time,operator;
	private String depotId;
	/**
	 * Quantity field of the dialog opened most recently; each showEditNumDialog call replaces it,
	 * and that dialog's text watcher and confirm button read it.
	 */
	private EditText numEdit;
	private String orderId;
	/**
	 * Replaced in initData by the intent's list; goodsAdapter holds the same reference, so
	 * removals and quantity edits made here show in the list and are what gets serialized on
	 * submit.
	 */
	private ArrayList<CaigoudanListBean.ShopArr> skuList = new ArrayList<>();
	private GoodsAdapter2 goodsAdapter;
	private MessageDialog loadingDialog;
	/**
	 * "1" submits to the product outbound URL and "2" to the material one; with any other value
	 * the confirm button does nothing.
	 */
	private String scanType;
	@BindView(R.id.tv_tip)
	TextView tv_tip;

	/**
	 * Starts as the intent's remark and is replaced by the note returned from NoteActivity; it is
	 * sent as the "remark" parameter.
	 */
	private String remark = "";
	/**
	 * Collects the parameters of each submit from this screen; repeated submits overwrite the same
	 * keys.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();

	@Override
	public void initData() {
		warehouseName = getIntent().getStringExtra("cangkuName");
		depotId = getIntent().getStringExtra("cangID");
		orderId = getIntent().getStringExtra("morder_id");
		skuList = (ArrayList<CaigoudanListBean.ShopArr>) getIntent().getSerializableExtra("mShopArrs");
		poId = getIntent().getStringExtra("mPoid");
		time = getIntent().getStringExtra("mTime");
		operator = getIntent().getStringExtra("mOperator");
		scanType = getIntent().getStringExtra("scan_types2");
		remark = getIntent().getStringExtra("beizhu");
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_storage_details);
		ButterKnife.bind(this);
		tv_tip.setText("确认出库");
		mToolbar.setTitleText("出库详情");
		mToolbar.setMenuText("备注");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {
				Intent intent = new Intent(OutboundDetailsActivity2.this, NoteActivity.class);
				startActivityForResult(intent, 1);
			}
		});

		mTvProcurementNum.setText("发货任务单号：" + poId);
		mTvTime.setText(time);
		mTvOperator.setText("操作员:" + operator);
		mSvGoods.setItemsCanFocus(true);
		mSvGoods.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The adapter is built on skuList as filled by initData, so initData must run before this.
		goodsAdapter = new GoodsAdapter2(skuList);
		mSvGoods.setAdapter(goodsAdapter);
		goodsAdapter.notifyDataSetChanged();

		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// Only rows of view type 0 get the delete item.
				if (menu.getViewType() == 0) {
					createMenu(menu);
				}
			}

			private void createMenu(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						OutboundDetailsActivity2.this);
				// set item background
				deleteItem.setBackground(R.drawable.selector_change_table);
				// set item width
				deleteItem.setWidth(dpToPx(80));
				deleteItem.setTitle("删除");
				deleteItem.setTitleColor(Color.WHITE);
				deleteItem.setTitleSize(18);

				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};

		mSvGoods.setMenuCreator(creator);
		mSvGoods.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int i, SwipeMenu swipeMenu, int i1) {
				// The menu holds one item, so its title selects the action; removing position i
				// from skuList and notifying the adapter drops the row from both the screen and
				// the later request.
				switch (swipeMenu.getMenuItem(0).getTitle()) {
					case "删除":
						skuList.remove(i);
						goodsAdapter.notifyDataSetChanged();
						break;
				}
				return false;
			}
		});

		mSvGoods.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Ignores a second tap that arrives quickly, so two edit dialogs don't open for
				// one row.
				if (UIUtils.isFastDoubleClick())
					return;

				showEditNumDialog(i);
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				case 1:
					// Request code 1 matches the startActivityForResult call in onMenuClick; the
					// note overwrites any remark from the intent.
					remark = data.getStringExtra("note");
					break;
			}
		}
	}

	@OnClick(R.id.ll_confirm)
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ll_confirm:
				if (UIUtils.isFastDoubleClick())
					return;
				if ("1".equals(scanType)) {
					if (skuList.size() > 0) {
						submitSkuOutbound();
					} else {
						UIUtils.showToastSafe("没有商品，无法出库");
					}
				} else if("2".equals(scanType)) {
					if (skuList.size() > 0) {
						submitMaterialOutbound();
					} else {
						UIUtils.showToastSafe("没有原料，无法出库");
					}
				}


				break;
		}
	}

	private void showEditNumDialog(final int position) {
		// shopArr is the list element itself, so the confirm button writes the new quantity
		// straight into the shared row.
		final CaigoudanListBean.ShopArr shopArr = skuList.get(position);
		View editNumView = UIUtils.inflate(R.layout.dialog_jxc_modify_num);
		final Dialog dialog = DialogUtils.centerDialog(this, editNumView);
		TextView tv_top_tips = editNumView.findViewById(R.id.tv_top_tips);
		TextView tv_tip = editNumView.findViewById(R.id.tv_tip);

		tv_top_tips.setText("修改出库数量");
		tv_tip.setText("出库数量：");
		TextView tv_productId = editNumView.findViewById(R.id.tv_productId);
		TextView tv_productName = editNumView.findViewById(R.id.tv_productName);
		Button cancelBtn = editNumView.findViewById(R.id.dialog_cancel);
		Button confirmBtn = editNumView.findViewById(R.id.dialog_confirm);
		numEdit = editNumView.findViewById(R.id.et_num);

		tv_productName.setText("商品名称：" + shopArr.shop_name);
		tv_productId.setText("商品编号：" + shopArr.tag);
		numEdit.setText(shopArr.shop_num);
		numEdit.setSelection(numEdit.length());
		numEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence editable, int i, int i1, int i2) {
				// Keeps at most three decimals, e.g. "1.23456" has 5 digits after the point (7 - 1
				// - 1), so it is cut to subSequence(0, 5) = "1.234".
				if (editable.toString().contains(".")) {
					if (editable.length() - 1 - editable.toString().indexOf(".") > 3) {
						editable = editable.toString().subSequence(0, editable.toString().indexOf(".") + 4);
						numEdit.setText(editable);
						numEdit.setSelection(editable.length());
					}
				}
				// A lone "." becomes "0.", and the cursor moves to the end; setText fires this
				// watcher again with the new text.
				if (editable.toString().trim().substring(0).equals(".")) {
					editable = "0" + editable;
					numEdit.setText(editable);
					numEdit.setSelection(editable.length());
				}

				// A leading zero may only be followed by a point: "05" is cut back to "0", while
				// "0.5" is kept.
				if (editable.toString().startsWith("0")
						&& editable.toString().trim().length() > 1
						&& !editable.toString().substring(1, 2).equals(".")) {
					numEdit.setText(editable.subSequence(0, 1));
					numEdit.setSelection(1);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		confirmBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				String numStr = numEdit.getText().toString().trim();
				if (TextUtils.isEmpty(numStr)) {
					UIUtils.showToastSafe("请输入出库数量");
					return;
				}

				// The checks run in order: empty, a "00" prefix, a zero value, then a trailing
				// point. "5." splits into one part and is rejected.
				if(numStr.startsWith("00")){

					UIUtils.showToastSafe("输入的格式有误");

					return;
				}
				// Rejects zero values written as "0", "0." or "0.000"; "00" forms were already
				// caught above.
				if (numStr.matches("0+(\\.0*)?")) {
					UIUtils.showToastSafe("不能输入0");
					return;
				}

				int a = numStr.indexOf(".");
				if (a != -1) {
					String e[] = numStr.split("\\.");
					if (e.length < 2) {
						UIUtils.showToastSafe("请正确输入");
						return;
					}
				}

				// Updates the shared row and refreshes the list before closing; the changed value
				// is what submit later serializes.
				shopArr.setShop_num(FormatUtil.numFormat(numStr));
				goodsAdapter.notifyDataSetChanged();
				dialog.dismiss();
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.cancel();
			}
		});

		dialog.show();
	}


	private class GoodsAdapter2 extends BaseListAdapter {
		private ArrayList<CaigoudanListBean.ShopArr> shopArrs;

		public GoodsAdapter2(ArrayList<CaigoudanListBean.ShopArr> shopArrList) {
			super(shopArrList);
			shopArrs = shopArrList;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			ViewHolder viewHolder = null;
			final CaigoudanListBean.ShopArr shopArr = shopArrs.get(i);

			// A recycled row reuses its ViewHolder from the tag, so views are looked up only when
			// a row is first inflated.
			if (view == null) {
				viewHolder = new ViewHolder();
				view = UIUtils.inflate(R.layout.item_scan);
				viewHolder.nameView = view.findViewById(R.id.tv_name);
				viewHolder.numView = view.findViewById(R.id.tv_num);
				view.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) view.getTag();
			}

			viewHolder.nameView.setText(shopArr.shop_name);
			viewHolder.numView.setText(shopArr.shop_num);

			return view;
		}

		class ViewHolder {
			TextView nameView;
			TextView numView;
		}
	}


	/**
	 * Converts dp to pixels with the display density; at density 2.0, 80 dp becomes 160 px.
	 */
	private int dpToPx(int dp) {
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
		return px;
	}

	private HttpCallback httpCallback = new HttpCallback() {
		@Override
		public void onJsonResponse(JSONObject jsonObject, int which) {
			// 2 is the request code passed by both submit methods; other codes are ignored here.
			if (which == 2) {
				if (loadingDialog != null && loadingDialog.isShowing()) {
					loadingDialog.dismiss();
				}

				PublicFormatBean2 bean = new com.google.gson.Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
				if ("1".equals(scanType)){
					// A non-empty del_product_str lists rows the server could not process, and the
					// screen stays open; an empty one means success, so a toast shows and the
					// activity finishes.
					if (!TextUtils.isEmpty(bean.data.del_product_str)) {
						//提示某些sku出库失败
						final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsActivity2.this).create();
						// show() runs before setContentView on the dialog's window so the custom
						// layout replaces the default AlertDialog content.
						dialog.show();
						Window window = dialog.getWindow();
						window.setContentView(R.layout.dialog_jxc1);
						TextView tv_header = (TextView) window.findViewById(R.id.tv_header);
						TextView tv_contentip = (TextView) window.findViewById(R.id.tv_contentip);
						TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
						Button btn1 = (Button) window.findViewById(R.id.dialog_confirm);
						tv_header.setText("商品SKU出库");
						tv_contentip.setText("找不到以下商品SKU的信息，以下商品SKU出库失败，请联系总部管理员处理：");
						tv_goodsname.setText(bean.data.del_product_str);
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						UIUtils.showToastSafe("出库成功！");
						finish();
					}
				}else if ("2".equals(scanType)){
					if (!TextUtils.isEmpty(bean.data.del_product_str)) {
						//提示某些sku出库失败
						final AlertDialog dialog = new AlertDialog.Builder(OutboundDetailsActivity2.this).create();
						dialog.show();
						Window window = dialog.getWindow();
						window.setContentView(R.layout.dialog_jxc1);
						TextView tv_header = (TextView) window.findViewById(R.id.tv_header);
						TextView tv_contentip = (TextView) window.findViewById(R.id.tv_contentip);
						TextView tv_goodsname = (TextView) window.findViewById(R.id.tv_goodsname);
						Button btn1 = (Button) window.findViewById(R.id.dialog_confirm);
						tv_header.setText("原料SKU出库");
						tv_contentip.setText("找不到以下原料SKU的信息，以下原料SKU出库失败，请联系总部管理员处理：");
						tv_goodsname.setText(bean.data.del_product_str);
						btn1.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
							}
						});
					} else {
						UIUtils.showToastSafe("出库成功！");
						finish();
					}
				}
			}
		}

		@Override
		public void onObjectFailure(Object o, int requestCode, Exception e) {
			// The failure callbacks only close the loading dialog, leaving the list so the user
			// can try again.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onFailure(Call httpCall, int requestCode, Exception e) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}

		@Override
		public void onRetry(int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A retry signal closes the loading dialog and opens the login screen on top of this
			// one.
			startActivity(new Intent(OutboundDetailsActivity2.this, LoginActivity.class));
		}

		@Override
		public void onJsonSuccess(JSONObject jsonObject, int requestCode) {
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		}
	};

	private void submitSkuOutbound() {
		// Serializes the whole current list with fastjson, including quantities edited in the
		// dialog.
		String skuList_str = JSON.toJSONString(skuList);
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("depot_id", depotId);
		paramMap.put("order_id", orderId);
		paramMap.put("remark", remark);
		paramMap.put("sku_arr", skuList_str);
		paramMap.put("type","1");
		paramMap.put("target_depot_id","");
		requestParams.putAll(paramMap);
		HashMap<String, String> postMap = GetRequest.getCommonRequestParams(paramMap);
		// Request code 2 routes the reply to the which == 2 branch of httpCallback.
		OkhttpUtils.getInstance().excuteOnUiThread(10, postMap, HttpUrl.foodoutstorage,
				httpCallback, 2, OutboundDetailsActivity2.this);
	}

	/**
	 * Builds the same parameters as submitSkuOutbound, including type "1"; only the target URL
	 * differs.
	 */
	private void submitMaterialOutbound() {
		String skuList_str = JSON.toJSONString(skuList);
		Map<String, String> paramMap = new HashMap<>();
		paramMap.put("depot_id", depotId);
		paramMap.put("order_id", orderId);
		paramMap.put("remark", remark);
		paramMap.put("sku_arr", skuList_str);
		paramMap.put("type","1");
		paramMap.put("target_depot_id","");
		requestParams.putAll(paramMap);
		HashMap<String, String> postMap = GetRequest.getCommonRequestParams(paramMap);
		OkhttpUtils.getInstance().excuteOnUiThread(10, postMap, HttpUrl.materialoutstorage,
				httpCallback, 2, OutboundDetailsActivity2.this);
	}
}
