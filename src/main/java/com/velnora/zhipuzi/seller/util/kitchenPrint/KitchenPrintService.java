/*
 * Turns order data that arrives in Intents into kitchen tickets and hands the ESC/POS bytes on by
 * broadcast. onHandleIntent picks a builder by action: fromOrder for order-detail objects, or
 * field-by-field copies from extras. Each builder fills a Ticket whose Rows come from rowsOf,
 * which reads any item shape through fastjson. dispatch then reads the printer list and print
 * settings from shared preferences, filters the rows for each printer and renders byte blocks with
 * buildTicket. send then makes one broadcast per printer, limited to this app's package. The test
 * action skips tickets and sends a fixed sample page to a single ip.
 */
package com.velnora.zhipuzi.seller.util.kitchenPrint;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.bean.Printer;
import com.velnora.zhipuzi.seller.bean.PublicDetailsResponse;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

/**
 * 厨房打印：把各下单页面传来的订单整理成厨打小票（ESC/POS），按打印机设置（"kitchen_printer_list"）
 * 分发给每台开启的厨房打印机——只打它负责的分类、分单时一菜一张、58mm 每行 32 字 / 80mm 每行 48 字，
 * 份数取 "kitchen_print"，"isFontSize" 为"大"时菜品倍高倍宽。
 * 数据以 com.android.example.kitchen_print_data 广播交给 KitchenService，由它按 ip 送到 KitchenPrinter。
 */
public class KitchenPrintService extends IntentService {

    /**
     * send calls setPackage on this action, so only receivers inside this application get the
     * bytes.
     */
    private static final String ACTION_KITCHEN_PRINT_DATA = "com.android.example.kitchen_print_data";

    public KitchenPrintService() {
        super("KitchenPrintService");
    }

    /** 一行菜：名称、数量、单位、一级分类 id、备注（打包 / 加菜），套餐所选的菜放在 subs（各带自己的分类） */
    private static class Row {
        String name = "";
        String count = "";
        String unit = "";
        String typeId = "";
        String remark = "";
        List<Row> subs = new ArrayList<Row>();
    }

    /** 一张厨打单 */
    private static class Ticket {
        /**
         * Fields start empty, but the extra-copying branches may overwrite them with null.
         * buildTicket treats null as missing because it checks each optional field with
         * TextUtils.isEmpty.
         */
        String title = "";
        String shopName = "";
        String tableName = "";
        String orderNo = "";
        String takeFoodCode = "";
        String personNum = "";
        String userName = "";
        String time = "";
        String note = "";
        List<Row> rows = new ArrayList<Row>();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Both null checks return before any work, so an Intent without an action prints nothing.
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String action = intent.getAction();
        try {
            // The test action returns early: it needs only "printIp" and "type" and never builds a
            // Ticket.
            if ("action_print_test".equals(action)) {
                printTest(intent.getStringExtra("printIp"), intent.getIntExtra("type", 0));
                return;
            }
            Ticket ticket = null;
            if ("action_print_Take_Out_Now".equals(action)) {
                ticket = fromOrder((PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo"), "外卖单");
            } else if ("ACTION_PRINT_Fast_Food".equals(action)) {
                ticket = fromOrder((PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo"), "快餐单");
            } else if ("action_print_Eat_In_Now".equals(action)) {
                ticket = fromOrder((PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo"), "堂食单");
            } else if ("action_third_push_cancel_refund_now".equals(action)) {
                // "type" 1 or 2 gives the cancellation title, and 1 is also the default when the
                // extra is missing. Any other value, for example 3, gives the refund title.
                int type = intent.getIntExtra("type", 1);
                ticket = fromOrder((PublicDetailsResponse.DataInfo) intent.getSerializableExtra("orderRowInfo"),
                        type == 1 || type == 2 ? "外卖取消单" : "外卖退款单");
            } else if ("action_print_kuaican_jiesuanorder".equals(action)) {
                // The settle branch copies fields from separate "f..." extras instead of an order
                // object. It leaves time empty, so buildTicket prints the current time.
                ticket = new Ticket();
                ticket.title = "快餐单";
                ticket.orderNo = intent.getStringExtra("fshowno");
                ticket.userName = intent.getStringExtra("fusername");
                ticket.personNum = intent.getStringExtra("fpersonnum");
                ticket.tableName = intent.getStringExtra("fpaihao");
                ticket.note = intent.getStringExtra("fnote");
                ticket.shopName = intent.getStringExtra("fshopname");
                ticket.takeFoodCode = intent.getStringExtra("ftake_food_code");
                ticket.rows = rowsOf((List) intent.getSerializableExtra("finfo"));
            } else if ("ACTION_PRINT_zhengcan_tuicai".equals(action)) {
                // The returned-dish ticket gets no order number or time extras. The printed time
                // is therefore the moment of printing.
                ticket = new Ticket();
                ticket.title = "退菜单";
                ticket.personNum = intent.getStringExtra("people_num");
                ticket.note = intent.getStringExtra("memo");
                ticket.shopName = intent.getStringExtra("shopname");
                ticket.userName = intent.getStringExtra("user_name");
                ticket.tableName = intent.getStringExtra("zctablename");
                ticket.rows = rowsOf((List) intent.getSerializableExtra("zcorderInfo"));
            } else if ("action_print_zhengcan_yulan_order".equals(action)) {
                ticket = new Ticket();
                ticket.title = "点菜单";
                ticket.personNum = intent.getStringExtra("people_num");
                ticket.note = intent.getStringExtra("memo");
                ticket.shopName = intent.getStringExtra("shopname");
                ticket.userName = intent.getStringExtra("user_name");
                ticket.tableName = intent.getStringExtra("zctablename");
                ticket.time = intent.getStringExtra("zcorder_init_time");
                // 这里的菜品是 JSON 字符串
                String json = intent.getStringExtra("zcorderInfo");
                // A null or empty string gives rowsOf a null list, which yields no rows, so the
                // ticket is not dispatched.
                ticket.rows = rowsOf(TextUtils.isEmpty(json) ? null : JSON.parseArray(json));
            } else if ("action_print_h5_order".equals(action)) {
                ticket = new Ticket();
                ticket.title = "点菜单";
                ticket.userName = intent.getStringExtra("username");
                ticket.time = intent.getStringExtra("init_time");
                ticket.tableName = intent.getStringExtra("table_name");
                ticket.personNum = intent.getStringExtra("personNum");
                ticket.note = intent.getStringExtra("note");
                ticket.shopName = intent.getStringExtra("shopName");
                ticket.rows = rowsOf((List) intent.getSerializableExtra("mHandleSelect"));
            }
            // Unknown actions leave ticket null, and tickets without dish rows are dropped, so
            // nothing is broadcast in either case. When the "shopId" extra is missing, dispatch
            // skips its shop filter.
            if (ticket != null && !ticket.rows.isEmpty()) {
                dispatch(ticket, intent.getStringExtra("shopId"));
            }
        } catch (Exception e) {
            // 厨打失败不影响下单流程
            e.printStackTrace();
        }
    }

    /**
     * Maps null to "", so values later concatenated or split never turn into the text "null".
     */
    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    /**
     * Returns the first argument that is neither null nor "", and "" when none is, so the result
     * is never null. For example ("", "A12") gives "A12".
     */
    private static String firstNonEmpty(String... values) {
        for (String v : values) {
            if (!TextUtils.isEmpty(v)) return v;
        }
        return "";
    }

    private Ticket fromOrder(PublicDetailsResponse.DataInfo info, String title) {
        // A null order gives a null ticket, which onHandleIntent then drops.
        if (info == null) return null;
        Ticket ticket = new Ticket();
        ticket.title = title;
        ticket.shopName = firstNonEmpty(info.shop_name, info.shopname);
        ticket.tableName = info.table_name;
        // 外卖单、堂食单的详情只给 order_num
        ticket.orderNo = firstNonEmpty(info.show_trade_no, info.order_num);
        ticket.takeFoodCode = info.take_food_code;
        ticket.personNum = firstNonEmpty(info.person_num, info.tangshi_renshu);
        ticket.userName = info.employee_name;
        ticket.time = firstNonEmpty(info.init_date, info.init_time, info.order_date);
        ticket.note = firstNonEmpty(info.note, info.memo);
        // order_item is used if non-empty, else item if non-empty, else item_info as it is. rowsOf
        // turns a null item_info into an empty list.
        List items = info.order_item != null && !info.order_item.isEmpty() ? info.order_item
                : info.item != null && !info.item.isEmpty() ? info.item : info.item_info;
        ticket.rows = rowsOf(items);
        // Set-meal packages from foodpackage_array are appended after the dishes. rowsOf always
        // returns a list, so addAll is safe even when the field is null.
        ticket.rows.addAll(rowsOf(info.foodpackage_array));
        return ticket;
    }

    /**
     * 各页面的菜品类字段名不同，统一转成 JSON 取：名称 food_name / name（所选规格 nature 照付款时的写法接在后面：柠檬茶(冰)），
     * 数量 quantity / num / count，分类 type_id，套餐明细 food_packarray / food_item（扫码单的是 JSON 字符串），
     * 购物车里的套餐是 packageNature 中选中的菜，份数随套餐。
     */
    private List<Row> rowsOf(List list) {
        List<Row> rows = new ArrayList<Row>();
        if (list == null) return rows;
        for (Object item : list) {
            // JSON.toJSON turns beans and maps into a JSONObject. Values that do not become one,
            // such as plain strings or numbers, are skipped by the next check.
            Object json = item instanceof JSONObject ? item : JSON.toJSON(item);
            if (!(json instanceof JSONObject)) continue;
            JSONObject o = (JSONObject) json;
            Row row = new Row();
            String nature = "";
            // Selected values from every group are joined with "、". For example, "冰" chosen in one
            // group and "少糖" in another give the suffix "(冰、少糖)".
            for (JSONObject chosen : selected(o.get("nature"), "data")) {
                nature += (nature.isEmpty() ? "" : "、") + chosen.getString("naturevalue");
            }
            row.name = firstNonEmpty(o.getString("food_name"), o.getString("name"))
                    + (nature.isEmpty() ? "" : "(" + nature + ")");
            // The first non-empty of quantity, num and count is used; when none is present,
            // formatCount returns "1".
            row.count = formatCount(firstNonEmpty(o.getString("quantity"), o.getString("num"), o.getString("count")));
            row.unit = nvl(o.getString("unit"));
            row.typeId = nvl(o.getString("type_id"));
            // The returned flag wins over the added flag, and the packing mark is appended after
            // either. For example, is_jiacai "1" with open_dabao true gives "(加)(打包)".
            if ("1".equals(o.getString("is_tuicai"))) {
                row.remark = "(退)";
            } else if ("1".equals(o.getString("is_jiacai"))) {
                row.remark = "(加)";
            }
            // getBoolean returns null for a missing key; comparing against Boolean.TRUE treats
            // that as false.
            if (Boolean.TRUE.equals(o.getBoolean("open_dabao"))) {
                row.remark += "(打包)";
            }
            // Set-meal contents under both keys are read through the same method, so nested items
            // get the same name, count and category handling.
            row.subs.addAll(rowsOf(o.getJSONArray("food_packarray")));
            row.subs.addAll(rowsOf(o.getJSONArray("food_item")));
            // Each picked dish takes the parent's count, so a set meal ordered x2 prints every
            // chosen dish as x2.
            for (Row pick : rowsOf(selected(o.get("packageNature"), "value"))) {
                pick.count = row.count;
                row.subs.add(pick);
            }
            // A row with no name is left out together with the subs just built for it.
            if (!TextUtils.isEmpty(row.name)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** 各组里选中的项：规格是 nature[].data[]，套餐的菜是 packageNature[].value[]；退菜单的 nature 是字符串，不取 */
    private static List<JSONObject> selected(Object groups, String key) {
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        if (!(groups instanceof JSONArray)) return chosen;
        for (int i = 0; i < ((JSONArray) groups).size(); i++) {
            JSONArray values = ((JSONArray) groups).getJSONObject(i).getJSONArray(key);
            if (values == null) continue;
            for (int j = 0; j < values.size(); j++) {
                if (values.getJSONObject(j).getBooleanValue("is_selected")) chosen.add(values.getJSONObject(j));
            }
        }
        return chosen;
    }

    /** 2.0 印成 2，2.5 照原样 */
    private static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) return "1";
        try {
            double d = Double.parseDouble(count);
            if (d == Math.floor(d)) {
                return String.valueOf((long) d);
            }
        } catch (NumberFormatException e) {
            // 非数字照原样
        }
        return count;
    }

    /**
     * A missing or unparseable printer list stops here. The stored copy count is raised to at
     * least 1, so 0 or a negative value still prints once.
     */
    private void dispatch(Ticket ticket, String shopId) {
        SharedPreferences prefs = BaseApplication.getPrefs();
        String printerList = prefs.getString("kitchen_printer_list", "");
        if (TextUtils.isEmpty(printerList)) return;
        List<Printer> printers = JSON.parseArray(printerList, Printer.class);
        if (printers == null) return;
        int copies = Math.max(1, prefs.getInt("kitchen_print", 1));
        boolean bigFont = "大".equals(prefs.getString("isFontSize", ""));
        for (Printer printer : printers) {
            // Printers are skipped unless isOpen is 1 and an ip is set.
            if (printer.isOpen != 1 || TextUtils.isEmpty(printer.ip)) continue;
            // 只打本店的打印机
            if (!TextUtils.isEmpty(shopId) && !TextUtils.isEmpty(printer.shop_id) && !shopId.equals(printer.shop_id)) {
                continue;
            }
            List<Row> rows = ticket.rows;
            // In category mode a row is kept whole when its typeId is in the comma list. Otherwise
            // its matching subs are added as rows of their own. For example, with fenlei_id "3,7",
            // a set meal of type "taocan" with subs of types 3 and 5 prints only the type-3 dish.
            if (printer.is_classfy == 1) {
                List<String> typeIds = Arrays.asList(nvl(printer.fenlei_id).split(","));
                rows = new ArrayList<Row>();
                for (Row row : ticket.rows) {
                    if (typeIds.contains(row.typeId)) {
                        rows.add(row);
                        continue;
                    }
                    // 套餐的分类是 "taocan"，所选的菜按各自的分类打
                    for (Row sub : row.subs) {
                        if (typeIds.contains(sub.typeId)) rows.add(sub);
                    }
                }
            }
            // A printer whose categories match nothing gets no broadcast.
            if (rows.isEmpty()) continue;
            // Any printer_size other than "58mm", including null, uses the 48-column layout.
            int width = "58mm".equals(printer.printer_size) ? 32 : 48;
            ArrayList<byte[]> data = new ArrayList<byte[]>();
            // In split mode the blocks are copies × rows. For example, 2 copies of 3 rows give 6
            // blocks: all rows of the first copy, then all rows of the second. Otherwise there is
            // one block per copy.
            for (int c = 0; c < copies; c++) {
                if (printer.isFendan == 1) {
                    for (Row row : rows) {
                        data.add(buildTicket(ticket, java.util.Collections.singletonList(row), width, bigFont));
                    }
                } else {
                    data.add(buildTicket(ticket, rows, width, bigFont));
                }
            }
            // Each printer gets one broadcast holding all its blocks, together with the full
            // printer list string.
            send(printer.ip, data, printerList);
        }
    }

    private void send(String ip, ArrayList<byte[]> data, String printerList) {
        // The byte blocks travel as a serializable ArrayList extra under "data", alongside "ip"
        // and "printer_list".
        Intent intent = new Intent(ACTION_KITCHEN_PRINT_DATA);
        intent.setPackage(getPackageName());
        intent.putExtra("ip", ip);
        intent.putExtra("data", data);
        intent.putExtra("printer_list", printerList);
        sendBroadcast(intent);
    }

    /**
     * The GB2312 byte length counts a Chinese character as 2 columns and ASCII as 1, matching how
     * many columns the text takes on paper. The character count is used only if the charset is
     * unavailable.
     */
    private static int textWidth(String s) {
        try {
            return s.getBytes("GB2312").length;
        } catch (UnsupportedEncodingException e) {
            return s.length();
        }
    }

    /**
     * Returns width copies of c and then a newline, used as a full-width rule.
     */
    private static String line(char c, int width) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < width; i++) sb.append(c);
        return sb.append("\n").toString();
    }

    /** 左边菜名、右边数量，一行放不下时菜名单独一行 */
    private static String leftRight(String left, String right, int width) {
        // With width 32, "菜品" and "数量" take 4 columns each, leaving 24 spaces. When left is too
        // long, it ends its own line and right is padded to the right edge of the next line. If
        // right alone is wider than width, no spaces are added.
        int space = width - textWidth(left) - textWidth(right);
        StringBuilder sb = new StringBuilder(left);
        if (space < 1) {
            sb.append("\n");
            space = width - textWidth(right);
        }
        for (int i = 0; i < space; i++) sb.append(' ');
        return sb.append(right).append("\n").toString();
    }

    private byte[] buildTicket(Ticket t, List<Row> rows, int width, boolean bigFont) {
        EscCommand esc = new EscCommand();
        // The printer is reset at the start of every block, so each ticket begins from default
        // modes whatever the previous one left set.
        esc.addArrayToCommand(new byte[]{0x1B, 0x40});// 初始化
        esc.addArrayToCommand(new byte[]{0x1C, 0x26});// 中文模式
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addArrayToCommand(new byte[]{0x1C, 0x21, 0x0C});// 中文倍高倍宽
        esc.addText(t.title + "\n");
        if (!TextUtils.isEmpty(t.tableName)) {
            esc.addText("桌号:" + t.tableName + "\n");
        }
        if (!TextUtils.isEmpty(t.takeFoodCode)) {
            esc.addText("取餐号:" + t.takeFoodCode + "\n");
        }
        // Size and modes go back to normal here, so only the title, table and pickup number print
        // large.
        esc.addArrayToCommand(new byte[]{0x1C, 0x21, 0x00});
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        if (!TextUtils.isEmpty(t.shopName)) {
            esc.addText(t.shopName + "\n");
        }
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText(line('-', width));
        if (!TextUtils.isEmpty(t.orderNo)) esc.addText("单号:" + t.orderNo + "\n");
        if (!TextUtils.isEmpty(t.personNum)) esc.addText("人数:" + t.personNum + "\n");
        if (!TextUtils.isEmpty(t.userName)) esc.addText("操作员:" + t.userName + "\n");
        // An empty time prints the current local time in "yyyy-MM-dd HH:mm:ss".
        esc.addText("时间:" + (TextUtils.isEmpty(t.time)
                ? new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) : t.time) + "\n");
        esc.addText(line('-', width));
        esc.addText(leftRight("菜品", "数量", width));
        if (bigFont) {
            // The large mode set here lasts until the reset after the dish loop, so only dish
            // lines are enlarged. With width 48 the dish lines are then laid out for 24 columns.
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
            esc.addArrayToCommand(new byte[]{0x1C, 0x21, 0x0C});
        }
        // 倍宽时每行字数减半
        int rowWidth = bigFont ? width / 2 : width;
        for (Row row : rows) {
            esc.addText(leftRight(row.name + row.remark, "x" + row.count + row.unit, rowWidth));
            for (Row sub : row.subs) {
                // Sub-dish lines are indented two spaces with "x" and the count, without right
                // alignment or unit.
                esc.addText("  " + sub.name + " x" + sub.count + "\n");
            }
        }
        if (bigFont) {
            esc.addArrayToCommand(new byte[]{0x1C, 0x21, 0x00});
            esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        }
        esc.addText(line('-', width));
        if (!TextUtils.isEmpty(t.note)) {
            esc.addText("备注:" + t.note + "\n");
        }
        // Three blank lines are fed before the cut so the last text clears the cutter.
        esc.addPrintAndFeedLines((byte) 3);
        esc.addCutAndFeedPaper((byte) 1);
        return toBytes(esc.getCommand());
    }

    private void printTest(String ip, int type) {
        if (TextUtils.isEmpty(ip)) return;
        // type 0 means 58 mm paper with 32 columns; any other value means 80 mm with 48.
        int width = type == 0 ? 32 : 48;
        EscCommand esc = new EscCommand();
        esc.addArrayToCommand(new byte[]{0x1B, 0x40});
        esc.addArrayToCommand(new byte[]{0x1C, 0x26});
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText("厨房打印测试\n");
        esc.addText(line('-', width));
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addText("打印机:" + ip + "\n");
        esc.addText("纸宽:" + (type == 0 ? "58mm" : "80mm") + "\n");
        esc.addText("时间:" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()) + "\n");
        esc.addPrintAndFeedLines((byte) 3);
        esc.addCutAndFeedPaper((byte) 1);
        ArrayList<byte[]> data = new ArrayList<byte[]>();
        data.add(toBytes(esc.getCommand()));
        send(ip, data, BaseApplication.getPrefs().getString("kitchen_printer_list", ""));
    }

    /**
     * EscCommand returns boxed Bytes; each one is unboxed into a plain array of the same length.
     */
    private static byte[] toBytes(Vector<Byte> command) {
        byte[] bytes = new byte[command.size()];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = command.get(i);
        }
        return bytes;
    }
}
