package com.velnora.zhipuzi.seller.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.UIUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;

/**
 * 蓝牙小票打印服务：接收各页面发来的打印请求（外卖/堂食/快餐/收银台/排队/预订/积分兑换等），
 * 按 action 选标题，把 intent 里的订单数据排成文本小票，按设置的份数（ble_print_num）交给打印机。
 * 本机没有蓝牙打印机，打印出口是 StandInPrinter。
 */
public class PrinterService extends IntentService {

    private static final Map<String, String> TITLES = new HashMap<>();

    static {
        TITLES.put("action_print_Take_Out_Now", "外卖订单");
        TITLES.put("action_print_Eat_In_Now", "堂食订单");
        TITLES.put("ACTION_PRINT_Fast_Food", "快餐结算单");
        TITLES.put("ACTION_PRINT_Weight", "称重结算单");
        TITLES.put("ACTION_PRINT_saoma", "扫码点餐结算单");
        TITLES.put("ACTION_PRINT_Rapid_Cash", "快速收银结算单");
        TITLES.put("ACTION_PRINT_Dinner", "正餐结算单");
        TITLES.put("action_print_Integral", "积分兑换");
        TITLES.put("action_print_shouyintai", "收银台收款通知");
        TITLES.put("action_print_shouyintai_now_info", "收银台收款通知");
        TITLES.put("action_print_scan_cashier", "扫码收银");
        TITLES.put("action_print_scan_cashier_detail", "扫码收银详情");
        TITLES.put("action_print_zhengcan_yulan_order", "预览单");
        TITLES.put("action_print_zhengcan_jiesuanorder", "结算单");
        TITLES.put("action_print_kuaican_jiesuanorder", "结算单");
        TITLES.put("action_print_h5_order", "点餐单");
        TITLES.put("action_print_booking_order", "预订单");
        TITLES.put("action_print_lineup_order", "排队小票");
        TITLES.put("action_third_push_cancel_refund_now", "取消/退款单");
        TITLES.put("action_print_test", "打印测试");
    }

    private SharedPreferences preferences;
    private String printContent;//打印二维码下方地内容

    public PrinterService() {
        super("PrinterService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = BaseApplication.getPrefs();
        printContent = preferences.getString("print_content", "");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        String title = TITLES.get(intent.getAction());
        if (title == null) {
            return;
        }
        try {
            String ticket = buildTicket(title, intent);
            for (int i = 0; i < preferences.getInt("ble_print_num", 1); i++) {
                StandInPrinter.printText(ticket);
            }
        } catch (Exception e) {
            UIUtils.showToastSafe("打印失败！");
        }
    }

    /**
     * 小票：标题、intent 中的各项数据，末尾是打印时间和自定义内容。
     */
    private String buildTicket(String title, Intent intent) {
        StringBuilder sb = new StringBuilder();
        boolean is80mm = !preferences.getBoolean("is_58_mm_print", true);
        String line = is80mm ? "------------------------------------------------" : "--------------------------------";
        sb.append(title).append("\n").append(line).append("\n");
        Bundle extras = intent.getExtras();
        if (extras != null) {
            Gson gson = new Gson();
            for (String key : new TreeSet<>(extras.keySet())) {
                Object value = extras.get(key);
                if (value == null) {
                    continue;
                }
                if (value instanceof String || value instanceof Number || value instanceof Boolean) {
                    sb.append(key).append("：").append(value).append("\n");
                } else {
                    appendJson(sb, key, gson.toJsonTree(value), line);
                }
            }
        }
        sb.append(line).append("\n");
        sb.append("打印时间：").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())).append("\n");
        if (printContent != null && printContent.length() > 0) {
            sb.append(printContent).append("\n");
        }
        return sb.toString();
    }

    /** 对象逐项成行；列表（如商品）每项一行，行内各值以空格分隔。 */
    private void appendJson(StringBuilder sb, String key, JsonElement element, String line) {
        if (element == null || element.isJsonNull()) {
            return;
        }
        if (element.isJsonPrimitive()) {
            sb.append(key).append("：").append(element.getAsString()).append("\n");
        } else if (element.isJsonArray()) {
            JsonArray array = element.getAsJsonArray();
            if (array.size() == 0) {
                return;
            }
            sb.append(key).append("：\n");
            for (JsonElement item : array) {
                sb.append(joinValues(item)).append("\n");
            }
        } else {
            JsonObject object = element.getAsJsonObject();
            List<String> nested = new ArrayList<>();
            for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    sb.append(entry.getKey()).append("：").append(entry.getValue().getAsString()).append("\n");
                } else {
                    nested.add(entry.getKey());
                }
            }
            for (String name : nested) {
                appendJson(sb, name, object.get(name), line);
            }
        }
    }

    private String joinValues(JsonElement item) {
        if (item.isJsonPrimitive()) {
            return item.getAsString();
        }
        StringBuilder sb = new StringBuilder();
        if (item.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : item.getAsJsonObject().entrySet()) {
                if (entry.getValue().isJsonPrimitive()) {
                    if (sb.length() > 0) sb.append(" ");
                    sb.append(entry.getValue().getAsString());
                }
            }
        }
        return sb.toString();
    }
}
