package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.velnora.zhipuzi.seller.bean.DinnerDetail;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * IntentService that turns a DinnerDetail order into ESC/POS settlement slips (结算单) and hands them
 * to the USB printer path. All text goes out as GB2312.
 */
public class USBGpService extends IntentService {

    private SharedPreferences preferences;
    private DecimalFormat decimalFormat;
    private String printContent;
    final Handler handler = new Handler();

    /**
     * Builds one complete command buffer per copy and sends all copies in one sendPrintData call.
     * Every amount field read with Double.parseDouble must be a numeric string, or the whole print
     * fails before anything is sent.
     */
    private void printReceipt(DinnerDetail.DataInfo dataInfo) {
        ArrayList<byte[]> buff = new ArrayList<>();
        // The copy count is re-read from preferences on every pass. A count of 0 or less builds
        // nothing, and the check at the end then sends nothing.
        for (int copyIndex = 0; copyIndex < preferences.getInt("ble_print_num", 1); copyIndex++) {
            // The preference defaults to true, so a device that never set it prints the 58 mm
            // layout.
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
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();
            // The separators are 32 dashes for 58 mm and 48 for 80 mm, one per character column of
            // that paper width. Keep new separators and headers the same length or they will wrap.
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
            esc.addText("桌号：" + dataInfo.table_name + "\n", "GB2312");
            esc.addText("订单号：" + dataInfo.show_trade_no + "\n", "GB2312");
            esc.addText("收银员：" + dataInfo.employee_name + "\n", "GB2312");
            esc.addText("下单时间:" + dataInfo.init_time + "\n", "GB2312");
            esc.addText("结算时间:" + dataInfo.pay_time + "\n", "GB2312");
            esc.addText("人数:" + dataInfo.person_num + "\n", "GB2312");
            esc.addText("备注:" + dataInfo.note + "\n", "GB2312");


            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                // The header spacing matches the 80 mm row layout from PrintOrderList88mm. The 58
                // mm header above matches PrintOrderList58mm.
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }

            List<byte[]> buffList = new ArrayList<>();
            int quantity = 0;
            // Each item group prints its single dishes first and then its set meals, so rows
            // follow group order rather than being sorted by type.
            for (int i = 0; i < dataInfo.item.size(); i++) {
                for (int j = 0; j < dataInfo.item.get(i).food_list.size(); j++) {
                    // Each row starts with an absolute print position of 0, so the columns line up
                    // even if the previous row left the head elsewhere.
                    buffList.add(UsbPrintUtils.addSetAbsolutePrintPosition((short) 0));
                    DinnerDetail.DataInfo.FoodList2 food_list = dataInfo.item.get(i).food_list.get(j);
                    if (!is80mm) {
                        // The 加菜 flag is checked before 退菜, so a dish with both flags set to "1"
                        // is labelled 加菜 only. A dish whose flags are neither "1" nor "0" gets no
                        // row but is still counted in the total below.
                        if (food_list.is_dabao.equals("1")) {
                            // 打包，加菜
                            if (food_list.is_jiacai.equals("1")) {
                                // The unit price is formatted from a float, but the line total
                                // uses BigDecimal on the raw strings, so the total is exact before
                                // formatting. For example, "12.50" × "3" gives 37.50. The quantity
                                // string is printed exactly as received.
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
                        if (food_list.is_dabao.equals("1")) {
                            if (food_list.is_jiacai.equals("1")) {
                                // The 80 mm layout uses the PrintOrderList88mm row builder. The
                                // label and branch rules match the 58 mm side.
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
                        quantity += Integer.parseInt(food_list.quantity);
                    } else {
                        quantity += 1;
                    }

                }

                for (int j = 0; j < dataInfo.item.get(i).foodpackage_array.size(); j++) {
                    buffList.add(UsbPrintUtils.addSetAbsolutePrintPosition((short) 0));
                    DinnerDetail.DataInfo.FoodPackage foodpackage_array = dataInfo.item.get(i).foodpackage_array.get(j);

                    // Joins the package's dish names with "、" and then strips the trailing
                    // separator. For A and B this gives "A、B". An empty package leaves an empty
                    // string and prints as "name（）".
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
                    // Set meals always add their integer quantity and have no weighed-item rule,
                    // so a non-integer package quantity fails here.
                    quantity += Integer.parseInt(foodpackage_array.quantity);
                }
            }
            // The row mode is applied once, before all buffered rows. Changing it inside the
            // buffer would affect every row after that point.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);

            for (int i = 0; i < buffList.size(); i++) {
                esc.addArrayToCommand(buffList.get(i));
            }

            //恢复页面打印默认设置
            bytes1 = UsbPrintUtils.setNoChinesesDouble();
            esc.addArrayToCommand(bytes1);
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // The item count is the total built above, not the number of rows. Refunded (退菜)
            // dishes are counted too.
            esc.addText("共" + quantity + "份" + ",合计：" + decimalFormat.format(Double.parseDouble(dataInfo.total_price)) + "元\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            // Each fee or discount line appears only when its value is non-zero. The field must
            // still be numeric when it is zero.
            if (Double.parseDouble(dataInfo.dabao_price) != 0.0) {
                esc.addText("打包费：" + decimalFormat.format(Double.parseDouble(dataInfo.dabao_price)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.activation_fee) != 0.0) {
                esc.addText("开台费：" + decimalFormat.format(Double.parseDouble(dataInfo.activation_fee)) + "元\n", "GB2312");
            }
            if (Double.parseDouble(dataInfo.cover_charge) != 0.0) {
                esc.addText("茶位费：" + decimalFormat.format(Double.parseDouble(dataInfo.cover_charge)) + "元\n", "GB2312");
            }
            if (!TextUtils.isEmpty(dataInfo.promotion)) {
                // The promotion must look like "threshold:amount". "100:20" prints 满100减20. A
                // non-empty value without a colon makes split[1] throw.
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
            esc.addText("应收金额：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price)) + "元\n", "GB2312");
            esc.addText("订单积分：" + decimalFormat.format(Double.parseDouble(dataInfo.total_point)) + "\n", "GB2312");
            if (!is80mm) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }

            // The 挂账 line prints only when is_guazhang is "1". The lines below always subtract
            // guazhang, so it must be numeric even when nothing is on account.
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                esc.addText(dataInfo.zhifu_name + "：" + dataInfo.guazhang + "\n", "GB2312");
            }
            // The paid line shows shishou_value minus guazhang, so 100 received with 30 on account
            // prints 70. Only cash adds the change line. Member balance gets its own wording
            // instead of the raw type name.
            if ("现金".equals(dataInfo.zhifu_type)) {
                esc.addText(dataInfo.zhifu_type + "￥" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
                esc.addText("找零:" + dataInfo.zhaoling_value + "\n", "GB2312");
            } else {
                esc.addText(("会员余额".equals(dataInfo.zhifu_type) ? "会员余额支付￥" : (dataInfo.zhifu_type + "￥")) + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n", "GB2312");
            }
            esc.addPrintAndLineFeed();

            // The QR image prints only when a link preference is set. It is read from QR.JPEG
            // under the app's storage path and loaded at 300×300.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 打印二维码图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap source = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中

                // The bitmap is recycled right after it is turned into raster bytes. It must not
                // be used after this call.
                esc.addRastBitImage(source, source.getWidth(), 0);
                source.recycle();
            }
            // The print_content preference only decides whether a footer prints. The text printed
            // comes from the printContent field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }
            esc.addPrintAndFeedLines((byte) 3);// 打印完成后，进纸留白
            // The feed before this call moves the last lines past the cutter before the paper is
            // cut.
            esc.addCutAndFeedPaper((byte) 0x01);
            Vector<Byte> datas = esc.getCommand();
            // Converts the command vector to a byte array. The Base64 encode and decode that
            // follow return the same bytes, so the array sent equals this one.
            byte[] bytes = ArrayUtils.toPrimitive(datas.toArray(new Byte[datas.size()]));
            String str = Base64.encodeToString(bytes, Base64.DEFAULT);
            byte[] decode = Base64.decode(str, Base64.DEFAULT);
            Vector<Byte> datas1 = new Vector<Byte>();

            for (byte b : decode) {
                datas1.add(b);
            }

            // The command always holds at least the setup bytes, so each copy adds exactly one
            // array to buff.
            if (datas1.size() > 0) {
                byte[] data = new byte[datas1.size()];
                for (int i = 0; i < datas1.size(); i++) {
                    data[i] = datas1.get(i);
                }
                buff.add(data);
            }
        }
        // All copies go to the printer in a single call, in the order they were built.
        if (buff.size() > 0) {
            sendPrintData(buff);
        }
    }
}
