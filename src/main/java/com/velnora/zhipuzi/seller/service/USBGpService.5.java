package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.velnora.zhipuzi.seller.bean.HandleSelectList;
import com.velnora.zhipuzi.seller.bean.OrderField;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * Builds receipt print commands with EscCommand and hands them to sendPrintData. Each printed copy
 * is built from scratch as its own byte array.
 */
public class USBGpService extends IntentService {

    private SharedPreferences preferences;
    private DecimalFormat decimalFormat;
    private String password;
    private String printContent;
    final Handler handler = new Handler();


    /**
     * 打印结算单
     * @param order_details
     */
    private void printOrderReceipt(final PublicDetailsResponse.DataInfo order_details) {
        // Prints the settlement receipt. Every copy is built before anything is sent. A parse
        // failure in any amount or quantity throws out of the loop, so no copy is sent at all.
        final ArrayList<byte[]> printlist = new ArrayList<>();
        // The copy count is read from ble_print_num on every pass and defaults to 1. A value of 0
        // or less builds no copies, and nothing is sent.
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // print58mm is true only when the is_58_mm_print preference is false. When it is
            // false, the code uses the 32-dash rules and PrintOrderList58mm. When it is true, it
            // uses the 48-dash rules and PrintOrderList88mm.
            boolean print58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            // The double-size modes must be set before the shop name is added. They are cleared
            // right after, so only this line prints large.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            esc.addText(order_details.shop_name + "\n", "GB2312");
            // Undoes both double-size settings before the title. Without this, every following
            // line would stay enlarged.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();

            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            // The pickup code line prints in double size and is skipped when the code is empty.
            // Mode and justification are reset after it either way.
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
                // The rule length matches the paper width: 32 dashes for one layout, 48 for the
                // other. The column header below is padded to the same widths.
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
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
            // Each row's amount is single_price times quantity, for example 12.5 × 3 = 37.5,
            // before decimalFormat. single_price must parse as a double and quantity as an int, or
            // the whole print aborts.
            if (order_details.order_item != null && order_details.order_item.size() > 0) {
                for (int a = 0; a < order_details.order_item.size(); a++) {
                    String shopname_data = "" + order_details.order_item.get(a).food_name;
                    if (!print58mm)
                        order_food.addAll(UsbPrintUtils.PrintOrderList58mm(shopname_data, decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price)), order_details.order_item.get(a).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price) * Integer.parseInt(order_details.order_item.get(a).quantity))));
                    else
                        order_food.addAll(UsbPrintUtils.PrintOrderList88mm(shopname_data, decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price)), order_details.order_item.get(a).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.order_item.get(a).single_price) * Integer.parseInt(order_details.order_item.get(a).quantity))));
                    // food_num counts units, not rows. Two of one dish plus a package with
                    // quantity 3 gives 5.
                    int foodnum = Integer.parseInt(order_details.order_item.get(a).quantity);
                    food_num = food_num + foodnum;
                }
            }

            if (order_details.foodpackage_array != null && order_details.foodpackage_array.size() > 0) {
                for (int i1 = 0; i1 < order_details.foodpackage_array.size(); i1++) {
                    String food_item = "";
                    // food_item must be non-null for every package. An empty list leaves the
                    // brackets empty, as in "Set【】".
                    for (int i2 = 0; i2 < order_details.foodpackage_array.get(i1).food_item.size(); i2++) {
                        food_item = food_item + order_details.foodpackage_array.get(i1).food_item.get(i2).food_name + "、";
                    }
                    if (!TextUtils.isEmpty(food_item)) {
                        // Drops the trailing "、" added after the last name, so "A、B、" becomes
                        // "A、B".
                        food_item = food_item.substring(0, food_item.length() - 1);
                    }
                    String packagename_data = order_details.foodpackage_array.get(i1).food_name + "【" + food_item + "】";
                    if (!print58mm)
                        order_food.addAll(UsbPrintUtils.PrintOrderList58mm(packagename_data, decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price)), order_details.foodpackage_array.get(i1).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price) * Integer.parseInt(order_details.foodpackage_array.get(i1).quantity))));
                    else
                        order_food.addAll(UsbPrintUtils.PrintOrderList88mm(packagename_data, decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price)), order_details.foodpackage_array.get(i1).quantity, "" + decimalFormat.format(Double.parseDouble(order_details.foodpackage_array.get(i1).single_price) * Integer.parseInt(order_details.foodpackage_array.get(i1).quantity))));
                    int foodnum = Integer.parseInt(order_details.foodpackage_array.get(i1).quantity);
                    food_num = food_num + foodnum;
                }
            }

            // Item and package rows are appended only after the column header, in list order with
            // items first.
            for (int i1 = 0; i1 < order_food.size(); i1++) {
                esc.addArrayToCommand(order_food.get(i1));
            }

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The total is total_price from the order, not the sum of the rows printed above.
            esc.addText("共" + food_num + "份,合计：" + decimalFormat.format(Double.parseDouble(order_details.total_price)) + "元\n", "GB2312");
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // Each adjustment line is printed only when its value is non-zero. Every one of these
            // fields is parsed even when it is zero, so each must hold a numeric string.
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
            if (Double.parseDouble(order_details.yingshou_price) != 0) {
                esc.addText("应收：" + decimalFormat.format(Double.parseDouble(order_details.yingshou_price)) + "元\n", "GB2312");
            }
            if (!print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            // The account line is printed only when is_guazhang is "1", compared
            // case-insensitively.
            if ("1".equalsIgnoreCase(order_details.is_guazhang)) {
                esc.addText(order_details.zhifu_name + "：" + order_details.guazhang + "\n", "GB2312");
            }
            if ("现金".equals(order_details.zhifu_type)) {
                // The paid amount is shishou_value minus guazhang. For example, 50 minus 20 prints
                // 30. guazhang is parsed here even when is_guazhang is not "1", so it must always
                // be numeric.
                esc.addText(order_details.zhifu_type + "￥" + decimalFormat.format(Double.parseDouble(order_details.shishou_value) - Double.parseDouble(order_details.guazhang)) + "元\n", "GB2312");
                esc.addText("找零:" + order_details.zhaoling_value + "元\n", "GB2312");
            } else {
                // A payment type of "会员余额" is printed as "会员余额支付￥". Any other type prints as its
                // own name followed by "￥".
                esc.addText((("会员余额".equals(order_details.zhifu_type)) ? "会员余额支付￥" : order_details.zhifu_type + "￥") + decimalFormat.format(Double.parseDouble(order_details.shishou_value) - Double.parseDouble(order_details.guazhang)) + "元\n", "GB2312");
            }

            // The member balance is printed as-is on every receipt, without decimalFormat.
            esc.addText("会员余额:" + order_details.member_balance + "元" + "\n", "GB2312");
            esc.addPrintAndLineFeed();

            // The print_urllink preference only decides whether the image is printed. The image
            // itself is always QR.JPEG under the app's SD path, scaled to 300 × 300.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap logoBitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 打印图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(logoBitmap, logoBitmap.getWidth(), 0); // 打印图片
                // The bitmap is recycled after addRastBitImage. It cannot be used again after this
                // call.
                logoBitmap.recycle();
            }

            // The print_content preference only gates this line. The text printed is the
            // printContent field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            // Feeds three lines before the cut command. The cut must come last in the command.
            esc.addPrintAndFeedLines((byte) 3);
            //切刀指令
            esc.addCutAndFeedPaper((byte) 1);

            // Turns the command vector into a primitive byte array. The Base64 encode and decode
            // return the same bytes.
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
            // A copy is added to printlist only when its command is non-empty.
            if (data.size() > 0) {
                dataPrint = new byte[data.size()];
                for (int l = 0; l < data.size(); l++) {
                    dataPrint[l] = (Byte) data.get(l);
                }
                printlist.add(dataPrint);
            }
        }
        // Sends all copies in one call, after the loop has finished.
        if (printlist.size() > 0) {
            sendPrintData(printlist);
        }
    }


    private void printPreview(String cashier, String ordertime, String desk, String person,
                              ArrayList<HandleSelectList> handleselectlist, ArrayList<OrderField> orderfield, String note, String shopname) {

        // Prints a preview slip from the current selection, using the same copy count, width and
        // footer rules as the settlement receipt. handleselectlist must be non-null.
        final ArrayList<byte[]> printlist = new ArrayList<>();
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            boolean print58mm = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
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
            // The headcount line is omitted when person is empty. The other header values are
            // printed even when null.
            if (!TextUtils.isEmpty(person)) {
                esc.addText("人数：" + person + "\n", "GB2312");
            }
            esc.addText("桌号：" + desk + "\n", "GB2312");
            esc.addText("下单时间:" + ordertime + "\n", "GB2312");
            esc.addText("备注：" + note + "\n", "GB2312");
            // A null orderfield prints no extra fields. Each entry prints as "name:value".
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
            float moneyall = 0;
            ArrayList<byte[]> food = new ArrayList<byte[]>();
            // Each row is prefixed with "□". The single price is printed as its raw string. The
            // amount is price times quantity through decimalFormat, for example 12.5 × 2 = 25.
            for (int i1 = 0; i1 < handleselectlist.size(); i1++) {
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
            // moneyall is a float sum printed with plain string conversion, not decimalFormat. Two
            // of 12.5 shows as "25.0元".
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
                    dataPrint[l] = (Byte) data.get(l);
                }
                printlist.add(dataPrint);
            }
        }
        if (printlist.size() > 0) {
            sendPrintData(printlist);
        }
    }

}
