/*
 * Prints the seller app's receipts on the AidlUtil printer, one kind of receipt per intent action.
 * onHandleIntent reads the action and extras and calls a print method. Each print method fills the
 * printer line by line, lays out item rows with formatLine, and ends by running a
 * PrintContentThread, LineupThread or TestPrintThread body, which adds any footer and calls
 * print(). Three actions fetch order details from the server instead: they set orderId (and for
 * take-out takeOrderNo, orderSource and reasonType) and post a Handler runnable. The OkHttp
 * callback of that runnable parses the reply with Gson and chooses the receipt, so those fields
 * must be written before the runnable is posted.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.DinnerDetail;
import com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.HandleSelectList;
import com.velnora.zhipuzi.seller.bean.OrderField;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.bean.TuiSongMessage;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.AidlUtil;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

/**
 * Prints every kind of shop receipt through the AidlUtil printer. Each print method fills the
 * printer line by line and then calls run() (not start()) on the thread object that finishes the
 * job with print(), so the whole receipt is done on the caller's thread. The printer is one shared
 * buffer, so each receipt is filled and printed while its caller holds the printer's lock. Some
 * actions first fetch order details from the server and retry every 15 seconds until a response
 * arrives.
 */
public class NineSiPrintService extends IntentService {

    /**
     * Set once in onCreate from AidlUtil.getInstance(). It collects the lines of the receipt being
     * built, and it is also the monitor that onHandleIntent and the three OkHttp callbacks lock.
     * Any new code that fills or prints it must lock the same object, or its lines can mix into
     * another receipt.
     */
    private AidlUtil printer = null;
    /**
     * The "#0.00" pattern always gives two decimals and at least one integer digit: 3.5 becomes
     * "3.50", 0.456 becomes "0.46" and 1234.5 becomes "1234.50". It is created in onCreate, so no
     * print method may run before onCreate.
     */
    private DecimalFormat priceFormat;
    /**
     * Comes from BaseApplication.getPrefs(). onCreate reads the login and footer keys from it
     * once. The print threads read print_urllink and print_content again at print time, and
     * printTakeOutNow reads version_type.
     */
    private SharedPreferences preferences;
    /**
     * 打印线程
     */
    private Thread printThread = null;
    /**
     * 测试线程
     */
    private Thread testThread = null;
    /**
     * 排队线程
     */
    private Thread lineupThread = null;

    /**
     * Read from the "username" preference in onCreate and sent with the take-out and cashier
     * detail requests. A login change made after this service instance was created is not seen
     * here.
     */
    private String username;
    /**
     * Read from the "password" preference in onCreate and sent together with username in the
     * take-out and cashier requests.
     */
    private String password;
    /**
     * Written by onHandleIntent just before a polling runnable is posted, and read by run() each
     * time the runnable fires. A later intent overwrites it, so a poll that is still repeating
     * then asks for the newer order.
     */
    private String orderId;
    /**
     * Starts from the take_orderNo preference, and each action_print_Take_Out intent replaces it
     * with its extra. If the extra is missing, that becomes null. It is sent as order_no in the
     * take-out request.
     */
    private String takeOrderNo;
    /**
     * Footer text cached in onCreate. The print threads decide whether to print a footer from the
     * preference as it is at print time, but the text they print is this cached value.
     */
    private String printContent;
    /**
     * Each runnable merges its request map into this map with putAll. Keys from earlier requests
     * stay, and a later request with the same key overwrites the value.
     */
    private Map<String, String> requestParams = new HashMap<String, String>();
    /**
     * Read by the take-out callback to choose between a normal take-out receipt and printRefund.
     * It is set only by action_third_push_type.
     */
    private String orderSource;
    private String lineupCode;
    /**
     * Parsed from the push message's reason_type. In the take-out callback, 1, 2, 4 and 5 lead to
     * printRefund, and any other value prints nothing.
     */
    private int reasonType;


    /**
     * IntentService uses the given name for its worker thread, which calls onHandleIntent for one
     * intent at a time.
     */
    public NineSiPrintService() {
        super("NineSiPrintService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Every print path uses these fields without null checks. They are filled here, in
        // onCreate, which runs before IntentService hands the first intent to onHandleIntent.
        printer = AidlUtil.getInstance();
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        takeOrderNo = preferences.getString("take_orderNo", "");
        printContent = preferences.getString("print_content", "");
        // Shared by all print methods for unit prices, line amounts and totals.
        priceFormat = new DecimalFormat("#0.00");
    }

    /**
     * new Handler() with no Looper binds to the looper of the thread that creates the service,
     * which for a service is the main thread. The polling runnables therefore run there, not on
     * the IntentService worker, and posted repeats keep firing after onHandleIntent has returned.
     */
    final Handler handler = new Handler();
    /**
     * Each run sends one kuaicandetail request for orderId and schedules itself again in 15
     * seconds. Every onResponse path, including error codes and unparsable bodies, removes the
     * pending repeat. Only onFailure leaves it in place, so network failures retry every 15
     * seconds until a reply arrives.
     */
    Runnable eatInRunnable = new Runnable() {
        @Override
        public void run() {
            // The lock on handler serializes the run bodies of the three runnables with each
            // other. It does not cover the callbacks, which run later on an OkHttp thread.
            synchronized (handler) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("order_id", orderId);
                requestParams.putAll(map);
                // The eat-in request is built from GetRequest's common parameters with only
                // order_id. The take-out and cashier requests instead go through GetRequest2.old
                // with username and password.
                HashMap<String, String> commonRequestParams = GetRequest.getCommonRequestParams(map);
                // The tag is this runnable's own string plus ":waitrunnableeatin". cancelTag must
                // be given exactly this text to find the request.
                OkhttpUtils.getInstance().getTimeRequestCall(15, commonRequestParams, HttpUrl.kuaicandetail, this + ":waitrunnableeatin").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // Only a toast is shown here. The repeat posted at the end of run() stays
                        // queued, so the request is sent again 15 seconds later.
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // Reads the whole body as one string. An IOException here, or a
                            // JSONException from the parse, goes to the catch block below.
                            String string = response.body().string();
                            JSONObject object = new JSONObject(string);
                            System.out.println("测试装：" + object.toString());
                            // getInt throws if errcode is missing, which also ends in the catch
                            // block. 0 prints the receipt, and every other code stops polling
                            // without printing.
                            int errcode = object.getInt("errcode");
                            if (errcode == 0) {

                                String s = object.toString();
                                // The full JSON text is mapped onto PublicDetailsResponse, and
                                // only its data part is passed to printFastFood.
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(s, PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo data = publicDetailsResponse.data;
                                // This callback runs on an OkHttp thread, possibly while
                                // onHandleIntent is filling another receipt. Taking the printer
                                // lock keeps the two receipts from mixing.
                                synchronized (printer) {
                                    printFastFood(data);
                                }
                                // Runs only after printFastFood returns. It uses eatInRunnable's
                                // string, so it matches the tag set in run(). removeCallbacks then
                                // drops every queued repeat of this runnable.
                                OkhttpUtils.getInstance().cancelTag(eatInRunnable + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInRunnable);
                            } else if (errcode == 10003) {
                                // Code 10003 stops the polling and prints nothing.
                                String errmsg = object.getString("errmsg");
                                if (!TextUtils.isEmpty(errmsg)) {
                                }
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInRunnable);
                            } else {
                                String errmsg = object.getString("errmsg");
                                if (!TextUtils.isEmpty(errmsg)) {
                                }
                                // Any other code shows a toast and stops the polling.
                                UIUtils.showToastSafe("获取堂食订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInRunnable);
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing, and exceptions thrown inside printFastFood
                            // by a field that does not parse, both land here and stop the polling.
                            OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                            handler.removeCallbacks(eatInRunnable);
                            System.out.println("测试：erro" + e.toString());
                        }
                    }
                });
                // Posted after enqueue inside the same run, so every attempt schedules the next
                // one. Only the callback's removeCallbacks breaks the chain.
                handler.postDelayed(eatInRunnable, 15000);
            }

        }

    };
    /**
     * Each run asks getOrderRowUrl, through GetRequest2.old, for the row of orderId and
     * takeOrderNo, with the login fields. It then repeats every 15 seconds in the same way as
     * eatInRunnable, and its tag ends in ":waitrunnablewaimai".
     */
    Runnable takeOutRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("password", password);
                map.put("id", orderId);
                map.put("order_no", takeOrderNo);
                System.out.println("测试----9si外卖take_orderNo---" + takeOrderNo);
                System.out.println("测试----9si外卖order_id---" + orderId);
                // The endpoint is sent twice: once inside the parameter map under "url", and once
                // as the request address.
                map.put("url", HttpUrl.getOrderRowUrl);
                requestParams.putAll(map);
                HashMap<String, String> old = GetRequest2.old(map);
                OkhttpUtils.getInstance().getTimeRequestCall(15, old, HttpUrl.getOrderRowUrl, this + ":waitrunnablewaimai").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String string = response.body().string();
                            JSONObject object = new JSONObject(string);
                            System.out.println("测试装：" + object.toString());
                            int errcode = object.getInt("errcode");
                            if (errcode == 0) {
                                // Here the tag is cancelled and the repeat removed before anything
                                // is printed. The polling therefore stops even when the reason
                                // type below selects no receipt or the print method throws.
                                OkhttpUtils.getInstance().cancelTag(takeOutRunnable + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutRunnable);
                                String s = object.toString();
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(s, PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo data = publicDetailsResponse.data;
                                // orderSource is set to "第三方" only by the action_third_push_type
                                // intent. A plain action_print_Take_Out intent clears it again, so
                                // normal take-out fetches print the take-out receipt.
                                if ("第三方".equals(orderSource)) {
                                    // Reason types 1, 4 and 5, and 2 in the next branch, all call
                                    // printRefund with reasonType. printRefund titles 1 and 2 as a
                                    // cancellation slip and 4 and 5 as a refund slip.
                                    if (reasonType == 1 || reasonType == 4 || reasonType == 5) {
                                        synchronized (printer) {
                                            printRefund(data, reasonType);
                                        }
                                    } else if (reasonType == 2) {
                                        synchronized (printer) {
                                            printRefund(data, reasonType);
                                        }
                                    } else {
                                        // Any other reason type returns without printing. The
                                        // polling was already stopped above, so this order is not
                                        // asked for again.
                                        return;
                                    }

                                } else {
                                    // Without the third-party marker, the reply is printed as an
                                    // ordinary take-out receipt.
                                    synchronized (printer) {
                                        printTakeOutNow(data);
                                    }
                                }

                            } else if (errcode == 10003) {
                                // getString throws if errmsg is missing, which leads to the catch
                                // block. An empty errmsg is replaced by the fixed login-error
                                // text.
                                String str = TextUtils.isEmpty(object.getString("errmsg")) ? "用户名或密码错误！" : object.getString("errmsg");
                                UIUtils.showToastSafe(str);

                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutRunnable);
                            } else {
                                // Other error codes show the server's errmsg when present, then a
                                // generic failure toast, and stop the polling.
                                String errmsg = object.getString("errmsg");
                                if (!TextUtils.isEmpty(errmsg)) {
                                    UIUtils.showToastSafe(errmsg);
                                }
                                UIUtils.showToastSafe("获取外卖订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutRunnable);
                            }

                        } catch (Exception e) {
                            // Parse failures and exceptions from printRefund or printTakeOutNow
                            // end here. They print nothing further, and the polling stops.
                            System.out.println("测试：erro" + e.toString());
                            OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                            handler.removeCallbacks(takeOutRunnable);
                        }
                    }
                });
                // Same self-repeat as the eat-in runnable: every run posts the next attempt 15
                // seconds later.
                handler.postDelayed(takeOutRunnable, 15000);
            }
        }

    };

    /**
     * Polls getShouyintaiDetail for orderId with the login fields, tag ":waitrunnableshouyintai".
     * A successful reply is printed with printCashierInfo.
     */
    Runnable cashierRunnable = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> map = new HashMap<String, String>();
                map.put("username", username);
                map.put("password", password);
                map.put("id", orderId);
                map.put("url", HttpUrl.getShouyintaiDetail);
                requestParams.putAll(map);
                HashMap<String, String> old = GetRequest2.old(map);
                OkhttpUtils.getInstance().getTimeRequestCall(15, old, HttpUrl.getShouyintaiDetail, this + ":waitrunnableshouyintai").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("获取收银台订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            String string = response.body().string();
                            JSONObject object = new JSONObject(string);
                            System.out.println("测试装：" + object.toString());
                            int errcode = object.getInt("errcode");
                            if (errcode == 0) {

                                String s = object.toString();
                                // Unlike the other two polls, the reply is mapped onto
                                // PublicFormatBean2, whose data is the same PublicInfo2 type used
                                // by the scan-cashier actions.
                                PublicFormatBean2 publicDetailsResponse = new Gson().fromJson(s, PublicFormatBean2.class);
                                PublicFormatBean2.PublicInfo2 data = publicDetailsResponse.data;
                                synchronized (printer) {
                                    printCashierInfo(data);
                                }
                                // As in the eat-in poll, the tag is cancelled and the repeat
                                // removed only after printing has returned.
                                OkhttpUtils.getInstance().cancelTag(cashierRunnable + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierRunnable);

                            } else if (errcode == 10003) {
                                // Code 10003 shows errmsg, or the fixed login-error text when
                                // errmsg is empty, and stops the polling.
                                String str = TextUtils.isEmpty(object.getString("errmsg")) ? "用户名或密码错误！" : object.getString("errmsg");
                                UIUtils.showToastSafe(str);
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierRunnable);
                            } else {
                                String errmsg = object.getString("errmsg");
                                if (!TextUtils.isEmpty(errmsg)) {
                                    UIUtils.showToastSafe(errmsg);
                                }
                                UIUtils.showToastSafe("获取收银台订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierRunnable);
                            }
                        } catch (Exception e) {
                            // Exceptions from parsing or from printCashierInfo end the polling
                            // without a further toast.
                            OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                            handler.removeCallbacks(cashierRunnable);
                            System.out.println("测试：erro" + e.toString());
                        }
                    }
                });
                // Schedules the next cashier attempt 15 seconds after this one.
                handler.postDelayed(cashierRunnable, 15000);
            }

        }

    };

    /**
     * Dispatches on the intent action. The "…Now" and other direct actions carry the order data as
     * extras and print straight away. action_print_Take_Out, action_print_Eat_In,
     * action_print_shouyintai_now and action_third_push_type only set fields and post a polling
     * runnable, so their receipt is printed later, once the server answers, on an OkHttp thread
     * that holds the printer while it prints. Each print method returns once print() has run, and
     * the printer is held for the whole intent, so no other receipt's lines get into this one.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent prints nothing.
        if (intent == null) {
            return;
        }

        String action = intent.getAction();
        // The lock is held for the whole dispatch. The direct actions fill and print while holding
        // it. The polling actions only set fields and post, so they release it at once, and their
        // later print takes the lock again on the OkHttp thread.
        synchronized (printer) {
            if ("action_print_Take_Out".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                takeOrderNo = intent.getStringExtra("take_orderNo");
                orderSource = null;
                // Posting while an earlier poll of the same runnable is still waiting starts a
                // second chain that reads the same fields. A successful reply's removeCallbacks
                // removes every queued repeat of that runnable.
                handler.post(takeOutRunnable);
            } else if ("action_print_Eat_In".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                handler.post(eatInRunnable);
            } else if ("action_print_shouyintai_now".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                handler.post(cashierRunnable);
            } else if ("action_print_Take_Out_Now".equals(action)) {
                // getSerializableExtra returns null when the extra is missing. printTakeOutNow
                // then throws on its first field access, before anything is filled.
                PublicDetailsResponse.DataInfo orderRowInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printTakeOutNow(orderRowInfo);
            } else if ("action_print_Eat_In_Now".equals(action)) {
                PublicDetailsResponse.DataInfo orderRowInfo1 = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printEatInNow(orderRowInfo1);
            } else if ("action_print_Integral".equals(action)) {
                GetIntegralDetailResponse.GetIntegralDetailsData orderRowInfo2 = (GetIntegralDetailResponse.GetIntegralDetailsData) intent.getSerializableExtra("orderRowInfo");
                printIntegral(orderRowInfo2);
            } else if ("action_print_shouyintai".equals(action)) {
                PublicFormatBean.PublicRows orderRowInfo3 = (PublicFormatBean.PublicRows) intent.getSerializableExtra("orderRowInfo");
                printCashierReceipt(orderRowInfo3);
            } else if ("action_print_test".equals(action)) {
                printTest();
            } else if ("action_print_scan_cashier".equals(action)) {
                // Only the two scan-cashier actions check for a missing extra. They print nothing
                // in that case.
                PublicFormatBean2.PublicInfo2 info2 = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                if (info2 != null) {
                    printScanCashier(info2);
                }
            } else if ("action_print_scan_cashier_detail".equals(action)) {
                PublicFormatBean2.PublicInfo2 info2 = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                if (info2 != null) {
                    printScanCashierDetail(info2);
                }
            } else if ("action_print_zhengcan_yulan_order".equals(action)) {
                // getShoppingSingleMap's entries are copied into a new list, which is passed to
                // printZhengcanPreview.
                ShopCart zcorderInfo = (ShopCart) intent.getSerializableExtra("zcorderInfo");
                ArrayList<GoodsInfo> selectList = new ArrayList<>();
                selectList.addAll(zcorderInfo.getShoppingSingleMap());
                String zcpeople_num = intent.getStringExtra("people_num");
                String zcmemo = intent.getStringExtra("memo");
                String zctable_name = intent.getStringExtra("zctablename");
                String zcshopname = intent.getStringExtra("shopname");
                String zcuser_name = intent.getStringExtra("user_name");
                String zcorder_init_time = intent.getStringExtra("zcorder_init_time");
                String zcccover_charge = intent.getStringExtra("zcccover_charge");
                String zcactivation_fee = intent.getStringExtra("zcactivation_fee");
                String zctotalprice = intent.getStringExtra("zctotalprice");
                // All arguments are positional Strings. Swapping two of them compiles but prints
                // values under the wrong labels. zctotalprice ends up as the total on the last
                // line.
                printZhengcanPreview(zcpeople_num, zcmemo, zctable_name, zcuser_name, zcccover_charge, zcactivation_fee, selectList, zcorder_init_time, zctotalprice, zcshopname);


            } else if ("action_print_zhengcan_jiesuanorder".equalsIgnoreCase(action)) {

                // Unchecked cast of the Serializable extra. The list must hold GoodsSelectList
                // items, or the loop in printZhengcanBill throws a ClassCastException.
                ArrayList<GoodsSelectList> zcorderInfo = (ArrayList<GoodsSelectList>) intent.getSerializableExtra("zcorderInfo");
                String zcpeople_num = intent.getStringExtra("zcpersonnum");
                String zcmemo = intent.getStringExtra("zcnote");
                String zctable_name = intent.getStringExtra("zctablename");
                String zcinit_time = intent.getStringExtra("zcinittime");
                String zcshopaddress = intent.getStringExtra("zcshopaddress");
                String zcshopname = intent.getStringExtra("zcshopname");
                String zcuser_name = intent.getStringExtra("zcusername");
                String zcphone = intent.getStringExtra("zcshopphone");
                String zcDiscountPrice = intent.getStringExtra("zctotalprice");
                String zcchaweifee = intent.getStringExtra("zcchaweifee");
                String zckaitaifee = intent.getStringExtra("zckaitaifee");
                String zcmerberdelete = intent.getStringExtra("zcmerberdelete");
                String zcDiscount = intent.getStringExtra("zcdiscount");
                String zcadd_money = intent.getStringExtra("zcadd_money");
                String zcmoling = intent.getStringExtra("zcmoling");
                String zcyingfu = intent.getStringExtra("zcyingfu");
                String zcshowno = intent.getStringExtra("zcshowno");
                String zctype = intent.getStringExtra("zctype");
                String zccoupon = intent.getStringExtra("zccoupon");
                String zccouponValue = intent.getStringExtra("zccoupon_value");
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

                // The parameter order of printZhengcanBill must be kept in step with this call.
                // zctotalprice fills totalPrice, zcyingfu is the paid amount and zctype is the
                // payment type.
                printZhengcanBill(zcpeople_num, zcmemo, zctable_name, zcinit_time, zcshopaddress, zcshopname, zcuser_name, zcphone,
                        zcDiscountPrice, zcchaweifee, zckaitaifee, zcmerberdelete, zcDiscount, zcadd_money, zcmoling, zcyingfu, zcshowno, zctype,
                        zccoupon, zccouponValue, zcorderInfo, goods_coupon_band_food_value,
                        time_coupon_band_food_value, shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money,
                        time_coupon_full_reduce_value, promotion_value,is_guazhang, guazhang, guazhang_name);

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
                ArrayList<ShoppingCartResponse.GoodsInfo> finfo = (ArrayList<ShoppingCartResponse.GoodsInfo>) intent.getSerializableExtra("finfo");
                String ftake_food_code = intent.getStringExtra("ftake_food_code");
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

                // The first argument is the coupon value, unlike the order of the extras above.
                // fdiscount is passed in as well.
                printKuaicanBill(fcoupon_value, fshowno, fusername, fpersonnum, fpaihao, fnote, fcoupon, fdiscount, faddmoney
                        , fmoling, ftotalprice, ftype, fshopname, fmerberdelete, finfo, fdaizhifu, ftake_food_code, goods_coupon_band_food_value, time_coupon_band_food_value,
                        shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money, time_coupon_full_reduce_value, promotion_value,is_guazhang, guazhang, guazhang_name);


            } else if ("action_print_h5_order".equals(action)) {
                // This local username hides the login field, so the H5 preview shows the cashier
                // name from the extra.
                String username = intent.getStringExtra("username");
                String init_time = intent.getStringExtra("init_time");
                String table_name = intent.getStringExtra("table_name");
                String personNum = intent.getStringExtra("personNum");
                String note = intent.getStringExtra("note");
                String shopName = intent.getStringExtra("shopName");
                ArrayList<HandleSelectList> mHandleSelect = (ArrayList<HandleSelectList>) intent.getSerializableExtra("mHandleSelect");
                ArrayList<OrderField> order_field = (ArrayList<OrderField>) intent.getSerializableExtra("order_field");

                printH5Order(username, init_time, table_name, personNum, mHandleSelect, order_field, note, shopName);
            } else if ("ACTION_PRINT_Fast_Food".equals(action)) {
                PublicDetailsResponse.DataInfo dataInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printFastFood(dataInfo);
            } else if ("ACTION_PRINT_Weight".equals(action)) {
                PublicDetailsResponse.DataInfo dataInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printWeight(dataInfo);
            } else if ("ACTION_PRINT_saoma".equals(action)) {
                PublicDetailsResponse.DataInfo dataInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printSaoma(dataInfo);
            } else if ("ACTION_PRINT_Rapid_Cash".equals(action)) {
                PublicDetailsResponse.DataInfo dataInfo = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printRapidCash(dataInfo);
            } else if ("ACTION_PRINT_Dinner".equals(action)) {
                DinnerDetail.DataInfo dataInfo = (DinnerDetail.DataInfo) intent.getSerializableExtra("orderRowInfo");
                printDinner(dataInfo);
            } else if ("action_print_booking_order".equals(action)) {
                String from_type = intent.getStringExtra("from_type");
                String order_num = intent.getStringExtra("order_num");
                String kehu = intent.getStringExtra("kehu");
                String phone = intent.getStringExtra("phone");
                String num = intent.getStringExtra("num");
                String create_time = intent.getStringExtra("create_time");
                String admin_remark = intent.getStringExtra("admin_remark");
                String remark = intent.getStringExtra("remark");
                String booking_time = intent.getStringExtra("booking_time");
                String operator = intent.getStringExtra("operator");
                String lastupdate_time = intent.getStringExtra("lastupdate_time");
                String refuse_reason = intent.getStringExtra("refuse_reason");
                String cancel_reason = intent.getStringExtra("cancel_reason");
                String order_type = intent.getStringExtra("order_type");
                String shopName = intent.getStringExtra("shopname");
                String table = intent.getStringExtra("table");
                // Booking fields arrive as separate extras, and table comes first in the argument
                // list.
                printBookingOrder(table, shopName, from_type, order_num, kehu, phone, num, create_time, admin_remark, remark, booking_time, operator, lastupdate_time,
                        refuse_reason, cancel_reason, order_type);
            } else if ("action_print_lineup_order".equals(action)) {
                String queue_no = intent.getStringExtra("queue_no");
                String waiting_num = intent.getStringExtra("waiting_num");
                String code = intent.getStringExtra("code");
                String shopName = intent.getStringExtra("shopName");
                // The extra "code" is kept in lineupCode before the lineup slip is printed.
                lineupCode = code;
                printLineup(queue_no, waiting_num, code, shopName);
            } else if ("action_third_push_type".equals(action)) {
                String data = intent.getStringExtra("data");
                // The push payload is a JSON string in "data". parseInt throws
                // NumberFormatException on a non-numeric reason_type, and then no poll is posted.
                TuiSongMessage temp = new Gson().fromJson(data, TuiSongMessage.class);
                orderId = temp.order_id;
                reasonType = Integer.parseInt(temp.reason_type);
                // Marks the next take-out reply as third-party, so the callback prints printRefund
                // instead of printTakeOutNow.
                orderSource = "第三方";
                handler.post(takeOutRunnable);
            } else if ("action_third_push_cancel_refund_now".equals(action)) {
                PublicDetailsResponse.DataInfo orderRowInfo1 = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                // When the extra is missing, type defaults to 1, which prints the cancellation
                // title.
                int type = intent.getIntExtra("type", 1);
                printRefund(orderRowInfo1, type);
            } else if ("action_print_shouyintai_now_info".equals(action)) {
                PublicFormatBean2.PublicInfo2 orderRowInfo2 = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("orderRowInfo");
                printCashierInfo(orderRowInfo2);
            }
        }
    }

    /**
     * Prints the scan-to-pay slip. Member name, balance and card number appear only when
     * non-empty. The card number is passed through StringUtils.GetHidingString before printing.
     */
    private void printScanCashier(PublicFormatBean2.PublicInfo2 data) {
        printer.fillStringFormat("扫码收款小票", 2, 1, 1);
        printer.fillStringFormat("金额:  " + data.value, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("商店名称:  " + data.shop_name, 1, 0, 0);
        printer.fillStringFormat("交易时间: " + data.complete_time, 1, 0, 0);
        printer.fillStringFormat("支付方式: " + data.zhifu_type, 1, 0, 0);
        printer.fillStringFormat("订单编号：" + data.out_trade_no, 1, 0, 0);
        if (!TextUtils.isEmpty(data.member_name)) {
            printer.fillStringFormat("会员姓名：" + data.member_name, 1, 0, 0);
        }
        if (!TextUtils.isEmpty(data.member_new_balance)) {
            printer.fillStringFormat("会员余额：" + data.member_new_balance, 1, 0, 0);
        }
        if (!TextUtils.isEmpty(data.member_num)) {
            printer.fillStringFormat("会员卡号：" + StringUtils.GetHidingString(data.member_num), 1, 0, 0);
        }
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("谢谢惠顾，欢迎下次光临！", 1, 1, 0);
        printThread = new PrintContentThread();
        printThread.run();

    }

    /**
     * Same slip as printScanCashier without any member lines.
     */
    private void printScanCashierDetail(PublicFormatBean2.PublicInfo2 data) {
        printer.fillStringFormat("扫码收款小票", 2, 1, 1);
        printer.fillStringFormat("金额:  " + data.value, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("商店名称:  " + data.shop_name, 1, 0, 0);
        printer.fillStringFormat("交易时间: " + data.complete_time, 1, 0, 0);
        printer.fillStringFormat("支付方式: " + data.zhifu_type, 1, 0, 0);
        printer.fillStringFormat("订单编号：" + data.out_trade_no, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("谢谢惠顾，欢迎下次光临！", 1, 1, 0);
        printThread = new PrintContentThread();
        printThread.run();


    }

    /**
     * order_type "1" and "2" add the table line. After the timestamps, "2" adds the cancellation
     * reason and "3" the refusal reason. "0" and any other value add neither. A source line is
     * printed only for the two known fromType values.
     */
    private void printBookingOrder(String table, String shopName, String fromType, String orderNum, String kehu, String phone, String num, String create_time, String admin_remark, String remark, String booking_time, String operator, String lastupdate_time, String refuse_reason, String cancel_reason, String order_type) {
        printer.fillStringFormat(shopName, 2, 1, 1);
        printer.fillStringFormat("预订单", 1, 1, 0);
        if ("智铺子H5".equals(fromType)) {
            printer.fillStringFormat("订单来源：智铺子H5", 1, 0, 0);
        } else if ("智铺子小程序".equals(fromType)) {
            printer.fillStringFormat("订单来源：智铺子小程序", 1, 0, 0);
        }
        printer.fillStringFormat("订单编号：" + orderNum, 1, 0, 0);
        printer.fillStringFormat("姓名：" + kehu, 1, 0, 0);
        printer.fillStringFormat("手机号:" + phone, 1, 0, 0);
        printer.fillStringFormat("就餐人数：" + num, 1, 0, 0);
        printer.fillStringFormat("预订就餐时间：" + booking_time, 1, 0, 0);
        if ("0".equalsIgnoreCase(order_type)) {

        } else if ("1".equalsIgnoreCase(order_type)) {
            printer.fillStringFormat("桌位：" + table, 1, 0, 0);
        } else if ("2".equalsIgnoreCase(order_type)) {
            printer.fillStringFormat("桌位：" + table, 1, 0, 0);
        } else if ("3".equalsIgnoreCase(order_type)) {
        }
        printer.fillStringFormat("备注：" + remark, 1, 0, 0);
        printer.fillStringFormat("商家备注：" + admin_remark, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("预订创建时间：" + create_time, 1, 0, 0);
        printer.fillStringFormat("操作人：" + operator, 1, 0, 0);
        printer.fillStringFormat("最后更新时间：" + lastupdate_time, 1, 0, 0);

        if ("0".equalsIgnoreCase(order_type)) {

        } else if ("1".equalsIgnoreCase(order_type)) {

        } else if ("2".equalsIgnoreCase(order_type)) {
            printer.fillString("------------------------------------------------");
            printer.fillStringFormat("取消预订原因：" + cancel_reason, 1, 0, 0);
        } else if ("3".equalsIgnoreCase(order_type)) {
            printer.fillString("------------------------------------------------");
            printer.fillStringFormat("拒绝预订原因：" + refuse_reason, 1, 0, 0);
        }
        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * Prints a dinner settlement. data.item holds groups, and each group has a food_list and a
     * foodpackage_array. Every row becomes one formatLine, and num counts portions for the summary
     * line. The summary total itself comes from data.total_price, not from adding up the rows.
     */
    private void printDinner(DinnerDetail.DataInfo data) {
        printer.fillStringFormat(data.shop_name, 2, 1, 1);
        printer.fillStringFormat("结算单", 1, 1, 0);
        printer.fillStringFormat("店铺地址：" + data.shopaddress, 1, 0, 0);
        printer.fillStringFormat("店铺电话：" + data.orderphone, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("桌号：" + data.table_name, 1, 0, 0);
        printer.fillStringFormat("订单号：" + data.show_trade_no, 1, 0, 0);
        printer.fillStringFormat("收银员：" + data.employee_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.init_time, 1, 0, 0);
        printer.fillStringFormat("结算时间:" + data.pay_time, 1, 0, 0);
        printer.fillStringFormat("人数:" + data.person_num, 1, 0, 0);
        printer.fillStringFormat("备注:" + data.note, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        printer.fillString("------------------------------------------------");
        // Portion count for the "共N份" line.
        int num = 0;
        for (int i = 0; i < data.item.size(); i++) {


            for (int j = 0; j < data.item.get(i).food_list.size(); j++) {

                DinnerDetail.DataInfo.FoodList2 dataInfo = data.item.get(i).food_list.get(j);
                // A packed row gets 【打包】 in front. 加菜 is tested before 退菜, so a row with both
                // flags at "1" shows only 加菜. The flags are compared with .equals on the field, so
                // a null flag throws.
                if (dataInfo.is_dabao.equals("1")) {
                    if (dataInfo.is_jiacai.equals("1")) {
                        // The row amount is BigDecimal single_price times quantity, then
                        // formatted. For example, "12.5" and "2" give 25.0, printed as "25.00".
                        // The unit price goes through Float.parseFloat.
                        printer.fillString(formatLine("【打包】【加菜】" + dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    } else if (dataInfo.is_tuicai.equals("1")) {
                        printer.fillString(formatLine("【打包】【退菜】" + dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    } else if (dataInfo.is_tuicai.equals("0") || dataInfo.is_jiacai.equals("0")) {
                        printer.fillString(formatLine("【打包】" + dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    }
                } else {
                    if (dataInfo.is_jiacai.equals("1")) {
                        printer.fillString(formatLine("【加菜】" + dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    } else if (dataInfo.is_tuicai.equals("1")) {
                        printer.fillString(formatLine("【退菜】" + dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    } else if (dataInfo.is_tuicai.equals("0") || dataInfo.is_jiacai.equals("0")) {
                        printer.fillString(formatLine(dataInfo.food_name, priceFormat.format(Float.parseFloat(dataInfo.single_price)), dataInfo.quantity, priceFormat.format(new BigDecimal(dataInfo.single_price).multiply(new BigDecimal(dataInfo.quantity)))));
                    }
                }

                // Plain items add their quantity. Weighed items add 1 each, because their quantity
                // is not a piece count.
                if (TextUtils.isEmpty(dataInfo.is_weight) || dataInfo.is_weight.equalsIgnoreCase("0")) {
                    num += Integer.parseInt(dataInfo.quantity);
                } else {
                    num++;
                }
            }

            for (int j = 0; j < data.item.get(i).foodpackage_array.size(); j++) {
                DinnerDetail.DataInfo.FoodPackage foodPackage = data.item.get(i).foodpackage_array.get(j);
                // Names of the package contents are joined with 、 and shown in brackets after the
                // package name.
                String selectedGoods = "";
                for (int k = 0; k < foodPackage.food_item.size(); k++) {
                    selectedGoods += foodPackage.food_item.get(k).food_name + "、";
                }
                if (!TextUtils.isEmpty(selectedGoods)) {
                    // Drops the trailing 、: "A、B、" becomes "A、B". An empty package stays "".
                    selectedGoods = selectedGoods.substring(0, selectedGoods.length() - 1);
                }
                if (foodPackage.is_dabao.equals("1")) {
                    if (foodPackage.is_jiacai.equals("1")) {
                        printer.fillString(formatLine("【打包】【加菜】" + foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    } else if (foodPackage.is_tuicai.equals("1")) {
                        printer.fillString(formatLine("【打包】【退菜】" + foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    } else if (foodPackage.is_tuicai.equals("0") || foodPackage.is_jiacai.equals("0")) {
                        printer.fillString(formatLine("【打包】" + foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    }
                } else {
                    if (foodPackage.is_jiacai.equals("1")) {
                        printer.fillString(formatLine("【加菜】" + foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    } else if (foodPackage.is_tuicai.equals("1")) {
                        printer.fillString(formatLine("【退菜】" + foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    } else if (foodPackage.is_tuicai.equals("0") || foodPackage.is_jiacai.equals("0")) {
                        printer.fillString(formatLine(foodPackage.food_name + "（" + selectedGoods + "）", priceFormat.format(Float.parseFloat(foodPackage.single_price)), foodPackage.quantity, priceFormat.format(new BigDecimal(foodPackage.single_price).multiply(new BigDecimal(foodPackage.quantity)))));
                    }
                }
                // Packages always add their quantity, whatever their flags.
                num += Integer.parseInt(foodPackage.quantity);
            }
        }
        // The total comes from data.total_price, so it can differ from the sum of the printed
        // rows.
        printer.fillStringFormat("共" + num + "份,合计：" + priceFormat.format(Double.parseDouble(data.total_price)) + "元", 1, 0, 0);
        printer.fillString("------------------------------------------------");
        // Each fee or discount line appears only when nonzero. Each field must parse as a number:
        // null throws NullPointerException and "" throws NumberFormatException, in both cases
        // before print() runs.
        if (Double.parseDouble(data.dabao_price) != 0) {
            printer.fillStringFormat("打包费：" + priceFormat.format(Double.parseDouble(data.dabao_price)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.activation_fee) != 0) {
            printer.fillStringFormat("开台费：" + priceFormat.format(Double.parseDouble(data.activation_fee)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.cover_charge) != 0) {
            printer.fillStringFormat("茶位费：" + priceFormat.format(Double.parseDouble(data.cover_charge)) + "元", 1, 2, 0);
        }

        if (!TextUtils.isEmpty(data.promotion)) {
            // The promotion has the form "threshold:amount". For example, "100:20" prints 满100减20.
            // Without a colon, split[1] throws.
            String[] split = data.promotion.split(":");

            printer.fillStringFormat("满" + split[0] + "减" + split[1], 1, 2, 0);
        }
        if (Double.parseDouble(data.goods_coupon_band_food_value) != 0) {
            printer.fillStringFormat("商品券：" + priceFormat.format(Double.parseDouble(data.goods_coupon_band_food_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_band_food_value) != 0) {
            printer.fillStringFormat("次卡：" + priceFormat.format(Double.parseDouble(data.time_coupon_band_food_value)) + "元", 1, 2, 0);
        }

        if (Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员商品优惠：" + priceFormat.format(Double.parseDouble(data.member_delete)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.shop_discount_money) != 0) {
            printer.fillStringFormat("店铺折扣：" + priceFormat.format(Double.parseDouble(data.shop_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.member_discount_money) != 0) {
            printer.fillStringFormat("会员折扣：" + priceFormat.format(Double.parseDouble(data.member_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.eq_card_discount_money) != 0) {
            printer.fillStringFormat("权益卡折扣：" + priceFormat.format(Double.parseDouble(data.eq_card_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.timescoupon_discount_money) != 0) {
            printer.fillStringFormat("次卡折扣：" + priceFormat.format(Double.parseDouble(data.timescoupon_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.promotion_value) != 0) {
            printer.fillStringFormat("店铺满减：" + priceFormat.format(Double.parseDouble(data.promotion_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_full_reduce_value) != 0) {
            printer.fillStringFormat("次卡满减：" + priceFormat.format(Double.parseDouble(data.time_coupon_full_reduce_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon_value) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_plus) != 0) {
            printer.fillStringFormat("加价：" + priceFormat.format(Double.parseDouble(data.price_plus)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon) != 0) {
            printer.fillStringFormat("优惠：" + priceFormat.format(Double.parseDouble(data.coupon)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_moling) != 0) {
            printer.fillStringFormat("抹零：" + priceFormat.format(Double.parseDouble(data.price_moling)) + "元", 1, 2, 0);
        }



        // The amount due is printed even when zero, and the order points use the same two-decimal
        // format as prices.
        printer.fillStringFormat("应收金额：" + priceFormat.format(Double.parseDouble(data.yingshou_price)) + "元", 1, 2, 0);
        printer.fillStringFormat("订单积分：" + priceFormat.format(Double.parseDouble(data.total_point)), 1, 2, 0);
        printer.fillString("------------------------------------------------");

        // When is_guazhang is "1", a credit line with zhifu_name and the raw guazhang value comes
        // before the payment line.
        if ("1".equalsIgnoreCase(data.is_guazhang)) {
            printer.fillStringFormat(data.zhifu_name + "：" + data.guazhang + "元", 1, 2, 0);
        }
        if ("现金".equals(data.zhifu_type)) {
            // The amount shown for the payment type is shishou_value minus guazhang. For example,
            // 100 minus 30 prints "70.00". guazhang must therefore parse even when is_guazhang is
            // not "1". Cash also prints the change.
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
            printer.fillStringFormat("找零:" + data.zhaoling_value + "元", 1, 2, 0);
        } else if ("会员余额".equals(data.zhifu_type)) {
            printer.fillStringFormat("会员余额支付￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
        } else {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);

        }

        // A new PrintContentThread is created for every receipt, and its body runs here.
        printThread = new PrintContentThread();
        printThread.run();


    }

    /**
     * Prints an H5 preview with a □ box before each item. Custom order fields are printed when the
     * list is non-null, but mHandleSelect must not be null.
     */
    private void printH5Order(String username, String init_time, String table_name, String personNum, ArrayList<HandleSelectList> mHandleSelect, ArrayList<OrderField> order_field, String note, String shopName) {
        printer.fillStringFormat(shopName, 2, 1, 1);
        printer.fillStringFormat("预览单", 2, 1, 1);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("收银员：" + username, 1, 0, 0);
        if (!TextUtils.isEmpty(personNum)) {
            printer.fillStringFormat("人数：" + personNum, 1, 0, 0);
        }
        printer.fillStringFormat("桌号：" + table_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + init_time, 1, 0, 0);
        printer.fillStringFormat("备注：" + note, 1, 0, 0);
        if (order_field != null) {
            for (int i = 0; i < order_field.size(); i++) {
                OrderField orderField = order_field.get(i);
                printer.fillString(orderField.name + ":" + orderField.value);
            }
        }
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        float totalPrice = 0.0f;
        int num = 0;
        for (int i = 0; i < mHandleSelect.size(); i++) {
            // The row amount uses float arithmetic. The unit price is printed exactly as the
            // string received.
            float count = Float.parseFloat(mHandleSelect.get(i).single_price) * mHandleSelect.get(i).quantity;
            totalPrice += mHandleSelect.get(i).quantity * Float.parseFloat(mHandleSelect.get(i).single_price);
            num += mHandleSelect.get(i).quantity;
            String foodName = "□" + mHandleSelect.get(i).food_name;

            printer.fillString(formatLine(foodName, "" + mHandleSelect.get(i).single_price, "" + mHandleSelect.get(i).quantity, "" + priceFormat.format(count)));
        }
        printer.fillString("------------------------------------------------");
        // totalPrice is concatenated as a raw float, not through priceFormat. Two items at 12.5
        // print "25.0元".
        printer.fillString("共：" + num + "份，" + totalPrice + "元");
        printThread = new PrintContentThread();
        printThread.run();

    }


    /**
     * Prints an integral exchange. In each row, formatLine gets the quantity in the price slot and
     * a blank in the count slot, which matches the 数量 and 消耗积分 header.
     */
    private void printIntegral(GetIntegralDetailResponse.GetIntegralDetailsData data) {
        printer.fillStringFormat("积分兑换详情", 2, 1, 1);
        printer.fillStringFormat("姓名：" + data.name, 1, 0, 0);
        printer.fillStringFormat("联系电话:" + data.phone, 1, 0, 0);
        printer.fillStringFormat("配送地址:" + data.address, 1, 0, 0);
        printer.fillStringFormat("兑换时间:" + data.init_time, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                          数量      消耗积分");
        int num = 0;
        for (int i = 0; i < data.order_item.size(); i++) {
            GetIntegralDetailResponse.GetIntegralDetailsData.OrderItem info = data.order_item.get(i);
            String foodName = "" + info.prize_name;

            // The points column is prize_point times quantity. For example, 50 points times "3"
            // prints "150". parseInt throws on a non-integer quantity.
            printer.fillString(formatLine(foodName, info.quantity, " ", "" + info.prize_point * Integer.parseInt(info.quantity)));
            num += Integer.parseInt(info.quantity);
        }
        printer.fillStringFormat("备注：" + data.memo, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("共" + num + "份,消耗总积分：" + data.total_point + "分", 1, 0, 0);
        printThread = new PrintContentThread();
        printThread.run();
    }

    private void printCashierReceipt(PublicFormatBean.PublicRows sinfo) {

        // 找零 = yingshou - value - discounted_price
        String yingshou = sinfo.yingshou;
        String value = sinfo.value;
        String discounted_price = sinfo.discounted_price;
        // BigDecimal keeps the scale of its inputs. For example, "50.00" minus "45" minus "5"
        // prints "0.00". A null or empty value throws before anything is filled.
        BigDecimal bigDecimal = new BigDecimal(yingshou);
        BigDecimal bigDecimal1 = new BigDecimal(value);
        BigDecimal bigDecimal2 = new BigDecimal(discounted_price);
        BigDecimal subtract = bigDecimal.subtract(bigDecimal1).subtract(bigDecimal2);

        printer.fillStringFormat("收银台收款通知", 2, 1, 1);
        printer.fillStringFormat("收银台名字：" + sinfo.shouyintai_name, 1, 0, 0);
        printer.fillStringFormat("顾客ID：" + sinfo.customer_id, 1, 0, 0);
        printer.fillStringFormat("应收金额：" + sinfo.yingshou, 1, 0, 0);
        printer.fillStringFormat(sinfo.charge_type + "：￥" + sinfo.value, 1, 0, 0);
        printer.fillStringFormat("找零：" + subtract, 1, 0, 0);
        printer.fillStringFormat(sinfo.promotion_method + "：￥" + sinfo.discounted_price, 1, 0, 0);
        printer.fillStringFormat("付款时间：" + sinfo.complete_time, 1, 0, 0);
        printer.fillStringFormat("顾客备注：" + sinfo.memo, 1, 0, 0);
        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * 收银台信息
     */
    private void printCashierInfo(PublicFormatBean2.PublicInfo2 data) {
        // Prints the cashier slip for the polled cashier reply and for
        // action_print_shouyintai_now_info. Each field is printed as given, and a null field
        // prints as the text null.
        printer.fillStringFormat("收银台收款通知", 2, 1, 1);
        printer.fillStringFormat("收银台名字：" + data.shouyintai_name, 1, 0, 0);
        printer.fillStringFormat("付款方式：" + data.charge_type, 1, 0, 0);
        printer.fillStringFormat("顾客ID：" + data.customer_id, 1, 0, 0);
        printer.fillStringFormat("付款金额：" + data.value, 1, 0, 0);
        printer.fillStringFormat("付款时间：" + data.complete_time, 1, 0, 0);
        printer.fillStringFormat("顾客备注：" + data.memo, 1, 0, 0);
        printThread = new PrintContentThread();
        printThread.run();
    }


    /**
     * Prints a fast-food scan order. The table line shows table_value after table_name when
     * present, and the head count is shown only when it is not "0", not 未知 and not empty.
     */
    private void printEatInNow(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat(data.shopname, 2, 1, 1);
        printer.fillStringFormat("快餐扫码下单", 1, 1, 0);
        if (TextUtils.isEmpty(data.table_value)) {
            printer.fillStringFormat(data.table_name, 1, 1, 0);
        } else {
            printer.fillStringFormat(data.table_name + "：" + data.table_value, 1, 1, 0);
        }
        if (!data.tangshi_renshu.equalsIgnoreCase("0") && !data.tangshi_renshu.equalsIgnoreCase("未知") && !TextUtils.isEmpty(data.tangshi_renshu)) {
            printer.fillStringFormat("人数：" + data.tangshi_renshu, 1, 1, 0);
        }
        printer.fillStringFormat("订单编号：" + data.order_num, 1, 0, 0);
        if (!TextUtils.isEmpty(data.take_food_code)) {
            printer.fillStringFormat("取餐号：" + data.take_food_code, 1, 0, 0);
        }

        // Custom order fields here print their content value. printTakeOutNow prints value
        // instead.
        for (int i = 0; i < data.order_field.size(); i++) {
            PublicDetailsResponse.DataInfo.Field field = data.order_field.get(i);
            printer.fillStringFormat(field.name + ":" + field.content, 1, 0, 0);
        }

        printer.fillStringFormat("下单时间:" + data.init_date, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                          单价   数量   金额");
        int num = 0;
        for (int i = 0; i < data.item_info.size(); i++) {
            PublicDetailsResponse.DataInfo.OrderItem info = data.item_info.get(i);
            String foodName = "" + info.name;
            // info.price is formatted directly and multiplied by the integer quantity. For
            // example, 8.0 and "3" print "24.00".
            printer.fillString(formatLine(foodName, "" + priceFormat.format(info.price), info.quantity, priceFormat.format(info.price * Integer.parseInt(info.quantity))));
            num += Integer.parseInt(info.quantity);
        }
        printer.fillString("备注：" + data.memo);
        printer.fillString("------------------------------------------------");
        // The discount line is hidden only when the text form of discount_value is exactly "10.0",
        // that is, no discount.
        if ((data.is_discount.equalsIgnoreCase("1") && !TextUtils.equals(data.discount_value + "", "10.0"))) {
            printer.fillStringFormat("商品折扣：" + data.discount_value + "折", 1, 2, 0);
        }
        if (data.is_chawei.equalsIgnoreCase("1") && Double.parseDouble(data.chawei_value) != 0) {
            printer.fillStringFormat("茶位费：" + priceFormat.format(Double.parseDouble(data.chawei_value)) + "元", 1, 2, 0);
        }
        if (!TextUtils.isEmpty(data.promotion)) {
            String[] split = data.promotion.split(":");

            printer.fillStringFormat("满" + split[0] + "减" + split[1] + "元", 1, 2, 0);
        }
        if (data.is_coupon.equalsIgnoreCase("1") && Double.parseDouble(data.coupon_value) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon_value)) + "元", 1, 2, 0);
        }
        if (!TextUtils.isEmpty(data.goods_coupon_value) && Double.parseDouble(data.goods_coupon_value) != 0) {
            printer.fillStringFormat("商品券：" + priceFormat.format(Double.parseDouble(data.goods_coupon_value)) + "元", 1, 2, 0);
        }
        if (data.is_member_delete.equalsIgnoreCase("1") && Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员优惠：" + priceFormat.format(Double.parseDouble(data.member_delete)) + "元", 1, 2, 0);
        }
        if (data.is_kaitai.equalsIgnoreCase("1") && Double.parseDouble(data.kaitai_value) != 0) {
            printer.fillStringFormat("开台费：" + priceFormat.format(Double.parseDouble(data.kaitai_value)) + "元", 1, 2, 0);
        }
        // Each extra service prints its own name and formatted value. An empty list prints
        // nothing.
        for (int i = 0; i < data.addservice.size(); i++) {
            PublicDetailsResponse.DataInfo.AddService addService = data.addservice.get(i);

            printer.fillStringFormat(addService.name + "：" + priceFormat.format(Double.parseDouble(addService.value)) + "元", 1, 2, 0);
        }


        // The total comes from total_price, and the last line is the pay_type text as given.
        printer.fillStringFormat("共" + num + "份,合计：" + priceFormat.format(Double.parseDouble(data.total_price)) + "元", 1, 2, 0);
        printer.fillStringFormat(data.pay_type, 1, 2, 0);
        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * Prints a fast-food settlement from either the eat-in poll or ACTION_PRINT_Fast_Food. Unlike
     * most methods here, it tolerates a null or empty item list and package list.
     */
    private void printFastFood(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat(data.shop_name, 2, 1, 1);
        printer.fillStringFormat("结算单", 1, 1, 0);
        // The take-food code is printed in the larger format right under the title, and only when
        // present.
        if (!TextUtils.isEmpty(data.take_food_code)) {
            printer.fillStringFormat("取餐号：" + data.take_food_code, 2, 0, 1);
        }
        printer.fillStringFormat("店铺地址：" + data.shopaddress, 1, 0, 0);
        printer.fillStringFormat("店铺电话：" + data.orderphone, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("订单编号：" + data.order_num, 1, 0, 0);
        printer.fillStringFormat("收银员：" + data.employee_name, 1, 0, 0);
        printer.fillStringFormat("人数:" + data.person_num, 1, 0, 0);
        printer.fillStringFormat("牌号：" + data.table_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.init_time, 1, 0, 0);
        printer.fillStringFormat("备注:" + data.note, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        printer.fillString("------------------------------------------------");
        int num = 0;
        if (data.order_item != null && data.order_item.size() > 0) {
            for (int i = 0; i < data.order_item.size(); i++) {
                PublicDetailsResponse.DataInfo.FoodItem dataInfo = data.order_item.get(i);

                String goodsName = "" + dataInfo.food_name;
                printer.fillString(formatLine(goodsName,
                        priceFormat.format(Double.parseDouble(dataInfo.single_price)), dataInfo.quantity, priceFormat
                                .format(Double.parseDouble(dataInfo.single_price) * Integer.parseInt(dataInfo.quantity))));
                num += Integer.parseInt(dataInfo.quantity);
            }
        }
        if (data.foodpackage_array != null && data.foodpackage_array.size() > 0) {
            for (int i = 0; i < data.foodpackage_array.size(); i++) {
                PublicDetailsResponse.DataInfo.FoodPackage foodPackage = data.foodpackage_array.get(i);
                String selectedGoods = "";
                for (int j = 0; j < data.foodpackage_array.get(i).food_item.size(); j++) {
                    selectedGoods += data.foodpackage_array.get(i).food_item.get(j).food_name + "、";
                }
                if (!TextUtils.isEmpty(selectedGoods)) {
                    selectedGoods = selectedGoods.substring(0, selectedGoods.length() - 1);
                }
                // Package contents go inside 【】. For example, a package "套餐A" holding 汉堡 and 可乐
                // prints "套餐A【汉堡、可乐】".
                String goodsName = foodPackage.food_name + "【" + selectedGoods + "】";
                printer.fillString(formatLine(goodsName,
                        priceFormat.format(Double.parseDouble(foodPackage.single_price)), foodPackage.quantity, priceFormat
                                .format(Double.parseDouble(foodPackage.single_price) * Integer.parseInt(foodPackage.quantity))));
                num += Integer.parseInt(foodPackage.quantity);
            }
        }

        // num adds the quantities of items and packages, but the amount comes from total_price.
        printer.fillStringFormat("共" + num + "份,合计：" + priceFormat.format(Double.parseDouble(data.total_price)) + "元", 1, 2, 0);
        printer.fillString("------------------------------------------------");
        if (Double.parseDouble(data.dabao_price) != 0) {
            printer.fillStringFormat("打包费：" + priceFormat.format(Double.parseDouble(data.dabao_price)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.goods_coupon_band_food_value) != 0) {
            printer.fillStringFormat("商品券：" + priceFormat.format(Double.parseDouble(data.goods_coupon_band_food_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_band_food_value) != 0) {
            printer.fillStringFormat("次卡：" + priceFormat.format(Double.parseDouble(data.time_coupon_band_food_value)) + "元", 1, 2, 0);
        }

        if (Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员商品优惠：" + priceFormat.format(Double.parseDouble(data.member_delete)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.shop_discount_money) != 0) {
            printer.fillStringFormat("店铺折扣：" + priceFormat.format(Double.parseDouble(data.shop_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.member_discount_money) != 0) {
            printer.fillStringFormat("会员折扣：" + priceFormat.format(Double.parseDouble(data.member_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.eq_card_discount_money) != 0) {
            printer.fillStringFormat("权益卡折扣：" + priceFormat.format(Double.parseDouble(data.eq_card_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.timescoupon_discount_money) != 0) {
            printer.fillStringFormat("次卡折扣：" + priceFormat.format(Double.parseDouble(data.timescoupon_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.promotion_value) != 0) {
            printer.fillStringFormat("店铺满减：" + priceFormat.format(Double.parseDouble(data.promotion_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_full_reduce_value) != 0) {
            printer.fillStringFormat("次卡满减：" + priceFormat.format(Double.parseDouble(data.time_coupon_full_reduce_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon_value) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_plus) != 0) {
            printer.fillStringFormat("加价：" + priceFormat.format(Double.parseDouble(data.price_plus)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon) != 0) {
            printer.fillStringFormat("优惠：" + priceFormat.format(Double.parseDouble(data.coupon)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_moling) != 0) {
            printer.fillStringFormat("抹零：" + priceFormat.format(Double.parseDouble(data.price_moling)) + "元", 1, 2, 0);
        }
        // Here the amount due is shown only when nonzero, whereas printDinner always prints it.
        if (Double.parseDouble(data.yingshou_price) != 0) {
            printer.fillStringFormat("应收：" + priceFormat.format(Double.parseDouble(data.yingshou_price)) + "元", 1, 2, 0);
        }
        printer.fillString("------------------------------------------------");

        if ("1".equalsIgnoreCase(data.is_guazhang)) {
            printer.fillStringFormat(data.zhifu_name + "：" + data.guazhang, 1, 2, 0);
        }
        // The amount for the payment type is shishou_value minus guazhang, as in printDinner. For
        // example, 50 with no credit prints "50.00".
        if ("现金".equals(data.zhifu_type)) {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
            printer.fillStringFormat("找零:" + data.zhaoling_value + "元", 1, 2, 0);
        } else if ("会员余额".equals(data.zhifu_type)) {
            printer.fillStringFormat("会员余额支付￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
        } else {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);

        }
        // The member balance is always printed as given, so a null value prints the text null.
        printer.fillStringFormat("会员余额:" + data.member_balance + "元", 1, 2, 0);

        printThread = new PrintContentThread();
        printThread.run();


    }

    /**
     * Prints a weighed-goods settlement. The count column shows the weight, and no portion count
     * is printed.
     */
    private void printWeight(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat(data.shop_name, 2, 1, 1);
        printer.fillStringFormat("结算单", 1, 1, 0);
        printer.fillStringFormat("店铺地址：" + data.shopaddress, 1, 0, 0);
        printer.fillStringFormat("店铺电话：" + data.orderphone, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("订单编号：" + data.show_trade_no, 1, 0, 0);
        printer.fillStringFormat("收银员：" + data.employee_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.init_time, 1, 0, 0);
        printer.fillStringFormat("人数:" + data.person_num, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        printer.fillString("------------------------------------------------");

        for (int i = 0; i < data.order_item.size(); i++) {
            PublicDetailsResponse.DataInfo.FoodItem dataInfo = data.order_item.get(i);
            String foodName = "" + dataInfo.food_name;
            // The row amount is item_price times weight. For example, 20.0 and "0.5" print
            // "10.00". A weight that does not parse throws before print() runs.
            printer.fillString(formatLine(foodName, priceFormat.format(dataInfo.item_price), dataInfo.weight, priceFormat.format(dataInfo.item_price * Double.parseDouble(dataInfo.weight))));
            Double.parseDouble(dataInfo.weight);

        }

        if (!TextUtils.isEmpty(data.member_delete) && Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员优惠:" + data.member_delete + "元", 1, 2, 0);
        }
        // The total is formatted from total_price, and the fee and discount lines follow only when
        // nonzero.
        printer.fillStringFormat("合计：" + priceFormat.format(Double.parseDouble(data.total_price)) + "元", 1, 2, 0);
        printer.fillString("------------------------------------------------");
        if (Double.parseDouble(data.goods_coupon_band_food_value) != 0) {
            printer.fillStringFormat("商品券：" + priceFormat.format(Double.parseDouble(data.goods_coupon_band_food_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_band_food_value) != 0) {
            printer.fillStringFormat("次卡：" + priceFormat.format(Double.parseDouble(data.time_coupon_band_food_value)) + "元", 1, 2, 0);
        }

        if (Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员商品优惠：" + priceFormat.format(Double.parseDouble(data.member_delete)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.shop_discount_money) != 0) {
            printer.fillStringFormat("店铺折扣：" + priceFormat.format(Double.parseDouble(data.shop_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.member_discount_money) != 0) {
            printer.fillStringFormat("会员折扣：" + priceFormat.format(Double.parseDouble(data.member_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.eq_card_discount_money) != 0) {
            printer.fillStringFormat("权益卡折扣：" + priceFormat.format(Double.parseDouble(data.eq_card_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.timescoupon_discount_money) != 0) {
            printer.fillStringFormat("次卡折扣：" + priceFormat.format(Double.parseDouble(data.timescoupon_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.promotion_value) != 0) {
            printer.fillStringFormat("店铺满减：" + priceFormat.format(Double.parseDouble(data.promotion_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_full_reduce_value) != 0) {
            printer.fillStringFormat("次卡满减：" + priceFormat.format(Double.parseDouble(data.time_coupon_full_reduce_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon_value) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_plus) != 0) {
            printer.fillStringFormat("加价：" + priceFormat.format(Double.parseDouble(data.price_plus)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon) != 0) {
            printer.fillStringFormat("优惠：" + priceFormat.format(Double.parseDouble(data.coupon)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_moling) != 0) {
            printer.fillStringFormat("抹零：" + priceFormat.format(Double.parseDouble(data.price_moling)) + "元", 1, 2, 0);
        }
        printer.fillStringFormat("应收：" + priceFormat.format(Double.parseDouble(data.yingshou_price)) + "元", 1, 2, 0);
        printer.fillString("------------------------------------------------");

        if ("1".equalsIgnoreCase(data.is_guazhang)) {
            printer.fillStringFormat(data.zhifu_name + "：" + data.guazhang + "元", 1, 2, 0);
        }
        if ("现金".equals(data.zhifu_type)) {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
            printer.fillStringFormat("找零:" + data.zhaoling_value + "元", 1, 2, 0);
        } else if ("会员余额".equals(data.zhifu_type)) {
            printer.fillStringFormat("会员余额支付￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
        } else {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);

        }

        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * Prints a quick-cash slip with no item rows. The due amount is yingshou_value as given, not
     * the formatted yingshou_price used elsewhere.
     */
    private void printRapidCash(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat(data.shop_name, 2, 1, 1);
        printer.fillStringFormat("收银结算单", 1, 1, 0);
        printer.fillStringFormat("订单编号：" + data.out_trade_no, 1, 0, 0);
        printer.fillStringFormat("收银员：" + data.employee_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.init_time, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("应收:" + data.yingshou_value + "元", 1, 0, 0);
        printer.fillString("------------------------------------------------");
        if ("1".equalsIgnoreCase(data.is_guazhang)) {
            printer.fillStringFormat(data.zhifu_name + "：" + data.guazhang, 1, 0, 0);
        }
        if ("现金".equals(data.zhifu_type)) {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
            printer.fillStringFormat("找零:" + data.zhaoling_value + "元", 1, 2, 0);
        } else if (data.zhifu_type.equals("会员余额")) {
            printer.fillStringFormat("会员余额支付￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
        } else {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);


        }
        printer.fillStringFormat("会员余额：" + data.member_balance + "元", 1, 0, 0);

        printThread = new PrintContentThread();
        printThread.run();


    }

    /**
     * Prints a scan-order settlement. is_refund "1" switches the title to 退款凭证 and inserts the
     * refund block, "0" prints 结算单, and any other value prints no subtitle.
     */
    private void printSaoma(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat(data.shop_name, 2, 1, 1);
        if ("1".equals(data.is_refund)) {
            printer.fillStringFormat("退款凭证", 1, 1, 0);
        } else if ("0".equals(data.is_refund)) {
            printer.fillStringFormat("结算单", 1, 1, 0);
        }
        printer.fillStringFormat("店铺地址：" + data.shopaddress, 1, 0, 0);
        printer.fillStringFormat("店铺电话：" + data.orderphone, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        if ("1".equals(data.is_refund)) {
            // The refund amount and the returned amount both show yingshou_price, and the refund
            // type is always the whole order.
            printer.fillStringFormat("退款金额：" + data.yingshou_price + "元", 1, 0, 0);
            printer.fillStringFormat("退款类型：整单退款", 1, 0, 0);
            printer.fillStringFormat("退款方式：" + data.zhifu_type + "：退回" + data.yingshou_price + "元", 1, 0, 0);
            printer.fillStringFormat("扣除积分：" + data.total_point, 1, 0, 0);
            printer.fillStringFormat("退款操作收银员：" + data.refund_name, 1, 0, 0);
            printer.fillStringFormat("退款操作负责人：" + data.refund_apply_name, 1, 0, 0);
            printer.fillStringFormat("退款时间：" + data.refund_time, 1, 0, 0);
        }
        printer.fillStringFormat("订单编号：" + data.show_trade_no, 1, 0, 0);
        printer.fillStringFormat("收银员：" + data.employee_name, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.init_time, 1, 0, 0);
        printer.fillStringFormat("人数:" + data.person_num, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        printer.fillString("------------------------------------------------");

        for (int i = 0; i < data.order_item.size(); i++) {
            PublicDetailsResponse.DataInfo.FoodItem dataInfo = data.order_item.get(i);
            String foodName = "" + dataInfo.food_name;
            // Rows use weight as the count and item_price times weight as the amount, the same as
            // printWeight.
            printer.fillString(formatLine(foodName, priceFormat.format(dataInfo.item_price), dataInfo.weight, priceFormat.format(dataInfo.item_price * Double.parseDouble(dataInfo.weight))));
            Double.parseDouble(dataInfo.weight);
        }

        if (!TextUtils.isEmpty(data.member_delete) && Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员优惠:" + data.member_delete + "元", 1, 2, 0);
        }
        printer.fillStringFormat("合计：" + priceFormat.format(Double.parseDouble(data.total_price)) + "元", 1, 2, 0);
        printer.fillString("------------------------------------------------");
        if (Double.parseDouble(data.goods_coupon_band_food_value) != 0) {
            printer.fillStringFormat("商品券：" + priceFormat.format(Double.parseDouble(data.goods_coupon_band_food_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_band_food_value) != 0) {
            printer.fillStringFormat("次卡：" + priceFormat.format(Double.parseDouble(data.time_coupon_band_food_value)) + "元", 1, 2, 0);
        }

        if (Double.parseDouble(data.member_delete) != 0) {
            printer.fillStringFormat("会员商品优惠：" + priceFormat.format(Double.parseDouble(data.member_delete)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.shop_discount_money) != 0) {
            printer.fillStringFormat("店铺折扣：" + priceFormat.format(Double.parseDouble(data.shop_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.member_discount_money) != 0) {
            printer.fillStringFormat("会员折扣：" + priceFormat.format(Double.parseDouble(data.member_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.eq_card_discount_money) != 0) {
            printer.fillStringFormat("权益卡折扣：" + priceFormat.format(Double.parseDouble(data.eq_card_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.timescoupon_discount_money) != 0) {
            printer.fillStringFormat("次卡折扣：" + priceFormat.format(Double.parseDouble(data.timescoupon_discount_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.promotion_value) != 0) {
            printer.fillStringFormat("店铺满减：" + priceFormat.format(Double.parseDouble(data.promotion_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.time_coupon_full_reduce_value) != 0) {
            printer.fillStringFormat("次卡满减：" + priceFormat.format(Double.parseDouble(data.time_coupon_full_reduce_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon_value) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon_value)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_plus) != 0) {
            printer.fillStringFormat("加价：" + priceFormat.format(Double.parseDouble(data.price_plus)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon) != 0) {
            printer.fillStringFormat("优惠：" + priceFormat.format(Double.parseDouble(data.coupon)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.price_moling) != 0) {
            printer.fillStringFormat("抹零：" + priceFormat.format(Double.parseDouble(data.price_moling)) + "元", 1, 2, 0);
        }
        printer.fillStringFormat("应收：" + priceFormat.format(Double.parseDouble(data.yingshou_price)) + "元", 1, 2, 0);
        printer.fillString("------------------------------------------------");

        if ("1".equalsIgnoreCase(data.is_guazhang)) {
            printer.fillStringFormat(data.zhifu_name + "：" + data.guazhang + "元", 1, 2, 0);
        }
        if ("现金".equals(data.zhifu_type)) {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
            printer.fillStringFormat("找零:" + data.zhaoling_value + "元", 1, 2, 0);
        } else if ("会员余额".equals(data.zhifu_type)) {
            printer.fillStringFormat("会员余额支付￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);
        } else {
            printer.fillStringFormat(data.zhifu_type + "￥" + priceFormat.format(Double.parseDouble(data.shishou_value) - Double.parseDouble(data.guazhang)) + "元", 1, 2, 0);

        }

        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * Uses LineupThread, which only calls print(), so the lineup slip never carries the QR image
     * or footer text.
     */
    private void printLineup(String queueNo, String waitingNum, String code, String shopName) {
        printer.fillStringFormat(shopName, 2, 1, 1);
        printer.fillStringFormat("排队号码：" + queueNo, 2, 1, 1);
        printer.fillStringFormat("等待桌数：" + waitingNum, 1, 1, 0);
        printer.fillStringFormat("请耐心等待叫号，过号作废", 1, 1, 0);

        lineupThread = new LineupThread();
        lineupThread.run();
    }

    /**
     * Prints a take-out order headed by "#" plus restaurant_number and the shop name. The delivery
     * block depends on is_selftake being "1" (pickup) or "0" (shop delivery), and any other value
     * prints neither.
     */
    private void printTakeOutNow(PublicDetailsResponse.DataInfo data) {
        printer.fillStringFormat("#" + data.restaurant_number + data.shop_name, 2, 1, 1);
        printer.fillStringFormat("外卖订单", 1, 1, 0);
        printer.fillStringFormat("订单来源：" + data.from_type, 1, 0, 0);
        printer.fillStringFormat("订单编号：" + data.order_num, 1, 0, 0);
        printer.fillStringFormat("姓名：" + data.customer_name + "（第" + data.customer_order_total + "次下单", 1, 0, 0);
        printer.fillStringFormat("电话：" + data.phone, 1, 0, 0);
        printer.fillStringFormat("地址：" + data.address, 1, 0, 0);
        // Each custom order field prints its value field.
        for (int i = 0; i < data.order_field.size(); i++) {
            PublicDetailsResponse.DataInfo.Field field = data.order_field.get(i);

            printer.fillStringFormat(field.name + ":" + field.value, 1, 0, 0);
        }
        printer.fillStringFormat("下单时间:" + data.order_date, 1, 0, 0);
        if (data.is_selftake.equalsIgnoreCase("1")) {
            if (!TextUtils.isEmpty(data.take_food_code)) {
                // version_type is read fresh from preferences, with default "1". "1" labels the
                // code 取餐号 and anything else 取单号.
                if ("1".equals(BaseApplication.getPrefs().getString("version_type", "1"))) {
                    printer.fillStringFormat("取餐号：" + data.take_food_code, 1, 0, 0);
                } else {
                    printer.fillStringFormat("取单号：" + data.take_food_code, 1, 0, 0);
                }

            }
            printer.fillStringFormat("配送方式：到店自取", 1, 0, 0);
            if (!TextUtils.isEmpty(data.delivery_date)) {
                printer.fillStringFormat("自取时间：" + data.delivery_date, 1, 0, 0);
            }
        } else if (data.is_selftake.equalsIgnoreCase("0")) {
            printer.fillStringFormat("配送方式：商家配送", 1, 0, 0);
            if (!TextUtils.isEmpty(data.delivery_date)) {
                printer.fillStringFormat("配送时间：" + data.delivery_date, 1, 0, 0);
            }
        }

        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        int num = 0;
        for (int i = 0; i < data.order_item.size(); i++) {
            PublicDetailsResponse.DataInfo.FoodItem info = data.order_item.get(i);
            String foodName = "" + info.food_name;
            // item_price is formatted as the unit price and multiplied by the integer quantity.
            // For example, 9.0 and "2" print "18.00".
            printer.fillString(formatLine(foodName, "" + priceFormat.format(info.item_price), info.quantity, priceFormat.format(info.item_price * Integer.parseInt(info.quantity))));
            num += Integer.parseInt(info.quantity);
        }
        printer.fillString("备注：" + data.memo);
        // invoice_type "1" prints a personal invoice, "2" a company invoice with tax number, and
        // empty or "0" prints nothing. An empty title or tax number is printed as blank rather
        // than null.
        if (!TextUtils.isEmpty(data.invoice_type) && !data.invoice_type.equals("0")) {
            if (data.invoice_type.equals("1")) {
                if (!TextUtils.isEmpty(data.invoice)) {
                    printer.fillString("发票信息：类型：个人，抬头：" + data.invoice);
                } else {
                    printer.fillString("发票信息：类型：个人，抬头：");
                }

            } else if (data.invoice_type.equals("2")) {
                String inv = "";
                String payertax = "";
                if (!TextUtils.isEmpty(data.invoice)) {
                    inv = data.invoice;
                }
                if (!TextUtils.isEmpty(data.tax_payer_id)) {
                    payertax = data.tax_payer_id;
                }
                printer.fillString("发票信息：类型：公司，抬头：" + inv + "，税号：" + payertax);
            }

        }

        printer.fillString("------------------------------------------------");
        // The first-order reduction is shown only when is_firstcut is "1" and the value is
        // nonzero.
        if (data.is_firstcut.equalsIgnoreCase("1") && Float.parseFloat(data.firstcut_value) != 0) {
            printer.fillStringFormat("首单减免：" + data.firstcut_value + "元", 1, 2, 0);
        }
        // Any discount other than 10 prints a line. For example, "8.5" prints 商品折扣：8.5折, while
        // "10" or "10.0" prints nothing.
        if (Float.parseFloat(data.discount) != 10) {
            printer.fillStringFormat("商品折扣：" + data.discount + "折", 1, 2, 0);
        }
        if (Double.parseDouble(data.dabao_money) != 0) {
            printer.fillStringFormat("打包费：" + priceFormat.format(Double.parseDouble(data.dabao_money)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.delivery) != 0) {
            printer.fillStringFormat("配送费：" + priceFormat.format(Double.parseDouble(data.delivery)) + "元", 1, 2, 0);
        }
        if (!TextUtils.isEmpty(data.promotion)) {
            String[] split = data.promotion.split(":");

            printer.fillStringFormat("满" + split[0] + "减" + split[1] + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.coupon) != 0) {
            printer.fillStringFormat("优惠券：" + priceFormat.format(Double.parseDouble(data.coupon)) + "元", 1, 2, 0);
        }
        if (Double.parseDouble(data.member_discount) != 0) {
            printer.fillStringFormat("会员优惠：" + priceFormat.format(Double.parseDouble(data.member_discount)) + "元", 1, 2, 0);
        }
        for (int i = 0; i < data.addservice.size(); i++) {
            PublicDetailsResponse.DataInfo.AddService addService = data.addservice.get(i);

            printer.fillStringFormat(addService.name + "：" + priceFormat.format(Double.parseDouble(addService.value)) + "元", 1, 2, 0);
        }
        // The take-out total comes from data.price, not total_price.
        printer.fillStringFormat("共" + num + "份,合计：" + priceFormat.format(Double.parseDouble(data.price)) + "元", 1, 2, 0);
        printer.fillStringFormat(data.pay_type, 1, 2, 0);

        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * 第三方外卖取消单/退款单，type 为 1 或 2 时打印取消单
     */
    private void printRefund(PublicDetailsResponse.DataInfo data, int type) {
        // Any type other than 1 and 2, including 4 and 5 from the push path, gets the refund
        // title.
        if (type != 1 && type != 2) {
            printer.fillStringFormat("外卖退款单", 2, 1, 1);
        } else {
            printer.fillStringFormat("外卖取消单", 2, 1, 1);
        }
        // The refund time is the device's current time when printing, not a time from the order
        // data.
        String refundTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime());
        printer.fillStringFormat("退单时间:" + refundTime, 1, 0, 0);
        // Any from_type that does not contain 美团 is labelled 饿了么.
        if (data.from_type.contains("美团")) {
            printer.fillStringFormat("订单来源：美团", 1, 0, 0);
        } else {
            printer.fillStringFormat("订单来源：饿了么", 1, 0, 0);
        }
        // The serial number is hidden when empty or "0".
        if (!TextUtils.isEmpty(data.restaurant_number) && !data.restaurant_number.equalsIgnoreCase("0")) {
            printer.fillStringFormat("订单流水号：" + data.restaurant_number, 1, 0, 0);
        }
        printer.fillStringFormat("订单号：" + data.order_num, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + data.order_date, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        int num = 0;
        for (int i = 0; i < data.order_item.size(); i++) {
            PublicDetailsResponse.DataInfo.FoodItem info = data.order_item.get(i);
            String foodName = "" + info.food_name;
            // Rows use item_price times integer quantity, as in printTakeOutNow.
            printer.fillString(formatLine(foodName, priceFormat.format(info.item_price), info.quantity, priceFormat.format(info.item_price * Integer.parseInt(info.quantity))));
            num += Integer.parseInt(info.quantity);
        }
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("共" + num + "份,合计：" + priceFormat.format(Double.parseDouble(data.price)) + "元", 1, 2, 0);
        printer.fillStringFormat(data.pay_type, 1, 2, 0);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("姓名：" + data.customer_name, 1, 0, 0);
        printer.fillStringFormat("电话：" + data.phone, 1, 0, 0);
        printer.fillStringFormat("地址：" + data.address, 1, 0, 0);

        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * The whole test page, header and footer included, is built inside TestPrintThread's body.
     */
    private void printTest() {
        testThread = new TestPrintThread();
        testThread.run();
    }


    /**
     * Prints the table-service preview from cart entries. Entries with a non-empty order_tag are
     * skipped and do not count. Non-package entries add the price of each selected option to the
     * unit price, while packages only list their selected contents.
     */
    private void printZhengcanPreview(String peopleNum, String memo, String tabkeName, String username, String coverCharge, String activationFee, ArrayList<GoodsInfo> selectList, String zcorder_init_time, String zcDiscountPrice, String zcshopname) {

        printer.fillStringFormat(zcshopname, 2, 1, 1);
        printer.fillStringFormat("预览单", 2, 1, 1);
        printer.fillString("------------------------------------------------");
        printer.fillStringFormat("收银员：" + username, 1, 0, 0);
        printer.fillStringFormat("人数：" + peopleNum, 1, 0, 0);
        printer.fillStringFormat("桌号：" + tabkeName, 1, 0, 0);
        printer.fillStringFormat("下单时间:" + zcorder_init_time, 1, 0, 0);
        printer.fillStringFormat("备注：" + memo, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        int num = 0;
        for (int i = 0; i < selectList.size(); i++) {
            if (!TextUtils.isEmpty(selectList.get(i).order_tag)) {
                continue;
            }
            float foodCount = 0.0f;
            String selectedGoods = "";
            // The base price plus selected option prices makes the unit price. For example, "15"
            // plus an option of "3" gives 18. With count 2 the amount is "36.00".
            float price = Float.parseFloat(selectList.get(i).price);
            String fontTag = "";
            if ("taocan".equals(selectList.get(i).type_id)) {
                if (selectList.get(i).packageNature.size() > 0) {
                    for (int j = 0; j < selectList.get(i).packageNature.size(); j++) {
                        for (int k = 0; k < selectList.get(i).packageNature.get(j).value.size(); k++) {
                            if (selectList.get(i).packageNature.get(j).value.get(k).is_selected) {
                                selectedGoods += selectList.get(i).packageNature.get(j).value.get(k).name + "、";
                            }
                        }
                    }
                }
            } else {
                if (selectList.get(i).nature.size() > 0) {
                    for (int j = 0; j < selectList.get(i).nature.size(); j++) {
                        for (int k = 0; k < selectList.get(i).nature.get(j).data.size(); k++) {
                            if (selectList.get(i).nature.get(j).data.get(k).is_selected) {
                                selectedGoods += selectList.get(i).nature.get(j).data.get(k).naturevalue + "、";
                                price += Float.parseFloat(selectList.get(i).nature.get(j).data.get(k).price);
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(selectedGoods)) {
                selectedGoods = selectedGoods.substring(0, selectedGoods.length() - 1);
            }
            // type "1" adds 加菜 and "2" adds 退菜, and 打包 is added when open_dabao is set. A null
            // type throws on .equals.
            if (selectList.get(i).open_dabao) {
                if (selectList.get(i).type.equals("1")) {
                    fontTag += "【打包】【加菜】";
                } else if (selectList.get(i).type.equals("2")) {
                    fontTag += "【退菜】【打包】";
                } else {
                    fontTag += "【打包】";
                }
            } else {
                if (selectList.get(i).type.equals("1")) {
                    fontTag += "【加菜】";
                } else if (selectList.get(i).type.equals("2")) {
                    fontTag += "【退菜】";
                } else {
                    fontTag += "";
                }
            }

            foodCount = selectList.get(i).count * price;
            String goodsName;
            if ("taocan".equals(selectList.get(i).type_id)) {
                // Packages always show brackets, even when nothing is selected: "套餐()". Other
                // goods show brackets only when options are selected.
                goodsName = "□" + fontTag + selectList.get(i).name + "(" + selectedGoods + ")";
            } else {
                if (!TextUtils.isEmpty(selectedGoods)) {
                    goodsName = "□" + fontTag + selectList.get(i).name
                            + "(" + selectedGoods + ")";
                } else {
                    goodsName = "□" + fontTag + selectList.get(i).name;
                }

            }
            printer.fillString(formatLine(goodsName, "" + priceFormat.format(price), "" + selectList.get(i).count, "" + priceFormat.format(foodCount)));
            num += selectList.get(i).count;
        }
        printer.fillString("------------------------------------------------");
        // The table-opening and tea fees print as the raw strings passed in, and only when
        // non-empty and nonzero.
        if (!TextUtils.isEmpty(activationFee) && Float.parseFloat(activationFee) != 0) {
            printer.fillStringFormat("开台费:" + activationFee + "元", 1, 2, 0);
        }
        if (!TextUtils.isEmpty(coverCharge) && Float.parseFloat(coverCharge) != 0) {
            printer.fillString("茶位费:" + coverCharge + "元");
        }

        // The closing total is the caller's zctotalprice string, not the sum of the printed rows.
        printer.fillString("共：" + num + "份，" + zcDiscountPrice + "元");
        printThread = new PrintContentThread();
        printThread.run();
    }


    /**
     * Prints the table-service settlement. The settlement time is the moment of printing, and rows
     * come from GoodsSelectList entries without option names. Every discount string must parse as
     * a number, or the method throws before print().
     */
    private void printZhengcanBill(String peopleNum, String memo, String tabkeName, String initTime, String shopAddress, String shopName,
                                   String username, String phone, String totalPrice, String zcchaweifee, String zckaitaifee,
                                   String zcmerberdelete, String discount, String addMoney, String moling, String yingfu, String showno, String type,
                                   String coupon, String couponValue, ArrayList<GoodsSelectList> selectList, String goods_coupon_band_food_value,
                                   String time_coupon_band_food_value, String shop_discount_money, String member_discount_money, String eq_card_discount_money,
                                   String timescoupon_discount_money, String time_coupon_full_reduce_value, String promotion_value,String is_guazhang,
                                   String guazhang,String guazhang_name) {


        printer.fillStringFormat(shopName, 2, 1, 1);
        printer.fillStringFormat("结算单", 2, 1, 1);
        printer.fillStringFormat(shopAddress, 1, 0, 0);
        printer.fillStringFormat("电话：" + phone, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date now = new Date();
        printer.fillStringFormat("桌号：" + tabkeName, 1, 0, 0);
        printer.fillStringFormat("订单编号：" + showno, 1, 0, 0);
        printer.fillStringFormat("收银员：" + username, 1, 0, 0);
        printer.fillStringFormat("下单时间：" + initTime, 1, 0, 0);
        printer.fillStringFormat("结算时间:" + formatter.format(now), 1, 0, 0);
        printer.fillStringFormat("人数：" + peopleNum, 1, 0, 0);
        printer.fillStringFormat("备注：" + memo, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        float totalPackagePrice = 0.0f;
        int num = 0;
        for (int i = 0; i < selectList.size(); i++) {
            if (!TextUtils.isEmpty(selectList.get(i).order_tag)) {
                continue;
            }
            float foodCount = 0.0f;
            String fontTag = "";
            if (selectList.get(i).open_dabao) {
                // Both branches give the same row amount. is_dabao other than "0" also adds
                // dabao_money times num to the packaging total. For example, 2 times 3 gives 6.0,
                // printed "打包费：6.0元" as a raw float.
                if (selectList.get(i).is_dabao.equals("0")) {
                    foodCount = Float.parseFloat(selectList.get(i).single_price) * selectList.get(i).num;
                } else {
                    foodCount = Float.parseFloat(selectList.get(i).single_price) * selectList.get(i).num;
                    totalPackagePrice += Float.parseFloat(selectList.get(i).dabao_money) * selectList.get(i).num;
                }

                fontTag += "【打包】";
            } else {
                foodCount = Float.parseFloat(selectList.get(i).single_price) * selectList.get(i).num;
            }
            String goodsName = fontTag + selectList.get(i).name;
            // The unit price and count are printed as given, and only the amount is formatted.
            printer.fillString(formatLine(goodsName, "" + selectList.get(i).single_price, "" + selectList.get(i).num, "" + priceFormat.format(foodCount)));
            num += selectList.get(i).num;
        }
        // Table-opening and tea fees are always printed, even when zero.
        printer.fillStringFormat("开台费:" + zckaitaifee + "元，茶位费:" + zcchaweifee + "元", 1, 2, 0);
        printer.fillString("打包费：" + totalPackagePrice + "元");
        printer.fillString("共：" + num + "份，合计：" + totalPrice + "元");
        printer.fillString("------------------------------------------------");
        if (!TextUtils.isEmpty(discount)) {
            // The discount arrives in percent. For example, "85" becomes 8.5 and prints 8.5折, and
            // "90" prints 9.0折. "100" means no discount and is skipped.
            if (Float.parseFloat(discount) != 100) {
                discount = "" + Float.parseFloat(discount) / 10;
                printer.fillStringFormat("折扣：" + discount + "折", 1, 0, 0);
            }
        }
        if (Double.parseDouble(goods_coupon_band_food_value) != 0) {
            printer.fillString("商品券：" + priceFormat.format(Double.parseDouble(goods_coupon_band_food_value)) + "元");
        }
        if (Double.parseDouble(time_coupon_band_food_value) != 0) {
            printer.fillString("次卡：" + priceFormat.format(Double.parseDouble(time_coupon_band_food_value)) + "元");
        }

        if (Double.parseDouble(zcmerberdelete) != 0) {
            printer.fillString("会员商品优惠：" + priceFormat.format(Double.parseDouble(zcmerberdelete)) + "元");
        }
        if (Double.parseDouble(shop_discount_money) != 0) {
            printer.fillString("店铺折扣：" + priceFormat.format(Double.parseDouble(shop_discount_money)) + "元");
        }
        if (Double.parseDouble(member_discount_money) != 0) {
            printer.fillString("会员折扣：" + priceFormat.format(Double.parseDouble(member_discount_money)) + "元");
        }
        if (Double.parseDouble(eq_card_discount_money) != 0) {
            printer.fillString("权益卡折扣：" + priceFormat.format(Double.parseDouble(eq_card_discount_money)) + "元");
        }
        if (Double.parseDouble(timescoupon_discount_money) != 0) {
            printer.fillString("次卡折扣：" + priceFormat.format(Double.parseDouble(timescoupon_discount_money)) + "元");
        }
        if (Double.parseDouble(promotion_value) != 0) {
            printer.fillString("店铺满减：" + priceFormat.format(Double.parseDouble(promotion_value)) + "元");
        }
        if (Double.parseDouble(time_coupon_full_reduce_value) != 0) {
            printer.fillString("次卡满减：" + priceFormat.format(Double.parseDouble(time_coupon_full_reduce_value)) + "元");
        }
        if (Double.parseDouble(couponValue) != 0) {
            printer.fillString("优惠券：" + priceFormat.format(Double.parseDouble(couponValue)) + "元");
        }
        if (Double.parseDouble(addMoney) != 0) {
            printer.fillString("加价：" + priceFormat.format(Double.parseDouble(addMoney)) + "元");
        }
        if (Double.parseDouble(coupon) != 0) {
            printer.fillString("优惠：" + priceFormat.format(Double.parseDouble(coupon)) + "元");
        }
        if (Double.parseDouble(moling) != 0) {
            printer.fillString("抹零：" + priceFormat.format(Double.parseDouble(moling)) + "元");
        }

        // For the custom payment type, only the credit name and amount are printed. Otherwise the
        // paid amount is printed, followed by the credit on the same line when is_guazhang is "1".
        // A null type or is_guazhang throws here.
        if (type.equals("自定义支付")) {
            printer.fillString(guazhang_name+"：" + guazhang + "元");
        } else {
            if(is_guazhang.equals("1")){
                    printer.fillString(type + "：" + yingfu + "元 "+guazhang_name+"：" + guazhang + "元");
            }else{
                    printer.fillString(type + "：" + yingfu + "元");
            }

        }
        printThread = new PrintContentThread();
        printThread.run();
    }


    /**
     * Prints the fast-food settlement from cart entries. Option and package names are shown in
     * brackets, but option prices are not added, so the row amount is price times count.
     */
    private void printKuaicanBill(String couponValue, String fshowno, String fusername, String fpersonnum,
                                  String fpaihao, String fnote, String fcoupon, String fdiscount, String faddmoney,
                                  String fmoling, String ftotalprice, String ftype, String fshopname, String fmerberdelete,
                                  ArrayList<ShoppingCartResponse.GoodsInfo> finfo, String fdaizhifu, String ftake_food_code,
                                  String goods_coupon_band_food_value, String time_coupon_band_food_value, String shop_discount_money,
                                  String member_discount_money, String eq_card_discount_money, String timescoupon_discount_money,
                                  String time_coupon_full_reduce_value, String promotion_value,String is_guazhang,
                                  String guazhang,String guazhang_name) {

        printer.fillStringFormat(fshopname, 2, 1, 1);
        printer.fillStringFormat("结算单", 2, 1, 1);
        printer.fillString("------------------------------------------------");
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.CHINA);
        Date now = new Date();
        printer.fillStringFormat("订单编号：" + fshowno, 1, 0, 0);
        // The take-food code is printed only when it is present and BaseApplication.versionType is
        // 1. printTakeOutNow decides from the preference instead.
        if (!TextUtils.isEmpty(ftake_food_code) && BaseApplication.versionType == 1) {
            printer.fillStringFormat("取餐号：" + ftake_food_code, 1, 0, 0);
        }
        printer.fillStringFormat("收银员：" + fusername, 1, 0, 0);
        printer.fillStringFormat("人数：" + fpersonnum, 1, 0, 0);
        printer.fillStringFormat("牌号：" + fpaihao, 1, 0, 0);
        // The order time printed is the current time when printing, not a time taken from the
        // cart.
        printer.fillStringFormat("下单时间:" + formatter.format(now), 1, 0, 0);
        printer.fillStringFormat("备注：" + fnote, 1, 0, 0);
        printer.fillString("------------------------------------------------");
        printer.fillString("商品                         单价   数量   金额");
        int num = 0;
        for (int i = 0; i < finfo.size(); i++) {
            String selectedGoods = "";
            if ("taocan".equals(finfo.get(i).type_id)) {
                if (finfo.get(i).packageNature.size() > 0) {
                    for (ShoppingCartResponse.PackageNature packageNature : finfo.get(i).packageNature) {
                        for (ShoppingCartResponse.PackageNatureValue value : packageNature.value) {
                            if (value.is_selected) {
                                selectedGoods += value.name + "、";
                            }
                        }
                    }
                }

            } else {
                if (finfo.get(i).nature.size() > 0) {
                    for (ShoppingCartResponse.GoodsNature goodsNature : finfo.get(i).nature) {
                        for (ShoppingCartResponse.GoodsNatureData data : goodsNature.data) {
                            if (data.is_selected) {
                                selectedGoods += data.naturevalue + "、";
                            }
                        }
                    }
                }
            }
            if (!TextUtils.isEmpty(selectedGoods)) {
                selectedGoods = selectedGoods.substring(0, selectedGoods.length() - 1);
            }

            String goodsName = "";
            if (finfo.get(i).open_dabao) {
                if (finfo.get(i).type.equals("1")) {
                    goodsName += "【打包】【加菜】";
                } else if (finfo.get(i).type.equals("2")) {
                    goodsName += "【退菜】【打包】";
                } else {
                    goodsName += "【打包】";
                }

            } else {
                if (finfo.get(i).type.equals("1")) {
                    goodsName += "【加菜】";
                } else if (finfo.get(i).type.equals("2")) {
                    goodsName += "【退菜】";
                } else {
                    goodsName += "";
                }
            }
            // Row amount is the price string parsed as float times count. For example, "12.5"
            // times 2 prints "25.00", while the unit price column shows "12.5".
            float v = Float.parseFloat(finfo.get(i).price) * finfo.get(i).count;
            if ("taocan".equals(finfo.get(i).type_id)) {
                goodsName += finfo.get(i).name + "(" + selectedGoods + ")";
            } else {
                if (!TextUtils.isEmpty(selectedGoods)) {
                    goodsName += finfo.get(i).name + "(" + selectedGoods + ")";
                } else {
                    goodsName += finfo.get(i).name;
                }
            }
            printer.fillString(formatLine(goodsName, "" + finfo.get(i).price, "" + finfo.get(i).count, "" + priceFormat.format(v)));
            num += finfo.get(i).count;
        }
            // The packaging fee line always reads "0.0元", because the float literal is
            // concatenated.
            printer.fillStringFormat("打包费：" + 0.0f + "元", 1, 2, 0);
            printer.fillString("共：" + num + "份，合计：" + ftotalprice + "元");
            printer.fillString("------------------------------------------------");
            if (Double.parseDouble(goods_coupon_band_food_value) != 0) {
                printer.fillString("商品券：" + priceFormat.format(Double.parseDouble(goods_coupon_band_food_value)) + "元");
            }
            if (Double.parseDouble(time_coupon_band_food_value) != 0) {
                printer.fillString("次卡：" + priceFormat.format(Double.parseDouble(time_coupon_band_food_value)) + "元");
            }

            if (Double.parseDouble(fmerberdelete) != 0) {
                printer.fillString("会员商品优惠：" + priceFormat.format(Double.parseDouble(fmerberdelete)) + "元");
            }
            if (Double.parseDouble(shop_discount_money) != 0) {
                printer.fillString("店铺折扣：" + priceFormat.format(Double.parseDouble(shop_discount_money)) + "元");
            }
            if (Double.parseDouble(member_discount_money) != 0) {
                printer.fillString("会员折扣：" + priceFormat.format(Double.parseDouble(member_discount_money)) + "元");
            }
            if (Double.parseDouble(eq_card_discount_money) != 0) {
                printer.fillString("权益卡折扣：" + priceFormat.format(Double.parseDouble(eq_card_discount_money)) + "元");
            }
            if (Double.parseDouble(timescoupon_discount_money) != 0) {
                printer.fillString("次卡折扣：" + priceFormat.format(Double.parseDouble(timescoupon_discount_money)) + "元");
            }
            if (Double.parseDouble(promotion_value) != 0) {
                printer.fillString("店铺满减：" + priceFormat.format(Double.parseDouble(promotion_value)) + "元");
            }
            if (Double.parseDouble(time_coupon_full_reduce_value) != 0) {
                printer.fillString("次卡满减：" + priceFormat.format(Double.parseDouble(time_coupon_full_reduce_value)) + "元");
            }
            if (Double.parseDouble(couponValue) != 0) {
                printer.fillString("优惠券：" + priceFormat.format(Double.parseDouble(couponValue)) + "元");
            }
            if (Double.parseDouble(faddmoney) != 0) {
                printer.fillString("加价：" + priceFormat.format(Double.parseDouble(faddmoney)) + "元");
            }
            if (Double.parseDouble(fcoupon) != 0) {
                printer.fillString("优惠：" + priceFormat.format(Double.parseDouble(fcoupon)) + "元");
            }
            if (Double.parseDouble(fmoling) != 0) {
                printer.fillString("抹零：" + priceFormat.format(Double.parseDouble(fmoling)) + "元");
            }
            printer.fillString("------------------------------------------------");
            // Payment lines follow the same rule as printZhengcanBill, with fdaizhifu as the paid
            // amount.
            if (ftype.equals("自定义支付")) {
                printer.fillString(guazhang_name+"：" + guazhang + "元");
            } else {
                if(is_guazhang.equals("1")){
                    printer.fillString(ftype + "：" + fdaizhifu + "元 "+guazhang_name+"：" + guazhang + "元");
                }else{
                    printer.fillString(ftype + "：" + fdaizhifu + "元");
                }


            }
        printThread = new PrintContentThread();
        printThread.run();
    }

    /**
     * The test page. printTest runs it on the calling thread, so it is printed before
     * onHandleIntent returns.
     */
    private class TestPrintThread extends Thread {

        @Override
        public void run() {
            // The fixed test header is followed by the same optional QR image and footer as normal
            // receipts, so the test page shows the current footer settings.
            printer.fillStringFormat("智铺子测试", 2, 1, 1);
            printer.fillStringFormat("测试", 1, 1, 0);
            printer.fillString("------------------------------------------------");
            printer.fillStringFormat("测试：test", 1, 0, 0);
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // Loads QR.JPEG from FileUtils' SD path as a 300 by 300 bitmap and recycles it
                // right after filling. The image is reloaded for every page.
                Bitmap dm = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                printer.setFillFomat(1, 1, 0);
                printer.fillBitmap(dm);
                dm.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                printer.fillString(printContent);
            }
            printer.print();
            // testThread is cleared after printing, so it is non-null only while the page is being
            // built.
            testThread = null;
        }
    }


    /**
     * Shared by every receipt except the lineup slip and the test page.
     */
    private class PrintContentThread extends Thread {

        @Override
        public void run() {
            // Every receipt method fills its body and then runs this on the same thread. It appends
            // the optional QR image (when print_urllink is set) and the footer text (when
            // print_content is set), then calls print(). So the image and footer always come after
            // the body.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // The bitmap is loaded anew for each receipt and recycled right after fillBitmap,
                // so no image is kept between receipts.
                Bitmap dm = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                printer.setFillFomat(1, 1, 0);
                printer.fillBitmap(dm);
                dm.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                // The footer printed is the value cached in onCreate, even though the check above
                // reads the preference again.
                printer.fillString(printContent);
            }
            printer.print();
            // printThread is non-null only while a receipt is being finished.
            printThread = null;
        }

    }

    /**
     * 排队小票打印
     */
    private class LineupThread extends Thread {
        @Override
        public void run() {
            // Only print() is called: no QR image and no footer text is added to the lineup slip.
            printer.print();
            printThread = null;
        }
    }


    /**
     * Builds one item row from four columns: the name, padded by its blength width so that the
     * numbers line up; the price centred in about 8 characters; the count centred in about 6; and
     * the amount right-aligned in 7. The method is public and static, so other classes may call it
     * too.
     */
    public static String formatLine(String goodName, String price, String number, String Money) {

        // Prices of 8 characters or more are passed through unchanged and push the later columns
        // to the right.
        if (price.length() < 8) {
            int length = (8 - price.length()) / 2;
            String dd = "";
            for (int i = 0; i < length; i++) {
                dd = dd + " ";
            }
            price = dd + price;
            // The padding count is taken once before the loop, so the field always ends 8 wide.
            // "12.00" becomes " 12.00" and then " 12.00  " (8 wide). "123.00" becomes
            // " 123.00 " (8 wide).
            for (int i = 0, pad = 8 - price.length(); i < pad; i++) {
                price = price + " ";
            }
        }

        // The loop bound is re-read as the count grows. For example, "2" becomes "   2  " and "10"
        // becomes "   10 ", both 6 wide.
        if (number.length() < 6) {
            int length = (6 - number.length()) / 2;
            String dd = "";
            for (int i = 0; i <= length; i++) {
                dd = dd + " ";
            }
            number = dd + number;
            for (int i = 0; i <= 6 - number.length(); i++) {
                number = number + " ";
            }
        }

        // The amount is right-aligned to 7 characters. For example, "24.00" becomes "  24.00".
        // Longer amounts are left unchanged.
        if (Money.length() < 7) {
            int length = 7 - Money.length();
            String space = "";
            for (int i = 0; i < length; i++) {
                space += " ";
            }
            Money = space + Money;
        }

        // Width as measured by UsbPrintUtils.blength. A width of 16 or more moves the numbers to a
        // new line indented under their columns. A width of 14 or 15 adds four spaces, narrower
        // names get more, and a width under 4 gets no padding.
        int name = UsbPrintUtils.blength(goodName);
        if (name >= 16) {
            goodName += "\n                               ";
        } else if (name >= 14) {
            goodName += "    ";
        } else if (name >= 12) {
            goodName += "       ";
        } else if (name >= 10) {
            goodName += "           ";
        } else if (name >= 8) {
            goodName += "               ";
        } else if (name >= 6) {
            goodName += "                   ";
        } else if (name >= 4) {
            goodName += "                       ";
        }

        // The padded name, price, count and amount are joined in that order, with no separators of
        // their own.
        goodName = goodName + price + number + Money;

        return goodName;
    }

}
