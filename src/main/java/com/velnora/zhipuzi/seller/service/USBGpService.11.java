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

public class USBGpService extends IntentService {
    private SharedPreferences preferences;
    private DecimalFormat decimalFormat;
    private String printContent;
    final Handler handler = new Handler();
    /**
     * 结算单
     *
     */
    private void printOrderReceipt2(PublicDetailsResponse.DataInfo dataInfo) {
        ArrayList<byte[]> mlist = new ArrayList<>();
        // The copy count is read from preferences on each pass. Each copy becomes its own byte
        // array in mlist, and a count of zero or less prints nothing.
        for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
            // print58mm is the inverse of the "is_58_mm_print" preference, which defaults to true.
            // So with the default, every !print58mm branch runs, with 32-dash dividers and
            // PrintOrderList58mm, and the 48-dash dividers apply only when the preference is
            // false.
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
                // Divider width follows the chosen layout, with 32 dashes in one branch and 48 in
                // the other, so it matches the header columns.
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
                    // Line amount is weight parsed as a double times item_price, so a weight of
                    // "1.5" at price 12 gives 18 before decimalFormat. A non-numeric weight throws
                    // and stops the whole receipt, so nothing is sent.
                    LinkedToList = UsbPrintUtils.PrintOrderList58mm(foodname, decimalFormat.format(foodlistitem.item_price), foodlistitem.weight, decimalFormat.format(Double.parseDouble(foodlistitem.weight) * foodlistitem.item_price));
                } else {
                    LinkedToList = UsbPrintUtils.PrintOrderList88mm(foodname, decimalFormat.format(foodlistitem.item_price), foodlistitem.weight, decimalFormat.format(Double.parseDouble(foodlistitem.weight) * foodlistitem.item_price));
                }

                alist.addAll(LinkedToList);
                Double.parseDouble(foodlistitem.weight);
            }
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            for (int z = 0; z < alist.size(); z++) {
                esc.addArrayToCommand(alist.get(z));
            }
            // Modes and alignment are reset after the item rows so the totals print plain and
            // right-aligned.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);//设置打印右对齐

            //会员优惠金额
            if (!TextUtils.isEmpty(dataInfo.member_delete) && Double.parseDouble(dataInfo.member_delete) != 0) {
                esc.addText("会员优惠:" + dataInfo.member_delete + "元\n","GB2312");
            }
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
                esc.addText("应收：" + decimalFormat.format(Double.parseDouble(dataInfo.yingshou_price))+ "元\n","GB2312");
            }

            if (!print58mm) {
                esc.addText("--------------------------------" + "\n","GB2312");//分割线
            } else {
                esc.addText("------------------------------------------------" + "\n","GB2312");//分割线
            }
            // The on-account line appears only when is_guazhang equals "1", ignoring case.
            if ("1".equalsIgnoreCase(dataInfo.is_guazhang)) {
                esc.addText(dataInfo.zhifu_name + "：" + dataInfo.guazhang + "\n","GB2312");
            }
            if ("现金".equals(dataInfo.zhifu_type)) {
                // Paid amount is shishou_value minus guazhang, so 100 paid with 30 on account
                // prints 70. guazhang must parse as a number even when is_guazhang is not "1".
                esc.addText(dataInfo.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(dataInfo.shishou_value) - Double.parseDouble(dataInfo.guazhang)) + "元\n","GB2312");
                // Change is printed exactly as received, without decimalFormat.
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
                // The QR code is read from a fixed "QR.JPEG" file in the app's storage path and
                // scaled to 300 by 300. It is only printed when the "print_urllink" preference is
                // non-empty.
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0); // 打印图片
                // The raster command is already built from the bitmap, so recycling here does not
                // affect the output. It must stay after addRastBitImage.
                bitmap.recycle();
            }

            // The preference only decides whether the custom text appears, while the printed text
            // comes from the printContent field.
            if (!TextUtils.isEmpty(preferences.getString("print_content",""))){

                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                esc.addText(printContent + "\n","GB2312"); //自定义打印内容
            }

            // Paper is fed three lines before the cut command so the last printed line ends up
            // above the cut.
            esc.addPrintAndFeedLines((byte) 3);//直接走纸后打印
            esc.addCutAndFeedPaper((byte) 0x1);
            Vector<Byte> Data = esc.getCommand();
            // Encoding to Base64 and decoding it again returns the same bytes, so newData holds
            // exactly the command bytes built above.
            byte[] newData = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive(Data.toArray(new Byte[Data.size()])), Base64.DEFAULT), Base64.DEFAULT);
            Vector<Byte> data2 = new Vector<>();
            for (int k = 0; k < newData.length; k++) {
                data2.add(newData[k]);
            }
            // Only a non-empty copy is added, so mlist holds one complete receipt per copy.
            if (data2.size() > 0) {
                byte[] finaldata = new byte[data2.size()];
                for (int y = 0; y < data2.size(); y++) {
                    finaldata[y] = data2.get(y);
                }
                mlist.add(finaldata);
            }
        }

        // All copies go to sendPrintData in a single call, and nothing is sent when the list is
        // empty.
        if (mlist.size() > 0) {
            sendPrintData(mlist);
        }
    }
}
