/*
 * Same signing flow as LoginRequest, except that it first reads lwm_sess_token from the app's
 * shared preferences. That token is then included in both the signed list and the returned map.
 */
package com.velnora.zhipuzi.seller.bean;

import android.content.SharedPreferences;
import android.net.Uri;

import com.velnora.zhipuzi.seller.base.BaseApplication;
import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 获取登陆的时候的通用请求参数加入lwm_sess_token
 */

public class LoginRequest2 {
    public static HashMap<String, String> getCommonRequestParams(Map<String, String> loginRequestParams){
        SharedPreferences preferences = BaseApplication.getPrefs();
        //需要排序的 参数放进去
        ArrayList<String> list = new ArrayList<String>();
        //把请求参数放入数组list中,用于参与签名。
        HashMap<String, String> loginparams = new HashMap<String, String>();
        // Falls back to an empty string when no token is stored, so the request is still signed
        // and sent, with an empty token.
        String token = preferences.getString("lwm_sess_token","");
        // The token is added ahead of the caller's parameters, and its value is not URI-encoded,
        // unlike theirs.
        list.add("lwm_sess_token=" + token);
        for(Map.Entry<String, String> entry : loginRequestParams.entrySet()){
            String key = entry.getKey();
            String value = entry.getValue();
            //参与签名的参数值用 Uri.encode(value, "UTF-8") 编码
            list.add(key + "=" + Uri.encode(value,"UTF-8"));
            //原始参数值放入返回的map
            loginparams.put(key, value);
        }
        //获取五位随机数
        String nonce = StringRandom.getRandomString(5);
        //获取时间戳
        String timestamp = MyDateUtils.getTimestamp();
        //生成签名
        String sign = NewSign.getNewSign2("YOUR_LWM_APPID", timestamp, nonce, "YOUR_SIGN_SECRET", list);
        //把提交的必须字段 放到 HashMap 中。
        loginparams.put("lwm_appid", "YOUR_LWM_APPID");
        loginparams.put("nonce", nonce);
        loginparams.put("timestamp", timestamp);
        loginparams.put("sign", sign);
        // Put last, so it replaces any lwm_sess_token the caller passed, although such a caller
        // entry would still appear in the signed list beside the stored one.
        loginparams.put("lwm_sess_token",token);
        return loginparams;
    }
}
