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

/**
 * IntentService that polls for an order's details, turns the result into ESC/POS byte streams and
 * hands them to UsbPhoneService by broadcast for USB printing.
 */
public class USBGpService extends IntentService {

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the service, the
     * main thread; the polling Runnables below run there.
     */
    final Handler handler = new Handler();
    private SharedPreferences preferences;
    private String orderId;
    private String cachedText;
    private int copyCount;
    private String orderNo;
    private String printContent;
    /**
     * Collects every request's parameters across calls; a later putAll overwrites earlier values
     * under the same key.
     */
    private Map<String, String> cache = new HashMap<>();

    public USBGpService() {
        super("USBGpService");

    }

    /**
     * Fetches eat-in order details and prints them. Each run enqueues one request and reposts
     * itself, so it keeps polling until a response handler removes it.
     */
    Runnable eatInDetailTask = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("order_id", orderId);
                cache.putAll(requestParams);
                HashMap<String, String> paramsRequest = GetRequest.getCommonRequestParams(requestParams);
                OkhttpUtils.getInstance().getTimeRequestCall(15, paramsRequest, HttpUrl.kuaicandetail, String.valueOf(this) + ":waitrunnableeatin").enqueue(new Callback() {
                    // A network failure does not remove the task, so the 15-second repost retries
                    // the request, as the toast says.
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
                            if (errcode == 0) {
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo dataInfo = publicDetailsResponse.data;
                                printOrderReceipt(dataInfo);
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            } else {
                                UIUtils.showToastSafe("获取堂食订单详情失败！");
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableeatin");
                                handler.removeCallbacks(eatInDetailTask);
                            }

                        } catch (Exception e) {
                            OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableeatin");
                            handler.removeCallbacks(eatInDetailTask);
                            System.out.println("测试：erro" + e.toString());
                        }
                    }
                });
                // This repost is what makes the task repeat. Every onResponse branch, including
                // the parse-error catch, removes it; only onFailure leaves it scheduled.
                handler.postDelayed(eatInDetailTask, 15000);//每15秒拉取一次
            }
        }
    };

    /**
     * Same polling pattern as eatInDetailTask, for takeout orders, sending the stored username and
     * password with the order id and order number.
     */
    Runnable takeOutDetailTask = new Runnable() {
        @Override
        public void run() {
            synchronized (handler) {
                Map<String, String> requestParams = new HashMap<>();
                requestParams.put("username", username);
                requestParams.put("password", password);
                requestParams.put("id", orderId);
                requestParams.put("order_no", orderNo);
                System.out.println("测试----usb外卖take_orderNo---"+orderNo);
                System.out.println("测试----usb打印外卖order_id---"+orderId);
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
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutDetailTask);
                                PublicDetailsResponse publicDetailsResponse = new Gson().fromJson(jsonObject.toString(), PublicDetailsResponse.class);
                                PublicDetailsResponse.DataInfo dataInfo = publicDetailsResponse.data;
                                // For "第三方" only copyCount 1, 2, 4 or 5 prints anything. Any other
                                // value prints nothing, and polling has already been stopped
                                // above.
                                if ("第三方".equals(cachedText)) {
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
                                    buildTakeoutReceipt(dataInfo);

                                }
                            } else if (10003 == jsonObject.getInt("errcode")) {
                                // Error 10003 is shown as a login failure; the server's errmsg is
                                // preferred when present.
                                UIUtils.showToastSafe(TextUtils.isEmpty(jsonObject.getString("errmsg")) ? "用户名或密码错误！" : jsonObject.getString("errmsg"));
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnablewaimai");
                                handler.removeCallbacks(takeOutDetailTask);
                            } else {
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
     * Same polling pattern for cashier payment records; the result is parsed as PublicFormatBean2
     * rather than PublicDetailsResponse.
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
                            if (errcode == 0) {
                                PublicFormatBean2 publicFormatBean2 = new Gson().fromJson(jsonObject.toString(), PublicFormatBean2.class);
                                PublicFormatBean2.PublicInfo2 dataInfo2 = publicFormatBean2.data;
                                printPaymentReceipt(dataInfo2);
                                OkhttpUtils.getInstance().cancelTag(String.valueOf(this) + ":waitrunnableshouyintai");
                                handler.removeCallbacks(cashierDetailTask);
                            } else if (10003 == jsonObject.getInt("errcode")) {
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
                handler.postDelayed(cashierDetailTask, 15000);//每15秒拉取一次
            }
        }
    };

    /**
     * Builds one complete receipt per copy, including the member fields, and sends all copies
     * together in a single broadcast.
     */
    private void printMemberReceipt(final PublicFormatBean2.PublicInfo2 obj) {
        ArrayList<byte[]> printDatas = new ArrayList<>();

        // The copy count comes from "ble_print_num" and defaults to 1. A value of zero or less
        // builds no copies, and nothing is sent.
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {

            // When the preference is missing the paper is taken as 58 mm.
            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand esc = new EscCommand();
            // Chinese mode is switched on before any GB2312 text is added.
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText("扫码收款小票" + "\n", "GB2312");
            // ESC/POS modes persist until changed. The enlarged title style is reset here so the
            // body lines print at normal size.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();

            esc.addText("金额:  " +

                    obj.value + "\n", "GB2312");
            // The divider width matches the paper: 32 characters for 58 mm and 48 for 80 mm.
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
            // Each member line is printed only when its field is non-empty. The card number is
            // passed through StringUtils.GetHidingString before printing.
            if (!TextUtils.isEmpty(obj.member_name)) {
                esc.addText("会员姓名：" + obj.member_name + "\n", "GB2312");
            }
            if (!TextUtils.isEmpty(obj.member_new_balance)) {
                esc.addText("会员余额：" + obj.member_new_balance + "\n", "GB2312");
            }
            if (!TextUtils.isEmpty(obj.member_num)) {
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

            // The QR image is read from "QR.JPEG" under the app's SD path at 300×300, and only
            // when "print_urllink" is set.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap qr = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(qr, qr.getWidth(), 0); // 打印图片
                // The bitmap is recycled once its raster data is in the command, so each copy
                // decodes the file again.
                qr.recycle();
            }


            // The footer is printed only when the "print_content" preference is set, but the text
            // comes from the printContent field.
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
            // Encoding and then decoding with the same flags returns the original bytes, so buffer
            // ends up holding exactly the command stream.
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] legalBytes = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> data = new Vector<Byte>();
            for (byte b1 : legalBytes)

            {

                data.add(b1);

            }
            // A copy that produced no bytes is left out of printDatas.
            if (data.size() > 0) {

                byte buffer[] = new byte[data.size()];


                for (int i1 = 0; i1 < data.size(); i1++) {

                    buffer[i1] = data.get(i1);

                }

                printDatas.add(buffer);

            }

        }
        // Nothing is broadcast unless at least one copy was built.
        if (printDatas.size() > 0) {
            sendPrintData(printDatas);
        }
    }

    /**
     * Same layout as printMemberReceipt without the member lines: title, amount, shop, time,
     * payment type, order number, optional QR image and footer.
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
     * Passes the list of receipt byte arrays to UsbPhoneService by broadcast, under the extra key
     * "data". The action is chosen by HardwareUtils.IsHDX().
     */
    private synchronized void sendPrintData(ArrayList<byte[]> data) {
        // The service is looked up by this exact class-name string, so moving or renaming
        // UsbPhoneService would make this check fail.
        if (ActivityUtils.isServiceRunning(getApplicationContext(), "com.velnora.zhipuzi.seller.service.UsbPhoneService")) {
            // Non-HDX hardware uses the add_gp_data action and HDX hardware uses
            // add_usbremin_data. Both carry the same payload.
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
        } else {
            // When the service is not running it is started first, and the broadcast is sent
            // straight after.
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
}
