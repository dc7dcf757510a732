package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean2;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.UIUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * This service builds printer command bytes for each receipt copy, mostly writing text as GB2312,
 * and hands the list of copies to sendPrintData.
 */
public class USBGpService extends IntentService {
    private String printContent;
    final Handler handler = new Handler();
    private DecimalFormat decimalFormat;
    private SharedPreferences preferences;

    private void buildTestReceipt() {
        // 按设置的打印份数逐份生成打印数据
        ArrayList<byte[]> sendDatas = new ArrayList<>();
        // The copy count is read from preferences on every pass and defaults to 1. A value of 0 or
        // less builds no copies, leaves sendDatas empty, and nothing is sent.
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
            // The rule length matches the paper width: 32 characters when is_58_mm_print is true
            // (the default) and 48 otherwise.
            esc.addText(preferences.getBoolean("is_58_mm_print", true) ? "--------------------------------\n" : "------------------------------------------------\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText("测试：test\n");
            esc.addPrintAndLineFeed();

            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // The QR image is read from the file QR.JPEG under the app's SD path at 300x300,
                // and only when a link has been saved in print_urllink.
                Bitmap croBitmap2 = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // The bitmap is recycled only after addRastBitImage has turned its pixels into
                // raster bytes. Recycling earlier would leave nothing to draw.
                esc.addRastBitImage(croBitmap2, croBitmap2.getWidth(), 0); // 打印图片


                croBitmap2.recycle();
            }

            // The stored print_content preference decides whether the footer is printed, but the
            // text printed is the printContent field.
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
            // Encoding and then decoding Base64 gives back exactly the bytes produced by
            // getCommand, so printData ends up as a byte[] copy of the command stream for this
            // copy.
            String encoded = Base64.encodeToString(ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] data = Base64.decode(encoded, Base64.DEFAULT);
            Vector<Byte> newData = new Vector<Byte>();
            for (byte b : data) {
                newData.add(b);
            }

            // A copy is queued only when it has bytes, and sendPrintData runs only when at least
            // one copy was queued.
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
     * type 1 or 2 prints a cancellation header. Any other value prints a refund header.
     */
    private void buildOrderReceipt(PublicDetailsResponse.DataInfo orderDetail, int type) {
        // 按设置的打印份数逐份生成打印数据
        ArrayList<byte[]> sendDatas = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // is88mmPrint is the negation of is_58_mm_print, so a device with no saved setting
            // uses the 58 mm layout.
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
            // The time printed is when this copy was built, not when the order was refunded.
            // Copies built in different seconds can show different times.
            esc.addText("退单时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Calendar.getInstance().getTime()) + "\n", "GB2312");
            // from_type must be non-null. Any source that does not contain 美团 is labelled 饿了么.
            if (orderDetail.from_type.contains("美团")) {
                esc.addText("订单来源：" + "美团\n", "GB2312");
            } else {
                esc.addText("订单来源：" + "饿了么\n", "GB2312");
            }
            // The serial number line is skipped when the number is empty or the string "0".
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
            // Item rows are collected first and written afterwards, so they all share the print
            // mode set just before they are written.
            ArrayList<byte[]> goodsList = new ArrayList<>();
            for (int j = 0; j < orderDetail.order_item.size(); j++) {
                PublicDetailsResponse.DataInfo.FoodItem foodItem = orderDetail.order_item.get(j);
                // Concatenating with "" means a null food_name prints as the text "null" instead
                // of throwing.
                String food_name = "" + foodItem.food_name;

                if (!is88mmPrint) {
                    String price = decimalFormat.format(foodItem.item_price);
                    String num = foodItem.quantity;
                    // quantity must parse as an int, or the whole receipt fails with
                    // NumberFormatException. For example, item_price 12.5 with quantity "3" passes
                    // 37.5 to decimalFormat.
                    String total = decimalFormat.format(foodItem.item_price * Integer.parseInt(num));
                    goodsList.addAll(UsbPrintUtils.PrintOrderList58mm(food_name, price, num, total));
                } else {
                    String price = decimalFormat.format(foodItem.item_price);
                    String num = foodItem.quantity;
                    String total = decimalFormat.format(foodItem.item_price * Integer.parseInt(num));
                    goodsList.addAll(UsbPrintUtils.PrintOrderList88mm(food_name, price, num, total));
                }
                // This sums the quantities across all items. For example, "2" and "3" give 5,
                // printed as 共5份.
                itemNum += Integer.parseInt(foodItem.quantity);
            }
            // The item rows use a different mode flag from the surrounding text. It is reset below
            // so the footer lines do not inherit it.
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
            // The total comes from the order's own price, not from the item sums. price must parse
            // as a double.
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
        // Payment receipts are built only when a default printer has been saved under sureBle.
        // Otherwise the user is only shown a toast.
        if (!TextUtils.isEmpty(preferences.getString("sureBle", ""))) {
            // 按设置的打印份数逐份生成打印数据
            ArrayList<byte[]> sendDatas = new ArrayList<>();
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
                // The amount is printed exactly as received, without passing through
                // decimalFormat.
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
}
