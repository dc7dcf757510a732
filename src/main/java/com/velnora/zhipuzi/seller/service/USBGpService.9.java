package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.bean.PublicFormatBean;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * Builds ESC/POS-style receipt commands for USB printing and sends every copy in one sendPrintData
 * call. decimalFormat, preferences and printContent must be set before either build method runs.
 */
public class USBGpService extends IntentService {

    private DecimalFormat decimalFormat;
    final Handler handler = new Handler();
    private Map<String, String> cache = new HashMap<>();


    private SharedPreferences preferences;
    private String printContent;


    /**
     * Builds one takeout receipt per configured copy and sends them all together. A null list
     * field or an unparseable numeric string throws and aborts every copy.
     */
    private void buildTakeoutReceipt(PublicDetailsResponse.DataInfo dataInfo) {

        //总的list
        ArrayList<byte[]> Printlist = new ArrayList<>();

        // The copy count is read again on each pass. A value of 0 builds nothing, so nothing is
        // sent.
        for (int b = 0; b < preferences.getInt("ble_print_num", 1); b++) {
            // A missing preference means 58 mm.
            boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand esc = new EscCommand();
            // Chinese mode goes in first, before any of the GB2312 text below.
            esc.addArrayToCommand(UsbPrintUtils.setChineses());

            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

            /*--------------------餐厅名字--------------------------*/
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);

            // The "#" prefix appears only with a number, e.g. "#12" plus the shop name; otherwise
            // only the name prints.
            esc.addText((!TextUtils.isEmpty(dataInfo.restaurant_number) ? "#" + dataInfo.restaurant_number : "") + dataInfo.shop_name + "\n", "GB2312");

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            // This returns to plain mode, which the later sections rely on until they enlarge text
            // again.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            /*--------------------外卖订单--------------------------*/
            esc.addText("外卖订单\n", "GB2312");
            esc.addPrintAndLineFeed();
            //是否自取和配送时间
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // "1" means self pickup and "0" means delivery. Any other value prints no time line
            // here and no delivery-method line later. A null value throws.
            if (dataInfo.is_selftake.equalsIgnoreCase("1")) {
                if (!TextUtils.isEmpty(dataInfo.take_food_code)) {
                    // version_type "1", or a missing value, labels the code 取餐号; anything else
                    // labels it 取单号.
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

                esc.addText(field.name + ":" + field.value + "\n", "GB2312");
            }
            /*--------------------下单时间--------------------------*/
            esc.addText("下单时间:" + dataInfo.order_date + "\n", "GB2312");

            /*--------------------配送方式--------------------------*/
            if (dataInfo.is_selftake.equalsIgnoreCase("1")) {
                esc.addText("配送方式：到店自取" + "\n", "GB2312");
            } else if (dataInfo.is_selftake.equalsIgnoreCase("0")) {
                esc.addText("配送方式：商家配送" + "\n", "GB2312");
            }

            /*------------------------------------------------*/
            if (!is80mm) {
                // 32 dashes fill a 58 mm line and 48 fill an 80 mm line. The column header below
                // is padded to the same widths.
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }

            if (!is80mm) {
                esc.addText("商品          单价   数量   金额" + "\n", "GB2312");

            } else {
                esc.addText("商品                          单价   数量   金额" + "\n", "GB2312");
            }

            ArrayList<byte[]> foodList = new ArrayList<>();
            int sum = 0;
            for (int i = 0; i < dataInfo.order_item.size(); i++) {

                PublicDetailsResponse.DataInfo.FoodItem item = dataInfo.order_item.get(i);

                // Appending "" turns a null name into the text "null" instead of failing.
                String name = item.food_name + "";
                if (!is80mm) {
                    // quantity must be a whole-number string. A value like "1.5" throws
                    // NumberFormatException.
                    foodList.addAll(UsbPrintUtils.PrintOrderList58mm(name, decimalFormat.format(item.item_price), item.quantity, decimalFormat.format(item.item_price * Integer.parseInt(item.quantity))));
                } else {
                    foodList.addAll(UsbPrintUtils.PrintOrderList88mm(name, decimalFormat.format(item.item_price), item.quantity, decimalFormat.format(item.item_price * Integer.parseInt(item.quantity))));
                }
                // This counts units, not lines. For example, quantities 3 and 1 give "共4份".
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

            esc.addText("备注：" + dataInfo.memo + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            /*--------------------发票--------------------------*/
            if (!TextUtils.isEmpty(dataInfo.invoice_type) && !dataInfo.invoice_type.equals("0")) {
                if (dataInfo.invoice_type.equals("1")) {
                    if (TextUtils.isEmpty(dataInfo.invoice)) {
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

            // Each adjustment line prints only when its value is nonzero. Empty or non-numeric
            // values throw.
            if (dataInfo.is_firstcut.equalsIgnoreCase("1") && (Float.parseFloat(dataInfo.firstcut_value) != 0)) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("首单减免：" + dataInfo.firstcut_value + "元" + "\n", "GB2312");
            }

            // discount uses a 10-point scale, so 10 means full price and "8.5" prints 8.5折.
            if (Float.parseFloat(dataInfo.discount) != 10) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("商品折扣：" + dataInfo.discount + "折" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.dabao_money) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("打包费：" + decimalFormat.format(Double.parseDouble(dataInfo.dabao_money)) + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.delivery) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("配送费：" + decimalFormat.format(Double.parseDouble(dataInfo.delivery)) + "元" + "\n", "GB2312");
            }

            if (!TextUtils.isEmpty(dataInfo.promotion)) {
                String[] split = dataInfo.promotion.split(":");
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                // promotion is "threshold:amount", so "50:10" prints 满50减10元. Without a colon,
                // split[1] throws.
                esc.addText("满" + split[0] + "减" + split[1] + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.coupon) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(dataInfo.member_discount) != 0) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                esc.addText("会员优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.member_discount)) + "元" + "\n", "GB2312");
            }

            for (int j = 0; j < dataInfo.addservice.size(); j++) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
                PublicDetailsResponse.DataInfo.AddService addService = dataInfo.addservice.get(j);
                // Every added service prints, even with a zero value, and its value must parse as
                // a number.
                esc.addText(addService.name + "：" + decimalFormat.format(Double.parseDouble(addService.value)) + "元" + "\n", "GB2312");
            }

            /*--------------------总价--------------------------*/
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The total comes from dataInfo.price as given. It is not recomputed from the items
            // above.
            esc.addText("共" + sum + "份,合计：" + decimalFormat.format(Double.parseDouble(dataInfo.price)) + "元" + "\n", "GB2312");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(dataInfo.pay_type + "\n", "GB2312");
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // The preference only decides whether to print. The image itself is read from
                // QR.JPEG under the SD path, scaled to 300x300.
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0);
                // The bitmap is recycled right after being added to the command, so nothing later
                // may use it.
                bitmap.recycle();
            }
            // The preference only gates this line. The text printed is the printContent field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addText(printContent + "\n", "GB2312");
            }

            // Feeding three lines before the cut moves the last text past the cutter.
            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            Vector<Byte> Vector = esc.getCommand();

            // The Base64 encode and decode return the same bytes as the command. The loops below
            // then copy them into a plain array.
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

        // With no copies built, sendPrintData is never called.
        if (Printlist.size() > 0) {
            sendPrintData(Printlist);
        }
    }


    /**
     * Builds one cashier payment notice per configured copy and sends them all together. Every
     * amount string must parse as a BigDecimal, or the call throws.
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

            esc.addText("收银台收款通知" + "\n", "GB2312");

            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());

            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();

            esc.addText("收银台名字：" + rows.shouyintai_name + "\n", "GB2312");
            esc.addText("顾客ID：" + rows.customer_id + "\n", "GB2312");

            esc.addText("应收金额：" + rows.yingshou + "\n", "GB2312");
            esc.addText(rows.charge_type + "：￥" + rows.value + "\n", "GB2312");
            BigDecimal yingshou = new BigDecimal(rows.yingshou);
            BigDecimal value = new BigDecimal(rows.value);
            BigDecimal discounted_price = new BigDecimal(rows.discounted_price);
            // Change is yingshou minus value minus discounted_price. For example, 100 - 80 - 20
            // prints 0. The result keeps the largest scale of the inputs, so "30.00" - "25.5" -
            // "0" prints 4.50. Overpaying prints a negative number, e.g. 50 - 100 - 0 = -50.
            esc.addText("找零：" + yingshou.subtract(value).subtract(discounted_price) + "\n", "GB2312");
            // This line prints after the change line, although its amount is already included in
            // the change.
            esc.addText(rows.promotion_method + "：￥" + rows.discounted_price + "\n", "GB2312");

            esc.addText("付款时间：" + rows.complete_time + "\n", "GB2312");
            esc.addText("顾客备注：" + rows.memo + "\n", "GB2312");

            esc.addPrintAndLineFeed();

            //打印二维码
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // As in the takeout receipt, the QR image comes from the file, not from the link
                // preference.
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

            // The feed, the cut and the byte copy below follow the same order as the takeout
            // receipt.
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

}
