/*
 * Builds signed parameter maps for the cashier calls named by its methods: pay, cancel, status
 * check, order list and order detail. Each method follows the same steps. It collects key=value
 * strings led by url, draws a fresh five-character nonce and a timestamp, and passes them with the
 * account name, password and strings to NewSign.getNewSign. The returned map carries nonce,
 * username, timestamp, sign and the same business values. It does not carry url or password, which
 * only feed the signature.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class ScanCashierRequest {

    /**
     * password only signs the request, while passWord is an optional extra sent as
     * weixin_password. The other business arguments go into both the signature list and the map
     * under the same keys.
     */
    public static HashMap<String, String> getPayRequest(String userName, String password, String url, String amount,
                                                        String codeType, String qrCode, String cardNum, String cardCode, String passWord) {
        ArrayList<String> signLists = new ArrayList<>();
        signLists.add("url=" + url);
        signLists.add("value=" + amount);
        signLists.add("zhifu_type=" + codeType);
        signLists.add("zhifu_code=" + qrCode);
        signLists.add("card_no=" + cardNum);
        signLists.add("card_identify=" + cardCode);
        // This check is repeated below so that the signed strings and the sent map either both
        // carry weixin_password or both omit it. A blank passWord leaves it out of each.
        if (!TextUtils.isEmpty(passWord)) {
            signLists.add("weixin_password=" + passWord);
        }

        // Drawn anew on each call, so two calls with identical arguments still produce different
        // nonce, timestamp and sign values.
        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        // The strings are handed to NewSign.getNewSign in the order they were added above.
        String sign = NewSign.getNewSign(timestamp, nonce, userName, password, signLists);

        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("username", userName);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        // These values must match what was signed. Changing a key or value here but not in
        // signLists, or the reverse, sends a sign computed over different data.
        params.put("value", amount);
        params.put("zhifu_type", codeType);
        params.put("zhifu_code", qrCode);
        params.put("card_no", cardNum);
        params.put("card_identify", cardCode);
        if (!TextUtils.isEmpty(passWord)) {
            params.put("weixin_password", passWord);
        }

        return params;
    }

    /**
     * Same steps as getPayRequest, with out_trade_no as the only business value.
     */
    public static HashMap<String, String> getCancelOrderRequest(String userName, String password, String url, String outTradeNo) {
        ArrayList<String> signLists = new ArrayList<>();
        signLists.add("url=" + url);
        signLists.add("out_trade_no=" + outTradeNo);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSign(timestamp, nonce, userName, password, signLists);

        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("username", userName);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("out_trade_no", outTradeNo);

        return params;
    }

    /**
     * Builds the same map shape as getCancelOrderRequest. The two differ only in the url the
     * caller passes, and that url changes the sign.
     */
    public static HashMap<String, String> getCheckOrderStatusRequest(String userName, String password, String url, String outTradeNo) {
        ArrayList<String> signLists = new ArrayList<>();
        signLists.add("url=" + url);
        signLists.add("out_trade_no=" + outTradeNo);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSign(timestamp, nonce, userName, password, signLists);

        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("username", userName);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("out_trade_no", outTradeNo);

        return params;
    }


    /**
     * page goes into both the signature and the map exactly as given, with no range check.
     */
    public static HashMap<String, String> getOrderListRequest(String userName, String password, String url,String page) {
        ArrayList<String> signLists = new ArrayList<>();
        signLists.add("url=" + url);
        signLists.add("page=" + page);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSign(timestamp, nonce, userName, password, signLists);

        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("username", userName);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("page", page);

        return params;

    }

    /**
     * Signs the order id and sends it under the key id.
     */
    public static HashMap<String, String> getOrderDetailRequest(String userName, String password, String url,String id) {
        ArrayList<String> signLists = new ArrayList<>();
        signLists.add("url=" + url);
        signLists.add("id=" +id);

        String nonce = StringRandom.getRandomString(5);
        String timestamp = MyDateUtils.getTimestamp();
        String sign = NewSign.getNewSign(timestamp, nonce, userName, password, signLists);

        HashMap<String, String> params = new HashMap<>();
        params.put("nonce", nonce);
        params.put("username", userName);
        params.put("timestamp", timestamp);
        params.put("sign", sign);
        params.put("id", id);

        return params;

    }
}
