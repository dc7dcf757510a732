/*
 * Turns print requests into ESC/POS receipts for a USB printer. onHandleIntent picks a builder by
 * intent action: some actions hand it serialized order data from the extras, and three actions
 * post a polling Runnable that fetches the order over HTTP and calls a builder from the OkHttp
 * callback thread. Most builders follow one recipe for each copy counted by ble_print_num: choose
 * a 32- or 48-character layout from is_58_mm_print, add the header, item rows from UsbPrintUtils,
 * non-zero fee and discount lines, an optional QR image and footer, then feed and cut.
 * sendPrintData sends the list of copies in one broadcast to UsbPhoneService and starts that
 * service first when it is not running. onCreate must run before any of this, because it loads the
 * preferences, credentials, footer text and two-decimal DecimalFormat that the builders and tasks
 * read.
 */
package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.util.ActivityUtils;
import com.velnora.zhipuzi.seller.util.HardwareUtils;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;
import org.json.JSONObject;
import com.velnora.zhipuzi.seller.bean.DinnerDetail;
import java.math.BigDecimal;
import java.util.List;
import com.velnora.zhipuzi.seller.bean.HandleSelectList;
import com.velnora.zhipuzi.seller.bean.OrderField;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import java.util.Calendar;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.bean.TuiSongMessage;
import com.velnora.zhipuzi.seller.function.zhengcan.utils.ShopCart;

/**
 * IntentService that polls for an order's details, turns the result into ESC/POS byte streams and
 * hands them to UsbPhoneService by broadcast for USB printing.
 *
 * IntentService that turns a DinnerDetail order into ESC/POS settlement slips (结算单) and hands them
 * to the USB printer path. All text goes out as GB2312.
 *
 * Builds receipt print commands with EscCommand and hands them to sendPrintData. Each printed copy
 * is built from scratch as its own byte array.
 *
 * IntentService that turns order data into printer command bytes for a USB printer. Each receipt
 * repeats once per configured copy, and all copies go out in one sendPrintData call.
 *
 * IntentService that turns an order into ESC/POS command bytes for a USB receipt printer;
 * printReceipt2 dereferences preferences and decimalFormat, so both must be set before it runs.
 *
 * Builds ESC/POS-style receipt commands for USB printing and sends every copy in one sendPrintData
 * call. decimalFormat, preferences and printContent must be set before either build method runs.
 *
 * This service builds printer command bytes for each receipt copy, mostly writing text as GB2312,
 * and hands the list of copies to sendPrintData.
 *
 * This service takes print requests one at a time on the IntentService worker thread. The intent
 * action picks which receipt is built. Some actions post a detail task to the main thread, and the
 * rest build the receipt directly from extras.
 *
 * USB 小票打印服务：生成 ESC 指令，转为 byte[] 后交给打印。
 */
public class USBGpService extends IntentService {

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service, the
     * main thread; the polling Runnables below run there.
     *
     * Built when the service object is constructed, which happens on the main thread, so the
     * Handler is bound to the main looper. Anything posted through it runs there later, after
     * onHandleIntent has returned, not on the IntentService worker thread.
     */
    final Handler handler = new Handler();
    /**
     * Assigned in onCreate from BaseApplication.getPrefs(). Builders read the layout keys
     * ble_print_num, is_58_mm_print, print_urllink and print_content from it for every copy, and
     * the polling tasks read nothing else from it. A change saved while the service is alive
     * therefore shows up on the next copy or slip without a restart.
     */
    private SharedPreferences preferences;//基本信息存储
    /**
     * Id sent as order_id or id by the three polling tasks. The eat-in, cashier and third-party
     * paths write it on the worker thread before posting. The take-out path writes it on the main
     * thread inside its posted Runnable. Each later intent overwrites it, so a task that runs
     * again after 15 s sends whatever id was written last.
     */
    private String orderId;
    /**
     * Checked only in the take-out task's success branch. The value "第三方" routes the fetched order
     * to buildOrderReceipt; any other value, including the null that action_print_Take_Out stores,
     * routes it to buildTakeoutReceipt. It is written on the worker thread and read on an OkHttp
     * callback thread.
     */
    private String cachedText;
    /**
     * Parsed from the push message's reason_type and passed on as buildOrderReceipt's type
     * argument, where 1 or 2 gives the cancel title and other values the refund title. The
     * take-out task calls that builder only for 1, 2, 4 and 5.
     */
    private int copyCount;
    /**
     * Starts as the take_orderNo preference read in onCreate and is replaced by the extra of the
     * same name on each action_print_Take_Out. The third-party push path leaves it unchanged, so
     * that fetch sends whichever value was stored last.
     */
    private String orderNo;
    /**
     * 小票尾部拼接的用户自定义信息
     */
    private String printContent;//打印二维码下方地内容
    private String savedValue;
    /**
     * Each polling run merges its request parameters into this map with putAll. For every key it
     * therefore holds the value from the most recent run of any of the three tasks, for example
     * the latest id and order_no.
     */
    private Map<String, String> cache = new HashMap<>();

    /**
     * Only names the IntentService worker thread. Everything that needs preferences or a Context
     * is filled in onCreate instead.
     */
    public USBGpService() {
        super("USBGpService");

    }

    /**
     * Fetches an eat-in order by order_id from HttpUrl.kuaicandetail and prints it with the
     * single-argument printOrderReceipt. It runs on the main thread through handler, enqueues the
     * request asynchronously, then schedules itself again for 15 s later. Every response outcome,
     * including a parse exception, cancels the tag and removes that pending run. A network failure
     * removes nothing, so the scheduled run sends the same request again.
     */
    Runnable eatInDetailTask = new Runnable() {
        @Override
        public void run() {
            // Holds the handler's monitor while the request is built and the next run is
            // scheduled. The OkHttp callbacks below run later on OkHttp's own threads and do not
            // take this lock.
            synchronized (handler) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("order_id", orderId);
                cache.putAll(requestParams);
                // GetRequest.getCommonRequestParams expands the single order_id entry into the
                // full parameter set sent with the call. The eat-in task uses this helper; the
                // take-out and cashier tasks use GetRequest2.old instead.
                HashMap<String, String> paramsRequest = GetRequest.getCommonRequestParams(requestParams);
                // Inside run(), `this` is the task object itself, so this tag equals
                // String.valueOf(eatInDetailTask) plus the same suffix. The success, error and
                // catch branches cancel by that tag.
                OkhttpUtils.getInstance().getTimeRequestCall(15, paramsRequest, HttpUrl.kuaicandetail, String.valueOf(this) + ":waitrunnableeatin").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network failure only shows a toast. The run posted below stays queued,
                        // so the request is sent again about 15 s later and keeps repeating until
                        // some response arrives.
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            // string() reads the whole body once. A body that is not JSON makes
                            // the JSONObject constructor throw, which lands in the catch below and
                            // stops the polling without printing.
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("测试装：" + jsonObject.toString());
                            // getInt throws when errcode is missing or not numeric. That also ends
                            // in the catch branch, so malformed replies stop the loop instead of
                            // retrying.
                            int errcode = jsonObject.getInt("errcode");
                            if (errcode == 0) {
                                // The same JSON is parsed a second time with Gson into
                                // PublicDetailsResponse, and only its data object is handed to the
                                // builder.
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo dataInfo = publicDetailsResponse.data;
                                // Printing runs on the OkHttp callback thread before the pending
                                // run is removed. If the builder throws, for example on a
                                // non-numeric amount field, the catch below still cancels the tag
                                // and removes the next run.
                                printOrderReceipt(dataInfo);
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(eatInDetailTask) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(eatInDetailTask) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            } else {
                                // Any other errcode shows a failure toast and stops polling;
                                // nothing is printed for the order.
                                UIUtils.showToastSafe("获取堂食订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(eatInDetailTask) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            }

                        } catch (Exception e) {
                            OkhttpUtils.getInstance().cancelTag(String.valueOf(eatInDetailTask) + ":waitrunnableeatin");
                            handler.removeCallbacks(eatInDetailTask);
                            System.out.println("测试：erro" + e.toString());
                        }
                    }
                });
                // The next run is timed from the start of this run, not from its response. A
                // response that comes back removes only a run still waiting in the queue.
                handler.postDelayed(eatInDetailTask, 15000);//每15秒拉取一次
            }
        }
    };

    /**
     * Fetches one take-out order from HttpUrl.getOrderRowUrl with the stored username and password
     * plus orderId and orderNo. It then prints a third-party cancel or refund slip or a normal
     * take-out slip, depending on cachedText. Scheduling and failure retry match eatInDetailTask,
     * but on success the pending run is removed before printing.
     */
    Runnable takeOutDetailTask = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> requestParams = new HashMap<>();
                // username and password are the values loaded in onCreate. Apart from these, the
                // map carries the order id, the order number and the target URL under the key url
                // before GetRequest2.old converts it.
                requestParams.put("username", username);
                requestParams.put("password", password);
                requestParams.put("id", orderId);
                requestParams.put("order_no", orderNo);
                System.out.println("测试----usb外卖take_orderNo---"+orderNo);
                System.out.println("测试----usb打印外卖order_id---"+orderId);
                // The URL goes into the parameter map as well as being the call's address argument
                // below.
                requestParams.put("url", HttpUrl.getOrderRowUrl);
                cache.putAll(requestParams);
                HashMap<String, String> stringStringHashMap = GetRequest2.old(requestParams);
                OkhttpUtils.getInstance().getTimeRequestCall(15, stringStringHashMap, HttpUrl.getOrderRowUrl, String.valueOf(this) + ":waitrunnablewaimai").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("测试装：" + jsonObject.toString());
                            int errcode = jsonObject.getInt("errcode");
                            if (errcode == 0) {//获取外卖订单
                                // On success the tag is cancelled and the next run removed before
                                // printing. An exception while building the receipt therefore
                                // cannot trigger a re-fetch; the catch only repeats the removal.
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(takeOutDetailTask) + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutDetailTask);
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo dataInfo = publicDetailsResponse.data;
                                // cachedText equals "第三方" only when the intent came from
                                // action_third_push_type, and copyCount then picks the slip.
                                // Values 1, 2, 4 and 5 print; 3 or any other number prints
                                // nothing, and polling has already stopped at that point.
                                if ("第三方".equals(cachedText)) {
                                    // All four branches make the same call with copyCount as the
                                    // type. For example, 2 prints under the cancel title and 4
                                    // under the refund title inside buildOrderReceipt.
                                    if (copyCount == 1) {
                                        buildOrderReceipt(dataInfo, copyCount);
                                    } else if (copyCount == 2) {
                                        buildOrderReceipt(dataInfo, copyCount);
                                    } else if (copyCount == 4) {
                                        buildOrderReceipt(dataInfo, copyCount);
                                    } else if (copyCount == 5) {
                                        buildOrderReceipt(dataInfo, copyCount);
                                    }
                                } else {//正常打印
                                    // Path taken for action_print_Take_Out, where cachedText was
                                    // cleared to null before posting.
                                    buildTakeoutReceipt(dataInfo);

                                }
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                // For 10003 the server's errmsg is shown when present; otherwise a
                                // fixed wrong-username-or-password message is shown. Polling then
                                // ends.
                                UIUtils.showToastSafe(TextUtils.isEmpty(jsonObject.getString("errmsg")) ? "用户名或密码错误！" : jsonObject.getString("errmsg"));
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutDetailTask);
                            } else {
                                // getString throws when errmsg is absent. That skips both toasts
                                // and lands in the catch, which still removes the pending run.
                                if (!TextUtils.isEmpty(jsonObject.getString("errmsg"))) {
                                    UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                }
                                UIUtils.showToastSafe("获取外卖订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutDetailTask);
                            }

                        } catch (Exception e) {
                            System.out.println("测试：erro" + e.toString());
                            OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnablewaimai");
                            handler.removeCallbacks(takeOutDetailTask);
                        }
                    }
                });
                handler.postDelayed(takeOutDetailTask, 15000);//每15秒拉取一次
            }
        }
    };
    private String username;
    private String password;
    private DecimalFormat decimalFormat;
    /**
     * Same polling scheme against HttpUrl.getShouyintaiDetail with username, password and orderId.
     * A successful response is parsed as PublicFormatBean2 and printed with printPaymentReceipt,
     * which applies its own PrinterService check before building anything.
     */
    Runnable cashierDetailTask = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("username", username);
                requestParams.put("password", password);
                requestParams.put("id", orderId);
                requestParams.put("url", HttpUrl.getShouyintaiDetail);
                cache.putAll(requestParams);

                HashMap<String, String> stringStringHashMap = GetRequest2.old(requestParams);
                // The tag suffix here is waitrunnableshouyintai, so cancelling it leaves the other
                // two tasks' calls untouched.
                OkhttpUtils.getInstance().getTimeRequestCall(15, stringStringHashMap, HttpUrl.getShouyintaiDetail, String.valueOf(this) + ":waitrunnableshouyintai").enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                        try {
                            JSONObject jsonObject = new JSONObject(response.body().string());
                            System.out.println("测试装：" + jsonObject.toString());
                            int errcode = jsonObject.getInt("errcode");
                            // On success the receipt is built first and the next run removed
                            // afterwards. A failure inside printPaymentReceipt falls to the catch,
                            // which removes the run as well.
                            if (errcode == 0) {
                                PublicFormatBean2 publicFormatBean2 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                                PublicFormatBean2.PublicInfo2 dataInfo2 = publicFormatBean2.data;
                                printPaymentReceipt(dataInfo2);
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(cashierDetailTask) + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierDetailTask);
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                // As in the take-out task, 10003 shows errmsg or the fixed
                                // credentials message before stopping.
                                UIUtils.showToastSafe(TextUtils.isEmpty(jsonObject.getString("errmsg")) ? "用户名或密码错误！" : jsonObject.getString("errmsg"));
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierDetailTask);
                            } else {
                                if (!TextUtils.isEmpty(jsonObject.getString("errmsg"))) {
                                    UIUtils.showToastSafe(jsonObject.getString("errmsg"));
                                }
                                UIUtils.showToastSafe("获取外卖订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierDetailTask);
                            }

                        } catch (Exception e) {
                            OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableshouyintai");
                            handler.removeCallbacks(cashierDetailTask);
                            System.out.println("测试：erro" + e.toString());
                        }
                    }
                });
                // Each run queues exactly one successor. Repeated intents for this action each add
                // another chain, because handler.post in onHandleIntent does not check for one
                // already queued.
                handler.postDelayed(cashierDetailTask, 15000);//每15秒拉取一次
            }
        }
    };

    /**
     * Builds the scan-payment slip for action_print_scan_cashier. It prints a centred enlarged
     * title, then amount, shop, time, pay type and trade number, then up to three member lines,
     * then the optional QR image and footer. One byte array is produced per copy, and all copies
     * are sent together at the end.
     */
    private void printMemberReceipt(final PublicFormatBean2.PublicInfo2 obj) {
        ArrayList<byte[]> printDatas = new ArrayList<>();

        // ble_print_num is read again at every loop test with a default of 1. A stored 0 or
        // negative value builds no copy, and the final check then skips sending.
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {

            // is_58_mm_print defaults to true, so is80mm is false unless the preference was stored
            // as false. Here it only chooses between the 32- and 48-character divider.
            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand esc = new EscCommand();
            // Each copy begins with UsbPrintUtils.setChineses, then switches to centred enlarged
            // text for the title. setNoChinesesDouble and an all-OFF mode call below restore plain
            // left-aligned text for the body.
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("扫码收款小票" + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();

            esc.addText("金额:  " +

                    obj.value + "\n", "GB2312");
            // The divider is 32 dashes on 58 mm paper and 48 on 80 mm, matching the character
            // widths used for the column headers elsewhere.
            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addText("商店名称:  " +

                    obj.shop_name + "\n", "GB2312");
            esc.addText("交易时间: " +

                    obj.complete_time + "\n", "GB2312");
            esc.addText("支付方式: " +

                    obj.zhifu_type + "\n", "GB2312");
            esc.addText("订单编号：" + obj.out_trade_no + "\n", "GB2312");
            // Each member line prints only when its field is non-empty, so a payment made without
            // a member card prints none of them.
            if (!TextUtils.isEmpty(obj.member_name)) {
                esc.addText("会员姓名：" + obj.member_name + "\n", "GB2312");
            }
            if (!TextUtils.isEmpty(obj.member_new_balance)) {
                esc.addText("会员余额：" + obj.member_new_balance + "\n", "GB2312");
            }
            if (!TextUtils.isEmpty(obj.member_num)) {
                // The card number is printed after passing through StringUtils.GetHidingString,
                // not in the stored form.
                esc.addText("会员卡号：" + StringUtils.GetHidingString(obj.member_num) + "\n", "GB2312");
            }

            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("谢谢惠顾，欢迎下次光临！", "GB2312");
            esc.addPrintAndLineFeed();

            // The QR image depends only on print_urllink being non-empty; the URL itself is not
            // read here. The image is the file QR.JPEG in FileUtils.getSDPATH, decoded at 300 by
            // 300 and recycled right after being appended, so every copy decodes the file again.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap qr = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(qr, qr.getWidth(), 0); // 打印图片
                qr.recycle();
            }


            // The footer test reads the preference, but the text printed is the printContent field
            // loaded in onCreate. It is centred after a blank line.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            // 打印并走纸

            esc.addPrintAndFeedLines((byte) 3);

            esc.addCutAndFeedPaper((byte) 0x01);
            // getCommand returns the accumulated commands as a Vector<Byte>; toArray plus
            // ArrayUtils.toPrimitive unboxes them into a byte[] of the same length.
            Vector<Byte> datas = esc.getCommand();
            byte[] bytes = ArrayUtils.toPrimitive(datas
                    .toArray(new Byte[datas.size()]));
            // Encoding with Base64.DEFAULT and decoding straight back yields the same bytes, so
            // legalBytes equals bytes element for element.
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] legalBytes = Base64.decode(str, Base64.DEFAULT);
            // The bytes are boxed into a Vector and then copied back into a new array of equal
            // size, so buffer ends up holding exactly this copy's command bytes.
            Vector<Byte> data = new Vector<Byte>();
            for (byte b1 : legalBytes)

            {

                data.add(b1);

            }
            // A copy is kept only if it produced at least one byte.
            if (data.size() > 0) {

                byte buffer[] = new byte[data.size()];


                for (int i1 = 0; i1 < data.size(); i1++) {

                    buffer[i1] = data.get(i1);

                }

                printDatas.add(buffer);

            }

        }
        // Nothing is sent when no copy was built. Otherwise all copies go to sendPrintData in a
        // single call and therefore a single broadcast.
        if (printDatas.size() > 0) {
            sendPrintData(printDatas);
        }
    }

    /**
     * Builds the same scan-payment slip as printMemberReceipt, but without any member lines. It is
     * reached through action_print_scan_cashier_detail.
     */
    private void printReceipt(final PublicFormatBean2.PublicInfo2 obj) {
        ArrayList<byte[]> printDatas = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {

            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("扫码收款小票" + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();

            esc.addText("金额:  " +

                    obj.value + "\n", "GB2312");

            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addText("商店名称: " +

                    obj.shop_name + "\n", "GB2312");
            esc.addText("交易时间: " +

                    obj.complete_time + "\n", "GB2312");
            esc.addText("支付方式: " +

                    obj.zhifu_type + "\n", "GB2312");
            // The trade number uses a full-width colon, while the lines above use ASCII colons
            // with spaces.
            esc.addText("订单编号：" + obj.out_trade_no + "\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("谢谢惠顾，欢迎下次光临！", "GB2312");
            esc.addPrintAndLineFeed();
            // QR and footer follow the same rules as the member slip: the file is decoded per copy
            // and the cached footer text is printed.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap qr = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(qr, qr.getWidth(), 0); // 打印图片
                qr.recycle();
            }


            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            // 打印并走纸

            esc.addPrintAndFeedLines((byte) 3);

            esc.addCutAndFeedPaper((byte) 0x01);
            Vector<Byte> datas = esc.getCommand();
            byte[] bytes = ArrayUtils.toPrimitive(datas
                    .toArray(new Byte[datas.size()]));
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] legalBytes = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> data = new Vector<Byte>();
            for (byte b1 : legalBytes)

            {

                data.add(b1);

            }
            if (data.size() > 0) {

                byte buffer[] = new byte[data.size()];


                for (int i1 = 0; i1 < data.size(); i1++) {

                    buffer[i1] = data.get(i1);

                }

                printDatas.add(buffer);

            }

        }
        if (printDatas.size() > 0) {
            sendPrintData(printDatas);
        }
    }

    /**
     * Hands the copies to UsbPhoneService by broadcast. When HardwareUtils.IsHDX() returns true
     * the action is add_usbremin_data, otherwise add_gp_data, and the list travels under the extra
     * "data". The method is synchronized on the service, so builders running on the worker thread
     * and on OkHttp threads send one at a time.
     */
    protected synchronized void sendPrintData(ArrayList<byte[]> data) {
        // The running check uses the fully qualified class name. If the service is reported as not
        // running, it is started first and the same broadcast follows.
        if (ActivityUtils.isServiceRunning(getApplicationContext(), "com.velnora.zhipuzi.seller.service.UsbPhoneService")) {
            if (!HardwareUtils.IsHDX()) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.velnora.lewaimai.pos.add_gp_data");
                // An ArrayList<byte[]> goes into the Intent through the Serializable overload of
                // putExtra, so the receiver has to read it with getSerializableExtra. All copies
                // travel in one Intent.
                mIntent.putExtra("data", data);
                sendBroadcast(mIntent);
            } else {
                Intent mIntent = new Intent();
                mIntent.setAction("com.velnora.lewaimai.pos.add_usbremin_data");
                mIntent.putExtra("data", data);
                sendBroadcast(mIntent);
            }
        } else {
            // startService returns at once, so the broadcast below is sent without waiting for
            // UsbPhoneService to finish starting.
            startService(new Intent(this, UsbPhoneService.class));
            if (!HardwareUtils.IsHDX()) {
                Intent mIntent = new Intent();
                mIntent.setAction("com.velnora.lewaimai.pos.add_gp_data");
                mIntent.putExtra("data", data);
                sendBroadcast(mIntent);
            } else {
                Intent mIntent = new Intent();
                mIntent.setAction("com.velnora.lewaimai.pos.add_usbremin_data");
                mIntent.putExtra("data", data);
                sendBroadcast(mIntent);
            }
        }
    }

    /**
     * Builds a booking slip for action_print_booking_order from plain strings. status chooses
     * extra lines: "1" and "2" add the table, "2" adds the cancel reason after a divider, "3" adds
     * the refuse reason after a divider, and "0" or any other value adds neither. The caller
     * passes the operator extra as people_num and the creation time as lineup_time.
     */
    private void printOrderReceipt(String table_num, String shop_name, String source, String orderId, String dinerName, String phone, String dinersNum,
                                   String lineup_time, String shop_remark, String remark, String prebooking_takemeal_time, String people_num, String pay_time, String refuse_remark
            , String cancel_remark, String status) {
        ArrayList<byte[]> byteList = new ArrayList<>();
        // The copy count is read once here, while most other builders read it again at every loop
        // test.
        int printNum = preferences.getInt("ble_print_num", 1);

        for (int k = 0; k < printNum; k++) {
            // This builder uses the preference exactly as read, so true selects the 32-dash
            // divider. Most other builders store its negation in their width flag.
            boolean print58mm = preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble()); // 设置为倍宽放大
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // The shop name prints centred and enlarged; the two calls after it restore plain text
            // before the 预订单 title.
            esc.addText(shop_name + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble()); // 取消开启倍宽模式
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//居中打印
            esc.addPrintAndLineFeed();
            esc.addText("预订单" + "\n", "GB2312");
            esc.addPrintAndLineFeed();
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            // Only two exact source values print a source line; any other source prints none.
            if ("智铺子H5".equals(source)) {
                esc.addText("订单来源：智铺子H5" + "\n", "GB2312");
            } else if ("智铺子小程序".equals(source)) {
                esc.addText("订单来源：智铺子小程序" + "\n", "GB2312");
            }
            // Order number, name, phone, party size and booking time always print, even when
            // empty.
            esc.addText("订单编号：" + orderId + "\n", "GB2312");
            esc.addText("姓名：" + dinerName + "\n", "GB2312");
            esc.addText("手机号:" + phone + "\n", "GB2312");
            esc.addText("就餐人数：" + dinersNum + "\n", "GB2312");
            esc.addText("预订就餐时间：" + prebooking_takemeal_time + "\n", "GB2312");
            // Status is compared ignoring case. The empty "0" and "3" branches print no table
            // line.
            if ("0".equalsIgnoreCase(status)) {// 待处理

            } else if ("1".equalsIgnoreCase(status)) {// 已预约
                esc.addText("桌位：" + table_num + "\n", "GB2312");
            } else if ("2".equalsIgnoreCase(status)) {// 已取消
                esc.addText("桌位：" + table_num + "\n", "GB2312");
            } else if ("3".equalsIgnoreCase(status)) {// 已拒绝

            }
            // Both remarks always print, so an empty remark shows as a bare label.
            esc.addText("备注：" + remark + "\n", "GB2312");
            esc.addText("商家备注：" + shop_remark + "\n", "GB2312");

            if (print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            // Creation time, operator and last update time always print below the divider.
            esc.addText("预订创建时间：" + lineup_time + "\n", "GB2312");
            esc.addText("操作人：" + people_num + "\n", "GB2312");
            esc.addText("最后更新时间：" + pay_time + "\n", "GB2312");

            if ("0".equalsIgnoreCase(status)) {// 待处理

            } else if ("1".equalsIgnoreCase(status)) {// 已预约

            } else if ("2".equalsIgnoreCase(status)) {// 已取消
                if (print58mm) {
                    esc.addText("--------------------------------" + "\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------" + "\n", "GB2312");
                }
                // Cancel reason prints only for status "2", after its own divider.
                esc.addText("取消预订原因：" + cancel_remark + "\n", "GB2312");

            } else if ("3".equalsIgnoreCase(status)) {// 已拒绝
                if (print58mm) {
                    esc.addText("--------------------------------" + "\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------" + "\n", "GB2312");
                }
                // Refuse reason prints only for status "3", also after a divider.
                esc.addText("拒绝预订原因：" + refuse_remark + "\n", "GB2312");
            }

            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0); // 打印图片
                bitmap.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            Vector<Byte> datas = esc.getCommand();

            // Same byte handling as the other builders: unbox the Vector, Base64-encode and decode
            // back to identical bytes, then copy them into content.
            byte[] vContent = ArrayUtils.toPrimitive(datas
                    .toArray(new Byte[datas.size()]));
            vContent = Base64.decode(
                    Base64.encodeToString(vContent, Base64.DEFAULT),
                    Base64.DEFAULT);

            Vector<Byte> Vdatas = new Vector<>();

            for (byte b : vContent) {
                Vdatas.add(b);
            }
            if (Vdatas.size() > 0) {
                byte[] content = new byte[Vdatas.size()];
                for (int i = 0; i < Vdatas.size(); i++) {
                    content[i] = Vdatas.get(i);
                }
                byteList.add(content);
            }
        }

        if (byteList.size() > 0) {
            sendPrintData(byteList);
        }
    }


    /**
     * Prints the sit-down dinner settlement slip for ACTION_PRINT_Dinner. It shows the shop
     * header, address and phone, table and order data, item rows for each group's single dishes
     * and then its packages, a count and total, non-zero fee and discount lines, receivable
     * amount, points and the payment line.
     */
    private void printReceipt(DinnerDetail.DataInfo dataInfo) {
        ArrayList<byte[]> buff = new ArrayList<>();
        for (int copyIndex = 0; copyIndex < preferences.getInt("ble_print_num", 1); copyIndex++) {
            // is80mm is true only when is_58_mm_print is stored as false.
            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            byte[] chineseCharCmd = UsbPrintUtils.setChineses();
            esc.addArrayToCommand(chineseCharCmd);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(dataInfo.shop_name + "\n", "GB2312");


            byte[] bytes1 = UsbPrintUtils.setNoChinesesDouble();
            esc.addArrayToCommand(bytes1);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addPrintAndLineFeed();
            // The 结算单 title prints in normal size, centred between blank lines.
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
            // 打印文字
            esc.addText("店铺地址：" + dataInfo.shopaddress + "\n", "GB2312");
            esc.addText("店铺电话：" + dataInfo.orderphone + "\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            // Table, order number, cashier, times, diner count and note always print; empty fields
            // show as bare labels.
            esc.addText("桌号：" + dataInfo.table_name + "\n", "GB2312");
            esc.addText("订单号：" + dataInfo.show_trade_no + "\n", "GB2312");
            esc.addText("收银员：" + dataInfo.employee_name + "\n", "GB2312");
            esc.addText("下单时间:" + dataInfo.init_time + "\n", "GB2312");
            esc.addText("结算时间:" + dataInfo.pay_time + "\n", "GB2312");
            esc.addText("人数:" + dataInfo.person_num + "\n", "GB2312");
            esc.addText("备注:" + dataInfo.note + "\n", "GB2312");


            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
                // The header spacing is fixed text sized for the 32- and 48-character widths. Rows
                // come from UsbPrintUtils.PrintOrderList58mm or PrintOrderList88mm, which take
                // name, unit price, quantity and amount as strings.
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }

            // Rows for all groups are collected in buffList first and appended to esc after the
            // loops, so the mode change below applies to every row at once.
            List<byte[]> buffList = new ArrayList<>();
            // quantity is the 份 count on the total line. Plain dishes add their parsed quantity,
            // weighed dishes add 1 each, and packages add their parsed quantity. For example,
            // dishes of 3 and 2, one weighed dish and a package of 1 give 3 + 2 + 1 + 1 = 7.
            int quantity = 0;
            for (int i = 0; i < dataInfo.item.size(); i++) {
                for (int j = 0; j < dataInfo.item.get(i).food_list.size(); j++) {
                    // Every row starts with an absolute-position command at 0 from UsbPrintUtils,
                    // ahead of the row's own byte arrays.
                    buffList.add(UsbPrintUtils.addSetAbsolutePrintPosition((short) 0));
                    DinnerDetail.DataInfo.FoodList2 food_list = dataInfo.item.get(i).food_list.get(j);
                    // Tag rules per dish: is_jiacai "1" is checked before is_tuicai "1", and the
                    // plain row needs is_tuicai or is_jiacai equal to "0". A dish whose flags are
                    // neither "1" nor "0", for example both empty, gets only the position command,
                    // yet its quantity is still counted below. equals is called on these fields,
                    // so they must not be null.
                    if (!is80mm) {
                        if (food_list.is_dabao.equals("1")) {
                            // 打包，加菜
                            if (food_list.is_jiacai.equals("1")) {
                                // Unit price is formatted from a float and the amount from
                                // BigDecimal(single_price) times BigDecimal(quantity), both with
                                // "#0.00". single_price "12.5" and quantity "3" give 12.50 and
                                // 37.50. A quantity that is not a valid decimal makes BigDecimal
                                // throw and aborts the slip.
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】【加菜】" + food_list.food_name, decimalFormat
                                        .format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("1")) {
                                //打包，退菜
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】【退菜】" + food_list.food_name, decimalFormat
                                        .format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);

                            } else if (food_list.is_tuicai.equals("0") || food_list.is_jiacai.equals("0")) {
                                // 打包，正常
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            }

                        } else {
                            if (food_list.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【加菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【退菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("0") || food_list.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm(food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            }
                        }
                    } else {
                        // The 80 mm branch repeats the same tag rules but lays rows out with
                        // PrintOrderList88mm.
                        if (food_list.is_dabao.equals("1")) {
                            if (food_list.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】【加菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】【退菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("0") || food_list.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);

                            }
                        } else {
                            if (food_list.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【加菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);

                            } else if (food_list.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【退菜】" + food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);
                            } else if (food_list.is_tuicai.equals("0") || food_list.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm(food_list.food_name, decimalFormat.
                                        format(Float.parseFloat(food_list.single_price)), food_list.quantity, decimalFormat
                                        .format(new BigDecimal(food_list.single_price).multiply(new BigDecimal(food_list.quantity))));
                                buffList.addAll(list);

                            }
                        }
                    }
                    // 称重商品按一份计
                    if (TextUtils.isEmpty(food_list.is_weight) || food_list.is_weight.equalsIgnoreCase("0")) {
                        // Non-weighed dishes need a whole-number quantity; "1.5" makes
                        // Integer.parseInt throw and aborts the whole slip.
                        quantity += Integer.parseInt(food_list.quantity);
                    } else {
                        quantity += 1;
                    }

                }

                // Packages in the same group follow its dishes. Each package prints as its name
                // followed by its member dishes in full-width parentheses.
                for (int j = 0; j < dataInfo.item.get(i).foodpackage_array.size(); j++) {
                    buffList.add(UsbPrintUtils.addSetAbsolutePrintPosition((short) 0));
                    DinnerDetail.DataInfo.FoodPackage foodpackage_array = dataInfo.item.get(i).foodpackage_array.get(j);

                    // comma1 joins every member food_name with 、 and the substring drops the last
                    // one, so members A and B become A、B. With no members it stays empty, and the
                    // row reads name（）.
                    String comma1 = "";
                    for (int m = 0; m < foodpackage_array.food_item.size(); m++) {
                        comma1 += foodpackage_array.food_item.get(m).food_name + "、";
                    }
                    if (!TextUtils.isEmpty(comma1)) {
                        comma1 = comma1.substring(0, comma1.length() - 1);
                    }
                    if (!is80mm) {
                        if (foodpackage_array.is_dabao.equals("1")) {
                            if (foodpackage_array.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】【加菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】【退菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("0") || foodpackage_array.is_jiacai.equals("0")) {
                                //正常
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【打包】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat.
                                        format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            }
                        } else {
                            if (foodpackage_array.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【加菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm("【退菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);

                            } else if (foodpackage_array.is_tuicai.equals("0") || foodpackage_array.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList58mm(foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat.
                                        format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            }
                        }
                    } else {
                        if (foodpackage_array.is_dabao.equals("1")) {
                            if (foodpackage_array.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】【加菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】【退菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("0") || foodpackage_array.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【打包】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            }
                        } else {
                            if (foodpackage_array.is_jiacai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【加菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            } else if (foodpackage_array.is_tuicai.equals("1")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm("【退菜】" + foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat
                                        .format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);

                            } else if (foodpackage_array.is_tuicai.equals("0") || foodpackage_array.is_jiacai.equals("0")) {
                                List<byte[]> list = UsbPrintUtils.PrintOrderList88mm(foodpackage_array.food_name + "（" + comma1 + "）", decimalFormat.
                                        format(Float.parseFloat(foodpackage_array.single_price)), foodpackage_array.quantity, decimalFormat
                                        .format(new BigDecimal(foodpackage_array.single_price).multiply(new BigDecimal(foodpackage_array.quantity))));
                                buffList.addAll(list);
                            }
                        }
                    }
                    // Packages always add their parsed quantity; the weighed-dish rule does not
                    // apply to them.
                    quantity += Integer.parseInt(foodpackage_array.quantity);
                }
            }
            // Rows use the mode set with only the second ENABLE argument ON. After them,
            // setNoChinesesDouble and an all-OFF call restore plain text.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            for (int i = 0; i < buffList.size(); i++) {
                esc.addArrayToCommand(buffList.get(i));
            }

            //恢复页面打印默认设置
            bytes1 = UsbPrintUtils.setNoChinesesDouble();
            esc.addArrayToCommand(bytes1);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // total_price is parsed as a double and shown with two decimals, so "88" prints as
            // 合计：88.00元. The count is the quantity built above.
            esc.addText("共" + quantity + "份" + ",合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // Each adjustment line below prints only when its parsed value is non-zero.
            // Double.parseDouble throws on null or empty text, so every one of these fields must
            // hold a number, "0" included.
            if (Double.parseDouble(dataInfo.dabao_price) != 0.0) {
                esc.addText("打包费：" + decimalFormat.format(Double.parseDouble(dataInfo.dabao_price)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.activation_fee) != 0.0) {
                esc.addText("开台费：" + decimalFormat.format(Double.parseDouble(dataInfo.activation_fee)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.cover_charge) != 0.0) {
                esc.addText("茶位费：" + decimalFormat.format(Double.parseDouble(dataInfo.cover_charge)) + "元\n", "GB2312");
            }
            // promotion is read as threshold:amount, so "100:20" prints 满100减20. Text without a
            // colon leaves split with one element, and split[1] then throws.
            if (!TextUtils.isEmpty(dataInfo.promotion)) {
                String[] split = dataInfo.promotion.split(":");
                esc.addText("满" + split[0] + "减" + split[1] + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.goods_coupon_band_food_value) != 0.0) {
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(dataInfo.goods_coupon_band_food_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.time_coupon_band_food_value) != 0.0) {
                esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_band_food_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.member_delete) != 0.0) {
                esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.member_delete)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.shop_discount_money) != 0.0) {
                esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.shop_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.member_discount_money) != 0.0) {
                esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.eq_card_discount_money) != 0.0) {
                esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.eq_card_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.timescoupon_discount_money) != 0.0) {
                esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.timescoupon_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.promotion_value) != 0.0) {
                esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(dataInfo.promotion_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.time_coupon_full_reduce_value) != 0.0) {
                esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_full_reduce_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.coupon_value) != 0.0) {
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.price_plus) != 0.0) {
                esc.addText("加价：" + decimalFormat.format(Double.parseDouble(dataInfo.price_plus)) + "元\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.coupon) != 0.0) {
                esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.price_moling) != 0.0) {
                esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(dataInfo.price_moling)) + "元\n", "GB2312");
            }
            // Receivable amount and order points always print, even at zero. Points pass through
            // the two-decimal format, so 15 prints as 15.00.
            esc.addText("应收金额：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price)) + "元\n", "GB2312");
            esc.addText("订单积分：" + decimalFormat.format(Double.parseDouble(dataInfo.total_point)) + "\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            // For an order charged to account (is_guazhang "1"), the account name and amount print
            // first. The payment line then shows shishou_value minus guazhang, so 100 paid with 30
            // on account prints 70.00. guazhang must parse as a number even when is_guazhang is
            // not "1".
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                esc.addText(dataInfo.zhifu_name + "：" + dataInfo.guazhang + "\n", "GB2312");
            }
            // Cash adds a change line with zhaoling_value as supplied. 会员余额 is relabelled 会员余额支付,
            // and other pay types print their own name before ￥.
            if ("现金".equals(dataInfo.zhifu_type)) {
                esc.addText(dataInfo.zhifu_type + "￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                esc.addText("找零:" + dataInfo.zhaoling_value + "\n", "GB2312");
            } else {
                esc.addText(("会员余额".equals(dataInfo.zhifu_type) ? "会员余额支付￥" : (dataInfo.zhifu_type + "￥")) + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
            }
            esc.addPrintAndLineFeed();

            // QR and footer handling matches the other builders, and the QR file is decoded again
            // for each copy.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 打印二维码图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap source = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中

                esc.addRastBitImage(source, source.getWidth(), 0);
                source.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }
            esc.addPrintAndFeedLines((byte) 3);// 打印完成后，进纸留白
            esc.addCutAndFeedPaper((byte) 0x01);
            Vector<Byte> datas = esc.getCommand();
            byte[] bytes = ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] decode = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> datas1 = new Vector<Byte>();

            for (byte b : decode) {
                datas1.add(b);
            }

            if (datas1.size() > 0) {
                byte[] data = new byte[datas1.size()];
                for (int i = 0; i < datas1.size(); i++) {
                    data[i] = datas1.get(i);
                }
                buff.add(data);
            }
        }
        if (buff.size() > 0) {
            sendPrintData(buff);
        }
    }

    /**
     * Prints the fast-food scan-order slip for action_print_Eat_In_Now from an already fetched
     * order. It shows shop name, table, diner count, order number, pickup code, custom order
     * fields, item rows, the memo, then conditional discount and fee lines, extra services, the
     * count and total, and the pay type.
     */
    private void buildOrderPrintData(PublicDetailsResponse.DataInfo info) {
        final ArrayList<byte[]> printJobs = new ArrayList<>();
        for (int index = 0; index < preferences.getInt("ble_print_num", 1); index++) {
            // b_print58 is true for 80 mm paper because it negates is_58_mm_print, so the false
            // branches below print the 32-character layout.
            boolean b_print58 = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // Shop name, the scan-order title, table and diner count all print in the enlarged
            // mode set just above. Plain mode returns only at setNoChinesesDouble further down.
            esc.addText(info.shopname + "\n", "GB2312");
            esc.addPrintAndLineFeed();

            esc.addText("快餐扫码下单" + "\n", "GB2312");
            // With no table_value only table_name prints; otherwise the two are joined with a
            // full-width colon, for example 桌号 and 5 give 桌号：5.
            if (TextUtils.isEmpty(info.table_value)) {
                esc.addText(info.table_name + "\n", "GB2312");
            } else {
                esc.addText(info.table_name + "：" + info.table_value + "\n", "GB2312");
            }

            // The diner count is skipped for "0", "未知" or empty. The equalsIgnoreCase calls run
            // before the isEmpty test, so tangshi_renshu must not be null.
            if (!(info.tangshi_renshu.equalsIgnoreCase("0") || info.tangshi_renshu.equalsIgnoreCase("未知") || TextUtils.isEmpty(info.tangshi_renshu))) {
                esc.addText("人数：" + info.tangshi_renshu + "\n", "GB2312");
            }
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
            esc.addPrintAndLineFeed();

            // The order number always prints; the pickup code only when take_food_code is
            // non-empty.
            esc.addText("订单编号：" + info.order_num + "\n", "GB2312");
            //增加取餐号
            if (!TextUtils.isEmpty(info.take_food_code)) {
                esc.addText("取餐号：" + info.take_food_code + "\n", "GB2312");
            }
            // Each custom order field prints as name:content on its own line, in list order.
            // order_field must not be null.
            for (int i = 0; i < info.order_field.size(); i++) {
                PublicDetailsResponse.DataInfo.Field fieldInfo = info.order_field.get(i);
                esc.addText((fieldInfo.name + ":" + fieldInfo.content) + "\n", "GB2312");
            }
            esc.addText("下单时间:" + info.init_date + "\n", "GB2312");
            if (!b_print58) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }
            //打印订单列表。
            ArrayList<byte[]> orderlist = new ArrayList<>();
            int quantity_num = 0;
            for (int i = 0; i < info.item_info.size(); i++) {
                PublicDetailsResponse.DataInfo.OrderItem goodsInfo = info.item_info.get(i);
                String quantity = goodsInfo.quantity;
                String goodsName = "" + goodsInfo.name;
                // Row amount is price times parsed quantity, so price 12.5 and quantity "2" format
                // to 25.00. The 58 mm row formats the unit price; the 80 mm row passes price
                // unformatted, so 12.5 stays 12.5 there.
                String goodsPrice = "" + decimalFormat.format(goodsInfo.price * Integer.parseInt(goodsInfo.quantity));
                if (!b_print58) {
                    orderlist.addAll(UsbPrintUtils.PrintOrderList58mm(goodsName, decimalFormat.format(goodsInfo.price), quantity, goodsPrice));
                } else {
                    orderlist.addAll(UsbPrintUtils.PrintOrderList88mm(goodsName, "" + goodsInfo.price, quantity, "" + goodsPrice));
                }

                // quantity_num totals the parsed quantities for the 共…份 line; a non-integer
                // quantity throws NumberFormatException.
                quantity_num = quantity_num + Integer.parseInt(goodsInfo.quantity);
            }

            for (int i = 0; i < orderlist.size(); i++) {
                esc.addArrayToCommand(orderlist.get(i));
            }
            // The memo prints after the rows and before the divider, even when empty.
            esc.addText("备注：" + info.memo + "\n", "GB2312");
            if (!b_print58) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            //商品折扣
            if (info.is_discount.equalsIgnoreCase("1") && !TextUtils.equals("" + info.discount_value, "10.0")) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("商品折扣：" + info.discount_value + "折" + "\n", "GB2312");
            }
            //是否有茶位费
            if (info.is_chawei.equalsIgnoreCase("1") && Double.parseDouble(info.chawei_value) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("茶位费：" + decimalFormat.format(Double.parseDouble(info.chawei_value)) + "元" + "\n", "GB2312");
            }
            if (!TextUtils.isEmpty(info.promotion)) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                // promotion threshold:amount renders as 满X减Y元, so "50:5" gives 满50减5元.
                String[] full_array = info.promotion.split(":");
                String fullreducestr = "满" + full_array[0] + "减" + full_array[1] + "元\n";
                esc.addText(fullreducestr, "GB2312");
            }
            // The coupon line needs is_coupon "1" and a non-zero coupon_value. Member discount and
            // opening fee follow the same flag-plus-value pattern.
            if (info.is_coupon.equalsIgnoreCase("1") && Double.parseDouble(info.coupon_value) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(info.coupon_value)) + "元" + "\n", "GB2312");
            }
            //商品券
            if (!TextUtils.isEmpty(info.goods_coupon_value) && Double.parseDouble(info.goods_coupon_value) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(info.goods_coupon_value)) + "元" + "\n", "GB2312");
            }
            if (info.is_member_delete.equalsIgnoreCase("1") && Double.parseDouble(info.member_delete) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("会员优惠：" + decimalFormat.format(Double.parseDouble(info.member_delete)) + "元" + "\n", "GB2312");
            }
            //开台费
            if (info.is_kaitai.equalsIgnoreCase("1") && Double.parseDouble(info.kaitai_value) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                esc.addText("开台费：" + decimalFormat.format(Double.parseDouble(info.kaitai_value)) + "元" + "\n", "GB2312");
            }
            //其他费用
            for (int i = 0; i < info.addservice.size(); i++) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
                PublicDetailsResponse.DataInfo.AddService addService = info.addservice.get(i);
                esc.addText(addService.name + "：" + decimalFormat.format(Double.parseDouble(addService.value)) + "元" + "\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
            // The total comes from total_price, not from the row amounts summed here.
            esc.addText("共" + quantity_num + "份,合计：" + decimalFormat.format(Double.parseDouble(info.total_price)) + "元" + "\n", "GB2312");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
            // pay_type is printed as supplied, right-aligned, in normal size.
            esc.addText(info.pay_type + "\n", "GB2312");

            esc.addPrintAndLineFeed();

            //如果有二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap qrcode = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addRastBitImage(qrcode, qrcode.getWidth(), 0);
                qrcode.recycle();
            }
            //添加打印自定义内容
            if (!TextUtils.isEmpty(preferences.getString("print_content", "")))

            {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }
            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 0x01);//进纸并切纸
            Vector<Byte> datas = esc.getCommand();
            byte[] bytes = ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] data = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> datas2 = new Vector<Byte>();
            byte[] source = data;
            int length = data.length;

            for (int j = 0; j < length; ++j) {
                byte b = source[j];
                datas2.add(b);
            }
            if (datas2.size() > 0) {
                byte[] orderprice = new byte[datas2.size()];
                for (int i = 0; i < datas2.size(); i++) {
                    orderprice[i] = datas2.get(i);
                }
                printJobs.add(orderprice);
            }
        }
        if (printJobs.size() > 0) {
            sendPrintData(printJobs);
        }
    }


    /**
     * 打印结算单
     * @param order_details
     */
    private void printOrderReceipt(final PublicDetailsResponse.DataInfo order_details) {
        // Builds the fast-food settlement slip for ACTION_PRINT_Fast_Food and for the eat-in poll.
        // It prints the header, an optional enlarged pickup code, shop address and phone, order
        // data, single items then packages, the count and total, non-zero adjustments, receivable
        // amount, payment and member balance.
        final ArrayList<byte[]> printlist = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // print58mm is true for 80 mm paper, since it negates is_58_mm_print.
            boolean print58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            esc.addText(order_details.shop_name + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();

            // The pickup-code block sends the enlargement commands again, so the code prints large
            // and left-aligned. The mode is reset right after, whether or not a code was printed.
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            if (!TextUtils.isEmpty(order_details.take_food_code)) {
                esc.addText("取餐号：" + order_details.take_food_code + "\n", "GB2312");
            }

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

            esc.addPrintAndLineFeed();
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText("店铺地址：" + order_details.shopaddress + "\n", "GB2312");
            esc.addText("店铺电话：" + order_details.orderphone + "\n", "GB2312");
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            // The order number printed here is show_trade_no, and the table is labelled 牌号.
            esc.addText("订单编号：" + order_details.show_trade_no + "\n", "GB2312");
            esc.addText("收银员：" + order_details.employee_name + "\n", "GB2312");
            esc.addText("人数:" + order_details.person_num + "\n", "GB2312");
            esc.addText("牌号：" + order_details.table_name + "\n", "GB2312");
            esc.addText("下单时间:" + order_details.init_time + "\n", "GB2312");
            esc.addText("备注:" + order_details.note + "\n", "GB2312");
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }


            int food_num = 0;
            ArrayList<byte[]> order_food = new ArrayList<byte[]>();
            // Unlike most builders here, both lists are null-checked, so an order without single
            // items or without packages still prints.
            if (order_details.order_item != null && order_details.order_item.size() > 0) {
                for (int a = 0; a < order_details.order_item.size(); a++) {
                    String shopname_data = "" + order_details.order_item.get(a).food_name;
                    // Each row's amount is single_price times quantity as a double, so "6.5" and
                    // "4" give 26.00.
                    if (!print58mm)
                        order_food.addAll(UsbPrintUtils.PrintOrderList58mm(shopname_data, decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price)), order_details.order_item.get(a).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price) * Integer.parseInt(order_details.order_item.get(a).quantity))));
                    else
                        order_food.addAll(UsbPrintUtils.PrintOrderList88mm(shopname_data, decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price)), order_details.order_item.get(a).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price) * Integer.parseInt(order_details.order_item.get(a).quantity))));
                    int foodnum = Integer.parseInt(order_details.order_item.get(a).quantity);
                    food_num = food_num + foodnum;
                }
            }

            if (order_details.foodpackage_array != null && order_details.foodpackage_array.size() > 0) {
                for (int i1 = 0; i1 < order_details.foodpackage_array.size(); i1++) {
                    String food_item = "";
                    for (int i2 = 0; i2 < order_details.foodpackage_array.get(i1).food_item.size(); i2++) {
                        food_item = food_item + order_details.foodpackage_array.get(i1).food_item.get(i2).food_name + "、";
                    }
                    if (!TextUtils.isEmpty(food_item)) {
                        food_item = food_item.substring(0, food_item.length() - 1);
                    }
                    // Package rows wrap member names in 【…】 here, while the dinner slip uses
                    // full-width parentheses.
                    String packagename_data = order_details.foodpackage_array.get(i1).food_name + "【" + food_item + "】";
                    if (!print58mm)
                        order_food.addAll(UsbPrintUtils.PrintOrderList58mm(packagename_data, decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price)), order_details.foodpackage_array.get(i1).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price) * Integer.parseInt(order_details.foodpackage_array.get(i1).quantity))));
                    else
                        order_food.addAll(UsbPrintUtils.PrintOrderList88mm(packagename_data, decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price)), order_details.foodpackage_array.get(i1).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price) * Integer.parseInt(order_details.foodpackage_array.get(i1).quantity))));
                    int foodnum = Integer.parseInt(order_details.foodpackage_array.get(i1).quantity);
                    food_num = food_num + foodnum;
                }
            }

            for (int i1 = 0; i1 < order_food.size(); i1++) {
                esc.addArrayToCommand(order_food.get(i1));
            }

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The count covers single items and packages; the total is total_price formatted to
            // two decimals.
            esc.addText("共" + food_num + "份,合计：" + decimalFormat.format(Double.parseDouble(order_details.total_price)) + "元\n", "GB2312");
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The packing fee and every adjustment below print only when non-zero, and each field
            // must parse as a number.
            if (Double.parseDouble(order_details.dabao_price) != 0) {
                esc.addText("打包费：" + decimalFormat.format(Double.parseDouble(order_details.dabao_price)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.goods_coupon_band_food_value) != 0) {
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(order_details.goods_coupon_band_food_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.time_coupon_band_food_value) != 0) {
                esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(order_details.time_coupon_band_food_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.member_delete) != 0) {
                esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(order_details.member_delete)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.shop_discount_money) != 0) {
                esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(order_details.shop_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.member_discount_money) != 0) {
                esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(order_details.member_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.eq_card_discount_money) != 0) {
                esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(order_details.eq_card_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.timescoupon_discount_money) != 0) {
                esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(order_details.timescoupon_discount_money)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.promotion_value) != 0) {
                esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(order_details.promotion_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.time_coupon_full_reduce_value) != 0) {
                esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(order_details.time_coupon_full_reduce_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.coupon_value) != 0) {
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(order_details.coupon_value)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.price_plus) != 0) {
                esc.addText("加价：" + decimalFormat.format(Double.parseDouble(order_details.price_plus)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.coupon) != 0) {
                esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(order_details.coupon)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(order_details.price_moling) != 0) {
                esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(order_details.price_moling)) + "元\n", "GB2312");
            }
            // On this slip the receivable line also prints only when non-zero.
            if (Double.parseDouble(order_details.yingshou_price) != 0) {
                esc.addText("应收：" + decimalFormat.format(Double.parseDouble(order_details.yingshou_price)) + "元\n", "GB2312");
            }
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            // The account-charge and payment lines follow the dinner slip: the paid amount is
            // shishou_value minus guazhang, and cash adds the change.
            if ("1".equalsIgnoreCase(order_details.is_guazhang)) {
                esc.addText(order_details.zhifu_name + "：" + order_details.guazhang + "\n", "GB2312");
            }
            if ("现金".equals(order_details.zhifu_type)) {
                esc.addText(order_details.zhifu_type + "￥" + decimalFormat.format(Double.parseDouble(order_details.shishou_value) - Double.parseDouble(order_details.guazhang)) + "元\n", "GB2312");
                esc.addText("找零:" + order_details.zhaoling_value + "元\n", "GB2312");
            } else {
                esc.addText((("会员余额".equals(order_details.zhifu_type)) ? "会员余额支付￥" : order_details.zhifu_type + "￥") + decimalFormat.format(Double.parseDouble(order_details.shishou_value) - Double.parseDouble(order_details.guazhang)) + "元\n", "GB2312");
            }

            // member_balance always prints as supplied, even for non-member orders.
            esc.addText("会员余额:" + order_details.member_balance + "元" + "\n", "GB2312");
            esc.addPrintAndLineFeed();

            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap logoBitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 打印图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(logoBitmap, logoBitmap.getWidth(), 0); // 打印图片
                logoBitmap.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            //切刀指令
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> myCommand = esc.getCommand();
            Byte [] a=new Byte[myCommand.size()];
            myCommand.toArray(a);
            String base64 = Base64.encodeToString(ArrayUtils.toPrimitive(a), Base64.DEFAULT);
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);

            Vector<Byte> data = new Vector<>();
            for (byte b : bytes) {
                data.add(b);
            }
            byte[] dataPrint = null;
            if (data.size() > 0) {
                dataPrint = new byte[data.size()];
                for (int l = 0; l < data.size(); l++) {
                    dataPrint[l] = data.get(l);
                }
                printlist.add(dataPrint);
            }
        }
        if (printlist.size() > 0) {
            sendPrintData(printlist);
        }
    }


    /**
     * Prints a preview slip for action_print_h5_order from the selected dish list. Each row is
     * marked with □, and a count and a float total are summed over the list. The totals line shows
     * that float without the two-decimal format.
     */
    private void printPreview(String cashier, String ordertime, String desk, String person,
                              ArrayList<HandleSelectList> handleselectlist, ArrayList<OrderField> orderfield, String note, String shopname) {

        final ArrayList<byte[]> printlist = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            boolean print58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // The shop name prints centred and enlarged; the title 预览单 follows in plain size.
            esc.addText(shopname + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            //标题倍数
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("预览单\n", "GB2312");
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addText("收银员：" + cashier + "\n", "GB2312");
            // The diner count prints only when person is non-empty; cashier, table, time and note
            // always print.
            if (!TextUtils.isEmpty(person)) {
                esc.addText("人数：" + person + "\n", "GB2312");
            }
            esc.addText("桌号：" + desk + "\n", "GB2312");
            esc.addText("下单时间:" + ordertime + "\n", "GB2312");
            esc.addText("备注：" + note + "\n", "GB2312");
            // orderfield may be null, in which case no custom fields print. handleselectlist has
            // no such check and must not be null.
            if (orderfield != null) {
                for (int i1 = 0; i1 < orderfield.size(); i1++) {
                    esc.addText(orderfield.get(i1).name + ":" + orderfield.get(i1).value + "\n", "GB2312");
                }
            }
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }

            int food_num = 0;
            // moneyall sums quantity times single_price as a float and is printed unformatted. Two
            // of "12.5" plus one of "3" gives 28.0, shown as 28.0元.
            float moneyall = 0;
            ArrayList<byte[]> food = new ArrayList<byte[]>();
            for (int i1 = 0; i1 < handleselectlist.size(); i1++) {
                // singleall is the same product for one row and is formatted to two decimals; unit
                // price and quantity pass through as text.
                float singleall = Float.parseFloat(handleselectlist.get(i1).single_price) * handleselectlist.get(i1).quantity;
                moneyall = moneyall + handleselectlist.get(i1).quantity * Float.parseFloat(handleselectlist.get(i1).single_price);
                food_num = food_num + handleselectlist.get(i1).quantity;
                String shopname_data = "□" + handleselectlist.get(i1).food_name;
                if (!print58mm)
                    food.addAll(UsbPrintUtils.PrintOrderList58mm(shopname_data, "" + handleselectlist.get(i1).single_price, "" + handleselectlist.get(i1).quantity, "" + decimalFormat.format(singleall)));
                else
                    food.addAll(UsbPrintUtils.PrintOrderList88mm(shopname_data, "" + handleselectlist.get(i1).single_price, "" + handleselectlist.get(i1).quantity, "" + decimalFormat.format(singleall)));

            }

            for (int i1 = 0; i1 < food.size(); i1++) {
                esc.addArrayToCommand(food.get(i1));
            }

            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The totals line uses full-width punctuation and has no 合计 label.
            esc.addText("共：" + food_num + "份，" + moneyall + "元" + "\n", "GB2312");
            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap logoBitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 打印图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(logoBitmap, logoBitmap.getWidth(), 0); // 打印图片
                logoBitmap.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);

            //切刀指令
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> myCommand = esc.getCommand();
            Byte [] a=new Byte[myCommand.size()];
            myCommand.toArray(a);
            String base64 = Base64.encodeToString(ArrayUtils.toPrimitive(a), Base64.DEFAULT);
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);

            Vector<Byte> data = new Vector<>();
            for (byte b : bytes) {
                data.add(b);
            }
            byte[] dataPrint = null;
            if (data.size() > 0) {
                dataPrint = new byte[data.size()];
                for (int l = 0; l < data.size(); l++) {
                    dataPrint[l] = data.get(l);
                }
                printlist.add(dataPrint);
            }
        }
        if (printlist.size() > 0) {
            sendPrintData(printlist);
        }
    }


    /**
     * 打印积分兑换信息
     */

    private void printIntegralExchange(GetIntegralDetailResponse.GetIntegralDetailsData orderInfo) {
           // Prints a points-redemption slip for action_print_Integral. It shows customer name,
           // phone, address and time, a table of prizes with quantity and points used, the memo
           // and the total points.
           ArrayList<byte[]> orderList = new ArrayList<byte[]>();
        for (int printnum = 0; printnum < preferences.getInt("ble_print_num", 1); printnum++) {
            //产品的列表尺寸 size为58和80
            boolean size = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            // 初始化打印机
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            // 打印并放大字体
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // The title prints enlarged; the body then switches back to plain, left-aligned text.
            esc.addText("积分兑换详情\n", "GB2312");
            // 设置打印左对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();
            esc.addText("姓名：" + orderInfo.name + "\n", "GB2312");
            esc.addText("联系电话:" + orderInfo.phone + "\n", "GB2312");
            esc.addText("配送地址:" + orderInfo.address + "\n", "GB2312");
            esc.addText("兑换时间:" + orderInfo.init_time + "\n", "GB2312");
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
                // The header labels differ from the other slips: product, quantity and points
                // used, with no unit price column.
                esc.addText("商品          数量      消耗积分\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          数量      消耗积分\n", "GB2312");
            }
            ArrayList<byte[]> data = new ArrayList<byte[]>();
            int tempPrintQuantity = 0;
            for (int i = 0; i < orderInfo.order_item.size(); i++) {
                GetIntegralDetailResponse.GetIntegralDetailsData.OrderItem orderItem = orderInfo.order_item.get(i);
                String name = "" + orderItem.prize_name;
                if (!size) {
                    // The row helper's four columns are reused: quantity goes in the second
                    // (price) column, a single space in the third and the points in the fourth.
                    // Points are prize_point times parsed quantity, so 50 and "2" give 100.
                    data.addAll(UsbPrintUtils.PrintOrderList58mm(name, orderItem.quantity, " ", ("" + orderItem.prize_point * (Integer.parseInt(orderItem.quantity)))));
                } else {
                    data.addAll(UsbPrintUtils.PrintOrderList88mm(name, "" + orderItem.quantity, " ", ("" + orderItem.prize_point * (Integer.parseInt(orderItem.quantity)))));
                }
                //统计商品数量
                tempPrintQuantity = tempPrintQuantity + Integer.parseInt(orderItem.quantity);
            }
            for (int i = 0; i < data.size(); i++) {
                esc.addArrayToCommand(data.get(i));
            }
            esc.addText("备注：" + orderInfo.memo + "\n", "GB2312");

            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // total_point is printed as supplied, followed by 分.
            esc.addText("共" + tempPrintQuantity + "份," + "消耗总积分：" + orderInfo.total_point + "分" + "\n", "GB2312");
            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrcode = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

                // 打印图片
                esc.addRastBitImage(qrcode, qrcode.getWidth(), 0);
                //主动回收掉图片
                qrcode.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                // 设置打印居中
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // 打印文字
                esc.addText(printContent + "\n", "GB2312");
            }
            esc.addPrintAndFeedLines((byte) 3);
            //切纸；0表示全切，1表示半切
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> datas = esc.getCommand(); //发送数据
            String msg = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
            Vector<Byte> datass = new Vector<Byte>();
            for (byte bb : bytes) {
                datass.add(bb);
            }
            if (datass.size() > 0) {
                //发送数据
                byte[] sendData = new byte[datass.size()];
                for (int i = 0; i < datass.size(); i++) {
                    sendData[i] = datass.get(i);
                }
                orderList.add(sendData);

            }

        }
        if (orderList.size() > 0) {
            sendPrintData(orderList);

        }

    }


    /**
     * 打印结算单
     */
    private void printSettlement(String youhuiquan, String orderno, String shouyinyuan, String renshu, String paihao,
                                 String beizhu, String zhekoujine, String dabaofei, String jiajia, String tuixian,
                                 String total, String leixing, String dianmingchen, String huiyuanjine,
                                 ArrayList<ShoppingCartResponse.GoodsInfo> goodsInfos,
                                 String jine, String taNo, String shangpinquan, String cika,
                                 String dianpu_zhekou, String huiyuan_zhekou,
                                 String quanyinka_zhekou, String cika_zhekou,
                                 String cika_manJian, String dianpu_manJian, String payFlag, String payExtraAmount, String payExtraName) {
        // Prints the fast-food settlement slip for action_print_kuaican_jiesuanorder from plain
        // strings and a cart list. Only cart entries with an empty order_tag become rows and count
        // toward the total. The order time printed is the current time, and the packing-fee line
        // is fixed text.
        ArrayList<byte[]> orderList = new ArrayList<byte[]>();
        for (int printnum = 0; printnum < preferences.getInt("ble_print_num", 1); printnum++) {
            //产品的列表尺寸 size为58和80
            boolean size = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            // 初始化打印机
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            // 打印并放大字体
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // The shop name prints centred and enlarged, then 结算单 in plain size between blank
            // lines.
            esc.addText(dianmingchen + "\n", "GB2312");//商家名字
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();
            // 设置打印左对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            // The order number is optional. The pickup code prints only when taNo is non-empty and
            // BaseApplication.versionType is 1.
            if (!TextUtils.isEmpty(orderno)) {
                esc.addText("订单编号：" + orderno + "\n", "GB2312");
            }
            if ((!TextUtils.isEmpty(taNo)) && BaseApplication.versionType == 1) {
                esc.addText("取餐号：" + taNo + "\n", "GB2312");
            }
            esc.addText("收银员：" + shouyinyuan + "\n", "GB2312");
            esc.addText("人数：" + renshu + "\n", "GB2312");
            esc.addText("牌号：" + paihao + "\n", "GB2312");
            // Prints the moment the slip is built, formatted yyyy-MM-dd HH:mm:ss with
            // Locale.CHINA, not a time taken from the order.
            esc.addText("下单时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n", "GB2312");
            esc.addText("备注：" + beizhu + "\n", "GB2312");
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }
            ArrayList<byte[]> data = new ArrayList<byte[]>();
            int tempPrintQuantity = 0;
            for (int i = 0; i < goodsInfos.size(); i++) {
                String typeStringStr = "";
                String typeNameStr = "";
                String selectedTaocanProp = "";
                String selectedPackProp = "";
                String name_attr = "";

                // Entries with a non-empty order_tag are skipped completely: they produce no row
                // and no count.
                if (TextUtils.isEmpty(goodsInfos.get(i).order_tag)) {

                    //套餐
                    if ("taocan".equals(goodsInfos.get(i).type_id)) {
                        // A taocan entry collects the names of selected package nature values;
                        // other entries collect selected nature values. Each is gathered with a
                        // trailing 、 and trimmed below, so 微辣 and 加蛋 become 微辣、加蛋.
                        if (goodsInfos.get(i).packageNature.size() > 0) {
                            for (ShoppingCartResponse.PackageNature nature : goodsInfos.get(i).packageNature) {
                                for (ShoppingCartResponse.PackageNatureValue value : nature.value) {
                                    if (value.is_selected) {
                                        selectedTaocanProp = selectedTaocanProp + value.name + "、";
                                    }
                                }
                            }
                        }
                    } else if (goodsInfos.get(i).nature.size() > 0) {
                        //单品
                        for (ShoppingCartResponse.GoodsNature nature : goodsInfos.get(i).nature) {
                            for (ShoppingCartResponse.GoodsNatureData value : nature.data) {
                                if (value.is_selected) {
                                    selectedPackProp = selectedPackProp + value.naturevalue + "、";
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(selectedTaocanProp)) {
                        name_attr = selectedTaocanProp.substring(0, selectedTaocanProp.length() - 1);
                    }
                    // Only one of the two strings can be non-empty, since the branches filling
                    // them are exclusive.
                    if (!TextUtils.isEmpty(selectedPackProp)) {
                        name_attr = selectedPackProp.substring(0, selectedPackProp.length() - 1);
                    }
                    // Tags: open_dabao with type "1" gives 【打包】【加菜】, with "2" gives 【退菜】【打包】,
                    // otherwise 【打包】. Without packing, "1" and "2" give 【加菜】 and 【退菜】. type must
                    // not be null.
                    if (goodsInfos.get(i).open_dabao) {
                        if (goodsInfos.get(i).type.equals("1")) {
                            typeNameStr = typeNameStr + "【打包】" + "【加菜】";
                        } else if (goodsInfos.get(i).type.equals("2")) {
                            typeNameStr = typeNameStr + "【退菜】" + "【打包】";
                        } else {
                            typeNameStr = typeNameStr + "【打包】";
                        }
                    } else if (goodsInfos.get(i).type.equals("1")) {
                        typeNameStr = typeNameStr + "【加菜】";
                    } else if (goodsInfos.get(i).type.equals("2")) {
                        typeNameStr = typeNameStr + "【退菜】";
                    } else {
                        typeNameStr = "";
                    }
                    // Row amount is price times count as a float, so "9.9" and 3 format to 29.70.
                    float sum = Float.parseFloat(goodsInfos.get(i).price) * goodsInfos.get(i).count;

                    // A taocan name always gets parentheses, so one with nothing selected prints
                    // as name(). Other items get them only when attributes exist.
                    if ("taocan".equals(goodsInfos.get(i).type_id)) {
                        typeStringStr = typeNameStr + goodsInfos.get(i).name + "(" + name_attr + ")";
                    } else {
                        if (!TextUtils.isEmpty(name_attr)) {
                            typeStringStr = typeNameStr + goodsInfos.get(i).name + "(" + name_attr + ")";
                        } else {
                            typeStringStr = typeNameStr + goodsInfos.get(i).name;
                        }
                    }

                    // Unit price and count pass to the row helper as text; only the amount is
                    // formatted.
                    if (!size) {
                        data.addAll(UsbPrintUtils.PrintOrderList58mm(typeStringStr, "" + goodsInfos.get(i).price, "" + goodsInfos.get(i).count, "" + decimalFormat.format(sum)));
                    } else {
                        data.addAll(UsbPrintUtils.PrintOrderList88mm(typeStringStr, "" + goodsInfos.get(i).price, "" + goodsInfos.get(i).count, "" + decimalFormat.format(sum)));
                    }
                    //统计商品数量
                    tempPrintQuantity = tempPrintQuantity + goodsInfos.get(i).count;
                }
            }

            for (int i = 0; i < data.size(); i++) {
                esc.addArrayToCommand(data.get(i));
            }
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // Prints the float literal 0.0, so this line always reads 打包费：0.0元; dabaofei plays no
            // part in it.
            esc.addText("打包费：" + (0.00f) + "元\n", "GB2312");
            // total is printed as passed, with no reformatting.
            esc.addText("共：" + tempPrintQuantity + "份，" + "合计：" + total + "元" + "\n", "GB2312");
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            //优惠项进行判断，如果不为0，则进行输出，否则不输出
            if (Double.parseDouble(shangpinquan) != 0) {
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(shangpinquan)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika) != 0) {
                esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(cika)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(huiyuanjine) != 0) {
                esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(huiyuanjine)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(dianpu_zhekou) != 0) {
                esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(dianpu_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(huiyuan_zhekou) != 0) {
                esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(huiyuan_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(quanyinka_zhekou) != 0) {
                esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(quanyinka_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika_zhekou) != 0) {
                esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(cika_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(dianpu_manJian) != 0) {
                esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(dianpu_manJian)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika_manJian) != 0) {
                esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(cika_manJian)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(youhuiquan) != 0) {
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(youhuiquan)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(jiajia) != 0) {
                esc.addText("加价：" + decimalFormat.format(Double.parseDouble(jiajia)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(zhekoujine) != 0) {
                esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(zhekoujine)) + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(tuixian) != 0) {
                esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(tuixian)) + "元" + "\n", "GB2312");
            }

            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            // Custom payment prints only payExtraName：payExtraAmount. Otherwise payFlag "1"
            // appends the extra name and amount after the main amount on the same line. leixing
            // and payFlag must not be null.
            if (leixing.equals("自定义支付")) {
                esc.addText(payExtraName + "：" + payExtraAmount + "元" + "\n", "GB2312");
            } else {
                if (payFlag.equals("1")) {
                    esc.addText(leixing + "：" + jine + "元 " + payExtraName + "：" + payExtraAmount + "\n", "GB2312");
                } else {
                    esc.addText(leixing + "：" + jine + "元" + "\n", "GB2312");
                }
            }

            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrcode = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

                // 打印图片
                esc.addRastBitImage(qrcode, qrcode.getWidth(), 0);
                //主动回收掉图片
                qrcode.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                // 设置打印居中
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // 打印文字
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            //切纸；0表示全切，1表示半切
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> datas = esc.getCommand(); //发送数据
            String msg = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
            Vector<Byte> datass = new Vector<Byte>();
            for (byte bb : bytes) {
                datass.add(bb);
            }
            if (datass.size() > 0) {
                //发送数据
                byte[] sendData = new byte[datass.size()];
                for (int i = 0; i < datass.size(); i++) {
                    sendData[i] = datass.get(i);
                }

                orderList.add(sendData);

            }

        }
        if (orderList.size() > 0) {
            sendPrintData(orderList);
        }
    }

    /**
     * Prints the quick-cash checkout slip for ACTION_PRINT_Rapid_Cash. It shows shop name, title,
     * order number, cashier and time, the receivable amount, account-charge and payment lines,
     * member balance, and the optional QR image and footer.
     */
    private void printCheckoutReceipt(PublicDetailsResponse.DataInfo bean) {
        ArrayList<byte[]> sendBytes = new ArrayList<>();

        for (int m = 0; m < preferences.getInt("ble_print_num", 1); m++) {
            // PRINTER_80_32MM is true only when is_58_mm_print is stored as false.
            boolean PRINTER_80_32MM = false;//是否为80mm打印纸
            if (!preferences.getBoolean("is_58_mm_print", true)) {
                PRINTER_80_32MM = true;
            }

            EscCommand sendCommand = new EscCommand();
            sendCommand.addArrayToCommand(UsbPrintUtils.setChineses());
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            sendCommand.addText(bean.shop_name + "\n", "GB2312");
            sendCommand.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("收银结算单\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }
            // This slip prints out_trade_no, where the settlement slips print show_trade_no.
            sendCommand.addText("订单编号：" + bean.out_trade_no + "\n", "GB2312");
            sendCommand.addText("收银员：" + bean.employee_name + "\n", "GB2312");

            sendCommand.addText("下单时间:" + bean.init_time + "\n", "GB2312");
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }
            // yingshou_value is printed as supplied, without the two-decimal format.
            sendCommand.addText("应收:" + bean.yingshou_value + "元\n", "GB2312");
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }

            if ("1".equalsIgnoreCase(bean.is_guazhang)) {
                sendCommand.addText(bean.zhifu_name + "：" + bean.guazhang + "\n", "GB2312");
            }
            // The paid amount is shishou_value minus guazhang as doubles, formatted to two
            // decimals; cash also prints the change as supplied.
            if ("现金".equals(bean.zhifu_type)) {
                sendCommand.addText(bean.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
                sendCommand.addText("找零:" + bean.zhaoling_value + "元\n", "GB2312");
            } else if ("会员余额".equals(bean.zhifu_type)) {
                sendCommand.addText("会员余额支付：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
            } else {
                sendCommand.addText(bean.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
            }
            // member_balance always prints.
            sendCommand.addText("会员余额：" + bean.member_balance + "元\n", "GB2312");
            sendCommand.addPrintAndLineFeed();

            //添加二维码更新
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrbitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                sendCommand.addRastBitImage(qrbitmap, qrbitmap.getWidth(), 0);
                qrbitmap.recycle();
            }

            //添加打印信息
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                sendCommand.addPrintAndLineFeed();
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                sendCommand.addText(printContent + "\n", "GB2312");
            }
            sendCommand.addPrintAndFeedLines((byte) 3);
            sendCommand.addCutAndFeedPaper((byte) 0x01);

        // This conversion runs once per copy, inside the loop opened above. getCommand is called
        // twice here, once for the size and once for the elements.
        byte[] mArray = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive(sendCommand.getCommand().toArray(new Byte[sendCommand.getCommand().size()])), Base64.DEFAULT), Base64.DEFAULT);
        Vector<Byte> dataVector = new Vector<Byte>();
        for (int i = 0; i < mArray.length; i++) {
            dataVector.add(mArray[i]);
        }
        if (dataVector.size() > 0) {
            byte[] sendDataByte = new byte[dataVector.size()];
            for (int i = 0; i < dataVector.size(); i++) {
                sendDataByte[i] = (byte) dataVector.get(i);
            }
            sendBytes.add(sendDataByte);
        }
    }
        if (sendBytes.size() > 0) {
            sendPrintData(sendBytes);
        }

    }

    /**
     * Prints a queue ticket for action_print_lineup_order: shop name, queue number, tables waiting
     * and a fixed notice. isUseBigSize chooses the size values sent through UsbPrintUtils.setSize.
     * The ticket has no QR image or footer and no paper-width choice.
     */
    private void printQueueTicket(String queue, String desk, String is_58_mm_print, String shopname) {
        ArrayList<byte[]> sendBytes = new ArrayList<>();

        for (int m = 0; m < preferences.getInt("ble_print_num", 1); m++) {
            EscCommand sendCommand = new EscCommand();
            sendCommand.addArrayToCommand(UsbPrintUtils.setChineses());
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            // isUseBigSize is read again at each switch. One pair of values is used when it is on
            // and another when it is off, for the shop name and queue number and for the label
            // text.
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x22));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x11));
            }
            sendCommand.addText(shopname + "\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x01));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x0));
            }
            // The label has no newline, so the queue number that follows in the other size prints
            // on the same line.
            sendCommand.addText("排队号码：  ", "GB2312");
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x22));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x11));
            }
            sendCommand.addText(queue + "\n", "GB2312");
            // The size switches back before the waiting count and notice, which print
            // left-aligned.
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x01));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x0));
            }

            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("等待桌数：" + desk + "\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("请耐心等待叫号，过号作废\n", "GB2312");

            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addPrintAndLineFeed();

            sendCommand.addPrintAndFeedLines((byte) 3);
            sendCommand.addCutAndFeedPaper((byte) 0x01);

            byte[] mArray = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive(sendCommand.getCommand().toArray(new Byte[sendCommand.getCommand().size()])), Base64.DEFAULT), Base64.DEFAULT);
            Vector<Byte> dataVector = new Vector<Byte>();
            for (int i = 0; i < mArray.length; i++) {
                dataVector.add(mArray[i]);
            }
            if (dataVector.size() > 0) {
                byte[] sendDataByte = new byte[dataVector.size()];
                for (int i = 0; i < dataVector.size(); i++) {
                    sendDataByte[i] = (byte) dataVector.get(i);
                }
                sendBytes.add(sendDataByte);
            }
        }
        if (sendBytes.size() > 0) {
            sendPrintData(sendBytes);
        }

    }



    /**
     * Prints a scale or scan-code slip for ACTION_PRINT_saoma. is_refund "1" builds a whole-order
     * refund voucher and "0" a settlement slip. Any other value leaves only the shop name, QR
     * image and footer. Item quantities come from weight, not quantity.
     */
    private void printReceipt2(PublicDetailsResponse.DataInfo dataInfo) {
        ArrayList<byte[]> printData = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            boolean isLargerThan58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中

            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());//设置2倍放大文字
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);//加粗加2倍
            esc.addText(dataInfo.shop_name + "\n", "GB2312"); // 打印文字
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());//取消2倍放大文字
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);//取消加粗
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
            esc.addPrintAndLineFeed();


            // is_refund is compared with "1".equals, so a null value falls through to the "0" test
            // and then to neither branch.
            if ("1".equals(dataInfo.is_refund)) {//退款凭证
                esc.addText("退款凭证\n", "GB2312"); // 打印文字
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                esc.addText("店铺地址：" + dataInfo.shopaddress + "\n", "GB2312");
                esc.addText("店铺电话：" + dataInfo.orderphone + "\n", "GB2312");

                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                // The refund amount and the amount returned both print yingshou_price as supplied,
                // and points deducted print total_point.
                esc.addText("退款金额：" + dataInfo.yingshou_price + "元\n", "GB2312");
                esc.addText("退款类型：整单退款\n", "GB2312");
                esc.addText("退款方式：" + dataInfo.zhifu_type + "：退回" + dataInfo.yingshou_price + "元\n", "GB2312");
                esc.addText("扣除积分：" + dataInfo.total_point + "\n", "GB2312");
                esc.addText("退款操作收银员：" + dataInfo.refund_name + "\n", "GB2312");
                esc.addText("退款操作负责人：" + dataInfo.refund_apply_name + "\n", "GB2312");

                esc.addText("退款时间：" + dataInfo.refund_time + "\n", "GB2312");
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                esc.addText("订单编号：" + dataInfo.show_trade_no + "\n", "GB2312");
                esc.addText("收银员：" + dataInfo.employee_name + "\n", "GB2312");
                esc.addText("打单时间:" + dataInfo.init_time + "\n", "GB2312");
                esc.addText("店铺名称:" + dataInfo.shop_name + "\n", "GB2312");
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                    esc.addText("商品          单价   数量   金额\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                    esc.addText("商品                          单价   数量   金额\n", "GB2312");
                }
                ArrayList<byte[]> blist = new ArrayList<>();
                // xiaoji_1 is cast to int after every addition, so fractions drop step by step.
                // Weights 0.5 and 0.7 give (int)0.5 = 0 and then (int)0.7 = 0, printing 共0份, while
                // 1 and 2.5 give 3.
                int xiaoji_1 = 0;
                for (int i2 = 0; i2 < dataInfo.order_item.size(); i2++) {
                    PublicDetailsResponse.DataInfo.FoodItem foodItem = dataInfo.order_item.get(i2);
                    String xuhao = "" + foodItem.food_name;
                    ArrayList<byte[]> itemLines;
                    if (!isLargerThan58mm) {
                        // Unit price item_price and the amount item_price times weight are
                        // formatted, while weight prints as text. For example, 18 and "0.5" give
                        // 18.00, 0.5 and 9.00.
                        String danjia = decimalFormat.format(foodItem.item_price);
                        String shuliang = foodItem.weight;
                        String jine = decimalFormat.format(foodItem.item_price * Double.parseDouble(foodItem.weight));
                        itemLines = UsbPrintUtils.PrintOrderList58mm(xuhao, danjia, shuliang, jine);//打印商品列表
                    } else {
                        String danjia = decimalFormat.format(foodItem.item_price);
                        String shuliang = foodItem.weight;
                        String jine = decimalFormat.format(foodItem.item_price * Double.parseDouble(foodItem.weight));
                        itemLines = UsbPrintUtils.PrintOrderList88mm(xuhao, danjia, shuliang, jine);
                    }
                    blist.addAll(itemLines);
                    xiaoji_1 = (int) (xiaoji_1 + Double.parseDouble(foodItem.weight));// 商品个数合计加数量
                }
                // Rows use the mode with only the second ENABLE argument ON, then plain mode is
                // restored and alignment switches to the right.
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                for (int x = 0; x < blist.size(); x++) {
                    esc.addArrayToCommand(blist.get(x));
                }
                esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());//取消2倍放大文字
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);

                // The empty check comes first here, so an empty member_delete skips this line.
                if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0)
                {
                    esc.addText("会员优惠:" + dataInfo.member_delete + "元\n", "GB2312");
                }
                // The count is the truncated weight sum above; the total is total_price with two
                // decimals.
                esc.addText("共" + xiaoji_1 + "份," + "合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n", "GB2312");

                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                // Each adjustment below prints only when non-zero and must parse as a number.
                if (Double.parseDouble(dataInfo.goods_coupon_band_food_value) != 0)//商品券
                {
                    esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(dataInfo.goods_coupon_band_food_value)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.time_coupon_band_food_value) != 0)//次卡
                {
                    esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_band_food_value)) + "元\n", "GB2312");
                }

                if (Double.parseDouble(dataInfo.member_delete) != 0)  //会员商品优惠
                {
                    esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.member_delete)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.shop_discount_money) != 0) //店铺折扣
                {
                    esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.shop_discount_money)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.member_discount_money) != 0) //会员折扣
                {
                    esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount_money)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.eq_card_discount_money) != 0)// 权益卡折扣
                {
                    esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.eq_card_discount_money)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.timescoupon_discount_money) != 0)// 次卡折扣
                {
                    esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.timescoupon_discount_money)) + "元\n", "GB2312");
                }

                if (Double.parseDouble(dataInfo.promotion_value) != 0) //店铺满减
                {
                    esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(dataInfo.promotion_value)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.time_coupon_full_reduce_value) != 0) //次卡满减
                {
                    esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_full_reduce_value)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.coupon_value) != 0)//优惠券
                {
                    esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon_value)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.price_plus) != 0) //加价
                {
                    esc.addText("加价：" + decimalFormat.format(Double.parseDouble(dataInfo.price_plus)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.coupon) != 0)//优惠
                {
                    esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.price_moling) != 0)//抹零
                {
                    esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(dataInfo.price_moling)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.yingshou_price) != 0)//应收
                {
                    esc.addText("应收：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price)) + "元\n", "GB2312");
                }
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                    // Refund slips format guazhang to two decimals on this line, and the payment
                    // line subtracts it from shishou_value.
                    esc.addText(dataInfo.zhifu_name + "：" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)) + "\n", "GB2312");
                }
                // 实收金额减去挂账金额
                if ("现金".equals(dataInfo.zhifu_type)) {
                    esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                    esc.addText("找零:" + dataInfo.zhaoling_value + "元\n", "GB2312");
                } else {
                    if ("会员余额".equals(dataInfo.zhifu_type))
                        esc.addText("会员余额支付：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                    else
                        esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                }
            } else if ("0".equals(dataInfo.is_refund)) {//结算单
                // Settlement branch: same header and rows as the refund voucher, without the shop
                // address, phone or refund details.
                esc.addText("结算单\n", "GB2312"); // 打印文字
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                esc.addText("订单编号：" + dataInfo.show_trade_no + "\n", "GB2312");
                esc.addText("收银员：" + dataInfo.employee_name + "\n", "GB2312");
                esc.addText("打单时间:" + dataInfo.init_time + "\n", "GB2312");
                esc.addText("店铺名称:" + dataInfo.shop_name + "\n", "GB2312");
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                    esc.addText("商品          单价   数量   金额\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                    esc.addText("商品                          单价   数量   金额\n", "GB2312");
                }
                ArrayList<byte[]> blist = new ArrayList<>();
                int totalNum = 0;
                for (int i2 = 0; i2 < dataInfo.order_item.size(); i2++) {
                    PublicDetailsResponse.DataInfo.FoodItem foodItem = dataInfo.order_item.get(i2);
                    String xuhao = "" + foodItem.food_name;
                    ArrayList<byte[]> itemLines;
                    if (!isLargerThan58mm) {
                        itemLines = UsbPrintUtils.PrintOrderList58mm(xuhao, decimalFormat.format(foodItem.item_price), foodItem.weight, decimalFormat.format((foodItem.item_price * Double.parseDouble(foodItem.weight))));//打印商品列表
                    } else {
                        itemLines = UsbPrintUtils.PrintOrderList88mm(xuhao, decimalFormat.format(foodItem.item_price), foodItem.weight, decimalFormat.format((foodItem.item_price * Double.parseDouble(foodItem.weight))));//打印商品列表

                    }
                    blist.addAll(itemLines);
                    // Same step-by-step int truncation of the weight sum as in the refund branch.
                    totalNum = (int) (totalNum + Double.parseDouble(foodItem.weight));// 商品个数合计加数量
                }
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                for (int x = 0; x < blist.size(); x++) {
                    esc.addArrayToCommand(blist.get(x));
                }
                esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());//取消2倍放大文字
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0)
                {
                    esc.addText("会员优惠:" + dataInfo.member_delete + "元\n", "GB2312");
                }
                esc.addText("共" + totalNum + "份," + "合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n", "GB2312");
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                // discount is on a 100 scale here: it prints only when not 100 and is divided by
                // 10, so 85 prints 8.5折.
                if (Float.parseFloat(dataInfo.discount) != 100) {
                    esc.addText("折扣：" + (Float.parseFloat(dataInfo.discount) / 10) + "折\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.coupon) != 0) {
                    esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元\n", "GB2312");
                }
                // coupon_value is checked for emptiness first; coupon, price_plus, price_moling
                // and yingshou_price are parsed without that check.
                if (!TextUtils.isEmpty(dataInfo.coupon_value) && Double.parseDouble(dataInfo.coupon_value) != 0) {
                    esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon_value)) + "元\n", "GB2312");
                }

                if (Double.parseDouble(dataInfo.price_plus) != 0) {
                    esc.addText("加价：" + decimalFormat.format(Double.parseDouble(dataInfo.price_plus)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.price_moling) != 0) {
                    esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(dataInfo.price_moling)) + "元\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.yingshou_price) != 0) {
                    esc.addText("应收：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price)) + "元\n", "GB2312");
                }
                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                // The settlement branch prints shishou_value as supplied, without subtracting
                // guazhang or applying the two-decimal format.
                if ("现金".equals(dataInfo.zhifu_type)) {
                    esc.addText(dataInfo.zhifu_type + "：" + dataInfo.shishou_value + "元\n", "GB2312");
                    esc.addText("找零:" + dataInfo.zhaoling_value + "元\n", "GB2312");
                } else {
                    if ("会员余额".equals(dataInfo.zhifu_type))
                        esc.addText("会员余额支付：" + dataInfo.shishou_value + "元\n", "GB2312");
                    else
                        esc.addText(dataInfo.zhifu_type + "：" + dataInfo.shishou_value + "元\n", "GB2312");
                }
            }

            // QR and footer come after either branch and also print when is_refund matched
            // neither.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap b = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(b, b.getWidth(), 0);
                b.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }
            //走纸换行
            esc.addPrintAndFeedLines((byte) 3);
            //切纸
            esc.addCutAndFeedPaper((byte) 1);
            //获取打印数据
            Vector<Byte> datas = esc.getCommand();
            Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
            byte[] bytes = ArrayUtils.toPrimitive(Bytes);
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] bytes2 = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> datas2 = new Vector<>();
            for (byte b : bytes2) {
                datas2.add(b);
            }
            if (datas2.size() > 0) {
                byte[] byteArray = new byte[datas2.size()];
                for (int k = 0; k < datas2.size(); k++) {
                    byteArray[k] = datas2.get(k);
                }
                printData.add(byteArray);
            }
        }
        if (printData.size() > 0)
            sendPrintData(printData);
    }


    /**
     * Prints the normal take-out slip, both from the take-out poll and for
     * action_print_Take_Out_Now. It shows the shop name with an optional #number, pickup or
     * delivery details, customer data, custom fields, items, memo, invoice, conditional discounts
     * and fees, extra services, the count and total, and the pay type in enlarged text.
     */
    private void buildTakeoutReceipt(PublicDetailsResponse.DataInfo dataInfo) {

        //总的list
        ArrayList<byte[]> Printlist = new ArrayList<>();

        for (int b = 0; b < preferences.getInt("ble_print_num", 1); b++) {
            // is80mm is true only when is_58_mm_print is stored as false.
            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

            /*--------------------餐厅名字--------------------------*/
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            // A non-empty restaurant_number is prefixed with # directly before the shop name, so
            // 12 gives #12 followed by the name.
            esc.addText((!TextUtils.isEmpty(dataInfo.restaurant_number) ? "#" + dataInfo.restaurant_number : "") + dataInfo.shop_name + "\n", "GB2312");

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            /*--------------------外卖订单--------------------------*/
            esc.addText("外卖订单\n", "GB2312");
            esc.addPrintAndLineFeed();
            //是否自取和配送时间
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            // Pickup or delivery details print enlarged and left-aligned; plain mode returns
            // before the source line.
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // is_selftake "1" prints the pickup code and pickup time, "0" prints the delivery
            // time, and any other value prints neither. is_selftake must not be null.
            if (dataInfo.is_selftake.equalsIgnoreCase("1")) {
                if (!TextUtils.isEmpty(dataInfo.take_food_code)) {
                    // The pickup-code label depends on the version_type preference: "1", or the
                    // key being unset, gives 取餐号; any other value gives 取单号.
                    if ("1".equals(BaseApplication.getPrefs().getString("version_type", "1"))) {
                        esc.addText("取餐号：" + dataInfo.take_food_code + "\n", "GB2312");
                    } else {
                        esc.addText("取单号：" + dataInfo.take_food_code + "\n", "GB2312");
                    }
                }

                if (!TextUtils.isEmpty(dataInfo.delivery_date)) {
                    esc.addText("自取时间：" + dataInfo.delivery_date + "\n", "GB2312");
                }

            } else {
                if (dataInfo.is_selftake.equalsIgnoreCase("0")) {
                    if (!TextUtils.isEmpty(dataInfo.delivery_date)) {
                        esc.addText("配送时间：" + dataInfo.delivery_date + "\n", "GB2312");
                    }
                }
            }
            /*--------------------订单来源--------------------------*/
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            // Source, order number, customer name with order count, phone and address always
            // print, even when empty.
            esc.addText("订单来源：" + dataInfo.from_type + "\n", "GB2312");

            /*--------------------订单编号--------------------------*/
            esc.addText("订单编号：" + dataInfo.order_num + "\n", "GB2312");

            /*--------------------姓名--------------------------*/
            esc.addText("姓名：" + dataInfo.customer_name + "（第" + dataInfo.customer_order_total + "次下单）" + "\n", "GB2312");

            /*--------------------电话--------------------------*/

            esc.addText("电话：" + dataInfo.phone + "\n", "GB2312");

            /*--------------------地址--------------------------*/

            esc.addText("地址：" + dataInfo.address + "\n", "GB2312");

            /*--------------------订单自定义字段--------------------------*/
            for (int i = 0; i < dataInfo.order_field.size(); i++) {
                PublicDetailsResponse.DataInfo.Field field = dataInfo.order_field.get(i);

                // Each custom field prints name:value; this slip uses field.value where the
                // scan-order slip uses content.
                esc.addText(field.name + ":" + field.value + "\n", "GB2312");
            }
            /*--------------------下单时间--------------------------*/
            esc.addText("下单时间:" + dataInfo.order_date + "\n", "GB2312");

            /*--------------------配送方式--------------------------*/
            if (dataInfo.is_selftake.equalsIgnoreCase("1")) {
                // Delivery method prints for is_selftake "1" or "0" only.
                esc.addText("配送方式：到店自取" + "\n", "GB2312");
            } else if (dataInfo.is_selftake.equalsIgnoreCase("0")) {
                esc.addText("配送方式：商家配送" + "\n", "GB2312");
            }

            /*------------------------------------------------*/
            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            if (!is80mm) {
                esc.addText("商品          单价   数量   金额" + "\n", "GB2312");

            } else {
                esc.addText("商品                          单价   数量   金额" + "\n", "GB2312");
            }

            // sum counts parsed quantities for the total line. Each amount is item_price times
            // quantity, so 15 and "2" give 30.00.
            ArrayList<byte[]> foodList = new ArrayList<>();
            int sum = 0;
            for (int i = 0; i < dataInfo.order_item.size(); i++) {

                PublicDetailsResponse.DataInfo.FoodItem item = dataInfo.order_item.get(i);

                String name = item.food_name + "";
                if (!is80mm) {
                    foodList.addAll(UsbPrintUtils.PrintOrderList58mm(name, decimalFormat.format(item.item_price), item.quantity, decimalFormat.format(item.item_price * Integer.parseInt(item.quantity))));
                } else {
                    foodList.addAll(UsbPrintUtils.PrintOrderList88mm(name, decimalFormat.format(item.item_price), item.quantity, decimalFormat.format(item.item_price * Integer.parseInt(item.quantity))));
                }
                sum = sum + Integer.parseInt(item.quantity);
            }
            //打印商品
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            for (int j = 0; j < foodList.size(); j++) {
                esc.addArrayToCommand(foodList.get(j));
            }

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            /*--------------------备注--------------------------*/
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            // The memo prints in the enlarged mode set just above and is reset straight after.
            esc.addText("备注：" + dataInfo.memo + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            /*--------------------发票--------------------------*/
            if (!TextUtils.isEmpty(dataInfo.invoice_type) && !dataInfo.invoice_type.equals("0")) {
                if (dataInfo.invoice_type.equals("1")) {
                    if (TextUtils.isEmpty(dataInfo.invoice)) {
                        // With no invoice title the text goes through the one-argument addText and
                        // ends without a newline, so the divider that follows continues on the
                        // same line.
                        esc.addText("发票信息：类型：个人，抬头：");
                    } else {
                        esc.addText("发票信息：类型：个人，抬头：" + dataInfo.invoice + "\n", "GB2312");
                    }
                } else if (dataInfo.invoice_type.equals("2")) {
                    esc.addText("发票信息：类型：公司，抬头：" + (!TextUtils.isEmpty(dataInfo.invoice) ? dataInfo.invoice : "") + "，税号：" + (!TextUtils.isEmpty(dataInfo.tax_payer_id) ? dataInfo.tax_payer_id : "") + "\n", "GB2312");
                }
            }
            /*--------------------满减--------------------------*/
            if (!is80mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);

            // The first-order reduction prints when is_firstcut is "1" and firstcut_value is
            // non-zero; is_firstcut must not be null.
            if (dataInfo.is_firstcut.equalsIgnoreCase("1") && (Float.parseFloat(dataInfo.firstcut_value) != 0)) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("首单减免：" + dataInfo.firstcut_value + "元" + "\n", "GB2312");
            }

            // discount is on a 10 scale here: 10 means no discount, and 8.5 prints 商品折扣：8.5折.
            if (Float.parseFloat(dataInfo.discount) != 10) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("商品折扣：" + dataInfo.discount + "折" + "\n", "GB2312");
            }

            // Packing and delivery fees print only when non-zero, formatted to two decimals.
            if (Double.parseDouble(dataInfo.dabao_money) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("打包费：" + decimalFormat.format(Double.parseDouble(dataInfo.dabao_money)) + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.delivery) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("配送费：" + decimalFormat.format(Double.parseDouble(dataInfo.delivery)) + "元" + "\n", "GB2312");
            }

            // promotion threshold:amount becomes 满X减Y元, for example "30:3" gives 满30减3元.
            if (!TextUtils.isEmpty(dataInfo.promotion)) {
                String[] split = dataInfo.promotion.split(":");
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("满" + split[0] + "减" + split[1] + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.coupon) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元" + "\n", "GB2312");
            }

            // The member discount comes from member_discount; the dinner slips use member_delete
            // instead.
            if (Double.parseDouble(dataInfo.member_discount) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("会员优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount)) + "元" + "\n", "GB2312");
            }

            // Each extra service prints as name：value元 with two decimals.
            for (int j = 0; j < dataInfo.addservice.size(); j++) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                PublicDetailsResponse.DataInfo.AddService addService = dataInfo.addservice.get(j);
                esc.addText(addService.name + "：" + decimalFormat.format(Double.parseDouble(addService.value)) + "元" + "\n", "GB2312");
            }

            /*--------------------总价--------------------------*/
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The total comes from price, not total_price.
            esc.addText("共" + sum + "份,合计：" + decimalFormat.format(Double.parseDouble(dataInfo.price)) + "元" + "\n", "GB2312");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The pay type prints with the enlarged mode flags; setNoChinesesDouble and the
            // all-OFF call then reset before the QR image.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(dataInfo.pay_type + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);
                bitmap.recycle();
            }
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            Vector<Byte> Vector = esc.getCommand();

            String tempImage = Base64.encodeToString(ArrayUtils.toPrimitive(Vector.toArray(new Byte[Vector.size()])), Base64.DEFAULT);
            byte[] resulimage = Base64.decode(tempImage, Base64.DEFAULT);

            Vector<Byte> datas = new Vector<>();
            for (byte c : resulimage) {
                datas.add(c);
            }

            if (datas.size() > 0) {
                byte[] bytes = new byte[datas.size()];
                for (int k = 0; k < datas.size(); k++) {
                    bytes[k] = (byte) datas.get(k);
                }
                Printlist.add(bytes);
            }
        }

        if (Printlist.size() > 0) {
            sendPrintData(Printlist);
        }
    }


    /**
     * Prints a cashier payment notice for action_print_shouyintai from
     * PublicFormatBean.PublicRows, with no paper-width choice. It shows the cashier name, customer
     * id, receivable amount, the charged amount under its charge type, a change figure, the
     * promotion amount, time and memo.
     */
    private void buildPaymentReceipt(PublicFormatBean.PublicRows rows) {
        ArrayList<byte[]> Printlist = new ArrayList<>();
        for (int b = 0; b < preferences.getInt("ble_print_num", 1); b++) {

            EscCommand esc = new EscCommand();

            esc.addArrayToCommand(UsbPrintUtils.setChineses());

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

            /*--------------------收款通知标题--------------------------*/
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            // The title prints enlarged and centred; the body is plain and left-aligned.
            esc.addText("收银台收款通知" + "\n", "GB2312");

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();

            esc.addText("收银台名字：" + rows.shouyintai_name + "\n", "GB2312");
            esc.addText("顾客ID：" + rows.customer_id + "\n", "GB2312");

            esc.addText("应收金额：" + rows.yingshou + "\n", "GB2312");
            // The charge line is labelled with charge_type itself, e.g. a pay type name followed
            // by ：￥ and the amount.
            esc.addText(rows.charge_type + "：￥" + rows.value + "\n", "GB2312");
            // Change is yingshou minus value minus discounted_price in BigDecimal and keeps
            // BigDecimal's scale. "100.00", "90.00" and "10.00" give 0.00. Each field must be a
            // valid decimal string, or the constructor throws.
            BigDecimal yingshou = new BigDecimal(rows.yingshou);
            BigDecimal value = new BigDecimal(rows.value);
            BigDecimal discounted_price = new BigDecimal(rows.discounted_price);
            esc.addText("找零：" + yingshou.subtract(value).subtract(discounted_price) + "\n", "GB2312");
            // The promotion line is labelled with promotion_method and shows discounted_price as
            // supplied.
            esc.addText(rows.promotion_method + "：￥" + rows.discounted_price + "\n", "GB2312");

            esc.addText("付款时间：" + rows.complete_time + "\n", "GB2312");
            esc.addText("顾客备注：" + rows.memo + "\n", "GB2312");

            esc.addPrintAndLineFeed();

            //打印二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);
                bitmap.recycle();
            }

            //打印底部内容
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            Vector<Byte> Vector = esc.getCommand();

            String tempImage = Base64.encodeToString(ArrayUtils.toPrimitive(Vector.toArray(new Byte[Vector.size()])), Base64.DEFAULT);
            byte[] resulimage = Base64.decode(tempImage, Base64.DEFAULT);

            Vector<Byte> datas = new Vector<>();
            for (byte c : resulimage) {
                datas.add(c);
            }

            if (datas.size() > 0) {
                byte[] bytes = new byte[datas.size()];
                for (int k = 0; k < datas.size(); k++) {
                    bytes[k] = (byte) datas.get(k);
                }
                Printlist.add(bytes);
            }
        }

        if (Printlist.size() > 0) {
            sendPrintData(Printlist);
        }
    }


    /**
     * Prints a fixed test slip for action_print_test using only settings, with no order data: a
     * fixed title, a divider for the configured width, one test line, then the usual QR image and
     * footer.
     */
    private void buildTestReceipt() {
        // 按设置的打印份数逐份生成打印数据
        ArrayList<byte[]> sendDatas = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("样例店铺测试\n", "GB2312");

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("测试\n", "GB2312");
            esc.addPrintAndLineFeed();
            // This builder reads is_58_mm_print directly, so true gives the 32-dash line.
            esc.addText(preferences.getBoolean("is_58_mm_print", true) ? "--------------------------------\n" : "------------------------------------------------\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText("测试：test\n");
            esc.addPrintAndLineFeed();

            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap croBitmap2 = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(croBitmap2, croBitmap2.getWidth(), 0); // 打印图片


                croBitmap2.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }
            //结束排版
            //打印走纸
            esc.addPrintAndFeedLines((byte) 3);
            //换行切刀
            esc.addCutAndFeedPaper((byte) 1);
            //生成待发送数据
            Vector<Byte> datas = esc.getCommand();
            String encoded = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            Vector<Byte> newData = new Vector<Byte>();
            for (byte b : data) {
                newData.add(b);
            }

            if (newData.size() > 0) {
                byte[] printData = new byte[newData.size()];
                for (int k = 0; k < newData.size(); k++) {
                    printData[k] = newData.get(k);
                }
                sendDatas.add(printData);
            }

        }
        if (sendDatas.size() > 0) {
            sendPrintData(sendDatas);
        }
    }

    /**
     * Prints a third-party cancel or refund slip. type 1 or 2 gives the cancel title and any other
     * type the refund title, so the default of 1 in onHandleIntent prints a cancel slip. It then
     * shows the return time, a source label, an optional serial number, order number and date,
     * items, total, pay type and customer contact.
     */
    private void buildOrderReceipt(PublicDetailsResponse.DataInfo orderDetail, int type) {
        // 按设置的打印份数逐份生成打印数据
        ArrayList<byte[]> sendDatas = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // is88mmPrint is true only when is_58_mm_print is stored as false.
            boolean is88mmPrint = !preferences.getBoolean("is_58_mm_print", true);
            // 设置参数
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(type == 1 || type == 2 ? "外卖取消单\n" : "外卖退款单\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            // The return time is the moment of printing, taken from Calendar.getInstance() and
            // formatted with Locale.CHINA.
            esc.addText("退单时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime()) + "\n", "GB2312");
            // from_type is matched by substring against one platform name, and every other value
            // is labelled with the other fixed name. from_type must not be null.
            if (orderDetail.from_type.contains("美团")) {
                esc.addText("订单来源：" + "美团\n", "GB2312");
            } else {
                esc.addText("订单来源：" + "饿了么\n", "GB2312");
            }
            // The serial number line is skipped when restaurant_number is empty or "0".
            if (!TextUtils.isEmpty(orderDetail.restaurant_number) && !orderDetail.restaurant_number.equalsIgnoreCase("0")) {
                esc.addText("订单流水号：" + orderDetail.restaurant_number + "\n", "GB2312");
            }
            esc.addText("订单号：" + orderDetail.order_num + "\n", "GB2312");
            esc.addText("下单时间:" + orderDetail.order_date + "\n", "GB2312");
            if (!is88mmPrint) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品" + "          " + "单价" + "   " + "数量" + "   " + "金额" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品" + "                          " + "单价" + "   " + "数量" + "   " + "金额" + "\n", "GB2312");
            }

            int itemNum = 0;
            ArrayList<byte[]> goodsList = new ArrayList<>();
            for (int j = 0; j < orderDetail.order_item.size(); j++) {
                PublicDetailsResponse.DataInfo.FoodItem foodItem = orderDetail.order_item.get(j);
                String food_name = "" + foodItem.food_name;

                if (!is88mmPrint) {
                    String price = decimalFormat.format(foodItem.item_price);
                    String num = foodItem.quantity;
                    // The amount is item_price times parsed quantity, and itemNum adds the same
                    // parsed quantity.
                    String total = decimalFormat.format(foodItem.item_price * Integer.parseInt(num));
                    goodsList.addAll(UsbPrintUtils.PrintOrderList58mm(food_name, price, num, total));
                } else {
                    String price = decimalFormat.format(foodItem.item_price);
                    String num = foodItem.quantity;
                    String total = decimalFormat.format(foodItem.item_price * Integer.parseInt(num));
                    goodsList.addAll(UsbPrintUtils.PrintOrderList88mm(food_name, price, num, total));
                }
                itemNum += Integer.parseInt(foodItem.quantity);
            }
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            for (int j = 0; j < goodsList.size(); j++) {
                esc.addArrayToCommand(goodsList.get(j));
            }
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            if (!is88mmPrint) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The total comes from price, and pay_type follows on its own right-aligned line.
            esc.addText("共" + itemNum + "份,合计：" + decimalFormat.format(Double.parseDouble(orderDetail.price)) + "元" + "\n", "GB2312");
            String payType = orderDetail.pay_type;
            esc.addText(payType + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            if (!is88mmPrint) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            // Customer contact prints after a divider at the end, not in the header as on the
            // take-out slip.
            esc.addText("姓名：" + orderDetail.customer_name + "\n", "GB2312");
            esc.addText("电话：" + orderDetail.phone + "\n", "GB2312");
            esc.addText("地址：" + orderDetail.address + "\n", "GB2312");
            esc.addPrintAndLineFeed();

            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap croBitmap2 = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(croBitmap2, croBitmap2.getWidth(), 0); // 打印图片
                croBitmap2.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }
            //结束排版
            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            //生成待发送数据
            Vector<Byte> datas = esc.getCommand();
            String encoded = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            Vector<Byte> newData = new Vector<Byte>();
            for (byte b : data) {
                newData.add(b);
            }

            if (newData.size() > 0) {
                byte[] printData = new byte[newData.size()];
                for (int k = 0; k < newData.size(); k++) {
                    printData[k] = newData.get(k);
                }
                sendDatas.add(printData);
            }
        }

        if (sendDatas.size() > 0) {
            sendPrintData(sendDatas);
        }
    }

    private void printPaymentReceipt(PublicFormatBean2.PublicInfo2 chargeDetail) {
        // Only the Bluetooth PrinterService needs a default printer saved under sureBle; without
        // one it only shows a toast. The USB receipt is always built.
        if (!(this instanceof PrinterService) || !TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
            // 按设置的打印份数逐份生成打印数据
            ArrayList<byte[]> sendDatas = new ArrayList<>();
            // Inside the check it builds a cashier payment notice with cashier name, charge type,
            // customer id, amount, time and memo, then the QR image and footer, one array per
            // copy. It has no paper-width choice.
            for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
                // 设置参数
                EscCommand esc = new EscCommand();
                esc.addArrayToCommand(UsbPrintUtils.setChineses());
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
                esc.addText("收银台收款通知\n", "GB2312");

                esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addPrintAndLineFeed();

                esc.addText("收银台名字：" + chargeDetail.shouyintai_name + "\n", "GB2312");
                esc.addText("付款方式：" + chargeDetail.charge_type + "\n", "GB2312");
                esc.addText("顾客ID：" + chargeDetail.customer_id + "\n", "GB2312");
                esc.addText("付款金额：" + chargeDetail.value + "\n", "GB2312");
                esc.addText("付款时间：" + chargeDetail.complete_time + "\n", "GB2312");
                esc.addText("顾客备注：" + chargeDetail.memo + "\n", "GB2312");
                esc.addPrintAndLineFeed();

                if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    Bitmap croBitmap2 = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    esc.addRastBitImage(croBitmap2, croBitmap2.getWidth(), 0); // 打印图片


                    croBitmap2.recycle();
                }

                if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                    esc.addPrintAndLineFeed();
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    esc.addText(printContent + "\n", "GB2312");
                }
                //结束排版
                //打印走纸
                esc.addPrintAndFeedLines((byte) 3);
                //换行切刀
                esc.addCutAndFeedPaper((byte) 1);
                //生成待发送数据
                Vector<Byte> datas = esc.getCommand();
                String encoded = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
                byte[] data = Base64.decode(encoded, Base64.DEFAULT);
                Vector<Byte> newData = new Vector<Byte>();
                for (byte b : data) {
                    newData.add(b);
                }

                if (newData.size() > 0) {
                    byte[] printData = new byte[newData.size()];
                    for (int k = 0; k < newData.size(); k++) {
                        printData[k] = newData.get(k);
                    }
                    sendDatas.add(printData);
                }
            }
            if (sendDatas.size() > 0) {
                sendPrintData(sendDatas);
            }
        } else {
            UIUtils.showToastSafe("没有设置默认连接的蓝牙打印机！");
        }
    }
    /**
     * 结算单
     *
     */
    private void printOrderReceipt2(PublicDetailsResponse.DataInfo dataInfo) {
        // Prints a weighed-goods settlement slip for ACTION_PRINT_Weight. Like printReceipt2's
        // settlement branch it takes quantities from weight. The total line shows no item count,
        // and the payment line subtracts guazhang.
        ArrayList<byte[]> mlist = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // print58mm is true for 80 mm paper, since it negates is_58_mm_print.
            boolean print58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);//设置字体加粗加倍
            esc.addText(dataInfo.shop_name + "\n","GB2312"); //店铺名称
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
            esc.addPrintAndLineFeed();

            esc.addText("结算单" + "\n","GB2312"); //结算单
            esc.addPrintAndLineFeed();
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
            esc.addText("店铺地址：" + dataInfo.shopaddress + "\n","GB2312"); //店铺地址
            esc.addText("店铺电话：" + dataInfo.orderphone + "\n","GB2312"); //店铺电话
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
            }
            esc.addText("订单编号：" + dataInfo.show_trade_no + "\n","GB2312");  //订单编号
            esc.addText("收银员：" + dataInfo.employee_name + "\n","GB2312");  //收银员
            esc.addText("下单时间:" + dataInfo.init_time + "\n","GB2312");  //下单时间
            esc.addText("人数:" + dataInfo.person_num + "\n","GB2312");  //人数
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
                esc.addText("商品          单价   数量   金额" + "\n","GB2312"); //表项
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
                esc.addText("商品                          单价   数量   金额" + "\n","GB2312"); //表项
            }
            ArrayList<byte[]> alist = new ArrayList<>();//要打印的商品

            for (int k = 0; k < dataInfo.order_item.size(); k++) {
                PublicDetailsResponse.DataInfo.FoodItem foodlistitem = dataInfo.order_item.get(k);
                String foodname = "" + foodlistitem.food_name;
                ArrayList<byte[]> LinkedToList;

                if (!print58mm) {
                    // The amount is weight times item_price, so "1.25" and 16 give 20.00.
                    LinkedToList = UsbPrintUtils.PrintOrderList58mm(foodname, decimalFormat.format(foodlistitem.item_price), foodlistitem.weight, decimalFormat.format(Double.parseDouble(foodlistitem.weight) * foodlistitem.item_price));
                } else {
                    LinkedToList = UsbPrintUtils.PrintOrderList88mm(foodname, decimalFormat.format(foodlistitem.item_price), foodlistitem.weight, decimalFormat.format(Double.parseDouble(foodlistitem.weight) * foodlistitem.item_price));
                }

                alist.addAll(LinkedToList);
                // The parsed weight is discarded; the call only throws NumberFormatException when
                // weight is not numeric, which aborts the slip.
                Double.parseDouble(foodlistitem.weight);
            }
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            for (int z = 0; z < alist.size(); z++) {
                esc.addArrayToCommand(alist.get(z));
            }
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);//设置打印右对齐

            //会员优惠金额
            if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0) {
                esc.addText("会员优惠:" + dataInfo.member_delete + "元\n","GB2312");
            }
            // The total line shows only 合计 with total_price, without a 份 count.
            esc.addText("合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n","GB2312"); //合计
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
            }
            //商品券优惠
            if (Double.parseDouble(dataInfo.goods_coupon_band_food_value) != 0) {
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(dataInfo.goods_coupon_band_food_value)) + "元\n","GB2312");
            }
            //次卡优惠
            if (Double.parseDouble(dataInfo.time_coupon_band_food_value) != 0) {
                esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_band_food_value)) + "元\n","GB2312");
            }
            //会员商品优惠
            if (Double.parseDouble(dataInfo.member_delete) != 0) {
                esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.member_delete))+ "元\n","GB2312");
            }
            //店铺打折
            if (Double.parseDouble(dataInfo.shop_discount_money) != 0) {
                esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.shop_discount_money))+ "元\n","GB2312");
            }
            //会员打折
            if (Double.parseDouble(dataInfo.member_discount_money) != 0) {
                esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount_money))+ "元\n","GB2312");
            }
            //权益卡打折
            if (Double.parseDouble(dataInfo.eq_card_discount_money) != 0) {
                esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.eq_card_discount_money))+ "元\n","GB2312");
            }
            //次卡折扣
            if (Double.parseDouble(dataInfo.timescoupon_discount_money) != 0) {
                esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(dataInfo.timescoupon_discount_money))+ "元\n","GB2312");
            }
            //店铺活动满减
            if (Double.parseDouble(dataInfo.promotion_value) != 0) {
                esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(dataInfo.promotion_value))+ "元\n","GB2312");
            }
            //次卡满减
            if (Double.parseDouble(dataInfo.time_coupon_full_reduce_value) != 0) {
                esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(dataInfo.time_coupon_full_reduce_value))+ "元\n","GB2312");
            }
            //优惠券
            if (Double.parseDouble(dataInfo.coupon_value) != 0) {
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon_value))+ "元\n","GB2312");
            }
            //加价
            if (Double.parseDouble(dataInfo.price_plus) != 0) {
                esc.addText("加价：" + decimalFormat.format(Double.parseDouble(dataInfo.price_plus))+ "元\n","GB2312");
            }
            //优惠
            if (Double.parseDouble(dataInfo.coupon) != 0) {
                esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon))+ "元\n","GB2312");
            }
            //抹零
            if (Double.parseDouble(dataInfo.price_moling) != 0) {
                esc.addText("抹零：" +  decimalFormat.format(Double.parseDouble(dataInfo.price_moling))+ "元\n","GB2312");
            }

            //应收
            if (Double.parseDouble(dataInfo.yingshou_price) != 0) {
                // The receivable amount prints only when non-zero.
                esc.addText("应收：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price))+ "元\n","GB2312");
            }

            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
            }
            // Account charge and payment follow the dinner slip: the paid amount is shishou_value
            // minus guazhang, and cash adds the change.
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                esc.addText(dataInfo.zhifu_name + "：" + dataInfo.guazhang + "\n","GB2312");
            }
            if ("现金".equals(dataInfo.zhifu_type)) {
                esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n","GB2312");
                esc.addText("找零:" + dataInfo.zhaoling_value + "元\n","GB2312");
            } else if ("会员余额".equals(dataInfo.zhifu_type)) {
                esc.addText("会员余额支付" + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n","GB2312");
            } else {
                esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n","GB2312");
            }
            esc.addPrintAndLineFeed();

            //打印二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0); // 打印图片
                bitmap.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content",""))){

                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                esc.addText(printContent + "\n","GB2312"); //自定义打印内容
            }

            esc.addPrintAndFeedLines((byte) 3);//直接走纸后打印
            esc.addCutAndFeedPaper((byte) 0x1);
            Vector<Byte> Data = esc.getCommand();
            byte[] newData = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive(Data.toArray(new Byte[Data.size()])), Base64.DEFAULT), Base64.DEFAULT);
            Vector<Byte> data2 = new Vector<>();
            for (int k = 0; k < newData.length; k++) {
                data2.add(newData[k]);
            }
            if (data2.size() > 0) {
                byte[] finaldata = new byte[data2.size()];
                for (int y = 0; y < data2.size(); y++) {
                    finaldata[y] = data2.get(y);
                }
                mlist.add(finaldata);
            }
        }

        if (mlist.size() > 0) {
            sendPrintData(mlist);
        }
    }

    //正常结算单
    private void printOrderReceipt(
            String number, String remark, String deskNum, String orderDateTime,
            String storeName, String storeTitle, String cashier, String mobile,
            String total, String pack_fee, String table_fee,
            String member_amount, String online, String add_fees,
            String reduction_amount, String cash, String order_no,
            String pay_method, String all_discount, String coupon_price,
            ArrayList<GoodsSelectList> goodsOptionsArrayList,
            String good_price, String count_amount, String shop_discount,
            String member_discount, String vip_discount, String num_discount,
            String num_reduction, String shop_reduction, String use_flag,
            String custom_amount, String custom_type
    ) {
        // Prints the sit-down settlement slip for action_print_zhengcan_jiesuanorder from plain
        // strings and a GoodsSelectList. Rows come only from entries with an empty order_tag. The
        // packing fee is summed from the rows, and the settlement time is the current time.
        int printTimes = preferences.getInt("ble_print_num", 1);//打印联数
        ArrayList<byte[]> datas = new ArrayList<>();
        for (int i = 0; i < printTimes; i++) {
            // isHS is true for 80 mm paper.
            boolean isHS = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand escCommand = new EscCommand();
            escCommand.addArrayToCommand(UsbPrintUtils.setChineses());

            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            escCommand.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            escCommand.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // storeTitle is the enlarged heading, and storeName prints as a plain line under the
            // 结算单 title.
            escCommand.addText(storeTitle + "\n", "GB2312");// 打印店铺名字
            escCommand.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            escCommand.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            escCommand.addPrintAndLineFeed();
            escCommand.addText("结算单\n", "GB2312");
            escCommand.addPrintAndLineFeed();
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//左对齐
            escCommand.addText(storeName + "\n", "GB2312");
            escCommand.addText("电话：" + mobile + "\n", "GB2312");

            if (!isHS) {
                escCommand.addText("--------------------------------\n", "GB2312");
            } else {
                escCommand.addText("------------------------------------------------\n", "GB2312");
            }

            escCommand.addText("桌号：" + deskNum + "\n", "GB2312");
            escCommand.addText("订单编号：" + order_no + "\n", "GB2312");
            escCommand.addText("收银员：" + cashier + "\n", "GB2312");


            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // The order time is the passed string; the settlement time is the moment the slip is
            // built.
            escCommand.addText("下单时间：" + orderDateTime + "\n", "GB2312");
            escCommand.addText("结算时间:" + dateFormat.format(new Date()) + "\n", "GB2312");
            escCommand.addText("人数：" + number + "\n", "GB2312");
            escCommand.addText("备注：" + remark + "\n", "GB2312");


            String productlist = "";
            if (!isHS) {
                escCommand.addText("--------------------------------\n", "GB2312");
                productlist = "商品          单价   数量   金额\n";
            } else {
                escCommand.addText("------------------------------------------------\n", "GB2312");
                productlist = "商品                          单价   数量   金额\n";
            }
            escCommand.addText(productlist, "GB2312");
            ArrayList<byte[]> arraylist = new ArrayList<>();
            // dabao_price totals dabao_money times num for packed rows whose is_dabao is not "0".
            // Two such rows of num 2 at "1.5" give 6.0, printed as a raw float, so the line reads
            // 打包费：6.0元.
            float dabao_price = 0f;
            int goodsnum = 0;
            for (int m = 0; m < goodsOptionsArrayList.size(); m++) {
                // price is this row's single_price times num in every branch. Only the packing fee
                // and the 【打包】 prefix depend on open_dabao.
                float price = 0;
                if (TextUtils.isEmpty(goodsOptionsArrayList.get(m).order_tag)) {
                    String name = "";
                    if (goodsOptionsArrayList.get(m).open_dabao) {
                        if (goodsOptionsArrayList.get(m).is_dabao.equals("0")) {
                            price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price) * goodsOptionsArrayList.get(m).num;

                        } else {
                            price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price) * goodsOptionsArrayList.get(m).num;
                            dabao_price += Float.parseFloat(goodsOptionsArrayList.get(m).dabao_money) * goodsOptionsArrayList.get(m).num;
                        }
                        name += "【打包】" + goodsOptionsArrayList.get(m).name;
                    } else {
                        price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price) * goodsOptionsArrayList.get(m).num;

                        name += "" + goodsOptionsArrayList.get(m).name;
                    }
                    // Unit price and num pass to the row helper as text; only the amount is
                    // formatted.
                    if (!isHS) {
                        arraylist.addAll(UsbPrintUtils.PrintOrderList58mm(
                                name,
                                "" + goodsOptionsArrayList.get(m).single_price,
                                "" + goodsOptionsArrayList.get(m).num,
                                "" + decimalFormat.format(price)));
                    } else {
                        arraylist.addAll(UsbPrintUtils.PrintOrderList88mm(
                                name,
                                "" + goodsOptionsArrayList.get(m).single_price,
                                "" + goodsOptionsArrayList.get(m).num,
                                "" + decimalFormat.format(price)));
                    }
                    // num is added and the sum cast to int at each step, so fractional counts are
                    // truncated.
                    goodsnum = (int) (goodsnum + goodsOptionsArrayList.get(m).num);
                }
            }
            for (int j = 0; j < arraylist.size(); j++) {
                escCommand.addArrayToCommand(arraylist.get(j));
            }
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // This line prints table_fee after 开台费 and pack_fee after 茶位费, both as passed and even
            // when zero.
            escCommand.addText("开台费:" + table_fee + "元，茶位费:" + pack_fee + "元" + "\n", "GB2312");

            escCommand.addText("打包费：" + dabao_price + "元\n", "GB2312");
            // This optional line checks member_amount for emptiness first. The 会员商品优惠 test further
            // down parses it again and can print the same amount under a second label.
            if (!TextUtils.isEmpty(member_amount)) {
                if (Double.parseDouble(member_amount) != 0.0) {
                    escCommand.addText("会员优惠：" + member_amount + "元\n", "GB2312");
                }
            }
            // total prints as passed, after the count built from the rows.
            escCommand.addText("共：" + goodsnum + "份，合计：" + total + "元" + "\n", "GB2312");
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

            if (!isHS) {
                escCommand.addText("--------------------------------\n", "GB2312");
            } else {
                escCommand.addText("------------------------------------------------\n", "GB2312");
            }

            // Each adjustment below prints only when non-zero and must parse as a number.
            if (Double.parseDouble(good_price) != 0)
            {
                escCommand.addText("商品券：" + decimalFormat.format(Double.parseDouble(good_price)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(count_amount) != 0) {
                escCommand.addText("次卡：" + decimalFormat.format(Double.parseDouble(count_amount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(member_amount) != 0) {
                escCommand.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(member_amount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(shop_discount) != 0) {
                escCommand.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(shop_discount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(member_discount) != 0) {
                escCommand.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(member_discount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(vip_discount) != 0) {
                escCommand.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(vip_discount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(num_discount) != 0) {
                escCommand.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(num_discount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(shop_reduction) != 0) {
                escCommand.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(shop_reduction)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(num_reduction) != 0) {
                escCommand.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(num_reduction)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(coupon_price) != 0) {
                escCommand.addText("优惠券：" + decimalFormat.format(Double.parseDouble(coupon_price)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(add_fees) != 0) {
                escCommand.addText("加价：" + decimalFormat.format(Double.parseDouble(add_fees)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(all_discount) != 0) {
                escCommand.addText("优惠：" + decimalFormat.format(Double.parseDouble(all_discount)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(reduction_amount) != 0) {
                escCommand.addText("抹零：" + decimalFormat.format(Double.parseDouble(reduction_amount)) + "元\n", "GB2312");
            }
            // Payment line: custom payment prints custom_type：custom_amount. Otherwise use_flag
            // "1" appends the custom part after the main amount. pay_method and use_flag must not
            // be null.
            if (pay_method.equals("自定义支付")) {
                escCommand.addText(custom_type + "：" + custom_amount + "元\n", "GB2312");
            } else {
                if (use_flag.equals("1")) {
                    escCommand.addText(pay_method + "：" + cash + "元" + " " + custom_type + "：" + custom_amount + "元\n", "GB2312");
                } else {
                    escCommand.addText(pay_method + "：" + cash + "元\n", "GB2312");
                }
            }
            escCommand.addPrintAndLineFeed();
            //打印自定义二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                final String QR_FILENAME = "QR.JPEG";
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + QR_FILENAME, 300, 300);
                escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                escCommand.addRastBitImage(bitmap, bitmap.getWidth(), 0);
                bitmap.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                escCommand.addPrintAndLineFeed();
                escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                escCommand.addText(printContent + "\n", "GB2312");
            }

            escCommand.addPrintAndFeedLines((byte) 3);
            escCommand.addCutAndFeedPaper((byte)1);
            Vector<Byte> datas2 = escCommand.getCommand();
            Byte[] Bytes = datas2.toArray(new Byte[datas2.size()]);
            byte[] bytes = ArrayUtils.toPrimitive(Bytes);
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] bytes_print = Base64.decode(str,Base64.DEFAULT);
            Vector<Byte> vecDatas = new Vector<>();
            for (byte aByte : bytes_print) {
                vecDatas.add(aByte);
            }
            if (vecDatas.size() > 0) {
                byte[] send = new byte[vecDatas.size()];
                for (int j=0;j<vecDatas.size();j++) {
                    send[j] = vecDatas.get(j);
                }
                datas.add(send);
            }
        }
        if (datas.size() > 0) {
            sendPrintData(datas);
        }
    }

    // 预览单
    private void printPreviewReceipt(String people, String remark, String deskNum, String seller,
                                     String tea_fee, String table_fee, ArrayList<GoodsInfo> arrayList, String showtime, String totalamount, String storeName,
                                     String pack_fee) {

        // Prints a sit-down preview slip for action_print_zhengcan_yulan_order from the cart's
        // GoodsInfo list. Rows come from entries with an empty order_tag, and the table number
        // prints enlarged. Fees print only when non-empty and non-zero, and the total is taken as
        // passed.
        int printTimes = preferences.getInt("ble_print_num", 1);
        ArrayList<byte[]> datas = new ArrayList<>();
        for (int i = 0; i < printTimes; i++) {

            // isHS is true for 80 mm paper.
            boolean isHS = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.OFF);
            esc.addText(storeName + "\n", "GB2312");// 打印店铺名字
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addPrintAndLineFeed();

            esc.addText("预览单\n", "GB2312");
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (!isHS) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            esc.addText("收银员：" + seller + "\n", "GB2312");
            esc.addText("人数：" + people + "\n", "GB2312");

            // Only the table line is enlarged; plain mode returns before the order time.
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("桌号：" + deskNum + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            esc.addText("下单时间:" + showtime + "\n", "GB2312");

            esc.addText("备注：" + remark + "\n", "GB2312");

            String productlist;
            if (!isHS) {
                esc.addText("--------------------------------\n", "GB2312");
                productlist = "商品          单价   数量   金额\n";
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                productlist = "商品                          单价   数量   金额\n";
            }

            esc.addText(productlist, "GB2312");
            ArrayList<byte[]> arraylist = new ArrayList<>();

            //商品数量处理
            int num = 0;
            for (int m = 0; m < arrayList.size(); m++) {
                if (TextUtils.isEmpty(arrayList.get(m).order_tag)) {
                    // The unit price starts from price and, for non-taocan entries, adds the price
                    // of every selected nature value. Base "10" with selected options "2" and "1"
                    // gives 13, and count 2 gives 26.00. Selected package values add no price.
                    float price = Float.parseFloat(arrayList.get(m).price);
                    String taste = "";
                    String packag = "";
                    boolean isPackage = "taocan".equals(arrayList.get(m).type_id);//是否是套餐
                    if (isPackage) {  //套餐类
                        // Package values are collected for taocan entries and nature values for
                        // the others, each with a trailing 、 that is trimmed below.
                        if (arrayList.get(m).packageNature.size() > 0) {
                            for (PackageNature packageNature : arrayList.get(m).packageNature) {
                                for (PackageNatureValue packageNatureValue : packageNature.value) {
                                    if (packageNatureValue.is_selected) {
                                        packag += packageNatureValue.name + "、";
                                    }
                                }
                            }
                        }
                    } else {
                        if (arrayList.get(m).nature.size() > 0) {
                            for (GoodsNatureBean goodsNatureBean : arrayList.get(m).nature) {
                                for (GoodsNatureData data : goodsNatureBean.data) {
                                    if (data.is_selected) {
                                        taste += data.naturevalue + "、";//口味属性
                                        price += Float.parseFloat(data.price);
                                    }
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(packag)) {
                        packag = packag.substring(0, packag.length() - 1);
                    }
                    if (!TextUtils.isEmpty(taste)) {
                        taste = taste.substring(0, taste.length() - 1);
                    }
                    // Every row starts with □; the 打包, 加菜 and 退菜 tags follow the same open_dabao
                    // and type rules as the settlement slip.
                    String str = "□";
                    String name = "";
                    if (arrayList.get(m).open_dabao) {
                        if (arrayList.get(m).type.equals("1")) {
                            str = "□"+"【打包】【加菜】";
                        } else if (arrayList.get(m).type.equals("2")) {
                            str = "□"+"【退菜】【打包】";
                        } else {
                            str = "□"+"【打包】";
                        }
                    } else {
                        if (arrayList.get(m).type.equals("1")) {
                            str = "□"+"【加菜】";
                        } else if (arrayList.get(m).type.equals("2")) {
                            str = "□"+"【退菜】";
                        }
                    }

                    // sumprice is count times the adjusted unit price, as a float.
                    float sumprice = arrayList.get(m).count * price;
                    // A taocan name always gets parentheses, even when packag is empty; other
                    // items only when taste is non-empty.
                    if ("taocan".equals(arrayList.get(m).type_id)) {
                        name += str + arrayList.get(m).name + "(" + packag + ")";
                    } else {
                        if (!TextUtils.isEmpty(taste)) {
                            name += str + arrayList.get(m).name + "(" + taste + ")";
                        } else {
                            name += str + arrayList.get(m).name;
                        }
                    }

                    if (!isHS) {
                        arraylist.addAll(UsbPrintUtils.PrintOrderList58mm(
                                name, decimalFormat.format(price) + "", arrayList.get(m).count + "", decimalFormat.format(sumprice) + ""));
                    } else {
                        arraylist.addAll(UsbPrintUtils.PrintOrderList88mm(
                                name, decimalFormat.format(price) + "", arrayList.get(m).count + "", decimalFormat.format(sumprice) + ""));
                    }
                    num += arrayList.get(m).count;
                }
            }
            for (int j = 0; j < arraylist.size(); j++) {
                esc.addArrayToCommand(arraylist.get(j));
            }

            if (!isHS) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // Opening, tea-seat and packing fees each print only when non-empty and non-zero; each
            // must parse as a float.
            if (!TextUtils.isEmpty(table_fee)) {
                if (Float.parseFloat(table_fee) != 0) {
                    esc.addText("开台费:" + table_fee + "元" + "\n", "GB2312");
                }
            }
            if (!TextUtils.isEmpty(tea_fee)) {
                if (Float.parseFloat(tea_fee) != 0) {
                    esc.addText("茶位费:" + tea_fee + "元" + "\n", "GB2312");
                }
            }
            if (!TextUtils.isEmpty(pack_fee)) {
                if (Float.parseFloat(pack_fee) != 0) {
                    esc.addText("打包费：" + pack_fee + "元\n", "GB2312");
                }
            }
            // The count is summed from count, and totalamount prints as passed.
            esc.addText("共 " + ((Integer) num).toString() + " 份，" + totalamount + "元" + "\n", "GB2312");

            esc.addPrintAndLineFeed();
            //打印自定义二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                final String QR_FILENAME = "QR.JPEG";
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + QR_FILENAME, 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);
                bitmap.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte)1);
            Vector<Byte> datas2 = esc.getCommand();
            Byte[] Bytes = datas2.toArray(new Byte[datas2.size()]);
            byte[] bytes = ArrayUtils.toPrimitive(Bytes);
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] bytes_print = Base64.decode(str,Base64.DEFAULT);
            Vector<Byte> vecDatas = new Vector<>();
            for (byte aByte : bytes_print) {
                vecDatas.add(aByte);
            }
            if (vecDatas.size() > 0) {
                byte[] send = new byte[vecDatas.size()];
                for (int j=0;j<vecDatas.size();j++) {
                    send[j] = vecDatas.get(j);
                }
                datas.add(send);
            }
        }
        if (datas.size() > 0) {
            sendPrintData(datas);
        }
    }


    /**
     * Loads everything the builders and polling tasks read: preferences, the stored username and
     * password, the footer text, the take_orderNo fallback, and the number format. IntentService
     * calls onCreate before the first onHandleIntent, so these fields are set before any intent is
     * handled.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        preferences = BaseApplication.getPrefs();
        username = preferences.getString("username", "");
        password = preferences.getString("password", "");
        printContent = preferences.getString("print_content", "");
        orderNo = preferences.getString("take_orderNo", "");
        // "#0.00" keeps at least one integer digit and exactly two decimals, with DecimalFormat's
        // default HALF_EVEN rounding and the default locale's symbols. 3.5 becomes 3.50 and 0.125
        // becomes 0.12.
        decimalFormat = new DecimalFormat("#0.00");
    }

    /**
     * Adds nothing beyond super, so runnables already posted to handler stay queued and still run
     * on the main thread after the service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Dispatches on the action string. The take-out, eat-in, cashier and third-party push actions
     * post a polling task to the main-thread handler and return at once. All other actions read
     * their data from extras and build and send the receipt on the worker thread, so the next
     * queued intent waits for them. An unknown action or a null intent does nothing.
     */
    @Override
    protected void onHandleIntent(final Intent intent) {

        if (intent != null) {
            final String action = intent.getAction();

            if ("action_print_Take_Out".equals(action)) {
                final String takeOutOrderId = intent.getStringExtra("order_id");
                final String takeOutOrderNo = intent.getStringExtra("take_orderNo");
                // cachedText is cleared so this fetch prints the normal take-out slip, even when a
                // third-party push set it earlier.
                cachedText = null;
                // Posting hands the work to the main thread and does not wait for it. The ids are
                // copied into the orderId and orderNo fields there, just before the task runs.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        orderId = takeOutOrderId;
                        orderNo = takeOutOrderNo;
                        takeOutDetailTask.run();
                    }
                });
            } else if ("action_print_Eat_In".equals(action)) {
                // orderId is written here on the worker thread and read when the task runs on the
                // main thread; the eat-in request sends no credentials.
                orderId = intent.getStringExtra("order_id");
                handler.post(eatInDetailTask);
            } else if ("action_print_shouyintai_now".equals(action)) {
                orderId = intent.getStringExtra("order_id");
                handler.post(cashierDetailTask);
            } else if ("action_print_Take_Out_Now".equals(action)) {
                // The data-carrying actions cast the Serializable extra without a null check, so a
                // missing extra reaches the builder as null and the builder then dereferences it.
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
                // These two scan-cashier actions skip printing when the info extra is missing.
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                if (data != null) {
                    printMemberReceipt(data);
                }
            } else if ("action_print_scan_cashier_detail".equals(action)) {
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("info");
                if (data != null) {
                    printReceipt(data);
                }
            } else if ("action_print_zhengcan_yulan_order".equals(action)) {
                // The cart's single-item collection is copied into a list of GoodsInfo, so
                // zcorderInfo must be present.
                ShopCart zcorderInfo = (ShopCart) intent.getSerializableExtra("zcorderInfo");
                ArrayList<GoodsInfo> foodList = new ArrayList<>();
                foodList.addAll(zcorderInfo.getShoppingSingleMap());
                String zcpersonnum = intent.getStringExtra("people_num");
                String zcnote = intent.getStringExtra("memo");
                String zctablename = intent.getStringExtra("zctablename");
                String zcshopname = intent.getStringExtra("shopname");
                // This local username shadows the field of the same name. It carries the user_name
                // extra, which prints as the cashier.
                String username = intent.getStringExtra("user_name");
                String zcinittime = intent.getStringExtra("zcorder_init_time");
                String zccovercharge = intent.getStringExtra("zcccover_charge");
                String zcactivationfee = intent.getStringExtra("zcactivation_fee");
                String zctoprice = intent.getStringExtra("zctotalprice");
                String zcdabaofee = intent.getStringExtra("dabaomoney");
                printPreviewReceipt(zcpersonnum, zcnote, zctablename, username, zccovercharge, zcactivationfee, foodList, zcinittime, zctoprice, zcshopname, zcdabaofee);
            } else if ("action_print_zhengcan_jiesuanorder".equalsIgnoreCase(action)) {
                // Extras pass by position into the 32-parameter printOrderReceipt. The raw
                // ArrayList cast is unchecked, so element types are checked only when rows are
                // read.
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
                printOrderReceipt(zcpersonnum, zcnote, zctablename, zcinittime, zcshopaddress, zcshopname, zcusername, zcshopphone, zctotalprice, zcchaweifee, zckaitaifee, zcmerberdelete, zcdiscount, zcadd_money, zcmoling, zcyingfu, zcshowno, zctype, zccoupon, zccoupon_value, zcorderInfo, goods_coupon_band_food_value, time_coupon_band_food_value, shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money, time_coupon_full_reduce_value, promotion_value,is_guazhang,guazhang,guazhang_name);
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

                // The arguments bind to printSettlement's parameters by position, 28 in all.
                printSettlement(fcoupon_value, fshowno, fusername, fpersonnum, fpaihao, fnote, fcoupon, fdiscount, faddmoney, fmoling, ftotalprice, ftype, fshopname, fmerberdelete, handleSelectList, fdaizhifu, ftake_food_code, goods_coupon_band_food_value, time_coupon_band_food_value, shop_discount_money, member_discount_money, eq_card_discount_money, timescoupon_discount_money, time_coupon_full_reduce_value, promotion_value,is_guazhang,guazhang,guazhang_name);
            } else if ("action_print_h5_order".equals(action)) {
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
                printReceipt(rowInfo);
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

                // The sixteen extras bind by position, so operator arrives as people_num and
                // order_type as status.
                printOrderReceipt(table, shopName, order_from_type, order_num, con_man, phone, persons_num, add_time, admin_remark,
                        remark, book_time, operator, pay_time, refuse_reason, cancel_reason, order_type);
            } else if ("action_print_lineup_order".equals(action)) {
                String queue_no = intent.getStringExtra("queue_no");
                String lineup_num = intent.getStringExtra("waiting_num");
                String random_no = intent.getStringExtra("code");
                String shopName = intent.getStringExtra("shopName");
                printQueueTicket(queue_no, lineup_num, random_no, shopName);
            } else if ("action_third_push_type".equals(action)) {
                String data = intent.getStringExtra("data");
                // The push payload is JSON parsed with Gson into TuiSongMessage. reason_type must
                // be an integer string, or parseInt throws before anything is posted.
                TuiSongMessage tuiSongMessage = new com.google.gson.Gson().fromJson(data, TuiSongMessage.class);
                orderId = tuiSongMessage.order_id;
                copyCount = Integer.parseInt(tuiSongMessage.reason_type);
                // cachedText is set to "第三方" only on this path. Apart from that and the copyCount
                // value, this branch runs the same task as action_print_Take_Out.
                cachedText = "第三方";
                handler.post(takeOutDetailTask);
            } else if ("action_third_push_cancel_refund_now".equals(action)
                    || "action_third_push_cancel_refund_now".equals(action)) {
                PublicDetailsResponse.DataInfo rowInfo2 = (PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo");
                // type defaults to 1, the cancel title, when the extra is absent.
                int type = intent.getIntExtra("type", 1);
                buildOrderReceipt(rowInfo2, type);
            } else if ("action_print_shouyintai_now_info".equals(action)) {
                PublicFormatBean2.PublicInfo2 data = (PublicFormatBean2.PublicInfo2) intent.getSerializableExtra("orderRowInfo");
                // This cashier detail arrives already fetched, so printPaymentReceipt runs on the
                // worker thread instead of an OkHttp thread.
                printPaymentReceipt(data);
            }
        }
    }
}
