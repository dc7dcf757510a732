/*
 * Loads one shop's payment settings from the server, shows them as check icons, on/off switches
 * and sections that appear or hide, lets the user change them, and posts them back. initData reads
 * the stored credentials and the intent's shop id, then loadShopInfo sends request 1. The shared
 * callback parses that reply into `response`, seeds the boolean flags and visibility, and builds
 * the two list adapters. onClick flips the flags and redraws. The save button calls
 * saveShopPayType, which turns the flags and list selections into "1"/"0" parameters and sends
 * request 2; its reply closes the screen.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PayMode;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.CustomToolbar;
import com.velnora.zhipuzi.seller.widget.ListViewForScrollView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class ShopPayTypeActivity extends BaseActivity{
	@BindView(R.id.iv_pay_on_delivery)
	ImageView iv_pay_on_delivery;
	@BindView(R.id.iv_balance_pay)
	ImageView iv_balance_pay;
	@BindView(R.id.iv_online_pay)
	ImageView iv_online_pay;
	@BindView(R.id.iv_alipay)
	ImageView iv_alipay;
	@BindView(R.id.iv_pay_restrict)
	ImageView iv_pay_restrict;
	@BindView(R.id.iv_pay_lewaimai_shop_weixin)
	ImageView iv_pay_lewaimai_shop_weixin;
	@BindView(R.id.iv_pay_leshuai)
	ImageView iv_pay_leshuai;

	@BindView(R.id.iv_wechat_pay)
	ImageView iv_wechat_pay;

	@BindView(R.id.listview_weixin)
	ListViewForScrollView listview_weixin;
	@BindView(R.id.listview_leshuai)
	ListViewForScrollView listview_leshuai;

	@BindView(R.id.ll_pay_delivery)
	LinearLayout ll_pay_delivery;
	@BindView(R.id.ll_balance_pay)
	LinearLayout ll_balance_pay;
	@BindView(R.id.ll_online_pay)
	LinearLayout ll_online_pay;
	@BindView(R.id.ll_pay_on_delivery)
	LinearLayout ll_pay_on_delivery;

	@BindView(R.id.ll_pay_weixin_2)
	LinearLayout ll_pay_weixin_2;
	@BindView(R.id.ll_pay_weixin_3)
	LinearLayout ll_pay_weixin_3;
	@BindView(R.id.ll_pay_weixin_4)
	LinearLayout ll_pay_weixin_4;
	@BindView(R.id.ll_pay_weixin_5)
	LinearLayout ll_pay_weixin_5;

	@BindView(R.id.ll_lewaimai_wechat_more)
	LinearLayout ll_lewaimai_wechat_more;

	@BindView(R.id.ll_leshuai_wechat)
	LinearLayout ll_leshuai_wechat;

	@BindView(R.id.et_pay_restrict_price)
	EditText et_pay_restrict_price;
	@BindView(R.id.tv_tips)
	TextView tv_tips;

	@BindView(R.id.toolbar)
	CustomToolbar mToolbar;
	@BindView(R.id.rl_tips)
	LinearLayout rl_tips;

	/**
	 * Each flag mirrors what the screen shows. The load reply seeds it, onClick flips it, and
	 * saveShopPayType writes it back as "1" or "0".
	 */
	private boolean onDeliveryOn = false;
	private boolean balanceOn = false;
	private boolean onlineOn = false;
	private boolean alipayOn = false;

	private boolean weixinOn = false;

	private boolean restrictOn = false;

	/**
	 * selectWeixinType sets these two as a pair, one true and one false, but only for types "4"
	 * and "6". Any other type leaves them as they were, and they start out false.
	 */
	private boolean lewaimaiWechatOn;
	private boolean leshuaiWechatOn;
	private WeixinAdapter weixinAdapter;
	private LeshuaAdapter leshuaAdapter;

	/**
	 * Sent as weixinzhifu_type when saving. It stays "0" unless selectWeixinType is called, which
	 * happens for "1", "4", "5" or "6" from the load reply and for "4" or "6" from clicks.
	 */
	private String weixinType = "0";
	/**
	 * These are the ids the server reported as current. They are used only to preselect a row
	 * after loading; saving reads each adapter's selection instead.
	 */
	private String weixinMchId = "";
	private String leshuaMchId = "";

	private String shopId;
	private SharedPreferences prefs;
	private String username;
	private String password;
	/**
	 * The parsed reply to request 1. Both adapters re-read their lists from it in getView, so it
	 * must be set before any list row is drawn.
	 */
	private PublicFormatBean2 response;
	private ArrayList<String> weixinMchList;
	private ArrayList<String> leshuaAccountList;
	/**
	 * Shared by both requests: requestId 1 is the load and 2 is the save. The failure handlers do
	 * nothing, so a failed request leaves the screen unchanged. onRetry opens LoginActivity.
	 */
	private HttpCallback callback = new HttpCallback() {
		@Override
		public void onJsonResponse(JSONObject response, int requestId) {
			switch (requestId) {
				case 1:
					//基本信息返回
					Gson gson = new Gson();
					// The code below calls equals directly on openpayone, openpaytwo,
					// openpaythree, is_pay_offline_limit and weixinzhifu_type, so the reply must
					// carry all of them.
					ShopPayTypeActivity.this.response = gson.fromJson(response.toString(), PublicFormatBean2.class);
					weixinMchList = ShopPayTypeActivity.this.response.data.weixinzhifuMchList;
					leshuaAccountList = ShopPayTypeActivity.this.response.data.leshuaAccountList;

					// Only the exact string "0" means off. Any other value, for example "2", turns
					// the option on.
					if (ShopPayTypeActivity.this.response.data.openpayone.equals("0")) {
						onDeliveryOn = false;
					} else {
						onDeliveryOn = true;
					}
					setCheckIcon(iv_pay_on_delivery, onDeliveryOn);
					// ll_pay_delivery is visible only while the on-delivery option is checked, the
					// same rule onClick applies.
					setViewVisible(ll_pay_delivery, onDeliveryOn);

					if (ShopPayTypeActivity.this.response.data.openpaytwo.equals("0")) {
						balanceOn = false;
					} else {
						balanceOn = true;
					}
					setCheckIcon(iv_balance_pay, balanceOn);

					if (ShopPayTypeActivity.this.response.data.openpaythree.equals("0")) {
						onlineOn = false;
					} else {
						onlineOn = true;
					}
					setCheckIcon(iv_online_pay, onlineOn);
					setViewVisible(ll_pay_weixin_2, onlineOn);
					// These four branches cover each "1"/"0" combination of open_zhifubao and
					// is_open_weixinzhifu; any other value matches none and keeps the layout
					// defaults. Across them, ll_pay_weixin_5 shows when alipay is on, or when
					// weixin is on with type "4". ll_pay_weixin_4 shows only when weixin is on
					// with type "6".
					if("1".equals(ShopPayTypeActivity.this.response.data.open_zhifubao) && "1".equals(ShopPayTypeActivity.this.response.data.is_open_weixinzhifu)){
						alipayOn = true;
						setSwitchIcon(iv_alipay, alipayOn);
						setViewVisible(rl_tips, alipayOn);


						weixinOn = true;
						setSwitchIcon(iv_wechat_pay, weixinOn);
						setViewVisible(ll_pay_weixin_3, weixinOn);
						setViewVisible(ll_pay_weixin_5, true);

						if(!ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("6")){
							setViewVisible(ll_pay_weixin_4, false);
						}else{
							setViewVisible(ll_pay_weixin_4, true);
						}

					}else if("1".equals(ShopPayTypeActivity.this.response.data.open_zhifubao) && "0".equals(ShopPayTypeActivity.this.response.data.is_open_weixinzhifu)){
						alipayOn = true;
						setSwitchIcon(iv_alipay, alipayOn);
						setViewVisible(rl_tips, alipayOn);


						weixinOn = false;
						setSwitchIcon(iv_wechat_pay, weixinOn);
						setViewVisible(ll_pay_weixin_5, true);
						setViewVisible(ll_pay_weixin_3, weixinOn);
						setViewVisible(ll_pay_weixin_4, false);

					}else if("0".equals(ShopPayTypeActivity.this.response.data.open_zhifubao) && "1".equals(ShopPayTypeActivity.this.response.data.is_open_weixinzhifu)){
						alipayOn = false;
						setSwitchIcon(iv_alipay, alipayOn);
						setViewVisible(rl_tips, alipayOn);

						weixinOn = true;
						setSwitchIcon(iv_wechat_pay, weixinOn);
						setViewVisible(ll_pay_weixin_3, weixinOn);
						if(!ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("6")){
							setViewVisible(ll_pay_weixin_4, false);
						}else{
							setViewVisible(ll_pay_weixin_4, true);
						}
						// With alipay off, ll_pay_weixin_5 follows the weixin type alone: type "4"
						// shows it and type "6" hides it.
						if(ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("4")){
							setViewVisible(ll_pay_weixin_5, true);
						}else{
							setViewVisible(ll_pay_weixin_5, false);
						}


					}else if("0".equals(ShopPayTypeActivity.this.response.data.open_zhifubao) && "0".equals(ShopPayTypeActivity.this.response.data.is_open_weixinzhifu)){
                        alipayOn = false;
                        setSwitchIcon(iv_alipay, alipayOn);
                        setViewVisible(rl_tips, alipayOn);


                        weixinOn = false;
                        setSwitchIcon(iv_wechat_pay, weixinOn);
                        setViewVisible(ll_pay_weixin_5, false);
                        setViewVisible(ll_pay_weixin_3, weixinOn);
                        setViewVisible(ll_pay_weixin_4, false);
					}


					if (ShopPayTypeActivity.this.response.data.is_pay_offline_limit.equals("0")) {
						restrictOn = false;
					} else {
						restrictOn = true;
					}
					setSwitchIcon(iv_pay_restrict, restrictOn);


					// The limit text is shown as the server sent it, whatever restrictOn is.
					// Saving reads it back trimmed.
					et_pay_restrict_price.setText(ShopPayTypeActivity.this.response.data.pay_offline_limit);

					// Only these four types reach selectWeixinType. For "1" and "5" it only stores
					// the type and leaves the two choice icons untouched.
					if(ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("1")){
						selectWeixinType("1");
					}else if(ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("6")){
						selectWeixinType("6");
					}else if(ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("4")){
						selectWeixinType("4");
					}else if(ShopPayTypeActivity.this.response.data.weixinzhifu_type.equals("5")){
						selectWeixinType("5");
					}


					leshuaMchId = ShopPayTypeActivity.this.response.data.leshuat1zhifu_mchid;
					weixinMchId = ShopPayTypeActivity.this.response.data.weixinzhifu_mchid;

					// A fresh adapter is built on every load reply. The loop marks the row whose
					// text equals the stored id. If several rows match, the last one wins. If none
					// match, selectedPosition stays -1 and saving sends "".
					weixinAdapter = new WeixinAdapter(weixinMchList);
					listview_weixin.setAdapter(weixinAdapter);

					if(weixinMchList.size()>0){
						weixinAdapter.notifyDataSetChanged();
						for(int i = 0;i<weixinMchList.size();i++){

							if(weixinMchId.equals(weixinMchList.get(i))){
								weixinAdapter.selectPosition(i);
							}
						}
					}

					weixinAdapter.notifyDataSetChanged();




					// Same preselection as above, for the leshua list and the stored
					// leshuat1zhifu_mchid.
					leshuaAdapter = new LeshuaAdapter(leshuaAccountList);
					listview_leshuai.setAdapter(leshuaAdapter);

					if(leshuaAccountList.size()>0){
						leshuaAdapter.notifyDataSetChanged();
						for(int i = 0;i<leshuaAccountList.size();i++){

							if(leshuaMchId.equals(leshuaAccountList.get(i))){
								leshuaAdapter.selectPosition(i);
							}
						}
					}

					leshuaAdapter.notifyDataSetChanged();





					break;
				case 2:
					//保存成功后关闭页面
					UIUtils.showToastSafe("设置成功");
					// The save reply body is not inspected; reaching this case shows the toast and
					// closes the screen.
					finish();
					break;
			}
		}

		@Override
		public void onFailure(okhttp3.Call call, int requestId, Exception exception) {

		}

		@Override
		public void onObjectFailure(Object response, int requestId, Exception exception) {

		}

		@Override
		public void onJsonSuccess(JSONObject responseset, int requestId) {

		}

		@Override
		public void onRetry(int requestId) {
			// The login screen is started on top, and this activity is not finished.
			Intent intent = new Intent(ShopPayTypeActivity.this, LoginActivity.class);
			startActivity(intent);
		}
	};
	/**
	 * Each request's parameters are copied in here with putAll, so a later request overwrites keys
	 * with the same name.
	 */
	private Map<String, String> requestParams = new HashMap<String, String>();

	/**
	 * Stores the type. For "4" it checks the leshua option and unchecks the other; for "6" it does
	 * the reverse, so at most one of the two icons shows as checked.
	 */
	private void selectWeixinType(String typeRestaurant) {
		weixinType = typeRestaurant;
		if(typeRestaurant.equals("4")){
			lewaimaiWechatOn = false;
			setCheckIcon(iv_pay_lewaimai_shop_weixin,lewaimaiWechatOn);

			leshuaiWechatOn = true;
			setCheckIcon(iv_pay_leshuai,leshuaiWechatOn);

		}else if(weixinType.equals("6")){
			lewaimaiWechatOn = true;
			setCheckIcon(iv_pay_lewaimai_shop_weixin,lewaimaiWechatOn);

			leshuaiWechatOn = false;
			setCheckIcon(iv_pay_leshuai,leshuaiWechatOn);
		}
	}

	/**
	 * Sends the credentials, shop id, type "pay" and url through GetRequest2.old. OkhttpUtils
	 * delivers the reply to the callback as requestId 1.
	 */
	public void loadShopInfo() {
		Map<String, String> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		String type = "pay";
		params.put("shop_id", shopId);
		params.put("type", type);
		params.put("url", HttpUrl.getshopinfoUrl);
		requestParams.putAll(params);
		HashMap<String, String> maps = GetRequest2.old(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.getshopinfoUrl, callback, 1, this);
	}

	/**
	 * Nothing is sent unless at least one of on-delivery, balance or online pay is on. For
	 * example, with only alipayOn true the toast appears and the method returns; the alipay and
	 * weixin switches do not count toward this check.
	 */
	public void saveShopPayType() {
		PayMode mode = new PayMode();
		mode.shop_id = shopId;
		if(!(onDeliveryOn || balanceOn  || onlineOn)){
			UIUtils.showToastSafe("最少要选择一种支付方式！");
			return;
		}
		if (onDeliveryOn) {
			mode.openpayone = "1";
		} else {
			mode.openpayone = "0";
		}
		if (balanceOn) {
			mode.openpaytwo = "1";
		} else {
			mode.openpaytwo = "0";
		}
		if (onlineOn) {
			mode.openpaythree = "1";
		} else {
			mode.openpaythree = "0";
		}

		if (alipayOn) {
			mode.open_zhifubao = "1";
		} else {
			mode.open_zhifubao = "0";
		}

		if (weixinOn) {
			mode.open_weixinzhifu = "1";
		} else {
			mode.open_weixinzhifu = "0";
		}


		if (restrictOn) {
			mode.is_pay_offline_limit = "1";
		} else {
			mode.is_pay_offline_limit = "0";
		}

		// open_weixinzhifu and is_open_weixinzhifu are both taken from weixinOn, so they are
		// always sent with the same value.
		if (weixinOn) {
			mode.is_open_weixinzhifu = "1";
		} else {
			mode.is_open_weixinzhifu = "0";
		}

		//支付宝  微信支付配置

		if (alipayOn) {
			mode.open_zhifubao = "1";
		} else {
			mode.open_zhifubao = "0";
		}
		mode.weixinzhifu_type = weixinType;
		// The adapters are created only when the load reply is handled. A save tapped before then
		// returns here with no request and no message.
		if (weixinAdapter == null || leshuaAdapter == null) {
			return;
		}
		// A list with no selected row gives "" for its id.
		mode.weixinzhifu_mchid = weixinAdapter.getSelectedMchId();
		mode.leshuat1zhifu_mchid = leshuaAdapter.getSelectedAccount();
		mode.open_caifutong = "0";

		mode.pay_offline_limit = et_pay_restrict_price.getText().toString().trim();

		Map<String, String> params = new HashMap<>();
		params.put("username", username);
		params.put("password", password);
		params.put("shop_id", mode.shop_id);
		params.put("openpayone", mode.openpayone);
		params.put("openpaytwo", mode.openpaytwo);
		params.put("openpaythree", mode.openpaythree);
		params.put("open_zhifubao", mode.open_zhifubao);
		params.put("open_caifutong", mode.open_caifutong);
		params.put("open_weixinzhifu", mode.open_weixinzhifu);
		// open_self_weixinzhifu and zhifubaozhifu_type are not assigned in this class.
		// "1".equalsIgnoreCase returns false for null, so each parameter is "1" only if PayMode
		// already holds "1" in any letter case, and "0" otherwise.
		if("1".equalsIgnoreCase(mode.open_self_weixinzhifu)){
			params.put("open_self_weixinzhifu", "1");
		}else{
			params.put("open_self_weixinzhifu", "0");
		}

		params.put("is_pay_offline_limit", mode.is_pay_offline_limit);
		params.put("pay_offline_limit", mode.pay_offline_limit);

		params.put("is_open_weixinzhifu", mode.is_open_weixinzhifu);

		params.put("weixinzhifu_type", mode.weixinzhifu_type);
		params.put("weixinzhifu_mchid", mode.weixinzhifu_mchid);
		params.put("leshuat1zhifu_mchid", mode.leshuat1zhifu_mchid);

		if("1".equalsIgnoreCase(mode.zhifubaozhifu_type)){
			params.put("zhifubaozhifu_type", "1");
		}else{
			params.put("zhifubaozhifu_type", "0");
		}


		params.put("url", HttpUrl.saveshoppaytypeUrl);
		requestParams.putAll(params);
		HashMap<String, String> maps = GetRequest2.old(params);
		OkhttpUtils.getInstance().excuteOnUiThread(10, maps, HttpUrl.saveshoppaytypeUrl, callback, 2, this);
	}

	/**
	 * Check icons mark selectable options, while setSwitchIcon draws the on/off toggles. Both set
	 * the background, not the image source.
	 */
	public void setCheckIcon(ImageView imageView, boolean isSelected) {
		if (isSelected) {
			imageView.setBackgroundResource(R.mipmap.existing);

		} else {
			imageView.setBackgroundResource(R.mipmap.none);

		}
	}

	public void setSwitchIcon(ImageView imageView, boolean isOn) {
		if (isOn) {
			imageView.setBackgroundResource(R.mipmap.btn_on);
		} else {
			imageView.setBackgroundResource(R.mipmap.btn_off);
		}
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden section takes no space in the layout.
	 */
	public void setViewVisible(View view, boolean visible) {
		if (visible) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}
	}

	/**
	 * Missing credentials become "", and a missing shopid extra leaves shopId null. The load is
	 * sent only when an intent is present.
	 */
	@Override
	public void initData() {
		prefs = BaseApplication.getPrefs();
		username = prefs.getString("username", "");
		password = prefs.getString("password", "");
		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shopid");

			loadShopInfo();
		}
	}

	@Override
	public void initView() {
		setContentView(R.layout.activity_paytype);
		ButterKnife.bind(this);
		mToolbar.setTitleText("支付方式");
		mToolbar.setCustomToolbarListener(new CustomToolbar.ToolbarListener() {
			@Override
			public void onMenuClick() {

			}
			@Override
			public void onBackClick() {
				finish();
			}
		});

        // A version type of "1" picks the longer tip text; any other value picks the shorter one.
        if("1".equals(getVersionType())) {
            tv_tips.setText("以下支付方式设置同时适用于外卖、正餐扫码下单、快餐扫码下单等业务类型。");
        }else{
            tv_tips.setText("以下支付方式设置适用于外卖等业务类型。");
        }
		// Each list has no rows until the load reply sets its adapter, so these listeners only
		// fire once weixinAdapter and leshuaAdapter exist.
		listview_weixin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				weixinAdapter.selectPosition(position);
			}
		});

		listview_leshuai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				leshuaAdapter.selectPosition(position);
			}
		});


	}

	@Override
	@OnClick(value = {R.id.ll_pay_on_delivery, R.id.ll_balance_pay, R.id.ll_online_pay, R.id.iv_alipay, R.id.iv_wechat_pay, R.id.iv_pay_restrict,
			R.id.ll_lewaimai_wechat_more,R.id.ll_leshuai_wechat,R.id.tv_save})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_pay_on_delivery:
				onDeliveryOn = !onDeliveryOn;
				setCheckIcon(iv_pay_on_delivery, onDeliveryOn);
				setViewVisible(ll_pay_delivery, onDeliveryOn);
				break;
			case R.id.ll_balance_pay:
				balanceOn = !balanceOn;
				setCheckIcon(iv_balance_pay, balanceOn);
				break;
			case R.id.ll_online_pay:
				onlineOn = !onlineOn;
				setCheckIcon(iv_online_pay, onlineOn);
				setViewVisible(ll_pay_weixin_2, onlineOn);
				break;
			case R.id.iv_alipay:
				alipayOn = !alipayOn;
				setSwitchIcon(iv_alipay, alipayOn);
				setViewVisible(rl_tips, alipayOn);
				// && binds tighter than ||, so this reads alipayOn || (weixinOn &&
				// leshuaiWechatOn). For example, with alipay off, weixin on and the leshua option
				// chosen, ll_pay_weixin_5 stays visible.
				if(alipayOn|| weixinOn && leshuaiWechatOn) {
					setViewVisible(ll_pay_weixin_5, true);
				}else {
					setViewVisible(ll_pay_weixin_5, false);
				}
				break;
				case R.id.iv_wechat_pay:
					weixinOn = !weixinOn;
					setSwitchIcon(iv_wechat_pay, weixinOn);
					// If neither option has been chosen, for example after loading type "1" or
					// "5", turning weixin on only shows ll_pay_weixin_3 and leaves the other two
					// sections as they were.
					if(weixinOn){
						setViewVisible(ll_pay_weixin_3,true);
						if(!leshuaiWechatOn){
							if(lewaimaiWechatOn) {
								setViewVisible(ll_pay_weixin_4, true);
								if(alipayOn) {
									setViewVisible(ll_pay_weixin_5, true);
								}else {
									setViewVisible(ll_pay_weixin_5, false);
								}
							}
						}else {
							setViewVisible(ll_pay_weixin_5, true);
							setViewVisible(ll_pay_weixin_4, false);
						}
					}else {
						setViewVisible(ll_pay_weixin_3,false);
						if(alipayOn) {
							setViewVisible(ll_pay_weixin_5, true);
						}else {
							setViewVisible(ll_pay_weixin_5, false);
						}
						setViewVisible(ll_pay_weixin_4, false);
					}
					break;
			// Picking type "6" shows ll_pay_weixin_4, and shows ll_pay_weixin_5 only while alipay
			// is on. Picking type "4" below hides 4 and shows 5. These are the same rules the load
			// reply applies.
			case R.id.ll_lewaimai_wechat_more:
				selectWeixinType("6");
				setViewVisible(ll_pay_weixin_4, true);
				if(alipayOn) {
					setViewVisible(ll_pay_weixin_5, true);
				}else {
					setViewVisible(ll_pay_weixin_5, false);
				}
				break;
			case R.id.ll_leshuai_wechat:
				selectWeixinType("4");
				setViewVisible(ll_pay_weixin_4, false);
				setViewVisible(ll_pay_weixin_5, true);

				break;
			case R.id.iv_pay_restrict:
				restrictOn = !restrictOn;
				setSwitchIcon(iv_pay_restrict, restrictOn);
				break;
			case R.id.tv_save:
				saveShopPayType();
				break;
		}
	}

	/**
	 * Keeps a single selected row index, where -1 means none. getView re-reads weixinMchList from
	 * response on every call, so the rows and getSelectedMchId use the reply's list. getCount
	 * comes from the collection given to BaseListAdapter.
	 */
	private class WeixinAdapter extends BaseListAdapter {
		private int selectedPosition = -1;

		public WeixinAdapter(Collection<?> datas) {
			super(datas);
		}
		public String getSelectedMchId(){
			// The bounds check turns -1, or an index past the end, into "".
			if(selectedPosition >= 0 && selectedPosition < getCount()){
				return  weixinMchList.get(selectedPosition);
			}else{
				return "";
			}
		}

		/**
		 * Redrawing the list makes only the chosen row show the "existing" icon.
		 */
		public void selectPosition(int position){
			selectedPosition = position;
			notifyDataSetChanged();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			WeixinViewHolder holder = null;
			weixinMchList = response.data.weixinzhifuMchList;
			if (convertView == null) {
				holder = new WeixinViewHolder();
				// A new row inflates the layout and stores its views in a holder tag; a recycled
				// row reuses the holder.
				convertView = View.inflate(ShopPayTypeActivity.this, R.layout.item_shop_weixin, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_weixin_name);
				holder.selectView = (ImageView) convertView.findViewById(R.id.iv_weixin_select);

				convertView.setTag(holder);
			} else {
				holder = (WeixinViewHolder) convertView.getTag();
			}
			holder.nameView.setText(weixinMchList.get(position));
			if (selectedPosition >= 0 && selectedPosition == position) {
				holder.selectView.setBackgroundResource(R.mipmap.existing);
			} else {
				holder.selectView.setBackgroundResource(R.mipmap.none);
			}
			return convertView;
		}

		class WeixinViewHolder {
			TextView nameView;
			ImageView selectView;
		}

	}

	/**
	 * Works the same way as WeixinAdapter for leshuaAccountList, using the same row layout and
	 * view ids.
	 */
	private class LeshuaAdapter extends BaseListAdapter {
		private int selectedPosition = -1;

		public LeshuaAdapter(Collection<?> datas) {
			super(datas);
		}

		public String getSelectedAccount(){
			if(selectedPosition >= 0 && selectedPosition < getCount()){
				return  leshuaAccountList.get(selectedPosition);
			}else{
				return "";
			}
		}
		public void selectPosition(int position){
			selectedPosition = position;
			notifyDataSetChanged();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup viewGroup) {
			LeshuaViewHolder holder = null;
			leshuaAccountList = response.data.leshuaAccountList;
			if (convertView == null) {
				holder = new LeshuaViewHolder();
				convertView = View.inflate(ShopPayTypeActivity.this, R.layout.item_shop_weixin, null);
				holder.nameView = (TextView) convertView.findViewById(R.id.tv_weixin_name);
				holder.selectView = (ImageView) convertView.findViewById(R.id.iv_weixin_select);
				convertView.setTag(holder);
			} else {
				holder = (LeshuaViewHolder) convertView.getTag();
			}
			holder.nameView.setText(leshuaAccountList.get(position));
			if (selectedPosition >= 0 && selectedPosition == position) {
				holder.selectView.setBackgroundResource(R.mipmap.existing);
			} else {
				holder.selectView.setBackgroundResource(R.mipmap.none);
			}
			return convertView;
		}

		class LeshuaViewHolder {
			TextView nameView;
			ImageView selectView;
		}
	}
}
