/*
 * A selected goods line prepared for an order, with a float quantity and with prices, flags and
 * option text kept as strings. Its accessors wrap the fields, and getPrice and setPrice map to
 * single_price. getVipLevelPrice reads member_price_json to find the price for a member level. If
 * that level has no price it steps to other entries, and if none has a price it falls back to
 * formerprice.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoodsSelectList implements Serializable{
	public String id; //商品id  
	
	public String name;
	
	/**
	 * A float, so quantities that are not whole numbers can be held.
	 */
	public float num;   //商品数量
	
	public String type_id; //商品类型id  一级分类id

	public String unit;
	
	public String single_price;//商品单价
	
	public String type = "0";  //0  非团购    1  团购
	
	public String nature;
	public String order_id;//点餐id
	public boolean open_dabao; //是否打包

	public String old_name;
	public String isOpenVip;
	public String vipPrice; //商品会员价格
	public String dabao_money;
	public String is_dabao;
	public String formerprice;//原价
	public String member_price_used;//1开启了会员价格折扣 0 没有开启会员价格折扣
	public String member_price_json;//会员折扣价格[{"level":2,"name":"合伙人",“price":"9.90"},{"level":1,"name":"系统会员",“price":"8.00"}]
	public String is_nature;
	public String jiacai_no;
	public String tag_id; //称重使用 商品标签id
	public String is_foodpackage;  //是否为套餐
	public String is_weight; //是否为磅秤
	public String foodpackage_id; //套餐中的商品信息
	public String order_tag; //检测库存不足（自定义字段，不是后台返回）0 正常 1库存不足
	
	public String getNature() {
		return nature;
	}

	public void setNature(String nature) {
		this.nature = nature;
	}


	public GoodsSelectList() {
		super();
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public float getNum() {
		return num;
	}

	public String getType_id() {
		return type_id;
	}

	/**
	 * Reads single_price; the class has no separate price field.
	 */
	public String getPrice() {
		return single_price;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNum(float num) {
		this.num = num;
	}

	public void setType_id(String type_id) {
		this.type_id = type_id;
	}

	public void setPrice(String single_price) {
		this.single_price = single_price;
	}

	@Override
	public String toString() {
		// Joins name, id, single price, type and quantity with colons, for example
		// Tea:12:5.00:0:2.0.
		return name + ":" + id + ":" + single_price + ":" + type +":"+num;
	}


	
	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}



	public void setType(String type) {
		this.type = type;
	}

	public String getOld_name() {
		return old_name;
	}

	public void setOld_name(String old_name) {
		this.old_name = old_name;
	}

	public String getIsOpenVip() {
		return isOpenVip;
	}

	public void setIsOpenVip(String isOpenVip) {
		this.isOpenVip = isOpenVip;
	}

	public String getVipPrice() {
		return vipPrice;
	}

	public void setVipPrice(String vipPrice) {
		this.vipPrice = vipPrice;
	}
	public boolean getOpen_dabao() {
		return open_dabao;
	}

	public void setOpen_dabao(boolean open_dabao) {
		this.open_dabao = open_dabao;

	}
	public String getDabao_money() {
		return dabao_money;
	}

	public void setDabao_money(String dabao_money) {
		this.dabao_money = dabao_money;
	}
	public String getIs_dabao() {
		return is_dabao;
	}

	public void setIs_dabao(String is_dabao) {
		this.is_dabao = is_dabao;
	}
	public String getFormerprice() {
		return formerprice;
	}

	public void setFormerprice(String formerprice) {
		this.formerprice = formerprice;
	}

	public String getIs_nature() {
		return is_nature;
	}

	public void setIs_nature(String is_nature) {
		this.is_nature = is_nature;
	}

	public float getVipLevelPrice(String level){
		String levelPrice = "";
		// An empty JSON string or empty level skips the search and goes straight to the
		// formerprice fallback.
		if(!TextUtils.isEmpty(this.member_price_json) && !TextUtils.isEmpty(level)){
			try {
				JSONArray jsonArray = new JSONArray(this.member_price_json);
				if(jsonArray.length() > 0){
					//遍历找到此等级对应的折扣  member_price_json
					int index = -1;
					for(int i = 0; i < jsonArray.length(); i++){
						JSONObject jsonObject = jsonArray.optJSONObject(i);
						String levelStr = jsonObject.optString("level");
						// Levels match as exact strings against each entry's level text.
						if(level.equals(levelStr)){
							index = i;
							String price = jsonObject.optString("price");
							levelPrice = price;
							break;
						}
					}

					// When the level is not listed, the search walks back from the last entry and
					// takes the first non-empty price. Example: with [{level 2, 9.90},{level 1,
					// 8.00}], level 3 gives 8.00.
					if(index == -1){
						//找最小等级位置 从最小等级开始直接往上找
						for(int i = jsonArray.length() - 1; i >= 0;  i--){
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							String price = jsonObject.optString("price");
							levelPrice = price;

							if(!TextUtils.isEmpty(levelPrice)){
								break;
							}
						}
					}

					// When the level is listed but its price is empty, the search walks back
					// through the earlier entries for a non-empty price. Example: level 1 with an
					// empty price in the array above gives 9.90.
					if(TextUtils.isEmpty(levelPrice) && index != -1){
						//说明等级有，找不到折扣那么从等级往下找
						for(int i = index - 1; i >= 0;  i--){
							JSONObject jsonObject = jsonArray.optJSONObject(i);
							String price = jsonObject.optString("price");
							levelPrice = price;

							if(!TextUtils.isEmpty(levelPrice)){
								break;
							}
						}
					}


				}

			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		float levelPriceFl;
		// If no price is found, the method falls back to formerprice rather than single_price, so
		// formerprice must hold a number here.
		if(TextUtils.isEmpty(levelPrice)){
			levelPriceFl = Float.parseFloat(formerprice);
		}else{
			levelPriceFl = Float.parseFloat(levelPrice);
		}

		return levelPriceFl;
	}
}
