/*
 * Builds the signed parameter map for one payment submission. Each input becomes a "key=value"
 * string in a list that feeds the signature, and the same key with the raw value goes into the
 * returned map. The map also gets a five-character nonce, a timestamp, the username and the
 * computed sign. The signature comes from NewSign.getNewSign, given the timestamp, nonce,
 * username, signing key and that list. So the list and the map must be kept in step whenever a
 * parameter is added or renamed.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class KCPayRequest {
	/**
	 * A static method that shares the class name; it has a return type, so it is not a constructor
	 * and is called as KCPayRequest.KCPayRequest(...). The first parameter is spelled userame and
	 * is sent under the key username. sign_key only feeds the signature and never appears in the
	 * result.
	 */
	public static HashMap<String, String> KCPayRequest(String userame,
			String sign_key, String url, String shop_id, String order_no,
			String food_list, String person_num, String table_name, String note,
			String dabao_price, String food_price, String total_price,
			String discount, String coupon, String price_plus,
			String price_moling, String yingshou_value, String shishou_value,
			String zhaoling_value, String zhifu_type, String zhifu_code,
			String card_no, String member_id, String buying_price_total,
			String phone, String pay_password, String zhifu_name,
			String zidingyi_pay_id, String is_guazhang, String guazhang,
			String foodpackage_array, String item, String coupon_value,
			String coupon_id, String member_delete, String promotion,
			String weixin_password, String timescouponId,
			String goodscouponId, String isEqCardDiscount, String eqCardDiscountValue,
			String memberLevelValue,String timeCouponType,String timeCouponDiscountValue,
			String timeCouponFullReduceValue,String timeCouponOfferValue,String timeCouponBandFoodValue,
			String goodsCouponBandFoodValue,String lewaimai_customer_id,String promotion_value,
			String memberDiscountMoney,String shopDiscountMoney,String timescouponDiscountMoney,
			String eqCardDiscountMoney,String totalDeleteMoney)
	{
		// 把请求参数放入数组中，用于参与签名
		ArrayList<String> list = new ArrayList<String>();
		// url is signed but never put into the returned map; it is the only list entry without a
		// map counterpart.
		list.add("url=" + url);
		// String concatenation turns a null argument into the text "null" in the signed entry,
		// while the map stores the null itself.
		list.add("shop_id=" + shop_id);
		list.add("order_no=" + order_no);
		list.add("food_list=" + food_list);
		list.add("person_num=" + person_num);
		list.add("table_name=" + table_name);
		list.add("note=" + note);
		list.add("dabao_price=" + dabao_price);
		list.add("food_price=" + food_price);
		list.add("total_price=" + total_price);
		list.add("discount=" + discount);
		list.add("coupon=" + coupon);
		list.add("price_plus=" + price_plus);
		list.add("price_moling=" + price_moling);
		list.add("yingshou_value=" + yingshou_value);
		list.add("shishou_value=" + shishou_value);
		list.add("zhaoling_value=" + zhaoling_value);
		list.add("zhifu_type=" + zhifu_type);
		list.add("zhifu_code=" + zhifu_code);
		list.add("card_no=" + card_no);
		list.add("member_id=" + member_id);
		list.add("buying_price_total=" + buying_price_total);
		list.add("phone=" + phone);
		list.add("pay_password=" + pay_password);
		list.add("zhifu_name=" + zhifu_name);
		list.add("zidingyi_pay_id=" + zidingyi_pay_id);
		list.add("is_guazhang=" + is_guazhang);
		list.add("guazhang=" + guazhang);
		list.add("foodpackage_array=" + foodpackage_array);
		list.add("item=" + item);
		list.add("coupon_value=" + coupon_value);
		list.add("coupon_id=" + coupon_id);
		list.add("member_delete=" + member_delete);
		list.add("promotion=" + promotion);
		// weixin_password is added only when non-empty; the same TextUtils check guards the map
		// below, so both sides include or omit it together.
		if (!TextUtils.isEmpty(weixin_password)) {
			list.add("weixin_password=" + weixin_password);
		}
		
		// From here the keys are snake_case while the Java parameters are camelCase, e.g.
		// timescouponId is signed as timescoupon_id; the map uses the identical key strings.
		list.add("timescoupon_id=" + timescouponId);
		list.add("goodscoupon_id=" + goodscouponId);
		list.add("is_eq_card_discount=" + isEqCardDiscount);
		list.add("eq_card_discount_value=" + eqCardDiscountValue);
		list.add("member_level_value=" + memberLevelValue);
		list.add("time_coupon_type=" + timeCouponType);
		list.add("time_coupon_discount_value=" + timeCouponDiscountValue);
		list.add("time_coupon_full_reduce_value=" + timeCouponFullReduceValue);
		list.add("time_coupon_offer_value=" + timeCouponOfferValue);
		list.add("time_coupon_band_food_value=" + timeCouponBandFoodValue);
		list.add("goods_coupon_band_food_value=" + goodsCouponBandFoodValue);
		list.add("lewaimai_customer_id=" + lewaimai_customer_id);
		list.add("promotion_value=" + promotion_value);

		// The discount amounts close the list; they are also the last entries put into the map.
		list.add("member_discount_money=" + memberDiscountMoney);
		list.add("shop_discount_money=" + shopDiscountMoney);
		list.add("timescoupon_discount_money=" + timescouponDiscountMoney);
		list.add("eq_card_discount_money=" + eqCardDiscountMoney);
		list.add("total_delete_money=" + totalDeleteMoney);

		// 获取五位随机数
		String nonce = StringRandom.getRandomString(5);
		// 获取时间戳
		String timestamp = MyDateUtils.getTimestamp();
		// 生成签名
		String sign = NewSign.getNewSign(timestamp, nonce, userame, sign_key, list);
		// 把提交的必须字段 放到 HashMap 中。
		HashMap<String, String> resultmap = new HashMap<String, String>();
		// nonce and timestamp are stored exactly as they were passed to the signer, so the
		// returned sign matches them.
		resultmap.put("nonce", nonce);
		resultmap.put("username", userame);
		resultmap.put("timestamp", timestamp);
		resultmap.put("sign", sign);
		resultmap.put("shop_id", shop_id);
		resultmap.put("order_no", order_no);
		resultmap.put("food_list", food_list);
		resultmap.put("person_num", person_num);
		resultmap.put("table_name", table_name);
		resultmap.put("note", note);
		resultmap.put("dabao_price", dabao_price);
		resultmap.put("food_price", food_price);
		resultmap.put("total_price", total_price);
		resultmap.put("discount", discount);
		resultmap.put("coupon", coupon);
		resultmap.put("price_plus", price_plus);
		resultmap.put("price_moling", price_moling);
		resultmap.put("yingshou_value", yingshou_value);
		resultmap.put("shishou_value", shishou_value);
		resultmap.put("zhaoling_value", zhaoling_value);
		resultmap.put("zhifu_type", zhifu_type);
		resultmap.put("zhifu_code", zhifu_code);
		resultmap.put("card_no", card_no);
		resultmap.put("member_id", member_id);
		resultmap.put("buying_price_total", buying_price_total);
		resultmap.put("phone", phone);
		resultmap.put("pay_password", pay_password);
		resultmap.put("zhifu_name", zhifu_name);
		resultmap.put("zidingyi_pay_id", zidingyi_pay_id);
		resultmap.put("is_guazhang", is_guazhang);
		resultmap.put("guazhang", guazhang);
		resultmap.put("foodpackage_array", foodpackage_array);
		resultmap.put("item", item);
		resultmap.put("coupon_value", coupon_value);
		resultmap.put("coupon_id", coupon_id);
		resultmap.put("member_delete", member_delete);
		resultmap.put("promotion", promotion);
		if (!TextUtils.isEmpty(weixin_password)) {
			resultmap.put("weixin_password", weixin_password);
		}

		// These keys must match the strings used in the signed list above, character for
		// character.
		resultmap.put("timescoupon_id",timescouponId);
		resultmap.put("goodscoupon_id",goodscouponId);
		resultmap.put("is_eq_card_discount",isEqCardDiscount);
		resultmap.put("eq_card_discount_value",eqCardDiscountValue);
		resultmap.put("member_level_value",memberLevelValue);
		resultmap.put("time_coupon_type",timeCouponType);
		resultmap.put("time_coupon_discount_value",timeCouponDiscountValue);
		resultmap.put("time_coupon_full_reduce_value",timeCouponFullReduceValue);
		resultmap.put("time_coupon_offer_value",timeCouponOfferValue);
		resultmap.put("time_coupon_band_food_value",timeCouponBandFoodValue);
		resultmap.put("goods_coupon_band_food_value",goodsCouponBandFoodValue);
		resultmap.put("lewaimai_customer_id",lewaimai_customer_id);
		resultmap.put("promotion_value",promotion_value);

		resultmap.put("member_discount_money",memberDiscountMoney);
		resultmap.put("shop_discount_money",shopDiscountMoney);
		resultmap.put("timescoupon_discount_money",timescouponDiscountMoney);
		resultmap.put("eq_card_discount_money",eqCardDiscountMoney);
		resultmap.put("total_delete_money",totalDeleteMoney);

		// Returned as a HashMap, so the entries have no defined iteration order.
		return resultmap;
	}

}
