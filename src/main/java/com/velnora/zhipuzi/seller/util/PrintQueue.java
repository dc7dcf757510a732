/*
 * Prints orders one at a time from a process-wide FIFO queue. addOrder enqueues an order and
 * starts work when idle; startPrint takes the next order and picks a detail fetch by its source.
 * Each fetch callback routes the parsed detail to printer services through Intents. Every outcome,
 * whether success, error code, exception or exhausted retries, clears the printing flag and calls
 * startPrint again, so the queue keeps draining. With must be called before the first order,
 * because every Intent and startService call uses the stored context.
 */
package com.velnora.zhipuzi.seller.util;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.GetRequest2;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.http.HttpUrl;
import com.velnora.zhipuzi.seller.service.NineSiPrintService;
import com.velnora.zhipuzi.seller.service.PrinterService;
import com.velnora.zhipuzi.seller.service.USBGpService;
import com.velnora.zhipuzi.seller.util.kitchenPrint.KitchenPrintService;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

import org.json.JSONObject;

public class PrintQueue {
    /**
     * Lazily created singleton shared by every caller of newInstance.
     */
    private static PrintQueue printQueue;
    /**
     * Pending orders; the one being worked on has already been polled off into now.
     */
    private Queue<TakeOrder> orderQueue = new LinkedList<>();
    /**
     * True from the moment startPrint takes an order until a callback finishes with it; read and
     * written from network callback threads as well as callers.
     */
    private volatile boolean printing = false;
    /**
     * Remaining fetch attempts for the current order; startPrint resets it to 3.
     */
    private int tryTimes = 3;
    /**
     * Context used to build and start every print-service Intent; null until With is called.
     */
    private Context mcontext;
    /**
     * Order currently being fetched and printed; the fetch methods and their callbacks read its
     * fields.
     */
    private TakeOrder now;

    /**
     * Double-checked creation, so concurrent first calls still share one instance.
     */
    public static PrintQueue newInstance() {
        if (printQueue == null) {
            synchronized (PrintQueue.class) {
                if (printQueue == null) {
                    printQueue = new PrintQueue();
                }
            }
        }
        return printQueue;
    }

    public void With(Context context) {
        mcontext = context;
    }

    /**
     * parent chooses the fetch in startPrint ("waimai", "tangshi", anything else for the cashier
     * path); type and reasonType matter only for the takeout path.
     */
    public synchronized void addOrder(String parent, String id, String no, String type, int reasonType) {
        TakeOrder takeOrder = new TakeOrder(parent, id, no, type, reasonType);
        // Start immediately only when nothing is queued and nothing is printing; otherwise the
        // running chain picks the order up through startPrint when the current one finishes.
        if (orderQueue.size() == 0 && !printing) {
            orderQueue.offer(takeOrder);
            startPrint();
        } else {
            orderQueue.offer(takeOrder);
        }
    }

    /**
     * Routes a takeout order detail to printers with the "action_print_Take_Out_Now" action.
     */
    private void PrintTakeOutOrder(PublicDetailsResponse.DataInfo responseDate) {
        // The kitchen service is started first and unconditionally, so it receives the order even
        // when a later branch returns early.
        Intent intent = new Intent(mcontext, KitchenPrintService.class);
        intent.setAction("action_print_Take_Out_Now");
        intent.putExtra("orderRowInfo", responseDate);
        mcontext.startService(intent);

        // Device checks come in this order: USB printer type, then a model containing "v7" from a
        // manufacturer containing "simcom", then IsHDX, then everything else.
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            if (Build.MODEL.toLowerCase().contains("v7") && Build.MANUFACTURER.toLowerCase().contains("simcom")) {
                // All these preferences default to true, so on a fresh install the NineSi service
                // is used on this device.
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    Intent intent1 = new Intent(mcontext, NineSiPrintService.class);
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.setAction("action_print_Take_Out_Now");
                    mcontext.startService(intent1);
                } else if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    // With the GPRS preference on (its default), no local receipt printer is
                    // started on this path.
                    return;
                } else {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("action_print_Take_Out_Now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    Intent intent1 = new Intent(mcontext, USBGpService.class);
                    intent1.setAction("action_print_Take_Out_Now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                } else if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    return;
                } else {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("action_print_Take_Out_Now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }
            } else {
                if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    return;
                } else {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("action_print_Take_Out_Now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }

            }
        } else {
            // A USB printer device type always goes to the USB service, whatever the preferences
            // say.
            Intent intent1 = new Intent(mcontext, USBGpService.class);
            intent1.setAction("action_print_Take_Out_Now");
            intent1.putExtra("orderRowInfo", responseDate);
            mcontext.startService(intent1);
        }


    }

    /**
     * Fetches the takeout order detail for now using the stored login values, then prints it;
     * retries on network failure.
     */
    private void printOrder() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", BaseApplication.getPrefs().getString("username", ""));
        map.put("password", BaseApplication.getPrefs().getString("password", ""));
        map.put("id", now.order_id);
        map.put("order_no", now.order_no);
        System.out.println("测试----printservice打印外卖take_orderNo---" + now.order_no);
        System.out.println("测试---printservice打印外卖order_id---" + now.order_id);
        map.put("url", HttpUrl.getOrderRowUrl);
        // The id, order number, credentials and url go through GetRequest2.old to build the
        // request parameters.
        HashMap<String, String> c = GetRequest2.old(map);
        OkhttpUtils.getInstance().getTimeRequestCall(15, c, HttpUrl.getOrderRowUrl, this + ":waitrunnablewaimai").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                UIUtils.showToastSafe("获取外卖订单详情失败！请检查网络连接，正在为您重试");
                // tryTimes is shared with the other fetches and reset per order: failures take it
                // 3→2 and 2→1 with a retry each, and 1→0 gives up, so there are three requests at
                // most.
                tryTimes--;
                if (tryTimes == 0) {
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                    // Giving up abandons this order without printing it and moves on to the next
                    // one.
                    printing = false;
                    startPrint();
                } else {
                    printOrder();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("测试装：" + jsonObject.toString());
                    // A missing "errcode" throws into the catch below, which also advances the
                    // queue.
                    int res_code = jsonObject.getInt("errcode");
                    if (res_code == 0) {
                        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                        Gson gson = new Gson();
                        PublicDetailsResponse publicDetailsResponse = gson.fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                        PublicDetailsResponse.DataInfo responseDate = publicDetailsResponse.data;
                        // Third-party orders print only as a cancel/refund slip; a regular takeout
                        // receipt is never printed for them.
                        if ("第三方".equals(now.order_type)) {
                            // reason_type 1, 2, 4 and 5 all lead to the same call; any other value
                            // prints nothing but still advances the queue.
                            if (now.reason_type == 1 || now.reason_type == 4 || now.reason_type == 5) {
                                PrintThirdCancelAndRefund(responseDate, now.reason_type);
                            } else if (now.reason_type == 2) {
                                PrintThirdCancelAndRefund(responseDate, now.reason_type);
                            }
                            printing = false;
                            startPrint();
                            return;
                        } else {
                            PrintTakeOutOrder(responseDate);
                        }
                        printing = false;
                        startPrint();
                        return;
                    } else if (10003 == res_code) {
                        String text = jsonObject.getString("errmsg");
                        UIUtils.showToastSafe(!TextUtils.isEmpty(text) ? text : "用户名或密码错误！");
                    } else {
                        String text = jsonObject.getString("errmsg");
                        if (!TextUtils.isEmpty(text)) {
                            UIUtils.showToastSafe(text);
                        }
                        UIUtils.showToastSafe("获取外卖订单详情失败！");
                    }
                } catch (Exception e) {
                    System.out.println("测试：erro" + e.toString());
                    UIUtils.showToastSafe("获取外卖订单详情失败！");
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                    printing = false;
                    startPrint();
                    return;
                }
                // Shared tail for the non-zero error codes: the order is dropped and the next one
                // starts.
                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnablewaimai");
                printing = false;
                startPrint();
            }
        });

    }

    /**
     * Routes an eat-in order detail to printers with the "ACTION_PRINT_Fast_Food" action.
     */
    private void PrintFastFoodOrder(PublicDetailsResponse.DataInfo responseDate) {
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            if (Build.MODEL.toLowerCase().contains("v7") && Build.MANUFACTURER.toLowerCase().contains("simcom")) {
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    Intent intent1 = new Intent(mcontext, NineSiPrintService.class);
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.setAction("ACTION_PRINT_Fast_Food");
                    mcontext.startService(intent1);
                } else if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("ACTION_PRINT_Fast_Food");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    Intent intent1 = new Intent(mcontext, USBGpService.class);
                    intent1.setAction("ACTION_PRINT_Fast_Food");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                } else if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("ACTION_PRINT_Fast_Food");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }
            } else {
                if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("ACTION_PRINT_Fast_Food");
                    intent1.putExtra("orderRowInfo", responseDate);
                    mcontext.startService(intent1);
                }

            }
        } else {
            Intent intent = new Intent(mcontext, USBGpService.class);
            intent.setAction("ACTION_PRINT_Fast_Food");
            intent.putExtra("orderRowInfo", responseDate);
            mcontext.startService(intent);
        }

        // The kitchen copy goes out after the receipt printer, whichever branch ran.
        Intent intent = new Intent(mcontext, KitchenPrintService.class);
        intent.setAction("ACTION_PRINT_Fast_Food");
        intent.putExtra("orderRowInfo", responseDate);
        mcontext.startService(intent);
    }

    /**
     * Fetches a cashier order detail by id using the stored login values; failure handling matches
     * printOrder.
     */
    private void printShouyintai() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("username", BaseApplication.getPrefs().getString("username", ""));
        map.put("password", BaseApplication.getPrefs().getString("password", ""));
        map.put("id", now.order_id);
        map.put("url", HttpUrl.getShouyintaiDetail);
        HashMap<String, String> getUrl = GetRequest2.old(map);
        OkhttpUtils.getInstance().getTimeRequestCall(15, getUrl, HttpUrl.getShouyintaiDetail, this + ":waitrunnableshouyintai").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                UIUtils.showToastSafe("获取收银台订单详情失败！请检查网络连接，正在为您重试");
                tryTimes--;
                if (tryTimes == 0) {
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                    printing = false;
                    startPrint();
                } else {
                    printShouyintai();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("测试装：" + jsonObject.toString());
                    int res_code = jsonObject.getInt("errcode");
                    // On success the detail is parsed into PublicFormatBean2 rather than
                    // PublicDetailsResponse and printed without a kitchen copy.
                    if (res_code == 0) {
                        Gson gson = new Gson();
                        PublicFormatBean2 publicFormatBean2 = gson.fromJson(jsonObject.toString(), PublicFormatBean2.class);
                        PublicFormatBean2.PublicInfo2 responseDate = publicFormatBean2.data;
                        PrintTuiSongShouyinTai(responseDate);
                        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                        printing = false;
                        startPrint();
                        return;
                    } else if (10003 == res_code) {
                        String text = jsonObject.getString("errmsg");
                        UIUtils.showToastSafe(!TextUtils.isEmpty(text) ? text : "用户名或密码错误！");
                    } else {
                        String text = jsonObject.getString("errmsg");
                        if (!TextUtils.isEmpty(text)) {
                            UIUtils.showToastSafe(text);
                        }
                        UIUtils.showToastSafe("获取收银台订单详情失败！");
                    }
                } catch (Exception e) {
                    UIUtils.showToastSafe("获取收银台订单详情失败！");
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                    printing = false;
                    startPrint();
                    System.out.println("测试：erro" + e.toString());
                    return;
                }
                // Error codes end here: the order is dropped and the queue continues.
                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableshouyintai");
                printing = false;
                startPrint();

            }
        });
    }


    /**
     * Fetches an eat-in order detail by order_id alone through the common request parameters;
     * failure handling matches printOrder.
     */
    private void printEatIn() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", now.order_id);
        HashMap<String, String> c = GetRequest.getCommonRequestParams(map);
        OkhttpUtils.getInstance().getTimeRequestCall(15, c, HttpUrl.kuaicandetail, this + ":waitrunnableeatin").enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                UIUtils.showToastSafe("获取堂食订单详情失败！请检查网络连接，正在为您重试");
                tryTimes--;
                if (tryTimes == 0) {
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                    printing = false;
                    startPrint();
                } else {
                    printEatIn();
                }

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {

                    JSONObject jsonObject = new JSONObject(response.body().string());
                    System.out.println("测试装：" + jsonObject.toString());
                    int res_code = jsonObject.getInt("errcode");
                    // A successful response prints through PrintFastFoodOrder, which also sends a
                    // kitchen copy.
                    if (res_code == 0) {
                        Gson gson = new Gson();
                        PublicDetailsResponse publicDetailsResponse = gson.fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                        final PublicDetailsResponse.DataInfo responseDate = publicDetailsResponse.data;

                        PrintFastFoodOrder(responseDate);

                        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                        printing = false;
                        startPrint();
                        return;
                    } else if (10003 == res_code) {
                        OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                        printing = false;
                        startPrint();
                        return;
                    } else {
                        // Other codes show a single generic toast and reach the shared tail.
                        UIUtils.showToastSafe("获取堂食订单详情失败！");
                    }
                } catch (Exception e) {
                    UIUtils.showToastSafe("获取堂食订单详情失败！");
                    OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                    printing = false;
                    startPrint();
                    System.out.println("测试：erro" + e.toString());
                    return;
                }

                OkhttpUtils.getInstance().cancelTag(this + ":waitrunnableeatin");
                printing = false;
                startPrint();

            }
        });

    }

    /**
     * Routes a third-party cancel or refund slip with "action_third_push_cancel_refund_now"; type
     * carries the reason code to each service.
     */
    private void PrintThirdCancelAndRefund(PublicDetailsResponse.DataInfo responseDate, int type) {
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            if (Build.MODEL.toLowerCase().contains("v7") && Build.MANUFACTURER.toLowerCase().contains("simcom")) {
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    Intent intent = new Intent(mcontext, NineSiPrintService.class);
                    intent.putExtra("orderRowInfo", responseDate);
                    // Every Intent here carries the same "type" extra, so each service can tell
                    // cancel from refund.
                    intent.putExtra("type", type);
                    intent.setAction("action_third_push_cancel_refund_now");
                    mcontext.startService(intent);
                } else if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent = new Intent(mcontext, PrinterService.class);
                    intent.setAction("action_third_push_cancel_refund_now");
                    intent.putExtra("orderRowInfo", responseDate);
                    intent.putExtra("type", type);
                    mcontext.startService(intent);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    Intent intent1 = new Intent(mcontext, USBGpService.class);
                    intent1.setAction("action_third_push_cancel_refund_now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.putExtra("type", type);
                    mcontext.startService(intent1);
                } else if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("action_third_push_cancel_refund_now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.putExtra("type", type);
                    mcontext.startService(intent1);
                }
            } else {
                if (!BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    Intent intent1 = new Intent(mcontext, PrinterService.class);
                    intent1.setAction("action_third_push_cancel_refund_now");
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.putExtra("type", type);
                    mcontext.startService(intent1);
                }
            }
        } else {
            Intent intent = new Intent(mcontext, USBGpService.class);
            intent.setAction("action_third_push_cancel_refund_now");
            intent.putExtra("orderRowInfo", responseDate);
            intent.putExtra("type", type);
            mcontext.startService(intent);
        }

        // The kitchen service receives the slip whichever printer branch ran, including when the
        // GPRS preference prevents local printing.
        Intent intent2 = new Intent(mcontext, KitchenPrintService.class);
        intent2.setAction("action_third_push_cancel_refund_now");
        intent2.putExtra("orderRowInfo", responseDate);
        intent2.putExtra("type", type);
        mcontext.startService(intent2);
    }

    /**
     * Takes the next order and starts its fetch; synchronized with addOrder so an order is never
     * polled twice.
     */
    private synchronized void startPrint() {
        // A fetch is already running; its callback calls this method again when it finishes.
        if (printing) {
            return;
        }
        // An empty queue ends the chain; the next addOrder restarts it.
        if (orderQueue == null || orderQueue.size() == 0) {
            printing = false;
        } else {
            printing = true;
            // Each order gets three fetch attempts of its own.
            tryTimes = 3;
            now = orderQueue.poll();
            // Source values: "waimai" for takeout and "tangshi" for eat-in; every other value goes
            // to the cashier fetch.
            if (now.from.equals("waimai")) {
                printOrder();
            } else if (now.from.equals("tangshi")){
                printEatIn();
            }else{
                printShouyintai();
            }

        }
    }

    //收银台推送打印，此处判断了打印机的类型
    private void PrintTuiSongShouyinTai(PublicFormatBean2.PublicInfo2 responseDate) {
        // Same device and preference routing as the takeout print, using
        // "action_print_shouyintai_now_info", with no kitchen copy.
        if (HardwareUtils.DeviceType() != HardwareUtils.TYPE_USB_PRINTER) {
            if (Build.MODEL.toLowerCase().contains("v7") && Build.MANUFACTURER.toLowerCase().contains("simcom")) {
                if (BaseApplication.getPrefs().getBoolean("is_use_ninesi_print", true)) {
                    Intent intent1 = new Intent(mcontext, NineSiPrintService.class);
                    intent1.putExtra("orderRowInfo", responseDate);
                    intent1.setAction("action_print_shouyintai_now_info");
                    mcontext.startService(intent1);
                } else if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    // GPRS printing on means nothing is printed locally for cashier pushes.
                    return;
                } else {
                    Intent intent = new Intent(mcontext, PrinterService.class);
                    intent.putExtra("orderRowInfo", responseDate);
                    intent.setAction("action_print_shouyintai_now_info");
                    mcontext.startService(intent);
                }
            } else if (HardwareUtils.IsHDX()) {
                if (BaseApplication.getPrefs().getBoolean("is_use_usb_print", true)) {
                    Intent intent = new Intent(mcontext, USBGpService.class);
                    intent.putExtra("orderRowInfo", responseDate);
                    intent.setAction("action_print_shouyintai_now_info");
                    mcontext.startService(intent);
                } else if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    return;
                } else {
                    Intent intent = new Intent(mcontext, PrinterService.class);
                    intent.putExtra("orderRowInfo", responseDate);
                    intent.setAction("action_print_shouyintai_now_info");
                    mcontext.startService(intent);
                }
            } else {
                if (BaseApplication.getPrefs().getBoolean("is_use_gprs_print", true)) {
                    return;
                } else {
                    Intent intent = new Intent(mcontext, PrinterService.class);
                    intent.putExtra("orderRowInfo", responseDate);
                    intent.setAction("action_print_shouyintai_now_info");
                    mcontext.startService(intent);
                }

            }
        } else {
            // A USB printer device type always prints through the USB service.
            Intent intent = new Intent(mcontext, USBGpService.class);
            intent.putExtra("orderRowInfo", responseDate);
            intent.setAction("action_print_shouyintai_now_info");
            mcontext.startService(intent);
        }
    }

    /**
     * Immutable record of one queued order; from selects the fetch, while order_type and
     * reason_type matter only for takeout orders.
     */
    private final class TakeOrder {
        private String order_id;
        private String order_no;
        private String order_type;
        private String from;
        private int reason_type;

        /**
         * parent becomes from, the value startPrint switches on.
         */
        private TakeOrder(String parent, String id, String no, String type, int reasonType) {
            from = parent;
            order_id = id;
            order_no = no;
            order_type = type;
            reason_type = reasonType;
        }
    }


}
