/*
 * Keeps an in-memory shopping cart made of four pieces of state: a list of row snapshots, a per-id
 * quantity map used for stock limits, a unit count and a running float total. addShoppingSingle
 * and subShoppingSingle update all four together, and clear resets them. Both add and remove find
 * rows through shopContains and getNowPosition, which match on type_id, id and the JSON of the
 * chosen options. Set meals ("taocan") count stock per selected option value id and charge only
 * their base price. Other goods count stock per goods id and add option surcharges to the price.
 * Callers pass the goods object shown on the menu, and its count field is updated in place
 * alongside the stored row.
 */
package com.velnora.zhipuzi.seller.function.zhengcan.utils;

import android.util.Log;

import com.velnora.zhipuzi.seller.bean.GoodsInfo;
import com.velnora.zhipuzi.seller.bean.GoodsNatureBean;
import com.velnora.zhipuzi.seller.bean.GoodsNatureData;
import com.velnora.zhipuzi.seller.bean.PackageNature;
import com.velnora.zhipuzi.seller.bean.PackageNatureValue;
import com.velnora.zhipuzi.seller.util.UIUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 购物车
 */
public class ShopCart implements Serializable {

    /**
     * Two fixed decimals with US symbols give the formatted total a dot separator, which
     * Float.parseFloat in getShoppingTotalPrice needs; a comma separator would make that parse
     * throw.
     */
    private DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

    //购物车商品总数量
    public int shoppingAccount = 0;
    //购物车商品总价格
    public float shoppingTotalPrice = 0;

    //存放商品相关的基本信息
    private ArrayList<GoodsInfo> shoppingSingle = new ArrayList<>();

    //每一个公共库存、每一个商品对应的数量
    public Map<String, Integer> goodsSingle = new HashMap<>();

    public ShopCart() {

    }

    //添加数据
    public boolean addShoppingSingle(GoodsInfo goodsInfo) {
        // Returns true after adding one unit, or false with a toast when stock or a missing choice
        // blocks it; on false the cart state is left as it was before the call.
        if ("taocan".equals(goodsInfo.type_id)) {
            //套餐单独判断 类型

            //判断是否超过库存
            HashMap<String, Integer> savedGoodsSingle = new HashMap<>(goodsSingle);
            // Each option group must have at least one selected value, and every selected value's
            // id has its count raised in goodsSingle, so a value shared by several set meals draws
            // on one count. Increments from earlier groups are already applied when a later check
            // fails, so each failure restores the snapshot taken above before returning.
            for (PackageNature packageNature : goodsInfo.packageNature) {
                boolean isCanSelectd = false;
                for (PackageNatureValue packageNatureValue : packageNature.value) {
                    if (packageNatureValue.is_selected) {
                        //说明找到被选中的加料了
                        isCanSelectd = true;
                        if (goodsSingle.containsKey(packageNatureValue.id)) {
                            int preCount = goodsSingle.get(packageNatureValue.id);
                            if("1".equals(packageNatureValue.stockvalid)){
                                // Stock is compared only once the value already has a count: with
                                // stock "2", a preCount of 2 is refused and a preCount of 1 passes
                                // and becomes 2. A value seen for the first time is stored as 1
                                // without reading stock.
                                if(!(preCount<Double.parseDouble(packageNatureValue.stock))){
                                    //超过最大库存
                                    UIUtils.showToastSafe(packageNatureValue.name + "库存不足");
                                    goodsSingle.clear();
                                    goodsSingle.putAll(savedGoodsSingle);
                                    return false;
                                }
                            }

                            preCount++;
                            goodsSingle.put(packageNatureValue.id, preCount);
                        } else {
                            goodsSingle.put(packageNatureValue.id, 1);
                        }


                    }
                }
                // Reached when no value in this group is selected; restoring the snapshot undoes
                // the counts raised for earlier groups.
                if (!isCanSelectd) {
                    //说明该类的加料都没被选中
                    UIUtils.showToastSafe("商品库存不足");
                    goodsSingle.clear();
                    goodsSingle.putAll(savedGoodsSingle);
                    return false;
                }

            }
            //当前购物车是否包含该商品基本信息 若包含则数量加1，若不包含则信息加入到购物车并且数量加1
            if (shopContains(goodsInfo)) {
                Log.e("shifou 包含", new Gson().toJson(goodsInfo));
                //当前购物车是否包含该商品信息
                goodsInfo.count += 1;
                //单独商品对应的数量
                shoppingSingle.get(getNowPosition(goodsInfo)).count = goodsInfo.count;
            } else {
                // With no matching row, the caller's count restarts at 1 and a new row is built
                // from newly created objects. Later edits to the caller's selections therefore
                // leave the stored row's packageNature, and so its JSON used for matching,
                // unchanged.
                goodsInfo.count = 1;
                GoodsInfo goodsInfoSingle = new GoodsInfo();
                goodsInfoSingle.shop_id = goodsInfo.shop_id;
                goodsInfoSingle.id = goodsInfo.id;
                goodsInfoSingle.name = goodsInfo.name;
                goodsInfoSingle.price = goodsInfo.price;
                goodsInfoSingle.type_id = goodsInfo.type_id;
                goodsInfoSingle.order_tag = goodsInfo.order_tag;
                goodsInfoSingle.formerprice = goodsInfo.price;

                ArrayList<PackageNature> packageNature = new ArrayList<>();
                for (PackageNature nature : goodsInfo.packageNature) {
                    PackageNature packageNature1 = new PackageNature();
                    packageNature1.name = nature.name;
                    ArrayList<PackageNatureValue> packageNatureValues = new ArrayList<>();
                    for (PackageNatureValue values : nature.value) {
                        PackageNatureValue packageNatureValue1 = new PackageNatureValue();

                        packageNatureValue1.id = values.id;
                        packageNatureValue1.name = values.name;
                        packageNatureValue1.type_id = values.type_id;
                        packageNatureValue1.stockvalid = values.stockvalid;
                        packageNatureValue1.stock = values.stock;
                        packageNatureValue1.status = values.status;
                        packageNatureValue1.is_selected = values.is_selected;
                        packageNatureValue1.isCanSelect = values.isCanSelect;
                        packageNatureValues.add(packageNatureValue1);
                    }
                    packageNature1.value = packageNatureValues;
                    packageNature.add(packageNature1);
                }
                goodsInfoSingle.packageNature = packageNature;
                goodsInfoSingle.count = 1;
                goodsInfoSingle.unit = goodsInfo.unit;
                goodsInfoSingle.is_dabao = goodsInfo.is_dabao;
                goodsInfoSingle.dabao_money = goodsInfo.dabao_money;
                goodsInfoSingle.descript = goodsInfo.descript;
                shoppingSingle.add(goodsInfoSingle);

            }

            //重新计算购物车的总价格
            shoppingTotalPrice = shoppingTotalPrice + Float.parseFloat(goodsInfo.price);
        } else {

            // Unit price is the base price plus every selected option's price, e.g. base "12.00"
            // with selected options "2" and "1" gives 15.0; subShoppingSingle subtracts the same
            // amount.
            float productPrice = 0;//商品的总价格
            productPrice = Float.parseFloat(goodsInfo.price);
            if (!"taocan".equals(goodsInfo.type_id)) {
                //非套餐需要计算口味有没有加价
                if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                    for (GoodsNatureBean bean : goodsInfo.nature) {
                        for (GoodsNatureData data : bean.data) {
                            if (data.is_selected) {
                                productPrice += Float.parseFloat(data.price);
                            }
                        }
                    }
                }
            }


            // nowCount only feeds the log message further down.
            int nowCount = 0;
            //当前商品对应的数量
            if (goodsSingle.containsKey(goodsInfo.id)) {
                //当前该商品有对应数量
                int preCount = goodsSingle.get(goodsInfo.id);
                // goodsSingle is keyed by goods id here, so the limit covers all rows of the same
                // goods whatever options they carry: with stock "3" and 3 units spread over two
                // flavour rows, a fourth is refused.
                if ("1".equals(goodsInfo.stockvalid)) {
                    //有库存  要限制最大库存
                    if (preCount >= Double.parseDouble(goodsInfo.stock)) {
                        //超过最大库存
                        UIUtils.showToastSafe("商品库存不足");
                        return false;
                    }
                }

                preCount++;
                nowCount = preCount;
                // The row below receives this caller count, not the goods-wide total, so the
                // caller's count must already equal the matching row's count for the row to grow
                // by one.
                goodsInfo.count = goodsInfo.count + 1;

                goodsSingle.put(goodsInfo.id, preCount);


            } else {
                //当前该商品无对应数量

                if (goodsInfo.stockvalid.equals("1")) {
                    //商品有库存但是库存为0
                    if (Double.parseDouble(goodsInfo.stock) == 0) {
                        UIUtils.showToastSafe("商品库存不足");
                        return false;
                    }
                }
                // First unit of this goods id; the zero-stock test above is the only stock check
                // on this path.
                goodsInfo.count = 1;
                goodsSingle.put(goodsInfo.id, 1);
                nowCount = 1;

            }
            //当前购物车是否包含该商品基本信息 若包含则数量加1，若不包含则信息加入到购物车并且数量加1
            if (shopContains(goodsInfo)) {
                //当前购物车是否包含该商品信息
                Log.e("goodsSingle中存放的商品数量...", nowCount + "");
                //单独商品对应的数量
                shoppingSingle.get(getNowPosition(goodsInfo)).count = goodsInfo.count;
            } else {
                // New row for this option combination: groups and values are copied into new
                // objects, and a null nature becomes an empty list, which natureJson treats as
                // equal to null so later lookups still match.
                goodsInfo.count = 1;
                GoodsInfo goodsInfoSingle = new GoodsInfo();
                goodsInfoSingle.shop_id = goodsInfo.shop_id;
                goodsInfoSingle.id = goodsInfo.id;
                goodsInfoSingle.name = goodsInfo.name;
                goodsInfoSingle.price = goodsInfo.price;
                goodsInfoSingle.type_id = goodsInfo.type_id;
                goodsInfoSingle.formerprice = goodsInfo.price;
                ArrayList<GoodsNatureBean> natureValues = new ArrayList<>();
                if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                    for (GoodsNatureBean bean : goodsInfo.nature) {
                        GoodsNatureBean natureBean = new GoodsNatureBean();
                        natureBean.naturename = bean.naturename;
                        natureBean.maxchoose = bean.maxchoose;
                        ArrayList<GoodsNatureData> naturedData = new ArrayList<>();

                        for (GoodsNatureData data1 : bean.data) {
                            GoodsNatureData data = new GoodsNatureData();
                            data.naturevalue = data1.naturevalue;
                            data.price = data1.price;
                            data.is_selected = data1.is_selected;
                            naturedData.add(data);
                        }
                        natureBean.data = naturedData;
                        natureValues.add(natureBean);
                    }
                }

                goodsInfoSingle.nature = natureValues;
                goodsInfoSingle.count = 1;
                goodsInfoSingle.unit = goodsInfo.unit;
                goodsInfoSingle.is_dabao = goodsInfo.is_dabao;
                goodsInfoSingle.dabao_money = goodsInfo.dabao_money;
                // Member price fields are carried only on ordinary-goods rows; set-meal rows copy
                // order_tag and descript instead.
                goodsInfoSingle.member_price_used = goodsInfo.member_price_used;
                goodsInfoSingle.member_price_json = goodsInfo.member_price_json;
                shoppingSingle.add(goodsInfoSingle);

            }

            //重新计算购物车的总价格
            shoppingTotalPrice = shoppingTotalPrice + productPrice;

        }

        // Reached only after a successful add on either branch, so the unit count rises by exactly
        // one for each true result.
        shoppingAccount++;
        return true;

    }

    /**
     * goodsSingle is emptied together with the rows, or counts from removed rows would keep
     * limiting later adds.
     */
    public void clear() {
        shoppingAccount = 0;
        shoppingTotalPrice = 0;
        goodsSingle.clear();
        shoppingSingle.clear();
    }


    /**
     * 获取当前商品基本信息在购物车中的位置
     * */
    public int getNowPosition(GoodsInfo goodsInfo){
        // Returns the first row whose type_id, id and r() output of the selection list
        // (packageNature for set meals, nature otherwise, a null nature counting as empty) are
        // equal, or -1. The same goods with
        // different selections therefore gets separate rows. Callers index with the result only
        // after shopContains is true.
        for (int i = 0; i < shoppingSingle.size(); i++) {
            if (shoppingSingle.get(i).type_id.equals(goodsInfo.type_id)) {
                if (goodsInfo.id.equals(shoppingSingle.get(i).id)) {
                    if("taocan".equals(goodsInfo.type_id)){
                        Gson serializer = new Gson();
                        // Gson writes every field of each value, including is_selected and stock,
                        // so any difference in them yields a separate row.
                        if(serializer.toJson(goodsInfo.packageNature).equals(serializer.toJson(shoppingSingle.get(i).packageNature))){
                            return i;
                        }
                    }else{
                        Gson serializer = new Gson();
                        if(natureJson(serializer, goodsInfo.nature).equals(natureJson(serializer, shoppingSingle.get(i).nature))){
                            return i;
                        }
                    }

                }
            }

        }
        return -1;


    }

    /**
     * Replaces null with an empty list before serialising, so a null and an empty nature both give
     * "[]" and compare equal.
     */
    private String natureJson(Gson serializer, Object nature) {
        return serializer.toJson(nature == null ? new ArrayList<GoodsNatureBean>() : nature);
    }

    /*获取购物车中商品总数*/
    public int getShoppingAccount() {
        return shoppingAccount;
    }

    /*获取购物车中数据源*/
    public ArrayList<GoodsInfo> getShoppingSingleMap() {
        // Returns the internal list itself, so callers that modify it modify the cart rows
        // directly.
        return shoppingSingle;
    }

    /*获取购物车中总金额*/
    public float getShoppingTotalPrice() {
        // Rounds the float sum to two decimals by formatting and reparsing, e.g. an accumulated
        // 15.000001 becomes "15.00" and then 15.0; the field itself keeps the unrounded value.
        return Float.parseFloat(df.format(shoppingTotalPrice));
    }


    //判断当前商品对象是否在购物车中
    public boolean shopContains(GoodsInfo goodsInfo) {

        boolean isExit = false;
        //只要找到一处相同就是有，需要判断商品类型 和 基本信息是否相同，根据商品的类型去判断商品基信息是否相同
        for (int i = 0; i < shoppingSingle.size(); i++) {
            // Same matching rules as getNowPosition; the two must change together or contains and
            // lookup will disagree.
            if (shoppingSingle.get(i).type_id.equals(goodsInfo.type_id)) {
                //商品类型相同
                if (goodsInfo.id.equals(shoppingSingle.get(i).id)) {
                    if ("taocan".equals(goodsInfo.type_id)) {
                        Gson serializer = new Gson();
                        if (serializer.toJson(goodsInfo.packageNature).equals(serializer.toJson(shoppingSingle.get(i).packageNature))) {
                            isExit = true;
                            break;
                        }
                    } else {
                        Gson serializer = new Gson();
                        if (natureJson(serializer, goodsInfo.nature).equals(natureJson(serializer, shoppingSingle.get(i).nature))) {
                            isExit = true;
                            break;
                        }
                    }
                }
            }

        }
        return isExit;


    }



    /**
     * Removes one unit matching the caller's goods and selection: the row count drops or the row
     * is removed, goodsSingle counts drop, and the total and unit count fall. Returns false
     * without changes when no row matches or the row count is below 1.
     */
    public boolean subShoppingSingle(GoodsInfo goodsInfo) {
        //这边进的是前端传过来的商品原生信息
        if (!shopContains(goodsInfo)) {
            //条码 （购物车中不包括要减去的当前商品  此时不需要确认原料 因为原料被选择之后就需要决定是否需要增加，此时必定是有原料的）
            return false;
        } else {
            // Same unit price as in addShoppingSingle, so an add followed by a remove brings the
            // total back to its earlier value, within float rounding.
            float productPrice = 0;//商品的总价格
            productPrice = Float.parseFloat(goodsInfo.price);
            if (!"taocan".equals(goodsInfo.type_id)) {
                //非套餐需要计算口味有没有加价
                if (goodsInfo.nature != null && goodsInfo.nature.size() > 0) {
                    for (GoodsNatureBean bean : goodsInfo.nature) {
                        for (GoodsNatureData data : bean.data) {
                            if (data.is_selected) {
                                productPrice += Float.parseFloat(data.price);
                            }
                        }
                    }
                }
            }

            int nowPosition = getNowPosition(goodsInfo);
            //获取当前商品基本信息在购物车所在的位置
            int shoppingSingleCount = shoppingSingle.get(nowPosition).count;//购物车基本信息对应的小数量
            if (shoppingSingleCount < 1) {
                return false;
            } else {
                // A row at 1 is removed outright so no zero-count row remains to be matched later.
                if (shoppingSingleCount == 1) {  //从购物车列表中移除
                    goodsInfo.count -= 1;
                    shoppingSingle.remove(nowPosition);
                } else {  //数量减1
                    shoppingSingleCount -= 1;
                    goodsInfo.count -= 1;
                    // The row has not moved, so this second lookup finds the same index as
                    // nowPosition.
                    shoppingSingle.get(getNowPosition(goodsInfo)).count = shoppingSingleCount;
                }
                //去绑定公共库存的商品或者加料减库存
                if ("taocan".equals(goodsInfo.type_id)) {
                    // Each selected value's count drops by one, and a count of 1 is deleted rather
                    // than kept as 0, so addShoppingSingle treats that value as new next time;
                    // values with no entry are skipped.
                    for (PackageNature packageNature : goodsInfo.packageNature) {
                        for (PackageNatureValue selectValue : packageNature.value) {
                            if (selectValue.is_selected) {//只要找到选中的规格做库存-1处理
                                if (goodsSingle.containsKey(selectValue.id)) {
                                    int preCount = goodsSingle.get(selectValue.id);
                                    if (preCount == 1) {//若之前那个数量只是一个，那么减少后就是0了，直接移除就可以
                                        goodsSingle.remove(selectValue.id);
                                    } else {
                                        preCount--;
                                        goodsSingle.put(selectValue.id, preCount);
                                    }
                                }
                            }
                        }

                    }
                } else {
                    // Ordinary goods release one unit of the goods-wide count kept under
                    // goodsInfo.id.
                    int preCount = goodsSingle.get(goodsInfo.id);
                    if (preCount == 1) {
                        //库存-1
                        goodsSingle.remove(goodsInfo.id);
                    } else {
                        preCount--;
                        goodsSingle.put(goodsInfo.id, preCount);
                    }
                }
                Log.e("单条商品在购物车中减去后的数量", "......." + goodsInfo.count);
                //重新计算购物车的总价格
                shoppingTotalPrice = shoppingTotalPrice - productPrice;
            }
            // Reached only on a successful decrement, since the count below 1 case has already
            // returned false.
            shoppingAccount--;
            return true;
        }
    }
}
