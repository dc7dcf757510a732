/*
 * Builds a signed parameter map from caller parameters for login-time requests, adding an app id,
 * a nonce, a timestamp and the sign.
 */
package com.velnora.zhipuzi.seller.bean;

import android.net.Uri;

import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LoginRequest {

	public static HashMap<String, String> login(
			Map<String, String> loginRequestParams) {
		// 需要排序的 参数放进去
		ArrayList<String> list = new ArrayList<String>();
		// 把请求参数放入数组list中,用于参与签名。
		HashMap<String, String> loginparams = new HashMap<String, String>();
		// Each entry goes into the signing list with its value URI-encoded, while the returned map
		// keeps the raw value; entries follow the input map's iteration order.
		for (Map.Entry<String, String> entry : loginRequestParams.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue();
			// 参与签名的参数值用 Uri.encode(value, "UTF-8") 编码
			list.add(key + "="
					+ Uri.encode(value, "UTF-8"));
			// 原始参数值放入返回的map
			loginparams.put(key, value);
		}
		// 获取五位随机数
		String nonce = StringRandom.getRandomString(5);
		// 获取时间戳
		String timestamp = MyDateUtils.getTimestamp();
		// 生成签名
		String sign = NewSign.getNewSign2("YOUR_LWM_APPID",timestamp,nonce,
				"YOUR_SIGN_SECRET",list );
		// 把提交的必须字段 放到 HashMap 中。
		loginparams.put("lwm_appid", "YOUR_LWM_APPID");
		// These puts come after the loop, so a caller key named lwm_appid, nonce, timestamp or
		// sign is overwritten.
		loginparams.put("nonce", nonce);
		loginparams.put("timestamp", timestamp);
		loginparams.put("sign", sign);
		return loginparams;

	}

}
