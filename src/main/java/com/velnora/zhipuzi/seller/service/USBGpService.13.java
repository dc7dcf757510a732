package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.DinnerDetail;
import com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.TuiSongMessage;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * This service takes print requests one at a time on the IntentService worker thread. The intent
 * action picks which receipt is built. Some actions post a detail task to the main thread, and the
 * rest build the receipt directly from extras.
 */
public class USBGpService extends IntentService {

    private DecimalFormat decimalFormat;
    private String orderNo;
    private String orderId;
    /**
     * In this method, copyCount is assigned only by the third-party push branch.
     */
    private int copyCount;
    private String username;
    private String password;
    private String printContent;
    private String cachedText;
    private SharedPreferences preferences;
    /**
     * Built when the service object is constructed, which happens on the main thread, so the
     * Handler is bound to the main looper. Anything posted through it runs there later, after
     * onHandleIntent has returned, not on the IntentService worker thread.
     */
    final Handler handler = new Handler();
    private Map<String, String> cache = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();
        // Preferences are read once, when the service is created. The IntentService stops itself
        // once its queue is empty, so the next start creates it again and picks up changed values.
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        printContent = preferences.getString("print_content", "");
        orderNo = preferences.getString("take_orderNo", "");
        // The pattern always gives two decimals and at least one integer digit. For example, 3.5
        // becomes "3.50" and .7 becomes "0.70". With the default HALF_EVEN rounding, 0.125 becomes
        // "0.12" and 0.135 becomes "0.14".
        decimalFormat = new DecimalFormat("#0.00");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onHandleIntent(final Intent intent) {

        // IntentService can hand over a null intent. In that case nothing is printed.
        if (intent != null) {
            final String action = intent.getAction();

            // Putting the constant first means a null action never throws. A null action, or one
            // that matches no branch, is silently ignored.
            if ("action_print_Take_Out".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                // This overwrites the orderNo read in onCreate. It becomes null if the intent
                // carries no take_orderNo extra.
                orderNo = intent.getStringExtra("take_orderNo");
                // Posting hands the work to the main thread and does not wait for it. orderId and
                // orderNo are fields, so they are already set when the post is made.
                handler.post(takeOutDetailTask);
            } else if ("action_print_Eat_In".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                handler.post(eatInDetailTask);
            } else if ("action_print_shouyintai_now".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                handler.post(cashierDetailTask);
            } else if ("action_print_Take_Out_Now".equals(action)) {
                // getSerializableExtra returns null when the extra is absent, and that null is
                // passed on. An extra of a different class makes the cast throw
                // ClassCastException.
                PublicDetailsResponse.DataInfo rowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                buildTakeoutReceipt(rowInfo);
            } else if ("ACTION_PRINT_saoma".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printReceipt2(rowInfo);
            } else if ("action_print_Eat_In_Now".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo2 = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                buildOrderPrintData(rowInfo2);
                //如果是积分兑换订单
            } else if ("action_print_Integral".equals(action)) {
                GetIntegralDetailResponse.GetIntegralDetailsData rowInfo2 = (GetIntegralDetailResponse.GetIntegralDetailsData) intent.getSerializableExtra("orderRowInfo");
                printIntegralExchange(rowInfo2);
            } else if ("action_print_shouyintai".equals(action)) {
                PublicFormatBean.PublicRows rowInfo = (PublicFormatBean.PublicRows) intent.getSerializableExtra("orderRowInfo");
                buildPaymentReceipt(rowInfo);
            } else if ("action_print_test".equals(action)) {
                buildTestReceipt();
            } else if ("action_print_scan_cashier".equals(action)) {
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                // Only the two scan-cashier actions skip printing when the extra is missing. The
                // other branches pass a null extra straight to their builders.
                if (data != null) {
                    printMemberReceipt(data);
                }
            } else if ("action_print_scan_cashier_detail".equals(action)) {
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                if (data != null) {
                    printReceipt(data);
                }
            } else if ("action_print_zhengcan_yulan_order".equals(action)) {
                // zcorderInfo must be present. If it is null, getShoppingSingleMap throws before
                // anything is printed.
                ShopCart zcorderInfo = (ShopCart) intent.getSerializableExtra("zcorderInfo");
                ArrayList<GoodsInfo> foodList = new ArrayList<>();
                // The cart items are copied into a new list, so the print call gets its own list
                // object rather than the one the cart returned.
                foodList.addAll(zcorderInfo.getShoppingSingleMap());
                String zcpersonnum = intent.getStringExtra("people_num");
                String zcnote = intent.getStringExtra("memo");
                String zctablename = intent.getStringExtra("zctablename");
                String zcshopname = intent.getStringExtra("shopname");
                // This local shadows the username field loaded from preferences. The preview
                // therefore prints the intent's user_name extra, not the logged-in name.
                String username = intent.getStringExtra("user_name");
                String zcinittime = intent.getStringExtra("zcorder_init_time");
                String zccovercharge = intent.getStringExtra("zcccover_charge");
                String zcactivationfee = intent.getStringExtra("zcactivation_fee");
                String zctoprice = intent.getStringExtra("zctotalprice");
                String zcdabaofee = intent.getStringExtra("dabaomoney");
                printZhengcanPreview(zcpersonnum, zcnote, zctablename, username, zccovercharge, zcactivationfee, foodList, zcinittime, zctoprice, zcshopname, zcdabaofee);
            } else if ("action_print_zhengcan_jiesuanorder".equalsIgnoreCase(action)) {
                // The items arrive as a raw ArrayList, so their element type is not checked here.
                ArrayList zcorderInfo = (ArrayList) intent.getSerializableExtra("zcorderInfo");
                String zcpersonnum = intent.getStringExtra("zcpersonnum");
                String zcnote = intent.getStringExtra("zcnote");
                String zctablename = intent.getStringExtra("zctablename");
                String zcinittime = intent.getStringExtra("zcinittime");
                String zcshopaddress = intent.getStringExtra("zcshopaddress");
                String zcshopname = intent.getStringExtra("zcshopname");
                String zcusername = intent.getStringExtra("zcusername");
                String zcshopphone = intent.getStringExtra("zcshopphone");
                String zctotalprice = intent.getStringExtra("zctotalprice");
                String zcchaweifee = intent.getStringExtra("zcchaweifee");
                String zckaitaifee = intent.getStringExtra("zckaitaifee");
                String zcmerberdelete = intent.getStringExtra("zcmerberdelete");

                String zcdiscount = intent.getStringExtra("zcdiscount");
                String zcadd_money = intent.getStringExtra("zcadd_money");
                String zcmoling = intent.getStringExtra("zcmoling");
                String zcyingfu = intent.getStringExtra("zcyingfu");
                String zcshowno = intent.getStringExtra("zcshowno");
                String zctype = intent.getStringExtra("zctype");
                String zccoupon = intent.getStringExtra("zccoupon");
                String zccoupon_value = intent.getStringExtra("zccoupon_value");
                String goods_coupon_band_food_value = intent.getStringExtra("goods_coupon_band_food_value");
                String time_coupon_band_food_value = intent.getStringExtra("time_coupon_band_food_value");
                String shop_discount_money = intent.getStringExtra("shop_discount_money");
                String member_discount_money = intent.getStringExtra("member_discount_money");
                String eq_card_discount_money = intent.getStringExtra("eq_card_discount_money");
                String timescoupon_discount_money = intent.getStringExtra("timescoupon_discount_money");
                String time_coupon_full_reduce_value = intent.getStringExtra("time_coupon_full_reduce_value");
                String promotion_value = intent.getStringExtra("promotion_value");

                String is_guazhang = intent.getStringExtra("is_guazhang");
                String guazhang = intent.getStringExtra("guazhang");
                String guazhang_name = intent.getStringExtra("guazhang_name");
                printZhengcanSettlement(zcpersonnum, zcnote, zctablename, zcinittime, zcshopaddress, zcshopname, zcusername, zcshopphone, zctotalprice, zcchaweifee, zckaitaifee, zcmerberdelete, zcdiscount, zcadd_money, zcmoling, zcyingfu, zcshowno, zctype, zccoupon, zccoupon_value, zcorderInfo, goods_coupon_band_food_value, time_coupon_band_food_value, shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money, time_coupon_full_reduce_value, promotion_value,is_guazhang,guazhang,guazhang_name);
            } else if ("action_print_kuaican_jiesuanorder".equals(action)) {
                String fshowno = intent.getStringExtra("fshowno");
                String fusername = intent.getStringExtra("fusername");
                String fpersonnum = intent.getStringExtra("fpersonnum");
                String fpaihao = intent.getStringExtra("fpaihao");
                String fnote = intent.getStringExtra("fnote");
                String fcoupon = intent.getStringExtra("fcoupon");
                String fdiscount = intent.getStringExtra("fdiscount");
                String faddmoney = intent.getStringExtra("faddmoney");
                String fmoling = intent.getStringExtra("fmoling");
                String ftotalprice = intent.getStringExtra("ftotalprice");
                String ftype = intent.getStringExtra("ftype");
                String fshopname = intent.getStringExtra("fshopname");
                String fmerberdelete = intent.getStringExtra("fmerberdelete");
                String fcoupon_value = intent.getStringExtra("fcoupon_value");
                String fdaizhifu = intent.getStringExtra("fdaizhifu");
                ArrayList handleSelectList = (ArrayList) intent.getSerializableExtra("finfo");
                String ftake_food_code = intent.getStringExtra("ftake_food_code");
                String goods_coupon_band_food_value = intent.getStringExtra("goods_coupon_band_food_value");
                String time_coupon_band_food_value = intent.getStringExtra("time_coupon_band_food_value");
                String shop_discount_money = intent.getStringExtra("shop_discount_money");
                String member_discount_money = intent.getStringExtra("member_discount_money");
                String eq_card_discount_money = intent.getStringExtra("eq_card_discount_money");
                String timescoupon_discount_money = intent.getStringExtra("timescoupon_discount_money");
                String promotion_value = intent.getStringExtra("promotion_value");
                String time_coupon_full_reduce_value = intent.getStringExtra("time_coupon_full_reduce_value");

                String is_guazhang = intent.getStringExtra("is_guazhang");
                String guazhang = intent.getStringExtra("guazhang");
                String guazhang_name = intent.getStringExtra("guazhang_name");

                printSettlement(fcoupon_value, fshowno, fusername, fpersonnum, fpaihao, fnote, fcoupon, fdiscount, faddmoney, fmoling, ftotalprice, ftype, fshopname, fmerberdelete, handleSelectList, fdaizhifu, ftake_food_code, goods_coupon_band_food_value, time_coupon_band_food_value, shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money, time_coupon_full_reduce_value, promotion_value,is_guazhang,guazhang,guazhang_name);
            } else if ("action_print_h5_order".equals(action)) {
                // This local also shadows the username field, so printPreview gets the intent's
                // "username" extra.
                String username = intent.getStringExtra("username");
                String initTime = intent.getStringExtra("init_time");
                String tableName = intent.getStringExtra("table_name");
                String personNum = intent.getStringExtra("personNum");
                String note = intent.getStringExtra("note");
                String shopName = intent.getStringExtra("shopName");
                ArrayList handleSelectList = (ArrayList) intent.getSerializableExtra("mHandleSelect");
                ArrayList fieldList = (ArrayList) intent.getSerializableExtra("order_field");
                printPreview(username, initTime, tableName, personNum, handleSelectList, fieldList, note, shopName);
            } else if ("ACTION_PRINT_Fast_Food".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printOrderReceipt(rowInfo);
            } else if ("ACTION_PRINT_Weight".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printOrderReceipt2(rowInfo);
            } else if ("ACTION_PRINT_Rapid_Cash".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printCheckoutReceipt(rowInfo);
            } else if ("ACTION_PRINT_Dinner".equals(action)) {
                DinnerDetail.DataInfo rowInfo = (DinnerDetail.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printDinnerReceipt(rowInfo);
            } else if ("action_print_booking_order".equals(action)) {
                String table = intent.getStringExtra("table");
                String shopName = intent.getStringExtra("shopname");
                String order_from_type = intent.getStringExtra("from_type");
                String order_num = intent.getStringExtra("order_num");
                String con_man = intent.getStringExtra("kehu");
                String phone = intent.getStringExtra("phone");
                String persons_num = intent.getStringExtra("num");
                String add_time = intent.getStringExtra("create_time");
                String admin_remark = intent.getStringExtra("admin_remark");
                String remark = intent.getStringExtra("remark");
                String book_time = intent.getStringExtra("booking_time");
                String operator = intent.getStringExtra("operator");
                String pay_time = intent.getStringExtra("lastupdate_time");
                String refuse_reason = intent.getStringExtra("refuse_reason");
                String cancel_reason = intent.getStringExtra("cancel_reason");
                String order_type = intent.getStringExtra("order_type");

                printBookingOrder(table, shopName, order_from_type, order_num, con_man, phone, persons_num, add_time, admin_remark,
                        remark, book_time, operator, pay_time, refuse_reason, cancel_reason, order_type);
            } else if ("action_print_lineup_order".equals(action)) {
                String queue_no = intent.getStringExtra("queue_no");
                String lineup_num = intent.getStringExtra("waiting_num");
                String random_no = intent.getStringExtra("code");
                String shopName = intent.getStringExtra("shopName");
                printQueueTicket(queue_no, lineup_num, random_no, shopName);
            } else if ("action_third_push_type".equals(action)) {
                String data = intent.getStringExtra("data");
                TuiSongMessage tuiSongMessage = new d.d.b.e_2().j(data, TuiSongMessage.class);
                orderId = tuiSongMessage.order_id;
                // reason_type must be a decimal integer string. If it is null or not numeric,
                // parseInt throws NumberFormatException and the take-out task below is never
                // posted.
                copyCount = Integer.parseInt(tuiSongMessage.reason_type);
                // cachedText is only ever assigned on this path. Apart from that and the copyCount
                // value, this branch posts the same task as action_print_Take_Out.
                cachedText = "第三方";
                handler.post(takeOutDetailTask);
            } else if ("action_third_push_cancel_refund_now".equals(action)
                    || "action_third_push_cancel_refund_now".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo2 = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                // The type defaults to 1 when the sender did not set it.
                int type = intent.getIntExtra("type", 1);
                buildOrderReceipt(rowInfo2, type);
            } else if ("action_print_shouyintai_now_info".equals(action)) {
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("orderRowInfo");
                printPaymentReceipt(data);
            }
        }
    }
}
