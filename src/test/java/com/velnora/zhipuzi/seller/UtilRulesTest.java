package com.velnora.zhipuzi.seller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.base.HttpCallback;
import com.velnora.zhipuzi.seller.bean.GetRequest;
import com.velnora.zhipuzi.seller.bean.LoginRequest;
import com.velnora.zhipuzi.seller.util.FormatUtil;
import com.velnora.zhipuzi.seller.util.HexDump;
import com.velnora.zhipuzi.seller.util.MD5;
import com.velnora.zhipuzi.seller.util.PrintUtils.EscCommand;
import com.velnora.zhipuzi.seller.util.PrintUtils.UsbPrintUtils;
import com.velnora.zhipuzi.seller.util.SendRequestToServicer;
import com.velnora.zhipuzi.seller.util.StringUtils;
import com.velnora.zhipuzi.seller.util.networkutils.OkhttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;

/**
 * The small rules that jobs rest on: password digests, price text, request signing, the ESC/POS
 * bytes of a receipt, card numbers, pay codes, and one result per request. Robolectric is needed
 * for Uri/TextUtils (signing) and the application's preferences (session token).
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    private static String md5Hex(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** Digests as each job sends them: login (lower case), new member (upper case), pay password. */
    @Test
    public void passwordDigestsAsTheJobsSendThem() {
        // LoginActivity: BIGMD5(password).toLowerCase()
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.BIGMD5("123456").toLowerCase());
        // AddVipActivity / AddVipNewActivity send BIGMD5 as is
        assertEquals("E10ADC3949BA59ABBE56E057F20F883E", MD5.BIGMD5("123456"));
        // EditPassActivity: MD5 of the pay password, lower case; text is digested as UTF-8
        assertEquals("e10adc3949ba59abbe56e057f20f883e", MD5.MD5("123456"));
        assertEquals("a7bac2239fcdcb3a067903d8077c4a07", MD5.MD5("中文"));
    }

    /** Prices as the fast-food screens show them: DecimalFormat("#0.00") then numFormat. */
    @Test
    public void priceTextDropsOnlyTrailingDecimalZeros() {
        DecimalFormat priceFormat = new DecimalFormat("#0.00");
        assertEquals("12.5", FormatUtil.numFormat(priceFormat.format(12.5f)));
        assertEquals("3", FormatUtil.numFormat(priceFormat.format(3f)));
        assertEquals("100", FormatUtil.numFormat(priceFormat.format(100f)));
        // goodsInfo.price without a decimal point is shown unchanged (its zeros are the number's)
        assertEquals("200", FormatUtil.numFormat("200"));
    }

    /**
     * LoginRequest and GetRequest sign the sorted "key=Uri.encode(value)" list plus lwm_appid, nonce
     * and timestamp: sign = MD5upper(MD5lower(joined by &) + secret). The returned nonce/timestamp
     * are the ones signed; the timestamp is the current Unix second.
     */
    @Test
    public void requestSignsAreReproducibleFromTheirNonceAndTimestamp() throws Exception {
        long before = System.currentTimeMillis() / 1000;
        Map<String, String> login = new LinkedHashMap<>();
        login.put("username", "cy demo");
        login.put("password", "e10adc3949ba59abbe56e057f20f883e");
        HashMap<String, String> sent = LoginRequest.login(login);
        long after = System.currentTimeMillis() / 1000;

        String ts = sent.get("timestamp");
        assertEquals(10, ts.length());
        assertTrue(Long.parseLong(ts) >= before && Long.parseLong(ts) <= after);
        String nonce = sent.get("nonce");
        assertEquals(5, nonce.length());
        assertEquals("cy demo", sent.get("username"));
        assertEquals("YOUR_LWM_APPID", sent.get("lwm_appid"));
        String signed = "lwm_appid=YOUR_LWM_APPID&nonce=" + nonce
                + "&password=e10adc3949ba59abbe56e057f20f883e&timestamp=" + ts + "&username=cy%20demo";
        assertEquals(md5Hex(md5Hex(signed) + "YOUR_SIGN_SECRET").toUpperCase(), sent.get("sign"));

        // Session calls also sign (and send) the stored lwm_sess_token
        BaseApplication.getPrefs().edit().putString("lwm_sess_token", "t1").commit();
        Map<String, String> query = new HashMap<>();
        query.put("shop_id", "101");
        HashMap<String, String> sent2 = GetRequest.getCommonRequestParams(query);
        assertEquals("t1", sent2.get("lwm_sess_token"));
        assertEquals("101", sent2.get("shop_id"));
        String signed2 = "lwm_appid=YOUR_APP_ID&lwm_sess_token=t1&nonce=" + sent2.get("nonce")
                + "&shop_id=101&timestamp=" + sent2.get("timestamp");
        assertEquals(md5Hex(md5Hex(signed2) + "YOUR_APP_SECRET").toUpperCase(), sent2.get("sign"));
    }

    private static byte[] bytes(Vector<Byte> command) {
        byte[] out = new byte[command.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = command.get(i);
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            out.write(p, 0, p.length);
        }
        return out.toByteArray();
    }

    private static byte[] b(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    /**
     * The scan-cashier receipt head of USBGpService, byte for byte: ESC @, ESC a 1, FS ! 0x0C,
     * ESC ! 0x30, the GB2312 title, FS ! 0, ESC ! 0, ESC a 0, LF, then the tail ESC d 3 and GS V 66 1;
     * plus the kitchen ticket's bold double size (ESC ! 0x38) and the double-height item line (ESC ! 0x10).
     */
    @Test
    public void receiptCommandsAreTheEscPosBytes() {
        EscCommand esc = new EscCommand();
        esc.addArrayToCommand(UsbPrintUtils.setChineses());
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addArrayToCommand(UsbPrintUtils.setChinesesDouble());
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        esc.addText("扫码收款小票" + "\n", "GB2312");
        esc.addArrayToCommand(UsbPrintUtils.setNoChinesesDouble());
        esc.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
        esc.addPrintAndLineFeed();
        esc.addText("金额: 8.5\n", "GB2312");
        esc.addSelectJustification(EscCommand.JUSTIFICATION.RIGHT);
        esc.addPrintAndFeedLines((byte) 3);
        esc.addCutAndFeedPaper((byte) 0x01);

        byte[] expected = concat(
                b(0x1B, 0x40),                  // ESC @  initialise
                b(0x1B, 0x61, 0x01),            // ESC a 1 centre
                b(0x1C, 0x21, 0x0C),            // FS ! : Chinese double width + height
                b(0x1B, 0x21, 0x30),            // ESC ! : double height + double width
                b(0xC9, 0xA8, 0xC2, 0xEB, 0xCA, 0xD5, 0xBF, 0xEE, 0xD0, 0xA1, 0xC6, 0xB1, 0x0A), // 扫码收款小票\n
                b(0x1C, 0x21, 0x00),            // FS ! 0
                b(0x1B, 0x21, 0x00),            // ESC ! 0
                b(0x1B, 0x61, 0x00),            // ESC a 0 left
                b(0x0A),                        // LF
                b(0xBD, 0xF0, 0xB6, 0xEE, ':', ' ', '8', '.', '5', 0x0A), // 金额: 8.5\n
                b(0x1B, 0x61, 0x02),            // ESC a 2 right
                b(0x1B, 0x64, 0x03),            // ESC d 3 feed three lines
                b(0x1D, 0x56, 0x42, 0x01));     // GS V 66 1 feed and cut
        assertArrayEquals(expected, bytes(esc.getCommand()));

        EscCommand kitchen = new EscCommand();
        kitchen.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.ON,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF);
        kitchen.addSelectPrintModes(EscCommand.FONT.FONTA, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.ON, EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF);
        kitchen.addSelectPrintModes(EscCommand.FONT.FONTB, EscCommand.ENABLE.OFF,
                EscCommand.ENABLE.OFF, EscCommand.ENABLE.OFF, EscCommand.ENABLE.ON);
        assertArrayEquals(b(0x1B, 0x21, 0x38, 0x1B, 0x21, 0x10, 0x1B, 0x21, 0x81), bytes(kitchen.getCommand()));
    }

    /**
     * NFC card: tag id bytes -> hex -> decimal card number (what the member look-up sends);
     * the member card number printed on a receipt is masked.
     */
    @Test
    public void cardNumbersAreConvertedAndMasked() {
        byte[] id = {(byte) 0xDE, (byte) 0xAD, (byte) 0xBE, (byte) 0xEF};
        assertEquals("DEADBEEF", HexDump.toHexString(id));
        assertEquals("3735928559", HexDump.hex2Change(HexDump.toHexString(id)));
        assertEquals("1185", HexDump.hex2Change(HexDump.toHexString(new byte[]{0x04, (byte) 0xA1})));

        assertEquals("138****5678", StringUtils.GetHidingString("13812345678"));
        assertEquals("1234567", StringUtils.GetHidingString("1234567"));
    }

    /** The scanned pay code picks the channel: 1 WeChat, 2 Alipay, 3 UnionPay, 0 member code. */
    @Test
    public void payCodeTypeFollowsPrefixAndLength() {
        assertEquals(1, StringUtils.IsWeixinOrAlipay("134567890123456789"));
        assertEquals(2, StringUtils.IsWeixinOrAlipay("284567890123456789"));
        assertEquals(2, StringUtils.IsWeixinOrAlipay("3045678901234567"));
        assertEquals(3, StringUtils.IsWeixinOrAlipay("6212345678901234567"));
        // WeChat prefix but 17 digits, a 16-prefixed code, letters: all member codes
        assertEquals(0, StringUtils.IsWeixinOrAlipay("13456789012345678"));
        assertEquals(0, StringUtils.IsWeixinOrAlipay("164567890123456789"));
        assertEquals(0, StringUtils.IsWeixinOrAlipay("VIP8800123"));
    }

    /** A non-2xx answer gives one failure and one finish (onStart), even when its body parses. */
    @Test
    public void serverErrorStatusGivesOneResult() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(500).setBody("{\"errcode\":0,\"errmsg\":\"ok\"}"));
        server.start();
        final List<String> got = new ArrayList<>();
        OkhttpUtils.getInstance().excuteOnUiThread(5, new HashMap<String, String>(), server.url("/x").toString(), new HttpCallback() {
            @Override public void onStart() { got.add("start"); }
            @Override public void onRetry(int pRequestCode) { got.add("retry"); }
            @Override public void onJsonResponse(JSONObject pResponse, int pRequestCode) { got.add("json"); }
            @Override public void onFailure(Call pCall, int pRequestCode, Exception pException) { got.add("failure"); }
            @Override public void onJsonSuccess(JSONObject pData, int pRequestCode) { got.add("success"); }
            @Override public void onObjectFailure(Object pContent, int pRequestCode, Exception pException) { got.add("object"); }
        }, 1, null);
        for (int i = 0; i < 40 && got.size() < 4; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        server.shutdown();
        assertEquals(java.util.Arrays.asList("failure", "start"), got);
    }

    /** SendRequestToServicer without parameters still posts the request. */
    @Test
    public void requestWithoutParametersIsPosted() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"errcode\":0}"));
        server.start();
        SendRequestToServicer.sendOnBackGroung(null, server.url("/y").toString());
        okhttp3.mockwebserver.RecordedRequest request = server.takeRequest(5, java.util.concurrent.TimeUnit.SECONDS);
        server.shutdown();
        assertEquals("POST /y", request.getMethod() + " " + request.getPath());
    }

    /** UsbPrintUtils.PrintText tells its caller whether the text went out: not with no socket open, yes once connected. */
    @Test
    public void printTextTellsWhetherTheTextWasWritten() throws Exception {
        UsbPrintUtils printer = new UsbPrintUtils();
        try (java.net.ServerSocket device = new java.net.ServerSocket(0)) {
            assertFalse(printer.PrintText("合计：40.00元", 0, 0, 0));
            assertTrue(printer.Open("127.0.0.1", device.getLocalPort()));
            assertTrue(printer.PrintText("合计：40.00元", 0, 0, 0));
            printer.Close();
        }
    }
}
