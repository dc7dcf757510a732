/*
 * Builds the signed form parameters for a pay request. The one static method writes each business
 * value as a key=value string into a list. It then draws a five-character nonce and a timestamp
 * and passes them, with the username, password and list, to NewSign.getNewSign. The returned
 * HashMap holds nonce, username, timestamp and sign plus the business values. The url goes only
 * into the signed list, and the password goes only to the signer.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import com.velnora.zhipuzi.seller.util.MyDateUtils;
import com.velnora.zhipuzi.seller.util.NewSign;
import com.velnora.zhipuzi.seller.util.StringRandom;

import java.util.ArrayList;
import java.util.HashMap;

public class ZCPayRequest {

    /**
     * A static method with the same name as its class, called as ZCPayRequest.ZCPayRequest(...)
     * rather than through new, and it keeps no state. Every parameter is a String passed by
     * position, so two swapped adjacent arguments compile silently and put values under the wrong
     * keys in both the list and the map.
     */
    public static HashMap<String, String> ZCPayRequest(String username, String password, String url, String order_no, String order_id,
                                                       String food_list, String zhifu_name, String zidingyi_pay_id, String cover_charge,
                                                       String activation_fee, String promotion, String member_delete, String dabao_price,
                                                       String food_price, String total_price, String discount, String coupon, String price_plus,
                                                       String price_moling, String yingshou_value, String shishou_value, String zhaoling_value,
                                                       String zhifu_type, String is_guazhang, String guazhang, String zhifu_code, String note,
                                                       String admin_note, String person_num, String table_name, String card_no, String member_id,
                                                       String buying_price_total, String table_type, String table_id, String phone, String pay_password,
                                                       String foodpackage_array, String shop_id, String is_clear, String coupon_value, String coupon_id,
                                                       String weixin_password, String timescoupon_id, String goodscoupon_id, String is_eq_card_discount,
                                                       String eq_card_discount_value, String member_level_value, String time_coupon_type, String time_coupon_discount_value,
                                                       String time_coupon_full_reduce_value, String time_coupon_offer_value, String time_coupon_band_food_value,
                                                       String goods_coupon_band_food_value, String lewaimai_customer_id, String promotion_value, String member_discount_money, String shop_discount_money,
                                                       String timescoupon_discount_money, String eq_card_discount_money, String total_delete_money) {

        // Each entry is the literal text key=value. String concatenation turns a null argument
        // into the text key=null, so for note=null the list gets "note=null" while the map below
        // stores a real null under "note".
        ArrayList<String> list = new ArrayList<String>();
        // url is signed but never put in the returned map, so it shapes the signature without
        // appearing among the returned fields.
        list.add("url=" + url);
        list.add("order_no=" + order_no);
        list.add("order_id=" + order_id);
        list.add("food_list=" + food_list);
        list.add("zhifu_name=" + zhifu_name);
        list.add("zidingyi_pay_id=" + zidingyi_pay_id);
        list.add("cover_charge=" + cover_charge);
        list.add("activation_fee=" + activation_fee);
        list.add("promotion=" + promotion);
        list.add("member_delete=" + member_delete);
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
        list.add("is_guazhang=" + is_guazhang);
        list.add("guazhang=" + guazhang);
        list.add("zhifu_code=" + zhifu_code);
        list.add("note=" + note);
        list.add("admin_note=" + admin_note);
        list.add("person_num=" + person_num);
        list.add("table_name=" + table_name);
        list.add("card_no=" + card_no);
        list.add("member_id=" + member_id);
        list.add("buying_price_total=" + buying_price_total);
        list.add("table_type=" + table_type);
        list.add("table_id=" + table_id);
        list.add("phone=" + phone);
        list.add("pay_password=" + pay_password);
        list.add("foodpackage_array=" + foodpackage_array);
        list.add("shop_id=" + shop_id);
        list.add("is_clear=" + is_clear);
        list.add("coupon_value=" + coupon_value);
        list.add("coupon_id=" + coupon_id);
        // TextUtils.isEmpty is true for both null and "", so either one leaves the key out. A
        // value such as "abc" adds "weixin_password=abc" here, and the matching check below adds
        // the same entry to the map.
        if (!TextUtils.isEmpty(weixin_password)) {
            list.add("weixin_password=" + weixin_password);
        }
        list.add("timescoupon_id=" + timescoupon_id);
        list.add("goodscoupon_id=" + goodscoupon_id);

        list.add("is_eq_card_discount=" + is_eq_card_discount);
        list.add("eq_card_discount_value=" + eq_card_discount_value);
        list.add("member_level_value=" + member_level_value);

        list.add("time_coupon_type=" + time_coupon_type);
        list.add("time_coupon_discount_value=" + time_coupon_discount_value);
        list.add("time_coupon_full_reduce_value=" + time_coupon_full_reduce_value);
        list.add("time_coupon_offer_value=" + time_coupon_offer_value);

        list.add("time_coupon_band_food_value=" + time_coupon_band_food_value);
        list.add("goods_coupon_band_food_value=" + goods_coupon_band_food_value);
        // The entries below keep the same key=value form, with no spaces around the equals sign.
        list.add("lewaimai_customer_id="+lewaimai_customer_id);
        list.add("promotion_value="+promotion_value);

        list.add("member_discount_money=" + member_discount_money);
        list.add("shop_discount_money=" + shop_discount_money);
        list.add("timescoupon_discount_money=" + timescoupon_discount_money);
        list.add("eq_card_discount_money=" + eq_card_discount_money);
        list.add("total_delete_money=" + total_delete_money);

        // A fresh random nonce is drawn on each call, so two calls with identical arguments still
        // differ in nonce and, normally, in sign.
        String nonce_str = StringRandom.getRandomString(5);
        // The timestamp and nonce are generated once, and those same strings go both into the
        // signature and into the map, so the map carries exactly the values that were signed.
        String timestamp = MyDateUtils.getTimestamp();
        // The password is passed only to the signer and never placed in the map; the username goes
        // to both.
        String sign = NewSign.getNewSign(timestamp, nonce_str, username, password, list);
        // A HashMap accepts null values, so null arguments become null entries rather than being
        // skipped; only weixin_password is left out conditionally.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("nonce", nonce_str);
        map.put("username", username);
        map.put("timestamp", timestamp);
        map.put("sign", sign);


        // From here each key and value mirrors the list above, minus url. Adding or renaming a
        // field means changing both places identically, or the returned values will differ from
        // the signed ones.
        map.put("order_no", order_no);
        map.put("order_id", order_id);
        map.put("food_list", food_list);
        map.put("zhifu_name", zhifu_name);
        map.put("zidingyi_pay_id", zidingyi_pay_id);
        map.put("cover_charge", cover_charge);
        map.put("activation_fee", activation_fee);
        map.put("promotion", promotion);
        map.put("member_delete", member_delete);
        map.put("dabao_price", dabao_price);
        map.put("food_price", food_price);
        map.put("total_price", total_price);
        map.put("discount", discount);
        map.put("coupon", coupon);
        map.put("price_plus", price_plus);
        map.put("price_moling", price_moling);
        map.put("yingshou_value", yingshou_value);
        map.put("shishou_value", shishou_value);
        map.put("zhaoling_value", zhaoling_value);
        map.put("zhifu_type", zhifu_type);
        map.put("is_guazhang", is_guazhang);
        map.put("guazhang", guazhang);
        map.put("zhifu_code", zhifu_code);
        map.put("note", note);
        map.put("admin_note", admin_note);
        map.put("person_num", person_num);
        map.put("table_name", table_name);
        map.put("card_no", card_no);
        map.put("member_id", member_id);
        map.put("buying_price_total", buying_price_total);
        map.put("table_type", table_type);
        map.put("table_id", table_id);
        map.put("phone", phone);
        map.put("pay_password", pay_password);
        map.put("foodpackage_array", foodpackage_array);
        map.put("shop_id", shop_id);
        map.put("is_clear", is_clear);
        map.put("coupon_value", coupon_value);
        map.put("coupon_id", coupon_id);

        // The same emptiness test as for the list keeps the map and the signed list in step for
        // this optional key.
        if (!TextUtils.isEmpty(weixin_password)) {
            map.put("weixin_password", weixin_password);

        }
        map.put("timescoupon_id", timescoupon_id);
        map.put("goodscoupon_id", goodscoupon_id);
        map.put("is_eq_card_discount", is_eq_card_discount);
        map.put("eq_card_discount_value", eq_card_discount_value);
        map.put("member_level_value", member_level_value);

        map.put("time_coupon_type", time_coupon_type);
        map.put("time_coupon_discount_value", time_coupon_discount_value);
        map.put("time_coupon_full_reduce_value", time_coupon_full_reduce_value);
        map.put("time_coupon_offer_value", time_coupon_offer_value);
        map.put("time_coupon_band_food_value", time_coupon_band_food_value);
        map.put("goods_coupon_band_food_value", goods_coupon_band_food_value);
        map.put("lewaimai_customer_id",lewaimai_customer_id);

        map.put("promotion_value",promotion_value);

        map.put("member_discount_money", member_discount_money);
        map.put("shop_discount_money",shop_discount_money);
        map.put("timescoupon_discount_money",timescoupon_discount_money);
        map.put("eq_card_discount_money",eq_card_discount_money);
        map.put("total_delete_money",total_delete_money);

        // A new map is built on every call and belongs to the caller.
        return map;
    }

}
