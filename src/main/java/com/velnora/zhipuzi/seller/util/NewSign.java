/*
 * Builds a request signature from the caller's parameters plus nonce and timestamp (and username
 * or app id). Both methods sort the "name=value" strings, join them with "&" and append the key;
 * getNewSign2 first passes the joined string through MD5.MD5. The result of MD5.BIGMD5 is
 * returned.
 */
package com.velnora.zhipuzi.seller.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public class NewSign {

    private NewSign() {
    }

    /**
     * The three entries are added to the caller's list itself, so that list grows by three on
     * every call.
     */
    public static String getNewSign(String timeStamp, String nonce_str, String username,String key,ArrayList<String> list) {
        String nonce = "nonce="+nonce_str;
        list.add(nonce);

        String timestamp="timestamp="+timeStamp;
        list.add(timestamp);



        String userName="username="+username;
        list.add(userName);

        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        // Sorting makes the output independent of the order of the list.
        Arrays.sort(strings);
        String s = "";

        for (int i = 0; i < strings.length; i++) {
            s += strings[i] + "&";

        }
        // At least three entries are always present, so the trailing "&" is always removed here.
        if (!TextUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        System.out.println("sendr--before---"+s);
        // The key is appended with no separator: "a=1&nonce=n&timestamp=t&username=u" plus key "k"
        // ends in "username=uk".
        s = s+key;

        return MD5.BIGMD5(s);
    }

    public static String getNewSign2(String lwm_appid,String timeStamp, String nonce_str,String key, ArrayList<String> list) {
        String lwm = "lwm_appid=" + lwm_appid;
        list.add(lwm);

        String nonce = "nonce=" + nonce_str;
        list.add(nonce);

        String timestamp = "timestamp=" + timeStamp;
        list.add(timestamp);

        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i);
        }
        Arrays.sort(strings);
        String s = "";

        for (int i = 0; i < strings.length; i++) {
            s += strings[i] + "&";

        }
        if (!TextUtils.isEmpty(s)) {
            s = s.substring(0, s.length() - 1);
        }
        System.out.println("sendr--before---"+s);
        // Only the digest of the joined string, with the key appended, goes to the final hash.
        s = MD5.MD5(s) +key;
        return MD5.BIGMD5(s);
    }

}
