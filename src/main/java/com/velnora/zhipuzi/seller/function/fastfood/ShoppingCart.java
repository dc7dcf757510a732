/*
 * Keeps the in-memory order cart: addGoods and removeGoods adjust a list of cart entries, a
 * running item count and price, and a count map used for stock checks. Two kinds of goods take
 * separate paths. Package goods (type_id "taocan") count stock per selected option value id, while
 * other goods count per goods id and add the prices of their selected nature options. Entries are
 * matched by type_id, id and the Gson JSON of their option selections, so the same goods with
 * different selections are separate entries. The passed-in GoodsInfo also has its own count
 * changed alongside the cart entry.
 */
package com.velnora.zhipuzi.seller.function.fastfood;

import android.util.Log;

import com.velnora.zhipuzi.seller.bean.ShoppingCartResponse;
import com.velnora.zhipuzi.seller.util.UIUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import com.google.gson.Gson;

public class ShoppingCart implements Serializable{

    // 商品总数量
    public int totalCount = 0;
    // 商品总价格
    public float totalPrice = 0;

    // <商品id，商品数量> 用来商品添加的时候对商品数量进行加减，以及控制商品数量的显示角标
    public HashMap<String, Integer> countById = new HashMap<String, Integer>();

    /**
     * 向购物车中添加商品
     */
    public boolean addGoods(ShoppingCartResponse.GoodsInfo goodsInfo) {

        //套餐处理
        if ("taocan".equals(goodsInfo.type_id)){
            //要先验证所有选项的库存，如果没通过，直接返回false
            HashMap<String, Integer> savedCountById = new HashMap<String, Integer>(countById);
            // The map is snapshotted first so that a refusal in any group restores counts already
            // raised in earlier groups. For example, if option a1 in the first group goes from 1
            // to 2 and the second group has nothing selected, a1 goes back to 1.
            for (ShoppingCartResponse.PackageNature natureQ: goodsInfo.packageNature) {
                // anySelected is set once any value in this group is selected. A group with no selected
                // value refuses the whole add.
                boolean anySelected = false;
                for (ShoppingCartResponse.PackageNatureValue natureValueQ: natureQ.value) {
                    if (natureValueQ.is_selected) {
                        anySelected = true;

                        // Stock is enforced only when stockvalid is "1". With stock "3", a held
                        // count of 2 becomes 3, while a held count of 3 is refused and the
                        // snapshot is restored. An option id not yet in the map starts at 1 with
                        // no stock check.
                        if (countById.containsKey(natureValueQ.id)) {
                            int count2 = countById.get(natureValueQ.id);
                            if ("1".equals(natureValueQ.stockvalid)) {
                                if (count2 < Double.parseDouble(natureValueQ.stock)) {
                                    count2++;
                                    countById.put(natureValueQ.id, count2);
                                } else {
                                    UIUtils.showToastSafe(natureValueQ.name+"库存不足");
                                    countById.clear();
                                    countById.putAll(savedCountById);
                                    return false;
                                }
                            } else {
                                count2++;
                                countById.put(natureValueQ.id, count2);
                            }
                        }else{
                            countById.put(natureValueQ.id, 1);
                        }
                    }
                }
                //有套餐选项没通过
                if(!anySelected){
                    UIUtils.showToastSafe("商品库存不足");
                    countById.clear();
                    countById.putAll(savedCountById);
                    return false;
                }
            }
            Gson gson = new Gson();

            //检查购物车中是否已经存在该商品，如果存在，只将商品数量加一即可
            if (containsGoods(goodsInfo)) {
                Log.e("测试 包含", gson.toJson(goodsInfo));
                // Only an existing entry raises the passed goods' count, and the cart entry then
                // takes that same value, so the two counts must already agree.
                goodsInfo.count++;
                goods.get(findGoodsIndex(goodsInfo)).count = goodsInfo.count;
            } else {
                // New entries are built from fresh objects down to each option value, so later
                // selection changes on the passed goods leave this entry's stored selections as
                // they were at add time.
                goodsInfo.count = 1;
                ShoppingCartResponse response = new ShoppingCartResponse();
                ShoppingCartResponse.GoodsInfo cartGoodsInfo = response.new GoodsInfo();
                cartGoodsInfo.shop_id=goodsInfo.shop_id;
                cartGoodsInfo.id = goodsInfo.id;
                cartGoodsInfo.name = goodsInfo.name;
                cartGoodsInfo.price = goodsInfo.price;
                cartGoodsInfo.type_id = goodsInfo.type_id;
                cartGoodsInfo.formerprice = goodsInfo.price;
                ArrayList<ShoppingCartResponse.PackageNature> packageNatures = new ArrayList<>();
                for (ShoppingCartResponse.PackageNature nature: goodsInfo.packageNature) {
                    ShoppingCartResponse.PackageNature goodsNature0 = response.new PackageNature();
                    goodsNature0.name=nature.name;
                    ArrayList<ShoppingCartResponse.PackageNatureValue> packageNatureData = new ArrayList<>();
                    for(ShoppingCartResponse.PackageNatureValue data:nature.value){
                        ShoppingCartResponse.PackageNatureValue data0 = response.new PackageNatureValue();
                        data0.id=data.id;
                        data0.name = data.name;
                        data0.type_id = data.type_id;
                        data0.stockvalid=data.stockvalid;
                        data0.stock=data.stock;
                        data0.status=data.status;
                        data0.is_selected=data.is_selected;
                        data0.isCanSelect=data.isCanSelect;
                        packageNatureData.add(data0);
                    }
                    goodsNature0.value=packageNatureData;
                    packageNatures.add(goodsNature0);
                }
                cartGoodsInfo.packageNature = packageNatures;
                cartGoodsInfo.count = 1;
                cartGoodsInfo.unit = goodsInfo.unit;
                cartGoodsInfo.is_dabao = goodsInfo.is_dabao;
                cartGoodsInfo.dabao_money = goodsInfo.dabao_money;
                cartGoodsInfo.descript = goodsInfo.descript;
                goods.add(cartGoodsInfo);
            }

            // 更新购物车总额
            totalPrice += Float.parseFloat(goodsInfo.price);
        }else{// 计算这一个商品应该加的总额(需要在商品原价的基础加上所选属性选项的价格)
            // The added amount is the base price plus every selected nature option price. For
            // example, price "10" with options priced "2" and "1.5" selected adds 13.5, and
            // removeGoods subtracts the same sum.
            float eachAddedPrice = Float.parseFloat(goodsInfo.price);
            if (!"taocan".equals(goodsInfo.type_id)){
                if (goodsInfo.nature!=null && goodsInfo.nature.size() > 0) {
                    for (ShoppingCartResponse.GoodsNature nature :goodsInfo.nature) {
                        for (ShoppingCartResponse.GoodsNatureData data: nature.data) {
                            if (data.is_selected) {
                                eachAddedPrice +=  Float.parseFloat(data.price);
                            }
                        }
                    }
                }
            }
            // The quantity is keyed by goods id across all selection variants, so the stock limit
            // applies to the sum of every variant of one goods.
            if (countById.containsKey(goodsInfo.id)) {
                int currentSateCount = countById.get(goodsInfo.id);
                if ("1".equals(goodsInfo.stockvalid)) {
                    // With stockvalid "1" and stock "5", a held quantity of 4 becomes 5, and a
                    // held quantity of 5 is refused with a toast. Nothing in the cart has changed
                    // at that point, so no rollback is needed.
                    if (currentSateCount < Double.parseDouble(goodsInfo.stock)) {
                        Log.e("goodsSingle中存放的商品数量...", ""+currentSateCount);
                        goodsInfo.count++;
                        countById.put(goodsInfo.id, currentSateCount + 1);
                    } else {
                        UIUtils.showToastSafe("商品库存不足");
                        return false;
                    }
                }else {
                    Log.e("goodsSingle中存放的商品数量...", ""+currentSateCount);
                    goodsInfo.count++;
                    countById.put(goodsInfo.id, currentSateCount+1);
                }
            } else {
                // A first add is refused only when stock is tracked and equals zero.
                if (goodsInfo.stockvalid.equals("1") && Double.parseDouble(goodsInfo.stock) == 0) {
                    UIUtils.showToastSafe("商品库存不足");
                    return false;
                } else {
                    goodsInfo.count = 1;
                    countById.put(goodsInfo.id, 1);
                }
            }
            // 检查购物车中是否已经存在该商品，如果存在，只将商品数量加一即可
            if (containsGoods(goodsInfo)) {
                // The matching entry copies the passed goods' count rather than adding one to its
                // own.
                goods.get(findGoodsIndex(goodsInfo)).count  = goodsInfo.count;
            } else {
                // A first add for this selection starts at 1, even when other variants of the same
                // id are already counted in the map.
                goodsInfo.count = 1;
                ShoppingCartResponse response = new ShoppingCartResponse();
                ShoppingCartResponse.GoodsInfo cartGoodsInfo = response.new GoodsInfo();
                cartGoodsInfo.shop_id=goodsInfo.shop_id;
                cartGoodsInfo.id = goodsInfo.id;
                cartGoodsInfo.name = goodsInfo.name;
                cartGoodsInfo.price = goodsInfo.price;
                cartGoodsInfo.type_id = goodsInfo.type_id;
                cartGoodsInfo.formerprice = goodsInfo.price;

                // The copied natures keep the selections made at add time, and later calls to
                // containsGoods and findGoodsIndex compare these through their Gson JSON.
                ArrayList<ShoppingCartResponse.GoodsNature> goodsNatures = new ArrayList<>();
                if(goodsInfo.nature!=null&&goodsInfo.nature.size()>0){
                    for (ShoppingCartResponse.GoodsNature nature: goodsInfo.nature) {
                        ShoppingCartResponse.GoodsNature goodsNature0 = response.new GoodsNature();
                        goodsNature0.naturename=nature.naturename;
                        goodsNature0.maxchoose=nature.maxchoose;
                        ArrayList<ShoppingCartResponse.GoodsNatureData> goodsDatas = new ArrayList<>();
                        for(ShoppingCartResponse.GoodsNatureData data:nature.data){
                            ShoppingCartResponse.GoodsNatureData data0 = response.new GoodsNatureData();
                            data0.naturevalue = data.naturevalue;
                            data0.price = data.price;
                            data0.is_selected=data.is_selected;
                            goodsDatas.add(data0);
                        }
                        goodsNature0.data=goodsDatas;
                        goodsNatures.add(goodsNature0);
                    }
                }

                cartGoodsInfo.nature = goodsNatures;

                cartGoodsInfo.count = 1;
                cartGoodsInfo.unit = goodsInfo.unit;
                cartGoodsInfo.is_dabao = goodsInfo.is_dabao;
                cartGoodsInfo.dabao_money = goodsInfo.dabao_money;
                cartGoodsInfo.member_price_used = goodsInfo.member_price_used;
                cartGoodsInfo.member_price_json = goodsInfo.member_price_json;
                goods.add(cartGoodsInfo);
            }

            // 更新购物车总额
            totalPrice += eachAddedPrice;
        }

        // 更新购物车总数量
        totalCount++;
        // Reaching here means the add was accepted; each refused add returns false before
        // totalCount or totalPrice change.
        return true;
    }

    /**
     * 清空购物车
     */
    public void clear() {

        // All four pieces of state are reset together, so counts, price, stock map and entries
        // stay consistent.
        totalCount = 0;
        totalPrice = 0;
        countById.clear();

        goods.clear();
    }

    /**
     * 返回指定商品的下标
     *
     * @return 如果没有返回-1
     */
    public int findGoodsIndex(ShoppingCartResponse.GoodsInfo goodsInfo) {

        // Uses the same matching rule as containsGoods: equal type_id and id, then equal Gson JSON
        // of packageNature for package goods or of nature otherwise. The first match wins, and -1
        // means none.
        Gson gson = new Gson();
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).type_id.equals(goodsInfo.type_id)&&goodsInfo.id.equals(goods.get(i).id)) {
                if(goodsInfo.type_id.equals("taocan")){
                    String oldPackageNatureJson = gson.toJson(goodsInfo.packageNature);
                    String newPackageNatureJson = gson.toJson(goods.get(i).packageNature);
                    if (oldPackageNatureJson.equals(newPackageNatureJson)) {
                        return i;
                    }
                }else{
                    String oldNatureJson = gson.toJson(goodsInfo.nature);
                    String newNatureJson = gson.toJson(goods.get(i).nature);
                    if (oldNatureJson.equals(newNatureJson)) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public int getTotalCount() {

        return totalCount;
    }

    /**
     * Cart entries in add order. getGoods returns this same list, so callers see it directly and
     * can change it.
     */
    private ArrayList<ShoppingCartResponse.GoodsInfo> goods = new ArrayList<ShoppingCartResponse.GoodsInfo>();

    public ArrayList<ShoppingCartResponse.GoodsInfo> getGoods() {

        return goods;
    }

    public float getTotalPrice() {


        // Rounds the running float to two decimals through a Locale.US pattern, so the decimal
        // separator is a dot that parseFloat accepts. For example, a sum of 5.3000002 formats as
        // "5.30" and returns 5.3.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));//设置保留位数
        return Float.parseFloat(df.format(totalPrice));
    }

    /**
     * 是否包含该商品
     */
    public boolean containsGoods(ShoppingCartResponse.GoodsInfo goodsInfo) {

        // A match needs the option JSON to be equal, so the same goods with a different selection
        // counts as absent here and becomes a new entry in addGoods.
        Gson gson = new Gson();
        boolean result = false;
        for (int i = 0; i < goods.size(); i++) {
            if (goods.get(i).type_id.equals(goodsInfo.type_id) && goodsInfo.id.equals(goods.get(i).id)) {
                if(goodsInfo.type_id.equals("taocan")){
                    String oldPackageNatureJson = gson.toJson(goodsInfo.packageNature);
                    String newPackageNatureJson = gson.toJson(goods.get(i).packageNature);
                    if (oldPackageNatureJson.equals(newPackageNatureJson)) {
                        result = true;
                        break;
                    }
                }else{
                    String oldNatureJson = gson.toJson(goodsInfo.nature);
                    String newNatureJson = gson.toJson(goods.get(i).nature);
                    if (oldNatureJson.equals(newNatureJson)) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    /**
     * 删除购物车中的商品
     */
    public boolean removeGoods(ShoppingCartResponse.GoodsInfo goodsInfo) {
        // 检查购物车中是否有该商品，没有就什么都不做
        if (!containsGoods(goodsInfo))
            return false;
        // The amount to subtract is worked out the same way as in addGoods, from the passed goods'
        // current selections; package goods subtract only their base price.
        float eachAddedPrice = Float.parseFloat(goodsInfo.price);
        if (!"taocan".equals(goodsInfo.type_id)){
            if (goodsInfo.nature!=null && goodsInfo.nature.size() > 0) {
                for (ShoppingCartResponse.GoodsNature nature :goodsInfo.nature) {
                    for (ShoppingCartResponse.GoodsNatureData data: nature.data) {
                        if (data.is_selected) {
                            eachAddedPrice +=  Float.parseFloat(data.price);
                        }
                    }
                }
            }
        }
        // 减少商品数量
        int count = goods.get(findGoodsIndex(goodsInfo)).count;
        // The entry's own count decides the step. At 1 the entry is removed, above 1 it drops by
        // one, and below 1 nothing changes and false is returned.
        if (count < 1) {
            return false;
        } else if (count == 1) {
            goodsInfo.count--;
            // The entry is looked up again for each access; the containsGoods check at the top
            // makes sure it is found.
            goods.remove(findGoodsIndex(goodsInfo));
        } else {
            count--;
            goodsInfo.count--;
            goods.get(findGoodsIndex(goodsInfo)).count = count;
        }
        // Package goods release one unit of each selected option id, and other goods release one
        // unit of their goods id. A count of 1 removes the key, so addGoods treats the next add as
        // a first add.
        if ("taocan".equals(goodsInfo.type_id)){
            for (ShoppingCartResponse.PackageNature natureQ:goodsInfo.packageNature) {
                for (ShoppingCartResponse.PackageNatureValue natureValue:natureQ.value) {
                    if (natureValue.is_selected){
                        if (countById.containsKey(natureValue.id)) {
                            int currentCount = countById.get(natureValue.id);
                            if (currentCount == 1) {
                                countById.remove(natureValue.id);
                            } else {
                                currentCount--;
                                countById.put(natureValue.id, currentCount);
                            }
                        }
                    }
                }
            }
        }else{
            int currentCount = countById.get(goodsInfo.id);
            if (currentCount == 1) {
                countById.remove(goodsInfo.id);
            } else {
                currentCount--;
                countById.put(goodsInfo.id, currentCount);
            }
        }
        Log.e("单条商品在购物车中减去后的数量",  "......." + goodsInfo.count);
        // 更新总额
        totalPrice -= eachAddedPrice;

        // 更新总数量
        totalCount--;
        // totalPrice and totalCount drop only after the entry and stock counts are updated, and an
        // early false return leaves them unchanged.
        return true;
    }
}
