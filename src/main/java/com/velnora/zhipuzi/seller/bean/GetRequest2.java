/*
 * Signs a request made with a username and password rather than a session token, and returns the
 * parameters to send together with the nonce, timestamp and sign.
 */
package com.velnora.zhipuzi.seller.bean;

import android.net.Uri;

import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetRequest2 {


	public static HashMap<String, String> old(Map<String, String> params) {
		ArrayList<String> paramsList = new ArrayList<>();
		HashMap<String, String> finalMap = new HashMap<>();
		String nonce;//随机数
		String timestamp;//时间戳
		String username = "";//用户名
		String password = "";//密码
		// 遍历传入的参数
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String val = entry.getValue();
			// Keys match case-insensitively. The username is sent but not signed, the password
			// only reaches the signer, the url is signed but not sent, and every other key is both
			// signed and sent with its value left unencoded.
			if(key.equalsIgnoreCase("username")){
				username = val;
				finalMap.put(key, val);
			}else if(key.equalsIgnoreCase("password")){
				password = val;
			}else if(key.equalsIgnoreCase("url")){
				paramsList.add(key + "=" + val);
			}else{
				paramsList.add(key + "=" + val);
				finalMap.put(key, val);
			}
		}


		String APP_KEY = "YOUR_APP_ID";
		// Only the app id is URL-encoded in the signed list.
		paramsList.add("lwm_appid="+Uri.encode(APP_KEY,"UTF-8"));
		finalMap.put("lwm_appid", APP_KEY);

		nonce = StringRandom.getRandomString(5);
		timestamp = MyDateUtils.getTimestamp();


		// A missing username or password reaches the signer as an empty string.
		String sign = NewSign.getNewSign(timestamp,nonce,username,password,paramsList);
		finalMap.put("nonce", nonce);
		finalMap.put("timestamp", timestamp);
		finalMap.put("sign", sign);

		return finalMap;
	}
}
