/*
 * Builds the signed parameter map for a request made with a logged-in session. It lists the
 * session token and then every caller parameter as key=encoded value. It signs that list with the
 * app id, a fresh nonce, a timestamp and the app secret, and returns the raw values plus the
 * signing fields.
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

public class GetRequest  {
    public static  HashMap<String,String> getCommonRequestParams(Map<String,String> params){
        SharedPreferences prefs= BaseApplication.getPrefs();
        ArrayList<String> paramsList=new ArrayList<String>();
        HashMap<String,String> finalMap=new HashMap<String,String>();
        // A missing token becomes an empty string, which is still signed and sent.
        String sess_token = prefs.getString("lwm_sess_token","");
        paramsList.add("lwm_sess_token="+sess_token);
        //遍历传入的参数
        for(Map.Entry<String, String> entry:params.entrySet()) {
            String key=entry.getKey();
            String val=entry.getValue();
            paramsList.add(key+"="+ Uri.encode(val,"UTF-8"));
            finalMap.put(key,val);
        }
        String nonce=StringRandom.getRandomString(5);
        String timestamp= MyDateUtils.getTimestamp();
        String APP_KEY = "YOUR_APP_ID";
        String lwm_appKey = "YOUR_APP_SECRET";
        String sign= NewSign.getNewSign2(APP_KEY,timestamp,nonce,lwm_appKey,paramsList);
        finalMap.put("lwm_appid", APP_KEY);
        finalMap.put("nonce",nonce);
        finalMap.put("timestamp",timestamp);
        // These puts come after the caller's entries, so they overwrite any caller key of the same
        // name; the secret goes only into the signature, never into the map.
        finalMap.put("sign", sign);
        finalMap.put("lwm_sess_token",sess_token);
        return finalMap;
    }

}
