/*
 * Models the goods listing reply: GoodsListData gathers the shop header, categories, single goods
 * and packages, and GoodsInfo is the shared record for anything added. GoodsInfo works out prices
 * from member_price_json, a JSON array of objects with a price and an optional level key. It
 * defines equality by id plus the chosen specs, or the package choices for a package, so same-id
 * entries with different choices are unequal. GoodsNature and GoodsNatureData compare only by name
 * or value, while GoodsInfo.equals compares whole serialized lists, so selection flags matter
 * there.
 */
package com.velnora.zhipuzi.seller.bean;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车新增，所有商品，套餐，菜品选中信息都放到一个实体类中，所以购物商品放到 GoodsInfo中
 */
public class ShoppingCartResponse implements Serializable {

    public String errcode;
    public GoodsListData data;
    public String errmsg;


    public class GoodsListData implements Serializable {

        public GoodsShop shop;
        public ArrayList<GoodsType> foodtype; //菜品分类
        public ArrayList<GoodsInfo> foodlist;
        public ArrayList<GoodsPackage> food_package; //套餐列表

    }

    public class GoodsPackage implements Serializable {
        public String id;
        public String name;
        public String formerprice;
        public String price;
        public String unit;
        public String dabao_money;
        public String img;
        public String is_dabao;
        public ArrayList<PackageNature> nature;
        /**
         * A primitive int, so it starts at 0 rather than null.
         */
        public int count;
        public String shop_id;
    }

    public class PackageNature implements Serializable {
        public String name;
        public ArrayList<PackageNatureValue> value;
    }

    public class PackageNatureValue implements Serializable {
        public String id;
        public String name;
        public String price;
        public String type_id;
        public String value;
        public String stockvalid;
        public String status;
        public String stock;
        /**
         * Both flags default to false on each new value.
         */
        public boolean is_selected;
        public boolean isCanSelect; //是否可以选择
    }

    public class GoodsType implements Serializable {
        public String id;
        public String name;
        public int count = 0;//当前类别商品在购物车中的总数量
    }

    public class GoodsShop implements Serializable {

        public String shopname;
        public String promotion;
        public String is_discount;
        public String is_coupon;
        public String discount_value;

    }


    public class GoodsInfo implements Serializable {

        public String id;
        public String tag;
        public String shop_id;
        public String type_id;
        public String img;
        public String descript;
        public String name;
        public String price; //根据member_price_used来确定是否使用会员折扣价
        public String unit;

        public String formerprice;
        public String has_formerprice; //是否有原价
        public String dabao_money;
        public String is_dabao; //是否包装费可修改 0：可修改  1: 不可修改
        public String is_jiacai;
        public String order_tag;
        public String is_nature; //是否有规格  1:有   0：无
        public String is_tuicai;
        public ArrayList<GoodsNature> nature;
        /**
         * count is an int starting at 0, while ordered_count below stays a String.
         */
        public int count;
        public String stock; //剩余量
        public String stockvalid; //是否有库存限制
        public String point;
        public boolean open_dabao;

        public String type = "0"; //0:单品,1:主推,2:加菜,3:推荐搭配，4:加购,5:套餐
        public ArrayList<PackageNature> packageNature;
        public String isOpenVip; //是否开启会员价
        public String member_price_used; //是否使用会员折扣价 0:不使用 1为只有零售使用 2为零售和外卖使用
        public String member_price_json; //会员价格json串
        /**
         * A plain String field. getLeastPrice and getVipLevelPrice read member_price_json, not
         * this field.
         */
        public String vipPrice; //会员价

        public String ordered_count;

        /**
         * Returns the lowest non-blank price in member_price_json. For example,
         * [{"price":"8.5"},{"price":"7"}] gives 7. When the JSON is empty, fails to parse, or
         * every price is blank, it returns price, which must then hold a number for parseFloat.
         */
        public float getLeastPrice() {
            // An empty string marks that no usable member price has been seen yet, so the first
            // non-blank price is taken without any comparison.
            String lowPrice = "";
            if (!TextUtils.isEmpty(member_price_json)) {//先判断会员价
                try {
                    JSONArray jsonArray = new JSONArray(member_price_json);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String price = jsonArray.optJSONObject(i).optString("price");
                        // Each candidate is parsed before comparing, so a non-numeric price throws
                        // NumberFormatException, which the catch below does not handle.
                        if (!TextUtils.isEmpty(price) && (TextUtils.isEmpty(lowPrice) || Float.parseFloat(price) < Float.parseFloat(lowPrice))) {
                            lowPrice = price;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            if (TextUtils.isEmpty(lowPrice)) {//没有会员价就用售价
                return Float.parseFloat(price);
            } else {
                return Float.parseFloat(lowPrice);
            }
        }

        /**
         * Picks the member price for levelStr in up to three steps. First it takes the price of
         * the entry whose level equals levelStr. If no entry matches, it takes the last non-blank
         * price, scanning from the end. If the match has a blank price, it scans backward from the
         * entry before the match. For example, [{level 1, price 9},{level 2, price ""},{level 3,
         * price 7}] gives 9 for level 2 and 7 for level 5. A blank result, blank levelStr or empty
         * JSON falls back to formerprice, not price.
         */
        public float getVipLevelPrice(String levelStr) {
            String thisLevelPrice = ""; //此会员等级价格
            if (!TextUtils.isEmpty(member_price_json) && !TextUtils.isEmpty(levelStr)) {
                try {
                    JSONArray jsonArray = new JSONArray(member_price_json);
                    if (jsonArray.length() > 0) {
                        int changeJ = -1;
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject price_json = jsonArray.optJSONObject(j);
                            if (levelStr.equals(price_json.optString("level"))) {
                                thisLevelPrice = price_json.optString("price");
                                changeJ = j;
                                break;
                            }
                        }
                        // Runs only when no entry's level matched.
                        if (changeJ == -1) {
                            for (int j = jsonArray.length() - 1; j >= 0; j--) {
                                thisLevelPrice = jsonArray.optJSONObject(j).optString("price");
                                if (!TextUtils.isEmpty(thisLevelPrice)) {
                                    break;
                                }
                            }
                        }
                        // Runs only when a level matched but its price was blank. If the match was
                        // the first entry, changeJ drops to -1 and the result stays blank.
                        if (TextUtils.isEmpty(thisLevelPrice) && changeJ != -1) { //如果这个等级价格为空，由小到大找
                            changeJ--;
                            if (changeJ >= 0) {
                                for (int j = changeJ; j >= 0; j--) {
                                    thisLevelPrice = jsonArray.optJSONObject(j).optString("price");
                                    if (!TextUtils.isEmpty(thisLevelPrice)) {
                                        break;
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // formerprice must hold a number here, or parseFloat throws.
            if (TextUtils.isEmpty(thisLevelPrice)) {
                return Float.parseFloat(formerprice);
            } else {
                return Float.parseFloat(thisLevelPrice);
            }
        }

        @Override
        public int hashCode() {//重写,规定id相等就算同一个商品
            // Hashing by id alone stays consistent with equals, because equal goods always share
            // an id. Same-id goods with different specs land in one bucket and equals tells them
            // apart.
            return this.id.hashCode();
        }

        @Override
        public boolean equals(Object obj) {//重写,规定id,规格大小对性能消耗也不大就重写了
            // A package (type_id "taocan") matches on id plus packageNature. Other goods with
            // natures match on id plus nature, and goods without natures match on id alone. The
            // taocan and nature checks read both objects' fields.
            if (obj.getClass() == GoodsInfo.class) {
                GoodsInfo newGoodsInfo = (GoodsInfo) obj;
                // Either side being a package is enough, so a package and a non-package with the
                // same id are compared by packageNature.
                if ("taocan".equals(newGoodsInfo.type_id) || "taocan".equals(this.type_id)) {//如果是套餐
                    if (newGoodsInfo.id.equals(this.id)) {
                        // Equality follows the strings that new Gson().r(...) returns for each
                        // list, not list identity.
                        String jsona = new Gson().toJson(newGoodsInfo.packageNature);
                        String jsonb = new Gson().toJson(this.packageNature);
                        return jsona.equals(jsonb);
                    } else {
                        return false;
                    }
                } else {
                    // Either side having a non-empty nature list switches to comparing natures. A
                    // same-id goods whose nature is null or empty then differs, because "null" or
                    // "[]" never matches a serialized non-empty list.
                    if ((newGoodsInfo.nature != null && newGoodsInfo.nature.size() > 0) || (this.nature != null && this.nature.size() > 0)) {
                        if (newGoodsInfo.id.equals(this.id)) {
                            // The serialized list includes each GoodsNatureData's price and
                            // is_selected and keeps element order. The same specs picked
                            // differently, or listed in another order, make the goods unequal.
                            // GoodsNature.equals, which looks only at naturename, plays no part
                            // here.
                            String jsona = new Gson().toJson(newGoodsInfo.nature);
                            String jsonb = new Gson().toJson(this.nature);
                            return jsona.equals(jsonb);
                        } else {
                            return false;
                        }
                    } else {
                        // Goods without specs are equal on id alone.
                        return newGoodsInfo.id.equals(this.id);
                    }
                }
            } else {
                // Anything whose class is not exactly GoodsInfo, a subclass included, is never
                // equal, because getClass is compared directly.
                return false;
            }
        }
    }

    public class GoodsNature implements Serializable {
        public String naturename;
        public String maxchoose;
        public ArrayList<GoodsNatureData> data;

        @Override
        public boolean equals(Object obj) {//重写,按规格名比较
            if (obj != null && obj.getClass() == GoodsNature.class) {
                GoodsNature newGoodsInfo = (GoodsNature) obj;
                // Null-safe: two natures whose names are both null are equal.
                return this.naturename == null ? newGoodsInfo.naturename == null : this.naturename.equals(newGoodsInfo.naturename);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            // Returns 0 for a null name, matching the null-safe equals.
            return naturename == null ? 0 : naturename.hashCode();
        }
    }

    public class GoodsNatureData implements Serializable {
        public String naturevalue;
        public String price;
        public boolean is_selected = false; //是否选中

        @Override
        public boolean equals(Object obj) {//重写,按规格值比较
            if (obj != null && obj.getClass() == GoodsNatureData.class) {
                GoodsNatureData newGoodsInfo = (GoodsNatureData) obj;
                // price and is_selected are ignored, so the same value with a different price or
                // selection still compares equal.
                return this.naturevalue == null ? newGoodsInfo.naturevalue == null : this.naturevalue.equals(newGoodsInfo.naturevalue);
            } else {
                return false;
            }
        }

        @Override
        public int hashCode() {
            return naturevalue == null ? 0 : naturevalue.hashCode();
        }
    }
}
