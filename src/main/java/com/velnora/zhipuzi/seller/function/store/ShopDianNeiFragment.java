/*
 * Loads the dine-in promotion settings of one shop, shows them as switches, fields and pickers,
 * and posts the edited settings back to the server. initData starts the load (request type 3). Its
 * handler fills the views and only then asks for the coupon list (type 1) and the coupon-gift list
 * (type 2), because those handlers match the ids saved in the loaded data to list positions.
 * Boolean flags mirror each switch image, and index fields link the selection dialogs, their
 * adapters and saveSettings. saveSettings checks the input, turns the flags into "1"/"0" strings,
 * and sends request type 4, whose reply closes the host activity.
 */
package com.velnora.zhipuzi.seller.function.store;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.velnora.zhipuzi.seller.LoginActivity;
import com.velnora.zhipuzi.seller.R;
import com.velnora.zhipuzi.seller.base.BaseFragment;
import com.velnora.zhipuzi.seller.base.BaseListAdapter;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.Action;
import com.velnora.zhipuzi.seller.bean.DiscountInfo;
import com.velnora.zhipuzi.seller.bean.FullCoupon;
import com.velnora.zhipuzi.seller.bean.FullGift;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.Promotion;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.DialogUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.widget.MySwitch2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店内订单的店铺活动设置
 */
public class ShopDianNeiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handle returned by ButterKnife.bind in createView. It is released in onDestroyView, after
     * which the bound view fields must not be touched.
     */
    Unbinder unbinder;

    /**
     * Each bound ImageView in this block works as an on/off switch. setSwitchImage swaps its
     * background to match a boolean flag, and most switches have a LinearLayout panel that
     * setViewVisible shows or hides with the same flag.
     */
    @BindView(R.id.iv_is_discount)
    ImageView mIvIsDiscount;
    @BindView(R.id.ll_putong)
    LinearLayout ll_putong;
    @BindView(R.id.et_kehu_discount)
    EditText mEtKehuDiscount;
    /**
     * Discount value for the first VIP level, which has no switch of its own. saveSettings
     * requires it to be above 0 and at most 10, and always sends it as the first, open entry of
     * discount_info.
     */
    @BindView(R.id.et_vip_discount)
    EditText et_vip_discount;

    @BindView(R.id.iv_quanyidiscount)
    ImageView mIvQuanyidiscount;
    @BindView(R.id.ll_quanyi)
    LinearLayout ll_quanyi;
    @BindView(R.id.et_quanyi_discount)
    EditText mEtQuanyiDiscount;
    @BindView(R.id.iv_fullcoupon)
    ImageView mIvFullcoupon;
    @BindView(R.id.ll_coupon_manjian)
    LinearLayout ll_coupon_manjian;
    /**
     * Spend threshold for the first full-amount coupon slot. It is read only when that slot has
     * both a coupon name and a selected index.
     */
    @BindView(R.id.et_coupon_man1)
    EditText mEtCouponMan1;
    @BindView(R.id.ll_coupon1)
    LinearLayout mLlCoupon1;
    /**
     * Shows the chosen coupon name for slot one. saveSettings includes slot one only when this
     * text is non-empty, so clearing the label drops the slot even if coupon1Index is set.
     */
    @BindView(R.id.tv_coupon1)
    TextView mTvCoupon1;
    @BindView(R.id.ll_coupon2)
    LinearLayout mLlCoupon2;
    @BindView(R.id.tv_coupon2)
    TextView mTvCoupon2;
    @BindView(R.id.et_coupon_man2)
    EditText mEtCouponMan2;
    @BindView(R.id.ll_coupon3)
    LinearLayout mLlCoupon3;
    @BindView(R.id.tv_coupon3)
    TextView mTvCoupon3;
    @BindView(R.id.et_coupon_man3)
    EditText mEtCouponMan3;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    @BindView(R.id.iv_open_coupon_online_yue)
    ImageView mIvOpenCouponOnlineYue;
    @BindView(R.id.iv_open_coupon)
    ImageView mIvOpenCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;

    @BindView(R.id.iv_open_yue_zhe)
    ImageView mIvOpenYueZhe;
    @BindView(R.id.iv_only_online_yue)
    ImageView mIvOnlyOnlineYue;
    @BindView(R.id.iv_open_is_vip_price_for_yue)
    ImageView mIvOpenIsVipPriceForYue;
    @BindView(R.id.iv_open_xianfei)
    ImageView mIvOpenXianfei;
    @BindView(R.id.ll_manjian)
    LinearLayout ll_manjian;
    @BindView(R.id.et_manjian1)
    EditText mEtManjian1;
    @BindView(R.id.et_jian1)
    EditText mEtJian1;
    @BindView(R.id.et_manjian2)
    EditText mEtManjian2;
    @BindView(R.id.et_jian2)
    EditText mEtJian2;
    @BindView(R.id.et_manjian3)
    EditText mEtManjian3;
    @BindView(R.id.et_jian3)
    EditText mEtJian3;
    @BindView(R.id.iv_open_pay_manjian)
    ImageView mIvOpenPayManjian;
    @BindView(R.id.ll_only_yue)
    LinearLayout mLlOnlyYue;
    @BindView(R.id.iv_open_apportion)
    ImageView mIvOpenApportion;
    @BindView(R.id.ll_apportion_money)
    LinearLayout ll_apportion_money;
    @BindView(R.id.et_bili)
    EditText mEtBili;
    @BindView(R.id.iv_only_yue)
    ImageView mIvOnlyYue;
    @BindView(R.id.ll_couponlibao)
    LinearLayout mLlCouponlibao;//优惠券礼包
    /**
     * Shows the chosen coupon gift name. A non-empty label together with giftIndex != -1 decides
     * whether full_gift carries a threshold and gift id.
     */
    @BindView(R.id.tv_couponlibao)
    TextView mTvCouponlibao;
    @BindView(R.id.et_couponlibao_man)
    EditText mEtCouponlibaoMan;
    @BindView(R.id.iv_couponlibao)
    ImageView mIvCouponlibao;
    @BindView(R.id.ll_lingqu)
    LinearLayout mLlLingqu;
    /**
     * Label of the quick-meal gift claim status. The label text is the only record of the choice;
     * saveSettings maps it back to PAY, CONFIRMED, SUCCESS or COMMENTED by comparing strings.
     */
    @BindView(R.id.tv_lingqu)
    TextView mTvLingqu;
    @BindView(R.id.ll_fast)
    LinearLayout mLlFast;
    @BindView(R.id.iv_dinnerlibao)
    ImageView mIvDinnerlibao;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.ll_lingqu_dinner)
    LinearLayout mLlLingquDinner;
    /**
     * Label of the dine-in gift claim status. saveSettings maps it back to PAY or COMMENTED the
     * same way.
     */
    @BindView(R.id.tv_lingqu_dinner)
    TextView mTvLingquDinner;
    @BindView(R.id.ll_dinner)
    LinearLayout mLlDinner;
    /**
     * Maximum coupon value field. It is filled from coupon_max on load and sent back unchecked as
     * coupon_max.
     */
    @BindView(R.id.et_coupon_max)
    EditText mEtCouponMax;
    /**
     * Container for one inflated row per VIP level after the first. Child i of this layout belongs
     * to vipDiscountInfos entry i + 1.
     */
    @BindView(R.id.ll_value)
    LinearLayout ll_value;

    /**
     * Shop id copied from the host ShopShowActivity in initData. It is sent as shop_id on both the
     * load and the save request.
     */
    private String shopId;
    /**
     * Each flag from here to dinnerGiftOpen mirrors one server field. The type 3 handler sets it
     * to false for "0" and true for anything else, onClick flips it, and saveSettings writes it
     * back as "1" or "0".
     */
    private boolean couponOpen;
    private boolean isOnlineOnly;
    private boolean apportionOpen;
    private boolean fullCouponOpen;
    private boolean promotionOpen;
    private boolean discountOpen;
    private boolean eqCardDiscountOpen;
    private boolean onlyDiscountOpen;
    private boolean discountForYueOpen;
    private boolean onlyPromotionOpen;
    private boolean vipPriceForYueOpen;
    private boolean kuaicanGiftOpen;
    private boolean dinnerGiftOpen;

    private View rootView;
    /**
     * Rows for the three coupon slots. The type 1 handler fills all three with the same server
     * rows each time, so the same position means the same coupon in every list.
     */
    private ArrayList<PublicFormatBean.PublicRows> coupon1List = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> coupon2List = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> coupon3List = new ArrayList<>();
    /**
     * Rows of the coupon gifts from the type 2 response. giftIndex is a position in this list.
     */
    private ArrayList<PublicFormatBean.PublicRows> giftList = new ArrayList<>();
    /**
     * Settings parsed from the last type 3 response. It is null until that response arrives. The
     * type 1 and type 2 handlers read it, and they are only requested after it is set.
     */
    private PublicFormatBean2 data;
    /**
     * Selected positions for the gift and the three coupon slots. -1 means nothing is selected.
     * They are set from saved ids when the lists load, changed by row taps in the dialogs, and
     * read by the adapters and saveSettings.
     */
    private int giftIndex = -1;
    private int coupon1Index = -1;
    private int coupon2Index = -1;
    private int coupon3Index = -1;
    /**
     * Sent as discountlimitmember. It is set from the loaded value ("0" means false) and toggled
     * by the iv_only_yue switch, which also shows or hides mLlOnlyYue.
     */
    private boolean discountLimitMember = false;
    private Map<String, String> requestParams = new HashMap<>();
    /**
     * ListView of whichever selection dialog was opened last. Each show…Dialog method reassigns
     * it, and the item-click handlers repaint its visible children through it.
     */
    private ListView listView;
    /**
     * Shared by all three coupon slot dialogs. While one is showing, the isShowing check stops
     * another coupon dialog from opening.
     */
    private Dialog couponDialog;
    private Dialog giftDialog;
    /**
     * Adapters are rebuilt each time their dialog opens. They are kept in fields so the item-click
     * handlers can call notifyDataSetChanged.
     */
    private Coupon1SelectAdapter coupon1Adapter;
    private Coupon2SelectAdapter coupon2Adapter;
    private Coupon3SelectAdapter coupon3Adapter;
    private GiftSelectAdapter giftAdapter;
    /**
     * Row number 1 to 4 of the last tap in the quick-meal status dialog; it starts at 0. The value
     * sent on save comes from the mTvLingqu text instead.
     */
    private int kuaicanStatusIndex = 0;
    /**
     * Built on first use and reused afterwards, so the check icons keep the last tapped state
     * between openings.
     */
    private Dialog kuaicanStatusDialog;
    /**
     * Row number 1 or 2 of the last tap in the dine-in status dialog; it starts at 0. The save
     * goes by the mTvLingquDinner text.
     */
    private int dinnerStatusIndex = 0;
    private Dialog dinnerStatusDialog;


    /**
     * Single callback for every request made here. requestType tells the replies apart: 1 is the
     * coupon list, 2 the gift list, 3 the stored options and 4 the save. Failure callbacks do
     * nothing, so a failed load leaves the screen as inflated.
     */
    private HttpCallback requestCallback = new HttpCallback() {
        @Override
        public void onFailure(okhttp3.Call call, int requestType, Exception e) {
        }

        @Override
        public void onObjectFailure(Object result, int requestType, Exception e) {
        }

        // Opens the login screen whenever the HTTP helper reports a retry for any of the four
        // request types.
        @Override
        public void onRetry(int requestType) {
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonResponse(JSONObject response, int requestType) {
            // Coupon list reply. It copies the rows into all three slot lists, then for each saved
            // fullcoupon entry finds the row with the same id. For example, if fullcoupon has two
            // entries and the second one's coupon equals the id of row 4, coupon2Index becomes 4.
            // A saved id with no matching row leaves that index unchanged.
            if (requestType == 1) {
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);
                coupon1List.clear();
                coupon1List.addAll(bean.data.rows);
                coupon2List.clear();
                coupon2List.addAll(bean.data.rows);
                coupon3List.clear();
                coupon3List.addAll(bean.data.rows);
                // The size checks keep get(0), get(1) and get(2) inside the saved list. A shop
                // with one saved coupon only resolves coupon1Index.
                if (data.data.fullcoupon.size() >= 1) {
                    for (int n = 0; n < coupon1List.size(); n++) {
                        if (data.data.fullcoupon.get(0).coupon.equals(coupon1List.get(n).id)) {
                            coupon1Index = n;
                            break;
                        }
                    }
                }
                if (data.data.fullcoupon.size() >= 2) {
                    for (int n = 0; n < coupon2List.size(); n++) {
                        if (data.data.fullcoupon.get(1).coupon.equals(coupon2List.get(n).id)) {
                            coupon2Index = n;
                            break;
                        }
                    }
                }
                if (data.data.fullcoupon.size() >= 3) {
                    for (int n = 0; n < coupon3List.size(); n++) {
                        if (data.data.fullcoupon.get(2).coupon.equals(coupon3List.get(n).id)) {
                            coupon3Index = n;
                            break;
                        }
                    }
                }

            } else if (requestType == 2) {
                // Gift list reply. It refills giftList and sets giftIndex to the first row whose
                // id equals the saved gift_id. An empty saved gift_id skips the search and leaves
                // giftIndex as it was.
                PublicFormatBean bean = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean.class);

                giftList.clear();
                giftList.addAll(bean.data.rows);
                if (!TextUtils.isEmpty(data.data.full_gift.gift_id)) {
                    for (int n = 0; n < giftList.size(); n++) {
                        if (data.data.full_gift.gift_id.equals(giftList.get(n).id)) {
                            giftIndex = n;
                            break;
                        }
                    }
                }
            } else if (requestType == 3) {
                // Options reply. data is replaced, and every field, label, flag and switch is set
                // from it before the two list requests are made.
                data = new com.google.gson.Gson().fromJson(response.toString(), PublicFormatBean2.class);
                mEtBili.setText(data.data.apportion_ratio);
                mEtKehuDiscount.setText(data.data.discount_value);
                mEtQuanyiDiscount.setText(data.data.eq_card_discount_value);
                mEtCouponMax.setText(data.data.coupon_max);
                //礼包领取状态
                if ("PAY".equals(data.data.received_package_status)) {
                    mTvLingquDinner.setText("结账成功后");
                } else if ("COMMENTED".equals(data.data.received_package_status)) {
                    mTvLingquDinner.setText("评价成功后");
                }
                if ("PAY".equals(data.data.kuaican_package_status)) {
                    mTvLingqu.setText("支付成功后");
                } else if ("CONFIRMED".equals(data.data.kuaican_package_status)) {
                    mTvLingqu.setText("商家确认后");
                } else if ("SUCCESS".equals(data.data.kuaican_package_status)) {
                    mTvLingqu.setText("订单成功后");
                } else if ("COMMENTED".equals(data.data.kuaican_package_status)) {
                    mTvLingqu.setText("评价成功后");
                }

                // Fills up to three spend/discount tiers in order. Entries beyond the third are
                // not shown, and slots with no entry keep their current text.
                if (data.data.promotion.size() > 0) {
                    if (data.data.promotion.size() >= 1) {
                        mEtManjian1.setText(data.data.promotion.get(0).amount);
                        mEtJian1.setText(data.data.promotion.get(0).discount);
                    }
                    if (data.data.promotion.size() >= 2) {
                        mEtManjian2.setText(data.data.promotion.get(1).amount);
                        mEtJian2.setText(data.data.promotion.get(1).discount);
                    }
                    if (data.data.promotion.size() >= 3) {
                        mEtManjian3.setText(data.data.promotion.get(2).amount);
                        mEtJian3.setText(data.data.promotion.get(2).discount);
                    }
                }
                // Fills the threshold and coupon name of up to three saved coupon slots. The
                // indexes for these slots are only found later, in the type 1 reply.
                if (data.data.fullcoupon.size() > 0) {
                    //优惠券
                    if (data.data.fullcoupon.size() >= 1) {
                        mEtCouponMan1.setText(data.data.fullcoupon.get(0).full);
                        mTvCoupon1.setText(data.data.fullcoupon.get(0).name);
                    }
                    if (data.data.fullcoupon.size() >= 2) {
                        mEtCouponMan2.setText(data.data.fullcoupon.get(1).full);
                        mTvCoupon2.setText(data.data.fullcoupon.get(1).name);

                    }
                    if (data.data.fullcoupon.size() >= 3) {
                        mEtCouponMan3.setText(data.data.fullcoupon.get(2).full);
                        mTvCoupon3.setText(data.data.fullcoupon.get(2).name);
                    }
                }
                // Threshold and name are copied only when non-empty, so a shop without a saved
                // gift keeps the layout's default texts.
                if (!TextUtils.isEmpty(data.data.full_gift.full))
                    mEtCouponlibaoMan.setText(data.data.full_gift.full);
                if (!TextUtils.isEmpty(data.data.full_gift.name))
                    mTvCouponlibao.setText(data.data.full_gift.name);

                //属性赋值
                if (data.data.open_kuaican_full_gift.equalsIgnoreCase("0")) {
                    kuaicanGiftOpen = false;
                } else {
                    kuaicanGiftOpen = true;
                }

                setSwitchImage(mIvCouponlibao, kuaicanGiftOpen);
                setViewVisible(mLlFast, kuaicanGiftOpen);


                if (data.data.discountlimitmember.equals("0")) {
                    discountLimitMember = false;
                } else {
                    discountLimitMember = true;
                }
                setSwitchImage(mIvOnlyYue, discountLimitMember);
                setViewVisible(mLlOnlyYue, discountLimitMember);
                if (data.data.open_full_gift.equals("0")) {
                    dinnerGiftOpen = false;
                } else {
                    dinnerGiftOpen = true;
                }
                setSwitchImage(mIvDinnerlibao, dinnerGiftOpen);
                setViewVisible(mLlDinner, dinnerGiftOpen);


                if (data.data.open_fullcoupon.equals("0")) {
                    fullCouponOpen = false;
                } else {
                    fullCouponOpen = true;
                }
                setSwitchImage(mIvFullcoupon, fullCouponOpen);
                setViewVisible(ll_coupon_manjian, fullCouponOpen);

                // isOnlineOnly, discountForYueOpen, onlyDiscountOpen, vipPriceForYueOpen and
                // onlyPromotionOpen have no panel, so only their switch image changes.
                if (data.data.is_only_online.equals("0")) {
                    isOnlineOnly = false;
                } else {
                    isOnlineOnly = true;
                }
                setSwitchImage(mIvOpenCouponOnlineYue, isOnlineOnly);

                if (data.data.is_coupon.equals("0")) {
                    couponOpen = false;
                } else {
                    couponOpen = true;
                }
                setSwitchImage(mIvOpenCoupon, couponOpen);
                setViewVisible(ll_coupon, couponOpen);

                if (data.data.is_discount_for_yue.equals("0")) {
                    discountForYueOpen = false;
                } else {
                    discountForYueOpen = true;
                }
                setSwitchImage(mIvOpenYueZhe, discountForYueOpen);

                if (data.data.is_only_discount.equals("0")) {
                    onlyDiscountOpen = false;
                } else {
                    onlyDiscountOpen = true;
                }
                setSwitchImage(mIvOnlyOnlineYue, onlyDiscountOpen);

                if (data.data.is_eq_card_discount.equals("0")) {
                    eqCardDiscountOpen = false;
                } else {
                    eqCardDiscountOpen = true;
                }
                setSwitchImage(mIvQuanyidiscount, eqCardDiscountOpen);
                setViewVisible(ll_quanyi, eqCardDiscountOpen);

                if (data.data.is_discount.equals("0")) {
                    discountOpen = false;
                } else {
                    discountOpen = true;
                }
                setSwitchImage(mIvIsDiscount, discountOpen);
                setViewVisible(ll_putong, discountOpen);

                if (data.data.open_apportion.equals("0")) {
                    apportionOpen = false;
                } else {
                    apportionOpen = true;
                }
                setSwitchImage(mIvOpenApportion, apportionOpen);
                setViewVisible(ll_apportion_money, apportionOpen);

                if (data.data.is_vip_price_for_yue.equals("0")) {
                    vipPriceForYueOpen = false;
                } else {
                    vipPriceForYueOpen = true;
                }
                setSwitchImage(mIvOpenIsVipPriceForYue, vipPriceForYueOpen);

                if (data.data.open_promotion.equals("0")) {
                    promotionOpen = false;
                } else {
                    promotionOpen = true;
                }
                setSwitchImage(mIvOpenXianfei, promotionOpen);
                setViewVisible(ll_manjian, promotionOpen);

                if (data.data.is_only_promotion.equals("0")) {
                    onlyPromotionOpen = false;
                } else {
                    onlyPromotionOpen = true;
                }
                setSwitchImage(mIvOpenPayManjian, onlyPromotionOpen);

                // Appends the server's per-level discounts. Entry 0 feeds the fixed
                // et_vip_discount field and vipLevelId; each later entry gets an inflated row in
                // ll_value.
                vipDiscountInfos.addAll(data.data.discount_info);
                // Clears old level rows before inflating, so ll_value holds exactly one row per
                // entry from index 1 onward.
                ll_value.removeAllViews();
                if (vipDiscountInfos != null && vipDiscountInfos.size() > 0) {
                    et_vip_discount.setText(vipDiscountInfos.get(0).discount_value);
                    // Kept so saveSettings can send the first level's id together with
                    // et_vip_discount.
                    vipLevelId = vipDiscountInfos.get(0).level_id;
                    for (int i = 1; i < vipDiscountInfos.size(); i++) {
                        // Each row gets its own switch, title, value label, discount field and
                        // panel. The local et_vip_discount here hides the field of the same name
                        // and refers only to the row's own input.
                        View view = View.inflate(context, R.layout.item_discount_arr, null);
                        MySwitch2 mySwitch2 = view.findViewById(R.id.iv_options);
                        TextView tv_vip_name = view.findViewById(R.id.tv_vip_name);
                        TextView tv_value = view.findViewById(R.id.tv_value);
                        EditText et_vip_discount = view.findViewById(R.id.et_vip_discount);
                        LinearLayout ll_vip = view.findViewById(R.id.ll_vip);
                        tv_value.setText(vipDiscountInfos.get(i).level_name + "折扣值");
                        tv_vip_name.setText("开启" + vipDiscountInfos.get(i).level_name + "折扣");
                        et_vip_discount.setText(vipDiscountInfos.get(i).discount_value);
                        // Only the exact value "1" opens a row's switch and shows its value panel.
                        // Any other value leaves the row closed with the panel gone.
                        if ("1".equals(vipDiscountInfos.get(i).is_open)) {
                            mySwitch2.setCheck(true);
                            ll_vip.setVisibility(View.VISIBLE);
                        } else {
                            mySwitch2.setCheck(false);
                            ll_vip.setVisibility(View.GONE);
                        }
                        // Any switch change re-reads all rows, which also shows or hides the panel
                        // of the row that changed.
                        mySwitch2.setCheckChangedListener(new MySwitch2.OnCheckChangedListener() {
                            @Override
                            public void onCheckChanged() {
                                collectVipDiscounts();
                            }
                        });
                        // Every edit re-reads all rows, so discountInfos always holds the current
                        // text of each row's discount field.
                        et_vip_discount.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                            }

                            @Override
                            public void afterTextChanged(Editable editable) {
                                collectVipDiscounts();
                            }
                        });
                        // Adding the row changes ll_value's layout, and the layout listener set in
                        // createView then collects again once the rows are in place.
                        ll_value.addView(view);
                    }
                }
                //请求优惠券列表
                requestCouponList();
                //请求优惠券礼包列表
                requestCouponGiftList();
            } else if (requestType == 4) {
                // Save reply. It shows a toast and closes the host, which is assumed to be
                // ShopShowActivity.
                UIUtils.showToastSafe("保存成功");
                ((ShopShowActivity) getActivity()).finish();

            }
        }

        @Override
        public void onJsonSuccess(JSONObject response, int requestType) {

        }
    };
    /**
     * Per-level discounts for the levels after the first, in ll_value order. collectVipDiscounts
     * rebuilds it from the views. saveSettings briefly puts the first level in front of it for
     * serialising and then restores it.
     */
    ArrayList<DiscountInfo> discountInfos = new ArrayList<>();
    /**
     * Level list from the last options reply. Entry 0 is the first level; entries from 1 line up
     * with ll_value's children.
     */
    private ArrayList<PublicFormatBean2.DiscountInfo> vipDiscountInfos = new ArrayList<>();
    /**
     * level_id of the first VIP level, taken from vipDiscountInfos entry 0 on load.
     */
    String vipLevelId;

    /**
     * Shows a one-button info dialog. The host's version type "1" selects the longer text, which
     * lists more kinds of in-store order; any other value selects the shorter one.
     */
    private void showTipsDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template2);
        final Dialog dialog = DialogUtils.centerDialog2(context, view);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setText("1".equals(((ShopShowActivity) getActivity()).getVersionType()) ? "1.外卖店铺活动只应用于外卖订单;2.店内订单店铺活动同时应用于正餐扫码下单、快餐扫码下单、收银机、App订单等所有店内订单。" : "1.外卖店铺活动只应用于外卖订单;2.店内订单店铺活动同时应用于收银机、App订单等所有店内订单。");
        view.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @Override
    public void initData() {
        // Reads shopId before the load request is built, because requestDineInOptions puts it in
        // the parameters.
        shopId = ((ShopShowActivity) getActivity()).shopId;
        requestDineInOptions();

    }

    @Override
    public View createView() {
        // Inflates the screen and binds the annotated views. The listeners below need the bound
        // ll_value and mEtBili.
        rootView = View.inflate(context, R.layout.fragment_diannei_show, null);
        unbinder = ButterKnife.bind(this, rootView);
        // Recollects the level rows whenever ll_value is laid out, so rows added in the type 3
        // reply are captured even before the user touches them.
        ll_value.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                collectVipDiscounts();
            }
        });
        // Keeps the ratio input a plain decimal. It cuts it to two decimal places, turns a lone
        // "." into "0.", and stops a leading 0 from being followed by another digit. Each setText
        // re-enters this watcher with the corrected text.
        mEtBili.addTextChangedListener(new TextWatcher() {
            // 定义需要保留的小数点后的位数，默认为2
            private int decimalLimt = 2;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                if (s.toString().contains(".")) {
                    // Digits after the point are length − 1 − indexOf("."). For "1.234" that is 5
                    // − 1 − 1 = 3 > 2, so the text becomes subSequence(0, 1 + 2 + 1) = "1.23" and
                    // the cursor moves to its end.
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalLimt) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalLimt + 1);
                        mEtBili.setText(s);
                        mEtBili.setSelection(s.length());
                    }
                }
                // 判断字符串是否只有. 如果是那么自动补0 组合成0.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtBili.setText(s);
                    mEtBili.setSelection(2);
                }
                // 判断字符串是否以0开头 如果是那么看第二个是不是. 如果是就不管 不是 就让他一直是0
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtBili.setText(s.subSequence(0, 1));
                        mEtBili.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        return rootView;
    }

    /**
     * GONE rather than INVISIBLE, so a hidden panel also gives up its space in the layout.
     */
    public void setViewVisible(View view, boolean isVisible) {
        if (isVisible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }


    /**
     * One handler for all bound clicks. Switch taps flip their flag and resync the image and panel
     * the same way the type 3 reply does. Row taps open pickers, and tv_save starts the save.
     */
    @Override
    @OnClick({R.id.iv_is_discount, R.id.iv_only_yue, R.id.iv_quanyidiscount, R.id.iv_fullcoupon, R.id.ll_coupon1, R.id.ll_coupon2, R.id.ll_coupon3, R.id.tv_save, R.id.iv_open_coupon_online_yue, R.id.iv_open_coupon, R.id.iv_open_yue_zhe, R.id.iv_only_online_yue, R.id.iv_open_is_vip_price_for_yue, R.id.iv_open_xianfei, R.id.iv_open_pay_manjian, R.id.iv_open_apportion, R.id.ll_couponlibao, R.id.iv_couponlibao, R.id.ll_lingqu, R.id.iv_tips, R.id.iv_dinnerlibao, R.id.ll_lingqu_dinner})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.tv_save:
                saveSettings();
                break;
            case R.id.iv_is_discount:
                discountOpen = !discountOpen;
                setViewVisible(ll_putong, discountOpen);
                setSwitchImage(mIvIsDiscount, discountOpen);
                break;
            case R.id.iv_quanyidiscount:
                eqCardDiscountOpen = !eqCardDiscountOpen;
                setViewVisible(ll_quanyi, eqCardDiscountOpen);
                setSwitchImage(mIvQuanyidiscount, eqCardDiscountOpen);
                break;
            case R.id.iv_fullcoupon:
                fullCouponOpen = !fullCouponOpen;
                setSwitchImage(mIvFullcoupon, fullCouponOpen);
                setViewVisible(ll_coupon_manjian, fullCouponOpen);
                break;
            // Each coupon slot has its own dialog method and index, but all three share
            // couponDialog.
            case R.id.ll_coupon1:
                showCoupon1Dialog();
                break;
            case R.id.ll_coupon2:
                showCoupon2Dialog();
                break;
            case R.id.ll_coupon3:
                showCoupon3Dialog();
                break;
            case R.id.iv_open_coupon:
                couponOpen = !couponOpen;
                setSwitchImage(mIvOpenCoupon, couponOpen);
                setViewVisible(ll_coupon, couponOpen);
                break;
            case R.id.iv_open_coupon_online_yue:
                isOnlineOnly = !isOnlineOnly;
                setSwitchImage(mIvOpenCouponOnlineYue, isOnlineOnly);
                break;
            case R.id.iv_open_yue_zhe:
                discountForYueOpen = !discountForYueOpen;
                setSwitchImage(mIvOpenYueZhe, discountForYueOpen);
                break;
            case R.id.iv_open_is_vip_price_for_yue:
                vipPriceForYueOpen = !vipPriceForYueOpen;
                setSwitchImage(mIvOpenIsVipPriceForYue, vipPriceForYueOpen);
                break;
            case R.id.iv_open_xianfei:
                promotionOpen = !promotionOpen;
                setSwitchImage(mIvOpenXianfei, promotionOpen);
                setViewVisible(ll_manjian, promotionOpen);
                break;
            case R.id.iv_open_apportion:
                apportionOpen = !apportionOpen;
                setSwitchImage(mIvOpenApportion, apportionOpen);
                setViewVisible(ll_apportion_money, apportionOpen);
                break;
            case R.id.iv_only_online_yue:
                onlyDiscountOpen = !onlyDiscountOpen;
                setSwitchImage(mIvOnlyOnlineYue, onlyDiscountOpen);
                break;

            case R.id.iv_open_pay_manjian:
                onlyPromotionOpen = !onlyPromotionOpen;
                setSwitchImage(mIvOpenPayManjian, onlyPromotionOpen);
                break;
            case R.id.iv_only_yue:
                discountLimitMember = !discountLimitMember;
                setSwitchImage(mIvOnlyYue, discountLimitMember);
                setViewVisible(mLlOnlyYue, discountLimitMember);
                break;
            case R.id.ll_couponlibao:
                showGiftSelectDialog();
                break;
            case R.id.iv_couponlibao:
                kuaicanGiftOpen = !kuaicanGiftOpen;
                setSwitchImage(mIvCouponlibao, kuaicanGiftOpen);
                setViewVisible(mLlFast, kuaicanGiftOpen);
                break;
            // Picks the quick-meal claim status; the label set by the dialog is what gets saved.
            case R.id.ll_lingqu:
                showKuaicanStatusDialog();
                break;
            case R.id.iv_dinnerlibao:
                dinnerGiftOpen = !dinnerGiftOpen;
                setSwitchImage(mIvDinnerlibao, dinnerGiftOpen);
                setViewVisible(mLlDinner, dinnerGiftOpen);
                break;
            case R.id.iv_tips:
                showTipsDialog();
                break;
            case R.id.ll_lingqu_dinner:
                showDinnerStatusDialog();
                break;
        }
    }

    /**
     * Releases the ButterKnife bindings after the base class tears down the view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * The switch state is shown only by the background resource: existing means on and none means
     * off.
     */
    public void setSwitchImage(ImageView view, boolean isOpen) {
        if (isOpen) {
            view.setBackgroundResource(R.mipmap.existing);
        } else {
            view.setBackgroundResource(R.mipmap.none);
        }
    }

    /**
     * Coupon list request with only the common parameters. Its reply arrives as request type 1.
     */
    private void requestCouponList() {
        Map<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.couponlist, requestCallback, 1, context);
    }

    /**
     * Coupon gift list request with only the common parameters. Its reply arrives as request type
     * 2.
     */
    private void requestCouponGiftList() {
        Map<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.couponlibaolist, requestCallback, 2, context);
    }

    /**
     * Loads this shop's stored dine-in options. Its reply arrives as request type 3 and drives the
     * rest of the loading.
     */
    private void requestDineInOptions() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.getdianneioption, requestCallback, 3, context);
    }

    /**
     * Rebuilds discountInfos from the rows in ll_value, one DiscountInfo per row with is_open "1"
     * or "0" from its switch and the trimmed discount text. It also shows or hides each row's
     * panel to match the switch. Child i takes the level_id of vipDiscountInfos entry i + 1; with
     * three levels there are two rows, and row 0 gets entry 1's id.
     */
    private void collectVipDiscounts() {
        int childCount = ll_value.getChildCount();
        discountInfos.clear();
        for (int i = 0; i < childCount; i++) {
            DiscountInfo info = new DiscountInfo();
            EditText view = ll_value.getChildAt(i).findViewById(R.id.et_vip_discount);
            String result = view.getText().toString().trim();
            MySwitch2 mySwitch2 = ll_value.getChildAt(i).findViewById(R.id.iv_options);
            if (mySwitch2.isChecked()) {
                info.is_open = "1";
                ll_value.getChildAt(i).findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);
            } else {
                info.is_open = "0";
                ll_value.getChildAt(i).findViewById(R.id.ll_vip).setVisibility(View.GONE);
            }
            // 第一个等级单独显示，这里的行从第二个等级开始
            info.id = vipDiscountInfos.get(i + 1).level_id;
            info.discount = result;
            discountInfos.add(info);
        }
    }

    /**
     * Builds and sends the save request. Any failed check shows a toast and returns before
     * anything is sent, leaving all state as it was. The order matters: flags first, then coupon,
     * gift and tier lists, then the discount checks, then the level list and remaining fields.
     */
    private void saveSettings() {
        Action action = new Action();
        if (couponOpen) {
            action.is_coupon = "1";
        } else {
            action.is_coupon = "0";
        }
        if (isOnlineOnly) {
            action.is_only_online = "1";
        } else {
            action.is_only_online = "0";
        }
        if (fullCouponOpen) {
            action.open_fullcoupon = "1";
        } else {
            action.open_fullcoupon = "0";
        }
        if (discountOpen) {
            action.is_discount = "1";
        } else {
            action.is_discount = "0";
        }
        if (eqCardDiscountOpen) {
            action.is_eq_card_discount = "1";
        } else {
            action.is_eq_card_discount = "0";
        }
        if (onlyDiscountOpen) {
            action.is_only_discount = "1";
        } else {
            action.is_only_discount = "0";
        }
        if (discountForYueOpen) {
            action.is_discount_for_yue = "1";
        } else {
            action.is_discount_for_yue = "0";
        }
        if (promotionOpen) {
            action.open_promotion = "1";
        } else {
            action.open_promotion = "0";
        }
        if (onlyPromotionOpen) {
            action.is_only_promotion = "1";
        } else {
            action.is_only_promotion = "0";
        }
        if (dinnerGiftOpen) {
            action.open_full_gift = "1";
        } else {
            action.open_full_gift = "0";
        }
        if (kuaicanGiftOpen) {
            action.open_kuaican_full_gift = "1";
        } else {
            action.open_kuaican_full_gift = "0";
        }
        if (vipPriceForYueOpen) {
            action.is_vip_price_for_yue = "1";
        } else {
            action.is_vip_price_for_yue = "0";
        }
        if (apportionOpen) {
            action.open_apportion = "1";
        } else {
            action.open_apportion = "0";
        }
        Map<String, String> params = new HashMap<>();

        ArrayList<FullCoupon> couponList = new ArrayList<>();
        FullGift giftList = new FullGift();
        ArrayList<Promotion> babyFoodbabyPromotionsAndFresh = new ArrayList<>();
        // A coupon slot is sent only if its label is non-empty and an index is chosen. Its
        // threshold goes out as typed, even empty. Slots two and three take their ids from
        // coupon1List, which holds the same rows as their own lists.
        if (!TextUtils.isEmpty(mTvCoupon1.getText().toString().trim()) && coupon1Index != -1) {
            FullCoupon fullCoupon = new FullCoupon();
            fullCoupon.full = mEtCouponMan1.getText().toString().trim();
            fullCoupon.coupon = coupon1List.get(coupon1Index).id;
            couponList.add(fullCoupon);
        }
        if (!TextUtils.isEmpty(mTvCoupon2.getText().toString().trim()) && coupon2Index != -1) {
            FullCoupon fullCoupon = new FullCoupon();
            fullCoupon.full = mEtCouponMan2.getText().toString().trim();
            fullCoupon.coupon = coupon1List.get(coupon2Index).id;
            couponList.add(fullCoupon);
        }
        if (!TextUtils.isEmpty(mTvCoupon3.getText().toString().trim()) && coupon3Index != -1) {
            FullCoupon fullCoupon = new FullCoupon();
            fullCoupon.full = mEtCouponMan3.getText().toString().trim();
            fullCoupon.coupon = coupon1List.get(coupon3Index).id;
            couponList.add(fullCoupon);
        }
        //礼包
        if (!TextUtils.isEmpty(mTvCouponlibao.getText().toString().trim()) && giftIndex != -1) {
            giftList.full = mEtCouponlibaoMan.getText().toString().trim();
            giftList.gift_id = giftList.gift_id = giftList.gift_id = this.giftList.get(giftIndex).id;
        }
        //满减判断金额
        if (!TextUtils.isEmpty(mEtManjian1.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian1.getText().toString().trim())) {
            double discountMoney1 = Double.parseDouble(mEtJian1.getText().toString().trim());
            double amountMoney1 = Double.parseDouble(mEtManjian1.getText().toString().trim());
            if (discountMoney1 > amountMoney1) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion = new Promotion();
            promotion.amount = mEtManjian1.getText().toString().trim();
            promotion.discount = mEtJian1.getText().toString().trim();
            babyFoodbabyPromotionsAndFresh.add(promotion);
        }
        if (!TextUtils.isEmpty(mEtManjian2.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian2.getText().toString().trim())) {
            double discountMoney2 = Double.parseDouble(mEtJian2.getText().toString().trim());
            double amountMoney2 = Double.parseDouble(mEtManjian2.getText().toString().trim());
            if (discountMoney2 > amountMoney2) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion2 = new Promotion();
            promotion2.amount = mEtManjian2.getText().toString().trim();
            promotion2.discount = mEtJian2.getText().toString().trim();
            babyFoodbabyPromotionsAndFresh.add(promotion2);
        }
        if (!TextUtils.isEmpty(mEtManjian3.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian3.getText().toString().trim())) {
            double discountMoney3 = Double.parseDouble(mEtJian3.getText().toString().trim());
            double amountMoney3 = Double.parseDouble(mEtManjian3.getText().toString().trim());
            if (discountMoney3 > amountMoney3) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion3 = new Promotion();
            promotion3.amount = mEtManjian3.getText().toString().trim();
            promotion3.discount = mEtJian3.getText().toString().trim();
            babyFoodbabyPromotionsAndFresh.add(promotion3);
        }
        // From here on, params holds the request body. The flag strings come from action, and the
        // lists are serialised with fastjson.
        params.put("shop_id", shopId);
        params.put("open_promotion", action.open_promotion);
        params.put("is_only_promotion", action.is_only_promotion);
        params.put("promotion", JSON.toJSONString(babyFoodbabyPromotionsAndFresh));
        params.put("is_vip_price_for_yue", action.is_vip_price_for_yue);
        params.put("open_apportion", action.open_apportion);
        params.put("apportion_ratio", mEtBili.getText().toString().trim());
        params.put("is_discount", action.is_discount);
        // Only a number above 10 is rejected here; an empty field passes and is sent as an empty
        // string.
        if (!TextUtils.isEmpty(mEtKehuDiscount.getText().toString().trim()) && Double.parseDouble(mEtKehuDiscount.getText().toString().trim()) > 10) {
            UIUtils.showToastSafe("普通客户折扣,请输入大于0小于10的数字");
            return;
        }
        params.put("discount_value", mEtKehuDiscount.getText().toString().trim());
        params.put("is_eq_card_discount", action.is_eq_card_discount);
        // The member-card discount uses the same check: empty passes and values above 10 stop the
        // save.
        if (!TextUtils.isEmpty(mEtQuanyiDiscount.getText().toString().trim()) && Double.parseDouble(mEtQuanyiDiscount.getText().toString().trim()) > 10) {
            UIUtils.showToastSafe("权益卡折扣值,请输入大于0小于10的数字");
            return;
        }
        params.put("eq_card_discount_value", mEtQuanyiDiscount.getText().toString().trim());
        // The first level's discount is required and must be in (0, 10]. For example, 10 passes,
        // while 0 and 10.5 stop the save.
        if (TextUtils.isEmpty(et_vip_discount.getText().toString().trim()) ||
                Double.parseDouble(et_vip_discount.getText().toString().trim()) > 10 ||
                Double.parseDouble(et_vip_discount.getText().toString().trim()) <= 0) {
            UIUtils.showToastSafe("vip1折扣必填,且不能大于10！");
            return;
        }
        // Only rows whose switch is open are checked. An open row needs a non-empty discount in
        // (0, 10], while closed rows are sent as typed.
        if (discountInfos != null && discountInfos.size() > 0) {
            for (int i = 0; i < discountInfos.size(); i++) {
                if (discountInfos.get(i).is_open.equals("1")) {
                    if (TextUtils.isEmpty(discountInfos.get(i).discount)) {
                        UIUtils.showToastSafe("vip等级折扣值不能为空");
                        return;
                    }
                    if (Double.parseDouble(discountInfos.get(i).discount) > 10 ||
                            Double.parseDouble(discountInfos.get(i).discount) <= 0) {
                        UIUtils.showToastSafe("vip等级折扣只能输入大于0小于10的数字");
                        return;
                    }
                }
            }
        }
        // 第一个等级的折扣总是开启，放在最前面
        ArrayList<DiscountInfo> discountInfoArrayList = new ArrayList<>();
        // A copy of the per-row entries is kept because discountInfos is rebuilt below with the
        // first level in front.
        discountInfoArrayList.addAll(discountInfos);
        discountInfos.clear();
        DiscountInfo discountInfo = new DiscountInfo();
        discountInfo.discount = et_vip_discount.getText().toString().trim();
        discountInfo.is_open = "1";
        discountInfo.id = vipLevelId;
        discountInfos.add(discountInfo);
        discountInfos.addAll(discountInfoArrayList);
        // The serialised list starts with the first level (always open, id vipLevelId) followed by
        // one entry per row, in ll_value order.
        params.put("discount_info", JSON.toJSONString(discountInfos));
        // Puts discountInfos back to rows only, so its shape matches what collectVipDiscounts
        // produces and what the checks above expect on the next save.
        discountInfos.clear();
        discountInfos.addAll(discountInfoArrayList);
        params.put("is_only_discount", action.is_only_discount);
        params.put("discountlimitmember", discountLimitMember ? "1" : "0");
        params.put("is_discount_for_yue", action.is_discount_for_yue);

        //优惠券
        params.put("is_coupon", action.is_coupon);
        params.put("is_only_online", action.is_only_online);
        params.put("coupon_max", mEtCouponMax.getText().toString().trim());
        params.put("open_fullcoupon", action.open_fullcoupon);
        params.put("fullcoupon", JSON.toJSONString(couponList));
        params.put("open_full_gift", action.open_full_gift);
        params.put("full_gift", JSON.toJSONString(giftList));
        // shop_type is always sent empty from this screen.
        params.put("shop_type", "");

        //正餐礼包领取状态
        if ("结账成功后".equals(mTvLingquDinner.getText().toString().trim())) {
            params.put("received_package_status", "PAY");
        } else if ("评价成功后".equals(mTvLingquDinner.getText().toString().trim())) {
            params.put("received_package_status", "COMMENTED");
        }
        //快餐
        params.put("open_kuaican_full_gift", action.open_kuaican_full_gift);
        // The quick-meal label is mapped to one of four codes; an unmatched label omits
        // kuaican_package_status.
        if ("支付成功后".equals(mTvLingqu.getText().toString().trim())) {
            params.put("kuaican_package_status", "PAY");
        } else if ("商家确认后".equals(mTvLingqu.getText().toString().trim())) {
            params.put("kuaican_package_status", "CONFIRMED");
        } else if ("订单成功后".equals(mTvLingqu.getText().toString().trim())) {
            params.put("kuaican_package_status", "SUCCESS");
        } else if ("评价成功后".equals(mTvLingqu.getText().toString().trim())) {
            params.put("kuaican_package_status", "COMMENTED");
        }

        // Sends the save as request type 4; the reply closes the screen.
        requestParams.putAll(params);
        HashMap<String, String> commonParams = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, commonParams, HttpUrl.setdianneioption, requestCallback, 4, context);
    }

    /**
     * Opens the slot one coupon picker unless a coupon dialog is already showing. Each opening
     * builds a new view and adapter over coupon1List, points listView at the new list, and
     * remembers the current index so cancelling can restore it.
     */
    private void showCoupon1Dialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        listView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.cancel();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm only copies the name of the row at the current index into the slot. The
                // index itself changes as soon as a row is tapped, and cancelling restores the
                // index the dialog opened with. saveSettings reads the index.
                if (coupon1Index != -1) {
                    mTvCoupon1.setText(coupon1List.get(coupon1Index).name);

                }
                couponDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_dialog_name)).setText("选择优惠券");
        coupon1Adapter = new ShopDianNeiFragment.Coupon1SelectAdapter(coupon1List);
        listView.setAdapter(coupon1Adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon1Index = position;
                // Repaints the check icons of the visible rows at once, then notifyDataSetChanged
                // makes the adapter rebind every row against the new index.
                for (int n = 0; n < listView.getChildCount(); n++) {
                    ShopDianNeiFragment.ViewHolder viewHolder = (ShopDianNeiFragment.ViewHolder) listView.getChildAt(n).getTag();
                    viewHolder.stateIcon.setBackgroundResource(n == coupon1Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon1Adapter.notifyDataSetChanged();
            }
        });
        // Captured before the dialog opens. The cancel listener puts it back when the dialog is
        // cancelled by the exit button or by back or outside taps; the confirm button's dismiss
        // does not trigger the cancel listener.
        final int previousIndex = coupon1Index;
        couponDialog = DialogUtils.BottonDialog(context, view);
        couponDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                coupon1Index = previousIndex;
            }
        });
        couponDialog.show();
    }

    /**
     * Same flow as the slot one picker, using coupon2Index and coupon2List; on confirm it writes
     * slot two's label.
     */
    private void showCoupon2Dialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        listView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.cancel();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coupon2Index != -1) {
                    // The name is read from coupon1List at coupon2Index; the type 1 reply fills
                    // both lists with the same rows.
                    mTvCoupon2.setText(coupon1List.get(coupon2Index).name);

                }
                couponDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_dialog_name)).setText("选择优惠券");
        coupon2Adapter = new ShopDianNeiFragment.Coupon2SelectAdapter(coupon2List);
        listView.setAdapter(coupon2Adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon2Index = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopDianNeiFragment.ViewHolder viewHolder = (ShopDianNeiFragment.ViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.stateIcon.setBackgroundResource(i == coupon2Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon2Adapter.notifyDataSetChanged();
            }
        });
        final int previousIndex = coupon2Index;
        couponDialog = DialogUtils.BottonDialog(context, view);
        couponDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                coupon2Index = previousIndex;
            }
        });
        couponDialog.show();
    }

    /**
     * Same flow for slot three, using coupon3Index and coupon3List.
     */
    private void showCoupon3Dialog() {
        if (couponDialog != null && couponDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        listView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                couponDialog.cancel();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (coupon3Index != -1) {
                    mTvCoupon3.setText(coupon1List.get(coupon3Index).name);

                }
                couponDialog.dismiss();
            }
        });
        ((TextView) view.findViewById(R.id.tv_dialog_name)).setText("选择优惠券");
        coupon3Adapter = new ShopDianNeiFragment.Coupon3SelectAdapter(coupon3List);
        listView.setAdapter(coupon3Adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon3Index = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ShopDianNeiFragment.ViewHolder viewHolder = (ShopDianNeiFragment.ViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.stateIcon.setBackgroundResource(i == coupon3Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon3Adapter.notifyDataSetChanged();
            }
        });
        final int previousIndex = coupon3Index;
        couponDialog = DialogUtils.BottonDialog(context, view);
        couponDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                coupon3Index = previousIndex;
            }
        });
        couponDialog.show();
    }

    /**
     * Gift picker over giftList with its own dialog field, so it can open while a coupon dialog
     * reference exists. The same open, tap, confirm and cancel rules apply to giftIndex.
     */
    private void showGiftSelectDialog() {
        if (giftDialog != null && giftDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        listView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                giftDialog.cancel();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed before the label is set. Cancelling restores the index the
                // dialog opened with, just as in the coupon dialogs.
                giftDialog.dismiss();
                if (giftIndex != -1) {
                    mTvCouponlibao.setText(giftList.get(giftIndex).name);

                }
            }
        });
        ((TextView) view.findViewById(R.id.tv_dialog_name)).setText("选择优惠券礼包");
        giftAdapter = new ShopDianNeiFragment.GiftSelectAdapter(giftList);
        listView.setAdapter(giftAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                giftIndex = position;
                for (int i = 0; i < listView.getChildCount(); i++) {
                    ViewHolder viewHolder = (ViewHolder) listView.getChildAt(i).getTag();
                    viewHolder.stateIcon.setBackgroundResource(i == giftIndex ? R.mipmap.selected : R.mipmap.select);
                }
                giftAdapter.notifyDataSetChanged();
            }
        });
        final int previousIndex = giftIndex;
        giftDialog = DialogUtils.BottonDialog(context, view);
        giftDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                giftIndex = previousIndex;
            }
        });
        giftDialog.show();
    }

    /**
     * Builds the quick-meal status dialog once with four rows and reuses it. An open instance is
     * dismissed before show, so a second tap does not stack two dialogs. The check icons start as
     * the layout sets them, not from the loaded status.
     */
    private void showKuaicanStatusDialog() {
        if (kuaicanStatusDialog != null) {
            kuaicanStatusDialog.dismiss();
        }
        if (kuaicanStatusDialog == null) {
            View view = View.inflate(context, R.layout.dialog_select_box, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img2 = (ImageView) view.findViewById(R.id.img_select_2);
            ImageView img3 = (ImageView) view.findViewById(R.id.img_3);
            ImageView img4 = (ImageView) view.findViewById(R.id.img_4);
            TextView tv2 = (TextView) view.findViewById(R.id.tv_two);
            TextView tv1 = (TextView) view.findViewById(R.id.tv_one);
            TextView tv0 = (TextView) view.findViewById(R.id.tv_header);
            TextView tv3 = (TextView) view.findViewById(R.id.tv_three);
            TextView tv4 = (TextView) view.findViewById(R.id.tv_four);
            tv0.setText("选择领取状态");
            tv1.setText("支付成功后");
            tv2.setText("商家确认后");
            tv3.setText("订单成功后");
            tv4.setText("评价成功后");
            // Rows three and four are made visible only in this dialog; the dine-in dialog uses
            // just the first two.
            view.findViewById(R.id.ll_select_3).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_4).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row sets the index, marks only its own icon, writes the label that
                    // saveSettings maps to a code, and closes the dialog.
                    kuaicanStatusIndex = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    mTvLingqu.setText("支付成功后");
                    kuaicanStatusDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kuaicanStatusIndex = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    mTvLingqu.setText("商家确认后");
                    kuaicanStatusDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kuaicanStatusIndex = 3;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.VISIBLE);
                    img4.setVisibility(View.INVISIBLE);
                    mTvLingqu.setText("订单成功后");
                    kuaicanStatusDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_4).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    kuaicanStatusIndex = 4;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    img3.setVisibility(View.INVISIBLE);
                    img4.setVisibility(View.VISIBLE);
                    mTvLingqu.setText("评价成功后");
                    kuaicanStatusDialog.dismiss();
                }
            });
            kuaicanStatusDialog = DialogUtils.BottonDialog(context, view);
        }
        kuaicanStatusDialog.show();
    }

    /**
     * Dine-in status dialog with two rows, built once and reused like the quick-meal one. Picking
     * a row writes mTvLingquDinner and closes it.
     */
    private void showDinnerStatusDialog() {
        if (dinnerStatusDialog != null) {
            dinnerStatusDialog.dismiss();
        }
        if (dinnerStatusDialog == null) {
            View view = View.inflate(context, R.layout.dialog_select_box, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.img_select_1);
            ImageView img2 = (ImageView) view.findViewById(R.id.img_select_2);
            TextView tv2 = (TextView) view.findViewById(R.id.tv_two);
            TextView tv1 = (TextView) view.findViewById(R.id.tv_one);
            TextView tv0 = (TextView) view.findViewById(R.id.tv_header);
            tv0.setText("选择领取状态");
            tv1.setText("结账成功后");
            tv2.setText("评价成功后");
            view.findViewById(R.id.ll_select_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dinnerStatusIndex = 1;
                    img1.setVisibility(View.VISIBLE);
                    img2.setVisibility(View.INVISIBLE);
                    mTvLingquDinner.setText("结账成功后");
                    dinnerStatusDialog.dismiss();
                }
            });
            view.findViewById(R.id.ll_select_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dinnerStatusIndex = 2;
                    img1.setVisibility(View.INVISIBLE);
                    img2.setVisibility(View.VISIBLE);
                    mTvLingquDinner.setText("评价成功后");
                    dinnerStatusDialog.dismiss();
                }
            });
            dinnerStatusDialog = DialogUtils.BottonDialog(context, view);
        }
        dinnerStatusDialog.show();
    }


    /**
     * Draws one coupon row per position: the name, plus a selected or unselected icon depending on
     * whether the position equals coupon1Index. The item-click handler relies on the ViewHolder
     * stored as each row's tag.
     */
    public class Coupon1SelectAdapter extends BaseListAdapter {
        private PublicFormatBean.PublicRows data;

        public Coupon1SelectAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // data is overwritten on every call and is only used within this call.
            data = coupon1List.get(position);
            ShopDianNeiFragment.ViewHolder viewHolder = null;
            // A new row view is inflated only when none is recycled; a recycled view reuses the
            // ViewHolder stored in its tag.
            if (convertView == null) {
                viewHolder = new ShopDianNeiFragment.ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopDianNeiFragment.ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(data.name);

            viewHolder.stateIcon.setBackgroundResource(position == coupon1Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Row adapter for slot two. It reads names from coupon1List and marks the row at coupon2Index.
     */
    public class Coupon2SelectAdapter extends BaseListAdapter {
        private PublicFormatBean.PublicRows data;

        public Coupon2SelectAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            data = coupon1List.get(position);
            ShopDianNeiFragment.ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ShopDianNeiFragment.ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopDianNeiFragment.ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(data.name);

            viewHolder.stateIcon.setBackgroundResource(position == coupon2Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Row adapter for slot three. It reads names from coupon1List and marks the row at
     * coupon3Index.
     */
    public class Coupon3SelectAdapter extends BaseListAdapter {
        private PublicFormatBean.PublicRows data;

        public Coupon3SelectAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            data = coupon1List.get(position);
            ShopDianNeiFragment.ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ShopDianNeiFragment.ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopDianNeiFragment.ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(data.name);
            viewHolder.stateIcon.setBackgroundResource(position == coupon3Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Row adapter for the gift picker. It reads giftList and marks the row at giftIndex.
     */
    public class GiftSelectAdapter extends BaseListAdapter {
        private PublicFormatBean.PublicRows data;

        public GiftSelectAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            data = giftList.get(position);
            ShopDianNeiFragment.ViewHolder viewHolder = null;
            if (convertView == null) {
                viewHolder = new ShopDianNeiFragment.ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_shop_name);
                viewHolder.stateIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ShopDianNeiFragment.ViewHolder) convertView.getTag();
            }
            viewHolder.nameText.setText(data.name);
            viewHolder.stateIcon.setBackgroundResource(position == giftIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }


    /**
     * Holds a row's name text and check icon. It is stored as the row view's tag so adapters and
     * click handlers can reach both without findViewById.
     */
    public class ViewHolder {
        private TextView nameText;
        private ImageView stateIcon;
    }

}
