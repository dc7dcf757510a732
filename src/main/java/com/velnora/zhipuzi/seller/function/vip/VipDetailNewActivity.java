/*
 * Shows one member's details and launches the member actions. initData copies string extras from
 * the launching intent into fields. For the "shuaka" or "scanCode" way it also asks the findmember
 * endpoint for the member, and onResume reloads by memberId through the same endpoint. Every JSON
 * reply goes to the shared httpCallback, which overwrites the fields and redraws through
 * showMemberInfo. Card binding and loss reports reload the member when they succeed. Several
 * buttons are gated by shared-preference flags, where only the value "false", compared ignoring
 * case, denies access.
 */
package com.velnora.zhipuzi.seller.function.vip;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseActivity;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.MessageDialog;

import okhttp3.Call;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class VipDetailNewActivity extends BaseActivity {
	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;

	/**
	 * Each of the three dialogs belongs to one kind of request. httpCallback.onStart dismisses
	 * whichever of them is showing, because the callback is shared by all requests.
	 */
	private MessageDialog loadingDialog;

	private MessageDialog bindingDialog;

	private MessageDialog unbindingDialog;
	@BindView(R.id.ll_vip)
	LinearLayout ll_vip;
	@BindView(R.id.tv_card_no)
	TextView tv_card_no;
	@BindView(R.id.tv_name)
	TextView tv_name;
	@BindView(R.id.tv_sex)
	TextView tv_sex;
	@BindView(R.id.tv_birth)
	TextView tv_birth;
	@BindView(R.id.tv_phone)
	TextView tv_phone;
	@BindView(R.id.tv_address)
	TextView tv_address;
	@BindView(R.id.tv_balance)
	TextView tv_balance;
	@BindView(R.id.tv_frezz)
	TextView tv_frezz;

	@BindView(R.id.ll_card)
	LinearLayout ll_card;


	/**
	 * Member fields start empty and are overwritten first from intent extras in initData, then
	 * from the server row in onJsonResponse.
	 */
	private String scan = "";
	private String cardIdentify = "";
	private String cardNo = "";
	private String name = "";
	private String balance = "";
	private String sex = "";
	private String address = "";
	private String birthday = "";
	private String phone = "";
	private String memberId = "";
	private String freeze = "";
	/**
	 * A value of "1" means no physical card is bound. With "1", binding a card is allowed and
	 * reporting a loss is refused.
	 */
	private String isNoCard = "";//是否绑卡

	private String openNoCardPayment = "";//会员是否开启了免密支付

	private String lewaimaiCustomerId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fetch runs on every resume, so each return from a launched screen re-reads the member
		// from the server.
		loadMember();
	}

	/**
	 * For way "shuaka" the request sends card_identify with type "2". For any other way it sends
	 * qrcode with type "3". Both replies arrive tagged as request type 18.
	 */
	private void queryMember(String way) {
		loadingDialog = new MessageDialog(VipDetailNewActivity.this, R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		boolean isShuaKa = "shuaka".equals(way);
		params.put("content", "");
		if (isShuaKa) {
			params.put("card_identify", cardIdentify);
			params.put("customer_id", "");
			params.put("type", "2");
		} else {
			params.put("card_identify", "");
			params.put("qrcode", scan);
			params.put("type", "3");
		}
		HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
		// Request type 18 is the tag onJsonResponse checks before parsing the member row.
		OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.findmember, httpCallback, 18, this);
	}

	private void loadMember() {
		// TextUtils.isEmpty is also true for null, so a missing "id" extra skips the reload until
		// a card or scan lookup has filled memberId.
		if (TextUtils.isEmpty(memberId)) {
			return;
		}
		loadingDialog = new MessageDialog(VipDetailNewActivity.this, R.style.transparentDialog2, "正在加载中...");
		loadingDialog.show();
		Map<String, String> params = new HashMap<>();
		params.put("content", "");
		params.put("card_identify", "");
		params.put("qrcode", "");
		params.put("member_id", memberId);
		// Type "4" looks the member up by member_id alone. The reply uses the same request type 18
		// as the card and scan lookups.
		params.put("type", "4");
		HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.findmember, httpCallback, 18, this);
	}


	@Override
	public void initData() {
		name = getIntent().getStringExtra("name");
		// getStringExtra returns null for a key the intent does not carry.
		memberId = getIntent().getStringExtra("id");
		balance = getIntent().getStringExtra("balance");
		sex = getIntent().getStringExtra("sex");
		address = getIntent().getStringExtra("address");
		birthday = getIntent().getStringExtra("birthday");
		phone = getIntent().getStringExtra("phone");
		freeze = getIntent().getStringExtra("freeze");
		scan = getIntent().getStringExtra("scan");
		cardNo = getIntent().getStringExtra("card_no");
		cardIdentify = getIntent().getStringExtra("card_identify");
		lewaimaiCustomerId = getIntent().getStringExtra("lewaimai_customer_id");
		String way = getIntent().getStringExtra("way");
		// For any other way, the screen shows the intent's values until onResume triggers
		// loadMember.
		if ("shuaka".equals(way) || "scanCode".equals(way)) {//刷卡和扫码是要查询会员信息的
			queryMember(way);
		}

	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_vip_detail_new);
		ButterKnife.bind(this);
		mToolbar.setTitleText("会员详情");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onBackClick() {
				finish();
			}

			@Override
			public void onMenuClick() {

			}
		});
		// Fills the views from the intent-provided fields before any server reply arrives.
		showMemberInfo();

	}

	/**
	 * Runs once from initView and again after each member row is parsed.
	 */
	private void showMemberInfo() {
		tv_card_no.setText("会员卡号：" + cardNo);
		tv_name.setText("姓名：" + name);
		tv_sex.setText("性别：" + sex);
		tv_birth.setText("生日：" + birthday);
		tv_phone.setText("电话：" + phone);
		tv_address.setText("地址：" + address);
		tv_balance.setText("会员余额：" + balance);
		// A freeze value of "0" shows the freeze label. Any other value shows the unfreeze label.
		tv_frezz.setText(freeze.equals("0") ? "冻结" : "解冻");

		// 手机不支持NFC功能且不是P1时 不显示绑定实体卡栏目
		if (isNFC_support || HardwareUtils.IsP1()) {
			ll_card.setVisibility(View.VISIBLE);
		} else {
			ll_card.setVisibility(View.GONE);
		}
	}


	/**
	 * One handler serves every listed button. Each branch copies the current field values into
	 * extras, so a launched screen sees the latest member data. In the permission checks a missing
	 * preference key yields "", which is allowed.
	 */
	@Override
	@OnClick({R.id.tv_edit, R.id.tv_delete, R.id.tv_frezz, R.id.tv_send_coupon, R.id.tv_records, R.id.tv_charge, R.id.tv_verify, R.id.tv_guashi, R.id.tv_edit_pass, 2131298181, R.id.tv_send_hb})
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.tv_edit:
				// 编辑会员
				intent = new Intent(VipDetailNewActivity.this, EditVipActivity.class);
				intent.putExtra("address", address);
				intent.putExtra("id", memberId);
				intent.putExtra("card_no", cardNo);
				intent.putExtra("name", name);
				intent.putExtra("sex", sex);
				intent.putExtra("phone", phone);
				intent.putExtra("birth", birthday);
				startActivity(intent);
				break;
			case R.id.tv_edit_pass:
				// 修改免密支付密码
				intent = new Intent(VipDetailNewActivity.this, EditPassActivity.class);
				intent.putExtra("id", memberId);
				intent.putExtra("open_no_card_payment", openNoCardPayment);
				intent.putExtra("phone", phone);
				startActivity(intent);
				break;
			case R.id.tv_delete:
				// 删除会员
				intent = new Intent(VipDetailNewActivity.this, DeleteVipActivity.class);
				intent.putExtra("id", memberId);
				intent.putExtra("name", name);
				intent.putExtra("balance", balance);
				intent.putExtra("phone", phone);
				// onActivityResult finishes this screen when request 300 returns RESULT_OK.
				startActivityForResult(intent, 300);
				break;
			case R.id.tv_frezz:
				// 解冻
				String is_member_freeze = BaseApplication.getPrefs().getString("is_member_freeze", "");
				if (!is_member_freeze.equalsIgnoreCase("false")) {
					intent = new Intent(VipDetailNewActivity.this, VipThawActivity.class);
					intent.putExtra("id", memberId);
					intent.putExtra("card_no", cardNo);
					intent.putExtra("name", name);
					intent.putExtra("sex", sex);
					intent.putExtra("phone", phone);
					intent.putExtra("freeze", freeze);
					startActivity(intent);
				} else {
					UIUtils.showToastSafe("您没有查看会的权限");
				}
				break;
			//挂失
			case R.id.tv_guashi:
				// Refused when no card is bound. Otherwise the user confirms in a dialog before
				// the loss report is sent.
				if (isNoCard.equals("1")) {
					UIUtils.showToastSafe("该会员还未绑定实体卡，无需挂失！");
				} else {
					showReportLossDialog();
				}
				break;
			//绑定实体卡
			case R.id.tv_verify:
				if (isNoCard.equals("1")) {
					intent = new Intent(getCurrentActivity(), BindCardActivity.class);
					// Request 200 returns the chosen card's identifier in the "id" extra, which
					// onActivityResult sends to the server.
					startActivityForResult(intent, 200);
				} else {
					UIUtils.showToastSafe("该会员已绑定实体卡");
				}
				break;

			case R.id.tv_charge:
				String is_member_charge = BaseApplication.getPrefs().getString("is_member_balance_recharge", "");
				if (!is_member_charge.equalsIgnoreCase("false")) {
					intent = new Intent(VipDetailNewActivity.this, VipChargeActivity.class);
					intent.putExtra("id", memberId);
					intent.putExtra("card_no", cardNo);
					startActivity(intent);
				} else {
					UIUtils.showToastSafe("您没有查看会员充值的权限");
				}

				break;

			case R.id.tv_send_coupon:
				String is_member_coupon = BaseApplication.getPrefs().getString("is_member_send_yhcoupons", "");
				if (!is_member_coupon.equalsIgnoreCase("false")) {
					//发优惠券
					intent = new Intent(VipDetailNewActivity.this, VipCouponActivity.class);
					intent.putExtra("id", memberId);
					intent.putExtra("card_no", cardNo);
					startActivity(intent);
				} else {
					UIUtils.showToastSafe("您没有查看发优惠券的权限");
				}
				break;

			case R.id.tv_send_hb:
				// 会员发红包，权限见 ShopTypeActivity 存的 is_member_hb_send
				if (!BaseApplication.getPrefs().getString("is_member_hb_send", "").equalsIgnoreCase("false")) {
					intent = new Intent(VipDetailNewActivity.this, VipRedBallActivity.class);
					intent.putExtra("id", memberId);
					intent.putExtra("card_no", cardNo);
					startActivity(intent);
				} else {
					UIUtils.showToastSafe("您没有发红包的权限");
				}
				break;

			case R.id.tv_records:
				if (BaseApplication.getPrefs().getString("is_member_recharge_history", "").equalsIgnoreCase("false")) {
					UIUtils.showToastSafe("您没有查看会员历史记录的权限");
				} else {
					intent = new Intent(VipDetailNewActivity.this, VipRecordsActivity.class);
					intent.putExtra("id", memberId);
					intent.putExtra("card_no", cardNo);
					startActivity(intent);
				}
				break;

			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The card identifier and memberId are posted to updateVip as request type 6. The reply
		// shows a toast and reloads the member.
		if (requestCode == 200 && resultCode == RESULT_OK) {
			cardIdentify = data.getStringExtra("id");
			bindingDialog = new MessageDialog(VipDetailNewActivity.this, R.style.transparentDialog2, "正在绑定...");
			bindingDialog.show();
			Map<String, String> params = new HashMap<>();
			params.put("card_identify", cardIdentify);
			params.put("member_id", memberId);
			HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
			OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.updateVip, httpCallback, 6, this);
		} else if (requestCode == 300 && resultCode == RESULT_OK) {//删除会员后关闭页面
			finish();
		}

	}


	/**
	 * In the confirmation dialog, tv_left dismisses it and posts memberId to unbindVip as request
	 * type 5. tv_right only dismisses it.
	 */
	private void showReportLossDialog() {
		View contentView = UIUtils.inflate(R.layout.dialog_guashi);
		final Dialog dialog = DialogUtils.centerDialog2(VipDetailNewActivity.this, contentView);
		dialog.show();
		contentView.findViewById(R.id.tv_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				unbindingDialog = new MessageDialog(VipDetailNewActivity.this, R.style.transparentDialog2, "正在挂失...");
				unbindingDialog.show();
				Map<String, String> params = new HashMap<>();
				params.put("member_id", memberId);
				HashMap<String, String> map = GetRequest.getCommonRequestParams(params);
				OkhttpUtils.getInstance().excuteOnUiThread(10, map, HttpUrl.unbindVip, httpCallback, 5, VipDetailNewActivity.this);
			}
		});
		contentView.findViewById(R.id.tv_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}


	/**
	 * 网络请求回调
	 */
	private HttpCallback httpCallback = new HttpCallback() {

		@Override
		public void onStart() {
			// All three dialogs are checked, since any of the three request kinds can trigger this
			// callback.
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			if (bindingDialog != null && bindingDialog.isShowing()) {
				bindingDialog.dismiss();
			}
			if (unbindingDialog != null && unbindingDialog.isShowing()) {
				unbindingDialog.dismiss();
			}
		}

		@Override
		public void onObjectFailure(Object response, int requestType, Exception e) {

		}

		@Override
		public void onFailure(Call call, int requestType, Exception e) {

		}

		@Override
		public void onRetry(int requestType) {
			// onRetry sends the user to the login screen and closes this one.
			startActivity(new Intent(getCurrentActivity(), LoginActivity.class));
			finish();
		}

		@Override
		public void onJsonResponse(JSONObject response, int requestType) {
			// For type 18, data.rows is read. An empty array hides the member panel. Otherwise
			// only the first row is used, even if several arrive.
			if (requestType == 18) {
				JSONArray rows = response.optJSONObject("data").optJSONArray("rows");
				if (rows.length() == 0) {
					UIUtils.showToastSafe("会员不存在！");
					ll_vip.setVisibility(View.GONE);
				} else {
					JSONObject object = rows.optJSONObject(0);
					memberId = object.optString("id");
					cardNo = object.optString("card_no");
					name = object.optString("name");
					sex = object.optString("sex");
					birthday = object.optString("birthday");
					phone = object.optString("phone");
					address = object.optString("address");
					freeze = object.optString("freeze");
					balance = object.optString("balance");
					// isNoCard and openNoCardPayment come only from the server, so they stay ""
					// until a type 18 reply arrives.
					isNoCard = object.optString("is_no_card");
					openNoCardPayment = object.optString("open_no_card_payment");
					showMemberInfo();
				}

			} else if (5 == requestType) {
				UIUtils.showToastSafe("实体卡挂失成功！");
				// Reloading refreshes is_no_card and the other fields so the buttons reflect the
				// new card state.
				loadMember();
			} else if (6 == requestType) {
				UIUtils.showToastSafe("绑定成功！");
				loadMember();//绑定成功后要刷新
			}
		}

		@Override
		public void onJsonSuccess(JSONObject response, int requestType) {

		}
	};

}
