package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A goods or package line in an order or cart, holding prices as strings and a count. Two items
 * are the same line when equals says so. Packages must match id and chosen package options, goods
 * with options must match id and options, and plain goods match by id. getLeastPrice picks the
 * cheapest member price and falls back to the normal price.
 */
public class GoodsInfo implements Serializable{
	public String id;
	public String name;
	public String price;
	public String formerprice;
	public String has_formerprice;
	public String label;
	public String img;
	public String descript;
	public int count;
	public String unit;
	public String type_id;
	public String second_type_id;
	public String type = "0";  //0  非套餐    1  是套餐
	public String is_jiacai;//是否加菜  0  不加菜   1  加菜
	public String tag;   //商品标签
	public String stock ; //库存
	public String stockvalid;//库存不足原因 0库存足够！1库存不够， 2数量不够
	public ArrayList<PackageNature> packageNature;
	public String isOpenVip;//是否开启会员价格
	public String vipPrice; //商品会员价格
	public String is_dabao;
	public String dabao_money;
	public String is_tuicai;   //是否点菜宝退菜
	public ArrayList<GoodsNatureBean> nature;
	public String is_nature;
	public String point;
	public String shop_id;
	public String member_price_used;//1开启了会员价格折扣 0 没有开启会员价格折扣
	public String member_price;       //1为是会员不打折
	public String member_price_json;//会员折扣价格[{"level":2,"name":"合伙人",“price":"9.90"},{"level":1,"name":"系统会员",“price":"8.00"}]
	public String memberlimit;//0为普通商品（都允许所有会员购买）1为允许有等级会员才能购买
	public boolean open_dabao; //是否打包
	public String order_tag;//商品标签   0 普通  1判断当前购物车商品是否超出售完数
	public String ordered_count;//购物车 次商品数量
	public String buying_price;//购物车 此商品的金额
	public String ordernum;//库存

	/**
	 * Either object's type_id and nature decide the comparison. Packages compare id and
	 * packageNature, goods with options compare id and nature, and all others compare id only.
	 */
	@Override
	public boolean equals(Object object) {
		if (object.getClass() == GoodsInfo.class){
			GoodsInfo goodsInfo= (GoodsInfo) object;
			if ("taocan".equals(goodsInfo.type_id) || "taocan".equals(type_id)){
				// Options are compared by their Gson JSON text, so they match only if they
				// serialize identically, element order included. Example: the same id with options
				// [A,B] and [B,A] is unequal.
				return goodsInfo.id.equals(id)&&new Gson().toJson(goodsInfo.packageNature).equals(new Gson().toJson(packageNature));
			}else {
				//如果商品有属性,直接判断id和属性是否相等
				if ((goodsInfo.nature != null && goodsInfo.nature.size() > 0) || (nature != null && nature.size() > 0)){
					return goodsInfo.id.equals(id) && new Gson().toJson(goodsInfo.nature).equals(new Gson().toJson(nature));
				}else {
					return goodsInfo.id.equals(id);
				}
			}
		} else{
			return false;
		}
	}

	@Override
	public int hashCode() {
		// Uses id alone, which stays consistent with equals because every branch requires equal
		// ids.
		return id.hashCode();
	}

	//获取最低的价格
	public float getLeastPrice(){
		String leastPrice = "";
		// Each entry's price is compared as a float, and entries with an empty price are skipped.
		// Example: prices 9.90 and 8.00 give 8.00.
		if(!TextUtils.isEmpty(this.member_price_json)){
			try {
				JSONArray jsonArray = new JSONArray(this.member_price_json);
				for (int i = 0; i < jsonArray.length(); i++){
					JSONObject jsonObject = jsonArray.optJSONObject(i);
					String price = jsonObject.optString("price");
					if (!TextUtils.isEmpty(price) && (TextUtils.isEmpty(leastPrice) || Float.parseFloat(price) < Float.parseFloat(leastPrice))){
						leastPrice = price;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		float leastPriceFl;
		// When no member price is found, including for malformed JSON, the price field is parsed
		// instead, so it must then hold a number.
		if(TextUtils.isEmpty(leastPrice)){
			leastPriceFl = Float.parseFloat(price);
		}else{
			leastPriceFl = Float.parseFloat(leastPrice);
		}

		return leastPriceFl;
	}


}
