package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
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
 * IntentService that turns an order into ESC/POS command bytes for a USB receipt printer;
 * printReceipt2 dereferences preferences and decimalFormat, so both must be set before it runs.
 */
public class USBGpService extends IntentService {
    private SharedPreferences preferences;
    private DecimalFormat decimalFormat;
    private String printContent;
    private String cachedText;
    final Handler handler = new Handler();


    /**
     * Builds one complete receipt per requested copy and hands all copies to sendPrintData in a
     * single call. Any unparsable numeric field throws out of the method, so no copy is sent.
     */
    private void printReceipt2(PublicDetailsResponse.DataInfo dataInfo) {
        ArrayList<byte[]> printData = new ArrayList<>();
        // The copy count is read from "ble_print_num" (default 1) on every pass; zero or a
        // negative value builds no receipt, and nothing is sent.
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // Only an explicit false for "is_58_mm_print" selects the wide layout; a missing key
            // means 58 mm.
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


            // "1" prints a refund voucher and "0" a settlement slip; any other value, null
            // included, prints only the shop-name header and the optional QR code, footer text and
            // cut.
            if ("1".equals(dataInfo.is_refund)) {//退款凭证
                esc.addText("退款凭证\n", "GB2312"); // 打印文字
                if (!isLargerThan58mm) {
                    // The 58 mm rule is 32 dashes and the wide one 48, so every rule and column
                    // header must keep these widths to fill exactly one line.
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
                int xiaoji_1 = 0;
                // A null order_item throws here; an empty list prints no item rows and a count of
                // 0.
                for (int i2 = 0; i2 < dataInfo.order_item.size(); i2++) {
                    PublicDetailsResponse.DataInfo.FoodItem foodItem = dataInfo.order_item.get(i2);
                    // Concatenating with "" turns a null food_name into the text "null" instead of
                    // throwing.
                    String xuhao = "" + foodItem.food_name;
                    ArrayList<byte[]> itemLines;
                    if (!isLargerThan58mm) {
                        String danjia = decimalFormat.format(foodItem.item_price);
                        String shuliang = foodItem.weight;
                        // weight must be a numeric string; the line amount is unit price times
                        // weight, e.g. 12.5 × 2 = 25 before formatting.
                        String jine = decimalFormat.format(foodItem.item_price * Double.parseDouble(foodItem.weight));
                        itemLines = UsbPrintUtils.PrintOrderList58mm(xuhao, danjia, shuliang, jine);//打印商品列表
                    } else {
                        String danjia = decimalFormat.format(foodItem.item_price);
                        String shuliang = foodItem.weight;
                        String jine = decimalFormat.format(foodItem.item_price * Double.parseDouble(foodItem.weight));
                        itemLines = UsbPrintUtils.PrintOrderList88mm(xuhao, danjia, shuliang, jine);
                    }
                    blist.addAll(itemLines);
                    // The int cast is applied after each addition, so fractions drop step by step:
                    // weights 0.5 and 0.5 give 0 then 0, for a total of 0.
                    xiaoji_1 = (int) (xiaoji_1 + Double.parseDouble(foodItem.weight));// 商品个数合计加数量
                }
                // Item rows are formatted into blist first and appended only after this mode is
                // set, so every row prints in the same mode.
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                for (int x = 0; x < blist.size(); x++) {
                    esc.addArrayToCommand(blist.get(x));
                }
                esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());//取消2倍放大文字
                esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
                // Everything from here to the payment lines is right-aligned.
                esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);

                if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0)
                {
                    esc.addText("会员优惠:" + dataInfo.member_delete + "元\n", "GB2312");
                }
                esc.addText("共" + xiaoji_1 + "份," + "合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n", "GB2312");

                if (!isLargerThan58mm) {
                    esc.addText("--------------------------------\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------\n", "GB2312");
                }
                // From here each amount is parsed with no empty check, so each must be a numeric
                // string; null or empty throws. Zero amounts are left off the slip.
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
                // is_guazhang matches "1" without regard to case; the on-account amount is printed
                // under zhifu_name.
                if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                    esc.addText(dataInfo.zhifu_name + "：" + decimalFormat.format(Double.parseDouble(dataInfo.guazhang)) + "\n", "GB2312");
                }
                // 实收金额减去挂账金额
                if ("现金".equals(dataInfo.zhifu_type)) {
                    esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                    // zhaoling_value is printed as received, without decimalFormat.
                    esc.addText("找零:" + dataInfo.zhaoling_value + "元\n", "GB2312");
                } else {
                    if ("会员余额".equals(dataInfo.zhifu_type))
                        esc.addText("会员余额支付：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                    else
                        esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                }
            } else if ("0".equals(dataInfo.is_refund)) {//结算单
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
                // discount is a percentage where 100 means none; dividing by 10 gives the 折
                // figure, e.g. 85 prints 8.5折.
                if (Float.parseFloat(dataInfo.discount) != 100) {
                    esc.addText("折扣：" + (Float.parseFloat(dataInfo.discount) / 10) + "折\n", "GB2312");
                }
                if (Double.parseDouble(dataInfo.coupon) != 0) {
                    esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(dataInfo.coupon)) + "元\n", "GB2312");
                }
                // Unlike the refund branch, an empty coupon_value is skipped here instead of
                // throwing.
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
                // The settlement slip prints shishou_value as received: it is not formatted and
                // nothing is subtracted.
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

            // The QR image prints only when "print_urllink" is non-empty. It is read from QR.JPEG
            // under the SD path, with 300 and 300 passed to convertToBitmap.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap b = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(b, b.getWidth(), 0);
                // The bitmap is recycled once its raster command has been added, so b must not be
                // used after this.
                b.recycle();
            }
            // The preference only decides whether the footer prints; the text printed is the
            // printContent field.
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
            // Unboxes the command vector into a primitive byte array.
            Byte[] Bytes = datas.toArray(new Byte[datas.size()]);
            byte[] bytes = ArrayUtils.toPrimitive(Bytes);
            // Base64 encoding followed by decoding returns the same bytes, so byteArray ends up
            // equal to bytes.
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] bytes2 = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> datas2 = new Vector<>();
            for (byte b : bytes2) {
                datas2.add(b);
            }
            // A copy that produced no bytes is not queued.
            if (datas2.size() > 0) {
                byte[] byteArray = new byte[datas2.size()];
                for (int k = 0; k < datas2.size(); k++) {
                    byteArray[k] = datas2.get(k);
                }
                printData.add(byteArray);
            }
        }
        // sendPrintData runs only when at least one non-empty copy was built.
        if (printData.size() > 0)
            sendPrintData(printData);
    }
}
