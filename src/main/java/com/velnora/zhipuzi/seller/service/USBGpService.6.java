package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.GetIntegralDetailResponse;
import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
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
 * IntentService that turns order data into printer command bytes for a USB printer. Each receipt
 * repeats once per configured copy, and all copies go out in one sendPrintData call.
 */
public class USBGpService extends IntentService {
    final Handler handler = new Handler();
    private String orderNo;
    private SharedPreferences preferences;
    private String printContent;//打印二维码下方地内容
    private DecimalFormat decimalFormat;

    /**
     * 打印积分兑换信息
     */

    private void printIntegralExchange(GetIntegralDetailResponse.GetIntegralDetailsData orderInfo) {
           ArrayList<byte[]> orderList = new ArrayList<byte[]>();
        // The copy count "ble_print_num" defaults to 1. If it is 0 or less, no receipt is built
        // and nothing is sent.
        for (int printnum = 0; printnum < preferences.getInt("ble_print_num", 1); printnum++) {
            //产品的列表尺寸 size为58和80
            boolean size = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            // 初始化打印机
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            // 打印并放大字体
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            // All text is encoded as GB2312, so characters outside that charset cannot be printed
            // as written.
            esc.addText("积分兑换详情\n", "GB2312");
            // 设置打印左对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            // The enlarged title mode must be switched off here, before the body text. Otherwise
            // every following line prints enlarged.
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addPrintAndLineFeed();
            esc.addText("姓名：" + orderInfo.name + "\n", "GB2312");
            esc.addText("联系电话:" + orderInfo.phone + "\n", "GB2312");
            esc.addText("配送地址:" + orderInfo.address + "\n", "GB2312");
            esc.addText("兑换时间:" + orderInfo.init_time + "\n", "GB2312");
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          数量      消耗积分\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          数量      消耗积分\n", "GB2312");
            }
            ArrayList<byte[]> data = new ArrayList<byte[]>();
            int tempPrintQuantity = 0;
            for (int i = 0; i < orderInfo.order_item.size(); i++) {
                GetIntegralDetailResponse.GetIntegralDetailsData.OrderItem orderItem = orderInfo.order_item.get(i);
                String name = "" + orderItem.prize_name;
                if (!size) {
                    // Points for a line are prize_point times quantity, e.g. 20 points × quantity
                    // "3" prints "60". quantity must be an integer string, or parseInt throws and
                    // the whole print fails.
                    data.addAll(UsbPrintUtils.PrintOrderList58mm(name, orderItem.quantity, " ", ("" + orderItem.prize_point * (Integer.parseInt(orderItem.quantity)))));
                } else {
                    data.addAll(UsbPrintUtils.PrintOrderList88mm(name, "" + orderItem.quantity, " ", ("" + orderItem.prize_point * (Integer.parseInt(orderItem.quantity)))));
                }
                //统计商品数量
                tempPrintQuantity = tempPrintQuantity + Integer.parseInt(orderItem.quantity);
            }
            for (int i = 0; i < data.size(); i++) {
                esc.addArrayToCommand(data.get(i));
            }
            esc.addText("备注：" + orderInfo.memo + "\n", "GB2312");

            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            esc.addText("共" + tempPrintQuantity + "份," + "消耗总积分：" + orderInfo.total_point + "分" + "\n", "GB2312");
            esc.addPrintAndLineFeed();
            // The "print_urllink" preference only switches the QR code on. The image itself always
            // comes from QR.JPEG in the app's SD path, scaled to 300 × 300.
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrcode = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

                // 打印图片
                esc.addRastBitImage(qrcode, qrcode.getWidth(), 0);
                //主动回收掉图片
                qrcode.recycle();
            }

            // "print_content" is only checked for emptiness. The printed text is the printContent
            // field.
            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                // 设置打印居中
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // 打印文字
                esc.addText(printContent + "\n", "GB2312");
            }
            // Feeds three lines so the last printed line moves past the cutter before the cut.
            esc.addPrintAndFeedLines((byte) 3);
            //切纸；0表示全切，1表示半切
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> datas = esc.getCommand(); //发送数据
            // Encoding to Base64 and decoding again gives back the same bytes. sendData therefore
            // equals the command built above, converted from Vector<Byte> to byte[].
            String msg = Base64.encodeToString(ArrayUtils.toPrimitive((Byte[]) datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
            Vector<Byte> datass = new Vector<Byte>();
            for (byte bb : bytes) {
                datass.add(bb);
            }
            // An empty command is not queued, so an empty orderList skips sendPrintData.
            if (datass.size() > 0) {
                //发送数据
                byte[] sendData = new byte[datass.size()];
                for (int i = 0; i < datass.size(); i++) {
                    sendData[i] = datass.get(i);
                }
                orderList.add(sendData);

            }

        }
        if (orderList.size() > 0) {
            sendPrintData(orderList);

        }

    }


    /**
     * 打印结算单
     */
    private void printSettlement(String youhuiquan, String orderno, String shouyinyuan, String renshu, String paihao,
                                 String beizhu, String zhekoujine, String dabaofei, String jiajia, String tuixian,
                                 String total, String leixing, String dianmingchen, String huiyuanjine,
                                 ArrayList<ShoppingCartResponse.GoodsInfo> goodsInfos,
                                 String jine, String taNo, String shangpinquan, String cika,
                                 String dianpu_zhekou, String huiyuan_zhekou,
                                 String quanyinka_zhekou, String cika_zhekou,
                                 String cika_manJian, String dianpu_manJian, String payFlag, String payExtraAmount, String payExtraName) {
        ArrayList<byte[]> orderList = new ArrayList<byte[]>();
        for (int printnum = 0; printnum < preferences.getInt("ble_print_num", 1); printnum++) {
            //产品的列表尺寸 size为58和80
            boolean size = !preferences.getBoolean("is_58_mm_print", true);
            EscCommand esc = new EscCommand();
            // 初始化打印机
            esc.addArrayToCommand(UsbPrintUtils.setChineses());
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            // 打印并放大字体
            esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.ON,
                    EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addText(dianmingchen + "\n", "GB2312");//商家名字
            esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF,
                    EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
            // 设置打印居中
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addPrintAndLineFeed();
            esc.addText("结算单\n", "GB2312");
            esc.addPrintAndLineFeed();
            // 设置打印左对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            if (!TextUtils.isEmpty(orderno)) {
                esc.addText("订单编号：" + orderno + "\n", "GB2312");
            }
            // The pickup number prints only when it is non-empty and BaseApplication.versionType
            // is 1.
            if ((!TextUtils.isEmpty(taNo)) && BaseApplication.versionType == 1) {
                esc.addText("取餐号：" + taNo + "\n", "GB2312");
            }
            esc.addText("收银员：" + shouyinyuan + "\n", "GB2312");
            esc.addText("人数：" + renshu + "\n", "GB2312");
            esc.addText("牌号：" + paihao + "\n", "GB2312");
            // This is the device time when the receipt is printed, not a time taken from the
            // order.
            esc.addText("下单时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n", "GB2312");
            esc.addText("备注：" + beizhu + "\n", "GB2312");
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
                esc.addText("商品          单价   数量   金额\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
                esc.addText("商品                          单价   数量   金额\n", "GB2312");
            }
            ArrayList<byte[]> data = new ArrayList<byte[]>();
            int tempPrintQuantity = 0;
            for (int i = 0; i < goodsInfos.size(); i++) {
                String typeStringStr = "";
                String typeNameStr = "";
                String selectedTaocanProp = "";
                String selectedPackProp = "";
                String name_attr = "";

                // Items with a non-empty order_tag are skipped entirely. They are neither printed
                // nor counted in the total quantity.
                if (TextUtils.isEmpty(goodsInfos.get(i).order_tag)) {

                    //套餐
                    if ("taocan".equals(goodsInfos.get(i).type_id)) {
                        if (goodsInfos.get(i).packageNature.size() > 0) {
                            for (ShoppingCartResponse.PackageNature nature : goodsInfos.get(i).packageNature) {
                                for (ShoppingCartResponse.PackageNatureValue value : nature.value) {
                                    if (value.is_selected) {
                                        selectedTaocanProp = selectedTaocanProp + value.name + "、";
                                    }
                                }
                            }
                        }
                    } else if (goodsInfos.get(i).nature.size() > 0) {
                        //单品
                        for (ShoppingCartResponse.GoodsNature nature : goodsInfos.get(i).nature) {
                            for (ShoppingCartResponse.GoodsNatureData value : nature.data) {
                                if (value.is_selected) {
                                    selectedPackProp = selectedPackProp + value.naturevalue + "、";
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(selectedTaocanProp)) {
                        // Drops the trailing "、" from the joined values, e.g. "微辣、大份、" becomes
                        // "微辣、大份".
                        name_attr = selectedTaocanProp.substring(0, selectedTaocanProp.length() - 1);
                    }
                    if (!TextUtils.isEmpty(selectedPackProp)) {
                        name_attr = selectedPackProp.substring(0, selectedPackProp.length() - 1);
                    }
                    if (goodsInfos.get(i).open_dabao) {
                        // type "1" marks an added dish and "2" a returned dish. Combined with
                        // open_dabao they print as "【打包】【加菜】" or "【退菜】【打包】". A null type throws
                        // here.
                        if (goodsInfos.get(i).type.equals("1")) {
                            typeNameStr = typeNameStr + "【打包】" + "【加菜】";
                        } else if (goodsInfos.get(i).type.equals("2")) {
                            typeNameStr = typeNameStr + "【退菜】" + "【打包】";
                        } else {
                            typeNameStr = typeNameStr + "【打包】";
                        }
                    } else if (goodsInfos.get(i).type.equals("1")) {
                        typeNameStr = typeNameStr + "【加菜】";
                    } else if (goodsInfos.get(i).type.equals("2")) {
                        typeNameStr = typeNameStr + "【退菜】";
                    } else {
                        typeNameStr = "";
                    }
                    // price must parse as a float. The line amount is price × count, e.g. "12.5" ×
                    // 2 = 25.0, then formatted with decimalFormat.
                    float sum = Float.parseFloat(goodsInfos.get(i).price) * goodsInfos.get(i).count;

                    if ("taocan".equals(goodsInfos.get(i).type_id)) {
                        // Package items always get parentheses, so a package with no selected
                        // values prints as "name()".
                        typeStringStr = typeNameStr + goodsInfos.get(i).name + "(" + name_attr + ")";
                    } else {
                        if (!TextUtils.isEmpty(name_attr)) {
                            typeStringStr = typeNameStr + goodsInfos.get(i).name + "(" + name_attr + ")";
                        } else {
                            typeStringStr = typeNameStr + goodsInfos.get(i).name;
                        }
                    }

                    if (!size) {
                        data.addAll(UsbPrintUtils.PrintOrderList58mm(typeStringStr, "" + goodsInfos.get(i).price, "" + goodsInfos.get(i).count, "" + decimalFormat.format(sum)));
                    } else {
                        data.addAll(UsbPrintUtils.PrintOrderList88mm(typeStringStr, "" + goodsInfos.get(i).price, "" + goodsInfos.get(i).count, "" + decimalFormat.format(sum)));
                    }
                    //统计商品数量
                    tempPrintQuantity = tempPrintQuantity + goodsInfos.get(i).count;
                }
            }

            for (int i = 0; i < data.size(); i++) {
                esc.addArrayToCommand(data.get(i));
            }
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            esc.addText("打包费：" + (0.00f) + "元\n", "GB2312");
            esc.addText("共：" + tempPrintQuantity + "份，" + "合计：" + total + "元" + "\n", "GB2312");
            // 设置打印右对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            //优惠项进行判断，如果不为0，则进行输出，否则不输出
            if (Double.parseDouble(shangpinquan) != 0) {
                esc.addText("商品券：" + decimalFormat.format(Double.parseDouble(shangpinquan)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika) != 0) {
                esc.addText("次卡：" + decimalFormat.format(Double.parseDouble(cika)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(huiyuanjine) != 0) {
                esc.addText("会员商品优惠：" + decimalFormat.format(Double.parseDouble(huiyuanjine)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(dianpu_zhekou) != 0) {
                esc.addText("店铺折扣：" + decimalFormat.format(Double.parseDouble(dianpu_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(huiyuan_zhekou) != 0) {
                esc.addText("会员折扣：" + decimalFormat.format(Double.parseDouble(huiyuan_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(quanyinka_zhekou) != 0) {
                esc.addText("权益卡折扣：" + decimalFormat.format(Double.parseDouble(quanyinka_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika_zhekou) != 0) {
                esc.addText("次卡折扣：" + decimalFormat.format(Double.parseDouble(cika_zhekou)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(dianpu_manJian) != 0) {
                esc.addText("店铺满减：" + decimalFormat.format(Double.parseDouble(dianpu_manJian)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(cika_manJian) != 0) {
                esc.addText("次卡满减：" + decimalFormat.format(Double.parseDouble(cika_manJian)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(youhuiquan) != 0) {
                esc.addText("优惠券：" + decimalFormat.format(Double.parseDouble(youhuiquan)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(jiajia) != 0) {
                esc.addText("加价：" + decimalFormat.format(Double.parseDouble(jiajia)) + "元" + "\n", "GB2312");
            }
            if (Double.parseDouble(zhekoujine) != 0) {
                esc.addText("优惠：" + decimalFormat.format(Double.parseDouble(zhekoujine)) + "元" + "\n", "GB2312");
            }

            if (Double.parseDouble(tuixian) != 0) {
                esc.addText("抹零：" + decimalFormat.format(Double.parseDouble(tuixian)) + "元" + "\n", "GB2312");
            }

            if (!size) {
                esc.addText("--------------------------------\n", "GB2312");
            } else {
                esc.addText("------------------------------------------------\n", "GB2312");
            }
            // For custom payment only the extra payment name and amount print. jine is not shown.
            // A null leixing throws here.
            if (leixing.equals("自定义支付")) {
                esc.addText(payExtraName + "：" + payExtraAmount + "元" + "\n", "GB2312");
            } else {
                // payFlag "1" appends the extra payment on the same line as the main one. The
                // extra amount has no "元" suffix.
                if (payFlag.equals("1")) {
                    esc.addText(leixing + "：" + jine + "元 " + payExtraName + "：" + payExtraAmount + "\n", "GB2312");
                } else {
                    esc.addText(leixing + "：" + jine + "元" + "\n", "GB2312");
                }
            }

            esc.addPrintAndLineFeed();
            if (!TextUtils.isEmpty(preferences.getString("print_urllink", ""))) {
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                Bitmap qrcode = ImageUtil.convertToBitmap(FileUtils.getSDPATH(getApplicationContext()) + "QR.JPEG", 300, 300);
                // 设置打印居中
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

                // 打印图片
                esc.addRastBitImage(qrcode, qrcode.getWidth(), 0);
                //主动回收掉图片
                qrcode.recycle();
            }

            if (!TextUtils.isEmpty(preferences.getString("print_content", ""))) {
                // 设置打印居中
                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                // 打印文字
                esc.addText(printContent + "\n", "GB2312");
            }

            esc.addPrintAndFeedLines((byte) 3);
            //切纸；0表示全切，1表示半切
            esc.addCutAndFeedPaper((byte) 1);

            Vector<Byte> datas = esc.getCommand(); //发送数据
            String msg = Base64.encodeToString(ArrayUtils.toPrimitive((Byte[]) datas.toArray(new Byte[datas.size()])), Base64.DEFAULT);
            byte[] bytes = Base64.decode(msg, Base64.DEFAULT);
            Vector<Byte> datass = new Vector<Byte>();
            for (byte bb : bytes) {
                datass.add(bb);
            }
            if (datass.size() > 0) {
                //发送数据
                byte[] sendData = new byte[datass.size()];
                for (int i = 0; i < datass.size(); i++) {
                    sendData[i] = datass.get(i);
                }

                orderList.add(sendData);

            }

        }
        if (orderList.size() > 0) {
            sendPrintData(orderList);
        }
    }

}
