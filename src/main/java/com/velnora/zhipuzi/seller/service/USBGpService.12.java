package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.GoodsSelectList;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

/**
 * USB 小票打印服务：生成 ESC 指令，转为 byte[] 后交给打印。
 */

public class USBGpService extends IntentService {
    /**
     * This holds the print settings read per receipt: "ble_print_num", "is_58_mm_print",
     * "print_urllink" and "print_content".
     */
    private SharedPreferences preferences;
    /**
     * This formats the money columns and discount amounts.
     */
    private DecimalFormat decimalFormat;
    /**
     * 小票尾部拼接的用户自定义信息
     */
    private String printContent;
    final Handler handler = new Handler();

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
        // Builds one settlement receipt per copy, taking the copy count from "ble_print_num"
        // (default 1). All copies go out in a single sendPrintData call. A count of 0 or less
        // sends nothing.
        int printTimes = preferences.getInt("ble_print_num", 1);//打印联数
        ArrayList<byte[]> datas = new ArrayList<>();
        for (int i = 0; i < printTimes; i++) {
            // The wide layout applies only when "is_58_mm_print" is stored as false, so with no
            // setting the 58 mm layout is used. The 58 mm layout uses 32-dash rules, and the wide
            // layout uses 48.
            boolean isHS = !preferences.getBoolean("is_58_mm_print", true);

            EscCommand escCommand = new EscCommand();
            escCommand.addArrayToCommand(UsbPrintUtils.setChineses());

            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            // The title is printed in the enlarged mode. The reset pair that follows must stay
            // after it, because print modes persist and every later line would otherwise come out
            // enlarged.
            escCommand.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            escCommand.addSelectPrintModes(EscCommand.FONT.FONTA,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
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
            escCommand.addText("下单时间：" + orderDateTime + "\n", "GB2312");
            // The settlement time is the moment the receipt is built, not the order time. Copies
            // built across a second boundary can show different times.
            escCommand.addText("结算时间:" + dateFormat.format(new Date()) + "\n", "GB2312");
            escCommand.addText("人数：" + number + "\n", "GB2312");
            escCommand.addText("备注：" + remark + "\n", "GB2312");


            String productlist = "";
            if (!isHS) {
                escCommand.addText("--------------------------------\n", "GB2312");
                // The spacing in this header has to match the column widths that
                // PrintOrderList58mm writes. Otherwise the price, quantity and amount titles will
                // not line up with the rows.
                productlist = "商品          单价   数量   金额\n";
            } else {
                escCommand.addText("------------------------------------------------\n", "GB2312");
                productlist = "商品                          单价   数量   金额\n";
            }
            escCommand.addText(productlist, "GB2312");
            ArrayList<byte[]> arraylist = new ArrayList<>();
            float dabao_price = 0f;
            int goodsnum = 0;
            for (int m = 0; m < goodsOptionsArrayList.size(); m++) {
                float price = 0;
                // Items with a non-empty order_tag are left out completely. They get no row, add
                // nothing to the item count and add no packing fee.
                if (TextUtils.isEmpty(goodsOptionsArrayList.get(m).order_tag)) {
                    String name = "";
                    if (goodsOptionsArrayList.get(m).open_dabao) {
                        // A packed item adds dabao_money × num to the packing fee. For example,
                        // dabao_money "1.5" with num 2 adds 3.0. An item with is_dabao "0" is not
                        // packed, and its amount column is single_price × num. For example, "12" ×
                        // 3 gives 36.00.
                        if (goodsOptionsArrayList.get(m).is_dabao.equals("0")) {
                            price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price) * goodsOptionsArrayList.get(m).num;

                        } else {
                            price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price);
                            dabao_price += Float.parseFloat(goodsOptionsArrayList.get(m).dabao_money) * goodsOptionsArrayList.get(m).num;
                        }
                        name += "【打包】" + goodsOptionsArrayList.get(m).name;
                    } else {
                        price += Float.parseFloat(goodsOptionsArrayList.get(m).single_price) * goodsOptionsArrayList.get(m).num;

                        name += "" + goodsOptionsArrayList.get(m).name;
                    }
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
                    // The sum is cast back to int on every step, so any fractional part of num is
                    // dropped as it is added.
                    goodsnum = (int) (goodsnum + goodsOptionsArrayList.get(m).num);
                }
            }
            // Item rows are collected first and appended here, so they always follow the column
            // header.
            for (int j = 0; j < arraylist.size(); j++) {
                escCommand.addArrayToCommand(arraylist.get(j));
            }
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            escCommand.addText("开台费:" + table_fee + "元，茶位费:" + pack_fee + "元" + "\n", "GB2312");

            // This uses Float's default text rather than decimalFormat, so it shows, for example,
            // "3.0元".
            escCommand.addText("打包费：" + dabao_price + "元\n", "GB2312");
            if (!TextUtils.isEmpty(member_amount)) {
                if (Double.parseDouble(member_amount) != 0.0) {
                    escCommand.addText("会员优惠：" + member_amount + "元\n", "GB2312");
                }
            }
            escCommand.addText("共：" + goodsnum + "份，合计：" + total + "元" + "\n", "GB2312");
            escCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

            if (!isHS) {
                escCommand.addText("--------------------------------\n", "GB2312");
            } else {
                escCommand.addText("------------------------------------------------\n", "GB2312");
            }

            // Every amount in this block must be numeric text, because Double.parseDouble throws
            // on empty or non-numeric input. A line is printed only when its value is not zero.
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
            // "自定义支付" prints only the custom payment. A use_flag of "1" means a combined payment,
            // and both parts go on one line.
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

            // The stored "print_content" value only decides whether the footer is printed. The
            // text itself comes from the printContent field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                escCommand.addPrintAndLineFeed();
                escCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                escCommand.addText(printContent + "\n", "GB2312");
            }

            // Three blank lines are fed before the cut so that the last printed line clears the
            // cutter.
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
            // A copy whose command came out empty is not queued.
            if (vecDatas.size() > 0) {
                byte[] send = new byte[vecDatas.size()];
                for (int j=0;j<vecDatas.size();j++) {
                    send[j] = vecDatas.get(j);
                }
                datas.add(send);
            }
        }
        // Nothing is sent when no copy produced bytes.
        if (datas.size() > 0) {
            sendPrintData(datas);
        }
    }

    // 预览单
    private void printPreviewReceipt(String people, String remark, String deskNum, String seller,
                                     String tea_fee, String table_fee, ArrayList<GoodsInfo> arrayList, String showtime, String totalamount, String storeName,
                                     String pack_fee) {

        // Builds one preview receipt per copy, taking the copy count from "ble_print_num" (default
        // 1). All copies are sent together, and a count of 0 or less sends nothing.
        int printTimes = preferences.getInt("ble_print_num", 1);
        ArrayList<byte[]> datas = new ArrayList<>();
        for (int i = 0; i < printTimes; i++) {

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

            // Only the desk number is enlarged. The reset right after it returns the rest of the
            // receipt to normal size.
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
                // Items with a non-empty order_tag are left out. They get no row and are not
                // counted in the total quantity.
                if (TextUtils.isEmpty(arrayList.get(m).order_tag)) {
                    // The unit price is the base price plus the price of every selected taste
                    // option, and the line total is that times count. For example, base "10" with
                    // selected options "2" and "1" gives 13.00, and a count of 2 gives 26.00.
                    // Options chosen inside a set meal only add names, never price.
                    float price = Float.parseFloat(arrayList.get(m).price);
                    String taste = "";
                    String packag = "";
                    // A type_id of "taocan" marks a set meal. Its selected choices are listed in
                    // parentheses after the name.
                    boolean isPackage = "taocan".equals(arrayList.get(m).type_id);//是否是套餐
                    if (isPackage) {  //套餐类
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
                    // This removes the trailing "、" left by the loop. For example, "微辣、大份、"
                    // becomes "微辣、大份".
                    if (!TextUtils.isEmpty(packag)) {
                        packag = packag.substring(0, packag.length() - 1);
                    }
                    if (!TextUtils.isEmpty(taste)) {
                        taste = taste.substring(0, taste.length() - 1);
                    }
                    // Every row starts with "□". A type of "1" adds 【加菜】, a type of "2" adds 【退菜】,
                    // and open_dabao adds 【打包】.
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

                    float sumprice = arrayList.get(m).count * price;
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
                    // This total counts rows of every type, including 退菜 rows.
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
            // Each fee is printed only when it is present and not zero.
            if (!TextUtils.isEmpty(table_fee)) {
                if (Float.parseFloat(table_fee) != 0) {
                    esc.addText("开台费:" + table_fee + "元", "GB2312");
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

}
