/*
 * Shows and edits a shop's takeaway promotion settings. It loads the saved options, mirrors them
 * into switch images, edit boxes and collapsible sections, and posts the edited values back.
 * initData reads shopId from the host ShopShowActivity and sends request 3. Its reply fills
 * shopData and the controls, then sends requests 1 and 2 for the coupon and coupon-bundle lists,
 * whose replies turn the saved coupon and gift ids into list indices. Each toggle flips a boolean
 * field that saveSettings later turns into "1" or "0". All four requests share requestCallback and
 * are told apart by request id, and a successful save (id 4) finishes the host activity.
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
import com.google.gson.Gson;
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
 * 外卖
 */

public class ShopWaiMaiFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Views bound by ButterKnife in createView. They can be used only between createView and
     * onDestroyView, where unbinder releases them.
     */
    @BindView(R.id.iv_shoudan_xianzhi)
    ImageView mIvShoudanXianzhi;
    @BindView(R.id.iv_open_shoudan)
    ImageView mIvOpenShoudan;
    @BindView(R.id.iv_is_discount)
    ImageView mIvIsDiscount;
    @BindView(R.id.iv_open_yue_zhe)
    ImageView mIvOpenYueZhe;
    @BindView(R.id.iv_quanyidiscount)
    ImageView mIvQuanyidiscount;
    @BindView(R.id.iv_open_vip_deliveryfree)
    ImageView mIvOpenVipDeliveryfree;
    @BindView(R.id.iv_open_xianfei)
    ImageView mIvOpenXianfei;
    @BindView(R.id.iv_open_pay_manjian)
    ImageView mIvOpenPayManjian;
    @BindView(R.id.ll_coupon1)
    LinearLayout mLlCoupon1;
    @BindView(R.id.tv_coupon1)
    TextView mTvCoupon1;
    @BindView(R.id.ll_coupon2)
    LinearLayout mLlCoupon2;
    @BindView(R.id.tv_coupon2)
    TextView mTvCoupon2;
    @BindView(R.id.ll_coupon3)
    LinearLayout mLlCoupon3;
    @BindView(R.id.tv_coupon3)
    TextView mTvCoupon3;
    @BindView(R.id.ll_only_yue)
    LinearLayout mLlOnlyYue;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Holds the discount of entry 0 of vipDiscounts. saveSettings rejects an empty value, zero or
     * less, or more than 10 here, so accepted values lie in (0, 10].
     */
    @BindView(R.id.et_vip_discount)
    EditText et_vip_discount;
    @BindView(R.id.ll_apportion_money)
    LinearLayout ll_apportion_money;
    @BindView(R.id.ll_putong)
    LinearLayout ll_putong;
    @BindView(R.id.ll_quanyi)
    LinearLayout ll_quanyi;
    @BindView(R.id.ll_coupon)
    LinearLayout ll_coupon;
    @BindView(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @BindView(R.id.ll_coupon_manjian)
    LinearLayout ll_coupon_manjian;
    @BindView(R.id.ll_manjian)
    LinearLayout ll_manjian;
    @BindView(R.id.ll_vipcoupon)
    LinearLayout ll_vipcoupon;
    @BindView(R.id.ll_shoudan)
    LinearLayout ll_shoudan;
    /**
     * Holds one inflated item_discount_arr row per VIP level after the first. Child i stands for
     * vipDiscounts entry i + 1, and collectDiscountInfos relies on that mapping.
     */
    @BindView(R.id.ll_value)
    LinearLayout ll_value;
    @BindView(R.id.iv_open_apportion)
    ImageView mIvOpenApportion;
    /**
     * Apportion ratio box. The watcher added in createView keeps it to at most two decimals and a
     * well-formed leading zero.
     */
    @BindView(R.id.et_bili)
    EditText mEtBili;
    @BindView(R.id.et_kehu_discount)
    EditText mEtKehuDiscount;
    @BindView(R.id.et_quanyi_discount)
    EditText mEtQuanyiDiscount;
    @BindView(R.id.et_shoudan_jian)
    EditText mEtShoudanJian;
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
    @BindView(R.id.iv_open_is_vip_price_for_yue)
    ImageView mIvOpenIsVipPriceForYue;
    @BindView(R.id.iv_is_free_delivery_fee_for_yue)
    ImageView mIvIsFreeDeliveryFeeForYue;
    @BindView(R.id.iv_open_coupon)
    ImageView mIvOpenCoupon;
    @BindView(R.id.iv_open_coupon_online_yue)
    ImageView mIvOpenCouponOnlineYue;
    @BindView(R.id.et_coupon_max)
    EditText mEtCouponMax;
    @BindView(R.id.et_coupon_man1)
    EditText mEtCouponMan1;
    @BindView(R.id.et_coupon_man2)
    EditText mEtCouponMan2;
    @BindView(R.id.et_coupon_man3)
    EditText mEtCouponMan3;
    @BindView(R.id.iv_fullcoupon)
    ImageView mIvFullcoupon;
    @BindView(R.id.iv_couponlibao)
    ImageView mIvCouponlibao;
    @BindView(R.id.et_couponlibao_man)
    EditText mEtCouponlibaoMan;
    @BindView(R.id.tv_couponlibao)
    TextView mTvCouponlibao;
    @BindView(R.id.ll_couponlibao)
    LinearLayout mLlCouponlibao;
    @BindView(R.id.iv_tips)
    ImageView iv_tips;
    @BindView(R.id.iv_only_yue)
    ImageView mIvOnlyYue;
    @BindView(R.id.iv_only_online_yue)
    ImageView mIvOnlyOnlineYue;

    /**
     * VISIBLE when the flag is true, otherwise GONE, so a closed section also gives up its space
     * in the layout.
     */
    public void setVisible(View ll_shoudan, boolean firstDiscount) {
        ll_shoudan.setVisibility(firstDiscount ? View.VISIBLE : View.GONE);
    }

    @Override
    public void initData() {
        // The cast requires the host to be ShopShowActivity. shopId must be set before
        // requestOptions runs, because it is sent as shop_id.
        shopId = ((ShopShowActivity) getActivity()).shopId;

        // Only request 3 starts here. The coupon and gift lists are fetched from its reply,
        // because their index lookups read shopData.
        requestOptions();
    }

    Unbinder unbinder;
    /**
     * level_id of vipDiscounts entry 0. It is set when options load and sent with the first
     * discount_info item on save.
     */
    String firstLevelId;
    private View rootView;

    @Override
    public View createView() {
        // Inflated with no parent. ButterKnife then binds every @BindView field against this root.
        rootView = View.inflate(context, R.layout.fragment_waimai_show, null);
        unbinder = ButterKnife.bind(this, rootView);

        // Re-collects the VIP rows whenever ll_value lays out. Rows added by the load reply
        // therefore reach discountInfos even if the user never touches them.
        ll_value.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int i, int i1, int i2, int i3, int i4, int i5, int i6, int i7) {
                collectDiscountInfos();
            }
        });

        mEtBili.addTextChangedListener(new TextWatcher() {

            // Maximum number of digits kept after the decimal point.
            private int digits = 2;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Cuts text past two decimals. For "3.456": length 5 minus 1 minus point index 1
                // gives 3, which is more than 2, so it keeps subSequence(0, 1 + 2 + 1) = "3.45".
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > digits) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + digits + 1);
                        // setText runs this watcher again on the shortened text, which then passes
                        // the check. The cursor is moved to the end.
                        mEtBili.setText(s);
                        mEtBili.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after the point.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    mEtBili.setText(s);
                    mEtBili.setSelection(2);
                }

                // A leading zero may only be followed by a point. "05" is cut back to "0", while
                // "0.5" is kept unchanged.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        mEtBili.setText(s.subSequence(0, 1));
                        mEtBili.setSelection(1);
                        return;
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
     * Coupon rows from request 1. The three lists receive the same rows, one list per coupon slot.
     */
    private ArrayList<PublicFormatBean.PublicRows> coupon1Rows = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> coupon2Rows = new ArrayList<>();
    private ArrayList<PublicFormatBean.PublicRows> coupon3Rows = new ArrayList<>();
    /**
     * Coupon-bundle rows from request 2.
     */
    private ArrayList<PublicFormatBean.PublicRows> giftRows = new ArrayList<>();

    /**
     * Selected row in each list, or -1 for none. The list replies set them from saved ids and
     * dialog taps change them; the adapters and saveSettings read them.
     */
    private int giftIndex = -1;
    private int coupon1Index = -1;
    private int coupon2Index = -1;
    private int coupon3Index = -1;

    /**
     * Opens a bottom dialog listing the coupons. Tapping a row only records coupon1Index. Confirm
     * copies the row's name into the label, and cancel restores the index the dialog opened with.
     */
    private void showCoupon1Dialog() {
        // The three coupon pickers share the dialog field. A tap while one is showing does
        // nothing, so only one coupon picker is open at a time.
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        dialogListView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener below rolls coupon1Index
                // back.
                dialog.cancel();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon1Index != -1) {
                    mTvCoupon1.setText(coupon1Rows.get(coupon1Index).name);
                }
                dialog.dismiss();
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_name);
        textView.setText("选择优惠券");
        coupon1Adapter = new Coupon1Adapter(coupon1Rows);
        dialogListView.setAdapter(coupon1Adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon1Index = position;
                // Repaints the visible rows at once. notifyDataSetChanged then redraws them
                // through the adapter, which compares each row's list position with coupon1Index.
                for (int i = 0; i < dialogListView.getChildCount(); i++) {
                    ViewHolder holder = (ViewHolder) dialogListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == coupon1Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon1Adapter.notifyDataSetChanged();
            }
        });
        // Captured before showing, so any cancel of the dialog undoes taps made inside it. Confirm
        // uses dismiss, which keeps the new index.
        final int previousIndex = coupon1Index;
        dialog = DialogUtils.BottonDialog(context, view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                coupon1Index = previousIndex;
            }
        });
        dialog.show();
    }

    /**
     * Row views cached in each list row's tag by the adapters' getView. The dialogs' item click
     * handlers read them again to repaint the selection icons.
     */
    public class ViewHolder {
        private TextView nameView;
        private ImageView selectIcon;
    }

    /**
     * Same flow as showCoupon1Dialog for the second slot, driven by coupon2Index. The confirm
     * label reads coupon1Rows, which request 1 fills with the same rows as coupon2Rows.
     */
    private void showCoupon2Dialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        dialogListView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon2Index != -1) {
                    mTvCoupon2.setText(coupon1Rows.get(coupon2Index).name);
                }
                dialog.dismiss();
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_name);
        textView.setText("选择优惠券");
        coupon2Adapter = new Coupon2Adapter(coupon2Rows);
        dialogListView.setAdapter(coupon2Adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon2Index = position;
                for (int i = 0; i < dialogListView.getChildCount(); i++) {
                    ViewHolder holder = (ViewHolder) dialogListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == coupon2Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon2Adapter.notifyDataSetChanged();
            }
        });
        // Restored on cancel so an abandoned pick leaves the second slot's selection as it was.
        final int previousIndex = coupon2Index;
        dialog = DialogUtils.BottonDialog(context, view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                coupon2Index = previousIndex;
            }
        });
        dialog.show();
    }

    /**
     * Same flow as showCoupon1Dialog for the third slot, driven by coupon3Index. Names come from
     * coupon1Rows, which holds the same rows as coupon3Rows.
     */
    private void showCoupon3Dialog() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        dialogListView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coupon3Index != -1) {
                    mTvCoupon3.setText(coupon1Rows.get(coupon3Index).name);
                }
                dialog.dismiss();
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_name);
        textView.setText("选择优惠券");
        coupon3Adapter = new Coupon3Adapter(coupon3Rows);
        dialogListView.setAdapter(coupon3Adapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                coupon3Index = position;
                for (int i = 0; i < dialogListView.getChildCount(); i++) {
                    ViewHolder holder = (ViewHolder) dialogListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == coupon3Index ? R.mipmap.selected : R.mipmap.select);
                }
                coupon3Adapter.notifyDataSetChanged();
            }
        });
        // Restored on cancel so an abandoned pick leaves the third slot's selection as it was.
        final int previousIndex = coupon3Index;
        dialog = DialogUtils.BottonDialog(context, view);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                coupon3Index = previousIndex;
            }
        });
        dialog.show();
    }

    /**
     * Guarded by its own giftDialog field, so the bundle picker is checked apart from the coupon
     * pickers, but it still replaces the shared dialogListView.
     */
    private void showGiftDialog() {
        if (giftDialog != null && giftDialog.isShowing()) {
            return;
        }
        View view = View.inflate(context, R.layout.dialog_select_diliveryman, null);
        dialogListView = (ListView) view.findViewById(R.id.lv_diliveryman);
        TextView tvExit = (TextView) view.findViewById(R.id.tv_exit);
        tvExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                giftDialog.cancel();
            }
        });
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is set only when a gift has been tapped. Exit restores the giftIndex
                // the dialog opened with.
                giftDialog.dismiss();
                if (giftIndex != -1) {
                    mTvCouponlibao.setText(giftRows.get(giftIndex).name);
                }
            }
        });

        TextView textView = (TextView) view.findViewById(R.id.tv_dialog_name);
        textView.setText("选择优惠券礼包");
        giftAdapter = new GiftAdapter(giftRows);
        dialogListView.setAdapter(giftAdapter);
        dialogListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                giftIndex = position;
                for (int i = 0; i < dialogListView.getChildCount(); i++) {
                    ViewHolder holder = (ViewHolder) dialogListView.getChildAt(i).getTag();
                    holder.selectIcon.setBackgroundResource(i == giftIndex ? R.mipmap.selected : R.mipmap.select);
                }
                giftAdapter.notifyDataSetChanged();
            }
        });
        // Restored on cancel so leaving the bundle picker keeps the previous giftIndex.
        final int previousIndex = giftIndex;
        giftDialog = DialogUtils.BottonDialog(context, view);
        giftDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                giftIndex = previousIndex;
            }
        });
        giftDialog.show();
    }

    /**
     * Shows a note on where shop activities apply. The text depends on the host's version type:
     * "1" gets the longer note that also lists the scan-to-order in-store orders.
     */
    private void showTipsDialog() {
        View view = UIUtils.inflate(R.layout.dialog_template2);

        // A local dialog that has no open-guard, so each tap on iv_tips builds and shows a new
        // one.
        final Dialog dialog = DialogUtils.centerDialog2(context, view);

        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);

        if ("1".equals(((ShopShowActivity) getActivity()).getVersionType())) {
            tvContent.setText("1.外卖店铺活动只应用于外卖订单;2.店内订单店铺活动同时应用于正餐扫码下单、快餐扫码下单、收银机、App订单等所有店内订单。");
        } else {
            tvContent.setText("1.外卖店铺活动只应用于外卖订单;2.店内订单店铺活动同时应用于收银机、App订单等所有店内订单。");
        }

        TextView tvOk = (TextView) view.findViewById(R.id.tv_ok);

        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    @OnClick({R.id.iv_shoudan_xianzhi, R.id.iv_open_shoudan, R.id.iv_is_discount, R.id.iv_open_yue_zhe,
            R.id.iv_quanyidiscount, R.id.iv_open_vip_deliveryfree, R.id.iv_open_xianfei, R.id.iv_open_pay_manjian,
            R.id.ll_coupon1, R.id.ll_coupon2, R.id.ll_coupon3, R.id.tv_save, R.id.iv_open_apportion,
            R.id.iv_open_is_vip_price_for_yue, R.id.iv_is_free_delivery_fee_for_yue, R.id.iv_open_coupon,
            R.id.iv_open_coupon_online_yue, R.id.iv_fullcoupon, R.id.iv_couponlibao, R.id.ll_couponlibao,
            R.id.iv_only_yue, R.id.iv_only_online_yue, R.id.iv_tips})
    public void onClick(View view) {
        // Each switch case flips its flag, repaints the switch with setSwitchImage and, when the
        // flag owns a section, shows or hides it. Nothing is sent until saveSettings runs.
        switch (view.getId()) {
            case R.id.iv_shoudan_xianzhi:
                shopActive = !shopActive;
                setSwitchImage(mIvShoudanXianzhi, shopActive);
                break;
            case R.id.iv_open_shoudan:
                // Also shows or hides ll_shoudan, the first-order section that holds
                // mEtShoudanJian.
                firstDiscount = !firstDiscount;
                setSwitchImage(mIvOpenShoudan, firstDiscount);
                setVisible(ll_shoudan, firstDiscount);
                break;
            case R.id.iv_is_discount:
                discountEnabled = !discountEnabled;
                setSwitchImage(mIvIsDiscount, discountEnabled);
                setVisible(ll_putong, discountEnabled);
                break;
            case R.id.iv_open_yue_zhe:
                discountForYue = !discountForYue;
                setSwitchImage(mIvOpenYueZhe, discountForYue);
                break;
            case R.id.iv_quanyidiscount:
                eqCardDiscount = !eqCardDiscount;
                setSwitchImage(mIvQuanyidiscount, eqCardDiscount);
                setVisible(ll_quanyi, eqCardDiscount);
                break;
            case R.id.iv_open_vip_deliveryfree:
                deliveryFree = !deliveryFree;
                setSwitchImage(mIvOpenVipDeliveryfree, deliveryFree);
                setVisible(ll_vipcoupon, deliveryFree);
                break;
            case R.id.iv_open_xianfei:
                openPromotion = !openPromotion;
                setSwitchImage(mIvOpenXianfei, openPromotion);
                setVisible(ll_manjian, openPromotion);
                break;
            case R.id.iv_open_pay_manjian:
                onlyPromotion = !onlyPromotion;
                setSwitchImage(mIvOpenPayManjian, onlyPromotion);
                break;
            // The three coupon slots open separate pickers that write coupon1Index, coupon2Index
            // and coupon3Index.
            case R.id.ll_coupon1:
                showCoupon1Dialog();
                break;
            case R.id.ll_coupon2:
                showCoupon2Dialog();
                break;
            case R.id.ll_coupon3:
                showCoupon3Dialog();
                break;
            case R.id.tv_save:
                // May return early after a toast when validation fails. In that case nothing is
                // sent and the screen stays open.
                saveSettings();
                break;
            case R.id.iv_open_apportion:
                // This toggle shows or hides ll_apportion_money. Loading the options sets the
                // switch image and that section's visibility.
                openApportion = !openApportion;
                setSwitchImage(mIvOpenApportion, openApportion);
                setVisible(ll_apportion_money, openApportion);
                break;
            case R.id.iv_open_is_vip_price_for_yue:
                vipPriceForYue = !vipPriceForYue;
                setSwitchImage(mIvOpenIsVipPriceForYue, vipPriceForYue);
                break;
            case R.id.iv_is_free_delivery_fee_for_yue:
                freeDeliveryFeeForYue = !freeDeliveryFeeForYue;
                setSwitchImage(mIvIsFreeDeliveryFeeForYue, freeDeliveryFeeForYue);
                break;
            case R.id.iv_open_coupon:
                openCoupon = !openCoupon;
                setSwitchImage(mIvOpenCoupon, openCoupon);
                setVisible(ll_coupon, openCoupon);
                break;
            case R.id.iv_open_coupon_online_yue:
                onlyOnlineCoupon = !onlyOnlineCoupon;
                setSwitchImage(mIvOpenCouponOnlineYue, onlyOnlineCoupon);
                break;
            case R.id.iv_fullcoupon:
                openFullCoupon = !openFullCoupon;
                setSwitchImage(mIvFullcoupon, openFullCoupon);
                setVisible(ll_coupon_manjian, openFullCoupon);
                break;
            case R.id.iv_couponlibao:
                openFullGift = !openFullGift;
                setSwitchImage(mIvCouponlibao, openFullGift);
                setVisible(ll_coupons, openFullGift);
                break;
            case R.id.iv_only_yue:
                // discountLimitMember drives the switch and mLlOnlyYue, and saveSettings sends
                // it.
                discountLimitMember = !discountLimitMember;
                setSwitchImage(mIvOnlyYue, discountLimitMember);
                setVisible(mLlOnlyYue, discountLimitMember);
                break;
            case R.id.iv_only_online_yue:
                onlyDiscount = !onlyDiscount;
                setSwitchImage(mIvOnlyOnlineYue, onlyDiscount);
                break;
            case R.id.ll_couponlibao:
                showGiftDialog();
                break;

            case R.id.iv_tips:
                showTipsDialog();
                break;
        }

    }

    /**
     * Toggle states. The load reply sets each one, with "0" meaning off and any other value
     * meaning on, and saveSettings writes each one back as "1" or "0".
     */
    private boolean freeDeliveryFeeForYue;
    private boolean vipPriceForYue;
    private boolean openFullCoupon;
    private boolean openApportion;
    private boolean openCoupon;
    private boolean discountForYue;
    private boolean eqCardDiscount;
    private boolean discountEnabled;
    private boolean onlyDiscount;
    private boolean firstDiscount;
    private boolean shopActive;
    private boolean openPromotion;
    private boolean onlyPromotion;
    private boolean deliveryFree;
    private boolean onlyOnlineCoupon;
    private boolean openFullGift;
    /**
     * Replaced each time the matching picker opens, so the list always shows the current row
     * lists.
     */
    private Coupon1Adapter coupon1Adapter;
    private Coupon2Adapter coupon2Adapter;
    private Coupon3Adapter coupon3Adapter;
    private GiftAdapter giftAdapter;
    /**
     * Shared by all four picker dialogs. Each show*Dialog replaces it, and the item click handlers
     * read it to repaint rows.
     */
    private ListView dialogListView;
    /**
     * Used by the three coupon pickers. giftDialog is the bundle picker's own dialog.
     */
    private Dialog dialog;
    private Dialog giftDialog;
    private String shopId;
    /**
     * Starts off until the options reply sets it from discountlimitmember.
     */
    private boolean discountLimitMember = false;

    /**
     * Existing image when on, none when off. The switch state lives in the boolean fields, not in
     * the image.
     */
    public void setSwitchImage(ImageView iv_switch, boolean state) {
        iv_switch.setBackgroundResource(state ? R.mipmap.existing : R.mipmap.none);
    }

    /**
     * List adapter for the first coupon slot. Each row takes its name from coupon1Rows and is
     * marked selected when its position equals coupon1Index.
     */
    public class Coupon1Adapter extends BaseListAdapter {

        private PublicFormatBean.PublicRows row;

        public Coupon1Adapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // row is overwritten on every getView call and only used within that call.
            row = coupon1Rows.get(position);
            final ViewHolder holder;
            // Inflates item_select_shop only for new rows. Recycled rows reuse the holder stored
            // in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(row.name);
            // Chooses the icon from coupon1Index, so notifyDataSetChanged after a tap redraws
            // every row with the new selection.
            holder.selectIcon.setBackgroundResource(position == coupon1Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Adapter for the second slot. It reads names from coupon1Rows, which matches coupon2Rows
     * because both are filled from the same reply, and it marks coupon2Index.
     */
    public class Coupon2Adapter extends BaseListAdapter {

        private PublicFormatBean.PublicRows row;

        public Coupon2Adapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            row = coupon1Rows.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(row.name);
            holder.selectIcon.setBackgroundResource(position == coupon2Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Adapter for the third slot. It reads names from coupon1Rows, which matches coupon3Rows
     * because both are filled from the same reply, and it marks coupon3Index.
     */
    public class Coupon3Adapter extends BaseListAdapter {

        private PublicFormatBean.PublicRows row;

        public Coupon3Adapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            row = coupon1Rows.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(row.name);
            holder.selectIcon.setBackgroundResource(position == coupon3Index ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    /**
     * Adapter for the bundle picker. It reads giftRows and marks the row whose position equals
     * giftIndex.
     */
    public class GiftAdapter extends BaseListAdapter {

        private PublicFormatBean.PublicRows row;

        public GiftAdapter(Collection<?> list) {
            super(list);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            row = giftRows.get(position);
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.item_select_shop, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_shop_name);
                holder.selectIcon = (ImageView) convertView.findViewById(R.id.iv_select_state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.nameView.setText(row.name);
            holder.selectIcon.setBackgroundResource(position == giftIndex ? R.mipmap.selected : R.mipmap.select);
            return convertView;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The bound views must not be used after this.
        unbinder.unbind();
    }

    /**
     * Single callback for all requests. requestId picks the branch: 1 coupon list, 2 bundle list,
     * 3 saved options, 4 save result.
     */
    private HttpCallback requestCallback = new HttpCallback() {

        @Override
        public void onFailure(okhttp3.Call call, int requestId, Exception exception) {

        }

        @Override
        public void onRetry(int requestId) {
            // Starts LoginActivity when the request layer calls onRetry.
            startActivity(new Intent(context, LoginActivity.class));
        }

        @Override
        public void onJsonSuccess(JSONObject result, int requestId) {

        }

        @Override
        public void onJsonResponse(JSONObject result, int requestId) {
            switch (requestId) {
                case 1:
                    // Every slot list gets the full reply, so each slot can pick from every
                    // coupon.
                    PublicFormatBean couponBean = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    coupon1Rows.clear();
                    coupon1Rows.addAll(couponBean.data.rows);

                    coupon2Rows.clear();
                    coupon2Rows.addAll(couponBean.data.rows);

                    coupon3Rows.clear();
                    coupon3Rows.addAll(couponBean.data.rows);

                    // shopData is set here because request 1 is sent only from the request-3
                    // branch. Saved entry k fixes slot k's index by matching its coupon id against
                    // row ids. For example, saved [A, B] with rows [B, A] gives coupon1Index 1 and
                    // coupon2Index 0; a saved id with no matching row leaves the index unchanged.
                    if (shopData.data.fullcoupon.size() >= 1) {
                        for (int i = 0; i < coupon1Rows.size(); i++) {
                            if (shopData.data.fullcoupon.get(0).coupon.equals(coupon1Rows.get(i).id)) {
                                coupon1Index = i;
                                break;
                            }
                        }
                    }

                    if (shopData.data.fullcoupon.size() >= 2) {
                        for (int i = 0; i < coupon2Rows.size(); i++) {
                            if (shopData.data.fullcoupon.get(1).coupon.equals(coupon2Rows.get(i).id)) {
                                coupon2Index = i;
                                break;
                            }
                        }
                    }

                    if (shopData.data.fullcoupon.size() >= 3) {
                        for (int i = 0; i < coupon3Rows.size(); i++) {
                            if (shopData.data.fullcoupon.get(2).coupon.equals(coupon3Rows.get(i).id)) {
                                coupon3Index = i;
                                break;
                            }
                        }
                    }

                    break;
                case 2:
                    PublicFormatBean giftBean = new Gson().fromJson(result.toString(), PublicFormatBean.class);
                    giftRows.clear();
                    giftRows.addAll(giftBean.data.rows);
                    // Same lookup for the bundle. An empty saved gift_id skips it and leaves
                    // giftIndex as it was.
                    if (!TextUtils.isEmpty(shopData.data.full_gift.gift_id)) {
                        for (int i = 0; i < giftRows.size(); i++) {
                            if (shopData.data.full_gift.gift_id.equals(giftRows.get(i).id)) {
                                giftIndex = i;

                                break;
                            }
                        }
                    }

                    break;
                case 3:
                    // Kept in shopData because the list branches, which run after it, read the
                    // saved selections from it.
                    shopData = new Gson().fromJson(result.toString(), PublicFormatBean2.class);

                    mEtBili.setText(shopData.data.apportion_ratio);
                    mEtShoudanJian.setText(shopData.data.first_discount);
                    mEtKehuDiscount.setText(shopData.data.discount_value);
                    mEtQuanyiDiscount.setText(shopData.data.eq_card_discount_value);
                    mEtCouponMax.setText(shopData.data.coupon_max);

                    // Up to three promotion tiers fill the three threshold and discount box pairs.
                    // Entries past the third are ignored, and missing tiers leave their boxes
                    // unchanged.
                    if (shopData.data.promotion.size() > 0) {
                        if (shopData.data.promotion.size() >= 1) {
                            mEtManjian1.setText(shopData.data.promotion.get(0).amount);
                            mEtJian1.setText(shopData.data.promotion.get(0).discount);
                        }
                        if (shopData.data.promotion.size() >= 2) {
                            mEtManjian2.setText(shopData.data.promotion.get(1).amount);
                            mEtJian2.setText(shopData.data.promotion.get(1).discount);
                        }
                        if (shopData.data.promotion.size() >= 3) {
                            mEtManjian3.setText(shopData.data.promotion.get(2).amount);
                            mEtJian3.setText(shopData.data.promotion.get(2).discount);
                        }
                    }
                    // Saved coupon names are shown right away, before the coupon list arrives to
                    // set the indices.
                    if (shopData.data.fullcoupon.size() > 0) {
                        if (shopData.data.fullcoupon.size() >= 1) {
                            mEtCouponMan1.setText(shopData.data.fullcoupon.get(0).full);
                            mTvCoupon1.setText(shopData.data.fullcoupon.get(0).name);
                        }
                        if (shopData.data.fullcoupon.size() >= 2) {
                            mEtCouponMan2.setText(shopData.data.fullcoupon.get(1).full);
                            mTvCoupon2.setText(shopData.data.fullcoupon.get(1).name);
                        }
                        if (shopData.data.fullcoupon.size() >= 3) {
                            mEtCouponMan3.setText(shopData.data.fullcoupon.get(2).full);
                            mTvCoupon3.setText(shopData.data.fullcoupon.get(2).name);
                        }
                    }
                    // Empty bundle fields leave the box and label as they were.
                    if (!TextUtils.isEmpty(shopData.data.full_gift.full)) {
                        mEtCouponlibaoMan.setText(shopData.data.full_gift.full);
                    }
                    if (!TextUtils.isEmpty(shopData.data.full_gift.name)) {
                        mTvCouponlibao.setText(shopData.data.full_gift.name);
                    }

                    // Each option string sets a flag, with "0" meaning off and any other value on.
                    // The flag then drives the switch image and, where there is one, the section.
                    // These strings must be non-null, since equals is called on them.
                    if (shopData.data.open_full_gift.equals("0")) {
                        openFullGift = false;
                    } else {
                        openFullGift = true;
                    }
                    setSwitchImage(mIvCouponlibao, openFullGift);
                    setVisible(ll_coupons, openFullGift);

                    if (shopData.data.open_fullcoupon.equals("0")) {
                        openFullCoupon = false;
                    } else {
                        openFullCoupon = true;
                    }
                    setSwitchImage(mIvFullcoupon, openFullCoupon);
                    setVisible(ll_coupon_manjian, openFullCoupon);

                    if (shopData.data.is_only_online.equals("0")) {
                        onlyOnlineCoupon = false;
                    } else {
                        onlyOnlineCoupon = true;
                    }
                    setSwitchImage(mIvOpenCouponOnlineYue, onlyOnlineCoupon);

                    if (shopData.data.is_coupon.equals("0")) {
                        openCoupon = false;
                    } else {
                        openCoupon = true;
                    }
                    setSwitchImage(mIvOpenCoupon, openCoupon);
                    setVisible(ll_coupon, openCoupon);

                    if (shopData.data.is_discount_for_yue.equals("0")) {
                        discountForYue = false;
                    } else {
                        discountForYue = true;
                    }
                    setSwitchImage(mIvOpenYueZhe, discountForYue);

                    if (shopData.data.is_only_discount.equals("0")) {
                        onlyDiscount = false;
                    } else {
                        onlyDiscount = true;
                    }
                    setSwitchImage(mIvOnlyOnlineYue, onlyDiscount);

                    if (shopData.data.discountlimitmember.equals("0")) {
                        discountLimitMember = false;
                    } else {
                        discountLimitMember = true;
                    }
                    setSwitchImage(mIvOnlyYue, discountLimitMember);
                    setVisible(mLlOnlyYue, discountLimitMember);

                    if (shopData.data.is_eq_card_discount.equals("0")) {
                        eqCardDiscount = false;
                    } else {
                        eqCardDiscount = true;
                    }
                    setSwitchImage(mIvQuanyidiscount, eqCardDiscount);
                    setVisible(ll_quanyi, eqCardDiscount);

                    if (shopData.data.is_discount.equals("0")) {
                        discountEnabled = false;
                    } else {
                        discountEnabled = true;
                    }
                    setSwitchImage(mIvIsDiscount, discountEnabled);
                    setVisible(ll_putong, discountEnabled);

                    if (shopData.data.open_apportion.equals("0")) {
                        openApportion = false;
                    } else {
                        openApportion = true;
                    }
                    setSwitchImage(mIvOpenApportion, openApportion);
                    setVisible(ll_apportion_money, openApportion);

                    if (shopData.data.is_vip_price_for_yue.equals("0")) {
                        vipPriceForYue = false;
                    } else {
                        vipPriceForYue = true;
                    }
                    setSwitchImage(mIvOpenIsVipPriceForYue, vipPriceForYue);

                    if (shopData.data.is_free_delivery_fee_for_yue.equals("0")) {
                        freeDeliveryFeeForYue = false;
                    } else {
                        freeDeliveryFeeForYue = true;
                    }
                    setSwitchImage(mIvIsFreeDeliveryFeeForYue, freeDeliveryFeeForYue);

                    if (shopData.data.is_delivery_free.equals("0")) {
                        deliveryFree = false;
                    } else {
                        deliveryFree = true;
                    }
                    setSwitchImage(mIvOpenVipDeliveryfree, deliveryFree);
                    setVisible(ll_vipcoupon, deliveryFree);

                    if (shopData.data.is_first_discount.equals("0")) {
                        firstDiscount = false;
                    } else {
                        firstDiscount = true;
                    }
                    setSwitchImage(mIvOpenShoudan, firstDiscount);
                    setVisible(ll_shoudan, firstDiscount);

                    if (shopData.data.is_open_shopactive.equals("0")) {
                        shopActive = false;
                    } else {
                        shopActive = true;
                    }
                    setSwitchImage(mIvShoudanXianzhi, shopActive);

                    if (shopData.data.open_promotion.equals("0")) {
                        openPromotion = false;
                    } else {
                        openPromotion = true;
                    }
                    setSwitchImage(mIvOpenXianfei, openPromotion);
                    setVisible(ll_manjian, openPromotion);

                    if (shopData.data.is_only_promotion.equals("0")) {
                        onlyPromotion = false;
                    } else {
                        onlyPromotion = true;
                    }
                    setSwitchImage(mIvOpenPayManjian, onlyPromotion);

                    // Entry 0 goes to et_vip_discount and firstLevelId, and entries from 1 upward
                    // become rows in ll_value.
                    vipDiscounts.addAll(shopData.data.discount_info);
                    // Clears old rows so ll_value is rebuilt from this reply alone.
                    ll_value.removeAllViews();

                    if (vipDiscounts != null && vipDiscounts.size() > 0) {
                        et_vip_discount.setText(vipDiscounts.get(0).discount_value);
                        firstLevelId = vipDiscounts.get(0).level_id;

                        // Starts at 1, so row i - 1 stands for entry i. For example, levels [V1,
                        // V2, V3] give two rows, for V2 and V3.
                        for (int i = 1; i < vipDiscounts.size(); i++) {
                            View childView = View.inflate(context, R.layout.item_discount_arr, null);
                            MySwitch2 ms = (MySwitch2) childView.findViewById(R.id.iv_options);
                            TextView tv_vip_name = (TextView) childView.findViewById(R.id.tv_vip_name);
                            TextView tv_value = (TextView) childView.findViewById(R.id.tv_value);
                            // This local box shadows the et_vip_discount field, which keeps
                            // holding the first level's value.
                            EditText et_vip_discount = (EditText) childView.findViewById(R.id.et_vip_discount);
                            LinearLayout ll_vip = (LinearLayout) childView.findViewById(R.id.ll_vip);

                            tv_value.setText(vipDiscounts.get(i).level_name + "折扣值");
                            tv_vip_name.setText("开启" + vipDiscounts.get(i).level_name + "折扣");
                            et_vip_discount.setText(vipDiscounts.get(i).discount_value);

                            // is_open "1" turns the switch on and opens the row's value section.
                            // Any other value turns it off and hides the section.
                            if ("1".equals(vipDiscounts.get(i).is_open)) {
                                ms.setCheck(true);
                                ll_vip.setVisibility(View.VISIBLE);
                            } else {
                                ms.setCheck(false);
                                ll_vip.setVisibility(View.GONE);
                            }

                            // Toggling a row re-collects all rows, and that pass also shows or
                            // hides the row's ll_vip.
                            ms.setCheckChangedListener(new MySwitch2.OnCheckChangedListener() {
                                @Override
                                public void onCheckChanged() {
                                    collectDiscountInfos();
                                }
                            });

                            et_vip_discount.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                // Keeps discountInfos in step with every edit of a row's discount
                                // text.
                                @Override
                                public void afterTextChanged(Editable s) {
                                    collectDiscountInfos();
                                }
                            });

                            ll_value.addView(childView);
                        }
                    }
                    // 在这儿查询优惠券和礼包 设置初始索引
                    requestCouponList();
                    // Both list requests go out only after shopData is set, which the index
                    // lookups in branches 1 and 2 require.
                    requestGiftList();

                    break;
                case 4:
                    // After a successful save the host activity is finished, which also closes
                    // this fragment.
                    UIUtils.showToastSafe("保存成功");
                    ((ShopShowActivity) getActivity()).finish();
                    break;
            }

        }

        @Override
        public void onObjectFailure(Object result, int requestId, Exception exception) {

        }
    };
    /**
     * Each request copies its params into this map, so a key sent again overwrites the earlier
     * value.
     */
    private Map<String, String> requestParams = new HashMap<>();

    /**
     * Sends an empty parameter map through GetRequest.getCommonRequestParams to couponlist as
     * request 1. The reply arrives in requestCallback.
     */
    private void requestCouponList() {
        HashMap<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> ciphertextMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, ciphertextMap, HttpUrl.couponlist, requestCallback, 1, context);
    }

    /**
     * Sends an empty parameter map to couponlibaolist as request 2, which fills giftRows.
     */
    private void requestGiftList() {
        HashMap<String, String> params = new HashMap<>();
        requestParams.putAll(params);
        HashMap<String, String> ciphertextMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, ciphertextMap, HttpUrl.couponlibaolist, requestCallback, 2, context);
    }

    /**
     * Holds one entry per ll_value row, rebuilt by collectDiscountInfos. During saveSettings the
     * first-level item is added for sending and then removed again.
     */
    ArrayList<DiscountInfo> discountInfos = new ArrayList<>();

    /**
     * Rebuilds discountInfos from ll_value. Each row gives the trimmed discount text, is_open "1"
     * or "0" from its switch, and the level id of vipDiscounts entry i + 1. Layout changes, switch
     * toggles and text edits call it, so the list follows the screen.
     */
    private void collectDiscountInfos() {
        int num = ll_value.getChildCount();
        // Cleared first, so repeated calls never duplicate entries.
        discountInfos.clear();
        for (int i = 0; i < num; i++) {
            DiscountInfo discounts = new DiscountInfo();
            EditText et_vip_discount = (EditText) ll_value.getChildAt(i).findViewById(R.id.et_vip_discount);
            String data = et_vip_discount.getText().toString().trim();
            MySwitch2 ms = (MySwitch2) ll_value.getChildAt(i)
                    .findViewById(R.id.iv_options);

            // Also syncs each row's value section with its switch, which the switch listener
            // relies on to open or close the section.
            if (ms.isChecked()) {
                discounts.is_open = "1";
                ll_value.getChildAt(i).findViewById(R.id.ll_vip).setVisibility(View.VISIBLE);

            } else {
                discounts.is_open = "0";
                ll_value.getChildAt(i).findViewById(R.id.ll_vip).setVisibility(View.GONE);
            }
            // 第一个等级单独显示在 et_vip_discount 中，子项从第二个等级开始
            discounts.id = vipDiscounts.get(i + 1).level_id;
            discounts.discount = data;
            discountInfos.add(discounts);
        }
    }

    /**
     * Asks getwaimaioption for this shop's saved options as request 3. That branch fills the whole
     * form.
     */
    private void requestOptions() {
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", shopId);
        requestParams.putAll(params);
        HashMap<String, String> ciphertextMap = GetRequest.getCommonRequestParams(params);
        OkhttpUtils.getInstance().excuteOnUiThread(10, ciphertextMap, HttpUrl.getwaimaioption, requestCallback, 3, context);
    }

    /**
     * Validates the form, builds the parameter map and posts it as request 4. Any failed check
     * shows a toast and returns before anything is sent.
     */
    private void saveSettings() {
        Action action = new Action();
        // Each flag is turned into "1" or "0" on an Action; the action fields are then copied into
        // params.
        if (openCoupon) {
            action.is_coupon = "1";
        } else {
            action.is_coupon = "0";
        }

        if (onlyOnlineCoupon) {
            action.is_only_online = "1";
        } else {
            action.is_only_online = "0";
        }

        if (openFullCoupon) {
            action.open_fullcoupon = "1";
        } else {
            action.open_fullcoupon = "0";
        }

        if (discountEnabled) {
            action.is_discount = "1";
        } else {
            action.is_discount = "0";
        }

        if (eqCardDiscount) {
            action.is_eq_card_discount = "1";
        } else {
            action.is_eq_card_discount = "0";
        }

        if (onlyDiscount) {
            action.is_only_discount = "1";
        } else {
            action.is_only_discount = "0";
        }

        if (discountForYue) {
            action.is_discount_for_yue = "1";
        } else {
            action.is_discount_for_yue = "0";
        }

        if (firstDiscount) {
            action.is_first_discount = "1";
        } else {
            action.is_first_discount = "0";
        }

        if (shopActive) {
            action.is_open_shopactive = "1";
        } else {
            action.is_open_shopactive = "0";
        }

        if (openPromotion) {
            action.open_promotion = "1";
        } else {
            action.open_promotion = "0";
        }

        if (onlyPromotion) {
            action.is_only_promotion = "1";
        } else {
            action.is_only_promotion = "0";
        }

        if (deliveryFree) {
            action.is_delivery_free = "1";
        } else {
            action.is_delivery_free = "0";
        }

        if (openFullGift) {
            action.open_full_gift = "1";
        } else {
            action.open_full_gift = "0";
        }

        if (freeDeliveryFeeForYue) {
            action.is_free_delivery_fee_for_yue = "1";
        } else {
            action.is_free_delivery_fee_for_yue = "0";
        }

        if (vipPriceForYue) {
            action.is_vip_price_for_yue = "1";
        } else {
            action.is_vip_price_for_yue = "0";
        }

        if (openApportion) {
            action.open_apportion = "1";
        } else {
            action.open_apportion = "0";
        }

        Map<String, String> params = new HashMap<>();
        ArrayList<FullCoupon> fullcoupons = new ArrayList<>();
        FullGift fullGift = new FullGift();
        ArrayList<Promotion> promotions = new ArrayList<>();
        // A coupon slot is sent only if its label has text and a row is selected, and its
        // threshold comes from the slot's box. Filled slots are packed in order, so a blank slot 1
        // with slot 2 set sends slot 2 first.
        if (!TextUtils.isEmpty(mTvCoupon1.getText().toString().trim()) && coupon1Index != -1) {
            FullCoupon fullCoupon1 = new FullCoupon();
            fullCoupon1.full = mEtCouponMan1.getText().toString().trim();
            fullCoupon1.coupon = coupon1Rows.get(coupon1Index).id;
            fullcoupons.add(fullCoupon1);
        }
        if (!TextUtils.isEmpty(mTvCoupon2.getText().toString().trim()) && coupon2Index != -1) {
            FullCoupon fullCoupon2 = new FullCoupon();
            fullCoupon2.full = mEtCouponMan2.getText().toString().trim();
            // coupon1Rows has the same rows as coupon2Rows, so the index gives the same coupon id.
            fullCoupon2.coupon = coupon1Rows.get(coupon2Index).id;
            fullcoupons.add(fullCoupon2);
        }
        if (!TextUtils.isEmpty(mTvCoupon3.getText().toString().trim()) && coupon3Index != -1) {
            FullCoupon fullCoupon3 = new FullCoupon();
            fullCoupon3.full = mEtCouponMan3.getText().toString().trim();
            fullCoupon3.coupon = coupon1Rows.get(coupon3Index).id;
            fullcoupons.add(fullCoupon3);
        }
        // Without a chosen bundle the FullGift stays empty but is still serialized as full_gift.
        if (!TextUtils.isEmpty(mTvCouponlibao.getText().toString().trim()) && giftIndex != -1) {
            fullGift.full = mEtCouponlibaoMan.getText().toString().trim();
            fullGift.gift_id = giftRows.get(giftIndex).id;
        }

        // A tier is sent only if both boxes are filled. Its discount must not exceed its
        // threshold: for example 50 over 60 stops the save, while 20 over 50 is kept.
        if (!TextUtils.isEmpty(mEtManjian1.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian1.getText().toString().trim())) {
            if (Double.parseDouble(mEtJian1.getText().toString().trim()) > Double.parseDouble(mEtManjian1.getText().toString().trim())) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion = new Promotion();
            promotion.amount = mEtManjian1.getText().toString().trim();
            promotion.discount = mEtJian1.getText().toString().trim();
            promotions.add(promotion);
        }
        if (!TextUtils.isEmpty(mEtManjian2.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian2.getText().toString().trim())) {
            if (Double.parseDouble(mEtJian2.getText().toString().trim()) > Double.parseDouble(mEtManjian2.getText().toString().trim())) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion = new Promotion();
            promotion.amount = mEtManjian2.getText().toString().trim();
            promotion.discount = mEtJian2.getText().toString().trim();
            promotions.add(promotion);
        }
        if (!TextUtils.isEmpty(mEtManjian3.getText().toString().trim()) && !TextUtils.isEmpty(mEtJian3.getText().toString().trim())) {
            if (Double.parseDouble(mEtJian3.getText().toString().trim()) > Double.parseDouble(mEtManjian3.getText().toString().trim())) {
                UIUtils.showToastSafe("赠送金额不能大于消费金额");
                return;
            }
            Promotion promotion = new Promotion();
            promotion.amount = mEtManjian3.getText().toString().trim();
            promotion.discount = mEtJian3.getText().toString().trim();
            promotions.add(promotion);
        }

        // Promotion checks are done at this point, but the discount checks below can still stop
        // the save.
        params.put("shop_id", shopId);
        params.put("is_first_discount", action.is_first_discount);
        params.put("is_open_shopactive", action.is_open_shopactive);
        params.put("first_discount", mEtShoudanJian.getText().toString().trim());
        params.put("open_promotion", action.open_promotion);
        params.put("is_only_promotion", action.is_only_promotion);
        // The promotion tiers are serialized with fastjson, and an empty list is still sent.
        params.put("promotion", JSON.toJSONString(promotions));
        params.put("is_delivery_free", action.is_delivery_free);
        params.put("is_free_delivery_fee_for_yue", action.is_free_delivery_fee_for_yue);
        params.put("is_vip_price_for_yue", action.is_vip_price_for_yue);
        params.put("open_apportion", action.open_apportion);
        params.put("apportion_ratio", mEtBili.getText().toString().trim());
        params.put("is_discount", action.is_discount);
        // A blank value passes, and only values above 10 stop the save. For example, 10 passes and
        // 10.5 does not.
        if (!TextUtils.isEmpty(mEtKehuDiscount.getText().toString().trim())
                && Double.parseDouble(mEtKehuDiscount.getText().toString().trim()) > 10) {
            UIUtils.showToastSafe("普通客户折扣,请输入大于0小于10的数字");
            return;
        }
        params.put("discount_value", mEtKehuDiscount.getText().toString().trim());
        params.put("is_eq_card_discount", action.is_eq_card_discount);
        if (!TextUtils.isEmpty(mEtQuanyiDiscount.getText().toString().trim())
                && Double.parseDouble(mEtQuanyiDiscount.getText().toString().trim()) > 10) {
            UIUtils.showToastSafe("权益卡折扣值,请输入大于0小于10的数字");
            return;
        }
        params.put("eq_card_discount_value", mEtQuanyiDiscount.getText().toString().trim());

        // The first level's discount is required. Empty, zero or less, or above 10 stops the save;
        // for example, 9.5 passes.
        if (TextUtils.isEmpty(et_vip_discount.getText().toString().trim())
                || Double.parseDouble(et_vip_discount.getText().toString().trim()) > 10
                || Double.parseDouble(et_vip_discount.getText().toString().trim()) <= 0) {
            UIUtils.showToastSafe("vip1折扣必填,且不能大于10！");
            return;
        }

        // Only opened levels are checked, so a closed level may keep an empty or out-of-range
        // value and is still sent.
        for (int i = 0; i < discountInfos.size(); i++) {
            if (discountInfos.get(i).is_open.equals("1")) {
                if (TextUtils.isEmpty(discountInfos.get(i).discount)) {
                    UIUtils.showToastSafe("vip等级折扣值不能为空");
                    return;
                } else if (Double.parseDouble(discountInfos.get(i).discount) > 10 || Double.parseDouble(discountInfos.get(i).discount) <= 0) {
                    UIUtils.showToastSafe("vip等级折扣只能输入大于0小于10的数字");
                    return;
                }
            }
        }

        // Builds the list sent as discount_info: the first level from et_vip_discount with
        // firstLevelId and is_open "1", followed by the collected rows.
        ArrayList<DiscountInfo> discountInfos1 = new ArrayList<>();
        discountInfos1.addAll(discountInfos);
        discountInfos.clear();
        DiscountInfo di = new DiscountInfo();
        di.discount = et_vip_discount.getText().toString().trim();
        di.is_open = "1";
        di.id = firstLevelId;
        discountInfos.add(di);// 同步第一项
        discountInfos.addAll(discountInfos1);

        params.put("discount_info", JSON.toJSONString(discountInfos));
        // Removes the first-level item again, so discountInfos once more matches ll_value's rows
        // and a later save does not send it twice.
        discountInfos.remove(0);
        params.put("is_only_discount", action.is_only_discount);
        // Sent straight from the field, as Action is not used for this flag.
        params.put("discountlimitmember", discountLimitMember ? "1" : "0");
        params.put("is_discount_for_yue", action.is_discount_for_yue);


        params.put("is_coupon", action.is_coupon);
        params.put("is_only_online", action.is_only_online);
        params.put("coupon_max", mEtCouponMax.getText().toString().trim());
        params.put("open_fullcoupon", action.open_fullcoupon);
        params.put("open_full_gift", action.open_full_gift);
        // The coupon slots and the bundle are serialized with fastjson, the same way as promotion
        // and discount_info.
        params.put("fullcoupon", JSON.toJSONString(fullcoupons));
        params.put("full_gift", JSON.toJSONString(fullGift));

        requestParams.putAll(params);
        HashMap<String, String> ciphertextMap = GetRequest.getCommonRequestParams(params);
        // Request 4, whose success branch shows a toast and finishes the host activity.
        OkhttpUtils.getInstance().excuteOnUiThread(10, ciphertextMap, HttpUrl.setwaimaioption, requestCallback, 4, context);
    }

    /**
     * Latest options reply. The coupon and gift branches read the saved selections from it.
     */
    private PublicFormatBean2 shopData;

    /**
     * VIP levels from the options reply. Entry 0 feeds et_vip_discount, and later entries each
     * have a row in ll_value.
     */
    private ArrayList<PublicFormatBean2.DiscountInfo> vipDiscounts = new ArrayList<>();
}
