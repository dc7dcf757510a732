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
    private SharedPreferences preferences;//基本信息存储
    private DecimalFormat decimalFormat;
    private String username;
    private String printContent;
    final Handler handler = new Handler();

    /**
     * Builds the ESC/POS bytes for one scan-to-order receipt per copy and sends every copy in one
     * batch. It sends nothing when the copy count is zero or less.
     */
    private void buildOrderPrintData(PublicDetailsResponse.DataInfo info) {
        final ArrayList<byte[]> printJobs = new ArrayList<>();
        for (int index = 0; index < preferences.getInt("ble_print_num", 1); index++) {
            // This flag is true when "is_58_mm_print" is false, so the 32-column layout is used
            // when the flag is false and the 48-column layout when it is true.
            boolean b_print58 = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(info.shopname + "\n", "GB2312");
            esc.addPrintAndLineFeed();

            esc.addText("快餐扫码下单" + "\n", "GB2312");
            if (TextUtils.isEmpty(info.table_value)) {
                esc.addText(info.table_name + "\n", "GB2312");
            } else {
                esc.addText(info.table_name + "：" + info.table_value + "\n", "GB2312");
            }

            // The head count is left off when it is "0", "未知" or empty.
            if (!(info.tangshi_renshu.equalsIgnoreCase("0") || info.tangshi_renshu.equalsIgnoreCase("未知") || TextUtils.isEmpty(info.tangshi_renshu))) {
                esc.addText("人数：" + info.tangshi_renshu + "\n", "GB2312");
            }
            // This leaves the double-size Chinese header mode before the body lines.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印左对齐
            esc.addPrintAndLineFeed();

            esc.addText("订单编号：" + info.order_num + "\n", "GB2312");
            //增加取餐号
            if (!TextUtils.isEmpty(info.take_food_code)) {
                esc.addText("取餐号：" + info.take_food_code + "\n", "GB2312");
            }
            for (int i = 0; i < info.order_field.size(); i++) {
                PublicDetailsResponse.DataInfo.Field fieldInfo = info.order_field.get(i);
                esc.addText((fieldInfo.name + ":" + fieldInfo.content) + "\n", "GB2312");
            }
            esc.addText("下单时间:" + info.init_date + "\n", "GB2312");
            if (!b_print58) {
                // The dash rule and column header width match the paper: 32 characters or 48.
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }
            //打印订单列表。
            ArrayList<byte[]> orderlist = new ArrayList<>();
            // This sums item quantities for the "共N份" total. The printed total is total_price as
            // sent, not recomputed from the items.
            int quantity_num = 0;
            for (int i = 0; i < info.item_info.size(); i++) {
                PublicDetailsResponse.DataInfo.OrderItem goodsInfo = info.item_info.get(i);
                String quantity = goodsInfo.quantity;
                String goodsName = "" + goodsInfo.name;
                // The line amount is the unit price times the quantity, for example 12.5 × 2 = 25.
                // The quantity must parse as an int, or the receipt fails.
                String goodsPrice = "" + decimalFormat.format(goodsInfo.price * Integer.parseInt(goodsInfo.quantity));
                if (!b_print58) {
                    orderlist.addAll(UsbPrintUtils.PrintOrderList58mm(goodsName, decimalFormat.format(goodsInfo.price), quantity, goodsPrice));
                } else {
                    // This layout gets the unit price as plain double text, not through
                    // decimalFormat.
                    orderlist.addAll(UsbPrintUtils.PrintOrderList88mm(goodsName, "" + goodsInfo.price, quantity, "" + goodsPrice));
                }

                quantity_num = quantity_num + Integer.parseInt(goodsInfo.quantity);
            }

            for (int i = 0; i < orderlist.size(); i++) {
                esc.addArrayToCommand(orderlist.get(i));
            }
            esc.addText("备注：" + info.memo + "\n", "GB2312");
            esc.addText("--------------------------------\n", "GB2312");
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
                // The promotion must have the form "threshold:amount"; for example "100:20" prints
                // 满100减20元. A value with no colon fails on full_array[1].
                String[] full_array = info.promotion.split(":");
                String fullreducestr = "满" + full_array[0] + "减" + full_array[1] + "元\n";
                esc.addText(fullreducestr, "GB2312");
            }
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
            esc.addText("共" + quantity_num + "份,合计：" + decimalFormat.format(Double.parseDouble(info.total_price)) + "元" + "\n", "GB2312");

            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);// 设置打印右对齐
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
            // Feeds three lines, then cuts.
            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 0x01);//进纸并切纸
            Vector<Byte> datas = esc.getCommand();
            // The Base64 encode and decode returns the same bytes, and the copies into datas2 and
            // orderprice keep them unchanged, so each job holds exactly the command bytes. An
            // empty command is not queued.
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
        // Printing happens only when at least one copy was built.
        if (printJobs.size() > 0) {
            sendPrintData(printJobs);
        }
    }
}
