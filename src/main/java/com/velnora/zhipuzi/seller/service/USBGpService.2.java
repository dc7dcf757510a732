package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import com.velnora.zhipuzi.seller.util.ImageUtil;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.picutils.FileUtils;
import java.util.ArrayList;
import java.util.Vector;

import org.apache.commons.lang.ArrayUtils;

public class USBGpService extends IntentService {
    private SharedPreferences preferences;
    private String savedValue;
    private String printContent;
    final Handler handler = new Handler();

    private void printOrderReceipt(String table_num, String shop_name, String source, String orderId, String dinerName, String phone, String dinersNum,
                                   String lineup_time, String shop_remark, String remark, String prebooking_takemeal_time, String people_num, String pay_time, String refuse_remark
            , String cancel_remark, String status) {
        ArrayList<byte[]> byteList = new ArrayList<>();
        // Number of copies; 0 or a negative value builds none, and then nothing is sent.
        int printNum = preferences.getInt("ble_print_num", 1);

        for (int k = 0; k < printNum; k++) {
            // Read on every copy, so all copies in one call use the same value unless the
            // preference changes meanwhile.
            boolean print58mm = preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble()); // 设置为倍宽放大
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(shop_name + "\n", "GB2312");
            // Double width is switched off here so that only the shop name prints enlarged.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble()); // 取消开启倍宽模式
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//居中打印
            esc.addPrintAndLineFeed();
            esc.addText("预订单" + "\n", "GB2312");
            esc.addPrintAndLineFeed();
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if ("智铺子H5".equals(source)) {
                esc.addText("订单来源：智铺子H5" + "\n", "GB2312");
            } else if ("智铺子小程序".equals(source)) {
                esc.addText("订单来源：智铺子小程序" + "\n", "GB2312");
            }
            esc.addText("订单编号：" + orderId + "\n", "GB2312");
            esc.addText("姓名：" + dinerName + "\n", "GB2312");
            esc.addText("手机号:" + phone + "\n", "GB2312");
            esc.addText("就餐人数：" + dinersNum + "\n", "GB2312");
            esc.addText("预订就餐时间：" + prebooking_takemeal_time + "\n", "GB2312");
            // Statuses 1 and 2 print the table number; 0 and 3 print none.
            if ("0".equalsIgnoreCase(status)) {// 待处理

            } else if ("1".equalsIgnoreCase(status)) {// 已预约
                esc.addText("桌位：" + table_num + "\n", "GB2312");
            } else if ("2".equalsIgnoreCase(status)) {// 已取消
                esc.addText("桌位：" + table_num + "\n", "GB2312");
            } else if ("3".equalsIgnoreCase(status)) {// 已拒绝

            }
            esc.addText("备注：" + remark + "\n", "GB2312");
            esc.addText("商家备注：" + shop_remark + "\n", "GB2312");

            // 32 dashes fill a line on 58 mm paper, and 48 are used for the wider setting.
            if (print58mm) {
                esc.addText("--------------------------------" + "\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------" + "\n", "GB2312");
            }
            esc.addText("预订创建时间：" + lineup_time + "\n", "GB2312");
            esc.addText("操作人：" + people_num + "\n", "GB2312");
            esc.addText("最后更新时间：" + pay_time + "\n", "GB2312");

            // Only cancelled (2) and refused (3) orders get an extra separator and a reason line.
            if ("0".equalsIgnoreCase(status)) {// 待处理

            } else if ("1".equalsIgnoreCase(status)) {// 已预约

            } else if ("2".equalsIgnoreCase(status)) {// 已取消
                if (print58mm) {
                    esc.addText("--------------------------------" + "\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------" + "\n", "GB2312");
                }
                esc.addText("取消预订原因：" + cancel_remark + "\n", "GB2312");

            } else if ("3".equalsIgnoreCase(status)) {// 已拒绝
                if (print58mm) {
                    esc.addText("--------------------------------" + "\n", "GB2312");
                } else {
                    esc.addText("------------------------------------------------" + "\n", "GB2312");
                }
                esc.addText("拒绝预订原因：" + refuse_remark + "\n", "GB2312");
            }

            esc.addPrintAndLineFeed();
            // The QR image is printed only when a link is configured; it is read from QR.JPEG in
            // the app's SD path at 300x300.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                Bitmap bitmap = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                esc.addRastBitImage(bitmap, bitmap.getWidth(), 0); // 打印图片
                // The bitmap is recycled once it has been added to the command.
                bitmap.recycle();
            }
            // The preference only gates this block; the printed text comes from the printContent
            // field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
                esc.addText(printContent + "\n", "GB2312");
            }

            // Feed 3 lines before cutting so the last text clears the cutter.
            esc.addPrintAndFeedLines((byte) 3);
            esc.addCutAndFeedPaper((byte) 1);
            Vector<Byte> datas = esc.getCommand();

            byte[] vContent = ArrayUtils.toPrimitive(datas
                    .toArray(new Byte[datas.size()]));
            // A Base64 encode then decode round trip gives back the same bytes, so vContent keeps
            // its value.
            vContent = Base64.decode(
                    Base64.encodeToString(vContent, Base64.DEFAULT),
                    Base64.DEFAULT);

            // The bytes are copied into a Vector and back into a new array; an empty buffer is
            // skipped below.
            Vector<Byte> Vdatas = new Vector<>();

            for (byte b : vContent) {
                Vdatas.add(b);
            }
            if (Vdatas.size() > 0) {
                byte[] content = new byte[Vdatas.size()];
                for (int i = 0; i < Vdatas.size(); i++) {
                    content[i] = Vdatas.get(i);
                }
                byteList.add(content);
            }
        }

        // Only sends when at least one copy was built, so printNum <= 0 produces no output.
        if (byteList.size() > 0) {
            sendPrintData(byteList);
        }
    }

}
