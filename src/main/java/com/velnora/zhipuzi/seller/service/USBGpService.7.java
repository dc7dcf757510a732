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
    private int copyCount;
    final Handler handler = new Handler();
    private DecimalFormat decimalFormat;
    private String printContent;
    /**
     * Builds one checkout receipt per configured copy and sends all copies together in one
     * sendPrintData call, and only if at least one copy was built.
     */
    private void printCheckoutReceipt(PublicDetailsResponse.DataInfo bean) {
        ArrayList<byte[]> sendBytes = new ArrayList<>();

        // The copy count comes from "ble_print_num" and defaults to 1. A value of 0 or less builds
        // nothing, so nothing is sent.
        for (int m = 0; m < preferences.getInt("ble_print_num", 1); m++) {
            // The paper is 58 mm unless "is_58_mm_print" is explicitly false. The width only picks
            // the separator length.
            boolean PRINTER_80_32MM = false;//是否为80mm打印纸
            if (!preferences.getBoolean("is_58_mm_print", true)) {
                PRINTER_80_32MM = true;
            }

            EscCommand sendCommand = new EscCommand();
            sendCommand.addArrayToCommand(UsbPrintUtils.setChineses());
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            sendCommand.addText(bean.shop_name + "\n", "GB2312");
            // Double size is switched off again after the shop name, so every later line prints at
            // normal size.
            sendCommand.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("收银结算单\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }
            sendCommand.addText("订单编号：" + bean.out_trade_no + "\n", "GB2312");
            sendCommand.addText("收银员：" + bean.employee_name + "\n", "GB2312");

            sendCommand.addText("下单时间:" + bean.init_time + "\n", "GB2312");
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }
            sendCommand.addText("应收:" + bean.yingshou_value + "元\n", "GB2312");
            if (!PRINTER_80_32MM) {
                sendCommand.addText("--------------------------------\n", "GB2312");//32个字符串
            } else {
                sendCommand.addText("------------------------------------------------\n", "GB2312");//48个字符串
            }

            if ("1".equalsIgnoreCase(bean.is_guazhang)) {
                sendCommand.addText(bean.zhifu_name + "：" + bean.guazhang + "\n", "GB2312");
            }
            if ("现金".equals(bean.zhifu_type)) {
                // The printed amount is shishou_value minus guazhang, e.g. 50.00 - 20 gives 30
                // before formatting. guazhang is parsed even when is_guazhang is not "1", so both
                // fields must always hold numbers, or parseDouble throws and nothing prints.
                sendCommand.addText(bean.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
                sendCommand.addText("找零:" + bean.zhaoling_value + "元\n", "GB2312");
            } else if ("会员余额".equals(bean.zhifu_type)) {
                sendCommand.addText("会员余额支付：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
            } else {
                sendCommand.addText(bean.zhifu_type + "：" + decimalFormat.format(Double.parseDouble(bean.shishou_value) - Double.parseDouble(bean.guazhang)) + "元\n", "GB2312");
            }
            sendCommand.addText("会员余额：" + bean.member_balance + "元\n", "GB2312");
            sendCommand.addPrintAndLineFeed();

            //添加二维码更新
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrbitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                sendCommand.addRastBitImage(qrbitmap, qrbitmap.getWidth(), 0);
                // The bitmap is reloaded for every copy, so recycling it here after it has been
                // added does not affect later copies.
                qrbitmap.recycle();
            }

            //添加打印信息
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                sendCommand.addPrintAndLineFeed();
                sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                sendCommand.addText(printContent + "\n", "GB2312");
            }
            // Every copy ends with its own feed and cut, so each copy comes out as a separate
            // slip.
            sendCommand.addPrintAndFeedLines((byte) 3);
            sendCommand.addCutAndFeedPaper((byte) 0x01);

        // mArray holds the command's bytes unboxed. toPrimitive fails if any element is null.
        byte[] mArray = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive((Byte[]) sendCommand.getCommand().toArray(new Byte[sendCommand.getCommand().size()])), Base64.DEFAULT), Base64.DEFAULT);
        Vector<Byte> dataVector = new Vector<Byte>();
        for (int i = 0; i < mArray.length; i++) {
            dataVector.add(mArray[i]);
        }
        // An empty command adds no entry, so sendBytes holds one non-empty array per copy.
        if (dataVector.size() > 0) {
            byte[] sendDataByte = new byte[dataVector.size()];
            for (int i = 0; i < dataVector.size(); i++) {
                sendDataByte[i] = (byte) dataVector.get(i);
            }
            sendBytes.add(sendDataByte);
        }
    }
        if (sendBytes.size() > 0) {
            sendPrintData(sendBytes);
        }

    }

    /**
     * Builds and sends queue tickets, one per copy, using the same copy count and single-send rule
     * as the checkout receipt.
     */
    private void printQueueTicket(String queue, String desk, String is_58_mm_print, String shopname) {
        ArrayList<byte[]> sendBytes = new ArrayList<>();

        for (int m = 0; m < preferences.getInt("ble_print_num", 1); m++) {
            EscCommand sendCommand = new EscCommand();
            sendCommand.addArrayToCommand(UsbPrintUtils.setChineses());
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            // "isUseBigSize" chooses the larger size pair. The shop name and queue number use the
            // large value and the labels use the small one.
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x22));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x11));
            }
            sendCommand.addText(shopname + "\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            sendCommand.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);//设置打印左对齐
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x01));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x0));
            }
            sendCommand.addText("排队号码：  ", "GB2312");
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x22));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x11));
            }
            sendCommand.addText(queue + "\n", "GB2312");
            // The size is reset after the queue number so that the lines below print at label size
            // rather than number size.
            if (preferences.getBoolean("isUseBigSize", false)) {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x01));
            } else {
                sendCommand.addArrayToCommand(UsbPrintUtils.setSize(0x0));
            }

            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("等待桌数：" + desk + "\n", "GB2312");
            sendCommand.addPrintAndLineFeed();
            sendCommand.addText("请耐心等待叫号，过号作废\n", "GB2312");

            sendCommand.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            sendCommand.addPrintAndLineFeed();

            sendCommand.addPrintAndFeedLines((byte) 3);
            sendCommand.addCutAndFeedPaper((byte) 0x01);

            byte[] mArray = Base64.decode(Base64.encodeToString(ArrayUtils.toPrimitive((Byte[]) sendCommand.getCommand().toArray(new Byte[sendCommand.getCommand().size()])), Base64.DEFAULT), Base64.DEFAULT);
            Vector<Byte> dataVector = new Vector<Byte>();
            for (int i = 0; i < mArray.length; i++) {
                dataVector.add(mArray[i]);
            }
            if (dataVector.size() > 0) {
                byte[] sendDataByte = new byte[dataVector.size()];
                for (int i = 0; i < dataVector.size(); i++) {
                    sendDataByte[i] = (byte) dataVector.get(i);
                }
                sendBytes.add(sendDataByte);
            }
        }
        if (sendBytes.size() > 0) {
            sendPrintData(sendBytes);
        }

    }

}
